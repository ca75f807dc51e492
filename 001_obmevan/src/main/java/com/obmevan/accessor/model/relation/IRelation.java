/*
 * A directed relation of one RelationKind from one relation entity to another.
 */
package com.obmevan.accessor.model.relation;

public interface IRelation {
    public RelationKind getRelationKind();

    public IRelationEntity getFromEntity();

    public IRelationEntity getToEntity();
}
