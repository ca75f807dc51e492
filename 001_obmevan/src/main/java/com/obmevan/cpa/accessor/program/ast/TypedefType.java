/*
 * Exposes a typedef's aliased type: getTypedefType gives the next level of the nesting chain
 * loaded by Type, and getBaseType gives the last level. Each logs anything thrown and returns null
 * in that case.
 */
package com.obmevan.cpa.accessor.program.ast;

import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class TypedefType extends Type {
  // Constructor
  public TypedefType(ResultSet rs,String dbUrl) {
    super(rs,dbUrl);
  }

  // Methods
  public Type getTypedefType() {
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

  // Attributes
  private final Logger logger 
    = Logger.getLogger(TypedefType.class);
}
