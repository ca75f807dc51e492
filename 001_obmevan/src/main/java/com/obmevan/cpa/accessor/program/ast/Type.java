/*
 * Models one row of the TypeInfo table. The constructor copies the row's columns into fields, and
 * the query methods read single characters of the flag and modifier strings. The nesting chain is
 * stored as nested leftEndpoint/rightEndpoint intervals within one translation unit. loadTypeTree
 * collects the ids of every row whose interval encloses this one, and getImmediateChild and
 * getChild build Type objects from those ids through ASTFactory. The pointer, reference, typedef
 * and typeref subclasses expose these two helpers under their own names.
 */
package com.obmevan.cpa.accessor.program.ast;

import com.obmevan.cpa.accessor.program.CppProgramEntity;
import com.obmevan.util.DBUtil;
import com.obmevan.util.StringUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class Type extends CppProgramEntity {
  /////////////////////////////////////////////////////////////////////////////////////
  // Constants
  /////////////////////////////////////////////////////////////////////////////////////
  public final static int NONE            = 0;
  public final static int VOID            = 1;
  public final static int INTEGER         = 2;
  public final static int FLOAT           = 3;
  public final static int ENUM            = 4;
  /**
   * IMAGINARY and COMPLEX share -1, so a check on the kind cannot tell them apart.
   */
  public final static int IMAGINARY       = -1;
  public final static int COMPLEX         = -1;
  public final static int ARRAY           = 5;
  public final static int TYPEDEF         = 6;
  /**
   * TYPEREF is an alias of TYPEDEF, so both kinds report 6.
   */
  public final static int TYPEREF         = TYPEDEF;
  public final static int POINTER         = 7;
  public final static int FUNCTION        = 8;
  public final static int STRUCT          = 9;
  public final static int UNION           = 10;
  public final static int CLASS           = 11;
  public final static int REFERENCE       = 12;
  public final static int POINTERTOMEMBER = 13;

  /////////////////////////////////////////////////////////////////////////////////////
  // Accessors
  /////////////////////////////////////////////////////////////////////////////////////
  /**
   * Returns the type code with its top-level qualifiers removed.
   */
  public String getToplevelQualifierRemovedCode() {
    return topLevelQualifierRemovedCode_;
  }

  public String getTypeCode() {
    return code_;
  }

  public int getTypeKind() {
    return kind_;
  }
  
  /**
   * Enumerations count as primitive together with integer, float and void. Arrays, pointers,
   * functions, structs, unions, classes and references do not.
   */
  public boolean isPrimitiveType() {
    switch(kind_) {
    case INTEGER:
    case FLOAT:
    case VOID:
    case ENUM:
      return true;
    default:
      return false;
    }
  }

  public long getTranslationUnitId() {
    return getEntityIdentity().getTranslationUnitKey();
  }

  ////////////////////////////////////////////////////////////////////////////////////
  // Query methods
  ////////////////////////////////////////////////////////////////////////////////////
  public boolean isComplete() {
    // flag_ and modifier_ are positional strings in which '1' marks a set position. If the
    // constructor failed before copying these columns, they keep their empty defaults and every
    // query throws StringIndexOutOfBoundsException.
    if (flag_.charAt(1) == '1') {
      return true;
    }
    return false;
  }

  public boolean isConstructible() {
    if (flag_.charAt(2) == '1') {
      return true;
    }
    return false;
  }

  /**
   * These positions differ from those in Modifier: here public is 0, protected 1, private 2,
   * volatile 5 and const 8, whereas Modifier uses 2, 4, 3, 1 and 0.
   */
  public boolean isPublic() {
    if (modifier_.charAt(0) == '1') {
      return true;
    }
    return false;
  }

  public boolean isProtected() {
    if (modifier_.charAt(1) == '1') {
      return true;
    }
    return false;
  }

  public boolean isPrivate() {
    if (modifier_.charAt(2) == '1') {
      return true;
    }
    return false;
  }

  public boolean isVolatile() {
    if (modifier_.charAt(5) == '1') {
      return true;
    }
    return false;
  }

  /**
   * Needs a modifier string of at least nine characters, since it reads index 8.
   */
  public boolean isConst() {
    if (modifier_.charAt(8) == '1') {
      return true;
    }
    return false;
  }

  /**
   * Reads position 3. Together with positions 1 and 2 used above, the flag string must hold at
   * least four characters for all three flag queries.
   */
  public boolean hasPureVirtual() {
    if (flag_.charAt(3) == '1') {
      return true;
    }
    return false;
  }

  ////////////////////////////////////////////////////////////////////////////////////
  // Helper to check type tree
  ////////////////////////////////////////////////////////////////////////////////////
  /**
   * Loading type tree from DB.
   *
   * In C++, a type might have its child type for example,
   *  - typedef int*   Pointer;
   * Here Pointer is a typedef-type, pointer-type and integer-type.
   * Since "Pointer" is a typedef-type, its child type is pointer-type
   * which also has child type of integer-type.
   */
  private void loadTypeTree() {
    DBUtil.DBResourceSet queryResult = null;
    DBUtil.DBResourceSet typeTreeSizeResult = null;

    try {
      // typeTreeSize_ starts at -1 and ends as the last filled index, so once any row has been
      // read, later calls skip the database. If no row is read, it stays -1 and the next call
      // queries again.
      if (typeTreeSize_ < 0) {
        // Step1: get the tree size
        StringBuffer queryForTreeSize = new StringBuffer();
        // Counts every TypeInfo row in the same translation unit whose interval encloses this
        // type's interval, this type's own row included. The count fixes the length of typeTree_.
        queryForTreeSize.append(
          "SELECT COUNT(*) FROM TypeInfo as A, TypeInfo as B"
          + " WHERE A.idtranslationUnit=");
        queryForTreeSize.append(getTranslationUnitId());
        queryForTreeSize.append(
          " AND B.idTypeInfo=");
        queryForTreeSize.append(idTypeInfo_);
        queryForTreeSize.append(
          " AND A.leftEndpoint <= B.leftEndpoint"
          + " AND A.rightEndPoint >= B.rightEndpoint"
          + " ORDER BY A.leftEndpoint DESC");
        typeTreeSizeResult
          = DBUtil.executeQuery(queryForTreeSize.toString(),dbUrl_);
        int typeTreeSizeFromDatabase = typeTreeSizeResult.rs.getInt("COUNT(*)");
        typeTree_ = new long[typeTreeSizeFromDatabase];

        // Step2: store the values
        StringBuffer query = new StringBuffer();
        // Selects the same rows ordered by leftEndpoint from largest to smallest. For a type at
        // [5,6] inside [3,8] inside [1,10], typeTree_ becomes {id[5,6], id[3,8], id[1,10]} and
        // typeTreeSize_ ends at 2.
        query.append(
          "SELECT A.idTypeInfo FROM TypeInfo as A, TypeInfo as B"
          + " WHERE A.idtranslationUnit=");
        query.append(getTranslationUnitId());
        query.append(
          " AND B.idTypeInfo=");
        query.append(idTypeInfo_);
        query.append(
          " AND A.leftEndpoint <= B.leftEndpoint"
          + " AND A.rightEndPoint >= B.rightEndpoint");
        query.append(" ORDER BY A.leftEndpoint DESC");

        queryResult = DBUtil.executeQuery(query.toString(),dbUrl_);
        while(queryResult.rs.next()) {
          // Pre-increment turns the starting -1 into index 0 for the first row.
          typeTree_[++typeTreeSize_] = queryResult.rs.getLong("idTypeInfo");
        }
      }
    } catch (SQLException e) {
      logger_.error("[ERROR] failed to load TypeInfo tree: " + e);
    } finally {
      try {
        DBUtil.close(queryResult);
        DBUtil.close(typeTreeSizeResult);
      }
      catch (SQLException e) {
        logger_.error("can't close handle",e);
      }
    }
  }

  /**
   * Scans typeTree_ from index 0, building a Type for each id until one has this object's id, then
   * builds the entry one step further along. With the chain {A, B, C}, calling this on A returns
   * B. The result is cached in immediateChildType_. Any failure is logged and the cached value,
   * possibly null, is returned.
   */
  protected Type getImmediateChild() {
    try {
      loadTypeTree();
      if (typeTreeSize_ >= 0) {
        // avoid redundant object creation
        if (immediateChildType_ == null) {
          int targetIndex = 0;
          for(int i = 0; i <= typeTreeSize_; ++i) {
            Type currentType = ASTFactory.createType(typeTree_[i],dbUrl_);
            if (currentType.getId() == getId()) {
              // When this type is the last entry there is no further step, so its own id is
              // rebuilt: calling this on C returns a fresh C.
              if (i == typeTreeSize_) {
                targetIndex = i;
              }
              else {
                targetIndex = i+1;
              }
              immediateChildType_ = ASTFactory.createType(typeTree_[targetIndex],dbUrl_);
              break;
            }
          }
        }
      }
    }
    catch(Throwable e) {
      logger_.error("[FAIL]",e);
    }
    return immediateChildType_;
  }
  
  /**
   * Skips every intermediate level and builds the last entry of typeTree_, the one with the
   * smallest left endpoint, so the chain {A, B, C} yields C from any of the three. It is built
   * once and cached. If no rows were loaded, typeTreeSize_ is -1 and the result is null.
   */
  protected Type getChild() {
    try {
      loadTypeTree();
      if (typeTreeSize_ >= 0) {
        // avoid redundant object creation
        if (childType_ == null) {
          childType_ = ASTFactory.createType(typeTree_[typeTreeSize_],dbUrl_);
        }
      }
    }
    catch(Throwable e) {
      logger_.error("[FAIL]",e);
    }
    return childType_;
  }

  /////////////////////////////////////////////////////////////////////////////////////
  // Constructor
  /////////////////////////////////////////////////////////////////////////////////////
  public Type(ResultSet rs,String dbUrl) {
    try {
      initialize(rs.getLong("idTypeInfo"),
                 rs.getLong("idTranslationUnit"),
                 0,
                 rs.getString("name"),
                 rs.getString("qualifiedName"),
                 0,
                 0,
                 3,
                 dbUrl);
      
      // Kept in its own field because loadTypeTree and toString read it directly.
      idTypeInfo_ = rs.getLong("idTypeInfo");
      leftEndPoint_ = rs.getLong("leftEndPoint");
      rightEndPoint_ = rs.getLong("rightEndPoint");
      topLevelQualifierRemovedCode_
        = rs.getString("topLevelQualifierRemovedCode");
      code_ = rs.getString("code");
      flag_ = rs.getString("flag");
      modifier_ = rs.getString("modifier");
      kind_ = (int) rs.getLong("kind");
    }
    catch (SQLException e) {
      // The exception is logged, not rethrown. The object is still created, with the columns
      // copied before the failure and defaults for the rest.
      logger_.error("[ERROR] failed to initialize TypeInfo: " + e);
    }
  }

  /////////////////////////////////////////////////////////////////////////
  // Static helpers
  /////////////////////////////////////////////////////////////////////////
  public static DBUtil.DBResourceSet loadBasicTypeInfo(long idTypeInfo,
                                                       String dbUrl) {
    try {
      String query = getLoadBasicTypeInfoQuery(idTypeInfo);
      DBUtil.DBResourceSet basicFunctionInfo = DBUtil.executeQuery(query, dbUrl);
      return basicFunctionInfo;
    }
    catch(SQLException e) {
      logger_.error("[ERROR] failed to load basic TypeInfo: " + e);
    }
    return null;
  }
  
  private static String getLoadBasicTypeInfoQuery(long idTypeInfo) {
    StringBuffer query = new StringBuffer();
    query.append("SELECT * FROM TypeInfo WHERE idTypeInfo=");
    query.append(idTypeInfo);
    return query.toString();
  }
  
  /////////////////////////////////////////////////////////////////////////
  // Overrides
  /////////////////////////////////////////////////////////////////////////
  @Override
  public String toString() {
    // The typeTree line has no trailing newline, so typeTreeSize is printed on the same line.
    // childType_ appears through its own toString only after getChild has run, and as null before
    // that.
    StringBuilder sb = new StringBuilder();
    sb.append("------------------Type------------------");
    sb.append("\n");
    sb.append("kind: " + kind_);
    sb.append("\n");
    sb.append("idTypeInfo: " + idTypeInfo_);
    sb.append("\n");
    sb.append("leftEndPoint: " + leftEndPoint_);
    sb.append("\n");
    sb.append("rightEndPoint: " + rightEndPoint_);
    sb.append("\n");
    if (typeTree_ != null) {
      ArrayList<String> typeTreeInString = new ArrayList<String>();
      for(int i = 0; i < typeTree_.length; ++i) {
        typeTreeInString.add(Long.toString(typeTree_[i]));
      }
      sb.append("typeTree: "
        + StringUtil.concatenateStringsWithDelimiter(typeTreeInString,", "));
    }
    sb.append("typeTreeSize: " + typeTreeSize_);
    sb.append("\n");
    sb.append("childType: " + childType_);
    sb.append("\n");
    sb.append("code: " + code_);
    sb.append("\n");
    sb.append("toplevelQualifierRemovedCode: "
      + topLevelQualifierRemovedCode_);
    sb.append("\n");
    sb.append("flag: " + flag_);
    sb.append("\n");
    sb.append("modifier: " + modifier_);
    sb.append("\n");
    return sb.toString();
  }
  
  /////////////////////////////////////////////////////////////////////////
  // Attributes
  /////////////////////////////////////////////////////////////////////////
  private int kind_ = NONE;
  protected long idTypeInfo_ = 0;
  private long leftEndPoint_ = 0;
  private long rightEndPoint_ = 0;
  /**
   * Ids of the enclosing TypeInfo rows, filled by loadTypeTree. The count query sets its length,
   * and typeTreeSize_ tracks the last slot filled.
   */
  private long[] typeTree_ = null;
  private int typeTreeSize_ = -1;   // index of the last loaded entry in typeTree_

  /**
   * Caches for getChild and getImmediateChild. They stay null until those methods succeed.
   */
  private Type childType_ = null;
  private Type immediateChildType_ = null;
  
  // TypeInfo attributes from database
  private String code_ = "";
  private String topLevelQualifierRemovedCode_ = "";
  protected String flag_ = "";
  protected String modifier_ = "";

  private final static Logger logger_ = Logger.getLogger(Type.class);
}
