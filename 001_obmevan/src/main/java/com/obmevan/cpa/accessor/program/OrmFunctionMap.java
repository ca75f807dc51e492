/*
 * Maps one FunctionMap row tying a function to a translation unit, a signature hash and an
 * unmangled qualified name, and its getters return the columns as loaded.
 */
package com.obmevan.cpa.accessor.program;

import com.obmevan.cpa.accessor.project.OrmTranslationUnitFileEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Its foreign fields are not auto-refreshed, so the returned function and translation unit carry
 * only their ids until they are refreshed.
 */
@DatabaseTable(tableName = "FunctionMap")
public class OrmFunctionMap {
	
	/**
	 * target function
	 */
	@DatabaseField(foreign = true, columnName = "idFunctionInfo")
	private OrmCppFunctionProgramEntity targetFunction;
	
	/**
	 * translationUnit of the "mapped" function
	 */
	@DatabaseField(foreign = true, columnName = "idTranslationUnit")
	private OrmTranslationUnitFileEntity translationUnit;
	
	/**
	 * signatureHash
	 */
	@DatabaseField(columnName = "signatureHash")
	private String signatureHash;
	
	/**
	 * unmangled name of the mapped function
	 */
	@DatabaseField(columnName = "qualifiedName")
	private String qualifiedName;
	
	public OrmCppFunctionProgramEntity getTargetFunction() {
		return this.targetFunction;
	}
	
	public OrmTranslationUnitFileEntity getTranslationUnit() {
		return this.translationUnit;
	}
	
	public String getQualifiedName() {
		return this.qualifiedName;
	}
	
	public String getSignatureHash() {
		return this.signatureHash;
	}
	
	
}
