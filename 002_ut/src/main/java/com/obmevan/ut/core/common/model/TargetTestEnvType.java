/*
 * Lists the test environments HOST, TARGET and ALL. Each constant carries a lookup key, a label
 * fetched through Messages when the enum is initialized, an icon path and an int value. Static
 * helpers find a constant by its key, list the choices on offer, and step to the next environment.
 */
package com.obmevan.ut.core.common.model;

import com.obmevan.ut.core.internal.messages.Messages;

import java.util.Arrays;
import java.util.List;

public enum TargetTestEnvType {
	HOST("host", Messages.getString("TEST_ENV_HOST"), "icons/full/coverage_host.png", 1),
	TARGET("target", Messages.getString("TEST_ENV_TARGET"), "icons/full/coverage_target.png", 2),
	ALL("all", Messages.getString("TEST_ENV_ALL"), "icons/full/coverage_all.png", 3);

	private final String key;

	private final String label;

	private final String imagePath;

	private final int value;

	private TargetTestEnvType(String key, String label, String imagePath, int value) {
		this.key = key;
		this.label = label;
		this.imagePath = imagePath;
		this.value = value;
	}

	public String getIdentifier() {
		return key;
	}

	public String getLabel() {
		return label;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns the selectable types; TARGET only when the target was executed
	 * @param isTargetExecuted
	 * @return available types
	 */
	public static List<TargetTestEnvType> getAvailableTypes(boolean isTargetExecuted) {
		// ALL is never offered; for example, false yields just [HOST]. Arrays.asList returns a
		// fixed-size list, so add or remove on it throws.
		if (isTargetExecuted) {
			return Arrays.asList(new TargetTestEnvType[] { HOST, TARGET });
		} else {
			return Arrays.asList(new TargetTestEnvType[] { HOST });
		}
	}

	/**
	 * 
	 * @param idStr Identifier
	 * @return the matching type, or null if none
	 */
	public static TargetTestEnvType getTestEnvType(String idStr) {
		for (TargetTestEnvType e : values()) {
			// equals is called on the constant's key, so a null idStr matches nothing and the
			// method returns null.
			if (e.getIdentifier().equals(idStr)) {
				return e;
			}
		}
		return null;
	}

	public static TargetTestEnvType getNextTestEnvType(String idStr) {

		TargetTestEnvType targetTestEnvType = TargetTestEnvType.getTestEnvType(idStr);
		// Cycles HOST to TARGET to ALL and back to HOST; for example, the key "target" gives ALL.
		switch (targetTestEnvType) {
		case HOST:
			return TARGET;
		case TARGET:
			return ALL;
		case ALL:
			return HOST;
		}
		return null;
	}
}
