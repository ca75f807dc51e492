/*
 * Represents one function parameter row, tied to its owning FunctionInfo.
 * FunctionInfo.getParameters first fetches a row by id through loadBasicFunctionParameterInfo and
 * then passes it to the constructor. The parameter's type is resolved lazily through ASTFactory
 * and cached.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.cpa.accessor.program.CppProgramEntity;
import com.obmevan.util.DBUtil;
import com.obmevan.util.DBUtil.DBResourceSet;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class FunctionParameter extends CppProgramEntity {

	/**
	 * Character positions inside flag_; only the default-argument position is read in this class.
	 */
	public static final int FLAG_DEFAULT_ARGUMENT = 0;
	public static final int FLAG_OUT_PARAMETER = 1;
	public static final int FLAG_UNREFERENCED = 2;
	private long typeId_ = 0;
	private Type type_ = null;
	private FunctionInfo function_ = null;
	private int index_ = 0;
	private String flag_ = "";
	private static final Logger logger_ = Logger.getLogger(FunctionParameter.class);

	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("typeId: "); sb.append(this.typeId_);
		return sb.toString();
	}

	/**
	 * The translation unit comes from the owning function. Source file, qualified name and line
	 * numbers are passed as 0 or "" because the selected columns do not include them. A
	 * SQLException leaves the remaining fields at their defaults.
	 */
	public FunctionParameter(ResultSet rs, FunctionInfo function, String dbUrl)
	{

			try {
				initialize(rs.getLong("idFunctionParameter"),
						  function.getTranslatioUnitId(),
						  0,
						  rs.getString("name"),
						  "",
						  0,
						  0,
						  2,
						  dbUrl);

				typeId_ = rs.getLong("idTypeInfo");
				function_ = function;
				index_ = (int)rs.getLong("parameterNo");
				flag_ = rs.getString("flag");
			} catch (SQLException e){
				logger_.error("[ERROR] failed to construct FunctionParameter : " + e);
			}
	}

	public Type getType()
	{
		if(this.type_ == null)
			this.type_ = ASTFactory.createType(this.typeId_, dbUrl_);
		return this.type_;
	}

	public String getName()
	{
		return getEntityIdentity().getSimpleName();
	}

	/**
	 * Needs a non-null flag_ with at least one character; a '1' in the first position means a
	 * default argument is present.
	 */
	public boolean hasDefaultArgument()
	{
		if(this.flag_.charAt(FLAG_DEFAULT_ARGUMENT) == '1')
			return true;
		else
			return false;
	}

	public FunctionInfo getFunction(){
		return this.function_;
	}

	public int getIndex(){
		return this.index_;
	}

	// Takes the given parameter id and returns the basic information about that parameter in a DBResourceSet instance
	public static DBResourceSet loadBasicFunctionParameterInfo(long idFunctionParameter, String dbUrl){
		try {
			String query = "SELECT idFunctionParameter, idTypeInfo, parameterNo, name, flag FROM FunctionParameter WHERE idFunctionParameter=" + idFunctionParameter;
			DBResourceSet queryResult = DBUtil.executeQuery(query, dbUrl);
			return queryResult;
		} catch (SQLException e) {
			logger_.error("[ERROR] failed to load basic FunctionParameter: " + e);
			return null;
		}
	}

}
