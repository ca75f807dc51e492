/*
 * Static helpers that join strings into comma lists, bracketed tuples, column = value assignments
 * and placeholder lists, plus single-quote escaping; the SQL builders in this package call them to
 * assemble statement text.
 */
package com.obmevan.ut.core.util.db.sql;

import java.util.List;

public class QueryUtil {

	public static String DBL_QUOTATION_MARK = "\"";
	
	public static String getValueToString(String[] values) {
		String valueStr = "";

		boolean isFirst = true;

		// Joins with ", " and no brackets; an empty array gives "" and a null array throws.
		for (int i = 0; i < values.length; i++) {
			if (isFirst) {
				valueStr = values[i];
				isFirst = false;
			} else {
				valueStr += ", " + values[i];
			}
		}

		return valueStr;
	}

	public static String getValueToString(List<String> values) {
		StringBuffer valueStr = new StringBuffer();

		boolean isFirst = true;

		for (String value : values) {
			if (isFirst) {
				valueStr.append(value);
				isFirst = false;
			} else {
				valueStr.append(", " + value);
			}
		}

		return valueStr.toString();
	}

	public static String getValueToString2(String[] columns, String[] values) {
		String valueStr = "";

		boolean isFirst = true;

		// Pairs columns[i] with values[i] by index, so columns must be at least as long as values.
		// Null or empty entries are written back into the caller's array as two double quotes,
		// e.g. {"a","b"},{"1",null} gives a = 1, b = "".
		for (int i = 0; i < values.length; i++) {
			if (isFirst) {
				isFirst = false;
			} else {
				valueStr += ", ";
			}
			
			if(isValuesNullOrZero(values[i])){
				//UT DB 가 STRING 형식으로 저장되어 있어 null을 저장할 수 없음..ㅠㅠ
				//저장 시에 null 과 ""를 구분하지 않을 수 없기 때문에 null 값을 ""로 업데이트 하여 빈공백과 동일하게 처리함
				values[i] = "\"\"";
			}
			
			valueStr += columns[i] + " = " + values[i];
		}

		return valueStr;
	}

	public static String getValueToString2(List<String> columns, List<String> values) {
		StringBuffer valueStr = new StringBuffer();
		boolean isFirst = true;
		int index = 0;
		for (String value : values) {
			if (isFirst) {
				isFirst = false;
			} else {
				valueStr.append(", ");
			}
			
			// Unlike the array version, a null or empty value becomes the bare word null here, and
			// the caller's list is left unchanged.
			if(isValuesNullOrZero(value)){
				//빈 값은 null로 저장함
				value = "null";
			}
			
			valueStr.append(columns.get(index) + " = " + value);
			index++;
		}

		return valueStr.toString();
	}
	
	private static boolean isValuesNullOrZero(String values){
		
		if(values == null || values.length() == 0)
			return true;
		
		return false;
	}

	public static String getValueToStringWithRoundBrackets(String[] values) {
		String valueStr = "(";

		boolean isFirst = true;

		for (int i = 0; i < values.length; i++) {
			if (isFirst) {
				valueStr += values[i];
				isFirst = false;
			} else {
				valueStr += ", " + values[i];
			}
		}
		valueStr += ")";

		return valueStr;
	}
	/**
	 * Wraps each value in double quotes without escaping, e.g. {"x","y"} gives ("x", "y").
	 */
	public static String getValueToStringWithRoundBrackets2(String[] values) {
		String valueStr = "(";

		boolean isFirst = true;

		for (int i = 0; i < values.length; i++) {
			if (isFirst) {
				valueStr += DBL_QUOTATION_MARK + values[i] + DBL_QUOTATION_MARK ;
				isFirst = false;
			} else {
				valueStr += ", " + DBL_QUOTATION_MARK + values[i] + DBL_QUOTATION_MARK;
			}
		}
		valueStr += ")";

		return valueStr;
	}
	/**
	 * values의 길이만큼 Value List를 요청하는 Qeury를 만든다.
	 */
	public static String getValueList(String[] values) {
		String valueStr = "(";

		boolean isFirst = true;

		// Three values give (?, ?, ?); an empty array gives ().
		for (int i = 0; i < values.length; i++) {
			if (isFirst) {
				valueStr += "?";
				isFirst = false;
			} else {
				valueStr += ", ?";
			}
		}
		valueStr += ")";

		return valueStr;
	}

	public static String singleQuotationMark(String value) {
		if (value == null) {
			return null;
		}

		// Doubling each single quote keeps it inside the literal, e.g. it's becomes 'it''s'.
		value = escapeSql(value);

		return "'" + value + "'";
	}

	public static String escapeSql(String str) {
		if (str == null) {
			return null;
		}

		return str.replace("'", "''");
	}

}
