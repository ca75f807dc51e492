package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.util.db.DBUtil;
import com.obmevan.ut.core.util.db.sql.QueryUtil;
import com.obmevan.util.StringUtil;

import java.sql.SQLException;
import java.util.List;

/**
 * 폴더 이름: table
 * 클래스 이름: UndefinedFunctionDeclTable.java
 * 클래스 기능: db와 연결하여 데이터를 꺼내옴.
 */
public class UndefinedFunctionDeclTable extends UtDBTable{

    /**
     * UndefinedFunctionDeclTable 생성자
     */
    public UndefinedFunctionDeclTable(String _projectDBUrl){
        super(_projectDBUrl);
    }

    /**
     * function signature를 통해 signatureHash 리턴
     * @param translationUnitIdList - 전달받은 리스트
     * @param newSignature - function signature
     * @return signatureHash(Hash) or "" - 헤쉬 정보 or 빈 스트링 정보 리턴
     */
    public String getUndefinedFunctionSignatureHash(List<Long> translationUnitIdList , String newSignature) {
        String signature = convertSignatureToName(newSignature);
        StringBuilder query = new StringBuilder();
        query.append("SELECT signatureHash FROM UndefinedFunctionDecl ");
        query.append("WHERE qualifiedIdentifier = ");
        query.append(QueryUtil.singleQuotationMark(signature));
        query.append(" and ");
        query.append("idTranslationUnit in (");
        for(int index = 0; index < translationUnitIdList.size(); index++) {
            query.append(translationUnitIdList.get(index));
            if(index == translationUnitIdList.size() - 1) {
                query.append(")");
            } else {
                query.append(",");
            }
        }
        DBUtil.DBResourceSet set = null;
        try {
            set = DBUtil.executeQuery(query.toString(), projectDBUrl);
            if(set.rs.next()) {
                return set.rs.getString("signatureHash");
            } else {
                return "";
            }
        } catch(SQLException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                DBUtil.close(set);
            } catch(SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * signatureHash string을 받아 해당하는 translationUnitId 리턴
     * @param signatureHash - 해쉬 코드
     * @return - translationUnitId, 없으면 0
     */
    public long getTranslationUnitIdUse(String signatureHash) {

        StringBuilder query = new StringBuilder();
        query.append("SELECT idTranslationUnit FROM UndefinedFunctionDecl ");
        query.append("WHERE signatureHash = ");
        query.append(QueryUtil.singleQuotationMark(signatureHash));

        DBUtil.DBResourceSet set = null;
        try {
            set = DBUtil.executeQuery(query.toString(), projectDBUrl);
            if(set.rs.next()) {
                return set.rs.getLong("idTranslationUnit");
            } else {
                return 0L;
            }
        } catch(SQLException e) {
            e.printStackTrace();
            return 0L;
        } finally {
            try {
                DBUtil.close(set);
            } catch(SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * signatureHash string, contains_Path string을 받아 해당하는 translationUnitId 리턴
     *
     * e.g. SELECT tlu.idTranslationUnit
     *          FROM UndefinedFunctionDecl ufd, SourceFile src, TranslationUnit tlu
     *          WHERE
     *          ufd.signatureHash = '3E97E10B0E55C65C'
     *          and src.projectRelativePath = '/src/regression/sample/var_init_struct.c'
     *          and ufd.idTranslationUnit = tlu.idTranslationUnit
     *          and tlu.primarySourceFile = src.idSourceFile
     *
     * @param signatureHash- 해쉬 코드
     * @param contains_Path - 소스 파일의 프로젝트 상대 경로
     * @return - translationUnitId, 없으면 0
     */
    public long getTranslationUnitIdUse(String signatureHash, String contains_Path) {

        String query = "SELECT tlu.idTranslationUnit " +
                "FROM UndefinedFunctionDecl ufd, SourceFile src, TranslationUnit tlu " +
                "WHERE ufd.signatureHash = " + QueryUtil.singleQuotationMark(signatureHash) + " " +
                "and src.projectRelativePath = " + QueryUtil.singleQuotationMark(contains_Path) + " " +
                "and ufd.idTranslationUnit = tlu.idTranslationUnit " +
                "and tlu.primarySourceFile = src.idSourceFile ";

        DBUtil.DBResourceSet set = null;
        try {
            set = DBUtil.executeQuery(query, projectDBUrl);
            if(set.rs.next()) {
                return set.rs.getLong("idTranslationUnit");
            } else {
                return 0L;
            }
        } catch(SQLException e) {
            e.printStackTrace();
            return 0L;
        } finally {
            try {
                DBUtil.close(set);
            } catch(SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 전달받은 signature에서 '(' 앞의 함수 이름을 추출.
     * @param signature - 전달받은 스트링 값
     * @return signaure or signature.substring(0, index).trim() - '('가 없으면 그대로, 있으면 그 앞부분 리턴
     */
    private String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private String convertSignatureToName(String signature) {
        int index = signature.indexOf("(");
        if(index == -1) {
            return signature;
        } else {
            return signature.substring(0, index).trim();
        }
    }

    /**
     * signatureHash을 받아 해당값의 select code 리턴
     * @param signatureHash- 전달받은 값
     * @return - 스트링 값
     */
    public String getStubSelectCode(String signatureHash) {
        String query = "SELECT stubSelectCode "
                + "FROM UndefinedFunctionDecl "
                + "Where signatureHash="+QueryUtil.singleQuotationMark(signatureHash);

        DBUtil.DBResourceSet set = null;
        try {
            set = DBUtil.executeQuery(query, projectDBUrl);
            if(set.rs.next()) {
                return set.rs.getString("stubSelectCode");
            } else {
                return null;
            }
        } catch(SQLException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                DBUtil.close(set);
            } catch(SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * signatureHash값으로 해당 함수 명 리턴
     * @param signatureHash - 전달받은 해쉬값
     * @return null or QualifiedName - 전달 된 값이 없거나(null) 값이 있을때(쿼리문을 통해 받은)
     */
    public String getStubQualifiedName(String signatureHash) {
        String query = "SELECT qualifiedIdentifier "
                + "FROM UndefinedFunctionDecl "
                + "Where signatureHash = "
                + StringUtil.wrapQuatation(signatureHash);

        DBUtil.DBResourceSet set = null;
        try {
            set = DBUtil.executeQuery(query, projectDBUrl);
            if(set.rs.next()) {
                return set.rs.getString("qualifiedIdentifier");
            } else {
                return null;
            }
        } catch(SQLException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                DBUtil.close(set);
            } catch(SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 1. translationUnitId, signatureHash값을 가지고 쿼리문 만들기
     * @param translationUnitId - 전달 값
     * @param signatureHash - 전달 값
     * @return null or StubDefinitionBody - 전달 된 값이 없거나(null) 값이 있을때(쿼리문을 통해 받은)
     */
    public String getStubDefinitionBody(long translationUnitId, String signatureHash){

        String query = "SELECT stubDefinitionBody, flag, signatureWithParam FROM UndefinedFunctionDecl " +
                "WHERE idTranslationUnit = " + translationUnitId + " AND signatureHash='" + escapeLiteral(signatureHash) + "'";

        DBUtil.DBResourceSet set = null;
        try {
            set = DBUtil.executeQuery(query, projectDBUrl);
            while(set.rs.next()) {
                String flag = set.rs.getString("flag");
                if(flag == null || flag.isEmpty()) {
                    continue;
                } else {
                    return set.rs.getString("stubDefinitionBody");
                }
            }
            return null;
        } catch(SQLException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if(set != null) {
                    DBUtil.close(set);
                }
            } catch(SQLException e) {

            }
        }
    }

    /**
     * translationUnitId, signatureHash를 받아 signatureWithParam 리턴
     * @param translationUnitId - 전달 값
     * @param signatureHash - 전달 값
     * @return null or signatureWithParam - 전달 된 값이 없거나(null) 값이 있을때(쿼리문을 통해 받은)
     */
    public String getSignatureWithParam(long translationUnitId, String signatureHash){

        String query = "SELECT flag, signatureWithParam FROM UndefinedFunctionDecl " +
                "WHERE idTranslationUnit = " + translationUnitId + " AND signatureHash='" + escapeLiteral(signatureHash) + "'";

        DBUtil.DBResourceSet set = null;
        try {
            set = DBUtil.executeQuery(query, projectDBUrl);
            while(set.rs.next()) {
                String flag = set.rs.getString("flag");
                if(StringUtil.isEmpty(flag)) {
                    continue;
                } else {
                    return set.rs.getString("signatureWithParam");
                }
            }
            return null;
        } catch(SQLException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if(set != null) {
                    DBUtil.close(set);
                }
            } catch (SQLException e) {
            }
        }
    }
}
