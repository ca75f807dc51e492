/*
 * Holds the data for one function as a mutable bean: ids for the function, its source file, tuid,
 * parent and primary template, plus names, a signature and its hash, a selection flag and a few
 * int settings. Each instance field has a plain getter and setter with no checks, so any value,
 * including null strings and zero ids, is stored as given. The two constants give index positions
 * for flags, but no field in this class holds those flags.
 */
package com.obmevan.ut.core.common.model;

/**
 * FunctionInfoModel
 */
public class FunctionInfoModelForUT {

	/**
	 * Flag index: abstract
	 */
	public static final int FLAG_INDEX_ABSTRACT = 3;
	/**
	 * Flag index: global test function
	 */
	public static final int FLAG_INDEX_GLOBAL_TEST_FUNCTION = 17;


	/**
	 * False until setSelected is called; no other field depends on it.
	 */
	private boolean isSelected;

	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	private long idFunctionInfo;
	public long getIdFunctionInfo() {
		return idFunctionInfo;
	}
	public void setIdFunctionInfo(long idFunctionInfo) {
		this.idFunctionInfo = idFunctionInfo;
	}

	private String functionName;
	public String getFunctionName() {
		return functionName;
	}
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}


	private String sourcePath;

	public String getSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	/**
	 * Starts at 1 while the other int fields start at 0, and setPeriod stores zero or negative
	 * values unchanged.
	 */
	private int period = 1;

	/**
	 * Set the Period
	 * @param period
	 */
	public void setPeriod(int period) {
		this.period = period;
	}
	public int getPeriod() {
		return period;
	}

    /**
     * Class Name
     */
    private String className = null;
	public void setClassName(String className) {
		this.className = className;
	}
	public String getClassName() {
		return className;
	}
    /**
     * Index
     */
    private int index = 0;
	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

    /**
     * Target test number
     */
    private int testTargetNo = 0;
	public void setTestTargetNo(int testTargetNo) {
		this.testTargetNo = testTargetNo;
	}
	public int getTestTargetNo() {
		return testTargetNo;
	}

	private String signature;
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getSignature() {
		return signature;
	}

	private long tuid;
	public void setTuid(long tuid) {
		this.tuid = tuid;
	}

	public long getTuid() {
		return tuid;
	}

	/**
	 * Kept separately from signature, so setting one never updates the other and callers must keep
	 * the two in step.
	 */
	private String signatureHash;
	public void setSignatureHash(String signatureHash) {
		this.signatureHash = signatureHash;
	}

	public String getSignatureHash() {
		return signatureHash;
	}

	private long idSourceFile;
	public void setIdSourceFile(long idSourceFile) {
		this.idSourceFile = idSourceFile;
	}

	public long getIdSourceFile() {
		return idSourceFile;
	}


	/**
	 * Qualified name
	 */
	private String qualifiedName;
	public void setQualifiedName(String qualifiedName) {
		this.qualifiedName = qualifiedName;
	}
	public String getQualifiedName() {
		return qualifiedName;
	}

	/**
	 * Parent id
	 */
	private long parent;
	/**
	 * A numeric id, not an object reference, so an unset parent reads as the default 0.
	 */
	public void setParent(long parent) {
		this.parent = parent;
	}
	public long getParent() {
		return parent ;
	}

	/**
	 * Parent Variable Type
	 */
	private String parentFlag;
	public void setParentFlag(String parentFlag) {
		this.parentFlag = parentFlag;
	}

    public String getParentFlag() {
        return parentFlag;
    }

    private long idPrimaryTemplate;

    public long getIdPrimaryTemplate() {
        return idPrimaryTemplate;
    }

    public void setIdPrimaryTemplate(long idPrimaryTemplate) {
        this.idPrimaryTemplate = idPrimaryTemplate;
    }
}
