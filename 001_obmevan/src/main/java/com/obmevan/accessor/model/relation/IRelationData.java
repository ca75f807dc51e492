/*
 * Query contract over a set of relations: all of them, those of one kind, or those of one kind
 * filtered by source and intermediate entity kinds, plus lookup of an entity and its kind by
 * identity.
 */
package com.obmevan.accessor.model.relation;

import com.obmevan.accessor.IEntityIdentity;

import java.util.Collection;

public interface IRelationData {
    public Collection<? extends IRelation> getRelations();

    public IRelationEntity search(IEntityIdentity entityIdentity);

    public RelationEntityKind getReationEntityKind(IEntityIdentity entityIdentity);

    public RelationEntityKind[] getSupportRelationEntityKinds();

    public Collection<? extends IRelation> getRelations(RelationKind relationKind);

    public Collection<? extends IRelation> getRelations(RelationKind relationKind,
            RelationEntityKind fromRelationEntityKind, RelationEntityKind throughRelationEntityKind);
}
