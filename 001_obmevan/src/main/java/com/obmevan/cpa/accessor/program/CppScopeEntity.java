/*
 * Wraps one row of the Scope table as a namespace or class scope. The constructor copies the row's
 * columns. loadBasicScopeInfo issues the matching SELECT for one idScope, so its result rows carry
 * every column the constructor reads. getParent follows parentId_ lazily through ASTFactory and
 * caches the result. The two protected loaders query FunctionMap/FunctionInfo and TypeInfo for
 * entries whose parent is this scope, using dbUrl_ as the connection target.
 */
package com.obmevan.cpa.accessor.program;

import com.obmevan.accessor.IEntityIdentity;
import com.obmevan.accessor.model.program.IProgramEntity;
import com.obmevan.accessor.model.program.IScopeEntity;
import com.obmevan.accessor.model.visitor.TreeVisitor;
import com.obmevan.cpa.accessor.program.ast.ASTFactory;
import com.obmevan.util.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * CppScopeEntity<br>
 * Cプログラム実装：スコープ情報
 */
public class CppScopeEntity implements IScopeEntity {

	/** namespace */
	public static final String NAMESPACE = "namespace";
	/** クラス情報 */
	public static final String CLASS = "class";

	/** スコープ種別名 */
	private String scopeType_ = "";
	/** scope key */
	protected long idScope_ = 0;
	/** 名前 */
	private String name_ = "";
	/** 完全形名 */
	private String qualifiedName_ = "";
	/** 親スコープにあたるID */
	private long parentId_ = 0;
	/** 親スコープ */
	private CppScopeEntity parent_ = null;

	/** DB URL */
	protected String dbUrl_ = "";


	private static final Logger logger_ = Logger.getLogger(CppScopeEntity.class);


	/**
	 * gets idScope
	 */
	public long getIdScope() {
		return this.idScope_;
	}


	/**
	 * コンストラクタ<br>
	 * @param rs    ResultSet
	 * @param dbUrl DB URL
	 */
	public CppScopeEntity(ResultSet rs, String dbUrl) {
		// A failing column read is logged and stops the copy, so the fields after it keep their
		// defaults: empty strings, zero ids and an empty dbUrl_.
		try {
			// kind... 0:namespace 1:class
			this.setScopeType((int)rs.getLong("kind"));
			this.idScope_ = rs.getLong("idScope");
			this.name_ = rs.getString("name");
			this.qualifiedName_ = rs.getString("qualifiedName");
			this.parentId_ = rs.getLong("parent");
			this.dbUrl_ = dbUrl;
		} catch (SQLException e) {
			logger_.error("[ERROR] failed to construct CppScopeEntity: " + e);
		}
	}


	/**
	 * 種別名が定義されたパラメータから種別名をセット
	 * @param kind  種別
	 */
	private synchronized void setScopeType(final int kind) {
		switch(kind) {
		// kind... 0:namespace 1:class
		case 0:
			this.scopeType_ = CppScopeEntity.NAMESPACE;
			break;
		case 1:
			this.scopeType_ = CppScopeEntity.CLASS;
			break;
		// An unknown kind is only logged, leaving scopeType_ at its empty-string default.
		default:
			logger_.error("[ERROR] invalid Scope kind: " + kind);
			break;
		}
	}


	/**
	 * ScopeTypeNameを取得
	 * @return ScopeTypeName
	 */
	public synchronized String getScopeTypeName() {
		return this.scopeType_;
	}


	/**
	 * scopes
	 */
	public synchronized List<? extends IScopeEntity> getScopes() {
		throw new RuntimeException("not implemented yet");
	}


	@Override
	public synchronized CppScopeEntity getParent() {

		// A parentId_ of zero means there is no parent, and the method returns null. Otherwise the
		// first call loads the parent and later calls reuse it. If the factory returns null, the
		// cache stays empty and the next call queries again.
		if (this.parentId_ != 0 && this.parent_ == null) {
			this.parent_ = ASTFactory.createScope(this.parentId_, this.dbUrl_);
		}

		return this.parent_;
	}


