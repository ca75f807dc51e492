/*
 * Contract for a group node that nests further groups and file entities, reports an integer kind
 * code, and supports indented rendering and tree visiting.
 */
package com.obmevan.accessor.model.project;

import com.obmevan.accessor.model.visitor.TreeVisitor;

import java.util.List;

public interface IGroupEntity {
    public static final int GROUP_ENTITY_KIND_NONE = 1;
    public static final int GROUP_ENTITY_KIND_MODULE = 2;

    public int getGroupEntityKind();

    public List<? extends IGroupEntity> getGroups();

    public List<? extends IFileEntity> getFileEntities();

    public String toString(int indent);

    public void visitTree(TreeVisitor visitor);

    public void visitAll();
}
