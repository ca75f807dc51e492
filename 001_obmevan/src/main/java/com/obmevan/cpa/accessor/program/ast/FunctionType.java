/*
 * Describes a function type, whose only extra data is its return type. The first call to
 * getReturnType queries the returnType column of the TypeInfo row, builds a Type through
 * ASTFactory and caches it for later calls.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.util.DBUtil;
import com.obmevan.util.DBUtil.DBResourceSet;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class FunctionType extends Type
{
	private Type returnType_;

    private static final Logger logger_ = Logger.getLogger(FunctionType.class);

	public FunctionType(ResultSet rs, String dbUrl)
	{
		super(rs, dbUrl);
	}

	/**
	 * The query runs only while returnType_ is null, and the result is closed in finally either
	 * way. On a SQLException the logged error leaves the cached value null, so the next call
	 * queries again.
	 */
	public Type getReturnType()
	{
		DBResourceSet queryResult = null;
		try
		{
			if(this.returnType_ == null)
			{
				String query = "SELECT returnType FROM TypeInfo WHERE idTypeInfo="+this.idTypeInfo_;
				queryResult = DBUtil.executeQuery(query, dbUrl_);
				this.returnType_ = ASTFactory.createType(queryResult.rs.getLong("returnType"), dbUrl_);
			}
		}
		catch(SQLException e)
		{
			logger_.error("[ERROR] failed to load return type of Function TypeInfo: " + e);
		}
		finally {
			try {
				DBUtil.close(queryResult);
			} catch (SQLException e1) {
				logger_.error("can't close handle", e1);
			}
		}
		return this.returnType_;
	}
}
