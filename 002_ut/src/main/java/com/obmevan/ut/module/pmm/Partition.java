/*
 * Models one test-data partition: either a single value or an inclusive lower~upper range of
 * signed integers, unsigned integers or decimals, or a string kept verbatim for enumerations.
 * toValues parses text tokens into partitions, and toPttString writes them back in the same "a" or
 * "a~b" form, joined by commas. getLower, getUpper and getRandom return values wrapped in
 * PartitionValue, and getRandom draws through TCGRandom. isRangeIn checks a candidate value or
 * range against the span from the first partition's lower bound to the last partition's top value.
 */
package com.obmevan.ut.module.pmm;

import com.obmevan.ut.core.common.model.attribute.UtVarAttribute.ValueKind;
import com.obmevan.ut.module.tcg.TCGRandom;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class Partition {
	
	/**
	 * Holds the ordinal of a ValueKind constant rather than the enum itself. It decides which of
	 * the fields below are filled; the others stay null.
	 */
	private int valueKind_;
	private boolean isRangePartition = false;
	
	/**
	 * Only the pair for the partition's kind is set, and a single-value partition fills only the
	 * lower field of that pair, leaving the upper one null.
	 */
	private BigInteger ilower;
	private BigInteger 	iupper;
	private BigInteger uilower;
	private BigInteger 	uiupper;
	private BigDecimal 	flower;
	private BigDecimal 	fupper;
	private String 	svalue;
	
	public Partition() {
		
	}
	//Single Integer
	public Partition(BigInteger ivalue, boolean isSigned) {
		if(isSigned) {
			this.valueKind_ = ValueKind.Integer.ordinal();
			this.ilower = ivalue;
		}else {
			this.valueKind_ = ValueKind.Uinteger.ordinal();
			this.uilower = ivalue;
		}
	}
	//Range Integer
	public Partition(BigInteger lvalue, BigInteger uvalue, boolean isSigned) {
		this.isRangePartition = true;
		if(isSigned) {
			this.valueKind_ = ValueKind.Integer.ordinal();
			this.ilower = lvalue;
			this.iupper = uvalue;
		}else {
			this.valueKind_ = ValueKind.Uinteger.ordinal();
			this.uilower = lvalue;
			this.uiupper = uvalue;
		}
	}
	
	public Partition(BigDecimal fvalue) {
		this.valueKind_ = ValueKind.Float.ordinal();
		this.flower = fvalue;
	}
	
	public Partition(BigDecimal lvalue, BigDecimal uvalue) {
		this.valueKind_ = ValueKind.Float.ordinal();
		this.isRangePartition = true;
		this.flower = lvalue;
		this.fupper = uvalue;
	}
	
	public Partition(String svalue) {
		this.valueKind_ = ValueKind.String.ordinal();
		this.svalue = svalue;
		
		this.toString();
	}
	
	public boolean isRangePartition() {
		return isRangePartition;
	}
	
	public int getValueKind() {
		return this.valueKind_;
	}
	
	/**
	 * Returns the lower bound for a range and the value itself for a single partition. For the
	 * String kind it wraps svalue, so this method never returns null.
	 */
	public PartitionValue getLower() {
		
		boolean isSigned = false;
		if(this.valueKind_ == ValueKind.Integer.ordinal()){
			isSigned = true;
			if(!isRangePartition)
				return new PartitionValue(ilower,isSigned);
			else
				return new PartitionValue(ilower,isSigned);
		}else if(this.valueKind_ == ValueKind.Uinteger.ordinal()){
			isSigned = false;
			if(!isRangePartition)
				return new PartitionValue(uilower,isSigned);
			else
				return new PartitionValue(uilower,isSigned);
		}else if(this.valueKind_ == ValueKind.Float.ordinal()){
			if(!isRangePartition)
				return new PartitionValue(flower);
			else
				return new PartitionValue(flower);
		}else{
			return new PartitionValue(svalue);
		}

	}
	
	/**
	 * For the numeric kinds it reads the upper field, which for a single-value partition passes
	 * null to PartitionValue; callers that need a usable top value go through upperOf. String
	 * partitions return null.
	 */
	public PartitionValue getUpper() {
		
		boolean isSigned = false;
		if(this.valueKind_ == ValueKind.Integer.ordinal()){
			isSigned = true;
			if(!isRangePartition)
				return new PartitionValue(iupper,isSigned);
			else
				return new PartitionValue(iupper,isSigned);
		}else if(this.valueKind_ == ValueKind.Uinteger.ordinal()){
			if(!isRangePartition)
				return new PartitionValue(uiupper,isSigned);
			else
				return new PartitionValue(uiupper,isSigned);
		}else if(this.valueKind_ == ValueKind.Float.ordinal()){
			if(!isRangePartition)
				return new PartitionValue(fupper);
			else
				return new PartitionValue(fupper);
		}else{
			return null;
		}

	}
	
	/**
	 * Returns null for single-value and String partitions, because there is no range to draw from.
	 */
	public PartitionValue getRandom() {

		if(!isRangePartition||this.valueKind_ == ValueKind.String.ordinal())
			return null;
		
		boolean isSigned = false;
		if(this.valueKind_ == ValueKind.Integer.ordinal()){
			isSigned = true;
			// Both bounds included, for ranges of any width.
			return new PartitionValue(TCGRandom.rangeRandom(ilower, iupper),isSigned);
		}else if(this.valueKind_ == ValueKind.Uinteger.ordinal()){
			isSigned = false;
			return new PartitionValue(TCGRandom.rangeRandom(uilower, uiupper),isSigned);
		}else if(this.valueKind_ == ValueKind.Float.ordinal()){
			// bounds are scaled by 10^8 and rounded inwards, so the pick keeps 8 decimal places
			BigInteger l = flower.multiply(new BigDecimal(100000000)).setScale(0, RoundingMode.CEILING).toBigInteger();
			BigInteger u = fupper.multiply(new BigDecimal(100000000)).setScale(0, RoundingMode.FLOOR).toBigInteger();
			return new PartitionValue(new BigDecimal(TCGRandom.rangeRandom(l, u), 8));
		}else{
			return null;
		}
	}
	
	/**
	 * String kinds keep each token whole. For the other kinds the first '~' splits a token into a
	 * range, and a token without '~' becomes a single value. Non-numeric text makes the BigInteger
	 * or BigDecimal constructor throw NumberFormatException, and a kind outside the four drops the
	 * token from the result.
	 */
	public static ArrayList<Partition> toValues(int valueKind, List<String> partitionList){
		ArrayList<Partition> pttValueList = new ArrayList<Partition>();
		for(int i=0;i<partitionList.size();i++) {
			//Enum eg. "human(tom,mike)"
			String tok = partitionList.get(i);
			if(valueKind == ValueKind.String.ordinal()) {
				String strValue = tok;
				pttValueList.add(new Partition(strValue));
			}else {
				boolean isSigned = false;
				int index = tok.indexOf('~');
				if(index<0) {
					if(valueKind == ValueKind.Integer.ordinal()) {
						isSigned = true;
						// Only the signed integer branch looks for enumeration syntax, and such
						// tokens become String-kind partitions inside an Integer list.
						boolean isEnum = Partition.isEnum(tok);
						if(isEnum) {
							pttValueList.add(new Partition(tok));
						}else {
							BigInteger ivalue = new BigInteger(tok);
							pttValueList.add(new Partition(ivalue,isSigned));
						}	
					}else if(valueKind == ValueKind.Uinteger.ordinal()) {
						isSigned = false;
						BigInteger uivalue = new BigInteger(tok);
						pttValueList.add(new Partition(uivalue,isSigned));
					}else if(valueKind == ValueKind.Float.ordinal()) {
						BigDecimal fvalue = new BigDecimal(tok);
						pttValueList.add(new Partition(fvalue));
					}
				}else {
					// For "-5~10" the split gives lower "-5" and upper "10"; a leading minus does
					// not interfere because only '~' is searched for.
					String lower = tok.substring(0,index);
					String upper = tok.substring(index+1);
					
					if(valueKind == ValueKind.Integer.ordinal()) {
						isSigned = true;
						BigInteger lvalue = new BigInteger(lower);
						BigInteger uvalue = new BigInteger(upper);
						pttValueList.add(new Partition(lvalue,uvalue,isSigned));
					}else if(valueKind == ValueKind.Uinteger.ordinal()) {
						isSigned = false;
						BigInteger lvalue = new BigInteger(lower);
						BigInteger uvalue = new BigInteger(upper);
						pttValueList.add(new Partition(lvalue,uvalue,isSigned));
					}else if(valueKind == ValueKind.Float.ordinal()) {
						BigDecimal lvalue = new BigDecimal(lower);
						BigDecimal uvalue = new BigDecimal(upper);
						pttValueList.add(new Partition(lvalue,uvalue));
					}
				}
			}
		}

		return pttValueList;
	}
	
	public String toPttString() {
		if(this.valueKind_ == ValueKind.Integer.ordinal()){
			if(!isRangePartition)
				return ilower.toString();
			else
				return ilower.toString()+"~"+iupper.toString();
		}else if(this.valueKind_ == ValueKind.Uinteger.ordinal()){
			if(!isRangePartition)
				return uilower.toString();
			else
				return uilower.toString()+"~"+uiupper.toString();
		}else if(this.valueKind_ == ValueKind.Float.ordinal()){
			if(!isRangePartition)
				return flower.toString();
			else
				return flower.toString()+"~"+fupper.toString();
		}else{
			return svalue;
		}
	}
	
	/**
	 * Each entry is followed by a comma and the last comma is then removed, so [1~3, 7] gives
	 * "1~3,7". An empty list makes deleteCharAt(-1) throw StringIndexOutOfBoundsException, so
	 * callers must pass at least one partition.
	 */
	public static String toPttString(ArrayList<Partition> pttValueList) {
		StringBuffer pttString = new StringBuffer();
		for(Partition pttValue : pttValueList) {
			pttString.append(pttValue.toPttString());
			pttString.append(",");
		}
		pttString.deleteCharAt(pttString.length()-1);
		return pttString.toString();
	}
	//Checks whether the partition value is an enumeration, e.g. human(mike,tom)
	public static boolean isEnum(String pttValueString) {
		boolean isEnum = false;
		int index = pttValueString.indexOf('(');
		if(index<0) {
			isEnum = false;
		}else {
			isEnum = true;
		}
		return isEnum;
	}
	
	//Upper value of a range partition, or the single value itself
	private static PartitionValue upperOf(Partition ptt) {
		return ptt.isRangePartition() ? ptt.getUpper() : ptt.getLower();
	}
	
	//Determine if within range
	public boolean isRangeIn(ArrayList<Partition> pttList,String pttValue) {
		
		int len = pttList.size();
		// An empty list has no limits, so nothing is in range.
		if (len < 1)
			return false;

		int valueKind = pttList.get(0).getValueKind();
		// A String-kind list is judged by its first entry alone: an enumeration accepts any value,
		// and plain text accepts none.
		if(valueKind == ValueKind.String.ordinal())
			return Partition.isEnum(pttList.get(0).toPttString());
		// The same enumeration test on the first entry's lower value returns true before any
		// number is parsed.
		if(Partition.isEnum(pttList.get(0).getLower().toString())){
			return true;
		}
		
		int index = pttValue.indexOf("~");
		if(index<0) {
			if(valueKind == ValueKind.Integer.ordinal()) {
				BigInteger iMin = pttList.get(0).getLower().getIvalue();
				BigInteger iMax = upperOf(pttList.get(pttList.size()-1)).getIvalue();
				BigInteger iv = new BigInteger(pttValue);
				// compareTo returns exactly -1, 0 or 1 for BigInteger and BigDecimal, so these
				// tests mean "above the maximum" or "below the minimum", and both limits are
				// inclusive.
				if(iv.compareTo(iMax)==1||iv.compareTo(iMin)==-1) {
					return false;
				}else {
					return true;
				}
			}else if(valueKind == ValueKind.Uinteger.ordinal()) {
				BigInteger uiMin = pttList.get(0).getLower().getUivalue();
				BigInteger uiMax = upperOf(pttList.get(pttList.size()-1)).getUivalue();
				BigInteger uiv = new BigInteger(pttValue);
				if(uiv.compareTo(uiMax)==1||uiv.compareTo(uiMin)==-1) {
					return false;
				}else {
					return true;
				}
			}else if(valueKind == ValueKind.Float.ordinal()) {
				BigDecimal fMin = pttList.get(0).getLower().getFvalue();
				BigDecimal fMax = upperOf(pttList.get(pttList.size()-1)).getFvalue();
				BigDecimal fv = new BigDecimal(pttValue);
				if(fv.compareTo(fMax)==1||fv.compareTo(fMin)==-1) {
					return false;
				}else {
					return true;
				}
			}
		}else {
			String lower = pttValue.substring(0,index);
			String upper = pttValue.substring(index+1);
			
			if(valueKind == ValueKind.Integer.ordinal()) {
				BigInteger iMin = pttList.get(0).getLower().getIvalue();
				BigInteger iMax = upperOf(pttList.get(pttList.size()-1)).getIvalue();
				BigInteger il = new BigInteger(lower);
				BigInteger iu = new BigInteger(upper);
				// For a range candidate each end is checked against the limits on its own; with
				// limits 0 and 30, "5~40" fails because 40 exceeds 30.
				if(il.compareTo(iMax)==1||il.compareTo(iMin)==-1||iu.compareTo(iMax)==1||iu.compareTo(iMin)==-1) {
					return false;
				}else {
					return true;
				}
			}else if(valueKind == ValueKind.Uinteger.ordinal()) {
				BigInteger uiMin = pttList.get(0).getLower().getUivalue();
				BigInteger uiMax = upperOf(pttList.get(pttList.size()-1)).getUivalue();
				BigInteger uil = new BigInteger(lower);
				BigInteger uiu = new BigInteger(upper);
				if(uil.compareTo(uiMax)==1||uil.compareTo(uiMin)==-1||uiu.compareTo(uiMax)==1||uiu.compareTo(uiMin)==-1) {
					return false;
				}else {
					return true;
				}
			}else if(valueKind == ValueKind.Float.ordinal()) {
				BigDecimal fMin = pttList.get(0).getLower().getFvalue();
				BigDecimal fMax = upperOf(pttList.get(pttList.size()-1)).getFvalue();
				BigDecimal fl = new BigDecimal(lower);
				BigDecimal fu = new BigDecimal(upper);
				if(fl.compareTo(fMax)==1||fl.compareTo(fMin)==-1||fu.compareTo(fMax)==1||fu.compareTo(fMin)==-1) {
					return false;
				}else {
					return true;
				}
			}
		}

		// Reached only when the kind is none of the three numeric kinds.
		return false;
	}
}
