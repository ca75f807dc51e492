/*
 * Implements IRelationEntity with no fields: every accessor returns null and isExternalEntity
 * returns false, so an instance reports no kind, identity, parent or children.
 */
package com.obmevan.cpa.accessor.relation;

import com.obmevan.accessor.IEntityIdentity;
import com.obmevan.accessor.model.relation.IRelationEntity;
import com.obmevan.accessor.model.relation.RelationEntityKind;

import java.util.List;

public class CppRelationEntity implements IRelationEntity {

	public String getAssociateFileName() {
		return null;
	}

	@Override
	public RelationEntityKind getEntityKind() {
		return null;
	}

	@Override
	public IEntityIdentity getEntityIdentity() {
		return null;
	}

	@Override
	public IRelationEntity getParent() {
		return null;
	}

	@Override
	public boolean isExternalEntity() {
		return false;
	}

	/**
	 * Returns null rather than an empty list, so callers that walk children must check for null
	 * first.
	 */
	@Override
	public List<? extends IRelationEntity> getChildren() {
		return null;
	}
}
