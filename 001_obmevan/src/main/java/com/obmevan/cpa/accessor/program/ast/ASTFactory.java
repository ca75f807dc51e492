/*
 * Builds in-memory AST objects for types, functions, methods, fields, global variables and scopes
 * from rows in a program database reached through dbUrl. Single-object builders load a basic row
 * by id, pick the subclass from a kind code or from the parent scope, and close the DBResourceSet
 * in a finally block. List builders walk a ResultSet owned by the caller, reading ids from column
 * 1 (createGlobalVariables reads the idGlobalVariable column). They pass each id to a
 * single-object builder or constructor, closing each per-row resource but never the input set. SQL
 * failures are logged rather than thrown, so callers get a partial list or null.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.cpa.accessor.program.CppScopeEntity;
import com.obmevan.util.DBUtil;
import com.obmevan.util.DBUtil.DBResourceSet;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Factory class. Creates AST data structures, loading basic information
 * from DB.
 */
public class ASTFactory
{
	private static final Logger logger_ = Logger.getLogger(ASTFactory.class);
	/**
	 * True when TyperefType reports the modifier as const- or volatile-qualified; createType uses
	 * this to split kind 6 rows into two classes.
	 */
	private static boolean isCVQualified(String modifier)
	{
		if(TyperefType.isConstQualified(modifier) || TyperefType.isVolatileQualified(modifier))
			return true;
		return false;
	}
	/**
	 * Create a <code>Type</code> object correponding to the idTypeInfo
	 */
	public static Type createType(long idTypeInfo, String dbUrl)
	{
		Type result = null;
		DBResourceSet resourceSet = null;
		try
		{
			resourceSet = Type.loadBasicTypeInfo(idTypeInfo, dbUrl);
			ResultSet rs = resourceSet.rs;
			// The kind code picks the subclass: for example kind 2 gives IntegerType, kinds 9 and
			// 11 both give ClassType, and any code outside 1 to 13 leaves result null, which is
			// returned as is.
			switch((int)rs.getLong("kind"))
			{
				case 1:
					result = new Type(rs, dbUrl);
					break;
				case 2:
					result = new IntegerType(rs, dbUrl);
					break;
				case 3:
					result = new FloatType(rs, dbUrl);
					break;
				case 4:
					result = new EnumType(rs, dbUrl);
					break;
				case 5:
					result = new ArrayType(rs, dbUrl);
					break;
				case 6:
					// Kind 6 splits on the modifier column: a const or volatile qualifier yields
					// TyperefType, anything else yields TypedefType.
					if(isCVQualified(rs.getString("modifier")))
					{
						result = new TyperefType(rs, dbUrl);
					}
					else
					{
						result = new TypedefType(rs, dbUrl);
					}
					break;
				case 7:
					result = new PointerType(rs, dbUrl);
					break;
				case 8:
					result = new FunctionType(rs, dbUrl);
					break;
				case 9:
				case 11:
					result = new ClassType(rs, dbUrl);
					break;
				case 10:
					result = new CompositeType(rs, dbUrl);
					break;
				case 12:
					result = new ReferenceType(rs, dbUrl);
					break;
				case 13:
					result = new PointerToMemberType(rs, dbUrl);
					break;
				default:
					break;
			}
		}
		catch (SQLException e)
		{
			// A failed read is logged and null is returned; the finally block still runs to
			// release the loaded resource.
			logger_.error("[ERROR] failed to create Type: " + e);
		}
		finally
		{
			try
			{
				DBUtil.close(resourceSet);
			}
			catch (SQLException e)
			{
				logger_.error("can't close handle", e);
			}
		}
		return result;
	}
	/**
	 * From an <code>java.sql.ResultSet</code> object, create a list of
	 * corresponding <code>Type</code> objects and return it.
	 */
	public static ArrayList<Type> createTypes(ResultSet idTypeInfoList, String dbUrl)
	{
		ArrayList<Type> types = new ArrayList<Type>();
		try
		{
			// Each row's column 1 is taken as an id, and null results from createType are added
			// too, so the list keeps one entry per row read, in row order.
			while(idTypeInfoList.next())
			{
				long idTypeInfo = idTypeInfoList.getLong(1);
				types.add(createType(idTypeInfo, dbUrl));
			}
		}
		catch (SQLException e)
		{
			// A SQLException from the id cursor ends the walk, and the entries built so far are
			// returned.
			logger_.error("[ERROR] failed to create Type list: " + e);
		}
		return types;
	}
	/**
	 * Create a list of <code>ClassType</code> objects correponding to the idTypeInfoList
	 */
	public static ArrayList<ClassType> createClassTypes(ResultSet idTypeInfoList, String dbUrl)
	{
		ArrayList<ClassType> types = new ArrayList<ClassType>();
		try
		{
			while(idTypeInfoList.next())
			{
				long idTypeInfo = idTypeInfoList.getLong(1);
				DBResourceSet resourceSet = null;
				try
				{
					resourceSet = Type.loadBasicTypeInfo(idTypeInfo, dbUrl);
					// Every id becomes a ClassType without checking its kind code, unlike
					// createType.
					types.add(new ClassType(resourceSet.rs, dbUrl));
				}
				finally
				{
					try
					{
						DBUtil.close(resourceSet);
					}
					catch (SQLException e)
					{
						logger_.error("can't close handle", e);
					}
				}
			}
		}
		catch (SQLException e)
		{
			logger_.error("[ERROR] failed to create ClassType list: " + e);
		}
		return types;
	}
	/**
	 * Create a <code>ClassType</code> objects correponding to the idTypeInfo
	 * and return it.
	 */
	public static ClassType createClassType(long idTypeInfo, String dbUrl)
	{
		DBResourceSet resourceSet = null;
		try
		{
			resourceSet = Type.loadBasicTypeInfo(idTypeInfo, dbUrl);
			ClassType classType = new ClassType(resourceSet.rs, dbUrl);
			// The finally block closes the resource after the ClassType is built and before it is
			// returned, so the object cannot read the row later.
			return classType;
		}
		finally
		{
			try
			{
				DBUtil.close(resourceSet);
			}
			catch (SQLException e)
			{
				logger_.error("can't close handle", e);
			}
		}
	}
	/**
	 * From an <code>java.sql.ResultSet</code> object, create a list of
	 * corresponding <code>Function</code> objects and return it.
	 */
	public static ArrayList<Function> createFunctions(ResultSet idFunctionInfoList, String dbUrl)
	{
		ArrayList<Function> functions = new ArrayList<Function>();
		try
		{
			while(idFunctionInfoList.next())
			{
				long idFunctionInfo = idFunctionInfoList.getLong(1);
				DBResourceSet dbResourceSet = null;
				try
				{
					dbResourceSet = Function.loadBasicFunctionInfo(idFunctionInfo, dbUrl);
					// Each per-row resource is closed in finally before the next id is read, so at
					// most one basic-info result is open at a time besides the input cursor.
					functions.add(new Function(dbResourceSet.rs, dbUrl));
				}
				finally
				{
					try
					{
						DBUtil.close(dbResourceSet);
					}
					catch (SQLException e)
					{
						logger_.error("can't close handle", e);
					}
				}
			}
		}
		catch (SQLException e)
		{
			logger_.error("[ERROR] failed to load & create Function list: " + e);
		}
		return functions;
	}
	/**
	 * From an <code>java.sql.ResultSet</code> object, create a list of
	 * corresponding <code>FunctionInfo</code> objects and return it.<br>
	 * This method may be slow because it creates Scope object for each
	 * function (which DB access is needed) to determine which class to
	 * create.
	 */
	public static ArrayList<FunctionInfo> createFunctionInfos(ResultSet idFunctionInfoList, String dbUrl)
	{
		ArrayList<FunctionInfo> functions = new ArrayList<FunctionInfo>();
		try
		{
			while(idFunctionInfoList.next())
			{
				long idFunctionInfo = idFunctionInfoList.getLong(1);
				DBResourceSet dbResourceSet = null;
				try
				{
					dbResourceSet = Function.loadBasicFunctionInfo(idFunctionInfo, dbUrl);
					// The row loaded just above is not passed on: createFunctionInfo loads the
					// same id itself and chooses Function or Method from the parent scope.
					functions.add(createFunctionInfo(idFunctionInfo, dbUrl));
				}
				finally
				{
					try
					{
						DBUtil.close(dbResourceSet);
					}
					catch (SQLException e)
					{
						logger_.error("can't close handle", e);
					}
				}
			}
		}
		catch (SQLException e)
		{
			logger_.error("[ERROR] failed to load & create Function Info list: " + e);
		}
		return functions;
	}
	/**
	 * Create a list of <code>Method</code> objects from the idFunctionInfoList
	 * and return the result.
	 */
	public static ArrayList<Method> createMethods(ResultSet idFunctionInfoList, ClassType parent, String dbUrl)
	{
		ArrayList<Method> methods = new ArrayList<Method>();
		try
		{
			while(idFunctionInfoList.next())
			{
				long idFunctionInfo = idFunctionInfoList.getLong(1);
				DBResourceSet dbResourceSet = null;
				try
				{
					dbResourceSet = Method.loadBasicFunctionInfo(idFunctionInfo, dbUrl);
					// Every Method gets the same parent ClassType, supplied by the caller rather
					// than read from the row.
					methods.add(new Method(dbResourceSet.rs, parent, dbUrl));
				}
				finally
				{
					try
					{
						DBUtil.close(dbResourceSet);
					}
					catch (SQLException e)
					{
						logger_.error("can't close handle", e);
					}
				}
			}
		}
		catch (SQLException e)
		{
			logger_.error("[ERROR] failed to load & create Method list: " + e);
		}
		return methods;
	}
	/**
	 * From an <code>java.sql.ResultSet</code> object, create a list of
	 * corresponding <code>GlobalVariable</code> objects and return it.
	 */
	public static ArrayList<GlobalVariable> createGlobalVariables(ResultSet resultSet, String dbUrl)
	{
		ArrayList<GlobalVariable> globalVariables = new ArrayList<GlobalVariable>();
		try
		{
			while(resultSet.next())
			{
				// The id comes from the named idGlobalVariable column rather than column 1, and
				// GlobalVariable builds each entry itself.
				long idGlobalVariable = resultSet.getLong("idGlobalVariable");
				globalVariables.add(GlobalVariable.loadGlobalVariables(idGlobalVariable, dbUrl));
			}
		}
		catch (SQLException e)
		{
			logger_.error("[ERROR] failed to load & create create GlobalVariable list: " + e);
		}
		return globalVariables;
	}
	/**
	 * From an <code>java.sql.ResultSet</code> object, create a list of
	 * corresponding <code>Field</code> objects and return it.
	 */
	public static ArrayList<Field> createFields(ResultSet idFieldList, String dbUrl)
	{
		ArrayList<Field> fields = new ArrayList<Field>();
		try
		{
			while(idFieldList.next())
			{
				long idField = idFieldList.getLong(1);
				DBResourceSet resourceSet = null;
				try
				{
					resourceSet = Field.loadBasicFieldInfo(idField, dbUrl);
					fields.add(new Field(resourceSet.rs, dbUrl));
				}
				finally
				{
					try
					{
						DBUtil.close(resourceSet);
					}
					catch (SQLException e)
					{
						logger_.error("can't close handle", e);
					}
				}
			}
		}
		catch (SQLException e)
		{
			logger_.error("[ERROR] failed to load & create create Field list: " + e);
		}
		return fields;
	}
	/*
	 * create Scope with the given idScope.
	 * Returns null if idScope is zero, or if could not create Scope
	 */
	public static CppScopeEntity createScope(long idScope, String dbUrl)
	{
		CppScopeEntity result = null;
		DBResourceSet dbResourceSet = null;
		try
		{
			// An idScope of 0 skips the query and returns null, as does any kind other than 0
			// (Namespace) or 1 (ClassScope).
			if(idScope != 0)
			{
				dbResourceSet = CppScopeEntity.loadBasicScopeInfo(idScope, dbUrl);
				ResultSet rs = dbResourceSet.rs;
				switch ((int)rs.getLong("kind"))
				{
					case 0:
						result = new Namespace(rs, dbUrl);
						break;
					case 1:
						// Building a ClassScope runs a further TypeInfo query and a createType
						// call for its associated class, so this path adds DB round trips.
						result = new ClassScope(rs, dbUrl);
						break;
					default:
						break;
				}
			}
		}
		catch (SQLException e)
		{
			logger_.error("[ERROR] failed to create Scope(" + idScope +"): " + e);
		}
		finally
		{
			try
			{
				DBUtil.close(dbResourceSet);
			}
			catch (SQLException e)
			{
				logger_.error("can't close handle", e);
			}
		}
		return result;
	}
	public static ArrayList<CppScopeEntity> createScopes(ResultSet idScopeList, String dbUrl)
	{
		ArrayList<CppScopeEntity> scopes = new ArrayList<CppScopeEntity>();
		try
		{
			while(idScopeList.next())
			{
				// Null scopes from createScope (id 0, unknown kind or a failed load) are added as
				// entries.
				scopes.add(createScope(idScopeList.getLong(1), dbUrl));
			}
		}
		catch (SQLException e)
		{
			logger_.error("[ERROR] failed to load & create Scope list: " + e);
		}
		return scopes;
	}
	public static ArrayList<Namespace> createNamespaces(ResultSet idNamespaceScopeList, String dbUrl)
	{
		ArrayList<Namespace> namespaces = new ArrayList<Namespace>();
		try
		{
			while(idNamespaceScopeList.next())
			{
				// Each id must refer to a kind 0 scope for this cast to hold; a null from
				// createScope passes the cast and is stored.
				namespaces.add((Namespace)createScope(idNamespaceScopeList.getLong(1), dbUrl));
			}
		}
		catch (SQLException e)
		{
			logger_.error("[ERROR] failed to load & create Namespace Scope list: " + e);
		}
		return namespaces;
	}
	public static FunctionInfo createFunctionInfo(long idFunctionInfo, String dbUrl)
	{
		DBResourceSet dbResourceSet = null;
		FunctionInfo result = null;
		try
		{
			dbResourceSet = FunctionInfo.loadBasicFunctionInfo(idFunctionInfo, dbUrl);
			ResultSet rs = dbResourceSet.rs;
			// no such function
			if(!rs.next())
			{
				// Returning inside try still runs the finally block, so the resource is closed on
				// this path too.
				return null;
			}
			// determine if this is a function or a method
			CppScopeEntity parentScope
				= ASTFactory.createScope(rs.getLong("parent"), dbUrl);
			// No parent scope (id 0 or an unreadable one) or a namespace gives a Function; a class
			// scope gives a Method owned by that scope's ClassType, which can be null; any other
			// scope type name leaves result null.
			if(parentScope == null || parentScope.getScopeTypeName().equals("namespace"))
			{
				// this is a function
				result = new Function(rs, dbUrl);
			}
			else if(parentScope.getScopeTypeName().equals("class"))
			{
				// this is a method
				result = new Method(rs, ((ClassScope)parentScope).getAssocType(), dbUrl);
			}
		}
		catch (SQLException e)
		{
			logger_.error("[ERROR] failed to load & create FunctionInfo(" + idFunctionInfo +"): " + e);
		}
		finally
		{
			try
			{
				DBUtil.close(dbResourceSet);
			}
			catch (SQLException e)
			{
				logger_.error("can't close handle", e);
			}
		}
		return result;
	}
	public static boolean hasField(long id, String tableName, String fieldName, String dbUrl)
	{
		DBResourceSet queryResult = null;
		try
		{
			// Counts non-null values of fieldName over the rows of tableName whose idTypeInfo
			// equals id; both names are concatenated into the SQL as given, so the table needs an
			// idTypeInfo column.
			String query = "SELECT COUNT(" + fieldName + ")"
					+ " FROM " + tableName
					+ " WHERE idTypeInfo=" + id;
			queryResult = DBUtil.executeQuery(query, dbUrl);
			// Only a count of exactly 1 gives true; a count of 0 (null value or no row), a count
			// of 2 or more, and any SQL error all return false.
			if(queryResult.rs.getLong(1)==1)
				return true;
		}
		catch (SQLException e)
		{
			logger_.error("[ERROR] failed to check hasField: " + e);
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
		return false;
	}
}
