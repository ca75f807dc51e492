/*
 * Decodes a qualifier string in which each character position stands for one qualifier, indexed by
 * the integer constants below; the character '1' marks a qualifier as set. Every public predicate
 * goes through the private is helper for the position lookup. toString joins the predicates that
 * hold into a pipe-separated list.
 */
package com.obmevan.cpa.accessor.program.ast;

public class Modifier {
  ///////////////////////////////////////////////////////////////////////////
  // Constants
  ///////////////////////////////////////////////////////////////////////////
  public static final int    CONST       = 0;
  public static final int    VOLATILE    = 1;
  public static final int    PUBLIC      = 2;
  public static final int    PRIVATE     = 3;
  public static final int    PROTECTED   = 4;
  public static final int    STATIC      = 5;
  public static final int    ABSTRACT    = 6;
  public static final int    INTERFACE   = 7;
  public static final int    FINAL       = 8;

  ///////////////////////////////////////////////////////////////////////////
  // Constructor
  ///////////////////////////////////////////////////////////////////////////
  public Modifier(String modifier) {
    modifier_ = modifier;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Helpers
  ///////////////////////////////////////////////////////////////////////////
  private boolean is(int modifierKind) {
    // A position beyond the string throws StringIndexOutOfBoundsException, and the message carries
    // the length and the requested index. A three-character string makes isProtected (index 4)
    // throw, and an empty string makes every predicate throw, since even CONST is index 0.
    if (modifierKind >= modifier_.length()) {
      throw new StringIndexOutOfBoundsException("Modifier array index out of bound. length="
        + modifier_.length() + "/Requested=" + modifierKind);
    }

    // Any character other than '1', such as '0' or a space, counts as unset.
    if (modifier_.charAt(modifierKind) == '1') {
      return true;
    }
    return false;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Accessors
  ///////////////////////////////////////////////////////////////////////////
  @Override
  public String toString() {
    // Prints six of the nine kinds, in the order public, private, protected, static, volatile,
    // const, each followed by '|'. ABSTRACT, INTERFACE and FINAL have no predicate. The string
    // must be at least six characters long because isStatic reads index 5. For "101001" the result
    // is "PUBLIC|STATIC|CONST|".
    StringBuilder sb = new StringBuilder();

    if (isPublic()) {
      sb.append("PUBLIC|");
    }
    if (isPrivate()) {
      sb.append("PRIVATE|");
    }
    if (isProtected()) {
      sb.append("PROTECTED|");
    }
    if (isStatic()) {
      sb.append("STATIC|");
    }
    if (isVolatile()) {
      sb.append("VOLATILE|");
    }
    if (isConst()) {
      sb.append("CONST|");
    }
    return  sb.toString();
  }

  public boolean isPublic() {
    return is(PUBLIC);
  }

  public boolean isPrivate() {
    return is(PRIVATE);
  }

  public boolean isProtected() {
    return is(PROTECTED);
  }

  public boolean isStatic() {
    return is(STATIC);
  }

  public boolean isVolatile() {
    return is(VOLATILE);
  }

  public boolean isConst() {
    return is(CONST);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Attributes
  ///////////////////////////////////////////////////////////////////////////
  private String modifier_ = "";
}
