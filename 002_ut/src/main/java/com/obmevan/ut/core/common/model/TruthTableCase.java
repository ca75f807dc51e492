/*
 * Holds one truth table row: an int id, the condition combination as a string, and the decision
 * outcome, each read and written through plain accessors.
 */
package com.obmevan.ut.core.common.model;

/**
 * Truth table case
 */

public class TruthTableCase{

	/**
	 * Unique ID
	 */
	private int idTruthTableCase;

	/**
	 * Condition combination
	 */
	private String conditionCombination;

	/**
	 * Decision outcome
	 */
	boolean decision;

	public int getIdTruthTableCase(){
		return this.idTruthTableCase;
	}
	public void setIdTruthTableCase(int idTruthTableCase){
		this.idTruthTableCase = idTruthTableCase;
	}
	public String getConditionCombination(){
		return this.conditionCombination;
	}
	public void setConditionCombination(String conditionCombination){
		this.conditionCombination = conditionCombination;
	}
	/**
	 * The decision field is package-private, so code in this package can read or set it without
	 * these accessors.
	 */
	public boolean getDecision(){
		return this.decision;
	}
	public void setDecision(boolean decision){
		this.decision = decision;
	}
}
