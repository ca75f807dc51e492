/*
 * Represents a place where a type is used. It reaches the nesting chain through Type's helpers,
 * and it answers const and volatile through static helpers that test positions 8 and 5 of a
 * modifier string.
 */
package com.obmevan.cpa.accessor.program.ast;

import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
* TyperefType represents location where a type is used,
* not its definition.
*/
public class TyperefType extends Type {
  ///////////////////////////////////////////////////////////////////////////////////
  // Constructor
  ///////////////////////////////////////////////////////////////////////////////////
  public TyperefType(ResultSet rs,String dbUrl) {
    super(rs,dbUrl);
  }

  ///////////////////////////////////////////////////////////////////////////////////
  // Methods
  ///////////////////////////////////////////////////////////////////////////////////
  public Type getBaseType() {
    // Delegates to getChild without its own handler, unlike getImmediateTyperefType.
    return getChild();
  }
 
  public Type getImmediateTyperefType() {
    try {
      return getImmediateChild();
    }
    catch(Throwable e) {
      logger.error("FAIL",e);
    }
    return null;
  }
  
  /**
   * Gives the same result as Type.isConst, which also reads position 8, but routes the check
   * through the static helper.
   */
  @Override
  public boolean isConst() {
    return isConstQualified(modifier_);
  }

  @Override
  public boolean isVolatile() {
    return isVolatileQualified(modifier_);
  }

  /**
   * Being static, it tests any raw modifier string without needing an instance. The string needs
   * at least nine characters, or charAt throws StringIndexOutOfBoundsException.
   */
  static public boolean isConstQualified(String modifier) {
    if (modifier.charAt(8) == '1') {
      return true;
    }
    return false;
  }

  /**
   * Needs at least six characters. For "000001000" it returns true, while isConstQualified on the
   * same string returns false.
   */
  static public boolean isVolatileQualified(String modifier) {
    if (modifier.charAt(5) == '1') {
      return true;
    }
    return false;
  }

  private final Logger logger 
    = Logger.getLogger(TyperefType.class);
}
