/*
 * Keeps an ordered list of partition strings, each a single value, a "min~max" range or a
 * "name(n)" enum entry. Lists can be loaded from a comma-separated string or a list. Entries can
 * be joined back into a string, converted between number bases through DataFormatUtil, and reduced
 * to a minimum or maximum value for generating equivalence test patterns.
 */
package com.obmevan.ut.core.common.model;

import com.obmevan.ut.core.util.dataformat.DataFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UtPartitions implements Serializable{

    private static final long serialVersionUID = 3133401254251995574L;
    private List<String> partitionList = new ArrayList<String>();

    public void setPartitions(String partitions) {
        // The -1 limit keeps trailing empty entries, e.g. "1,2," gives "1", "2" and "".
        String[] eachPartitionValue = partitions.split(",",-1);
        partitionList.clear();
        for (int i = 0; i < eachPartitionValue.length; i++) {
            partitionList.add(eachPartitionValue[i]);
        }
    }

    /**
     * The elements are copied, so later changes to the caller's list do not affect this object.
     */
    public void setPartitions(List<String> partitions) {
        partitionList.clear();
        for (String partition : partitions) {
            partitionList.add(partition);
        }
    }

    public void addPartition(String partition){
        partitionList.add(partition);
    }

    public List<String> getPartitionsToList(){
        // Returns the live internal list, which changePartitionListToBase replaces rather than
        // edits.
        return partitionList;
    }

    public List<String> getPartitionsToList(int base){
        List<String> partitionListChangedDecimal;
        // Only 10 is tested; any other base takes the branch that converts to decimal and then
        // back to base 16.
        if(base == 10) {
            partitionListChangedDecimal = partitionList;
        } else {
            // 一度10進数に変換
            changePartitionListToBase(10);
            // The decimal list is captured here; the conversion that follows builds a new list for
            // the field, so the caller gets the decimal entries while the object keeps hexadecimal
            // ones.
            partitionListChangedDecimal = partitionList;
            // 16進数に戻す
            changePartitionListToBase(16);
        }

        return partitionListChangedDecimal;
    }

    /**
     * Joins the entries with commas, wrapping each in single quotes when isString is true, e.g.
     * "1" and "2~5" give "'1','2~5'"; an empty list gives "".
     */
    public String getPartitionToString(boolean isString){
        StringBuffer partitionString = new StringBuffer();

        for(String partition : partitionList){
            if(isString){
                partition = "'" + partition + "'";
            }
            partitionString.append(partition);
            partitionString.append(",");
        }

        if(partitionString.toString().isEmpty()){
            return "";
        }

        // Drops the trailing comma added after the last entry.
        partitionString.deleteCharAt(partitionString.length()-1);

        return partitionString.toString();
    }

    /**
     * 同値テストパターン生成用Getter
     */
    public String getMinPartition(){
        String editPartitions = getPartitionToString(false);

        // Splitting on "~" or "," flattens ranges, e.g. "1~5,8" gives 1, 5 and 8, so the minimum
        // is "1.0". An empty list yields one empty string, and parseDouble then throws
        // NumberFormatException.
        String[] values = editPartitions.split("~|,");
        if(isEnum(values)) {
            return getEnumMin(values);
        } else {
            double minValue = Double.parseDouble(values[0]);
            for(int i=0; i<values.length; ++i) {
                double value = Double.parseDouble(values[i]);
                if (minValue > value) {
                    minValue = value;
                }
            }
            return Double.toString(minValue);
        }
    }

    /**
     * Mirrors getMinPartition: with "1~5,8" it returns "8.0", or the largest number in parentheses
     * for enum entries.
     */
    public String getMaxPartition(){
        String editPartitions = getPartitionToString(false);

        String[] values = editPartitions.split("~|,");
        if(isEnum(values)) {
            return getEnumMax(values);
        } else {
            double maxValue = Double.parseDouble(values[0]);
            for(int i=0; i<values.length; ++i) {
                double value = Double.parseDouble(values[i]);
                if (maxValue < value) {
                    maxValue = value;
                }
            }
            return Double.toString(maxValue);
        }
    }

    /**
     * 進数変換
     */
    public void changePartitionListToBase(int base){
        List<String> convertPartitionList = new ArrayList<>();
        DataFormatUtil dataFormatUtil = new DataFormatUtil();

        for(String partition : partitionList){
            String convertiedPartition;
            if (partition.contains("~")){
                int separateIndex = partition.indexOf("~");
                String minValue = dataFormatUtil.convertStringUseBase(partition.substring(0,separateIndex), base);
                String maxValue = dataFormatUtil.convertStringUseBase(partition.substring(separateIndex+1),base);
                convertiedPartition = minValue + "~" + maxValue;
            } else {
                convertiedPartition = dataFormatUtil.convertStringUseBase(partition, base);
            }

            convertPartitionList.add(convertiedPartition);
        }

        // The field is replaced by a new list, so lists handed out earlier keep their old values.
        partitionList = convertPartitionList;
    }

    /**
     * 以下、同値テストパターン生成時に使うメソッド
     */
    private boolean isEnum(String[] partitions){
        // Only the first entry is checked, so the list is treated as all-enum or all-numeric.
        return partitions[0].contains("(");
    }
    private String getEnumMax(String[] partitions){
        // Compares the numbers inside the parentheses, e.g. "A(3)" and "B(7)" give "7";
        // Integer.parseInt throws if the text is not an integer.
        int max = Integer.parseInt(getNum(partitions[0]));
        for(int i=0; i<partitions.length;++i){
            int num = Integer.parseInt(getNum(partitions[i]));
            if(max <=num){
                max=num;
            }
        }
        return String.valueOf(max);
    }
    private String getEnumMin(String[] partitions){

        int min = Integer.parseInt(getNum(partitions[0]));
        for(int i=0; i<partitions.length;++i){
            int num = Integer.parseInt(getNum(partitions[i]));
            if(min >=num){
                min=num;
            }
        }
        return String.valueOf(min);
    }
    private String getNum(String partition){
        int beginIndex = partition.indexOf("(");
        int endIndex = partition.indexOf(")");
        // Takes the text between the first "(" and the first ")"; an entry missing either one
        // makes substring throw.
        String num = partition.substring(beginIndex + 1, endIndex);
        return num;
    }
}
