/*
 * Describes an integer-like type and stores which kind it is as one of the int constants below.
 * After the Type constructor has set idTypeInfo_, the constructor runs a second query for the
 * intKind column of the same TypeInfo row.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.util.DBUtil;
import com.obmevan.util.DBUtil.DBResourceSet;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class IntegerType extends Type
{

	public static final int NONE = 0; 
	public static final int CHAR = 1;
	public static final int SIGNED_CHAR = 2;
	public static final int UNSIGNED_CHAR = 3;
	public static final int SHORT = 4;
	public static final int UNSIGNED_SHORT = 5;
	public static final int INT = 6;
	public static final int UNSIGNED_INT = 7;
	public static final int LONG = 8;
	public static final int UNSIGNED_LONG = 9;
	public static final int LONG_LONG = 10;

	public static final int UNSIGNED_LONG_LONG = 11;
	public static final int WCHAR = 12;
	public static final int BOOL = 13;

	/**
	 * Stays NONE (0) if the intKind query fails.
	 */
	private int intKind_ = NONE;

    private static final Logger logger_ = Logger.getLogger(IntegerType.class);

	public IntegerType(ResultSet rs, String dbUrl)
	{
		super(rs, dbUrl);
		this.setBasicIntegerTypeInfo();
	}
	
	public int getIntKind()
	{
		return this.intKind_;
	}
	
	/**
	 * Must run after super(rs, dbUrl), because the query relies on idTypeInfo_ and dbUrl_ set
	 * there. The long column is cast to int to match the kind constants, and the result is closed
	 * in finally.
	 */
	private void setBasicIntegerTypeInfo()
	{
		DBResourceSet queryResult = null;
		try
		{
			String query = "SELECT intKind FROM TypeInfo WHERE idTypeInfo="+idTypeInfo_;
			queryResult = DBUtil.executeQuery(query, dbUrl_);
			this.intKind_ = (int)queryResult.rs.getLong("intKind");
		}
		catch(SQLException e)
		{
			logger_.error("[ERROR] failed to load basic Integer TypeInfo: " + e);
		}
		finally {
			try {
				DBUtil.close(queryResult);
			} catch (SQLException e1) {
				logger_.error("can't close handle", e1);
			}
		}			
	}
}
