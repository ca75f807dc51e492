/*
 * Holds one base class of a class type together with its inheritance flag string, where character
 * 0 marks public inheritance and character 1 marks private inheritance.
 */
package com.obmevan.cpa.accessor.program.ast;

public class InheritanceInfo
{
	private ClassType relatedType_;
	private String flag_;
	
	public InheritanceInfo(ClassType type, String flag)
	{
		this.relatedType_ = type;
		this.flag_ = flag;
	}
	
	public ClassType getType()
	{
		return this.relatedType_;
	}
	
	/**
	 * For flag "10" this returns true and isPrivateInheritance returns false; the flag must have
	 * at least two characters for both methods to work.
	 */
	public boolean isPublicInheritance()
	{
		if(this.flag_.charAt(0) == '1')
			return true;
		else
			return false;
	}
	
	public boolean isPrivateInheritance()
	{
		if(this.flag_.charAt(1) == '1')
			return true;
		else
			return false;
	}
}
