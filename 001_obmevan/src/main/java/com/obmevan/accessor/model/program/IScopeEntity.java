/*
 * Contract for a scope node in a tree: it has a parent, child scopes and contained program
 * entities, and can be walked with a TreeVisitor.
 */
package com.obmevan.accessor.model.program;

import com.obmevan.accessor.IEntityIdentity;
import com.obmevan.accessor.model.visitor.TreeVisitor;

import java.util.List;

public interface IScopeEntity {
    public String getScopeTypeName();

    public List<? extends IScopeEntity> getScopes();

    public IScopeEntity getParent();

    public List<? extends IProgramEntity> getProgramEntities();

    public IEntityIdentity getEntityIdentity();

    public void visitTree(TreeVisitor visitor);
}
