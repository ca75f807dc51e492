/*
 * Holds one control-flow-graph node as plain mutable data: the owning function id, its source line
 * span, statement count, label, kind, group membership and order, plus the MCDC probe records and
 * inserted code attached to it. Every field is set and read through a matching setter and getter
 * with no checks or derived values. Any consistency between fields, such as beginLine not
 * exceeding endLine, is left to whoever fills the object.
 */
package com.obmevan.ut.core.common.model;

import java.util.ArrayList;
import java.util.List;

public class CFGNode {
    /**
     * Boxed Long, so this field and idGroupNode stay null until set, while the primitive idCFGNode
     * starts at 0.
     */
    private Long idFunctionInfo;
    private int beginLine;
    private int endLine;
    private Long idGroupNode;
    private int nStatement;
    private String label;
    private int kind;
    private long idCFGNode;
    private boolean isGroupNode;
    private int nodeOrder;
    /**
     * Starts as an empty list so callers can read it or add to it before any setter runs.
     * setMcdcProbeInfoList replaces the reference, and passing null makes the getter return null.
     */
    private List<MCDCProbeInfo> mcdcProbeInfoList = new ArrayList<>();
    private UtInsertCode insertCode;

    public List<MCDCProbeInfo> getMcdcProbeInfoList() {
        return mcdcProbeInfoList;
    }

    public void setMcdcProbeInfoList(final List<MCDCProbeInfo> mcdcProbeInfoList) {
        this.mcdcProbeInfoList = mcdcProbeInfoList;
    }

    public void setIdFunctionInfo(final Long idFunctionInfo) {
        this.idFunctionInfo = idFunctionInfo;
    }

    public Long getIdFunctionInfo() {
        return idFunctionInfo;
    }

    public void setBeginLine(final int startLine) {
        this.beginLine = startLine;
    }

    public int getBeginLine() {
        return beginLine;
    }

    public void setEndLine(final int endLine) {
        this.endLine = endLine;
    }

    public int getEndLine() {
        return endLine;
    }

    public void setIdGroupNode(final Long idGroupNode) {
        this.idGroupNode = idGroupNode;
    }

    public Long getIdGroupNode() {
        return idGroupNode;
    }

    public void setnStatement(final int nStatement) {
        this.nStatement = nStatement;
    }

    public int getnStatement() {
        return nStatement;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setKind(final int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public void setIdCFGNode(final long idCFGNode) {
        this.idCFGNode = idCFGNode;
    }

    public long getIdCFGNode() {
        return idCFGNode;
    }

    public void setGroupNode(final boolean isGroupNode) {
        this.isGroupNode = isGroupNode;
    }

    public boolean isGroupNode() {
        return isGroupNode;
    }

    public void setNodeOrder(final int nodeOrder) {
        this.nodeOrder = nodeOrder;
    }

    public int getNodeOrder() {
        return nodeOrder;
    }

    public void setInsertCode(final UtInsertCode insertCode) {
        this.insertCode = insertCode;
    }

    public UtInsertCode getInsertCode() {
        return insertCode;
    }

}
