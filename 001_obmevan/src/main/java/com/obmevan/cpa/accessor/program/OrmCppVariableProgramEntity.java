/*
 * Maps one GlobalVariable row: its name, position, parent scope, translation unit and source file,
 * plus lazy collections of def, use and mapping rows. The def and use relation getters fetch their
 * collection once and cache the list. isMappedVariable queries the mapping collection on every
 * call, and OrmCppScopeEntity.getVariables filters on it. The variable is a leaf in the entity
 * tree.
 */
package com.obmevan.cpa.accessor.program;

import com.obmevan.accessor.IEntityIdentity;
import com.obmevan.accessor.model.program.IProgramEntity;
import com.obmevan.accessor.model.visitor.TreeVisitor;
import com.obmevan.cpa.accessor.OrmCppEntityIdentity;
import com.obmevan.cpa.accessor.project.OrmSourceFileEntity;
import com.obmevan.cpa.accessor.project.OrmTranslationUnitFileEntity;
import com.obmevan.cpa.accessor.util.LazyFetcher;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Global variables
 */

@DatabaseTable(tableName = "GlobalVariable")
public class OrmCppVariableProgramEntity implements IProgramEntity {

	@DatabaseField(id = true, columnName = "idGlobalVariable")
	private long idGlobalVariable;

	/**
	 * parent namespace entity
	 */
	@DatabaseField(foreign = true, columnName = "parentNamespace")
	private OrmCppScopeEntity parent;

	/**
	 * translation unit
	 */
	@DatabaseField(foreign = true, columnName = "idTranslationUnit")
	private OrmTranslationUnitFileEntity translationUnit;
	
	/**
	 * name of this variable
	 */
	@DatabaseField(columnName = "name")
	private String name;

	/**
	 * qualified name
	 */
	@DatabaseField(columnName = "qualifiedName")
	private String qualifiedName;

	/**
	 * defined position
	 */
	@DatabaseField(columnName = "line")
	private int line;

	@ForeignCollectionField(eager = false)
	private ForeignCollection<OrmCppDefRelation> defRelations;
	
	private ArrayList<OrmCppDefRelation> fetchedDefRelations = null;

	@ForeignCollectionField(eager = false)
	private ForeignCollection<OrmCppUseRelation> useRelations;
	
	private ArrayList<OrmCppUseRelation> fetchedUseRelations = null;
	
	/**
	 * Holds the GlobalVariableMap rows whose targetGlobalVariable points at this variable; that is
	 * the only field of that class referring to this type.
	 */
	@ForeignCollectionField(eager = false)
	private  ForeignCollection<OrmGlobalVariableMap> mappingVariables;
	
	/**
	 * entity identity
	 */
	private OrmCppEntityIdentity entityIdentity;

	/**
	 * Uses kind 5, the source file path, and the definition line for both line values. The
	 * identity is cached after the first call.
	 */
	@Override
	public synchronized IEntityIdentity getEntityIdentity() {
		if (entityIdentity == null) {
			entityIdentity = new OrmCppEntityIdentity(idGlobalVariable, name,
					qualifiedName, sourceFile.getPath(), line, line,
					5);
		}
		return entityIdentity;
	}

	public synchronized List<OrmCppDefRelation> getDefinedRelations() {
		if (fetchedDefRelations == null) {
			fetchedDefRelations = LazyFetcher.fetchAll(defRelations);
		}
		return fetchedDefRelations;
	}

	public synchronized List<OrmCppUseRelation> getUsedRelations() {
		if (fetchedUseRelations == null) {
			fetchedUseRelations = LazyFetcher.fetchAll(useRelations);
		}
		return fetchedUseRelations;
	}
	
	/**
	 * Not cached, so each call asks the collection; a scope keeps the answer only through its own
	 * filtered list.
	 */
	public boolean isMappedVariable() {
		return !(mappingVariables.isEmpty()); 
	}

	/**
	 * foreignAutoRefresh loads the source file's columns with this row, so getEntityIdentity can
	 * read its path.
	 */
	@DatabaseField(foreign = true, columnName = "idSourceFile", foreignAutoRefresh = true)
	private OrmSourceFileEntity sourceFile;

	public OrmCppScopeEntity getParent() {
		return parent;
	}

	public OrmTranslationUnitFileEntity getTranslationUnit() {
		return translationUnit;
	}
	
	@Override
	public String getKey() {
		return qualifiedName;
	}

	/**
	 * For indent 4 and the name count this gives "    ◎ count:var" without a trailing newline; the
	 * scope adds the newline.
	 */
	@Override
	public synchronized String toString(int indent) {
		String indentation = "";
		for (int i = 0; i < indent; i++) {
			indentation += " ";
		}
		return indentation + "◎ " + name + ":var";
	}

	@Override
	public void visitTree(TreeVisitor visitor) {
		visitor.visit(this);
		visitor.leave(this);
	}

	@Override
	public void visitAll() {

	}

}
