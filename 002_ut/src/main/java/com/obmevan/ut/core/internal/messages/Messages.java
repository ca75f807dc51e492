/*
 * Looks up message text in a properties resource bundle that is loaded once, at class
 * initialization. Some constants hold only keys, which callers pass to getString later; others are
 * resolved to text when the class loads. A missing key does not throw; it comes back wrapped in
 * exclamation marks.
 */
package com.obmevan.ut.core.internal.messages;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * メッセージ管理クラス
 * <P>
 * messages.properties を読み込むクラスメソッドの集まりです。
 * </P>
 */
public class Messages {

	/** リソースファイル名 */
	private static final String BUNDLE_NAME = "com.obmevan.ut.core.internal.messages.messages";

	/**
	 * This field must stay declared above the constants that call getString. Static initializers
	 * run in textual order, so an earlier call would see this field still null.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/** 同値クラス、同値条件作成(シンボルがMAXを超えました。) */
	public static final String EXCEED_SYSMBOL = "EXCEED_SYSMBOL";

	/** データ作成(jennyからメッセージを受け取ります。" */
	public static final String JENNY_MESSAGE_1 = "JENNY_MESSAGE_1";

	/** データ作成(jennyからメッセージを受け取ります。" */
	public static final String JENNY_MESSAGE_2 = "JENNY_MESSAGE_2";

	/** データ作成(jennyからメッセージを受け取ります。" */
	public static final String JENNY_MESSAGE_3 = "JENNY_MESSAGE_3";

	/** スタブのインポート(JFlexのエラー) */
	public static final String JFLEX_EXCEPTION = getString("JFLEX_EXCEPTION");

	/** スタブのインポート(スタブコメントの書式が不正) */
	public static final String ILLEGAL_STUB_COMMENT_FORMAT = getString("ILLEGAL_STUB_COMMENT_FORMAT");

	/** スタブのインポート(スタブ関数が複数ある) */
	public static final String MULTIPLE_STUB_FUNCTION = getString("MULTIPLE_STUB_FUNCTION");

	/** スタブのインポート(スタブ関数が見つからない) */
	public static final String STUB_FUNCTION_NOT_FOUND = getString("STUB_FUNCTION_NOT_FOUND");

	/** スタブのインポート(C++のユーザースタブは未対応) */
	public static final String UNSUPPORTED_CPP_USER_STUB = getString("UNSUPPORTED_CPP_USER_STUB");

	/**
	 * The private constructor keeps the class from being instantiated; every member is static.
	 */
	private Messages() {
	}

	/** メッセージを取得 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);

		} catch (MissingResourceException e) {
			// For a key FOO that is absent from the bundle, this yields "!FOO!". A char
			// concatenated with a String produces a String, not a numeric sum.
			return '!' + key + '!';
		}
	}
}
