/*
 * Maps the IncludeRelation table, where each row links a translation unit to one included header
 * and the file that included it. All three columns are foreign keys.
 */
package com.obmevan.cpa.accessor.project;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the IncludeRelation table: a header included by a parent file
 * within a translation unit.
 */
@DatabaseTable(tableName="IncludeRelation")
public class OrmIncludeRelation {
  /**
   * Not auto-refreshed, so only the translation unit's id is filled in when a row is read.
   */
  @DatabaseField(foreign = true, columnName = "idTranslationUnit")
  OrmTranslationUnitFileEntity  translationUnit;

  /**
   * Auto-refreshed, so getHeaderFile returns an object whose path and other columns are already
   * loaded.
   */
  @DatabaseField(foreign = true, columnName = "child", foreignAutoRefresh = true)
  OrmSourceFileEntity           headerFile;

  @DatabaseField(foreign = true, columnName = "parent", foreignAutoRefresh = true)
  OrmSourceFileEntity           parentFile;

  public OrmSourceFileEntity getParentFile()
  {
    return parentFile;
  }

  public OrmTranslationUnitFileEntity getTranslationUnit()
  {
    return translationUnit;
  }

  public OrmSourceFileEntity getHeaderFile()
  {
    return headerFile;
  }
}
