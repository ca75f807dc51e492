/*
 * Maps one row of the Scope table, which is a namespace or a class, and exposes it as a tree node
 * of child scopes and program entities. ORMLite fills the columns and the lazy foreign
 * collections. Each list getter reads its collection once, keeps the result in a matching fetched
 * field, and returns that same list afterwards. getProgramEntities combines the mapped variables,
 * the fields of the first related type and the mapped functions. toString and visitTree walk that
 * list before recursing into child scopes. The getters that touch the caches are synchronized on
 * the instance, so a first fetch happens once.
 */
package com.obmevan.cpa.accessor.program;

import com.obmevan.accessor.IEntityIdentity;
import com.obmevan.accessor.model.program.IProgramEntity;
import com.obmevan.accessor.model.program.IScopeEntity;
import com.obmevan.accessor.model.visitor.TreeVisitor;
import com.obmevan.cpa.accessor.OrmCppEntityIdentity;
import com.obmevan.cpa.accessor.project.OrmModuleGroupEntity;
import com.obmevan.cpa.accessor.util.LazyFetcher;
import com.j256.ormlite.dao.CloseableWrappedIterable;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Scopes
 */
@DatabaseTable(tableName = "Scope")
public class OrmCppScopeEntity implements IScopeEntity {

	/**
	 * Stored values of the kind column. getScopeTypeName and getEntityIdentity translate only
	 * these two, so a new kind needs a case in both.
	 */
	private static final int SCOPE_KIND_NAMESPACE = 0;
	private static final int SCOPE_KIND_CLASS = 1;
	private static final String NAMESPACE = "namespace";
	private static final String CLASS = "class";
	/**
	 * id
	 */
	@DatabaseField(id = true, columnName = "idScope")
	private long idScope;
	/**
	 * this scope name
	 */
	@DatabaseField(columnName = "name")
	private String name;
	
	@DatabaseField(columnName = "qualifiedName")
	private String qualifiedName;


	/**
	 * scope kind
	 */
	@DatabaseField(columnName = "kind")
	private int kind;

	/**
	 * Childs
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<OrmCppScopeEntity> childs;
	/**
	 * fetched childs
	 */
	private ArrayList<OrmCppScopeEntity> fetchedChilds = null;

	/**
	 * variables within
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<OrmCppVariableProgramEntity> variables;
	
	/**
	 * mapped variables
	 */
	private ArrayList<OrmCppVariableProgramEntity> fetchedVariables = null;
	
	/**
	 * functions within
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<OrmCppFunctionProgramEntity> functions;
	
	/**
	 * mapped functions
	 */
	private ArrayList<OrmCppFunctionProgramEntity> fetchedFunctions = null;
	
	/**
	 * related type info
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<OrmCppTypeProgramEntity> relatedType;
	
	
	/**
	 * Holds the fields of the first related type rather than a collection of this scope's own.
	 * getFields fills it, and it is the same list object that type keeps in its own cache.
	 */
	private ArrayList<OrmCppFieldProgramEntity> fetchedFields = null;
	

	/**
	 * parent scope
	 */
	@DatabaseField(foreign = true, columnName = "parent", foreignAutoRefresh = true)
	private OrmCppScopeEntity parent;


	/**
	 * foreignAutoRefresh makes ORMLite load the module's columns with this row, instead of leaving
	 * only its id set.
	 */
	@DatabaseField(foreign = true, columnName = "idModule", foreignAutoRefresh = true)
	private OrmModuleGroupEntity module;
	
	public OrmModuleGroupEntity getModule() {
		return module;
	}


	
	/**
	 * this entity identity
	 */
	private OrmCppEntityIdentity entityId;
		
	/**
	 * collection of program entities that this scope has directly
	 */
	private ArrayList<IProgramEntity> programEntities = null;

	/**
	 * Any kind other than 0 or 1 throws here, which also makes toString throw for that scope.
	 */
	@Override
	public String getScopeTypeName() {
		switch (kind) {
		case SCOPE_KIND_NAMESPACE:
			return NAMESPACE;
		case SCOPE_KIND_CLASS:
			return CLASS;
		}
		throw new RuntimeException("unknown kind!!");
	}

	/**
	 * Class scopes get kind 3, namespaces get 1, and an unknown kind gets -1 instead of throwing.
	 * The identity is built on the first call and cached, with an empty path and zero for both
	 * line values.
	 */
	@Override
	public synchronized IEntityIdentity getEntityIdentity() {
		int entityKind = -1;
		switch (kind) {	
		case SCOPE_KIND_CLASS:
			entityKind = 3;
			break;	
		case SCOPE_KIND_NAMESPACE:
			entityKind = 1;
			break;
		
		}
		if(entityId == null){
			entityId = new OrmCppEntityIdentity(idScope, name, qualifiedName, "", 0, 0,entityKind); 
		}
		return entityId;
	}
	


	@Override
	public IScopeEntity getParent() {
		return parent;
	}

	@Override
	public synchronized List<? extends IScopeEntity> getScopes() {
		
		if (fetchedChilds == null) {
			fetchedChilds = LazyFetcher.fetchAll(childs);
		}
		return fetchedChilds;
	}

