/*
 * Reads the project's module groups from the database through an ORMLite connection and exposes
 * them as the root of the project tree. getGroups builds a DAO on each call and loads every Module
 * row; toString and visitTree both start from that list, so each call runs a new query. On a SQL
 * error the failure is logged and callers get null, which the printer and the tree walk both treat
 * as having no groups.
 */
package com.obmevan.cpa.accessor.project;

import com.obmevan.accessor.model.project.IProjectEntity;
import com.obmevan.accessor.model.visitor.TreeVisitor;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class CppProjectEntity implements IProjectEntity {
  
  private static final Logger logger_ = Logger.getLogger(CppProjectEntity.class);

  JdbcConnectionSource ormConnection_;

  public CppProjectEntity(JdbcConnectionSource ormConnection) {
    ormConnection_ = ormConnection;
  }
  
  ///////////////////////////////////////////////////////////////////
  /////////////////////////////////////////// IProjectEntity Methods
  @Override
  public synchronized List<OrmModuleGroupEntity> getGroups()
  {
    try {
      // A new DAO is created on every call, so there is no caching: two calls run two full queries
      // and return two separate lists.
      Dao<OrmModuleGroupEntity, ?> modules 
          = DaoManager.createDao(ormConnection_, OrmModuleGroupEntity.class);
      return modules.queryForAll();
    } catch (SQLException e) {
      logger_.error("[FAIL]Fail to load modules scopes", e);
    }
    // Reached only after a logged SQLException; callers must handle null, not an empty list.
    return null;
  }

  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////// Misc Utils
  public static final int INDENT = 4; 
  
  // XXX Potential performance issue
  public synchronized String toString(int indent)
  {
    StringBuffer buf = new StringBuffer();
    String indentation = "";
    // Builds the prefix one space at a time, so indent 8 gives eight spaces.
    for ( int i = 0; i < indent; ++i ) { indentation += " "; }
    
    List<OrmModuleGroupEntity> childs = getGroups();
    String sign = "";

    // A null result from a failed query and an empty table both give the hollow marker.
    if((childs != null) && (childs.size() > 0)) {
      sign = "\u25B6";  // filled right triangle
    } else {
      sign = "\u25B7";  // hollow right triangle
    }
    buf.append(indentation + sign + " ");
    buf.append("Project:\n");
    
    if(childs != null){   // fetch groups
      for ( OrmModuleGroupEntity entity : childs ) {
        buf.append(entity.toString(indent + INDENT));
      }
    }
    
    return buf.toString();
  }

  @Override
  public synchronized String toString()
  {
    return toString(0);
  }
  
  @Override
  public void visitTree(TreeVisitor visitor) {
    // If visit returns false the groups are skipped, but leave below still runs, so every visit is
    // paired with a leave.
    if ( visitor.visit(this)) {
      List<OrmModuleGroupEntity> childs = getGroups();
      if ( childs != null ) {
        for ( OrmModuleGroupEntity entity : childs ) {
          entity.visitTree(visitor);
        }
      }
    }
    visitor.leave(this);
  }
}
