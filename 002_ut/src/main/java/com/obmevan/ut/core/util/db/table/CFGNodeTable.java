/*
 * Reads control-flow-graph node rows from the project database at the URL given to the base class
 * and turns them into CFGNode objects and lookup maps. Each public query builds SQL text from the
 * column constants, runs it through DBUtil or, in the batched variant, a prepared statement on its
 * own connection, then maps rows with helpers that number nodes by their position in the result.
 * The node-list queries skip group nodes and a fixed set of kind codes and sort by idCFGNode, so
 * positions follow node id order. SQL errors are printed or logged and swallowed, so callers
 * receive whatever was collected.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.common.model.CFGNode;
import com.obmevan.ut.core.common.model.UtInsertCode;
import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.QueryUtil;
import com.obmevan.ut.module.tfg.model.UtUserCodeInsert;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CFGNodeTable extends UtDBTable{

    public static final String TABLE_NAME = "CFGNode";

    /**
     * Column names of the CFGNode table, used both to build query text and to read ResultSet
     * columns by label.
     */
    public static final String ID_CFG_NODE = "idCFGNode";
    public static final String ID_GROUP_NODE = "idGroupNode";
    public static final String ID_FUNCTION_INFO = "idFunctionInfo";
    public static final String BEGIN_LINE = "beginLine";
    public static final String END_LINE = "endLine";
    public static final String KIND = "kind";
    public static final String IS_GROUP_NODE = "isGroupNode";
    public static final String LABEL = "label";
    public static final String N_CALL = "nCall";
    public static final String N_STATEMENT = "nStatement";

    public CFGNodeTable(String projectDBUrl) {
        super(projectDBUrl);
    }

    /**
     * Loads one function's non-group nodes in idCFGNode order, excluding kinds 3010, 3020, 2010,
     * 2000, 90 and 100, into a list whose nodeOrder is the row position. The id is concatenated
     * into the SQL, so a null idFunctionInfo gives =null, which matches no row.
     */
    public List<CFGNode> getAllListUse(Long idFunctionInfo) {
        List<CFGNode> cfgNodes = new ArrayList<>();

        String sql = "select * from CFGNode WHERE "
                + ID_FUNCTION_INFO + "=" + idFunctionInfo
                + " and " + KIND + "!=3010"
                + " and " + KIND + "!=3020"
                + " and " + KIND + "!=2010"
                + " and " + KIND + "!=2000"
                + " and " + KIND + "!=90"
                + " and " + KIND + "!=100"
                + " and " + ID_FUNCTION_INFO + "!=-1"
                + " and  " + IS_GROUP_NODE + "=0 "
                + "ORDER BY " + ID_CFG_NODE;

        DBUtil.DBResourceSet dbResourceSet = null;

        try {
            dbResourceSet = DBUtil.executeQuery(sql, projectDBUrl);

            if (dbResourceSet != null) {
                // A null resource set is skipped, leaving the list empty.
                setDataToModelJoinTable(dbResourceSet.rs, cfgNodes);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                DBUtil.close(dbResourceSet);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return cfgNodes;
    }

    /**
     * Same filter and order as getAllListUse(Long), but keyed by zero-based row position, so key 0
     * holds the node with the smallest idCFGNode.
     */
    public HashMap<Integer,CFGNode> getAllMapUse(Long idFunctionInfo) {
        HashMap<Integer,CFGNode> cfgNodes = new HashMap<>();

        String sql = "select * from CFGNode WHERE "
                + ID_FUNCTION_INFO + "=" + idFunctionInfo
                + " and " + KIND + "!=3010"
                + " and " + KIND + "!=3020"
                + " and " + KIND + "!=2010"
                + " and " + KIND + "!=2000"
                + " and " + KIND + "!=90"
                + " and " + KIND + "!=100"
                + " and " + ID_FUNCTION_INFO + "!=-1"
                + " and  " + IS_GROUP_NODE + "=0 "
                + "ORDER BY " + ID_CFG_NODE;

        DBUtil.DBResourceSet dbResourceSet = null;

        try {
            dbResourceSet = DBUtil.executeQuery(sql, projectDBUrl);

            if (dbResourceSet != null) {
                setDataToModelJoinTableForMap(dbResourceSet.rs, cfgNodes);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                DBUtil.close(dbResourceSet);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return cfgNodes;
    }

    /**
     * Runs one prepared query per insert code, matching functions by translation unit and
     * signature hash, and appends every batch to one list. The row mapper restarts its counter for
     * each ResultSet, so nodeOrder restarts per insert code, e.g. codes with 3 and 2 nodes give
     * orders 0,1,2,0,1.
     */
    public List<CFGNode> getAllListUse(List<UtInsertCode> insertCodeList) {
        List<CFGNode> cfgNodes = new ArrayList<>();

        String sql = "select c.idCFGNode, c.idGroupNode, "
                + "c.idFunctionInfo, c.beginLine, c.endLine, "
                + "c.kind, c.isGroupNode, c.label, c.nCall, c.nStatement from CFGNode c "
                + "WHERE c.idFunctionInfo IN (SELECT idFunctionInfo FROM FunctionInfo "
                + "WHERE "
                + "idTranslationUnit=? AND "
                + "signatureHash=?) "
                + " and c.kind" + "!=3010"
                + " and c.kind" + "!=3020"
                + " and c.kind" + "!=2010"
                + " and c.kind" + "!=2000"
                + " and c.kind" + "!=90"
                + " and c.kind" + "!=100"
                + " and c.idFunctionInfo" + "!=-1"
                + " and c.isGroupNode" + "=0 "
                + "ORDER BY " + ID_CFG_NODE;

        Connection conn = null;
        PreparedStatement stat = null;

        try
        {
            // Its own connection is opened here, instead of using DBUtil.executeQuery, so the same
            // prepared statement can be rebound for every insert code.
            conn = DriverManager.getConnection(projectDBUrl);

            //autocommit mode를 off로 변경함
            //기본값은 true로, 아래 commit없이 자동으로 commit되는 것이다.
            conn.setAutoCommit(false);


            // Statement는 SQL을 실행하기 위한 객체이다.
            // Connection을 이용해서 생성한다.
            stat = conn.prepareStatement(sql);

            for(UtInsertCode insertCode : insertCodeList){
                // Parameter 1 fills idTranslationUnit and parameter 2 fills signatureHash in the
                // FunctionInfo subquery.
                stat.setLong(1, insertCode.getIdTranslationUnit());
                stat.setString(2, insertCode.getSignatureHash());

                ResultSet rs = stat.executeQuery();

                setDataToModelJoinTable(rs, cfgNodes);
            }
        } catch (SQLException e) {
            // Rollback: 뒤로 돌아가기 의미
            // 작업 중 실패한 부분에 대해 작업 전으로 되돌아가는 것
            if (conn != null) {
                try {
                    // The list still holds the nodes read for insert codes processed before the
                    // error.
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();

            logger.error(sqlErrorPrefix + "\nquery - " + sql, e);
        } finally {
            if (conn != null) {
                try {

                    // The ResultSet argument is null because each batch's ResultSet lives only
                    // inside the loop.
                    DBUtil.close(conn, stat, null);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return cfgNodes;
    }

    /**
     * Maps each row to a CFGNode, setting nodeOrder to its zero-based position within this
     * ResultSet; isGroupNode and nCall are not read. A SQLException mid-scan stops reading and
     * keeps the nodes already added.
     */
    private void setDataToModelJoinTable(ResultSet resultSet, List<CFGNode> cfgNodes) {
        try {
            int count = 0;
            while (resultSet.next()) {
                CFGNode cfgNode = new CFGNode();
                cfgNode.setIdFunctionInfo(resultSet.getLong(ID_FUNCTION_INFO));
                cfgNode.setBeginLine(resultSet.getInt(BEGIN_LINE));
                cfgNode.setEndLine(resultSet.getInt(END_LINE));
                cfgNode.setnStatement(resultSet.getInt(N_STATEMENT));
                cfgNode.setKind(resultSet.getInt(KIND));
                cfgNode.setLabel(resultSet.getString(LABEL));
                cfgNode.setIdCFGNode(resultSet.getLong(ID_CFG_NODE));
                cfgNode.setIdGroupNode(resultSet.getLong(ID_GROUP_NODE));
                cfgNode.setNodeOrder(count);

                cfgNodes.add(cfgNode);
                count++;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same mapping as setDataToModelJoinTable, but stores each node under its row position, so the
     * keys run 0 to n-1 in query order.
     */
    private void setDataToModelJoinTableForMap(ResultSet resultSet, HashMap<Integer,CFGNode> cfgNodes) {
        try {
            int count = 0;
            while (resultSet.next()) {
                CFGNode cfgNode = new CFGNode();
                cfgNode.setIdFunctionInfo(resultSet.getLong(ID_FUNCTION_INFO));
                cfgNode.setBeginLine(resultSet.getInt(BEGIN_LINE));
                cfgNode.setEndLine(resultSet.getInt(END_LINE));
                cfgNode.setnStatement(resultSet.getInt(N_STATEMENT));
                cfgNode.setKind(resultSet.getInt(KIND));
                cfgNode.setLabel(resultSet.getString(LABEL));
                cfgNode.setIdCFGNode(resultSet.getLong(ID_CFG_NODE));
                cfgNode.setIdGroupNode(resultSet.getLong(ID_GROUP_NODE));
                cfgNode.setNodeOrder(count);

                cfgNodes.put(count, cfgNode);
                count++;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a lookup from signatureHash_idTranslationUnit_order to the CFG node id across all
     * functions, so a node can be found again by its position within its function. Rows come in
     * idCFGNode order with kinds 2010, 3000, 3010 and 3020 left out; group nodes are not filtered.
     */
    public HashMap<String,UtUserCodeInsert> getUserInsertCodeNode(){

        HashMap<String,UtUserCodeInsert> cfgNodes = new HashMap<>();
        String sql = "SELECT c."+ID_CFG_NODE
                + ", f.signatureHash"
                +", f.idTranslationUnit"
                +", c." + KIND
                + " "
                + "  FROM CFGNode c, FunctionInfo f "
                + " WHERE c."+ID_FUNCTION_INFO+" = f."+ID_FUNCTION_INFO
                + "      AND c."+KIND+" != 2010"
                + "      AND c."+KIND+" != 3000"
                + "      AND c."+KIND+" != 3010"
                + "      AND c."+KIND+" != 3020"
                + "      ORDER BY c."+ID_CFG_NODE+" " ;
        DBUtil.DBResourceSet dbResourceSet = null;

        try {
            dbResourceSet = DBUtil.executeQuery(sql, projectDBUrl);

            if (dbResourceSet != null) {
                ResultSet rs = dbResourceSet.rs;
                int order = 0;
                // order resets only when the signature hash differs from the previous row's, not
                // when the translation unit changes, so a function's nodes must be contiguous in
                // idCFGNode order for the positions to start at 0.
                long preSignatureHash=0;

                while (rs.next()) {
                    long idCFGNode = rs.getLong(ID_CFG_NODE);
                    long signatureHash = rs.getLong("signatureHash");
                    int idTranslationUnit = rs.getInt("idTranslationUnit");
                    int kind = rs.getInt(KIND);
                    long nodeOrder=0;
                    if(preSignatureHash != signatureHash){
                        preSignatureHash = signatureHash;
                        order = 0;
                    }

                    // 이 종류의 노드는 순서 대신 노드 id를 키로 사용함
                    if(kind == 2000
                            || kind == 90
                            || kind == 100){
                        // These kinds do not advance order, so e.g. kinds 500, 90, 600 in one
                        // function give keys ending _0, _<idCFGNode of the 90 node> and _1.
                        nodeOrder=idCFGNode;
                    }else {
                        nodeOrder = order;
                        order++;
                    }

                    // E.g. hash 77, unit 3 and order 2 give "77_3_2"; a later row with the same
                    // key replaces the earlier entry.
                    String key = signatureHash+"_"+idTranslationUnit+"_"+nodeOrder;

                    UtUserCodeInsert userInsertCode = new UtUserCodeInsert();
                    userInsertCode.setIdCFGNode(idCFGNode);

                    cfgNodes.put(key, userInsertCode);

                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                DBUtil.close(dbResourceSet);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return cfgNodes;
    }

    /**
     * Groups the non-group nodes of every function in the source file at filePath by
     * idFunctionInfo, each list in row order. The path is escaped and quoted into the SQL; when
     * isWindow is set, COLLATE NOCASE makes the path comparison ignore letter case.
     */
    public Map<Long, List<CFGNode>> getNodeList(String filePath, boolean isWindow ){
        Map<Long, List<CFGNode>> cfgNodeMap = new HashMap<>();

        String query = "Select idFunctionInfo, beginLine, endLine, nStatement, idCFGNode From CFGNode Where isGroupNode=0 "
                + "AND idFunctioninfo In (Select idFunctionInfo From FunctionInfo, SourceFile Where functionInfo.idSourceFile=SourceFile.idSourceFile "
                + "AND SourceFile.path='" + QueryUtil.escapeSql(filePath);
        //if(windows에서 실행이면, COLLATE NOCASE 추가)
        if(isWindow){
            // The closing quote and the subquery's bracket are written in both branches, so each
            // must finish the literal and the IN (...) clause.
            query += "'COLLATE NOCASE)";
        }
        else{
            query += "')";
        }

        DBUtil.DBResourceSet dbResourceSet = null;

        try {
            dbResourceSet = DBUtil.executeQuery(query, projectDBUrl);
            // Null is returned when executeQuery yields no resource set or the result reports no
            // columns, so callers must check for null as well as for an empty map.
            if ((dbResourceSet != null) && (dbResourceSet.rs.getMetaData().getColumnCount() > 0)) {
                ResultSet resultSet = dbResourceSet.rs;

                while (resultSet.next()) {
                    CFGNode node = new CFGNode();
                    node.setIdFunctionInfo(resultSet.getLong(ID_FUNCTION_INFO));
                    node.setBeginLine(resultSet.getInt(BEGIN_LINE));
                    node.setEndLine(resultSet.getInt(END_LINE));
                    node.setnStatement(resultSet.getInt(N_STATEMENT));
                    node.setIdCFGNode(resultSet.getLong(ID_CFG_NODE));

                    // Lists are created lazily per function id, so every key present has at least
                    // one node.
                    List<CFGNode> cfgNodeList = cfgNodeMap.get(node.getIdFunctionInfo());
                    if(cfgNodeList == null){
                        cfgNodeList = new ArrayList<>();
                        cfgNodeMap.put(node.getIdFunctionInfo(), cfgNodeList);
                    }

                    cfgNodeList.add(node);
                }
            } else {
                // 결과가 없으면 null 반환
                cfgNodeMap = null;
            }
        } catch (SQLException e) {
            // On error the map is still returned, holding whatever rows were grouped before the
            // failure.
            e.printStackTrace();
            logger.error(sqlErrorPrefix + "\nquery - " + query, e);
        } finally {
            try {
                DBUtil.close(dbResourceSet);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error(sqlErrorPrefix + "\nquery - " + query, e);
            }
        }

        return cfgNodeMap;
    }
}
