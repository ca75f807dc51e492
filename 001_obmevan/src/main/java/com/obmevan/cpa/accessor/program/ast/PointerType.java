/*
 * Represents a pointer type row. getImmediateBaseType returns the next entry of the nesting chain
 * that Type loads, and getBaseType returns the last entry. Both log anything thrown and return
 * null in that case.
 */
package com.obmevan.cpa.accessor.program.ast;

import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class PointerType extends Type {
  /////////////////////////////////////////////////////////////////////////
  // Constructor/Destructor
  /////////////////////////////////////////////////////////////////////////
  public PointerType(ResultSet rs,String dbUrl) {
    super(rs,dbUrl);
  }

  /////////////////////////////////////////////////////////////////////////
  // Methods
  /////////////////////////////////////////////////////////////////////////
  public Type getImmediateBaseType() {
    try {
      return getImmediateChild();
    }
    catch(Throwable e) {
      logger.error("FAIL",e);
    }
    return null;
  }

  public Type getBaseType() {
    try {
      return getChild();
    }
    catch(Throwable e) {
      logger.error("FAIL",e);
    }
    return null;
  }

  /////////////////////////////////////////////////////////////////////////
  // Attributes
  /////////////////////////////////////////////////////////////////////////
  private final Logger logger 
    = Logger.getLogger(PointerType.class);
}
