/*
 * Describes a function-pointer type whose row data is handled entirely by the Type constructor.
 * Every property override here returns a fixed value (null, 0 or false) without touching the
 * database.
 */
package com.obmevan.cpa.accessor.program.ast;

import java.sql.ResultSet;

public class FunctionPointerType extends Type
{

	public FunctionPointerType(ResultSet rs, String dbUrl)
	{
		super(rs, dbUrl);
	}


	public Type getReturnType()
	{
		return null;
	}


	@Override
	public String getTypeCode()
	{
		return null;
	}


	@Override
	public int getTypeKind()
	{
		return 0;
	}


	@Override
	public long getTranslationUnitId()
	{
		return 0;
	}


	public boolean isUserDefined()
	{
		return false;
	}


	@Override
	public boolean isComplete()
	{
		return false;
	}


	@Override
	public boolean isConstructible()
	{
		return false;
	}


	@Override
	public boolean isPublic()
	{
		return false;
	}


	@Override
	public boolean isProtected()
	{
		return false;
	}


	@Override
	public boolean isPrivate()
	{
		return false;
	}


	public Type getParent()
	{
		return null;
	}


	@Override
	public Type getChild()
	{
		return null;
	}
}
