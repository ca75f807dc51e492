/*
 * Contract for a file node that is identified by its path, holds program entities, reports an
 * integer kind code, and supports indented rendering and tree visiting.
 */
package com.obmevan.accessor.model.project;

import com.obmevan.accessor.model.program.IProgramEntity;
import com.obmevan.accessor.model.visitor.TreeVisitor;

import java.util.List;

public interface IFileEntity {
    /**
     * The kind codes returned by getFileEntityKind start at 1, not 0.
     */
    public static final int FILE_ENTITY_KIND_NONE = 1;
    public static final int FILE_ENTITY_KIND_TRANSLATION_UNIT = 2;

    public int getFileEntityKind();

    public String getFilePath();

    public List<? extends IProgramEntity> getProgramEntities();

    public String toString(int indent);

    public void visitTree(TreeVisitor visitor);
}
