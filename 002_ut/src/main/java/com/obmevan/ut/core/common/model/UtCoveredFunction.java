/*
 * Holds a function's coverage record as plain properties layered on UtCoverage. It carries
 * identifiers that tie the record to a translation unit, a source file and a function info row,
 * plus signature, template and body hashes and a qualified name. It also holds string-encoded
 * node, edge and cx bitmaps and covered condition and combination data. Every method here only
 * reads or writes one field, so callers can fill and read the object in any order.
 */
package com.obmevan.ut.core.common.model;

public class UtCoveredFunction extends UtCoverage {

    /**
     * The wrapper Long ids start as null, so null means "not set", unlike idFunctionInfo below.
     */
    private Long idTranslationUnit;
    private Long idSourceFile;
    private String signatureHash;
    private String qualifiedName;
    /**
     * The bitmaps are kept as opaque strings; nothing in this class parses them or checks their
     * length.
     */
    private String nodeBitmap;
    private String edgeBitmap;
    private String cxBitmap;
    private String coveredCondition;
    /**
     * The field and its accessors share this exact spelling, so any code that refers to the
     * property by name has to use it too.
     */
    private String coveredCombinaiton;
    private String bodyHash;
    private String templateSignatureHash;
    /**
     * Because this is a primitive long it defaults to 0 rather than null, so 0 is the only "unset"
     * marker.
     */
    private long idFunctionInfo;
    private String path;

	public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
    
	public Long getIdTranslationUnit() {
        return idTranslationUnit;
    }

    public void setIdTranslationUnit(Long idTranslationUnit) {
        this.idTranslationUnit = idTranslationUnit;
    }

    public Long getIdSourceFile() {
        return idSourceFile;
    }

    public void setIdSourceFile(Long idSourceFile) {
        this.idSourceFile = idSourceFile;
    }

    public String getSignatureHash() {
        return signatureHash;
    }

    public void setSignatureHash(String signatureHash) {
        this.signatureHash = signatureHash;
    }

    public String getQualifiedName() {
        return qualifiedName;
    }

    public void setQualifiedName(String qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

    public String getNodeBitmap() {
        return nodeBitmap;
    }

    public void setNodeBitmap(String nodeBitmap) {
        this.nodeBitmap = nodeBitmap;
    }

    public String getEdgeBitmap() {
        return edgeBitmap;
    }

    public void setEdgeBitmap(String edgeBitmap) {
        this.edgeBitmap = edgeBitmap;
    }

    public String getCxBitmap() {
        return cxBitmap;
    }

    public void setCxBitmap(String cxBitmap) {
        this.cxBitmap = cxBitmap;
    }

    public String getCoveredCondition() {
        return coveredCondition;
    }

    public void setCoveredCondition(String coveredCondition) {
        this.coveredCondition = coveredCondition;
    }

    public String getCoveredCombinaiton() {
        return coveredCombinaiton;
    }

    public void setCoveredCombinaiton(String coveredCombinaiton) {
        this.coveredCombinaiton = coveredCombinaiton;
    }

    public void setTemplateSignatureHash(String templateSignatureHash) {
        this.templateSignatureHash = templateSignatureHash;
    }
    
    public String getTemplateSignatureHash() {
        return templateSignatureHash;
    }
    
    public void setBodyHash(String bodyHash) {
        this.bodyHash = bodyHash;
    }

    public String getBodyHash() {
        return bodyHash;
    }

	public long getIdFunctionInfo() {
		return idFunctionInfo;
	}

	public void setIdFunctionInfo(long idFunctionInfo) {
		this.idFunctionInfo = idFunctionInfo;
	}
}
