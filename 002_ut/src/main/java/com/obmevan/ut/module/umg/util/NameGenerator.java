/*
 * Turns C/C++ function names into identifier-safe test suite, test case and view names, numbered
 * so they do not clash with names already stored in the project database. changeName rewrites
 * operator tokens and symbols, and generateNameUseFunction adds the parenthesis cleanup and the
 * "_" + postfix base. The public generators then either query the suite or test table and append
 * the next free number, or append an index the caller gives.
 */
package com.obmevan.ut.module.umg.util;

import com.obmevan.ut.core.util.db.table.UtSuiteTable;
import com.obmevan.ut.core.util.db.table.UtTestTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

public class NameGenerator {

	/**
	 * Each kind carries a default postfix; VIEW_NAME's empty one is never read, because view bases
	 * are built as functionName + "_" instead.
	 */
	public static enum NameKind {
		SUITE_NAME("suite"),
		TEST_NAME("test"),
		VIEW_NAME("");
		private String name;

		private NameKind(String name) {
			this.name = name;
		}

		String getName() {
			return this.name;
		}

	}

	/**
	 * Entries are applied in insertion order, so longer operator spellings must come before their
	 * prefixes (operator>>= before operator>>) and every operator entry before the bare *, &, <, >
	 * symbols; otherwise operator* would become operatorp.
	 */
	private static final LinkedHashMap<String, String> overloadFunctionName = new LinkedHashMap<String, String>() {

		private static final long serialVersionUID = -4878919934900199238L;

		{
			put("operator>>=", "BitwiseRightShiftAssignment");
			put("operator<<=", "BitwiseLeftShiftAssignment");
			put("operator->*", "MemberPointer");
			put("operator new[]", "AllocateArrayStorage");
			put("operator delete[]", "DeallocateArrayStorage");
			put("operator+=", "AdditionAssignment");
			put("operator-=", "SubtractionAssignment");
			put("operator*=", "MultiplicationAssignment");
			put("operator/=", "DivisionAssignment");
			put("operator%=", "ModuloAssignment");
			put("operator^=", "BitwiseXORAssignment");
			put("operator&=", "BitwiseANDAssignment");
			put("operator|=", "BitwiseORAssignment");
			put("operator<<", "BitwiseLeftShift");
			put("operator>>", "BitwiseRightShift");
			put("operator==", "EqualTo");
			put("operator!=", "NotEqualTo");
			put("operator<=", "LessThanOrEqualTo");
			put("operator>=", "GreaterThanOrEqualTo");
			put("operator&&", "LogicalAND");
			put("operator||", "LogicalOR");
			put("operator++", "Increment");
			put("operator--", "Decrement");
			put("operator->", "StructureDereference");
			put("operator[]", "ArraySubscript");
			put("operator()", "FunctionCall");
			put("operator+", "Addition");
			put("operator-", "Subtraction");
			put("operator*", "Multiplication");
			put("operator/", "Division");
			put("operator%", "Modulo");
			put("operator^", "BitwiseXOR");
			put("operator&", "BitwiseAND");
			put("operator|", "BitwiseOR");
			put("operator~", "BitwiseNOT");
			put("operator!", "LogicalNegation");
			put("operator=", "BasicAssignment");
			put("operator<", "LessThan");
			put("operator>", "GreaterThan");
			put("operator,", "Comma");
			put("*", "p");
			put("&", "r");
			put("<", "_T");
			put(":", " ");
			put(",", " ");
			put("\t", " ");
			put(">", "");
			put("'", "");
			put("\"", "");
		}
	};

	/**
	 * Example: std::vector<int> becomes std::vector_Tint>, then std  vector_Tint after the : and >
	 * rules, and finally std_vector_Tint.
	 */
	public String changeName(String name) {
		Iterator<String> i = NameGenerator.overloadFunctionName.keySet().iterator();

		while (i.hasNext()) {
			String tmp = String.valueOf(i.next());

			if (name.contains(tmp)) {
				name = name.replace(tmp, NameGenerator.overloadFunctionName.get(tmp));
			}
		}
		// Collapsing underscore-plus-whitespace first makes "a_ b" yield a_b rather than a__b.
		name = name.replaceAll("_\\p{Space}+", "_");
		name = name.replaceAll("\\p{Space}+", "_");
		return name;
	}

	/**
	 * 関数名をもとに一意なテストスイート名もしくはテストケース名を生成します。
	 *
	 * @param projectDBUrl プロジェクトのDBのURL
	 * @param functionName 関数名もしくはディレクトリ名
	 * @param postFix      テストスイートもしくはケースで固定の接尾辞
	 * @param nameKind     生成する名前の種類
	 * @return 一意なテストスイート名もしくはテストケース名
	 */
	public String generateNameUsePostFix(String projectDBUrl, String functionName, String postFix, NameKind nameKind) {
		// The base serves both as the database lookup key and as the prefix of the numbered
		// result; SUITE and TEST bases are sanitized, while VIEW is the raw name plus "_".
		List<String> names = new ArrayList<>();
		switch (nameKind) {
		case SUITE_NAME:
			functionName = generateNameUseFunction(functionName, postFix);
			UtSuiteTable utSuiteTable = new UtSuiteTable(projectDBUrl);
			names = utSuiteTable.getUtSuiteNames(functionName);
			break;
		case TEST_NAME:
			functionName = generateNameUseFunction(functionName, postFix);
			names = new UtTestTable(projectDBUrl).getUtTestNames(functionName);
			break;
		case VIEW_NAME:
			functionName = functionName + "_";
			names = new UtTestTable(projectDBUrl).getUtTestViewNames(functionName);
			break;
		default:
			break;
		}

		return generateNameUsePostFix(functionName, names);
	}

