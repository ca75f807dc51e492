/*
 * Maps a Module row to a group in the project tree, holding its scopes and translation units as
 * lazily loaded foreign collections. The first call to getAllScopes or getFileEntities copies the
 * collection into a list that later calls reuse, so database changes made after that are not seen.
 * This group has no subgroups, so the tree below a module is made of its top-level scopes and its
 * translation units. toString, visitAll and visitTree all go through the cached translation unit
 * list.
 */
package com.obmevan.cpa.accessor.project;

import com.obmevan.accessor.model.program.IScopeEntity;
import com.obmevan.accessor.model.project.IFileEntity;
import com.obmevan.accessor.model.project.IGroupEntity;
import com.obmevan.accessor.model.visitor.TreeVisitor;
import com.obmevan.cpa.accessor.program.OrmCppFunctionProgramEntity;
import com.obmevan.cpa.accessor.program.OrmCppScopeEntity;
import com.obmevan.cpa.accessor.program.OrmCppVariableProgramEntity;
import com.obmevan.cpa.accessor.util.LazyFetcher;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

@DatabaseTable(tableName = "Module")
public class OrmModuleGroupEntity implements IGroupEntity {
  private final Logger      logger_     = Logger.getLogger(OrmModuleGroupEntity.class);

  @DatabaseField(id = true, columnName = "idModule")
  private long          idModule;
  
  @DatabaseField(columnName = "name")
  private String        moduleName;
  
  @DatabaseField(columnName = "isActive")
  private boolean       isActive;
  
  /**
   * With eager=false, each iteration goes back to the database; the list below keeps one copied
   * snapshot.
   */
  @ForeignCollectionField(eager=false)
  private ForeignCollection<OrmCppScopeEntity> scopes;
  private ArrayList<OrmCppScopeEntity> fetchedScopes = null;

  @ForeignCollectionField
  private ForeignCollection<OrmTranslationUnitFileEntity> translationUnits;

  public long getId()
  {
    return idModule;
  }
  
  public String getModuleName() {
    return moduleName;
  }
  
  public boolean hasScopes() {
    // Asks the collection directly instead of the cached list, so it can query again and can
    // differ from getAllScopes after a change.
    return !scopes.isEmpty();
  }
  
  public synchronized List<? extends IScopeEntity> getAllScopes()
  {
    if ( null == fetchedScopes ) {
      // Filled once under the object lock, and the same list instance is returned on every later
      // call.
      fetchedScopes = LazyFetcher.fetchAll(scopes);
    }
    return fetchedScopes;
  }

  public List<? extends IScopeEntity> getClassScope() {
    return null;
  }

  public List<? extends IScopeEntity> getStructScope() {
    return null;
  }

  public List<? extends IScopeEntity> getNamespaceScope() {
    return null;
  }

  /**
   * Caches for the two getters below.
   */
  private ArrayList<OrmTranslationUnitFileEntity> fetchedTranslationUnits = null;
  private ArrayList<OrmCppVariableProgramEntity> fetchedVariables = null;
  private ArrayList<OrmCppFunctionProgramEntity> fetchedFunctions = null;

  @Override
  public int getGroupEntityKind()
  {
    return 2;
  }

  @Override
  public synchronized  List<? extends IGroupEntity> getGroups()
  {
    // The list is always empty, so the group loops in toString, visitAll and visitTree never run.
    return Collections.emptyList();
  }

  @Override
  public synchronized  List<? extends IFileEntity> getFileEntities()
  {
    if ( null == fetchedTranslationUnits ) {
      fetchedTranslationUnits = LazyFetcher.fetchAll(translationUnits);
    }
    return fetchedTranslationUnits;
  }

  public synchronized List<OrmTranslationUnitFileEntity> getTranslationUnits() {
    // Called only to fill fetchedTranslationUnits; this gives the same list as getFileEntities but
    // with its concrete element type.
    getFileEntities();
    return fetchedTranslationUnits;
  }

  public boolean isActive()
  {
    return isActive;
  }
  
  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////// Misc Utils
  public static final int INDENT = 4; 

  // XXX Potential performance issue
  @Override
  public synchronized  String toString(int indent)
  {
    StringBuffer buf = new StringBuffer();
    String indentation = "";
    for ( int i = 0; i < indent; ++i ) { indentation += " "; }    

    List<? extends IGroupEntity> childs = getGroups();
    String sign = "";
    // Because getGroups is always empty, every module prints with the hollow marker, even when it
    // has translation units.
    if ( childs.size() > 0 ) {
      sign = "\u25B6";  // filled right triangle
    }
    else {
      sign = "\u25B7";  // hollow right triangle
    }
    buf.append(indentation + sign + " ");
    buf.append(moduleName + ": " + "module" + "\n");
    
    // Only null if LazyFetcher.fetchAll returns null; each unit then prints 4 spaces deeper than
    // the module.
    if(getFileEntities() != null){
      for (OrmTranslationUnitFileEntity unit : getTranslationUnits()) {
        buf.append(unit.toString(indent + INDENT));
      }
    }
    
    return buf.toString();
  }

  @Override
  public void visitAll() {
    for ( IGroupEntity group : getGroups() ) {
      group.visitAll();
    }

    // Goes into translation units only; scopes are not visited here.
    if(getFileEntities() != null){
      for (OrmTranslationUnitFileEntity unit : getTranslationUnits()) {
        unit.visitAll();
      }
    }
  }
  
  @Override
  public synchronized String toString() 
  {
    return toString(0);
  }
  
  @Override
  public void visitTree(TreeVisitor visitor) {
    // As in the project root, leave runs even when visit returns false and the children are
    // skipped.
    if ( visitor.visit(this)) {
      for ( IGroupEntity group : getGroups() ) {
        group.visitTree(visitor);
      }
      
      for ( IScopeEntity scope : getAllScopes() ) {
        // nested scopes are walked from their parent scope
        if ( scope.getParent() == null ) {
          scope.visitTree(visitor);
        }
      }

      if(getFileEntities() != null){
        for (OrmTranslationUnitFileEntity unit : getTranslationUnits()) {
          unit.visitTree(visitor);
        }
      }
    }
    visitor.leave(this);
  }
}
