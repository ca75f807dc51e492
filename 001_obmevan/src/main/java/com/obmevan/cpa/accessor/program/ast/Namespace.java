/*
 * Wraps a namespace scope row and lazily loads the functions, global variables and class types
 * that belong to it from the database at dbUrl_. Each getter queries only while its cached field
 * is still null. It hands the result set to ASTFactory to build the AST objects, stores the list,
 * and returns that stored list on later calls. The function and global-variable loaders log
 * SQLExceptions instead of throwing them, while the class loader only closes its handle and lets
 * exceptions pass.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.cpa.accessor.program.CppScopeEntity;
import com.obmevan.util.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Namespace extends CppScopeEntity {
  /////////////////////////////////////////////////////////////////////////////////
  // Constructors
  /////////////////////////////////////////////////////////////////////////////////
  public Namespace(ResultSet rs,String dbUrl) {
    super(rs,dbUrl);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();

    sb.append("-----------------Namespace-----------------");
    sb.append("\n");

    sb.append("ScopeType: ");
    sb.append(getScopeTypeName());
    sb.append("\n");

    sb.append("Name: ");
    sb.append(getName());
    sb.append("\n");

    sb.append("QualifiedName: ");
    sb.append(getQualifiedName());
    sb.append("\n");
    return sb.toString();
  }

  /////////////////////////////////////////////////////////////////////////////////
  // Methods
  /////////////////////////////////////////////////////////////////////////////////
  @Override
  public CppScopeEntity getParent() {
    return super.getParent();
  }

  public List<Function> getFunctions() {
    if (functions_ == null) {
      try {
        DBUtil.DBResourceSet functionIds = loadFunctionInScope();
        functions_ = ASTFactory.createFunctions(functionIds.rs,dbUrl_);
        DBUtil.close(functionIds);
      }
      catch(SQLException e) {
        // After a failure functions_ stays null, so this call returns null and the next call tries
        // the load again.
        logger_.error("[ERROR] Failed to load functions under namespace "
                      + getIdScope());
      }
    }
    return functions_;
  }

  public List<GlobalVariable> getGlobalVariables() {
    if (globalVariables_ == null) {
      DBUtil.DBResourceSet queryResult = null;

      try {
        // GROUP BY qualifiedName collapses rows that share a qualified name into one entry, so
        // duplicates under this namespace are not built twice.
        String query = "SELECT idGlobalVariable FROM GlobalVariable"
                       + " WHERE parentNamespace=" + idScope_
                       + " GROUP BY qualifiedName";

        queryResult = DBUtil.executeQuery(query, dbUrl_);
        globalVariables_
          = ASTFactory.createGlobalVariables(queryResult.rs,dbUrl_);
      }
      catch(SQLException e) {
        logger_.error("[ERROR] failed to load GlobalVariables in Scope("
                      + idScope_ + "): " + e);
      }
      finally {
        // The empty-list fallback means this getter never returns null, even if the factory
        // returned null. It also means a failed load is not retried on later calls.
        if (globalVariables_ == null) {
          globalVariables_ = new ArrayList<GlobalVariable>();
        }
        try {
          DBUtil.close(queryResult);
        }
        catch (SQLException e) {
          logger_.error("can't close handle",e);
        }
      }
    }
    return globalVariables_;
  }

  public List<ClassType> getClasses() {
    if (classes_ == null) {
      // Restricts the inherited scope lookup to rows whose kind equals Type.CLASS, which is 11.
      String queryCondition = " AND kind="+Type.CLASS;

      DBUtil.DBResourceSet resourceSet = null;
      try {
        resourceSet = loadTypeInScope(queryCondition);
        classes_ = ASTFactory.createClassTypes(resourceSet.rs,dbUrl_);
      }
      finally {
        try {
          DBUtil.close(resourceSet);
        }
        catch (SQLException e) {
          logger_.error("can't close handle",e);
        }
      }
    }
    return classes_;
  }

  /////////////////////////////////////////////////////////////////////////////////
  //Attributes
  /////////////////////////////////////////////////////////////////////////////////
  private List<Function> functions_ = null;
  private List<GlobalVariable> globalVariables_ = null;
  private List<ClassType> classes_ = null;

  private static final Logger logger_ = Logger.getLogger(Namespace.class);
}
