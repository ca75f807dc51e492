/*
 * Maps type names to partition value lists and to their value kind. add fills both maps from a
 * comma-separated partition string, and the getters read them back by type name. The type name and
 * edit string passed to the second constructor are stored apart and never enter these maps.
 */
package com.obmevan.ut.core.common.model;

import com.obmevan.ut.module.pmm.Partition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeDomainPartitions {

    private Map<String, ArrayList<Partition>> typeNameAndPartitionMap = new HashMap<>();
    private Map<String, Integer> typeNameAndValueKindMap = new HashMap<>();

    private String typeName_;
    String editPartitions_;

    /**
     * Constructor
     */
    public TypeDomainPartitions() {
    }

    /**
     * Constructor
     */
    public TypeDomainPartitions(final String typeName, final String editPartitions) {
        this.typeName_ = typeName;
        this.editPartitions_ = editPartitions;
    }

    public String getTypeName() {
        return this.typeName_;
    }

    public String getEditPartitions() {
        return this.editPartitions_;
    }

    public ArrayList<Partition> get(final String typeName) {
        return this.typeNameAndPartitionMap.get(typeName);
    }

    public int getValueKind(final String typeName) {
        // Unboxing a missing entry throws NullPointerException; check hasTypeNameKey first.
        return this.typeNameAndValueKindMap.get(typeName);
    }

    /**
     * @param valueKind
     * @param pttString
     * @param typeName
     */
    public void add(final int valueKind, final String pttString, final String typeName) {
        final List<String> partitionList = new ArrayList<>();
        String[] pttList;
        /* ","で分割し pttListに格納 */
        pttList = pttString.split(",", -1);
        for (int i = 0; i < pttList.length; i++) {
            partitionList.add(pttList[i]);
        }
        final ArrayList<Partition> pttValueList = Partition.toValues(valueKind, partitionList);
        // A second add for the same type name replaces both its partitions and its value kind.
        this.typeNameAndPartitionMap.put(typeName, pttValueList);
        this.typeNameAndValueKindMap.put(typeName, valueKind);
    }

    public boolean hasTypeNameKey(final String typeName) {
        return this.typeNameAndPartitionMap.containsKey(typeName);
    }
}
