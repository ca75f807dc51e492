/*
 * A node in the relation graph with a kind, an identity, a parent and children, and a flag that
 * marks external entities.
 */
package com.obmevan.accessor.model.relation;

import com.obmevan.accessor.IEntityIdentity;

import java.util.List;

public interface IRelationEntity {
    public RelationEntityKind getEntityKind();

    public IEntityIdentity getEntityIdentity();

    public IRelationEntity getParent();

    public boolean isExternalEntity();

    public List<? extends IRelationEntity> getChildren();
}