	/**
	 * Asks the child collection directly, so it neither fills nor uses the fetchedChilds cache.
	 */
	public boolean hasScopes() {
		return !(childs.isEmpty()); 
	}

	/**
	 * Keeps only variables with at least one GlobalVariableMap row, as reported by
	 * isMappedVariable. The filter runs once, so later changes to the mapping rows do not reach
	 * the cached list.
	 */
	public synchronized List<? extends OrmCppVariableProgramEntity> getVariables() {		
		if (fetchedVariables == null) {
			ArrayList<OrmCppVariableProgramEntity> all = (ArrayList<OrmCppVariableProgramEntity>) LazyFetcher.fetchAll(variables);
			fetchedVariables = new ArrayList<OrmCppVariableProgramEntity>();
			for (OrmCppVariableProgramEntity variable : all) {
				if (variable.isMappedVariable())
					fetchedVariables.add(variable);
			}
		}
		return fetchedVariables;
	}
	
	/**
	 * Applies the same one-time filter as getVariables, keeping functions for which
	 * isMappedFunction is true.
	 */
	public synchronized List<? extends OrmCppFunctionProgramEntity> getFunctions() {
		if (fetchedFunctions == null) {
			ArrayList<OrmCppFunctionProgramEntity> all = (ArrayList<OrmCppFunctionProgramEntity>) LazyFetcher.fetchAll(functions);
			fetchedFunctions = new ArrayList<OrmCppFunctionProgramEntity>();
			for (OrmCppFunctionProgramEntity function : all) {
				if (function.isMappedFunction())
					fetchedFunctions.add(function);
			}
		}
		return fetchedFunctions;
		
	}
	
	public synchronized List<? extends OrmCppFieldProgramEntity> getFields() {
		if (fetchedFields == null) {
			// With no related type the cache becomes an empty list, so later calls return it
			// without querying again.
			if (relatedType.size() == 0) {
				fetchedFields = new ArrayList<OrmCppFieldProgramEntity>();
				return fetchedFields;
			}
			// Only the first related type is read. The wrapped iterable is closed right away to
			// release its database iterator, and a failing close is only printed.
			CloseableWrappedIterable<OrmCppTypeProgramEntity> iter = relatedType.getWrappedIterable();
			OrmCppTypeProgramEntity type = iter.iterator().next();
			
			try {
				iter.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}	
			
			// Stores the type's own cached list, so this scope and that type share one list
			// object.
			fetchedFields = (ArrayList<OrmCppFieldProgramEntity>) type.getFields();
			
		}
		return fetchedFields;
	}
	
	/**
	 * Tests the raw collections, so it counts unmapped variables and functions and ignores fields.
	 * It can therefore return true while getProgramEntities is empty, or false while that list
	 * holds fields.
	 */
	public boolean hasProgramEntity() {		
		if (functions.isEmpty() && variables.isEmpty()) 
			return false;
		else
			return true;
	}

	@Override
	public synchronized List<? extends IProgramEntity> getProgramEntities() {
		if (programEntities == null) {
			
			
			
			// The order is fixed as variables, then fields, then functions, and toString and
			// visitTree print and visit in this order.
			programEntities = new ArrayList<IProgramEntity>();
			programEntities.addAll(getVariables());
			
			
			programEntities.addAll(getFields());
			
			programEntities.addAll(getFunctions());
		}
		return programEntities;
	}

	/**
	 * indent by this number of spaces
	 */
	public static final int INDENT = 4;

	/**
	 * Renders this scope and its subtree, indented by indent spaces. For indent 0 and a namespace
	 * std with children, it starts with "▶ std:namespace", then each entity line at indent 4, then
	 * each child scope's text at indent 4.
	 */
	public synchronized String toString(int indent) {
		
		StringBuffer buf = new StringBuffer();
		
		String indentation = "";
		for (int i = 0; i < indent; i++) {
			indentation += " ";
		}
		String sign = "";
		// ▶ marks a scope with child scopes and ▷ one without; program entities alone do not
		// count.
		if (childs != null && childs.size() > 0) {
			sign = "▶";
		} else {
			sign = "▷";
		}
		buf.append(indentation + sign + " ");
		buf.append(name + ":" + getScopeTypeName() + "\n");
		
		for (IProgramEntity entity : getProgramEntities()) {
			// Each entity line gets a newline here, while the child scope text appended below
			// already ends with one.
			buf.append(entity.toString(indent + INDENT) + "\n");
		}

		for (IScopeEntity entity : getScopes()) {
			if (entity instanceof OrmCppScopeEntity) {
				OrmCppScopeEntity cppscope = (OrmCppScopeEntity) entity;
				buf.append(cppscope.toString(indent + INDENT));
			}
		}
		
		
		return buf.toString();
	}
	
	
	public synchronized String toString() {
		return toString(0);
	}

	@Override
	public void visitTree(TreeVisitor visitor) {

		// When visit returns false the subtree is skipped, but leave is still called for this
		// scope.
		if (visitor.visit(this)) { 
			for (IProgramEntity entity : getProgramEntities()) {
				entity.visitTree(visitor);
			}

			for (IScopeEntity entity : getScopes()) {
				entity.visitTree(visitor);
			}
			
		}
		visitor.leave(this);
	}

	
	
}
