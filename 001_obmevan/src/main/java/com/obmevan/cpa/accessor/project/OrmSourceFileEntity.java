/*
 * Maps a SourceFile row, identified by id and path, to a leaf in the project tree. Translation
 * units reference it as their primary file and include relations reference it as header or parent.
 * It prints as a single line and has nothing below it to visit.
 */
package com.obmevan.cpa.accessor.project;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SourceFile")
public class OrmSourceFileEntity {

  /**
   * Primary key; include relations and translation units store this value in their foreign
   * columns.
   */
  @DatabaseField(id = true, columnName = "idSourceFile", canBeNull = false)
  private long               idSourceFile;

  @DatabaseField(columnName = "path", canBeNull = false)
  private String             path;

  @DatabaseField(columnName = "updateTime", canBeNull = false)
  private long               updateTime;

  @DatabaseField(columnName = "isSystem")
  private boolean            isSystem;

  /**
   * ORMLite fills this from the translation units whose primarySourceFile column holds this id,
   * the only field in that class of this type.
   */
  @ForeignCollectionField
  private ForeignCollection<OrmTranslationUnitFileEntity>  translationUnits;

  // Do not use
  OrmSourceFileEntity()
  {
  }

  public long getId()
  {
    return idSourceFile;
  }

  public String getPath()
  {
    return path;
  }

  public boolean isSystem()
  {
    return isSystem;
  }

  ////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////// Misc Utils
  public static final int INDENT = 4;

  public synchronized String toString(int indent)
  {
    StringBuffer buf = new StringBuffer();
    String indentation = "";
    for (int i = 0; i < indent; ++i) {
      indentation += " ";
    }

    // The arrow marks a leaf, so it never shows the filled or hollow state that the group nodes
    // use.
    String sign = "\u2194"; // left-right arrow

    buf.append(indentation + sign + " ");
    // For path "a.h" at indent 4 this gives four spaces, the arrow, then "a.h: SourceFile" and a
    // newline.
    buf.append(path + ": " + "SourceFile" + "\n");

    return buf.toString();
  }

  @Override
  public synchronized String toString()
  {
    return toString(0);
  }

  /**
   * Empty because a source file has no children, so the visitAll calls made by translation units
   * on their includes do nothing.
   */
  public void visitAll()
  {
  }

}
