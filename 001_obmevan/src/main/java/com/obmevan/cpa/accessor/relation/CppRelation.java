/*
 * Implements IRelation without any state: the relation kind and both the from and to entities are
 * always returned as null, so callers must handle null.
 */
package com.obmevan.cpa.accessor.relation;

import com.obmevan.accessor.model.relation.IRelation;
import com.obmevan.accessor.model.relation.IRelationEntity;
import com.obmevan.accessor.model.relation.RelationKind;

public class CppRelation implements IRelation {

	@Override
	public RelationKind getRelationKind() {
		return null;
	}

	@Override
	public IRelationEntity getFromEntity() {
		return null;
	}

	@Override
	public IRelationEntity getToEntity() {
		return null;
	}

}
