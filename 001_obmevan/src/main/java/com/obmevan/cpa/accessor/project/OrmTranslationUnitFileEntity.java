/*
 * Maps a TranslationUnit row to a file in the project tree. It links to a module, a primary source
 * file, its include relations and its variables and functions. Includes, variables, functions and
 * their combined list are each loaded on first use and then cached per instance, all under the
 * object lock. toString prints the source file, the headers and then the program entities, while
 * visitTree descends only into the program entities.
 */
package com.obmevan.cpa.accessor.project;

import com.obmevan.accessor.model.program.IProgramEntity;
import com.obmevan.accessor.model.project.IFileEntity;
import com.obmevan.accessor.model.visitor.TreeVisitor;
import com.obmevan.cpa.accessor.program.OrmCppFunctionProgramEntity;
import com.obmevan.cpa.accessor.program.OrmCppVariableProgramEntity;
import com.obmevan.cpa.accessor.util.LazyFetcher;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "TranslationUnit")
public class OrmTranslationUnitFileEntity implements IFileEntity {

  @DatabaseField(id = true, columnName = "idTranslationUnit")
  private int          idTranslationUnit;

  @DatabaseField(columnName = "isAnalyzed")
  private boolean      isAnalyzed;

  @DatabaseField(columnName = "isChanged")
  private boolean      isChanged;



  /**
   * Foreign key the module's translationUnits collection goes through; it is not auto-refreshed,
   * so only its id is loaded.
   */
  @DatabaseField(foreign = true, columnName = "idModule")
  private OrmModuleGroupEntity parentModule;

  /**
   * Auto-refreshed so that getFilePath and toString can read the path without another lookup.
   */
  @DatabaseField(foreign = true, columnName = "primarySourceFile", foreignAutoRefresh = true)
  private OrmSourceFileEntity  sourceFile;

  /**
   * Filled from IncludeRelation rows whose idTranslationUnit column matches this unit.
   */
  @ForeignCollectionField
  private ForeignCollection<OrmIncludeRelation>       includeRelation;

  // Do not use
  OrmTranslationUnitFileEntity()
  {
  }
  
  public int getId()
  {
    return idTranslationUnit;
  }

  public boolean isAnalyzed()
  {
    return isAnalyzed;
  }

  public boolean isChanged()
  {
    return isChanged;
  }

  ////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////// IFileEntity

  @Override
  public int getFileEntityKind()
  {
    return 2;
  }

  @Override
  public String getFilePath()
  {
    // Depends on primarySourceFile being set; a row without one leaves sourceFile null, and the
    // call fails.
    return sourceFile.getPath();
  }
  
  private ArrayList<OrmSourceFileEntity> headers = null;

  // Lazy loading
  public synchronized List<OrmSourceFileEntity> getIncludes()
  {
    // Built once; a unit with no include rows still caches an empty list, so the collection is not
    // read again.
    if ( null == headers ) {
      headers = new ArrayList<OrmSourceFileEntity>();
      for ( OrmIncludeRelation include : includeRelation ) {
        // Only headers are kept; the parent side of each relation is dropped, so nested includes
        // appear as one flat list.
        headers.add(include.getHeaderFile());
      }
    }

    return headers;
  }
  
  @ForeignCollectionField(eager=false)
  private ForeignCollection<OrmCppVariableProgramEntity> variables;
  private ArrayList<OrmCppVariableProgramEntity> fetchedVariables = null;
  @ForeignCollectionField(eager=false)
  private ForeignCollection<OrmCppFunctionProgramEntity> functions;
  private ArrayList<OrmCppFunctionProgramEntity> fetchedFunctions = null;
  private ArrayList<IProgramEntity> programEntities;
  
  synchronized public List<OrmCppVariableProgramEntity> getVariables() {
    if (fetchedVariables == null) {
      fetchedVariables=LazyFetcher.fetchAll(variables);
    }
    return fetchedVariables;
  }

  synchronized public List<OrmCppFunctionProgramEntity> getFunctions() {
    if (fetchedFunctions == null) {
      fetchedFunctions=LazyFetcher.fetchAll(functions);
    }
    return fetchedFunctions;
  }
  
  public boolean hasProgramEntity() {
    // Reads the live collections on each call instead of the caches, so it can give a different
    // answer than getProgramEntities.
    if (functions.isEmpty() && variables.isEmpty()) {
      return false;
    } else {
      return true;
    }
  }
  
  @Override
  public synchronized List<? extends IProgramEntity> getProgramEntities() {
    if (programEntities == null) {
      // Variables come first, then functions, and the combined list is fixed from then on, even if
      // the two underlying caches were filled earlier.
      programEntities = new ArrayList<IProgramEntity>();
      programEntities.addAll(getVariables());
      programEntities.addAll(getFunctions());
    }
    return programEntities;
  }

  ///////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////// Misc Utils

  public static final int INDENT = 4;

  @Override
  public synchronized String toString(int indent)
  {
    StringBuffer buf = new StringBuffer();
    String indentation = "";
    for (int i = 0; i < indent; ++i) {
      indentation += " ";
    }

    String sign = "\u25B7"; // hollow right triangle
    buf.append(indentation + sign + " ");
    buf.append("Translation Unit\n");

    // The layout puts the source file one level down, the "Headers" label also one level down (the
    // four-space literal matches INDENT), and each header two levels down. At indent 0 that means
    // columns 4, 4 and 8.
    buf.append(sourceFile.toString(indent + INDENT));

    buf.append(indentation + "    " + "\u25B6" + " ");
    buf.append("Headers\n");
    for (OrmSourceFileEntity entity : getIncludes()) {
      buf.append(entity.toString(indent + INDENT + INDENT));
    }

    for (IProgramEntity entity : getProgramEntities()) {
      // Adds a newline after each entity's own text, so multi-line output from an entity is
      // followed by a blank separator.
      buf.append(entity.toString(indent + INDENT)+"\n");
    }

    return buf.toString();
  }

  public void visitAll()
  {
    // Each include's visitAll is empty, so in practice this does its work only through the program
    // entities.
    for( OrmSourceFileEntity include : getIncludes() ) {
      include.visitAll();
    }
    for (IProgramEntity entity : getProgramEntities()) {
      entity.visitAll();
    }
  }

  @Override
  public synchronized String toString()
  {
    return toString(0);
  }

  @Override
  public void visitTree(TreeVisitor visitor)
  {
    if (visitor.visit(this)) {
      // Headers and the primary source file are not visited; only variables and functions are
      // visited, and leave still runs when visit returns false.
      for (IProgramEntity entity : getProgramEntities()) {
        entity.visitTree(visitor);
      }
    }
    visitor.leave(this);
  }
}
