/*
 * Plain, mutable C++ entity identity whose values all come from the caller, through the full
 * constructor or the setters, rather than from a lookup. equals and hashCode depend on the id
 * alone, so two instances with the same id are interchangeable as map keys even when their names
 * or paths differ. Because no setter changes the id, every instance made with the no-argument
 * constructor keeps id 0, and all such instances compare equal. The entity kind is an int meant to
 * match the ENTITY_KIND_ constants.
 */
package com.obmevan.cpa.accessor;

import com.obmevan.accessor.IEntityIdentity;

import java.io.File;

/**
 * C++のエンティティ
 */
public class OrmCppEntityIdentity implements IEntityIdentity {
    /**
     * Sole basis of equality and hashing, and unchangeable after construction.
     */
    private long id;

    private String relatedFilePath;

    private int startLine;

    private int endLine;

    private String simpleName;

    private String qualifiedName;

    private int entityKind;
    
    /**
     * Values for entityKind; nothing in this class checks that a supplied kind is one of them.
     */
    public static final int ENTITY_KIND_UNKNOWN     = 0;
    public static final int ENTITY_KIND_NAMESPACE   = 1;
    public static final int ENTITY_KIND_TRANSLATIONUNIT = 2;
    public static final int ENTITY_KIND_TYPE        = 3;
    public static final int ENTITY_KIND_FUNCTION    = 4;
    public static final int ENTITY_KIND_VARIABLE    = 5;
    public static final int ENTITY_KIND_FIELD       = 6;
    
    
    
    /**
     * コンストラクタ
     */
    public OrmCppEntityIdentity() {
    }

    /**
     * コンストラクタ
     * @param id エンティティID
     * @param simpleName 単純な名前
     * @param qualifiedName 修飾された名前
     * @param relatedFilePath ファイルのパス
     * @param startLine 開始行
     * @param endLine 終了行
     * @param entityKind エンティティの種類
     */
    public OrmCppEntityIdentity(long id, String simpleName, String qualifiedName, String relatedFilePath,
            int startLine, int endLine, int entityKind) {
        this.id = id;
        this.simpleName = simpleName;
        this.qualifiedName = qualifiedName;
        this.relatedFilePath = relatedFilePath;
        this.startLine = startLine;
        this.endLine = endLine;
        this.entityKind = entityKind;
    }

    /**
     * ファイルのパスを取得
     * @return ファイルのパス
     */
    @Override
    public String getRelatedFilePath() {
        return relatedFilePath;
    }

    /**
     * 開始行
     * @return 開始行
     */
    @Override
    public int getStartLine() {
        return startLine;
    }

    /**
     * 終了行
     * @return 終了行
     */
    @Override
    public int getEndLine() {
        return endLine;
    }

    /**
     * エンティティID。
     * @return エンティティID
     */
    @Override
    public long getId() {
        return id;
    }

    /**
     * The narrowing cast keeps the low 32 bits of the id, so ids 1 and 4294967297 both hash to 1,
     * while equals still tells them apart.
     */
    @Override
    public int hashCode() {
        return (int) id;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Only the id is compared; the names, path, lines and kind play no part.
        if (!(obj instanceof OrmCppEntityIdentity)) {
            return false;
        }
        if (this.id == ((OrmCppEntityIdentity) obj).id) {
            return true;
        }
        return false;
    }
    
    /**
     * ファイル
     * @return ファイルのパスから作ったファイル
     */
    @Override
    public File getRelatedFile() {
        // A new File is built on every call, and a null path, as left by the no-argument
        // constructor, makes the File constructor throw NullPointerException.
        return new File(getRelatedFilePath());
    }

    @Override
    public String toString() {
        // A null qualifiedName is appended as the text null, so this method never returns null.
        StringBuffer sb = new StringBuffer();

        sb.append(qualifiedName);
        return sb.toString();
    }

    /**
     * 単純な名前。
     * @return 単純な名前
     */
    @Override
    public String getSimpleName() {
        return simpleName;
    }

    /**
     * 修飾された名前。
     * @return 修飾された名前
     */
    @Override
    public String getQualifiedName() {
        return qualifiedName;
    }
    
    /**
     * 単純な名前。
     * @param simpleName 単純な名前
     */
    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }
    
    /**
     * 修飾された名前。
     * @param qualifiedName 修飾された名前
     */
    public void setQualifiedName(String qualifiedName) {
        this.qualifiedName = qualifiedName;
    }
    
    /**
     * ファイルのパス。
     * @param relatedFilePath ファイルのパス
     */
    public void setRelatedFilePath(String relatedFilePath) {
        this.relatedFilePath = relatedFilePath;
    }
    
    /**
     * コード片の種類を設定
     * @param entityKind コード片の種類
     */
    public void setEntityKind(int entityKind) {
        this.entityKind = entityKind;
    }
    
    /**
     * コード片の種類を取得
     * @return コード片の種類
     */
    public int getEntityKind() {
        return entityKind;
    }
}
