/*
 * Groups enumerations that classify inline variables and stubs: in-out direction, data type kind
 * and its detailed numeric kind, access modifier, value kind, and the kind of value-generating
 * function. The outer class has no fields of its own besides its serialVersionUID.
 */
package com.obmevan.ut.core.common.model.attribute;

import java.io.Serializable;

/** インライン変数やSTUBに関する属性定義 */
public class UtVarAttribute implements Serializable {

  /** Serializable. */
  private static final long serialVersionUID = -6980964088382324253L;

  /** IN-OUT区分 */
  public enum InOutFlag {
    None, In, Out, InOut,
  }

  /** データ種別区分 */
  public enum TypeKind {
    CSUT_NON_USE_TYPE, Void, Integer, Float, Enum, Array, Typeref, Pointer, Function, Struct, Union,
    Class, Reference, PointerToMember, PointerToMemberFunction
  }

  /** データ種別区分 詳細 */
  public enum DetailKind {
    /**
     * Integer-like kinds carry codes 1 to 13 and floating kinds carry codes 101 to 103. getValue
     * returns that code, not the ordinal, so Float reports 101 although its ordinal is 13.
     */
    Char(1),
    Signed_char(2),
    Unsigned_char(3),
    Short(4),
    Unsigned_short(5),
    Int(6),
    Unsigned_int(7),
    Long(8),
    Unsigned_long(9),
    Long_long(10),
    Unsigned_long_long(11),
    Wchar(12),
    Bool(13),

    Float(101),
    Double(102),
    Long_double(103),
    ;

    private int detailKindValue;

    DetailKind(int detailKindValue) {
      this.detailKindValue = detailKindValue;
    }

    /**
     * 種別の詳細値
     *
     * @return 種別の詳細値
     */
    public int getValue() {
      return detailKindValue;
    }
  }

  /** アクセス指定子 */
  public enum AccessModifier {
    Private, Public, Protected, Default
  }

  /** 変数の値に応じた型 */
  public enum ValueKind {
    Unknown, Integer, Uinteger, Float, String
  }

  /** ファンクション(values)の種別 */
  public enum FunctionType {
    Ramps, Random, Range, Sine, Toggle, SingleValue, None
  }

}
