/*
 * Wraps one row of the FunctionInfo table as a C/C++ function entity and loads related data from
 * the same database on demand. The constructor copies scalar columns from a positioned ResultSet,
 * and loadBasicFunctionInfo produces such a row by id. Parameters and return type are each loaded
 * on the first getter call and kept in fields. The use/def/field and constant getters run a fresh
 * query on every call. Boolean properties are read from the flag string, one character per
 * position constant.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.cpa.accessor.program.CppProgramEntity;
import com.obmevan.util.DBUtil;
import com.obmevan.util.DBUtil.DBResourceSet;
import com.obmevan.util.StringUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FunctionInfo extends CppProgramEntity {
  
	/**
	 * Character positions inside flag_ read by isFlag; for example VARIABLE_ARGUMENT selects the
	 * fourth character.
	 */
	protected final static int RESERVED = 0;
	protected final static int HAS_ASM = 1;
	protected final static int ALL_EXCEPTION = 2;
	protected final static int VARIABLE_ARGUMENT = 3;
	protected final static int INTERNAL_LINKAGE = 4;
	protected final static int C_LINKAGE = 5;
	protected final static int INLINE = 6;
	protected final static int VALID_CONSTRUCTOR = 7;
	protected final static int OPERATOR_OVERLOADING = 8;
	protected final static int CONVERSION = 9;
	protected final static int TEMPLATE = 10;
	protected final static int TEMPLATE_SPECIALIZATION = 11;
	
	
	private long idFunctionInfo_ = 0;
	private long idSourceFile_ = 0;
	private long returnTypeId_ = 0;
	private Type returnType_ = null;
	/**
	 * Set once getParameters has run, even when that run failed, so the query is never repeated.
	 */
	private boolean parameterLoaded = false;
	private List<FunctionParameter> parameters_ = null;
	private String signature_ = "";
	private String signatureHash_ = "";
	private String bodyHash_ = "";
	/**
	 * Id from the table's parent column, exposed by getParentScopeId.
	 */
	protected long parentId_ = 0;
	protected String flag_ = "";
	protected Modifier modifier_ = null;
	
	public long getParentScopeId() {
		return this.parentId_;
	}

	private static final Logger logger_ = Logger.getLogger(FunctionInfo.class);
		
	/**
	 * Catching Throwable means an exception partway through (for example a null modifier_) is
	 * printed and the text built up to that point is still returned.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		try {
			sb.append("---------------------------FunctionInfo---------------------------"); sb.append("\n");
			sb.append("idFunctionInfo: "); sb.append(idFunctionInfo_); sb.append("\n");
			sb.append("returnTypeId: "); sb.append(returnTypeId_); sb.append("\n");
			sb.append("parameterLoaded: "); sb.append(parameterLoaded); sb.append("\n");
			if (parameters_ != null) {
				ArrayList<String> parametersInString = new ArrayList<String>();
				for (FunctionParameter parameter: parameters_) {
					parametersInString.add(parameter.toString());
				}
				sb.append("parameters: "); sb.append(StringUtil.concatenateStringsWithDelimiter(parametersInString, ", ")); sb.append("\n");
			}
			sb.append("signature: "); sb.append(signature_); sb.append("\n");
			sb.append("signatureHash: "); sb.append(signatureHash_); sb.append("\n");
			sb.append("flag: "); sb.append(flag_); sb.append("\n");
			sb.append("modifier: "); sb.append(modifier_.toString()); sb.append("\n");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		
		return sb.toString();
	}

	/**
	 * The ResultSet must already sit on a row holding the columns selected by
	 * getLoadBasicFunctionInfoQuery. The two ids are read into fields first because they are also
	 * passed to initialize. On SQLException the fields assigned so far keep their values, the rest
	 * stay at their defaults, and the error is only logged.
	 */
	public FunctionInfo(ResultSet rs, String dbUrl) {
		try {
			idFunctionInfo_ = rs.getLong("idFunctionInfo");
			idSourceFile_ = rs.getLong("idSourceFile");
			initialize(idFunctionInfo_, rs.getLong("idTranslationUnit"), idSourceFile_, rs.getString("name"), rs.getString("qualifiedName"), (int)rs.getLong("beginLine"), (int)rs.getLong("endLine"), 1, dbUrl);
			signature_ = rs.getString("signature");
			signatureHash_ = rs.getString("signatureHash");
			bodyHash_ = rs.getString("bodyHash");
			returnTypeId_ = rs.getLong("returnType");
			this.flag_ = rs.getString("flag");
			this.modifier_ = new Modifier(rs.getString("modifier"));
			this.parentId_ = rs.getLong("parent");
		} catch (SQLException e){
			logger_.error("[ERROR] failed to initialize FunctionInfo: " + e);
		}
		
		
	}


	
	public String getName() {
		return getEntityIdentity().getSimpleName();
	}
	
	public String getQualifiedName() {
		return getEntityIdentity().getQualifiedName();
	}
	
	public String getSignature() {
		return signature_;
	}
	
	/**
	 * The key is the signature hash, not the database id; equals, by contrast, compares ids.
	 */
	public String getKey() {
		return signatureHash_;
	}
	
	public long getSourceFileId() {
		return idSourceFile_;
	}
	
	/**
	 * The first call runs one query for the parameter ids, then one lookup per id through
	 * FunctionParameter.loadBasicFunctionParameterInfo, and caches the list. A SQLException,
	 * including one thrown while closing a per-parameter result, ends the loop. It is logged, and
	 * the list built so far is kept for all later calls.
	 */
	public List<FunctionParameter> getParameters() {
		if (!parameterLoaded) {
			parameters_ = new ArrayList<FunctionParameter>();
			DBResourceSet queryResult = null;
			try {
				StringBuffer query = new StringBuffer();
				query.append("SELECT idFunctionParameter FROM FunctionParameter WHERE idFunctionInfo=");
				query.append(idFunctionInfo_);
				queryResult = DBUtil.executeQuery(query.toString(), dbUrl_);
				ResultSet rs = queryResult.rs;
				while (rs.next()) {
					DBResourceSet resourceSet = null;
					try {
						resourceSet = FunctionParameter.loadBasicFunctionParameterInfo(rs.getLong(1), dbUrl_);
						parameters_.add(new FunctionParameter(resourceSet.rs, this, dbUrl_)); 
					} finally {
						DBUtil.close(resourceSet);
					}
				}
			} catch (SQLException e) {
				logger_.error("[ERROR] failed to load FunctionParameters for FunctionInfo(" + idFunctionInfo_ + "): " + e);
			} finally {
				// Marked loaded inside finally, so a failed load is not retried.
				parameterLoaded = true;
				try {
					DBUtil.close(queryResult);
				} catch (SQLException e) {
					logger_.error("can't close handle", e);
				}
			}
		}
		return parameters_;
	}
	
	/**
	 * The return type is cached only when createType gives a non-null Type; otherwise it is looked
	 * up again on the next call.
	 */
	public Type getReturnType() {
		if (returnType_ == null) {
			returnType_ = ASTFactory.createType(returnTypeId_, dbUrl_);
		}
		return returnType_;
	}

	public Modifier getModifier() {
		return this.modifier_;
	}
	
	public String getSourcePath() {
		return getEntityIdentity().getRelatedFilePath();
	}
	
	public int getStartLine() {
		return getEntityIdentity().getStartLine();
	}
	
	public int getEndLine() {
		return getEntityIdentity().getEndLine();	
	}
	
	@Deprecated
	public List<GlobalVariable> getUseGlobals() {
		DBResourceSet queryResult = null;
		try {
			String query = "SELECT idGlobalVariable FROM UseRelation WHERE idFunctionInfo=" + idFunctionInfo_ + " AND idGlobalVariable IS NOT NULL";
			queryResult = DBUtil.executeQuery(query, dbUrl_);
			List<GlobalVariable> result = ASTFactory.createGlobalVariables(queryResult.rs, dbUrl_);
			return result;
		} catch (SQLException e) {
			logger_.error("[ERROR] failed to load used GlobalVariables for Function(" + idFunctionInfo_ + "): " + e);
		} finally {
			try {
				DBUtil.close(queryResult);
			} catch (SQLException e) {
				logger_.error("can't close handle", e);
			}
		}
		return new ArrayList<GlobalVariable>();
	}

	@Deprecated
	public List<GlobalVariable> getDefGlobals() {
		DBResourceSet queryResult = null;
		try {
			String query = "SELECT idGlobalVariable FROM DefRelation WHERE idFunctionInfo=" + idFunctionInfo_ + " AND idGlobalVariable IS NOT NULL";
			queryResult = DBUtil.executeQuery(query, dbUrl_);
			List<GlobalVariable> result = ASTFactory.createGlobalVariables(queryResult.rs, dbUrl_);
			return result;
		} catch (SQLException e) {
			logger_.error("[ERROR] failed to load defined GlobalVariables for Function(" + idFunctionInfo_ + "): " + e);
		} finally {
			try {
				DBUtil.close(queryResult);
			} catch (SQLException e) {
				logger_.error("can't close handle", e);
			}
		}
		return new ArrayList<GlobalVariable>();
	}

	/**
	 * Returns the fields recorded in UseRelation for this function, or an empty list on error.
	 */
	public List<Field> getUseField() {
		DBResourceSet queryResult = null;
		try {
			String query = "SELECT idField FROM UseRelation WHERE idFunctionInfo=" + idFunctionInfo_ + " AND idField IS NOT NULL";
			queryResult = DBUtil.executeQuery(query, dbUrl_);
			List<Field> result = ASTFactory.createFields(queryResult.rs, dbUrl_);
			return result;
		} catch (SQLException e) {
			logger_.error("[ERROR] failed to load used Fields for Function(" + idFunctionInfo_ + "): " + e);
		} finally {
			try {
				DBUtil.close(queryResult);
			} catch (SQLException e) {
				logger_.error("can't close handle", e);
			}
		}
		return new ArrayList<Field>();
	}

	public long getTranslatioUnitId() {
		return getEntityIdentity().getTranslationUnitKey();
	}

	// flag_ holds one '0'/'1' character per flag kind
	protected boolean isFlag(int flagKind) {
		// Needs flag_ to be non-null and longer than flagKind, otherwise charAt throws. For
		// example, with flag "0001..." and VARIABLE_ARGUMENT = 3, the fourth character is '1', so
		// the result is true.
		if (flag_.charAt(flagKind) == '1') {
			return true;
		}
		return false;
	}

	public boolean hasVariableArgument() {
		return isFlag(VARIABLE_ARGUMENT);
	}

	public boolean isOperatorOverloading() {
		return isFlag(OPERATOR_OVERLOADING);
	}

	public boolean isValidConstructor() {
		return isFlag(VALID_CONSTRUCTOR);
	}

	/**
	 * Builds one Constant per matching row of the Constant table. It returns null on a
	 * SQLException, unlike the other list getters, which return empty lists, so callers must check
	 * for null.
	 */
	public List<Constant> getConstant()
	{
		DBResourceSet resourceSet = null;
		try
		{
			resourceSet= DBUtil.executeQuery("SELECT * FROM Constant WHERE idFunctionInfo="+this.idFunctionInfo_, dbUrl_);
			ResultSet resultSet = resourceSet.rs;
			ArrayList<Constant> result = new ArrayList<Constant>();
			while( resultSet.next() )
				result.add(new Constant(resultSet));
			return result;
	 	}
		catch(SQLException e)
		{
			logger_.error("[FAIL]Fail to load contants.", e);
		}
		finally
		{
			try {
				DBUtil.close(resourceSet);
			} catch (SQLException e) {
				logger_.error("can't close handle", e);
			}
		}
		return null;
	}


	private static String getLoadBasicFunctionInfoQuery(long idFunctionInfo){

		StringBuilder query = new StringBuilder();
		query.append("SELECT idFunctionInfo, idTranslationUnit, idSourceFile, name, qualifiedName, signature, bodyHash, signatureHash, returnType, parent, flag, modifier, beginLine, endLine FROM FunctionInfo WHERE idFunctionInfo=");
		query.append(idFunctionInfo);
		return query.toString();
	}

	/**
	 * On success the returned DBResourceSet is still open, and the caller must close it after
	 * building a FunctionInfo from it; it returns null if the query fails.
	 */
	public static DBResourceSet loadBasicFunctionInfo(long idFunctionInfo, String dbUrl) { // Loading Basic Function Information from idFunctionInfo
		DBResourceSet basicFunctionInfo = null;
		try {
			String query = getLoadBasicFunctionInfoQuery(idFunctionInfo);
			basicFunctionInfo = DBUtil.executeQuery(query, dbUrl);
		} catch (SQLException e) {
			logger_.error("[ERROR] failed to load basic FunctionInfo: " + e);
			return null;
		}
		return basicFunctionInfo;
	}

	public String getBodyHash() {
		return bodyHash_;
	}
	
	public int hashCode() {
		return signatureHash_.hashCode();
	}
	
	/**
	 * Two FunctionInfo objects are equal when getId matches; other objects fall back to the
	 * superclass comparison.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof FunctionInfo) {
			FunctionInfo functionInfo = (FunctionInfo)obj;
			if (functionInfo.getId() == this.getId()) {
				return true;
			} else {
				return false;
			}
		}
		return super.equals(obj);
	}
	
}
