/*
 * Builds a class type from a TypeInfo row and, in the constructor, runs two more queries. The
 * first reads the row's assocScope id and, when it is nonzero, builds a ClassScope for it. The
 * second collects the types named as derived classes of this type's qualified name in the same
 * translation unit, each paired with its inheritance flag. Method and constructor lists come from
 * the scope, or are empty when there is none. getSubClasses keeps only the public inheritances.
 * Query errors are logged, not thrown, and leave the state partly filled.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.cpa.accessor.program.CppScopeEntity;
import com.obmevan.util.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class ClassType extends CompositeType{

	private ClassScope assocScope_;
	private ArrayList<InheritanceInfo> relatedInheritances_;

	/** logging facility */
	private static final Logger logger_ = Logger.getLogger(ClassType.class);

	public ClassType(ResultSet rs, String dbUrl) {
		super(rs, dbUrl);

		// Both fields are reset before the loads run because loadInheritances returns early once
		// its list is set, so this reset is what lets it query.
		assocScope_ = null;
		relatedInheritances_ = null;

		setAssocScope();
		loadInheritances();
	}

	private void loadInheritances() {
		if (relatedInheritances_ != null)
			return;

		// The list is created before the query, so getSubClasses never meets a null list, even
		// when the query fails.
		relatedInheritances_ = new ArrayList<InheritanceInfo>();

		DBUtil.DBResourceSet queryResult = null;
		DBUtil.DBResourceSet relatedClassLoadedResult = null;
		
		try {
			// Matches derived classes by name within this type's translation unit, using this
			// type's qualified name as the base class. The type itself is left out, as a derived
			// class may bear its simple name.
			String query = 
				"SELECT inheritance.flag, typeinfo.idtypeinfo "
				+ "FROM InheritanceInfo as inheritance, TypeInfo as typeinfo "
				+ "WHERE inheritance.idTranslationUnit = typeinfo.idTranslationUnit "
				+ "AND inheritance.derivedClass = typeinfo.name "
				+ "AND inheritance.idTranslationUnit=" + getTranslationUnitId() + " "
				+ "AND inheritance.baseClass = '" + getEntityIdentity().getQualifiedName() + "'";
			queryResult = DBUtil.executeQuery(query, dbUrl_);
			while(queryResult.rs.next()) {
				String flag = queryResult.rs.getString(1);
				Long idTypeInfo = queryResult.rs.getLong(2);
				if (idTypeInfo == idTypeInfo_)
					continue;
				// Each derived type is built through the factory and kept with its flag string,
				// which InheritanceInfo reads later to tell public inheritance.
				ClassType type = ASTFactory.createClassType(idTypeInfo, dbUrl_);
				InheritanceInfo info = new InheritanceInfo(type, flag);
				relatedInheritances_.add(info);
			}
		} catch(SQLException e) {
			logger_.error("[ERROR] failed to set assocScope for ClassType("
					+ idTypeInfo_ + ", " + getEntityIdentity().getQualifiedName() + "): " + e);
		} finally {
			try {
				DBUtil.close(queryResult);
				DBUtil.close(relatedClassLoadedResult);			
			} catch (SQLException ex) {
				logger_.error("can't close handle", ex);
			}
		}

	}

	private void setAssocScope() {
		DBUtil.DBResourceSet queryResult = null;
		DBUtil.DBResourceSet assocScopeLoadedResult = null;

		try {
			String query = "SELECT assocScope FROM TypeInfo WHERE idTypeInfo=" + idTypeInfo_;
			queryResult = DBUtil.executeQuery(query, dbUrl_);
			// With no TypeInfo row there is no scope, so hasScope reports false and the method and
			// constructor lists come back empty.
			if (!queryResult.rs.next()) {
				assocScope_ = null;
				return;
			}

			long assocScopeId = queryResult.rs.getLong("assocScope");
			// JDBC getLong returns 0 for SQL NULL, so 0 marks a type without an associated scope.
			if (assocScopeId == 0) {
				assocScope_ = null;
				return;
			}

			assocScopeLoadedResult = CppScopeEntity.loadBasicScopeInfo(assocScopeId, dbUrl_);
			// The scope is built from the loaded scope row and given this type as its owner.
			assocScope_ = new ClassScope(assocScopeLoadedResult.rs, this, dbUrl_);
		} catch(SQLException e) {
			logger_.error("[ERROR] failed to set assocScope for ClassType("
					+ idTypeInfo_ + ", " + getEntityIdentity().getQualifiedName() + "): " + e);
		} finally {
			try {
				DBUtil.close(queryResult);
				DBUtil.close(assocScopeLoadedResult);			
			} catch (SQLException ex) {
				logger_.error("can't close handle", ex);
			}
		}
	}

	public boolean hasScope() {
		return (assocScope_ != null) ? true : false;
	}	

	public ClassScope getAssocScope() {
		return assocScope_;
	}

	public List<Method> getMethods() {
		return (hasScope()) ? assocScope_.getMethods() : Collections.<Method>emptyList();
	}

	public List<Method> getConstructors() {
		return (hasScope()) ? assocScope_.getConstructors() : Collections.<Method>emptyList();
	}

	public Collection<ClassType> getSubClasses() {
		ArrayList<ClassType> types = new ArrayList<ClassType>(); 
		// Each call builds a new list holding only the public subclasses, so callers can change it
		// without touching the loaded inheritances.
		for (InheritanceInfo info : relatedInheritances_) {
			if (info.isPublicInheritance()) {
				types.add(info.getType());
			}
		}
		return types;
	}

}
