/*
 * Reads a C++ program model stored in a relational database through two paths that share one
 * database URL. One path uses raw JDBC queries, run through DBUtil.executeQuery or DriverManager,
 * and hands the result sets to ASTFactory to build AST objects such as scopes, functions and
 * types. The other path uses ORMLite DAOs on the shared ormConnection to read scope,
 * include-relation and function rows. The constructor opens the ORM connection; release clears the
 * DAO cache, closes the connection and drops the cached project entity, so ORM-based calls belong
 * between those two. Most query methods log an SQLException and return null or an empty collection
 * instead of throwing.
 */
package com.obmevan.cpa.accessor;

import com.obmevan.accessor.IExtendedAccessor;
import com.obmevan.accessor.IMetricSelection;
import com.obmevan.accessor.IProgramModelAccessor;
import com.obmevan.accessor.model.metric.IMetricGroup;
import com.obmevan.accessor.model.metric.IMetricSelector;
import com.obmevan.accessor.model.metric.MetricGroupTarget;
import com.obmevan.accessor.model.metric.MetricInfo;
import com.obmevan.cpa.accessor.metric.CppMetricGroup;
import com.obmevan.cpa.accessor.program.CppScopeEntity;
import com.obmevan.cpa.accessor.program.OrmCppFunctionProgramEntity;
import com.obmevan.cpa.accessor.program.OrmCppScopeEntity;
import com.obmevan.cpa.accessor.program.ast.ASTFactory;
import com.obmevan.cpa.accessor.program.ast.ClassScope;
import com.obmevan.cpa.accessor.program.ast.ClassType;
import com.obmevan.cpa.accessor.program.ast.Function;
import com.obmevan.cpa.accessor.program.ast.FunctionInfo;
import com.obmevan.cpa.accessor.program.ast.GlobalVariable;
import com.obmevan.cpa.accessor.program.ast.Namespace;
import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.cpa.accessor.project.CppProjectEntity;
import com.obmevan.cpa.accessor.project.OrmIncludeRelation;
import com.obmevan.cpa.accessor.project.OrmModuleGroupEntity;
import com.obmevan.cpa.accessor.relation.CppRelationData;
import com.obmevan.util.DBUtil;
import com.obmevan.util.StringUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class CppProgramModelAccessor implements IProgramModelAccessor {
	/**
	 * JDBC URL used to open the ORM connection, and passed again to DBUtil, DriverManager and
	 * ASTFactory for every raw query.
	 */
	private String dbUrl_ = null;
	private final Logger logger_ = Logger.getLogger(CppProgramModelAccessor.class);
	/**
	 * Shared ORMLite connection source behind every DAO-based method and the project entity;
	 * release sets it to null.
	 */
	public JdbcConnectionSource ormConnection = null;
	
	/**
	 * Created lazily by getProjectEntity and reset to null by release.
	 */
	private CppProjectEntity projectEntity_;
	
	/**
	 * Values of the Scope.kind column; getNamespaces writes kind=0 directly into its SQL instead
	 * of using this constant.
	 */
	private static final int SCOPE_KIND_NAMESPACE = 0;
	private static final int SCOPE_KIND_CLASS = 1;
	
	/**
	 * Joins FunctionInfo to Scope through the parent column and keeps only class-kind scopes, so a
	 * function nested in a namespace or with no parent yields no row and null; otherwise
	 * ASTFactory builds the scope from its id.
	 */
	public ClassScope getParentClassScope(long idFunctionInfo) {
		DBUtil.DBResourceSet resourceSet = null;
		try {
			StringBuilder query = new StringBuilder()
			.append("SELECT B.idScope as parentScope FROM FunctionInfo as A, Scope as B WHERE ")
			.append( " A.idFunctionInfo == " ).append( idFunctionInfo ).append( " ")
			.append("AND ").append(" A.parent == B.idScope AND B.kind == ")
			.append(SCOPE_KIND_CLASS);
			resourceSet = DBUtil.executeQuery(query.toString(), dbUrl_);
			final ResultSet rs = resourceSet.rs;
			// No row means either the function id is unknown or its parent is not a class scope.
			if(!rs.next()){
				return null;
			}
			
			long parentScope =  rs.getLong("parentScope");
		
			final CppScopeEntity cppScopeEntity = ASTFactory.createScope(parentScope,dbUrl_);
			// getLong returns 0 for SQL NULL, so 0 is treated as no parent; the instanceof test
			// guards the cast below.
			if(parentScope==0||!(cppScopeEntity instanceof ClassScope)){
				return null;
			}
			
			ClassScope result = (ClassScope)cppScopeEntity;
		
			return result;
		} catch ( SQLException e ) {
			logger_.error( "[FAIL]Fail to load parent of function:'" + idFunctionInfo,e);
			return null;
		}finally{
			try {
				DBUtil.close(resourceSet);
			} catch (SQLException e) {
				logger_.error("can't close db handle",e);
			}
		}
		
		
	}

	/**
	 * Unlike getParentClassScope, reads the raw parent id without filtering by kind and decides by
	 * the object ASTFactory builds: a ClassScope gives null, a Namespace is returned, and any
	 * other scope type leaves result null.
	 */
	public Namespace getParentNamespace(long idFunctionInfo){
		Namespace result = null;
		DBUtil.DBResourceSet functionInfoResourceSet = null;
		try {
			functionInfoResourceSet = DBUtil.executeQuery("SELECT parent FROM FunctionInfo WHERE idFunctionInfo=" + idFunctionInfo, dbUrl_);
			final ResultSet rs = functionInfoResourceSet.rs;
			if(!rs.next()){
				return null;
			}

			final long idParent = rs.getLong("parent");
			// The parent column maps NULL to 0 through getLong, so 0 means a function with no
			// enclosing scope.
			if(idParent == 0){
				return null;
			}
			
			
			
			final CppScopeEntity scope = ASTFactory.createScope(idParent,dbUrl_);
			if(scope==null){
				return null;
			}
			
			// A member function's parent is a class, which this method reports as no namespace.
			if(scope instanceof ClassScope){
				return null;
			}
			
			if(scope instanceof Namespace){
				result = (Namespace)scope; 
			}
		} catch ( SQLException e ) {
			logger_.error( "[FAIL]Fail to load parent of function:'" + idFunctionInfo,e);
		}finally{
			try {
				DBUtil.close(functionInfoResourceSet);
			} catch (SQLException e) {
				logger_.error("can't close db handle",e);
			}
		}
		
		return result;
	}
	
	/**
	 * Three-way join from the function to its class-kind parent scope and on to the TypeInfo row
	 * whose assocScope is that scope, so it returns the class's type rather than its scope; the
	 * query is built outside the try because building it cannot throw SQLException.
	 */
	public ClassType getParentClassType(long idFunctionInfo){
		final StringBuilder query = new StringBuilder()
		.append("SELECT C.idTypeInfo as classType FROM FunctionInfo as A, Scope as B, TypeInfo as C WHERE ")
		.append( " A.idFunctionInfo = " ).append( idFunctionInfo ).append( " ")
		.append("AND ").append(" A.parent == B.idScope ").append("AND ")
		.append(" B.kind == ").append(SCOPE_KIND_CLASS).append(" AND B.idScope == C.assocScope");

		long idParent = 0;
		DBUtil.DBResourceSet resourceSet = null;
		try {
			
			resourceSet = DBUtil.executeQuery( query.toString(), dbUrl_);
			final ResultSet rs = resourceSet.rs;
			if(!rs.next()){
				return null;
			}
			idParent =  rs.getLong("classType");
			
		} catch (SQLException e) {
			logger_.error( "can load ",e);
			return null;
		}finally{
			try {
				DBUtil.close(resourceSet);
			} catch (SQLException e) {
				logger_.error("can't close db handle",e);
			}
		}
		
		// Checked after the finally block, so the result set is already closed when
		// ASTFactory.createClassType is called; 0 again stands for a NULL column.
		if( idParent == 0 ) {
			return null;
		}

			
		return ASTFactory.createClassType(idParent,dbUrl_);
	}
	
	
	/**
	 * Opens the ORM connection immediately; a failure is logged and rethrown as a
	 * RuntimeException, so construction fails instead of yielding an accessor without a
	 * connection.
	 */
	public CppProgramModelAccessor(final String dbPath) {
		this.dbUrl_ = dbPath;
		try {
			this.ormConnection = new JdbcConnectionSource(this.dbUrl_);
		} catch (SQLException e) {
			logger_.error("can't connect orm connection = " + this.dbUrl_, e);
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public CppMetricGroup getMetricGroup() {
		throw new RuntimeException("not implemented yet");
	}

	@Override
	public CppRelationData getRelationData() {
		throw new RuntimeException("not implemented yet");
	}

	/**
	 * Builds the project entity on first use over the current ORM connection and returns the same
	 * instance until release resets it; there is no synchronization.
	 */
	@Override
	public CppProjectEntity getProjectEntity() {
		if( this.projectEntity_ == null){
			this.projectEntity_ = new CppProjectEntity(this.ormConnection);
		}
		return this.projectEntity_;
	}
	
	/**
	 * Root scopes across all modules are the rows whose parent column is NULL; each call obtains
	 * its DAO from DaoManager, which keeps DAOs cached until clearCache or release.
	 */
	@Override
	public List<OrmCppScopeEntity> getScopes() {		
		try{
			final Dao<OrmCppScopeEntity,?> scopes = DaoManager.createDao(this.ormConnection, OrmCppScopeEntity.class);
			return scopes.queryBuilder().where().isNull("parent").query();
		}catch(SQLException e){
			logger_.error("[FAIL]Fail to load root scopes",e);
		}
		return null;
	}
	/**
	 * Same root-scope query restricted to one module's id; module must not be null because getId
	 * is called on it.
	 */
	public List<OrmCppScopeEntity> getScopes(OrmModuleGroupEntity module) {		
		try{
			final Dao<OrmCppScopeEntity,?> scopes = DaoManager.createDao(this.ormConnection, OrmCppScopeEntity.class);
			return scopes.queryBuilder().where().isNull("parent").and().eq("idModule", module.getId()).query();
		}catch(SQLException e){
			logger_.error("[FAIL]Fail to load root scopes",e);
		}
		return null;
	}
	/**
	 * Returns every namespace scope of the module at any depth, since no parent condition is
	 * applied; getNamespaceScopes returns only the top-level ones.
	 */
	public List<OrmCppScopeEntity> getNamespaceEntireScopes(OrmModuleGroupEntity module) {		
		try{
			final Dao<OrmCppScopeEntity,?> scopes = DaoManager.createDao(this.ormConnection, OrmCppScopeEntity.class);
			return scopes.queryBuilder().where().eq("idModule", module.getId()).and().eq("kind", SCOPE_KIND_NAMESPACE).query();
		}catch(SQLException e){
			logger_.error("[FAIL]Fail to load namespace scopes",e);
		}
		return null;
	}
	
	/**
	 * Top-level namespaces of the module: NULL parent plus namespace kind.
	 */
	public List<OrmCppScopeEntity> getNamespaceScopes(OrmModuleGroupEntity module) {	
		try{
			final Dao<OrmCppScopeEntity,?> scopes = DaoManager.createDao(this.ormConnection, OrmCppScopeEntity.class);
			return scopes.queryBuilder().where().isNull("parent").and().eq("idModule", module.getId()).and().eq("kind", SCOPE_KIND_NAMESPACE).query();
		}catch(SQLException e){
			logger_.error("[FAIL]Fail to load root namespace scopes",e);
		}
		return null;
	}
	
	/**
	 * Top-level class scopes of the module: NULL parent plus class kind.
	 */
	public List<OrmCppScopeEntity> getClassScopes(OrmModuleGroupEntity module) {	
		try{
			final Dao<OrmCppScopeEntity,?> scopes = DaoManager.createDao(this.ormConnection, OrmCppScopeEntity.class);
			return scopes.queryBuilder().where().isNull("parent").and().eq("idModule", module.getId()).and().eq("kind", SCOPE_KIND_CLASS).query();
		}catch(SQLException e){
			logger_.error("[FAIL]Fail to load root class scopes",e);
		}
		return null;
	}
	
	/**
	 * Every nested scope of the module, whatever its kind; together with getScopes(module) this
	 * covers each scope of that module exactly once.
	 */
	public List<OrmCppScopeEntity> getSubScopes(OrmModuleGroupEntity module) {	
		try{
			final Dao<OrmCppScopeEntity,?> scopes = DaoManager.createDao(this.ormConnection, OrmCppScopeEntity.class);
			return scopes.queryBuilder().where().isNotNull("parent").and().eq("idModule", module.getId()).query();
		}catch(SQLException e){
			logger_.error("[FAIL]Fail to load not root scopes",e);
		}
		return null;
	}
	
	/**
	 * Nested namespace scopes only, the complement of getNamespaceScopes within
	 * getNamespaceEntireScopes.
	 */
	public List<OrmCppScopeEntity> getNamespaceSubScopes(OrmModuleGroupEntity module) {	
		try{
			final Dao<OrmCppScopeEntity,?> scopes = DaoManager.createDao(this.ormConnection, OrmCppScopeEntity.class);
			return scopes.queryBuilder().where().isNotNull("parent").and().eq("idModule", module.getId()).and().eq("kind", SCOPE_KIND_NAMESPACE).query();
		}catch(SQLException e){
			logger_.error("[FAIL]Fail to load not root namespace scopes",e);
		}
		return null;
	}
	
	/**
	 * Nested class scopes only, i.e. classes declared inside another scope.
	 */
	public List<OrmCppScopeEntity> getClassSubScopes(OrmModuleGroupEntity module) {	
		try{
			final Dao<OrmCppScopeEntity,?> scopes = DaoManager.createDao(this.ormConnection, OrmCppScopeEntity.class);
			return scopes.queryBuilder().where().isNotNull("parent").and().eq("idModule", module.getId()).and().eq("kind", SCOPE_KIND_CLASS).query();
		}catch(SQLException e){
			logger_.error("[FAIL]Fail to load not root class scopes",e);
		}
		return null;
	}
	
	/**
	 * Loads every include relation row with no filtering, so the list can be large.
	 */
	public List<OrmIncludeRelation> getIncludeRelations() {
		try{
			final Dao<OrmIncludeRelation,?> includes = DaoManager.createDao(this.ormConnection, OrmIncludeRelation.class);
			return includes.queryForAll();
		}catch(SQLException e){
			logger_.error("[FAIL]Fail to load all include relations",e);
		}
		return null;
	}
	
	/**
	 * Matches rows whose child column equals childId, giving the relations in which that file is
	 * the included one; their parent side names the includers.
	 */
	public List<OrmIncludeRelation> getIncluderRelations(long childId) {
		try{
			final Dao<OrmIncludeRelation,?> includes = DaoManager.createDao(this.ormConnection, OrmIncludeRelation.class);
			return includes.queryBuilder().where().eq("child", childId).query();
		}catch(SQLException e){
			logger_.error("[FAIL]Fail to load includer relations",e);
		}
		return null;
	}
	
	/**
	 * Looks the row up by primary key through ORMLite; queryForId gives null when no row matches,
	 * so a missing id and a logged SQL failure both reach the caller as null.
	 */
	public OrmCppFunctionProgramEntity getRawFunctionInfo(long idFunctionInfo) {
		try{
			final Dao<OrmCppFunctionProgramEntity,Long> functions = DaoManager.createDao(this.ormConnection, OrmCppFunctionProgramEntity.class);
			return functions.queryForId(idFunctionInfo);
		}catch(SQLException e){
			logger_.error("[FAIL]Fail to load function info",e);
		}
		return null;
	}
	
	/**
	 * Matches rows whose parent column equals includerId, giving what that file includes; the
	 * mirror of getIncluderRelations.
	 */
	public List<OrmIncludeRelation> getIncludedRelations(long includerId) {
		try{
			final Dao<OrmIncludeRelation,?> includes = DaoManager.createDao(this.ormConnection, OrmIncludeRelation.class);
			return includes.queryBuilder().where().eq("parent", includerId).query();
		}catch(SQLException e){
			logger_.error("[FAIL]Fail to load includer relations",e);
		}
		return null;
	}
	
	@Override
	public List<IMetricGroup> findTargetMetricGroups(MetricGroupTarget metricGroupTarget) {
		throw new RuntimeException("not implemented yet");
	}


	@Override
	public IMetricSelection select(IMetricSelector selector) {
		throw new RuntimeException("not implemented yet");
	}

	@Override
	public List<MetricGroupTarget> getMetricGroupTargets() {
		throw new RuntimeException("not implemented yet");
	}
	@Override
	public Set<MetricInfo> getMetricInformationFor(MetricGroupTarget metricGroupTarget) {
		throw new RuntimeException("not implemented yet");
	}

	@Override
	public String getWorkingDirectory() {
		return null;
	}

	/**
	 * Drops ORMLite's DAO cache so later calls build fresh DAOs; the connection itself stays open.
	 */
	public void clearCache(){
		DaoManager.clearCache();
	}
	
	/**
	 * Clears the DAO cache before closing the connection so no cached DAO stays bound to the
	 * closed source, then nulls the connection and project entity; afterwards the accessor is not
	 * meant for further ORM queries, and a close failure is rethrown as a RuntimeException.
	 */
	@Override
	public void release(){
		try {
			DaoManager.clearCache();
			this.ormConnection.close();
			System.gc();
			this.ormConnection = null;
			this.projectEntity_ = null;
		} catch (SQLException e) {
			logger_.error("can't close orm connection",e);
			throw new RuntimeException(e);
		}
	}
	
	@Deprecated
	public Collection<Function> getFunctions(long idTranslationUnit) {
		DBUtil.DBResourceSet queryResult = null;
		try {
			StringBuilder query = new StringBuilder();
			query.append("SELECT FunctionMap.idFunctionInfo FROM FunctionMap, FunctionInfo WHERE FunctionInfo.idFunctionInfo=FunctionMap.idFunctionInfo AND FunctionInfo.idTranslationUnit=");
			query.append( idTranslationUnit );
			query.append(" GROUP BY FunctionMap.idFunctionInfo");
			queryResult = DBUtil.executeQuery(query.toString(), this.dbUrl_);
			// ASTFactory consumes the result set here, before the finally block closes it.
			List<Function> result = ASTFactory.createFunctions( queryResult.rs,  this.dbUrl_);
			return result;
		} catch (SQLException e) {
			logger_.error( "[ERROR] failed to load Functions in TranslationUnit(" + idTranslationUnit + "): ", e );
		}finally{
			try {
				DBUtil.close(queryResult);
			} catch (SQLException e) {
				logger_.error("can't close db handle",e);
			}
		}
		return new ArrayList<Function>();
	}
	
	/**
	 * GROUP BY qualifiedName keeps one row per qualified name, so two rows with the same qualified
	 * name in one translation unit produce a single GlobalVariable; a failure yields an empty
	 * list.
	 */
	public Collection<GlobalVariable> getGlobalVariables( long idTranslationUnit ) {
		DBUtil.DBResourceSet queryResult = null;
		try {
			StringBuilder query = new StringBuilder();
			query.append("SELECT idGlobalVariable, type, idTranslationUnit, idSourceFile, name, qualifiedName, flag, line FROM GlobalVariable WHERE idTranslationUnit=");
			query.append( idTranslationUnit );
			query.append(" GROUP BY qualifiedName");
			queryResult = DBUtil.executeQuery(query.toString(), this.dbUrl_);
			// The rows are turned into objects while the result set is still open.
			Collection<GlobalVariable> result = createGlobalVariables( queryResult.rs );
			return result;
		} catch (SQLException e) {
			logger_.error( "[ERROR] failed to load global variables in T/U #" + idTranslationUnit + ": " + e );
		}finally{
			try {
				DBUtil.close(queryResult);
			} catch (SQLException e) {
				logger_.error("can't close db handle",e);
			}
		}
		return new ArrayList<GlobalVariable>();
	}
	
	public FunctionInfo getFunctionInfo(long idFunctionInfo) {
		// Delegates straight to ASTFactory with this accessor's URL.
		return ASTFactory.createFunctionInfo( idFunctionInfo,  this.dbUrl_);
	}
	
	/**
	 * Looks up a function by its signature hash within one translation unit using bound
	 * parameters; it opens its own DriverManager connection, which closeStatement releases in the
	 * finally block.
	 */
	public FunctionInfo getFunctionInfo( long idTranslationUnit, String key ) {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			String query = "SELECT idFunctionInfo FROM FunctionMap WHERE signatureHash=? AND idTranslationUnit=?";
			connection = DriverManager.getConnection( this.dbUrl_ );
			statement = connection.prepareStatement( query );
			statement.setString( 1, key );
			statement.setLong( 2, idTranslationUnit );
			rs = statement.executeQuery();
			FunctionInfo result = ASTFactory.createFunctionInfo( rs.getLong(1),  this.dbUrl_);
			return result;
		} catch (SQLException e) {
			logger_.error("[ERROR] failed to load FunctionInfo w/ key \"" + key + "\" in T/U #" + idTranslationUnit + ": " + e );
			return null;
		}finally{
			closeStatement( rs, statement, connection );
		}
	}
	
	/**
	 * Same deduplicated query as getFunctions, but builds FunctionInfo objects instead of Function
	 * objects.
	 */
	public Collection<FunctionInfo> getFunctionInfos(long idTranslationUnit) {
		DBUtil.DBResourceSet queryResult = null;
		try {
			StringBuilder query = new StringBuilder();
			query.append("SELECT FunctionMap.idFunctionInfo FROM FunctionMap, FunctionInfo WHERE FunctionInfo.idFunctionInfo=FunctionMap.idFunctionInfo AND FunctionInfo.idTranslationUnit=");
			query.append( idTranslationUnit );
			query.append(" GROUP BY FunctionMap.idFunctionInfo");
			queryResult = DBUtil.executeQuery( query.toString(), this.dbUrl_ );
			List<FunctionInfo> result = ASTFactory.createFunctionInfos( queryResult.rs, this.dbUrl_ );
			return result;
		} catch (SQLException e) {
			logger_.error( "[ERROR] failed to load Functions in TranslationUnit(" + idTranslationUnit + "): ", e );
		}finally{
			try {
				DBUtil.close(queryResult);
			} catch (SQLException e) {
				logger_.error("can't close db handle",e);
			}
		}
		return new ArrayList<FunctionInfo>();
	}
	
	public Collection<Namespace> getNamespaces(long idModule) {
		DBUtil.DBResourceSet queryResult = null;
		ArrayList<Namespace> namespaces = new ArrayList<Namespace>();
		try {
			// Top-level namespaces of the module; GROUP BY qualifiedName merges a namespace
			// declared in several translation units into one row, so each qualified name appears
			// once.
			String query = "SELECT idScope FROM Scope, Module WHERE kind=0 AND Module.idModule=" + idModule + " AND Scope.idModule=Module.idModule AND parent IS NULL GROUP BY qualifiedName";
			queryResult = DBUtil.executeQuery( query, this.dbUrl_ );
			// On failure the empty list created above is returned instead of null.
			namespaces = ASTFactory.createNamespaces( queryResult.rs, this.dbUrl_);
		} catch (SQLException e) {
			logger_.error( "[ERROR] failed to load Namespaces in Module(" + idModule + "): " + e );
		}finally{
			try {
				DBUtil.close(queryResult);
			} catch (SQLException e) {
				logger_.error("can't close db handle",e);
			}
		}
		return namespaces;
	}
	
	/**
	 * Exact match on the type code within one translation unit; every matching TypeInfo row
	 * becomes a Type.
	 */
	public Collection<Type> searchType( String code, long idTranslationUnit ) {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			String query = "SELECT idTypeInfo FROM TypeInfo WHERE code=? AND idTranslationUnit=?";
			connection = DriverManager.getConnection( this.dbUrl_ );
			statement = connection.prepareStatement( query );
			statement.setString( 1, code );
			statement.setLong( 2, idTranslationUnit );
			rs = statement.executeQuery();
			List<Type> result = ASTFactory.createTypes(rs, this.dbUrl_);
			return result;
		} catch (SQLException e) {
			logger_.error("[ERROR] failed to search TypeInfo(\"" + code + "\" in T/U #" + idTranslationUnit + "): " + e);
		}finally{
			closeStatement( rs, statement, connection );
		}
		// Collections.EMPTY_LIST is the raw, immutable shared empty list, so callers cannot add to
		// the failure result.
		return Collections.EMPTY_LIST;
	}
	
	@Override
	public void initialize() {
	}
	
	// *******************************************************
	// private methods
	
	private void closeStatement( ResultSet rs, PreparedStatement statement, Connection connection ) {
		try {
			if( rs != null ) {
				rs.close();
			}
		} catch (SQLException e) {
			logger_.error("can't close db handle",e);
		}
		try {
			if( statement != null ) {
				statement.close();
			}
		} catch (SQLException e) {
			logger_.error("can't close db handle",e);
		}
		try {
			if( connection != null ) {
				connection.close();
			}
		} catch (SQLException e) {
			logger_.error("can't close db handle",e);
		}
	}
	
	/**
	 * Each row is passed to the GlobalVariable constructor, which reads the current cursor
	 * position; an SQLException ends the loop and the objects built so far are returned.
	 */
	private Collection<GlobalVariable> createGlobalVariables( ResultSet idGlobalVariables ) {
		ArrayList<GlobalVariable> globalVariables = new ArrayList<GlobalVariable>();
		try {
			while( idGlobalVariables.next() ){
				globalVariables.add( new GlobalVariable( idGlobalVariables,  this.dbUrl_));
			}
		} catch (SQLException e) {
			logger_.error("[ERROR] failed to create GlobalVariables: " + e );
		}
		return globalVariables;
	}
	
	/**
	 * Convenience form with no filter, so every matching function is returned.
	 */
	public Collection<FunctionInfo> getPossibleFactoryFunctions( Type targetType , boolean isStrictMode){
		return getPossibleFactoryFunctions( targetType, null , isStrictMode );
	}
	
	/**
	 * Finds functions whose return type matches targetType among translation units of active
	 * modules; strict mode compares type codes exactly, while non-strict mode collects the
	 * normalizeTypeName of each TypeInfo row whose code equals the target code and accepts any
	 * return type sharing one of those names, so types with differing codes can also match.
	 */
	public Collection<FunctionInfo> getPossibleFactoryFunctions( Type targetType, IFunctionFilter filter , boolean isStrictMode){
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		String activeModuleIds = "";
		List<OrmModuleGroupEntity> moduleGroups = this.getProjectEntity().getGroups();
		// Builds a comma-separated id list for the SQL IN clause; for example active modules 3 and
		// 7 give "3,7,".
		for(OrmModuleGroupEntity module : moduleGroups){
			if(module.isActive()){
				activeModuleIds += module.getId() + ",";
			}
		}
		// trailing id 0 keeps the IN list valid when no module is active
		activeModuleIds += "0";
		
		try {
			// Only the type code is bound as a parameter; the module ids are written into the
			// query text.
			final String targetTypeCode = targetType.getTypeCode();
			final String query;
			if(isStrictMode){
				query = "select idFunctionInfo from functioninfo where [returnType] in ( select idTypeInfo from typeinfo as type where type.[code] in (select type.[code] from typeinfo as type where type.[code] == ?) "
				+ "AND type.[idTranslationUnit] in (SELECT idTranslationUnit FROM TranslationUnit WHERE idModule in ("
				+ activeModuleIds.toString()
				+ ")) );  ";
			}else{
				query = "select idFunctionInfo from functioninfo where [returnType] in ( select idTypeInfo from typeinfo as type where type.[normalizeTypeName] in (select type.[normalizeTypeName] from typeinfo as type where type.[code] == ?) "
				+ "AND type.[idTranslationUnit] in (SELECT idTranslationUnit FROM TranslationUnit WHERE idModule in ("
				+ activeModuleIds.toString()
				+ ")) );  ";
			}
			final List<FunctionInfo> result = new ArrayList<FunctionInfo>();
			connection = DriverManager.getConnection(this.dbUrl_);
			statement = connection.prepareStatement(query);
			statement.setString(1, targetTypeCode);
			rs = statement.executeQuery();
			// Each returned id is turned into a FunctionInfo by a separate ASTFactory call.
			while(rs.next()){
				result.add(ASTFactory.createFunctionInfo(rs.getLong("idFunctionInfo"), this.dbUrl_));
			}
			// A filter returning true from needFiltering drops that function; a null filter keeps
			// everything.
			if(filter != null){
				final List<FunctionInfo> filtered = new ArrayList<FunctionInfo>();
				for(final FunctionInfo function : result){
					if(!filter.needFiltering(function)){
						filtered.add(function);
					}
				}
				return filtered;
			}
			return result;
		} catch (SQLException e) {
			// Logged and followed by the shared empty list returned after the finally block has
			// closed the resources.
			logger_.error("[ERROR] failed to collect possible factory function for " + targetType.getTypeCode() + " : "+ e );
		}finally{
			closeStatement(rs, statement, connection);
		}
		return Collections.EMPTY_LIST;
	}

	/**
	 * Reports that no file can be analyzed by this accessor.
	 */
	@Override
	public boolean canAnalyze(File file) {
		return false;
	}

	@Override
	public void putExtendedAccessor(String key, IExtendedAccessor extendedAccessor) {
		throw new RuntimeException("not yet implemented!");
	}

	@Override
	public IExtendedAccessor getExtendedAccessor(String key) {
		throw new RuntimeException("not yet implemented!");
	}

	@Override
	public boolean clearAnalysisData() {
		throw new RuntimeException("not yet implemented!");
	}

}
