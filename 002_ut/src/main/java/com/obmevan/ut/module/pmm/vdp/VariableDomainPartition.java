/*
 * Refines default type partitions by splitting them at constants found in code, and keeps a
 * per-symbol store of partition lists. Each static generator first finds the lowest and highest
 * bound of the given list. For each constant it then finds the partition holding it and replaces
 * that partition in place with pieces below, at and above the constant, before rendering the list
 * through Partition.toPttString. The caller's list is mutated, so later constants see the splits
 * made by earlier ones. The instance side converts string lists with Partition.toValues and stores
 * them by symbol.
 */
package com.obmevan.ut.module.pmm.vdp;

import com.obmevan.ut.module.pmm.Partition;
import com.obmevan.ut.module.pmm.PartitionValue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VariableDomainPartition {
	/**
	 * The single-precision machine epsilon, 2^-23, used as the step between a float constant and
	 * its neighbouring ranges; the double literal is a power of two, so the BigDecimal holds it
	 * exactly.
	 */
	private static BigDecimal FLT_EPSILON = new BigDecimal(1.1920928955078125e-07);
	/**
	 * Partition lists keyed by symbol; add replaces any earlier list stored for the same symbol.
	 */
	private Map<String, ArrayList<Partition>> variablePartitionMap = new HashMap<String, ArrayList<Partition>>();
	
	public VariableDomainPartition() {}
	
	/**
	 * Returns null for a symbol never passed to add.
	 */
	public ArrayList<Partition> getVariablePartition(String symbol) {
		return variablePartitionMap.get(symbol);
	}
	
	public void add(int valueKind, List<String> pttList, String symbol) {
		ArrayList<Partition> pttValueList = Partition.toValues(valueKind, pttList);

		variablePartitionMap.put(symbol, pttValueList);
	}
	
	/**
	 * Integer variant: bounds and constants are compared through getIvalue, and isSigned is passed
	 * to every new Partition. Constants below the smallest lower bound or above the largest bound
	 * are skipped. The list must hold at least one partition whenever constants are given, since
	 * that bound check reads min and max.
	 */
	public static String generateIntType(ArrayList<Partition> defaultTypePartitioins, List<BigInteger> intConstant, boolean isSigned) {
		Partition lowerPttValue;
		Partition upperPttValue;
		Partition constPttValue;
		PartitionValue min = null;
		PartitionValue max = null;
		
		// default_typePartitioinsの中から最小値と最大値を求める
		for (Partition partition : defaultTypePartitioins) {
			if (min == null) {
				min = partition.getLower();
			} else if (partition.getLower().getIvalue().compareTo(min.getIvalue()) == -1) {
				min = partition.getLower();
			}
			if (max == null) {
				if (partition.isRangePartition() == true) {
					max = partition.getUpper();
				} else {
					max = partition.getLower();
				}
			} else {
				if (partition.isRangePartition() == true) {
					if (partition.getUpper().getIvalue().compareTo(max.getIvalue()) == 1) {
						max = partition.getUpper();
					}
				} else {
					if (partition.getLower().getIvalue().compareTo(max.getIvalue()) == 1) {
						max = partition.getLower();
					}
				}
			}
		}
		// 値の離散化を行う
		for (int i = 0; i < intConstant.size(); i++ ) {
			lowerPttValue = null;
			upperPttValue = null;
			constPttValue = null;
			BigInteger civ = intConstant.get(i);
			BigInteger one = BigInteger.ONE;
			if (civ.compareTo(min.getIvalue()) == -1 || civ.compareTo(max.getIvalue()) == 1) {
				continue;
			} else {
				for (int j = 0; j < defaultTypePartitioins.size(); j++) {
					if (defaultTypePartitioins.get(j).isRangePartition() == true) {
						// Strict containment replaces the range with three pieces. Example: range
						// 1~127 with constant 10 becomes 1~9, 10, 11~127; with constant 2 the
						// lower piece is the single value 1, because lower equals civ-1.
						if (defaultTypePartitioins.get(j).getLower().getIvalue().compareTo(civ) == -1
								&& defaultTypePartitioins.get(j).getUpper().getIvalue().compareTo(civ) == 1) {
							BigInteger upper = defaultTypePartitioins.get(j).getUpper().getIvalue();
							BigInteger lower = defaultTypePartitioins.get(j).getLower().getIvalue();
							if (lower.compareTo(civ.subtract(one)) == 0) {
								lowerPttValue = new Partition(lower, isSigned);
							} else {
								lowerPttValue = new Partition(lower, civ.subtract(BigInteger.ONE), isSigned);
							}
							// Inserting at j, j+1 and j+2 pushes the original range to j+3, where
							// it is removed; the break is needed because the indices have just
							// shifted.
							defaultTypePartitioins.add(j, lowerPttValue);
							constPttValue = new Partition(civ, isSigned);
							defaultTypePartitioins.add(j + 1, constPttValue);
							if (civ.add(one).compareTo(upper) == 0) {
								upperPttValue = new Partition(upper, isSigned);
							} else {
								upperPttValue = new Partition(civ.add(BigInteger.ONE), upper, isSigned);
							}
							defaultTypePartitioins.add(j + 2, upperPttValue);
							defaultTypePartitioins.remove(j + 3);
							break;
						} else if (defaultTypePartitioins.get(j).getUpper().getIvalue().compareTo(civ) == 0) {
							BigInteger lower = defaultTypePartitioins.get(j).getLower().getIvalue();
							upperPttValue = lower.compareTo(civ.subtract(one)) == 0 ? new Partition(lower, isSigned) : new Partition(lower, civ.subtract(BigInteger.ONE), isSigned);
							defaultTypePartitioins.add(j, upperPttValue);
							constPttValue = new Partition(civ, isSigned);
							defaultTypePartitioins.add(j + 1, constPttValue);
							defaultTypePartitioins.remove(j + 2);
							break;
						} else if (defaultTypePartitioins.get(j).getLower().getIvalue().compareTo(civ) == 0) {
							BigInteger upper = defaultTypePartitioins.get(j).getUpper().getIvalue();
							constPttValue = new Partition(civ, isSigned);
							defaultTypePartitioins.add(j, constPttValue);
							lowerPttValue = civ.add(one).compareTo(upper) == 0 ? new Partition(upper, isSigned) : new Partition(civ.add(BigInteger.ONE), upper, isSigned);
							defaultTypePartitioins.add(j + 1, lowerPttValue);
							defaultTypePartitioins.remove(j + 2);
							break;
						}
					} else {
						// A constant lying between single-value partitions, or in a gap between
						// ranges, matches no branch and leaves the list unchanged.
						if (defaultTypePartitioins.get(j).getLower().getIvalue().compareTo(civ) == 0) {
							// civと一致している且つ、単一パーティションの場合、離散化は必要ない
							break;
						}
					}
				}
			}
		}
		// default_typePartitioinsをStringに変換する
		return Partition.toPttString(defaultTypePartitioins);
	
	}
	
	/**
	 * Same bound search and splitting as generateIntType, but every bound and constant is compared
	 * through getUivalue; isSigned is passed on to each new Partition unchanged.
	 */
	public static String generateUintType(ArrayList<Partition> defaultTypePartitioins, List<BigInteger> intConstant, boolean isSigned) {
		Partition lowerPttValue;
		Partition upperPttValue;
		Partition constPttValue;
		PartitionValue min = null;
		PartitionValue max = null;
		for (Partition partition : defaultTypePartitioins) {
			if (min == null) {
				min = partition.getLower();
			} else if (partition.getLower().getUivalue().compareTo(min.getUivalue()) == -1) {
				min = partition.getLower();
			}
			if (max == null) {
				if (partition.isRangePartition() == true) {
					max = partition.getUpper();
				} else {
					max = partition.getLower();
				}
			} else {
				if (partition.isRangePartition() == true) {
					if (partition.getUpper().getUivalue().compareTo(max.getUivalue()) == 1) {
						max = partition.getUpper();
					}
				} else {
					if (partition.getLower().getUivalue().compareTo(max.getUivalue()) == 1) {
						max = partition.getLower();
					}
				}
			}
		}

		for (int i = 0; i < intConstant.size(); i++ ) {
			lowerPttValue = null;
			upperPttValue = null;
			constPttValue = null;
			BigInteger civ = intConstant.get(i);
			BigInteger one = BigInteger.ONE;
			// A constant outside the unsigned bounds, such as a negative one when min is 0, is
			// skipped.
			if (civ.compareTo(min.getUivalue()) == -1 || civ.compareTo(max.getUivalue()) == 1) {
				continue;
			} else {
				for (int j = 0; j < defaultTypePartitioins.size(); j++) {
					if (defaultTypePartitioins.get(j).isRangePartition() == true) {
						if (defaultTypePartitioins.get(j).getLower().getUivalue().compareTo(civ) == -1
								&& defaultTypePartitioins.get(j).getUpper().getUivalue().compareTo(civ) == 1) {
							BigInteger upper = defaultTypePartitioins.get(j).getUpper().getUivalue();
							BigInteger lower = defaultTypePartitioins.get(j).getLower().getUivalue();
							if (lower.compareTo(civ.subtract(one)) == 0) {
								lowerPttValue = new Partition(lower, isSigned);
							} else {
								lowerPttValue = new Partition(lower, civ.subtract(BigInteger.ONE), isSigned);
							}
							defaultTypePartitioins.add(j, lowerPttValue);
							constPttValue = new Partition(civ, isSigned);
							defaultTypePartitioins.add(j + 1, constPttValue);
							if (civ.add(one).compareTo(upper) == 0) {
								upperPttValue = new Partition(upper, isSigned);
							} else {
								upperPttValue = new Partition(civ.add(BigInteger.ONE), upper, isSigned);
							}
							defaultTypePartitioins.add(j + 2, upperPttValue);
							defaultTypePartitioins.remove(j + 3);
							break;
						} else if (defaultTypePartitioins.get(j).getUpper().getUivalue().compareTo(civ) == 0) {
							BigInteger lower = defaultTypePartitioins.get(j).getLower().getUivalue();
							upperPttValue = lower.compareTo(civ.subtract(one)) == 0 ? new Partition(lower, isSigned) : new Partition(lower, civ.subtract(BigInteger.ONE), isSigned);
							defaultTypePartitioins.add(j, upperPttValue);
							constPttValue = new Partition(civ, isSigned);
							defaultTypePartitioins.add(j + 1, constPttValue);
							defaultTypePartitioins.remove(j + 2);
							break;
						} else if (defaultTypePartitioins.get(j).getLower().getUivalue().compareTo(civ) == 0) {
							BigInteger upper = defaultTypePartitioins.get(j).getUpper().getUivalue();
							constPttValue = new Partition(civ, isSigned);
							defaultTypePartitioins.add(j, constPttValue);
							lowerPttValue = civ.add(one).compareTo(upper) == 0 ? new Partition(upper, isSigned) : new Partition(civ.add(BigInteger.ONE), upper, isSigned);
							defaultTypePartitioins.add(j + 1, lowerPttValue);
							defaultTypePartitioins.remove(j + 2);
							break;
						}
					} else {
						if (defaultTypePartitioins.get(j).getLower().getUivalue().compareTo(civ) == 0) {
							// civと一致している且つ、単一パーティションの場合、離散化は必要ない
							break;
						}
					}
				}
			}
		}
		return  Partition.toPttString(defaultTypePartitioins);
	}
	
	/**
	 * Float variant: a constant's neighbours are placed FLT_EPSILON away instead of one, and new
	 * partitions are built without a signedness flag.
	 */
	public static String generateFloatType(ArrayList<Partition> defaultTypePartitioins, List<BigDecimal> fltConstant) {
		Partition lowerPttValue;
		Partition upperPttValue;
		Partition constPttValue;
		PartitionValue min = null;
		PartitionValue max = null;
		for (Partition partition : defaultTypePartitioins) {
			if (min == null) {
				min = partition.getLower();
			} else if (partition.getLower().getFvalue().compareTo(min.getFvalue()) == -1) {
				min = partition.getLower();
			}
			if (max == null) {
				if (partition.isRangePartition() == true) {
					max = partition.getUpper();
				} else {
					max = partition.getLower();
				}
			} else {
				if (partition.isRangePartition() == true) {
					if (partition.getUpper().getFvalue().compareTo(max.getFvalue()) == 1) {
						max = partition.getUpper();
					}
				} else {
					if (partition.getLower().getFvalue().compareTo(max.getFvalue()) == 1) {
						max = partition.getLower();
					}
				}
			}
		}
		for (int i = 0; i < fltConstant.size(); i++) {
			lowerPttValue = null;
			upperPttValue = null;
			constPttValue = null;
			BigDecimal cfv = fltConstant.get(i);
				for (int j = 0; j < defaultTypePartitioins.size(); j++) {
					if (defaultTypePartitioins.get(j).isRangePartition() == true) {
						// Example: range 0~10 with 2.5 becomes 0~(2.5-eps), 2.5, (2.5+eps)~10; an
						// end collapses to a single value only when it lies exactly one epsilon
						// from the constant.
						if (defaultTypePartitioins.get(j).getLower().getFvalue().compareTo(cfv) == -1
								&& defaultTypePartitioins.get(j).getUpper().getFvalue().compareTo(cfv) == 1) {
							BigDecimal upper = defaultTypePartitioins.get(j).getUpper().getFvalue();
							BigDecimal lower = defaultTypePartitioins.get(j).getLower().getFvalue();
							if (lower.compareTo(cfv.subtract(FLT_EPSILON)) == 0) {
								lowerPttValue = new Partition(lower);
							} else {
								lowerPttValue = new Partition(lower, cfv.subtract(FLT_EPSILON));
							}
							defaultTypePartitioins.add(j, lowerPttValue);
							constPttValue = new Partition(cfv);
							defaultTypePartitioins.add(j + 1, constPttValue);
							if (upper.compareTo(cfv.add(FLT_EPSILON)) == 0) {
								upperPttValue = new Partition(upper);
							} else {
								upperPttValue = new Partition(cfv.add(FLT_EPSILON), upper);
							}
							defaultTypePartitioins.add(j + 2, upperPttValue);
							defaultTypePartitioins.remove(j + 3);
							break;
						} else if (defaultTypePartitioins.get(j).getUpper().getFvalue().compareTo(cfv) == 0) {
							BigDecimal lower = defaultTypePartitioins.get(j).getLower().getFvalue();
							upperPttValue = new Partition(lower, cfv.subtract(FLT_EPSILON));
							defaultTypePartitioins.add(j, upperPttValue);
							constPttValue = new Partition(cfv);
							defaultTypePartitioins.add(j + 1, constPttValue);
							defaultTypePartitioins.remove(j + 2);
						} else if (defaultTypePartitioins.get(j).getLower().getFvalue().compareTo(cfv) == 0) {
							BigDecimal upper = defaultTypePartitioins.get(j).getUpper().getFvalue();
							constPttValue = new Partition(cfv);
							defaultTypePartitioins.add(j, constPttValue);
							lowerPttValue = new Partition(cfv.add(FLT_EPSILON), upper);
							defaultTypePartitioins.add(j + 1, lowerPttValue);
							defaultTypePartitioins.remove(j + 2);
						}
					} else {
						// Between this single value and the next partition's lower bound (or past the
						// last one), the constant is inserted as its own single partition right after j.
						if (defaultTypePartitioins.get(j).getLower().getFvalue().compareTo(cfv) == -1
								&& (j + 1 == defaultTypePartitioins.size() || defaultTypePartitioins.get(j + 1).getLower().getFvalue().compareTo(cfv) == 1)) {
							// Example: single partitions -10, 0, 10 with constant 2.5 become -10,
							// 0, 2.5, 10.
							constPttValue = new Partition(cfv);
							defaultTypePartitioins.add(j + 1,  constPttValue);
							break;
						} else if (defaultTypePartitioins.get(j).getLower().getFvalue().compareTo(cfv) == 0) {
							break;
						}
					}
				}
			
		}
		return Partition.toPttString(defaultTypePartitioins);
	}

}
