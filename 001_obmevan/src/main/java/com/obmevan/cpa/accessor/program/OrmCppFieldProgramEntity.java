/*
 * ORMLite maps each Field row to a program entity. The identity is built from the row's columns on
 * first request and then cached. Accessibility and static membership are read from single
 * characters of the modifier string. The translation unit is reached through the parent type.
 */
package com.obmevan.cpa.accessor.program;

import com.obmevan.accessor.IEntityIdentity;
import com.obmevan.accessor.model.program.IProgramEntity;
import com.obmevan.accessor.model.visitor.TreeVisitor;
import com.obmevan.cpa.accessor.OrmCppEntityIdentity;
import com.obmevan.cpa.accessor.project.OrmSourceFileEntity;
import com.obmevan.cpa.accessor.project.OrmTranslationUnitFileEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// tableName()を設定するとし，テーブル名を変更することができる．
// デフォルトはクラス名とその小文字化によって命名される．

@DatabaseTable(tableName = "Field")
public class OrmCppFieldProgramEntity implements IProgramEntity {

	public OrmCppFieldProgramEntity() {}

    @DatabaseField(id = true, columnName = "idField")
    private long idField;

    /**
     * Not auto-refreshed, so after a query only the parent's id is filled in unless the caller
     * refreshes it.
     */
    @DatabaseField(foreign = true, columnName = "parent")
    private OrmCppTypeProgramEntity parentType;

    @DatabaseField(foreign = true, columnName = "idSourceFile", foreignAutoRefresh = true)
    private OrmSourceFileEntity sourceFile;

    @DatabaseField(columnName = "line")
    private int line;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "qualifiedName")
    private String qualifiedName;

    @DatabaseField(columnName = "modifier")
    private String modifier;

	private OrmCppEntityIdentity entityIdentity;


    @Override
	public synchronized IEntityIdentity getEntityIdentity() {

    	// Built once under the lock. The field spans one line, so line serves as both start and
    	// end. sourceFile must be non-null because its path is read.
    	if (null == this.entityIdentity) {
    		this.entityIdentity = new OrmCppEntityIdentity(
    				this.idField,
    				this.name,
    				this.qualifiedName,
    				this.sourceFile.getPath(),
    				this.line,
    				this.line,
    				6);

    	}

    	return this.entityIdentity;
	}


	public OrmTranslationUnitFileEntity getTranslationUnitEntity() {
		return this.parentType.getTranslationUnit();
	}
    // Field用

    public Accessibility getAccessibility() {
		// The checks run in order and the first '1' wins, so "0001100000" gives PRIVATE. A string
		// shorter than five characters throws once an earlier check fails.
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
		// Reads index 9, so the modifier needs at least ten characters.
		if (this.modifier.charAt(9) == '1') {
			return true;
		} else {
			return false;
		}
    }


	public String getKey() {
		return this.qualifiedName;
	}


	public synchronized String toString(int indent) {
    	final String TYPE_NAME = ":field";
    	String indentation = "";
    	for (int i = 0; i < indent; i++) {
    		indentation += " ";
    	}
		return indentation + "◎ " + this.name + TYPE_NAME;
	}


	public void visitAll() {
	}


	public void visitTree(TreeVisitor visitor) {
		visitor.visit(this);
		visitor.leave(this);
	}

}
