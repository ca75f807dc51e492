package com.obmevan.cpa.accessor.program;

import com.obmevan.accessor.model.program.IProgramEntity;
import com.obmevan.accessor.model.visitor.TreeVisitor;
import com.obmevan.cpa.accessor.CppEntityIdentity;

/**
 * CppProgramEntity<br>
 * Cプログラムエンティティ
 */
public class CppProgramEntity implements IProgramEntity {

	/** メソッド */
	public static final int FUNCTION = 1;
	/** 変数 */
	public static final int VARIABLE = 2;
	/** Class, Struct, Union, Enum */
	public static final int TYPE = 3;

	/** 識別するためのID */
	private CppEntityIdentity identity_ = null;

	/** 種別. FUNCTION, VARIABLE, TYPE */
	private int kind_ = 0;

	/** DB URL */
	protected String dbUrl_ = "";


	/**
	 * コンストラクタ<br>
	 * @param key                DB登録用キー
	 * @param translationUnitKey 翻訳単位のDB登録用キー
	 * @param sourceFileKey      ファイルのDB登録用キー
	 * @param simpleName         名前
	 * @param qualifiedName      完全形名
	 * @param startLine          開始行
	 * @param endLine            終了行
	 * @param kind               種別. (1:FUNCTION 2:VARIABLE...)
	 * @param dbUrl              DB URL
	 */
	public CppProgramEntity(final long key,
	                        final long   translationUnitKey
	                      , final long   sourceFileKey
	                      , final String simpleName
	                      , final String qualifiedName
	                      , final int    startLine
	                      , final int    endLine
	                      , final int    kind
	                      , final String dbUrl) {

		// All state is set in initialize() so that subclasses built with the protected constructor
		// can fill the same fields later.
		this.initialize(key, translationUnitKey, sourceFileKey, simpleName, qualifiedName, startLine, endLine, kind, dbUrl);
	}


	/**
	 * コンストラクタ
	 */
	protected CppProgramEntity() {}


	/**
	 * 初期化
	 * @param key                DB登録用キー
	 * @param translationUnitKey 翻訳単位のDB登録用キー
	 * @param sourceFileKey      ファイルのDB登録用キー
	 * @param simpleName      名前 (例: MyClass)
	 * @param qualifiedName     完全修飾名 (例: package.MyClass)
	 * @param startLine     開始行
	 * @param endLine       終了行
	 * @param kind          種別. (1:FUNCTION 2:VARIABLE...)
	 * @param dbUrl         DB URL
	 */
	protected synchronized void initialize(final long key,
	                           final long   translationUnitKey
	                         , final long   sourceFileKey
	                         , final String simpleName
	                         , final String qualifiedName
	                         , final int    startLine
	                         , final int    endLine
	                         , final int    kind
	                         , final String dbUrl) {

		// dbUrl_ is set before identity_, so a reader that sees identity_ also sees the URL.
		this.dbUrl_ = dbUrl;
		this.identity_ = new CppEntityIdentity(key,
		                                       translationUnitKey,
		                                       sourceFileKey,
		                                       simpleName,
		                                       qualifiedName,
		                                       startLine,
		                                       endLine,
		                                       kind,
		                                       dbUrl);
		this.kind_ = kind;
	}


	/**
	 * @return the identity
	 */
	public CppEntityIdentity getEntityIdentity() {
		// Returns null until initialize() has run, as after the protected constructor.
		return this.identity_;
	}


	/**
	 * 目的のエンティティを特定するIDを取得
	 * @return ID
	 */
	public long getId() {

		// Without an identity there is no key, so 0 is reported as the id.
		if (this.identity_ == null) {
			return 0;
		}

		return this.identity_.getId();
	}


	public synchronized String getKey() {
		throw new RuntimeException("not implemented yet");
	}


	public synchronized String toString(int indent) {
		return null;
	}

	public void visitAll() {
	}


	/**
	 * The entity has no children, so the visitor gets visit and leave back to back.
	 */
	public void visitTree(TreeVisitor visitor) {
		visitor.visit(this);
		visitor.leave(this);
	}



}
