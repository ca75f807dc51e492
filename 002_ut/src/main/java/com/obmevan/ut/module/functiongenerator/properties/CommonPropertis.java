/*
 * Holds sampling and value-range settings. Each field is read and written through its own getter
 * and setter, with no validation and no link between fields, so the calls can come in any order.
 */
package com.obmevan.ut.module.functiongenerator.properties;

public class CommonPropertis {
	private	int	sampleInterval;
	
	private int sampleCount;
	
	private	double	defaultValue;
	
	private	double	dbMin;
	private	double	dbMax;
	/**
	 * typeMin and typeMax start at 0, which is the same value the other numeric fields get by
	 * default.
	 */
	private double	typeMin = 0;
	private	double	typeMax = 0;
	
	public int getSampleInterval() {
		return sampleInterval;
	}

	/**
	 * The setter for sampleInterval is named setSampleIntervar, and callers must use that
	 * spelling.
	 */
	public void setSampleIntervar(int sampleInterval) {
		this.sampleInterval = sampleInterval;
	}
	
	public int getSampleCount() {
		return sampleCount;
	}

	public void setSampleCount(int sampleCount) {
		this.sampleCount = sampleCount;
	}
	
	public double getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(double defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	public double getDbMin() {
		return dbMin;
	}

	public void setDbMin(double dbMin) {
		this.dbMin = dbMin;
	}

	public double getDbMax() {
		return dbMax;
	}

	public void setDbMax(double dbMax) {
		this.dbMax = dbMax;
	}

	public double getTypeMin() {
		return typeMin;
	}

	public void setTypeMin(double typeMin) {
		this.typeMin = typeMin;
	}

	public double getTypeMax() {
		return typeMax;
	}

	public void setTypeMax(double typeMax) {
		this.typeMax = typeMax;
	}
}
