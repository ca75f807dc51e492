/*
 * Models a member function read from a database row. The superclass constructor consumes the
 * ResultSet and URL, and this class only adds the owning ClassType the caller passes in. Access,
 * static, const and volatile queries delegate to the inherited modifier_ object, and conversion
 * and inline test inherited flag positions. Constructor detection asks the return type's class for
 * its constructor list.
 */
package com.obmevan.cpa.accessor.program.ast;

import java.sql.ResultSet;

public class Method extends FunctionInfo {
  ///////////////////////////////////////////
  // Attributes
  ///////////////////////////////////////////
  private ClassType parent_ = null;

  ///////////////////////////////////////////
  // Constructors
  ///////////////////////////////////////////
  public Method(ResultSet rs, ClassType parent, String dbUrl) {
    super(rs, dbUrl);

    parent_ = parent;
  }

  ///////////////////////////////////////////
  // Getters/Setters
  ///////////////////////////////////////////
  public ClassType getParent() {
    return parent_;
  }

  /**
   * Counts as a constructor only when the return type is a ClassType whose constructor list
   * includes this object, matched with List.contains and therefore equals. A null list or a
   * non-class return type yields false.
   */
  public boolean isConstructor() {
    Type returnType = getReturnType();

    if (returnType instanceof ClassType) {
      ClassType returnClassType = (ClassType) returnType;

      if (returnClassType.getConstructors() == null) {
        return false;
      }
      return returnClassType.getConstructors().contains(this);
    }
    return false;
  }

  public boolean isDestructor() {
    // Decided purely by a leading tilde in the name, so "~Foo" gives true and "Foo" false. A null
    // name would throw NullPointerException here.
    return getName().startsWith("~");
  }

  public boolean isConversion() {
    return isFlag(9);
  }

  public boolean isStatic() {
    return modifier_.isStatic();
  }

  public boolean isInline() {
    return isFlag(6);
  }

  public boolean isPublic() {
    return modifier_.isPublic();
  }

  public boolean isProtected() {
    return modifier_.isProtected();
  }

  public boolean isPrivate() {
    return modifier_.isPrivate();
  }

  public boolean isConst() {
    return modifier_.isConst();
  }

  public boolean isVolatile() {
    return modifier_.isVolatile();
  }

  ///////////////////////////////////////////
  // Overrides
  ///////////////////////////////////////////
  @Override
  public String toString() {
    String result = super.toString();
    // The printed parent id comes from the inherited parentId_ field, not from the parent_
    // reference held in this class.
    result += "ParentTypeId: " + parentId_ + "\n";
    return result;
  }
}
