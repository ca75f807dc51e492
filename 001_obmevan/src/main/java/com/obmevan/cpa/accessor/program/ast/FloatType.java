/*
 * Adds a floating-point kind to a type by reading the floatKind column of its TypeInfo row in a
 * second query during construction. The named constants give the kinds, with NONE as the default.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.util.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class FloatType extends Type{

	public static final int NONE	 		= 0;
	public static final int FLOAT			= 1;
	public static final int DOUBLE		= 2;
	public static final int LONG_DOUBLE	= 3;

	private int floatKind_;

	/** logging facility */
	private static final Logger logger_ = Logger.getLogger(FloatType.class);

	public FloatType(ResultSet rs, String dbUrl) {
		super(rs, dbUrl);

		floatKind_ = NONE;
		setBasicFloatTypeInfo();
	}

	public int getFloatKind() { return floatKind_; }

	private void setBasicFloatTypeInfo() {
		DBUtil.DBResourceSet queryResult = null;
		try {
			String query = "SELECT floatKind FROM TypeInfo WHERE idTypeInfo=" + idTypeInfo_;
			queryResult = DBUtil.executeQuery(query, dbUrl_);

			// With no row, floatKind_ stays NONE; getInt also returns 0 for SQL NULL, which equals
			// NONE.
			if (queryResult.rs.next())
				floatKind_ = queryResult.rs.getInt("floatKind");
		} catch(SQLException e) {
			logger_.error("[ERROR] failed to load basic Float TypeInfo: " + e);
		} finally {
			try {
				DBUtil.close(queryResult);										
			} catch (SQLException e) {
				logger_.error("can't close handle", e);
			}
		}
	}

}
