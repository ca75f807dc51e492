/*
 * Turns one symbol's partition text into a list of concrete test values and tracks the lowest and
 * highest bound across all partitions. The constructor converts the text with Partition.toValues
 * and keeps the lower, upper and random values that the flags select. It widens the bounds through
 * getMinMaxValue as it goes. getPartitionValue then walks the kept values by index, and
 * getRandomPartitionValue draws a new value inside the tracked bounds, chosen by value kind,
 * except for Integer enums, which pick from the kept list instead.
 */
package com.obmevan.ut.module.tcg;

import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.pmm.Partition;
import com.obmevan.ut.module.pmm.PartitionValue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestSymbol {
    private String symbol_;
    private List<String> partitionList_;
    /**
     * Holds an ordinal of UtVarAttribute.ValueKind, which every branch in this class compares
     * against.
     */
    private int valueKind_;
    private ArrayList<PartitionValue> partitionValueList_;
    /**
     * Once any value passes Partition.isEnum this stays true, because nothing resets it.
     */
    private boolean isEnum_;
    
    /**
     * BigInteger copies of the bounds, used only for Integer and Uinteger comparisons; they stay
     * null for other kinds.
     */
    private BigInteger minValueStandard_;
    private BigInteger maxValueStandard_;

    /**
     * The bounds that getRandomPartitionValue reads when drawing numeric values.
     */
    PartitionValue maxPartitionValue_;
    PartitionValue minPartitionValue_;

    public TestSymbol(String symbol, int valueKind, List<String> partitionList , boolean selectUpper , boolean selectLower , boolean selectRandom) {
        partitionValueList_ = new ArrayList<PartitionValue>();

        symbol_ = symbol;
        valueKind_ = valueKind;
        partitionList_ = partitionList;
        
        ArrayList<Partition> pttValueList = Partition.toValues(valueKind_, partitionList_);
        
        for (int i = 0; i < pttValueList.size(); i++) {
        	
        	// The first partition seeds both bounds with its lower value, so the Float comparisons
        	// in getMinMaxValue always have a non-null base.
        	if (i == 0) {
        		maxPartitionValue_ = pttValueList.get(i).getLower();
        		minPartitionValue_ = pttValueList.get(i).getLower();
        		
        		if (valueKind_ == UtVarAttribute.ValueKind.Integer.ordinal() || 
        			valueKind_ == UtVarAttribute.ValueKind.Uinteger.ordinal()) {
            		
        			// An enum first entry is added here, and continue skips the single-value
        			// branch below, which would otherwise add it a second time.
        			if (Partition.isEnum(minPartitionValue_.toString())) {
        				isEnum_ = true;
        				partitionValueList_.add(pttValueList.get(i).getLower());
        				continue;
        			}
            		
					maxValueStandard_ = new BigInteger(maxPartitionValue_.toString());
					minValueStandard_ = new BigInteger(minPartitionValue_.toString());
				}
        	}
        	
        	// When all three flags are false, a range adds no value, but it still widens the
        	// bounds.
        	if (pttValueList.get(i).isRangePartition()) {
        		if (selectLower) {
        			partitionValueList_.add(pttValueList.get(i).getLower());
				}
                if (selectUpper) {
                	partitionValueList_.add(pttValueList.get(i).getUpper());
				}
                if (selectRandom) {
                	partitionValueList_.add(pttValueList.get(i).getRandom());
				}
                
                getMinMaxValue(pttValueList.get(i));
            }
            else {
                partitionValueList_.add(pttValueList.get(i).getLower());
                
                // After this flag is set, later single values of any kind also skip bound
                // tracking.
                if (Partition.isEnum(pttValueList.get(i).getLower().toString())) {
                	isEnum_ = true;
                }
                
                if (valueKind_ != UtVarAttribute.ValueKind.String.ordinal() && !isEnum_) {
                	getMinMaxValue(pttValueList.get(i));
                }
            }
        }
    }
    
    


	/**
	 * Replaces the list wholesale, so getPartitionValueCount and getPartitionValue use the new
	 * list from then on.
	 */
	public void setPartitionValueList_(ArrayList<PartitionValue> partitionValueList_) {
		this.partitionValueList_ = partitionValueList_;
	}




	public String getSymbol() {
        return symbol_;
    }

    public int getValueKind() {
        return valueKind_;
    }

    public int getPartitionValueCount(){
        return partitionValueList_.size();
    }

    /**
     * Negative indexes are negated and then wrapped, so with 3 kept values, -7 becomes 7 and 7 % 3
     * selects element 1.
     */
    public PartitionValue getPartitionValue(int index){
    	if (index < 0) {
			index *= -1;
		}
        return partitionValueList_.get(index % partitionValueList_.size());
    }

    public PartitionValue getRandomPartitionValue(){
    	  boolean isSigned = false;

    	  // For an Integer enum, the kept list is shuffled in place, so later getPartitionValue
    	  // calls see a new order; a Uinteger enum falls through to the empty value at the end.
    	  if (isEnum_) {
			if (valueKind_ == UtVarAttribute.ValueKind.Integer.ordinal()) {
				isSigned = true;
				Collections.shuffle(partitionValueList_);
				return new PartitionValue(partitionValueList_.get(0).toString());
			}
    	  }
    	  else {
            if(valueKind_ == UtVarAttribute.ValueKind.Integer.ordinal()) {
                isSigned = true;
                BigInteger iv = TCGRandom.rangeRandom(minPartitionValue_.getIvalue(), maxPartitionValue_.getIvalue());
                return new PartitionValue(iv, isSigned);
            }
            else if(valueKind_ == UtVarAttribute.ValueKind.Uinteger.ordinal()) {
                isSigned = false;
                BigInteger uiv = TCGRandom.rangeRandom(minPartitionValue_.getUivalue(), maxPartitionValue_.getUivalue());
                return new PartitionValue(uiv, isSigned);
            }
            else if(valueKind_ == UtVarAttribute.ValueKind.Float.ordinal()) {
            	// bounds are scaled by 10^8 so the random pick keeps 8 decimal places
            	BigInteger l = minPartitionValue_.getFvalue().multiply(new BigDecimal(100000000)).toBigInteger();
            	BigInteger u = maxPartitionValue_.getFvalue().multiply(new BigDecimal(100000000)).toBigInteger();
            	BigInteger v = TCGRandom.rangeRandom(l, u);
            	// Scale 8 undoes the 10^8 factor, so 1.5 becomes 150000000 and a pick comes back
            	// as, say, 1.23456789. Digits past the eighth place were already dropped by
            	// toBigInteger().
            	BigDecimal fv = new BigDecimal(v, 8);
            	return new PartitionValue(fv);
            }
            else if(valueKind_ == UtVarAttribute.ValueKind.String.ordinal()) {
            	// The argument passed to getRandomString is an int from 0 to 99.
            	int random = (int)(Math.random() * 100);
            	String ret  = TCGRandom.getRandomString(random);
            	return new PartitionValue(ret);
            }
    	  }
        // Returned for any kind or enum case that none of the branches above handles.
        return new PartitionValue();
    }
    
    /**
     * Widens the tracked bounds with one partition. Integer kinds compare as BigInteger; every
     * other kind (Float) compares as BigDecimal.
     */
    private void getMinMaxValue(Partition pttValue) {
		// For example, with bounds 0..10 a range 5..20 raises the max to 20 and leaves the min at
		// 0, and a single value -3 lowers the min to -3.
		if (valueKind_ == UtVarAttribute.ValueKind.Integer.ordinal() || 
			valueKind_ == UtVarAttribute.ValueKind.Uinteger.ordinal()) {
			
			BigInteger min;
			BigInteger max;
			
			// A single value serves as both ends of its own range.
			if (pttValue.isRangePartition()) {
            	min = new BigInteger(pttValue.getLower().toString());
            	max = new BigInteger(pttValue.getUpper().toString());
			}
			else {
				min = new BigInteger(pttValue.getLower().toString());
				max = new BigInteger(pttValue.getLower().toString());
			}
        	
            if (minValueStandard_ == null || minValueStandard_.compareTo(min) > 0) {
            	minValueStandard_ = new BigInteger(pttValue.getLower().toString());
            	minPartitionValue_ = pttValue.getLower();
            }
            if (maxValueStandard_ == null || maxValueStandard_.compareTo(max) < 0) {
                if (pttValue.isRangePartition()) {
                	maxValueStandard_ = new BigInteger(pttValue.getUpper().toString());
                	maxPartitionValue_ = pttValue.getUpper();
                }
                else {
                	maxValueStandard_ = new BigInteger(pttValue.getLower().toString());
                	maxPartitionValue_ = pttValue.getLower();
                }
            }
		} 
		else {
			// Float bounds compare through getFvalue and skip the BigInteger copies, which stay
			// null for this kind.
			if (pttValue.isRangePartition()) {
				if (minPartitionValue_.getFvalue().compareTo(pttValue.getLower().getFvalue()) > 0) {
					minPartitionValue_ = pttValue.getLower();
				}
				
				if (pttValue.getUpper().getFvalue().compareTo(maxPartitionValue_.getFvalue()) > 0) {
					maxPartitionValue_ = pttValue.getUpper();
				}
			} 
			else {
				if (minPartitionValue_.getFvalue().compareTo(pttValue.getLower().getFvalue()) > 0) {
					minPartitionValue_ = pttValue.getLower();
				}
				
				if (pttValue.getLower().getFvalue().compareTo(maxPartitionValue_.getFvalue()) > 0) {
					maxPartitionValue_ = pttValue.getLower();
				}
			}
		}
    }
}