	/**
	 * ProgramEntities
	 */
	public synchronized List<? extends IProgramEntity> getProgramEntities() {
		throw new RuntimeException("not implemented yet");
	}


	/**
	 * スコープ名の取得
	 * @return 名前
	 */
	public String getName() {
		return this.name_;
	}


	/**
	 * 完全修飾名の取得
	 * @return 完全修飾名
	 */
	public String getQualifiedName() {
		return this.qualifiedName_;
	}


	/**
	 * 基本情報をロード
	 * @param idScope ScopeID
	 * @param url     DB URL
	 * @return 検索結果. 失敗時はnull
	 */
	public static synchronized DBUtil.DBResourceSet loadBasicScopeInfo(long idScope, String url) {

		DBUtil.DBResourceSet queryResult = null;

		try {

			StringBuffer query = new StringBuffer();
			// The long id is appended directly, so for id 42 the statement ends with WHERE
			// idScope=42.
			query.append("SELECT idScope, name, qualifiedName, parent, kind FROM Scope WHERE idScope=");
			query.append(idScope);

			queryResult = DBUtil.executeQuery(query.toString(), url);

		} catch (SQLException e) {
			logger_.error("[ERROR] failed to load basic Scope: " + e);
		}

		// Null when the query threw; otherwise the caller receives the result set wrapper.
		return queryResult;

	}


	public synchronized String toString() {

		StringBuilder sb = new StringBuilder();

		sb.append("idScope: " + this.idScope_ + "\n");
		sb.append("Name: " + this.getName() + "\n");
		sb.append("QualifiedName: " + this.getQualifiedName() + "\n");

		return sb.toString();
	}


	/**
	 * Scope内のマッピング済みFunctionInfoを検索し，情報を取得
	 * @return FunctionInfoの情報. 失敗時はnull
	 */
	protected synchronized DBUtil.DBResourceSet loadFunctionInScope() {

		DBUtil.DBResourceSet queryResult = null;

		try {

			// The inner join keeps only functions that have at least one FunctionMap row. GROUP BY
			// idFunctionInfo collapses several map rows for the same function into one result row.
			String query = "SELECT FunctionMap.idFunctionInfo, signature FROM FunctionMap, FunctionInfo WHERE FunctionInfo.idFunctionInfo=FunctionMap.idFunctionInfo AND FunctionInfo.parent="
				+ this.idScope_ + " GROUP BY FunctionMap.idFunctionInfo";

			queryResult = DBUtil.executeQuery(query, this.dbUrl_);

		} catch (SQLException e) {
			logger_.error("[ERROR] failed to load FunctionInfo Ids in Scope(" + this.idScope_ + "): " + e);
		}

		return queryResult;

	}


	/** Scope内のTypeクラスをロード */
	protected synchronized DBUtil.DBResourceSet loadTypeInScope(final String condition) {

		DBUtil.DBResourceSet queryResult = null;

		try {

			// condition is appended verbatim after the parent id, so it must be empty or start
			// with a space and a connective. For scope 5 and " AND x=1" the query ends with WHERE
			// parent=5 AND x=1.
			String query = "SELECT idTypeInfo FROM TypeInfo WHERE parent="
				+ this.idScope_ + condition;

			queryResult = DBUtil.executeQuery(query, this.dbUrl_);

		} catch (SQLException e) {
			logger_.error("[ERROR] failed to load Class TypeInfos in Scope(" + this.idScope_ + "): " + e);
		}

		return queryResult;

	}


	@Override
	public synchronized IEntityIdentity getEntityIdentity() {
		throw new RuntimeException("not implemented yet");
	}


	public void visitTree(TreeVisitor visitor) {
		visitor.visit(this);
		visitor.leave(this);
	}

}
