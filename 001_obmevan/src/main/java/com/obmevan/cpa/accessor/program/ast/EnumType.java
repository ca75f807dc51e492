/*
 * Gives an enum type its enumerators, which are loaded on the first call from Enumerator rows
 * keyed by this type's id. Each row's name and value become an Enumerator. The resulting list is
 * cached and returned on later calls.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.util.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class EnumType extends Type{

	List<Enumerator> enumerators_;

	/** logging facility */
	private static final Logger logger_ = Logger.getLogger(EnumType.class);

	public EnumType(ResultSet rs, String dbUrl) {
		super(rs, dbUrl);
		enumerators_ = null;
	}

	public List<Enumerator> getEnumerators() {
		DBUtil.DBResourceSet queryResult = null;

		try {
			if (enumerators_ == null) {
				String query = "SELECT name, value FROM Enumerator WHERE idTypeInfo=" + idTypeInfo_;
				queryResult = DBUtil.executeQuery(query, dbUrl_);
				ResultSet rs = queryResult.rs;
				while(rs.next()) {
					// The list is created only on the first row, and the finally block supplies an
					// empty list for the no-row and failure cases.
					if (enumerators_ == null)
						enumerators_ = new ArrayList<Enumerator>();
					enumerators_.add(new Enumerator(rs.getString("name"), rs.getLong("value")));
				}
			}
		} catch (SQLException e) {
			logger_.error("[ERROR] failed to get enumerators: " + e);
		} finally {
			// An empty result still caches an empty list, so a type with no enumerators is not
			// queried again.
			if (enumerators_ == null)
				enumerators_ = new ArrayList<Enumerator>();
			try {
				DBUtil.close(queryResult);										
			} catch (SQLException e) {
				logger_.error("can't close handle", e);
			}
		}

		return enumerators_;
	}

}
