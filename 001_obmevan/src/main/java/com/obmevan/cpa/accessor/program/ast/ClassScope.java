/*
 * Represents a class scope and the ClassType tied to it, loading its methods, constructors and
 * nested types from the program database on demand. The associated type is either passed in or
 * found through the TypeInfo row whose assocScope is this scope's id. It is then given as the
 * parent of every Method built here. Each loader opens a query result and closes it after building
 * its list.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.cpa.accessor.program.CppScopeEntity;
import com.obmevan.util.DBUtil;
import com.obmevan.util.DBUtil.DBResourceSet;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class Scope.
 */
public class ClassScope extends CppScopeEntity
{
	private ClassType assocType_ = null;

	private boolean methodLoaded_ = false;
	private List<Method> methods_ = null;
	private List<Method> constructors_ = null;


	private boolean typeLoaded_ = false;
	private List<Type> types_ = null;
	private static final Logger logger_ = Logger.getLogger(ClassScope.class);

	/**
	 * Appends the base scope text, then load flags and list sizes; a list not yet loaded is
	 * counted as 0 rather than queried.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		sb.append(super.toString());

		sb.append("------------------ClassScope------------------");
		sb.append("\n");

		if(assocType_ != null)
		{
			sb.append("AssocType: ");
			sb.append(assocType_.toString());
			sb.append("\n");
		}

		sb.append("MethodLoaded: ");
		sb.append(this.methodLoaded_);
		sb.append("\n");

		sb.append("# of methods: ");
		if(methods_ != null)
			sb.append(methods_.size());
		else
			sb.append(0);
		sb.append("\n");

		sb.append("# of constructors: ");
		if(constructors_ != null)
			sb.append(constructors_.size());
		else
			sb.append(0);
		sb.append("\n");

		sb.append("TypeLoaded: ");
		sb.append(this.typeLoaded_);
		sb.append("\n");

		sb.append("# of types: ");
		if(types_ != null)
			sb.append(types_.size());
		else
			sb.append(0);
		sb.append("\n");

		return sb.toString();
	}

	/**
	 * Takes the associated type as given, skipping the TypeInfo lookup that the other constructor
	 * performs.
	 */
	public ClassScope(ResultSet rs, ClassType assocType, String dbUrl)
	{
		super(rs, dbUrl);
		this.assocType_ = assocType;
	}

	public ClassScope(ResultSet rs, String dbUrl)
	{
		super(rs, dbUrl);
		DBResourceSet queryResult = null;
		try
		{
			long idScope = rs.getLong("idScope");
			// load idTypeInfo
			String query = "SELECT idTypeInfo FROM TypeInfo WHERE assocScope=" + idScope;
			queryResult = DBUtil.executeQuery(query, dbUrl);
			ResultSet rs1 = queryResult.rs;
			if(rs1.next())
			{
				long idTypeInfo = rs1.getLong("idTypeInfo");
				this.assocType_ = (ClassType)ASTFactory.createType(idTypeInfo, dbUrl);
			}
		}
		catch (SQLException e)
		{
			logger_.error("[ERROR] failed to construct ClassScope(setting assocType) for ClassScope("
					+ idScope_ +"): " + e);
		}
		finally
		{
			try
			{
				DBUtil.close(queryResult);
			}
			catch (SQLException e)
			{
				logger_.error("can't close handle", e);
			}
		}
	}

	public ClassType getAssocType()
	{
		return this.assocType_;
	}

	public List<Method> getMethods()
	{
		// The query runs whenever methodLoaded_ is false; each function id in this scope becomes a
		// Method whose parent is assocType_.
		if(!methodLoaded_)
		{
			DBResourceSet functionIds = null;
			try
			{
				functionIds = this.loadFunctionInScope();
				methods_ = ASTFactory.createMethods(functionIds.rs, this.assocType_, dbUrl_);
			}
			finally
			{
				try
				{
					DBUtil.close(functionIds);
				}
				catch (SQLException e)
				{
					logger_.error("can't close handle", e);
				}
			}
		}
		return methods_;
	}

	public List<Method> getConstructors()
	{
		if(constructors_ == null)
		{
			// Without an associated type there is no id to query, so a fresh empty list is
			// returned and constructors_ stays null.
			if(this.assocType_ == null)
				return new ArrayList<Method>();
			long typdId = this.assocType_.getId();
			/*
			role of this query is twofold
				1) eliminate the duplicate functions
				2) extract just one Id for each signature
			*/
			String query = "select B.* from Constructor as A, FunctionInfo as B, FunctionMap as Map"
					+ " where Map.[signatureHash] = A.[constructorSignatureHash]"
					+ " AND Map.[idFunctionInfo] = B.[idFunctionInfo]"
					+ " AND A.idTypeInfo = " + typdId + " "
					+ "Group by A.constructorSignatureHash";
			DBResourceSet queryResult = null;
			try
			{
				queryResult = DBUtil.executeQuery(query, dbUrl_);
				// The list is created before iterating, so a read error partway through keeps and
				// caches the constructors built so far, while an error from executeQuery leaves
				// constructors_ null and null is returned.
				constructors_ = new ArrayList<Method>();
				while(queryResult.rs.next())
				{
					// Each row is a full FunctionInfo row (B.*), so Method is built straight from
					// the query cursor.
					constructors_.add(new Method(queryResult.rs, this.assocType_, dbUrl_));
				}
			}
			catch (SQLException e)
			{
				logger_.error("[ERROR] failed to construct Constructor(setting assocType) for ClassScope("
						+ idScope_ +"): " + e);
			}
			finally
			{
				try
				{
					DBUtil.close(queryResult);
				}
				catch (SQLException e)
				{
					logger_.error("can't close handle", e);
				}
			}
		}
		return constructors_;
	}

	public List<Type> getTypes()
	{
		try
		{
			// types_ is filled once from the ids returned by loadTypeInScope, via createTypes, so
			// it may hold nulls for unknown kinds.
			if(types_ == null)
			{
				DBResourceSet resourceSet = this.loadTypeInScope("");
				types_ = ASTFactory.createTypes(resourceSet.rs, dbUrl_);
				DBUtil.close(resourceSet);
			}
		}
		catch (SQLException e)
		{
				// If the close fails, types_ is already assigned and kept for later calls.
				logger_.error("[FAIL]Fail to load types", e);
		}
		return types_;
	}
}
