package com.obmevan.ut.module.tfg;

import com.obmevan.ut.core.common.model.UtStub;
import com.obmevan.ut.core.util.db.table.UtStubTable;
import com.obmevan.ut.core.util.log.Logger;
import com.obmevan.ut.core.util.log.UtLogger;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class generates cs_stub_list.c which is the list of modules for stub functions
 */
public class CsStubFileGenerator {

  /* logger */
  private Logger logger;

  /** used in prepare */
  private ArrayList<UtStub> userDefinedFunctionStubList_;

  /** used in prepare and generateStubCode */
  private ArrayList<UtStub> undefinedFunctionStubList_;

  /**
   * Constructor.
   */
  public CsStubFileGenerator() {
    logger = UtLogger.getLogger(this.getClass(), TestFileGenerator.projectDBURL_);
  }

  /**
   * generate cs_stub_list.c
   * @throws IOException
   */
  public void generate() throws IOException{
    logger.info("[TestFileGenerator] Generate cs_stub_list.c : Start");

    BufferedWriter bufferedWriter = null;
    // Only target and simulation-debug modes get stub includes. Any other mode creates or
    // truncates cs_stub_list.c as an empty file, where its IUT files include it: in
    // sourceBuildDir_ in simulation mode, otherwise in exportDir_.
    try {
      if(TestFileGenerator.isTargetMode()) {
        bufferedWriter = new BufferedWriter(new FileWriter(TestFileGenerator.csDataDir_
            + TestFileGenerator.CS_FILE_SEPARATOR + "cs_stub_list.c"));
        bufferedWriter.write(generateStubCode());
      } else if(TestFileGenerator.isSimualtionDebugMode()) {
        bufferedWriter = new BufferedWriter(new FileWriter(TestFileGenerator.sourceBuildDir_
            + TestFileGenerator.CS_FILE_SEPARATOR + "cs_stub_list.c"));
        bufferedWriter.write(generateStubCode());
      } else {
        bufferedWriter = new BufferedWriter(new FileWriter((TestFileGenerator.isSimualtionMode() ? TestFileGenerator.sourceBuildDir_ : TestFileGenerator.exportDir_)
            + TestFileGenerator.CS_FILE_SEPARATOR + "cs_stub_list.c"));
      }
    } finally {
      if(bufferedWriter != null) {
        bufferedWriter.close();
      }
    }

    logger.info("[TestFileGenerator] Generate cs_stub_list.c : End");
  }

  /**
   * prepare data
   * @throws Exception
   */
  public void prepare() throws Exception {
    logger.info("[TestFileGenerator] CsStubFileGenerator.prepare cs_stub_list.c : Start");

    // Get information about user defined function stub
    userDefinedFunctionStubList_ = new UtStubTable(TestFileGenerator.projectDBURL_).loadUserDefinedFunction();
    // Get information about undefined function stub
    undefinedFunctionStubList_ = new UtStubTable(TestFileGenerator.projectDBURL_).loadUndefinedFunction();

    logger.info("[TestFileGenerator] CsStubFileGenerator.prepare cs_stub_list.c : End");
  }

  /**
   * generate stub include code
   * @return include code for stub files
   */
  private String generateStubCode(){

    // Keys are stub file names already included, so each file is included once, and the first stub
    // seen for a file decides its CS_TUID guard. prepare must run first, as both lists are null
    // before it.
    HashMap<String, Integer> includedStubMap = new HashMap<String, Integer>();
    int size = 0;

    // for userDefined Code
    size = userDefinedFunctionStubList_.size();

    StringBuffer code = new StringBuffer();
    code.append("/* include stub */\n");
    // User-defined stubs are included whether active or not, and before undefined ones, so they
    // win a shared file name.
    for(int i = 0; i < size; i++) {
      boolean fnd = includedStubMap.containsKey(userDefinedFunctionStubList_.get(i).getFileName());
      if(fnd == false) {
        includedStubMap.put(userDefinedFunctionStubList_.get(i).getFileName(), 1);
        code.append("#ifdef CS_TUID_" + userDefinedFunctionStubList_.get(i).getIdTranslationUnit() + "\n");

        code.append("#include \".." + TestFileGenerator.CS_FILE_SEPARATOR + "stub" + TestFileGenerator.CS_FILE_SEPARATOR +
                    userDefinedFunctionStubList_.get(i).getFileName() + "\"\n");
        code.append("#endif /* CS_TUID_" + userDefinedFunctionStubList_.get(i).getIdTranslationUnit() + "*/\n");
      }
    }
    for(UtStub stub : undefinedFunctionStubList_) {
      // Inactive undefined-function stubs get no include.
      if(!stub.isActive()) {
        continue;
      }
      boolean fnd = includedStubMap.containsKey(stub.getFileName());
      if(fnd) continue;
      includedStubMap.put(stub.getFileName(), 1);

      code.append("#ifdef CS_TUID_" + stub.getIdTranslationUnit() + "\n");
      code.append("#include \".." + TestFileGenerator.CS_FILE_SEPARATOR + "stub" + TestFileGenerator.CS_FILE_SEPARATOR
          + stub.getFileName() + "\"\n");
      code.append("#endif /* CS_TUID_" + stub.getIdTranslationUnit() + "*/\n");
    }

    return code.toString();
  }

  /**
   * get Stub macro data
   * @return macro code
   */
  public String getUserDefineStubMacroCode(){
    // Only active user-defined stubs get a CS_RMFUNCDEF_ macro keyed by signature hash. This
    // throws NullPointerException if prepare has not run.
    StringBuffer macroCode = new StringBuffer();

    for(UtStub stub : userDefinedFunctionStubList_) {
      if(!stub.isActive()) {
        continue;
      }
      macroCode.append("#define CS_RMFUNCDEF_" + stub.getSignatureHash() + "\n");
    }

    return macroCode.toString();
  }
}
