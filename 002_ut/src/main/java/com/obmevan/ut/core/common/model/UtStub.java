/*
 * Extends UtFile with data for one stub in a test: its name, owning test id, kind, active flag,
 * signature hash, definition code, description and a managed variable list. Stub kinds map from
 * integer codes through StubKind.fromInteger. The description and variable list getters give
 * callers non-null values.
 */
package com.obmevan.ut.core.common.model;

public class UtStub extends UtFile {

    private static final long serialVersionUID = -8553401004788817853L;
    private String stubName; /* スタブ名 */
    private long idTest; /* 試験項目番号 */
    private StubKind stubKind; /* スタブ種別 */
    /**
     * Defaults to false, so a new stub is inactive until setActive(true) is called.
     */
    private boolean isActive; /* スタブとして使用するか */
    private String signatureHash; /* シグネチャーハッシュ */
    private String definitionCode; /* 定義コード */
    private String description; /* スタブ説明 */
    /**
     * Left null until getStubVarList creates it on first access.
     */
    private UtVarList stubVarList; /* スタブ管理変数群 */

    //@formatter:off
    public enum    StubKind {
        STUB_KIND_FUNCTION,
        STUB_KIND_VARIABLE,
        STUB_KIND_USERDEFINE,
        STUB_KIND_TEST_DEPENDENCY;

        /**
         * Maps 0 to 3 to the constants in declaration order, e.g. 2 gives STUB_KIND_USERDEFINE;
         * any other value, such as 4 or -1, returns null.
         */
        public static StubKind fromInteger(int i) {
            switch (i) {
            case 0:
                return STUB_KIND_FUNCTION;
            case 1:
                return STUB_KIND_VARIABLE;
            case 2:
                return STUB_KIND_USERDEFINE;
            case 3:
                return STUB_KIND_TEST_DEPENDENCY;
            default:
            	return null;
           }
        }
    }
    //@formatter:on

    public void setStubName(String stubName) {
        this.stubName = stubName;
    }

    public String getStubName() {
       return stubName;
    }

    public void setIdTest(long idTest) {
        this.idTest = idTest;
    }

    public long getIdTest() {
        return idTest;
    }

    public void setStubKind(StubKind stubKind) {
        this.stubKind = stubKind;
    }

    public StubKind getStubKind() {
        return stubKind;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isActive() {
        return this.isActive;
    }

    public void setSignatureHash(String signatureHash) {
        this.signatureHash = signatureHash;
    }

    public String getSignatureHash() {
        return this.signatureHash;
    }


    public void setDefinitionCode(String definitionCode) {
        this.definitionCode = definitionCode;
    }

    public String getDefinitionCode() {
        return this.definitionCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        // A null description is returned as an empty string.
        if (description == null) {
            return "";
        }
        return description;
    }

    public UtVarList getStubVarList() {
        // The list is created once with a fixed label and stored, so later calls return the same
        // instance; after setStubVarList(null) the next call creates a new one.
        if (stubVarList == null) {
            stubVarList = new UtVarList("stub var list");
        }
        return stubVarList;
    }

    public void setStubVarList(UtVarList stubVarList) {
        this.stubVarList = stubVarList;
    }
}
