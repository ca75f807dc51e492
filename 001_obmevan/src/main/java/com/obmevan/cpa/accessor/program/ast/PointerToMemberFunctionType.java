/*
 * Represents a pointer-to-member-function type row. The constructor passes the row to Type, which
 * copies its columns into fields. Every accessor declared here overrides the Type version with a
 * constant: getTypeKind gives 0, getTranslationUnitId gives 0, the code, return-type, class,
 * parent and child lookups give null, and every boolean query gives false, whatever the row held.
 */
package com.obmevan.cpa.accessor.program.ast;

import java.sql.ResultSet;

public class PointerToMemberFunctionType extends Type {
  ////////////////////////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////////////////////////
  public PointerToMemberFunctionType(ResultSet rs,String dbUrl) {
    super(rs,dbUrl);
  }

  ////////////////////////////////////////////////////////////////////////////////////
  // Method
  ////////////////////////////////////////////////////////////////////////////////////
  public Type getReturnType() {
    // TODO: implement
    return null;
  }

  public ClassType getClassType() {
    // TODO: implement
    return null;
  }

  ////////////////////////////////////////////////////////////////////////////////////
  // Overrides
  ////////////////////////////////////////////////////////////////////////////////////
  @Override
  public String getTypeCode() {
    return null;
  }
  @Override
  public int getTypeKind() {
    // Because this is 0, any check on getTypeKind sees Type.NONE here rather than POINTERTOMEMBER
    // (13).
    return 0;
  }
  @Override
  public long getTranslationUnitId() {
    return 0;
  }
  public boolean isUserDefined() {
    return false;
  }
  @Override
  public boolean isComplete() {
    return false;
  }
  @Override
  public boolean isConstructible() {
    return false;
  }
  @Override
  public boolean isPublic() {
    return false;
  }
  @Override
  public boolean isProtected() {
    return false;
  }
  @Override
  public boolean isPrivate() {
    return false;
  }
  public Type getParent() {
    return null;
  }
  @Override
  public Type getChild() {
    return null;
  }
}
