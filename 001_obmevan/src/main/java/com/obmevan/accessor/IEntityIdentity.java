package com.obmevan.accessor;

import java.io.File;

/**
 * プログラム要素が持つ識別子（座標）を取得するインタフェース。<br>
 * 本インタフェースの定義自体は広範な要素（プロジェクト、ソースファイル、型宣言、ブロック等）を対象とできるが、実装においては対象とする識別子に応じた属性を提供することとしたい。<br>
 * @see com.obmevan.accessor.model.program.IScopeEntity
 */
public interface IEntityIdentity {

    /**
     * プログラム要素の識別子として機能する数値を取得する。<br>
     * @return 識別子数値
     */
    public long getId();
    
    /**
     * プログラム要素の識別子として機能する人間可読の単純名を取得する。<br>
     * @return 識別子の単純名称
     */
    public String getSimpleName();
    
    /**
     * プログラム要素の識別子として機能する人間可読の完全修飾名称を取得する。<br>
     * @return 識別子の完全修飾名称
     */
    public String getQualifiedName();
    
    /**
     * プロジェクトからの相対パスを取得する。<br>
     * @return プロジェクトからの相対パス
     */
    public String getRelatedFilePath();
    
    /**
     * プロジェクト内に存在するファイルを取得する。<br>
     * @return プロジェクト内のファイルオブジェクト
     */
    public File getRelatedFile();

    /**
     * ソース内の開始行番号を取得する。
     * @return 開始行番号
     */
    public int getStartLine();
    
    /**
     * ソース内の終了行番号を取得する。
     * @return 終了行番号
     */
    public int getEndLine();
    
}
