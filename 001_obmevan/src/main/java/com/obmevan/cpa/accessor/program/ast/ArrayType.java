/*
 * Models an array type as a Type whose element type is its immediate child, reading the array
 * length from the TypeInfo table on first request.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.util.DBUtil;
import com.obmevan.util.DBUtil.DBResourceSet;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * AST model class for arrays.
 */
public class ArrayType extends Type
{
	/**
	 * -1 means not yet loaded; getArraySize queries whenever the value is negative, so a failed
	 * load or a stored negative size is queried again on the next call.
	 */
	private int arraySize_ = -1;
	private static final Logger logger_ = Logger.getLogger(ArrayType.class);
	public ArrayType(ResultSet rs, String dbUrl)
	{
		super(rs, dbUrl);
	}

	/**
	 * Returns the constant specifying the size of the array.
	 */
	public int getArraySize()
	{
		DBResourceSet queryResult = null;
		try
		{
			// The query runs only when no size has been loaded; later calls return the cached
			// value with no DB access.
			if(arraySize_ < 0)
			{
				StringBuffer query = new StringBuffer();
				query.append("SELECT arraySize FROM TypeInfo WHERE idTypeInfo=");
				query.append(idTypeInfo_);
				queryResult = DBUtil.executeQuery(query.toString(), dbUrl_);
				arraySize_ = (int) queryResult.rs.getLong("arraySize");
			}
		}
		catch (SQLException e)
		{
			logger_.error("[ERROR] failed to load arraySize for idTypeInfo(" + idTypeInfo_ +"): " + e);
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
		return arraySize_ ;
	}

	/**
	 * Type of the elements in the array.
	 */
	public Type getElementType()
	{
		return this.getImmediateChild();
	}
}
