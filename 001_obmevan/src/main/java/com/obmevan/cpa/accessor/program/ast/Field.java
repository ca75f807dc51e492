/*
 * Represents a member field built from a Field row holding id, name, type id, parent, bit size and
 * modifier. One constructor takes the parent type; the other builds the parent from the row's
 * parent id through ASTFactory. Both fill the entity through the private initialize, which derives
 * the qualified name from the parent. The field's own type is resolved lazily from the stored type
 * id. loadBasicFieldInfo runs the same column query for one id so a caller can build a Field from
 * its result.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.cpa.accessor.program.CppProgramEntity;
import com.obmevan.util.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class Field extends CppProgramEntity{

	private long typeId_;
	private Type type_;

	private Type parent_;
	private int bitSize_;

	private Modifier modifier_;

	/** logging facility */
	private static final Logger logger_ = Logger.getLogger(Field.class);

	public Field(ResultSet rs, Type parent, String dbUrl) { 
		typeId_ = 0;
		type_ = null;

		parent_ = null;
		bitSize_ = 0;

		modifier_ = null;

		initialize(rs, parent, dbUrl);
	}

	public Field(ResultSet rs, String dbUrl) {

		typeId_ = 0;
		type_ = null;

		parent_ = null;
		bitSize_ = 0;

		modifier_ = null;

		try {
			// create Parent
			Type parent = ASTFactory.createType(rs.getLong("parent"), dbUrl);
			initialize(rs, parent, dbUrl);		
		} catch (SQLException e) {
			logger_.error("[ERROR] failed to construct Field w/o parent: " + e);
		}
	}		

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("------------Field------------");
		sb.append("\n");
		sb.append("typeId: " + typeId_);
		sb.append("\n");
		if (parent_ != null) {
			sb.append("parentId: " + parent_.getId());
			sb.append("\n");			
		}
		sb.append("bitSize: " + bitSize_);
		sb.append("\n");
		if (modifier_ != null) {
			sb.append("Modifier: " + modifier_.toString());
			sb.append("\n");
		}
		return sb.toString();
	}

	private void initialize(ResultSet rs, Type parent, String dbUrl) {
		try {
			String name = rs.getString("name");
			// Example: parent "ns::Point" and name "x" give "ns::Point::x".
			String qualifiedName = parent.getEntityIdentity().getQualifiedName() + "::" + name; 

			initialize(rs.getLong("idField"), parent.getTranslationUnitId(),
					0, name, qualifiedName, 0, 0, 2, dbUrl);
			typeId_ = rs.getLong("type");

			parent_ = parent;
			// The column is read as long and narrowed to int, so a value outside int range would
			// wrap.
			bitSize_ = (int)rs.getLong("bitSize");

			modifier_ = new Modifier(rs.getString("modifier"));
		} catch(SQLException e) {
			logger_.error("[ERROR] failed to construct Field: " + e);
		}
	}

	public Type getParent() {
		return parent_;
	}
	public String getName() {
		return this.getEntityIdentity().getSimpleName();
	}

	public String getQualifiedName() {
		return this.getEntityIdentity().getQualifiedName();
	}

	public Type getType() {
		if (type_ == null) {
			// The type is created on first use and cached; if the factory returns null, the next
			// call tries again.
			type_ = ASTFactory.createType(typeId_, dbUrl_);
		}
		return type_;
	}

	public int getBitSize() { return bitSize_; }

	/**
	 * These calls expect a fully built field, because modifier_ stays null when initialize fails
	 * before reading the modifier.
	 */
	public boolean isPublic() 		{ return modifier_.isPublic(); }
	public boolean isProtected()	{ return modifier_.isProtected(); }
	public boolean isPrivate()		{ return modifier_.isPrivate(); }

	/**
	 * Returns the open result set, which the caller must advance and close, or null when the query
	 * fails.
	 */
	public static DBUtil.DBResourceSet loadBasicFieldInfo(long idField, String dbUrl) {
		DBUtil.DBResourceSet queryResult = null;
		try {
			String query = 
				"SELECT idField, name, type, parent, bitSize, modifier "
				+ "FROM Field "
				+ "WHERE idField=" + idField;
			queryResult = DBUtil.executeQuery(query, dbUrl);

		} catch(SQLException e) {
			logger_.error("[ERROR] failed to load basic Field: " + e);
			queryResult = null;
		}
		return queryResult;
	}

}
