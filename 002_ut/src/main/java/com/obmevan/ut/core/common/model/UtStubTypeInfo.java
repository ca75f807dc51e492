/*
 * Pairs a UtStub with a TargetTestEnvType, and most getters forward to the wrapped stub. Equality
 * and hashing use both the type and the stub, but ordering uses only the stub name. So two entries
 * that differ only in type compare as 0 yet are not equal.
 */
package com.obmevan.ut.core.common.model;

import java.math.BigInteger;

public class UtStubTypeInfo implements Comparable<UtStubTypeInfo> {

	private final UtStub utStub;
	private final TargetTestEnvType stubType;

	public UtStubTypeInfo(UtStub utStub, TargetTestEnvType stubType) {
		this.utStub = utStub;
		this.stubType = stubType;
	}

	public UtStub getUtStub() {
		return utStub;
	}

	public BigInteger getIdStub() {
		return utStub.getIdStub();
	}

	public String getStubName() {
		return utStub.getStubName();
	}

	public String getFileName() {
		return utStub.getFileName();
	}

	public long getIdTranslationUnit() {
		return utStub.getIdTranslationUnit();
	}

	public String getSignatureHash() {
		return utStub.getSignatureHash();
	}

	public UtVarList getStubVarList() {
		return utStub.getStubVarList();
	}

	public TargetTestEnvType getType() {
		return stubType;
	}

	public String getDescription() {
		return utStub.getDescription();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null type or stub hashes as 0, which matches the null handling in equals.
		result = prime * result + ((stubType == null) ? 0 : stubType.hashCode());
		result = prime * result + ((utStub == null) ? 0 : utStub.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof UtStubTypeInfo))
			return false;
		UtStubTypeInfo other = (UtStubTypeInfo) obj;
		// The types are compared by identity with != rather than equals().
		if (stubType != other.stubType)
			return false;
		if (utStub == null) {
			if (other.utStub != null)
				return false;
		} else if (!utStub.equals(other.utStub))
			return false;
		return true;
	}

	@Override
	public int compareTo(UtStubTypeInfo e) {
		// Throws NullPointerException if either wrapped stub is null, because getStubName
		// dereferences utStub.
		return this.getStubName().compareTo(e.getStubName());
	}
	
	/**
	 * Only delegates, so getIdStub reflects whatever the stub stores.
	 */
	public void storeIdStub() {
		this.utStub.storeIdStub();
	}
}
