/*
 * Deletes the generated unit-test artifacts for one id: the model entry under the model directory
 * and the matching .c and .h files under the unit-test directory. Both directories are resolved
 * from the project top directory before any path is built.
 */
package com.obmevan.ut.core.util.file;

import com.obmevan.ut.core.util.location.PathString;
import com.obmevan.ut.core.util.location.UtDirUtilImpl;

import java.io.File;

public class DeleteUtTestFile {
    
    public static void deleteFile(String idString, String projectTopDir) {
        
        UtDirUtilImpl utDirUtil = new UtDirUtilImpl();
        utDirUtil.initFromProjectTopDir(projectTopDir);
        
        // For id "abc" this yields the model directory, the separator and "abc" with no extension,
        // while the next two lines add ".c" and ".h" under the unit-test directory.
        String utmodelPath = utDirUtil.getUtModelPath() + PathString.SEPERATOR + idString;
        String utCfilePath = utDirUtil.getUnittestPath() + PathString.SEPERATOR + idString + ".c" ;
        String utHfilePath = utDirUtil.getUnittestPath() + PathString.SEPERATOR + idString + ".h" ;
        
        deleteFile(new File(utmodelPath));
        deleteFile(new File(utCfilePath));
        deleteFile(new File(utHfilePath));
    }
    
    /**
     * Paths that do not exist are skipped, so any of the three artifacts may be absent.
     */
    private static void deleteFile(File file) {
        if( file.exists() ){
            file.delete();
        }
    }

}
