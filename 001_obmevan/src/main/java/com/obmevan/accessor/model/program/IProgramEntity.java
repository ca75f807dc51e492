/*
 * Contract for a program-level entity that exposes its identity and key, can render itself at a
 * given indent, and accepts a TreeVisitor.
 */
package com.obmevan.accessor.model.program;

import com.obmevan.accessor.IEntityIdentity;
import com.obmevan.accessor.model.visitor.TreeVisitor;

public interface IProgramEntity {
    public IEntityIdentity getEntityIdentity();

    public String getKey();

    public String toString(int indent);

    public void visitTree(TreeVisitor visitor);

    public void visitAll();
}
