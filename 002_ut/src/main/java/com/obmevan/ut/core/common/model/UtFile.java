/*
 * Serializable description of one source file used in a unit or integration test: its name,
 * whether it is a test or stub file, compile flags, update time and a dependent-build flag. The
 * translation unit id is held only in memory and is not serialized with the rest.
 */
package com.obmevan.ut.core.common.model;

import java.io.Serializable;

/**
 * Unit/Integration Test 用のファイルクラス</br>
 */
public class UtFile implements Serializable {

    /* 試験ファイル種別 */
    public static int KIND_TEST_FILE = 0; /* テストファイル */
    /**
     * The kind field is expected to hold one of these two values; no setter enforces it.
     */
    public static int KIND_STUB_FILE = 1; /* スタブファイル */

    private static final long serialVersionUID = 8346100286078976581L;
    private String fileName;
    private int kind;
    /**
     * Being transient, this id is not written on serialization and comes back as 0 after
     * deserialization, so callers must set it again.
     */
    private transient long idTranslationUnit;
    private String compileFlag;
    private long updateTime;
    private boolean isDependentBuild = false;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public long getIdTranslationUnit() {
        return idTranslationUnit;
    }

    public void setIdTranslationUnit(long idTransaltionUnit) {
        this.idTranslationUnit = idTransaltionUnit;
    }

    public String getCompileFlag() {
        // A null flag is returned as an empty string, so callers can concatenate the result
        // without a null check.
        if (compileFlag == null) {
            return "";
        }
        return compileFlag;
    }

    public void setCompileFlag(String compileFlag) {
        this.compileFlag = compileFlag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

	public boolean isDependentBuild() {
		return isDependentBuild;
	}

	public void setDependentBuild(boolean isDependentBuild) {
		this.isDependentBuild = isDependentBuild;
	}

}
