/*
 * Represents a reference type row. getReferenceType returns the next entry of the nesting chain
 * loaded by Type, with a catch that logs and returns null. getBaseType returns the last entry by
 * calling getChild directly, with no handler of its own.
 */
package com.obmevan.cpa.accessor.program.ast;

import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class ReferenceType extends Type {
  ///////////////////////////////////////////////////////////////////////////////////
  // Constructor/Destructor
  ///////////////////////////////////////////////////////////////////////////////////
  public ReferenceType(ResultSet rs,String dbUrl) {
    super(rs,dbUrl);
  }

  //////////////////////////////////////////////////////////////////////////////////
  // Methods
  //////////////////////////////////////////////////////////////////////////////////
  public Type getReferenceType() {
    try {
      return getImmediateChild();
    }
    catch(Throwable e) {
      logger.error("FAIL",e);
    }
    return null;
  }

  public Type getBaseType() {
    return getChild();
  }

  //////////////////////////////////////////////////////////////////////////////////
  // Attributes
  //////////////////////////////////////////////////////////////////////////////////
  private final Logger logger 
    = Logger.getLogger(ReferenceType.class);
}
