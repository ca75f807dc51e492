/*
 * Converts numeric strings between decimal and hexadecimal text, and formats a number as a
 * percentage string. convertStringUseBase dispatches to the two converters by target base.
 */
package com.obmevan.ut.core.util.dataformat;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Formatter;

/** 特殊なデータフォーマットの変換を行う<br> */
public class DataFormatUtil {


  /**
   * 処理概要：10進数→16進数に変換する
   *          Formatterは、フォーマットされた文字列をバッファに追加します。バッファの内容は、親 StringBuilderのオブジェクトに定義されています。
   *
   * @param value 16進数に変換する文字列
   * @return 16進数に変換された文字列
   */
  public String convertHexString(String value) {
    // Parsing is decimal, so input such as "0x1A" throws NumberFormatException. "255" formats to
    // "ff" and is returned as "0xFF".
    BigInteger preValue = new BigInteger(value);
    Formatter f = new Formatter();
    String result = f.format("%x", preValue).toString();
    // 負数は絶対値を変換して符号を先頭に付ける
    if (result.contains("-")) {
      // %x on a negative BigInteger yields a leading minus: -255 gives "-ff", which is rebuilt
      // from the absolute value as "-0xFF".
      Formatter minusf = new Formatter();
      result = "-0x" + minusf.format("%x", preValue.abs()).toString().toUpperCase();
    }else {
      result = "0x" + result.toUpperCase();
    }
    return result;
  }

  /**
   * 処理概要：16進数→10進数に変換する
   *          Formatterは、フォーマットされた文字列をバッファに追加します。バッファの内容は、親 StringBuilderのオブジェクトに定義されています。
   *
   * @param value 10進数に変換する文字列
   * @return 10進数に変換された文字列
   */
  public String convertDecString(String value) {
    // Every lowercase "0x" is removed before parsing in base 16, so "0xFF" becomes 255 and "-0xFF"
    // becomes -255, reversing convertHexString. An uppercase "0X" is left in and fails parsing.
    value = value.replaceAll("0x", "");
    BigInteger preValue = new BigInteger(value, 16);
    Formatter f = new Formatter();
    return f.format("%d", preValue).toString();
  }

  /**
   * 処理概要：baseで指定した基数の文字列に変換する
   *          Formatterは、フォーマットされた文字列をバッファに追加します。バッファの内容は、親 StringBuilderのオブジェクトに定義されています。
   *
   * @param value 変換する文字列
   * @param base 変換する基数
   * @return baseで指定した数に変換された文字列
   */
  public String convertStringUseBase(String value,int base) {
    // Base 10 means the input is hex text to be turned into decimal, and base 16 the reverse. Any
    // other base returns the value unchanged.
    if (base == 10) {
      value = this.convertDecString(value);
    } else if (base == 16) {
      value = this.convertHexString(value);
    }
    return value;
  }

  /**
   * 処理概要：パーセンテージを表示する文字列に変換する。
   *          DecimalFormatは、小数点以下の桁数を、フォーマットできます。
   *
   * @param value 変換する値
   * @return パーセンテージ表示の文字列
   */
  public String getPersentageString(Double value) {
    DecimalFormat decimalFormat = new DecimalFormat();
    // Only a suffix is added and nothing is scaled, so 12.5 becomes "12.50%" and 0.5 becomes
    // "0.50%". Grouping separators follow the default locale.
    decimalFormat.setPositiveSuffix("%");
    decimalFormat.setMaximumFractionDigits(2);
    decimalFormat.setMinimumFractionDigits(2);

    return decimalFormat.format(value);
  }

}
