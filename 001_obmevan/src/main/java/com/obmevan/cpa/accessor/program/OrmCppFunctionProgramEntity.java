/*
 * ORMLite maps each FunctionInfo row to a program entity and exposes its columns through getters.
 * Its FunctionMap rows arrive through a lazy foreign collection, which isMappedFunction consults.
 * The identity is built from the row on first request and then cached. Accessibility and static
 * membership are decoded from characters of the modifier string, and getKey uses the signature
 * hash.
 */
package com.obmevan.cpa.accessor.program;

import com.obmevan.accessor.IEntityIdentity;
import com.obmevan.accessor.model.program.IProgramEntity;
import com.obmevan.accessor.model.visitor.TreeVisitor;
import com.obmevan.cpa.accessor.OrmCppEntityIdentity;
import com.obmevan.cpa.accessor.project.OrmSourceFileEntity;
import com.obmevan.cpa.accessor.project.OrmTranslationUnitFileEntity;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FunctionInfo")
public class OrmCppFunctionProgramEntity implements IProgramEntity {

	public OrmCppFunctionProgramEntity() {}

    @DatabaseField(id = true, columnName = "idFunctionInfo")
    private long idFunctionInfo;

    /**
     * The source file, translation unit and parent scope are not auto-refreshed, so only their ids
     * are populated after a query unless the caller refreshes them.
     */
    @DatabaseField(foreign = true, columnName = "idSourceFile")
    private OrmSourceFileEntity sourceFile;

    @DatabaseField(foreign = true, columnName = "idTranslationUnit")
    private OrmTranslationUnitFileEntity translationUnit;

    @DatabaseField(columnName = "signature")
    private String signature;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "qualifiedName")
    private String qualifiedName;

    @DatabaseField(columnName = "bodyHash")
    private String bodyHash;

    @DatabaseField(columnName = "modifier")
    private String modifier;

    @DatabaseField(columnName = "signatureHash")
    private String signatureHash;

    @DatabaseField(columnName = "beginLine")
    private int beginLine;

    @DatabaseField(columnName = "endLine")
    private int endLine;

    @DatabaseField(foreign = true, columnName = "parent")
    private OrmCppScopeEntity parent;

    /**
     * Lazy, so the rows are fetched from the database when the collection is queried, not when the
     * function row is read.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<OrmFunctionMap> mappingInformations;

	private OrmCppEntityIdentity entityIdentity;

    // for function

    public long getIdFunctionInfo() {
		return this.idFunctionInfo;
	}

	public OrmSourceFileEntity getSourceFile() {
		return this.sourceFile;
	}

	public boolean isMappedFunction() {
		// True when at least one FunctionMap row references this function. The collection is set
		// only on instances loaded through ORMLite.
		return !this.mappingInformations.isEmpty();
	}

    public OrmTranslationUnitFileEntity getTranslationUnit() {
		return this.translationUnit;
	}


	public String getSignature() {
		return this.signature;
	}


	public String getName() {
		return this.name;
	}


	public String getQualifiedName() {
		return this.qualifiedName;
	}


	public String getBodyHash() {
		return this.bodyHash;
	}


	public String getSignatureHash() {
		return this.signatureHash;
	}


	public int getBeginLine() {
		return this.beginLine;
	}


	public int getEndLine() {
		return this.endLine;
	}


	public OrmCppScopeEntity getParent() {
		return this.parent;
	}


	public Accessibility getAccessibility() {
		// Uses the same layout as the field entity: indexes 2, 3 and 4 are checked in order, so
		// "0010100000" gives PUBLIC even though index 4 is also set.
		if (this.modifier.charAt(2) == '1') {
			return Accessibility.PUBLIC;
		} else if (this.modifier.charAt(3) == '1') {
			return Accessibility.PRIVATE;
		} else if (this.modifier.charAt(4) == '1') {
			return Accessibility.PROTECTED;
		} else {
			return Accessibility.DEFAULT;
		}
    }

    public boolean isStaticMember() {
		// Static is read from index 5 here, where fields use index 9.
		if (this.modifier.charAt(5) == '1') {
			return true;
		} else {
			return false;
		}
    }


	public synchronized IEntityIdentity getEntityIdentity() {

    	// The kind code 4 and the begin and end lines go into the identity, which is created once
    	// and reused.
    	if (null == this.entityIdentity) {
    		this.entityIdentity = new OrmCppEntityIdentity(
    				this.idFunctionInfo,
    				this.name,
    				this.qualifiedName,
    				"not yet",
    				this.beginLine,
    				this.endLine,
    				4);
    	}

    	return this.entityIdentity;
	}


	public synchronized String getKey() {
		return this.signatureHash;
	}


	public synchronized String toString(int indent) {

		StringBuffer buf = new StringBuffer();

    	final String TYPE_NAME = ":func";
    	String indentation = "";
    	for (int i = 0; i < indent; i++) {
    		indentation += " ";
    	}

		// Unlike the field entity, the line ends with a newline; indent 2 and signature f(int)
		// yield "  ▣ f(int):func" followed by a newline.
		buf.append(indentation + "▣ " + this.signature + TYPE_NAME + "\n");

		return buf.toString();
    }


	public void visitAll() {
	}


	public void visitTree(TreeVisitor visitor) {
		visitor.visit(this);
		visitor.leave(this);
	}


}
