/*
 * Identity of a C++ entity backed by an analysis database. The ids, names and line range are fixed
 * at construction, while the source file is fetched lazily by querying the SourceFile table at the
 * given database URL. getRelatedFilePath builds on getRelatedFile and turns a missing file or a
 * path resolution error into an empty string, so callers of the path never see null. The lazy
 * lookup is synchronized, so concurrent first calls do not race on the cached File.
 */
package com.obmevan.cpa.accessor;

import com.obmevan.accessor.IEntityIdentity;
import com.obmevan.util.DBUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * C++のEntityIdentity
 */
public class CppEntityIdentity implements IEntityIdentity {
    private long id_ = 0;
    private long translationUnitKey_ = 0;
    /**
     * The idSourceFile value that getRelatedFile looks up.
     */
    private long sourceFileKey_ = 0;
    /**
     * Cached result of the lookup; it stays null until a query returns a row.
     */
    private File sourceFile_ = null;
    private int startLine_ = 0;
    private int endLine_ = 0;
    
    private String simpleName_ = "";
    private String qualifiedName_ = "";
    
    private String dbUrl_ = "";
    
    private final Logger logger_ = Logger.getLogger(CppEntityIdentity.class);

    public CppEntityIdentity(long id, long translationUnitKey, long sourceFileKey,
            String simpleName, String qualifiedName, int startLine, int endLine, int declType, String dbUrl) {
        id_ = id;
        translationUnitKey_ = translationUnitKey;
        sourceFileKey_ = sourceFileKey;
        simpleName_ = simpleName;
        qualifiedName_ = qualifiedName;
        startLine_ = startLine;
        endLine_ = endLine;
        dbUrl_ = dbUrl;
    }
    
    /**
     *  ID
     * @return ID
     */
    public long getId() {
        return id_;
    }
    
    /**
     *  ファイルのパスを取得
     * @return ファイルのパス。例外発生時は空
     */
    public String getRelatedFilePath() {
        File file = getRelatedFile();
        // A null file, from no matching row or a failed query, gives an empty string rather than
        // null.
        if (file == null) {
            return "";
        }
        try {
            // getCanonicalPath resolves the path against the filesystem and can throw IOException,
            // which is logged before falling through to the empty string.
            return file.getCanonicalPath();
        }
        catch (IOException e) {
            logger_.error("[ERROR] failed to get source file path: " + e);
        }
        return "";
    }

    /**
     * ファイル。初回呼び出し時にDBから読み込む
     * @return ファイル。取得できない場合はnull
     */
    public synchronized File getRelatedFile() {
        // Only a successful lookup fills the cache; if no row matched or the query failed, the
        // next call queries again.
        if (sourceFile_ == null) {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT path FROM SourceFile WHERE idSourceFile=");
            // The key is a long, so the appended text is always a plain number.
            sql.append(sourceFileKey_);

            DBUtil.DBResourceSet result = null;
            try {
                result = DBUtil.executeQuery(sql.toString(), dbUrl_);
                // Only the first matching row is read.
                if (result.rs.next()) {
                    sourceFile_ = new File(result.rs.getString("path"));
                }
            }
            catch (SQLException e) {
                logger_.error("[ERROR] failed to read SourceFile from DB: " + e);
            }
            finally {
                // The result set is closed whether or not the query succeeded; a failure to close
                // is only logged, and any file already cached is still returned.
                try {
                    DBUtil.close(result);
                }
                catch (SQLException e) {
                    logger_.error("can't close db handle", e);
                }
            }
        }
        return sourceFile_;
    }
    
    /**
     * translation unit key
     * @return translation unit key
     */
    public long getTranslationUnitKey() {
        return translationUnitKey_;
    }
    
    /**
     * 開始行
     * @return 開始行
     */
    public int getStartLine() {
        return startLine_;
    }

    /**
     * 終了行
     * @return 終了行
     */
    public int getEndLine() {
        return endLine_;
    }
    
    /**
     * 単純な名前。
     */
    public String getSimpleName() {
        return simpleName_;
    }
    
    /**
     * 修飾された名前。
     */
    public String getQualifiedName() {
        return qualifiedName_;
    }
    
    /**
     * Renders only the qualified name.
     */
    public String toString() {
        return qualifiedName_;
    }
}
