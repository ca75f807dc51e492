/*
 * Builds variable domain partitions for primitive-type variables. It pulls the constants of chosen
 * functions from a project database and hands them, with a toolchain id, to a PartitionManager
 * built from a global database URL and a type partition config path. The single-id overload wraps
 * its id in a list and delegates to the list version. defaultVdp instead copies each variable's
 * default partitions into its edit partitions.
 */
package com.obmevan.ut.module.pmm.vdp;

import com.obmevan.cpa.accessor.CppProgramModelAccessor;
import com.obmevan.cpa.accessor.program.ast.Constant;
import com.obmevan.cpa.accessor.program.ast.FunctionInfo;
import com.obmevan.ut.core.common.model.UtConstant;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.pmm.PartitionManager;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class VdpManager {
	
	private PartitionManager partitionManager;
	
	public VdpManager(String globalDBUrl, String tdpConfigFilePath) {
		partitionManager = new PartitionManager(globalDBUrl,tdpConfigFilePath);
	}

	/**
	 * The accessor must be initialized before function info is read; constants of all listed
	 * functions are pooled into one list. Exceptions from generation are rethrown unchecked,
	 * so callers see the failure.
	 */
	public void generateVdp(List<UtVar> primitiveTypes, String projectDBPath, List<Long> idFunctionList, long idToolchain){
		CppProgramModelAccessor accessor = new CppProgramModelAccessor(projectDBPath);
		accessor.initialize();
		List<UtConstant> utConstants = new ArrayList<>();
		for (Long idFunction: idFunctionList) {
			FunctionInfo functionInfo = accessor.getFunctionInfo(idFunction);
			utConstants.addAll(convertConstantToUtConstant(functionInfo.getConstant()));
		}
		try {
			partitionManager.generateVDP(idToolchain, primitiveTypes, utConstants);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void generateVdp(List<UtVar> primitiveTypes, String projectDBPath, long idFunctionInfo, long idToolchain){
		List<Long> idFunctionList = new ArrayList<>();
		idFunctionList.add(idFunctionInfo);
		generateVdp(primitiveTypes, projectDBPath, idFunctionList, idToolchain);
	}
	
	/**
	 * Each variable's edit partitions are overwritten with its defaults, discarding any earlier
	 * edits.
	 */
	public void defaultVdp(List<UtVar> primitiveTypes) {
		for (UtVar utVar : primitiveTypes) {
			utVar.getEditPartitions().setPartitions(utVar.getDefaultPartitions().getPartitionsToList());
		}
	}

	private List<UtConstant> convertConstantToUtConstant(List<Constant> constants) {
		List<UtConstant> utConstants = new ArrayList<>();
		for (Constant constant : constants) {
			// The integer value goes through String.valueOf so it becomes an arbitrary-precision
			// BigInteger; kind, float and string values are carried over per constant, keeping
			// duplicates and input order.
			BigInteger intValue = new BigInteger(String.valueOf(constant.getIntValue()));
			utConstants.add(new UtConstant(constant.getKind(), intValue, new BigDecimal(constant.getFloatValue()), constant.getStringValue()));
		}
		return utConstants;
	}

}
