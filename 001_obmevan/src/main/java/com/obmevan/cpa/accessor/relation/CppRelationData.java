/*
 * Implements IRelationData without holding any data: every lookup returns null, whether it is by
 * kind, by kind plus from and to entity kinds, by identity, or for the supported entity kinds.
 */
package com.obmevan.cpa.accessor.relation;

import com.obmevan.accessor.IEntityIdentity;
import com.obmevan.accessor.model.relation.IRelation;
import com.obmevan.accessor.model.relation.IRelationData;
import com.obmevan.accessor.model.relation.IRelationEntity;
import com.obmevan.accessor.model.relation.RelationEntityKind;
import com.obmevan.accessor.model.relation.RelationKind;

import java.util.Collection;
import java.util.List;

public class CppRelationData implements IRelationData {

	/**
	 * Both getRelations overloads return null rather than an empty list, so a caller that iterates
	 * the result must check for null first.
	 */
	@Override
	public List<IRelation> getRelations() {
		return null;
	}

	@Override
	public RelationEntityKind[] getSupportRelationEntityKinds() {
		return null;
	}

	@Override
	public List<IRelation> getRelations(RelationKind kind) {
		return null;
	}

	@Override
	public IRelationEntity search(IEntityIdentity identity) {
		return null;
	}

	@Override
	public Collection<? extends IRelation> getRelations(RelationKind kind,
			RelationEntityKind fromEntityKind, RelationEntityKind toEntityKind) {
		return null;
	}

	@Override
	public RelationEntityKind getReationEntityKind(IEntityIdentity identity) {
		return null;
	}

}