	/**
	 * Returns the highest numeric suffix, or -1 if there is none, so callers pass max + 1 to the
	 * index-based generator; the SUITE case looks up the name unchanged.
	 */
	public int getMaxPostFixNumber(String projectDBUrl, String functionName, NameKind nameKind) {
		List<String> names = new ArrayList<>();
		switch (nameKind) {
		case SUITE_NAME:
			UtSuiteTable utSuiteTable = new UtSuiteTable(projectDBUrl);
			names = utSuiteTable.getUtSuiteNames(functionName);
			break;
		case TEST_NAME:
			functionName = generateNameUseFunction(functionName, nameKind.getName());
			names = new UtTestTable(projectDBUrl).getUtTestNames(functionName);
			break;
		case VIEW_NAME:
			functionName = functionName + "_";
			names = new UtTestTable(projectDBUrl).getUtTestViewNames(functionName);
			break;
		default:
			break;
		}

		return generateNameUsePostFixNumber(functionName, names);
	}

	/**
	 * Builds the same base without a lookup, e.g. ("foo", TEST_NAME, 2) gives foo_test2.
	 */
	public String generateNameUsePostFix(String functionName, NameKind nameKind, int index) {

		if (NameKind.VIEW_NAME == nameKind) {
			functionName = functionName + "_";
		} else {
			functionName = generateNameUseFunction(functionName, nameKind.getName());
		}

		return functionName + index;
	}

	/**
	 * 関数名と接尾辞に基づく命名規則に則った一意な名前を生成します。<br>
	 * 命名規則は名前リストから同じ接尾辞の既存名を検索し、接尾辞の最大値に連番を振るという形になります。<br>
	 * 例）接尾辞がsuiteのsampleFunction_suite1が存在した場合、<br>
	 * sampleFunction_suite2のような表記となる。
	 *
	 * @param functionName テストスイートもしくはケースの文字列
	 * @param names        名前リスト
	 * @return functionNameとnameListに基いた一意になる名前
	 */
	private String generateNameUsePostFix(String functionName, List<String> names) {
		// The characters past the base's length are taken as the suffix, and only all-digit ones
		// count. For base foo_suite, the names foo_suite1, foo_suite3 and foo_suiteX give
		// foo_suite4; with no match the result ends in 0. A digit run beyond int range throws
		// NumberFormatException.
		int max_num = -1;
		for (String name : names) {
			//nameの文字数がfunctionNameより短いなら読み飛ばす
			if (functionName.length() > name.length()) {
				continue;
			}
			String num = name.substring(functionName.length());
			if (Pattern.matches("^[0-9]+$", num)) {
				if (max_num < Integer.valueOf(num)) {
					max_num = Integer.valueOf(num);
				}
			}
		}
		return functionName + (max_num + 1);
	}

	private int generateNameUsePostFixNumber(String functionName, List<String> names) {
		// Same scan as above, but it returns the maximum itself.
		int max_num = -1;
		for (String name : names) {
			//nameの文字数がfunctionNameより短いなら読み飛ばす
			if (functionName.length() > name.length()) {
				continue;
			}
			String num = name.substring(functionName.length());
			if (Pattern.matches("^[0-9]+$", num)) {
				if (max_num < Integer.valueOf(num)) {
					max_num = Integer.valueOf(num);
				}
			}
		}
		return max_num;
	}

	/**
	 * 関数名をテストスイート名もしくはケース名として使える文字列に変換し、接尾辞を付与します。
	 *
	 * @param functionName 関数名
	 * @param postFix      接尾辞
	 * @return 変換後の名前
	 */
	protected String generateNameUseFunction(String functionName, String postFix) {
		// Parentheses are replaced after changeName, so operator() has already become
		// FunctionCall. Example: add(int, int) with postfix suite gives add_int_int__suite.
		functionName = new NameGenerator().changeName(functionName);

		// テスト名として不適切な文字を変換
		functionName = functionName.replace("(", "_");
		functionName = functionName.replace(")", "_");

		functionName = functionName + "_" + postFix;
		return functionName;
	}

	/**
	 * メモリ確保をした変数名(displayname)から、メモリ確保をしたときのsymbol名を生成します。
	 *
	 * @param varName メモリ確保をした変数名(displayname)
	 * @return メモリ確保をしたときのsymbol名
	 */
	public String makeMemoryAllocationVarName(String varName) {
		// Example: p->buf[0] becomes p_buf0_mem.
		varName = varName.replace(".", "_");
		varName = varName.replace("->", "_");
		varName = varName.replace("[", "");
		varName = varName.replace("]", "");
		varName = varName + "_mem";
		return varName;
	}
}
