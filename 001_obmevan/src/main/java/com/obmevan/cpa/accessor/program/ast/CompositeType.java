/*
 * Loads a composite type's fields lazily on the first getFields call from Field rows whose parent
 * column equals this type's id. Each Field is built with this type as its parent. The same list is
 * returned on every later call.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.util.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CompositeType extends Type{

	private boolean fieldLoaded_;
	private List<Field> fields_;

	/** logging facility */
	private static final Logger logger_ = Logger.getLogger(CompositeType.class);

	public CompositeType(ResultSet rs, String dbUrl) {
		super(rs, dbUrl);
		fieldLoaded_ = false;
		fields_ = null;
	}

	public List<Field> getFields() {
		if (!fieldLoaded_) {
			fields_ = new ArrayList<Field>();

			DBUtil.DBResourceSet queryResult = null;
			try{
				String query = 
					"SELECT idField, name, type, parent, bitSize, modifier "
					+ "FROM Field "
					+ "WHERE parent=" + idTypeInfo_;
				queryResult = DBUtil.executeQuery(query, dbUrl_);
				while(queryResult.rs.next()) {
					fields_.add(new Field(queryResult.rs, this, dbUrl_));
				}
			} catch(SQLException e) { 
				logger_.error("[ERROR] failed to load Field for CompositeType("
						+ idTypeInfo_ + "): " + e);
			} finally {
				// The flag is set even when the query fails, so a failure is not retried and later
				// calls return the empty or partial list.
				fieldLoaded_ = true;
				try {
					DBUtil.close(queryResult);										
				} catch (SQLException e) {
					logger_.error("can't close handle", e);
				}
			}
		}

		return fields_;
	}

}
