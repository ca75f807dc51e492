/*
 * Root of the project tree: a list of groups that can be walked with a TreeVisitor.
 */
package com.obmevan.accessor.model.project;

import com.obmevan.accessor.model.visitor.TreeVisitor;

import java.util.List;

public interface IProjectEntity {
    public List<? extends IGroupEntity> getGroups();

    public void visitTree(TreeVisitor visitor);
}
