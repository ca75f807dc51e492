/*
 * Maps one TypeInfo row describing a type, with its translation unit, its owning scope and a lazy
 * collection of fields. getFields reads that collection once and caches the list, and
 * OrmCppScopeEntity.getFields returns that list for a scope whose related type this is. As a tree
 * node it has no children: visitTree only visits and leaves it, and toString prints one line.
 */
package com.obmevan.cpa.accessor.program;

import com.obmevan.accessor.IEntityIdentity;
import com.obmevan.accessor.model.program.IProgramEntity;
import com.obmevan.accessor.model.visitor.TreeVisitor;
import com.obmevan.cpa.accessor.OrmCppEntityIdentity;
import com.obmevan.cpa.accessor.project.OrmTranslationUnitFileEntity;
import com.obmevan.cpa.accessor.util.LazyFetcher;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * This entity represents one type information
 */
@DatabaseTable(tableName = "TypeInfo")
public class OrmCppTypeProgramEntity implements IProgramEntity {

	/**
	 * Primary key, which getEntityIdentity passes as the identity id.
	 */
	@DatabaseField(id = true, columnName = "idTypeInfo")
	private long idTypeInfo;
	
	/**
	 * translation unit in which this type info is defined
	 */
	@DatabaseField(foreign=true, columnName="idTranslationUnit")
	private OrmTranslationUnitFileEntity translationUnit;
	
	/**
	 * scope in which this type info is defined
	 */
	@DatabaseField(foreign=true, columnName="assocScope")
	private OrmCppScopeEntity assocScope;
	
	
	/**
	 * fields
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<OrmCppFieldProgramEntity> fields;
	
	/**
	 * fetched field cache
	 */
	private ArrayList<OrmCppFieldProgramEntity> fetchedFields = null;
	
	
	/**
	 * name of this type
	 */
	@DatabaseField(columnName="name")
	private String name;
	
	/**
	 * qualified name of this type
	 */
	@DatabaseField(columnName="qualifiedName")
	private String qualifiedName;

	
	public long getIdTypeInfo() {
		return idTypeInfo;
	}
	
	
	public OrmCppScopeEntity getScope() {
		return assocScope;
	}
	
	public OrmTranslationUnitFileEntity getTranslationUnit() {
		return translationUnit;
	}
	
	
	public String getName() {
		return name;
	}

	/**
	 * entity identity
	 */
	private OrmCppEntityIdentity entityIdentity;
	
	/**
	 * Built once and cached. It passes "not yet" in the slot where the variable entity passes its
	 * source path, zeros for both line values, and kind 3, the same kind a class scope uses.
	 */
	@Override
	public synchronized IEntityIdentity getEntityIdentity() {
		if(entityIdentity == null){
			entityIdentity = new OrmCppEntityIdentity(idTypeInfo, name, qualifiedName, "not yet", 0, 0, 3);
		}
		return entityIdentity;
	}
	
	/**
	 * Cached after the first fetch. The returned list is the cache itself, which a scope may also
	 * hold.
	 */
	public synchronized List<? extends OrmCppFieldProgramEntity> getFields() {
		if (fetchedFields == null) {
			fetchedFields = LazyFetcher.fetchAll(fields);
		}
		return fetchedFields;
	}
	
	
	@Override
	public synchronized String getKey() {
		return qualifiedName;
	}
	
	/**
	 * For indent 4 and the name Point this gives "    (T) Point" plus a newline, and the scope
	 * appends another newline after it.
	 */
	@Override
	public  synchronized String toString(int indent) {
		
		StringBuffer buf = new StringBuffer();
		
		String indentation = "";
		for (int i = 0; i < indent; i++) {
			indentation += " ";
		}
		
		buf.append(indentation + "(T) " + name + "\n");
		
		return buf.toString();
	}


	@Override
	public void visitTree(TreeVisitor visitor) {
		// The result of visit is ignored because there are no children to skip.
		visitor.visit(this);
		visitor.leave(this);
	}

	@Override
	public void visitAll() {
		
	}

}
