/*
 * Represents a pointer-to-member type row whose columns Type copies in the constructor. Both
 * accessors throw RuntimeException on every call, so this class yields neither a member type nor a
 * class type.
 */
package com.obmevan.cpa.accessor.program.ast;

import java.sql.ResultSet;

public class PointerToMemberType extends Type {
  /////////////////////////////////////////////////////////////////////////
  // Constructor/Destructor
  /////////////////////////////////////////////////////////////////////////
  public PointerToMemberType(ResultSet rs,String dbUrl) {
    super(rs,dbUrl);
  }

  /////////////////////////////////////////////////////////////////////////
  // Methods
  /////////////////////////////////////////////////////////////////////////
  public Type getMemberType() {
    // TODO: implement it first
    throw new RuntimeException("not implemented yet");
  }

  public ClassType getClassType() {
    // TODO: implement it first
    throw new RuntimeException("not implemented yet");
  }
}
