/*
 * Models one variable of the code under test as a tree of nested child variables and user-code
 * children, together with a chosen constructor, candidate constructors and methods, and the flags
 * and partitions that drive test-value editing. Type information is held in three layers:
 * typeKind, detailKind and an explicit valueKind. getValueKind derives the effective value kind
 * from isString and detailKind, and falls back on the stored field only when neither decides it.
 * isPrimitiveType, canInOutEdit and setTypeKindUseValueKind all build on that derived kind.
 * getPrimitiveTypes and changeUsualVar walk the tree through children and the constructor, and
 * compareTo orders variables by short name only.
 */
package com.obmevan.ut.core.common.model;

import com.obmevan.cpa.accessor.program.ast.Enumerator;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.functiongenerator.function.IFunction;
import com.obmevan.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UtVar implements Serializable, Comparable<UtVar> {

	private static final long serialVersionUID = 8805237095846010135L;

	private long idTest;
	/**
	 * Nested variables; getPrimitiveTypes, changeUsualVar and setUserDefineCodeOfChild recurse
	 * through them with no visited set, so the tree must stay acyclic.
	 */
	private List<UtVar> childrenUtVar = new ArrayList<UtVar>();

	/**
	 * Candidate constructors, filled by both addConstructor overloads; kept apart from the one
	 * actually chosen in constructor.
	 */
	private TestTargetList constructorList = new TestTargetList();
	private List<UtFunction> methodList = new ArrayList<UtFunction>();
	/**
	 * The constructor in use; getPrimitiveTypes and changeUsualVar reach its function, or for
	 * pointer objects its constructor variable, through this object.
	 */
	private UtConstructor constructor = new UtConstructor();
	
	private String typeCode;
	/**
	 * Source text for getOnlyTypeName, which strips %d from it and fills %s with an empty string.
	 */
	private String topLevelQualifierRemovedCode;
	private String shortName;
	private String fullName;
	private String symbol;
	private int arraySize;
	private int arrayIndex;
	private int stringSize;
	private String qualifiedName;
	private int base = 10;
	private UtVarAttribute.TypeKind typeKind;
	private UtVarAttribute.DetailKind detailKind;
	private UtVarAttribute.AccessModifier accessModifier;
	/**
	 * Starts at None so the first mergeInoutFlag call simply takes its argument.
	 */
	private UtVarAttribute.InOutFlag inoutFlag = UtVarAttribute.InOutFlag.None;
	/**
	 * Left null until the first addEnumerator; getEnumerators hides that by returning an empty
	 * list.
	 */
	private List<UtEnumerator> enumerators;
	private UtPartitions editPartitions = new UtPartitions();
	private UtPartitions defaultPartitions = new UtPartitions();
	private UtUserCode utUserCode = new UtUserCode(UtUserCode.USER_CODE_END);
	/**
	 * Explicit value kind from setValueKind; getValueKind ignores it whenever isString is set or
	 * detailKind maps to a kind.
	 */
	private UtVarAttribute.ValueKind valueKind = null;
	private UtVarAttribute.FunctionType functionType = UtVarAttribute.FunctionType.None;
	/**
	 * Declared transient, so it is null after deserialization and must be set again.
	 */
	private transient IFunction function;

	private boolean isReturn;
	private boolean isParameter;
	private boolean isTargetObject;
	private boolean isString;
	private boolean isConst;
	private boolean isComplete;
	private boolean isConstructible;
	private boolean isUserDefineVar;
	private boolean isPointerObject;
	private boolean isField;
	private boolean isAbstractObject = false;
	private boolean isVoidPointer = false;
	private boolean isPointerTarget;
	private boolean isReferenceTarget;
	private boolean isInValueGraph;
	private boolean isOutValueGraph;
	private boolean isExpectedGraph;
	private boolean isNull = false;
	private boolean isUserCode = false;
	private boolean isUnusual = false;
	private boolean isFunctionChange = false;
	private boolean isDef = false;
	private boolean isUse = false;

	private long idTranslationUnit;

	/**
	 * Held as Object; the concrete series type is up to the callers that store it.
	 */
	private Object inValueSeries;
	private Object outValueSeries;
	private Object expectedValueSeries;

	public long getIdTest() {
		return idTest;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public UtVarAttribute.TypeKind getTypeKind() {
		return typeKind;
	}

	/**
	 * Ordinal of the enum, the inverse of setTypeKind(int); throws NullPointerException while
	 * typeKind is unset.
	 */
	public int getTypeKindValue() {
		return typeKind.ordinal();
	}

	public int getArrayIndex() {
		return arrayIndex;
	}

	public String getQualifiedName() {
		return qualifiedName;
	}

	public void setIdTest(long idTest) {
		this.idTest = idTest;
	}

	public void addChildUtVar(UtVar utVar) {
		childrenUtVar.add(utVar);
	}

	/**
	 * Keeps the given list itself, so later addChildUtVar calls add to the caller's list.
	 */
	public void setChildUtVars(List<UtVar> children) {
		childrenUtVar = children;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * The int is an ordinal index into TypeKind.values(); an index out of range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setTypeKind(int typeKind) {
		this.typeKind = UtVarAttribute.TypeKind.values()[typeKind];
	}

	public void setTypeKind(UtVarAttribute.TypeKind typeKind) {
		this.typeKind = typeKind;
	}

	public void setArrayIndex(int arrayIndex) {
		this.arrayIndex = arrayIndex;
	}

	public void setQualifiedName(String qualifiedName) {
		this.qualifiedName = qualifiedName;
	}

	public void setBase(int base) {
		this.base = base;
	}

	public int getBase() {
		return base;
	}

	/**
	 * Matches the code returned by DetailKind.getValue(), not the ordinal, so it round-trips with
	 * getDetailkindValue; a code matching none of the listed kinds leaves detailKind unchanged.
	 */
	public void setDetailKind(int detailKind) {
		if (UtVarAttribute.DetailKind.Char.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Char;
		} else if (UtVarAttribute.DetailKind.Signed_char.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Signed_char;
		} else if (UtVarAttribute.DetailKind.Unsigned_char.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Unsigned_char;
		} else if (UtVarAttribute.DetailKind.Short.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Short;
		} else if (UtVarAttribute.DetailKind.Unsigned_short.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Unsigned_short;
		} else if (UtVarAttribute.DetailKind.Int.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Int;
		} else if (UtVarAttribute.DetailKind.Unsigned_int.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Unsigned_int;
		} else if (UtVarAttribute.DetailKind.Long.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Long;
		} else if (UtVarAttribute.DetailKind.Unsigned_long.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Unsigned_long;
		} else if (UtVarAttribute.DetailKind.Long_long.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Long_long;
		} else if (UtVarAttribute.DetailKind.Unsigned_long_long.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Unsigned_long_long;
		} else if (UtVarAttribute.DetailKind.Wchar.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Wchar;
		} else if (UtVarAttribute.DetailKind.Bool.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Bool;
		} else if (UtVarAttribute.DetailKind.Float.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Float;
		} else if (UtVarAttribute.DetailKind.Double.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Double;
		} else if (UtVarAttribute.DetailKind.Long_double.getValue() == detailKind) {
			this.detailKind = UtVarAttribute.DetailKind.Long_double;
		}
	}

	public void setDetailKind(UtVarAttribute.DetailKind detailKind) {
		this.detailKind = detailKind;
	}

	public UtVarAttribute.DetailKind getDetailKind() {
		return detailKind;
	}

	/**
	 * Throws NullPointerException while detailKind is unset.
	 */
	public int getDetailkindValue() {
		return detailKind.getValue();
	}

	public void setArraySize(int arraySize) {
		this.arraySize = arraySize;
	}

	public int getArraySize() {
		return arraySize;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public List<UtVar> getChildUtVars() {
		return childrenUtVar;
	}

	public void setReturn(boolean isReturn) {
		this.isReturn = isReturn;
	}

	public boolean isReturn() {
		return isReturn;
	}

	public void setParameter(boolean isParameter) {
		this.isParameter = isParameter;
	}

	public boolean isParameter() {
		return isParameter;
	}

	public UtFunction getConstructorFunction() {
		return constructor.getConstructorFunction();
	}

	public void setConstructor(UtFunction constructorFunction) {
		constructor.setConstructor(constructorFunction);
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setTargetObject(boolean isTargetObject) {
		this.isTargetObject = isTargetObject;
	}

	public boolean isTargetObject() {
		return isTargetObject;
	}

	public void setString(boolean isString) {
		this.isString = isString;
	}

	public boolean isString() {
		return isString;
	}

	public void setConst(boolean isConst) {
		this.isConst = isConst;
	}

	public boolean isConst() {
		return isConst;
	}

	/**
	 * 型情報が原始型であるか判定する。 ※stringもprimitiveタイプとみなすし、typedefされている
	 * 型もprimitiveタイプとみなすので、trueが必ず返るとは限らない。
	 * 
	 * @return primitiveならtrue
	 */
	public boolean isPrimitiveType() {
		// Any non-null derived value kind counts as primitive before typeKind is looked at, so
		// typeKind is only read, and must then be non-null, when no value kind is known.
		if (getValueKind2() != null)
			return true;
		switch (typeKind) {
		case Integer:
		case Float:
		case Enum:
			return true;
		// Non-string Typeref, Pointer and Array fall through into the empty Class, Struct, Union
		// and default cases and reach return false.
		case Typeref:
		case Pointer:
		case Array:
			if (isString)
				return true;
		case Class:
		case Struct:
		case Union:
		default:
		}
		return false;
	}

	/**
	 * inoutフラグをマージする。
	 * 
	 * @param inoutFlag
	 */
	public void mergeInoutFlag(UtVarAttribute.InOutFlag inoutFlag) {
		// In plus Out, or Out plus In, gives InOut, and a repeated In or Out stays. InOut stays
		// InOut. From None the argument replaces it as is.
		switch (getInoutFlag()) {
		case InOut:
			break;
		case In:
			if (inoutFlag == UtVarAttribute.InOutFlag.Out) {
				setInoutFlag(UtVarAttribute.InOutFlag.InOut);
			}
			break;
		case Out:
			if (inoutFlag == UtVarAttribute.InOutFlag.In) {
				setInoutFlag(UtVarAttribute.InOutFlag.InOut);
			}
			break;
		default:
			setInoutFlag(inoutFlag);
			break;
		}

	}

	/**
	 * 再帰的に型を調べて原始型を収集する。
	 * 
	 * @return
	 */
	public List<UtVar> getPrimitiveTypes() {
		// A primitive returns a one-element list of itself and its children are not visited;
		// otherwise results are gathered in the order children, user-code children, constructor
		// parameters, then the pointer object's constructor variable. Example: a Struct-kind var
		// with no value kind and Int child a and Float child b returns [a, b].
		List<UtVar> primitiveTypes = new ArrayList<UtVar>();
		if (isPrimitiveType()) {
			primitiveTypes.add(this);
			return primitiveTypes;
		}
		for (UtVar child : getChildUtVars()) {
			primitiveTypes.addAll(child.getPrimitiveTypes());
		}
		for (UtVar child : getUtUserCode().getChildren()) {
			primitiveTypes.addAll(child.getPrimitiveTypes());
		}
		// For a Class without a constructor function, or whose constructor is not in use, the
		// method returns here, so the pointer-object step below is skipped as well.
		if (typeKind == UtVarAttribute.TypeKind.Class) {
			UtFunction constructorFunction = getConstructorFunction();
			if (constructorFunction == null) {
				return primitiveTypes;
			}
			if (!constructor.isUseConstructor()) {
				return primitiveTypes;
			}
			primitiveTypes
					.addAll(constructorFunction.getPrimitiveTypesForTestCase());
		}
		// Requires the constructor's variable to be set whenever isPointerObject is true.
		if (isPointerObject) {
			primitiveTypes.addAll(getConstructor().getConstructorVar()
					.getPrimitiveTypes());
		}
		return primitiveTypes;
	}

	/**
	 * ユーザコード未定義で実行不可能であった変数をもとに戻す。
	 */
	public void changeUsualVar() {
		// Only a var flagged unusual is reset and descended into; the children of an unflagged var
		// are left as they are.
		if (!isUnusual) {
			return;
		}
		isUnusual = false;
		for (UtVar child : getChildUtVars()) {
			child.changeUsualVar();
		}
		// As in getPrimitiveTypes, a Class with no constructor function returns early and skips
		// the pointer-object step.
		if (typeKind == UtVarAttribute.TypeKind.Class) {
			UtFunction construct = getConstructorFunction();
			if (construct == null) {
				return;
			}
			construct.changeUsualFunction();
		}
		if (isPointerObject) {
			getConstructor().getConstructorVar().changeUsualVar();
		}
	}

	/**
	 * Marks every descendant but not this var itself.
	 */
	public void setUserDefineCodeOfChild(boolean isUserDefineCode) {
		for (UtVar utVar : childrenUtVar) {
			utVar.setUserCode(isUserDefineCode);
			utVar.setUserDefineCodeOfChild(isUserDefineCode);
		}
	}

	public List<UtEnumerator> getEnumerators() {
		if (enumerators == null) {
			// Collections.emptyList is immutable, so callers must add through addEnumerator rather
			// than into the returned list.
			return Collections.emptyList();
		}
		return enumerators;
	}

	public void addEnumerator(UtEnumerator utEnumerator) {
		if (enumerators == null) {
			enumerators = new ArrayList<UtEnumerator>();
		}
		// Each enumerator's full name also becomes a default partition, so an enum's default test
		// values are its enumerators.
		defaultPartitions.addPartition(utEnumerator.getFullName());
		enumerators.add(utEnumerator);
	}

	public void addEnumeratorAll(List<Enumerator> enumerators) {
		if (enumerators == null || enumerators.isEmpty()) {
			// A null or empty list still yields one placeholder enumerator with value 0, so the
			// enum always has at least one default partition; the parameter hides the enumerators
			// field.
			addEnumerator(new UtEnumerator(0l, "cs_empty_enum"));
			return;
		}
		for (Enumerator enumerator : enumerators) {
			addEnumerator(new UtEnumerator(enumerator.getValue(), enumerator
					.getName()));
		}
	}

	/**
	 * 書式指定(%d, %s)を取り除いた型名を得る
	 * 
	 * @return
	 */
	public String getOnlyTypeName() {
		// Returns null when no such code is set, unlike getOnlyQualifiedName.
		String typeInfo = getTopLevelQualifierRemovedCode();
		if (typeInfo == null) {
			return null;
		}
		// Example: "int %s[%d]" loses %d to become "int %s[]", then format fills %s with "" giving
		// "int []"; text holding two %s would make String.format throw
		// MissingFormatArgumentException.
		typeInfo = removeDecimalFormatString(typeInfo);
		return String.format(typeInfo, "").trim();
	}

	/**
	 * 書式指定(%d, %s)を取り除いた修飾名を得る
	 * 
	 * @return
	 */
	public String getOnlyQualifiedName() {
		// qualifiedName must be set; a null value throws NullPointerException in
		// removeDecimalFormatString.
		String typeInfo = getQualifiedName();
		typeInfo = removeDecimalFormatString(typeInfo);
		return String.format(typeInfo, "").trim();
	}

	private String removeDecimalFormatString(String format) {
		String removeFormatString = format.replace("%d", "");
		return removeFormatString;
	}

	public UtPartitions getEditPartitions() {
		return editPartitions;
	}

	public void setEditPartitions(UtPartitions editPartitions) {
		this.editPartitions = editPartitions;
	}

	public UtPartitions getDefaultPartitions() {
		return defaultPartitions;
	}

	public void setDefaultPartitions(UtPartitions defaultPartitions) {
		this.defaultPartitions = defaultPartitions;
	}

	/**
	 * default値をedit値に設定する。
	 */
	public void setEditPartitionsUseDefaultPartitions() {
		// Replaces the content of the edit partitions with the default list; editPartitions stays
		// the same object.
		editPartitions.setPartitions(defaultPartitions.getPartitionsToList());
	}

	public UtVarAttribute.AccessModifier getAccessModifier() {
		return accessModifier;
	}

	public void setAccessModifier(UtVarAttribute.AccessModifier accessModifier) {
		this.accessModifier = accessModifier;
	}

	/**
	 * Returns getValueKind's result and falls back on the stored field only when that is null.
	 */
	public UtVarAttribute.ValueKind getValueKind2() {
		if (getValueKind() == null) {
			return valueKind;
		} else {
			return getValueKind();
		}
	}

	/**
	 * this method use detail types.
	 * 
	 * @return
	 */
	public UtVarAttribute.ValueKind getValueKind() {
		// Precedence is isString first, then a set detailKind, then the stored valueKind. Example:
		// detailKind Unsigned_short gives Uinteger even if valueKind was set to Float.
		UtVarAttribute.ValueKind resultValueKind = valueKind;
		if (isString) {
			resultValueKind = UtVarAttribute.ValueKind.String;
			return resultValueKind;
		}
		if (detailKind== null) {
			return resultValueKind;
		}
		
		// Signed integer types and Bool map to Integer, unsigned types and Wchar to Uinteger,
		// floating types to Float; any other detail kind keeps the stored valueKind.
		switch (detailKind) {
		case Char:
		case Signed_char:
		case Short:
		case Int:
		case Long:
		case Long_long:
		case Bool:
			resultValueKind = UtVarAttribute.ValueKind.Integer;
			break;
		case Unsigned_char:
		case Unsigned_short:
		case Unsigned_int:
		case Unsigned_long:
		case Unsigned_long_long:
		case Wchar:
			resultValueKind = UtVarAttribute.ValueKind.Uinteger;
			break;
		case Float:
		case Double:
		case Long_double:
			resultValueKind = UtVarAttribute.ValueKind.Float;
			break;
		}
		return resultValueKind;
	}

	/**
	 * Also updates typeKind, so typeCode must already be set or setTypeKindUseValueKind throws
	 * NullPointerException.
	 */
	public void setValueKind(UtVarAttribute.ValueKind valueKind) {
		this.valueKind = valueKind;
		setTypeKindUseValueKind();
	}

	public void setValueKind(int valueKind) {
		// The int is an ordinal index into ValueKind.values().
		this.valueKind = UtVarAttribute.ValueKind.values()[valueKind];
		setTypeKindUseValueKind();
	}

	private void setTypeKindUseValueKind() {
		// A type code containing "enum", such as "enum Color", makes the var an Enum whatever its
		// value kind.
		if (typeCode.contains("enum")) {
			setTypeKind(UtVarAttribute.TypeKind.Enum);
			return;
		}
		// Uses the derived kind, so a set detailKind overrides the argument: with detailKind
		// Double, setValueKind(Integer) still sets typeKind Float. A null derived kind throws
		// NullPointerException here, and String only sets isString, leaving typeKind as it was.
		switch (getValueKind2()) {
		case String:
			setString(true);
			break;
		case Uinteger:
		case Integer:
			setTypeKind(UtVarAttribute.TypeKind.Integer);
			break;
		case Float:
			setTypeKind(UtVarAttribute.TypeKind.Float);
			break;
		default:
			break;
		}
	}

	public int getValueKindValue() {
		// Throws NullPointerException when no value kind can be derived.
		return getValueKind().ordinal();
	}

	public UtUserCode getUtUserCode() {
		return utUserCode;
	}

	public void setUtUserCode(UtUserCode utUserCode) {
		this.utUserCode = utUserCode;
	}

	public UtVarAttribute.InOutFlag getInoutFlag() {
		return inoutFlag;
	}

	public void setInoutFlag(UtVarAttribute.InOutFlag inoutFlag) {
		this.inoutFlag = inoutFlag;
	}

	public void setInoutFlag(int inoutFlag) {
		this.inoutFlag = UtVarAttribute.InOutFlag.values()[inoutFlag];
	}

	public boolean isComplete() {
		return isComplete;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public boolean isConstructible() {
		return isConstructible;
	}

	public void setConstructible(boolean isConstructible) {
		this.isConstructible = isConstructible;
	}

	public boolean canInOutEdit() {
		// The order matters: a primitive is editable even if const, and a const non-primitive is
		// rejected before the composite test. Example: a const var with detailKind Int gives true,
		// a const Struct without value kind gives false.
		if (isPrimitiveType()) {
			return true;
		}
		if (isConst()) {
			return false;
		}
		if (isCompositeType()) {
			return true;
		}
		if (isString) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		StringBuffer utVarInfoString = new StringBuffer();
		// Needs a non-null qualifiedName, since getOnlyQualifiedName does not check for null.
		utVarInfoString.append(getOnlyQualifiedName());
		utVarInfoString.append("\n");
		utVarInfoString.append("full name : " + fullName);
		utVarInfoString.append("\n");
		utVarInfoString.append("short name : " + shortName);
		utVarInfoString.append("\n");
		utVarInfoString.append("symbol name : " + symbol);
		utVarInfoString.append("\n");
		utVarInfoString.append("type kind : " + typeKind);
		utVarInfoString.append("\n");
		utVarInfoString.append("detail type kind : " + detailKind);
		utVarInfoString.append("\n");
		utVarInfoString.append("type code : " + typeCode);
		utVarInfoString.append("\n");
		utVarInfoString.append("in/out flag : " + inoutFlag.toString());
		utVarInfoString.append("\n");
		return utVarInfoString.toString();
	}

	public boolean isUserDefineVar() {
		return isUserDefineVar;
	}

	public void setUserDefineVar(boolean isUserDefineVar) {
		this.isUserDefineVar = isUserDefineVar;
	}

	public TestTargetList getConstructorList() {
		return constructorList;
	}

	public void setConstructorList(TestTargetList constructorList) {
		this.constructorList = constructorList;
	}

	public void addMethod(UtFunction method) {
		methodList.add(method);
	}

	public List<UtFunction> getMethodList() {
		return methodList;
	}

	public void addConstructor(UtFunction constructor) {
		constructorList.addTargetFunction(constructor);
	}

	/**
	 * Variable candidates go into the same TestTargetList as constructor functions.
	 */
	public void addConstructor(UtVar constructor) {
		constructorList.addTargetObject(constructor);
	}

	public UtConstructor getConstructor() {
		return constructor;
	}

	public boolean isPointerObject() {
		return isPointerObject;
	}

	public void setPointerObject(boolean isPointerObject) {
		this.isPointerObject = isPointerObject;
	}

	public long getIdTranslationUnit() {
		return idTranslationUnit;
	}

	public void setIdTranslationUnit(long idTranslationUnit) {
		// The id is pushed to every method and to the chosen constructor function, but not to
		// child vars or to constructorList.
		for (UtFunction method : methodList) {
			method.setIdTranslationUnit(idTranslationUnit);
		}
		if (constructor.getConstructorFunction() != null) {
			constructor.getConstructorFunction().setIdTranslationUnit(
					idTranslationUnit);
		}
		this.idTranslationUnit = idTranslationUnit;
	}

	public boolean isField() {
		return isField;
	}

	public void setField(boolean isField) {
		this.isField = isField;
	}

	public void setInValueGraph(boolean isInValueGraph) {
		this.isInValueGraph = isInValueGraph;
	}

	public boolean isInValueGraph() {
		return isInValueGraph;
	}

	public void setOutValueGraph(boolean isOutValueGraph) {
		this.isOutValueGraph = isOutValueGraph;
	}

	public boolean isOutValueGraph() {
		return isOutValueGraph;
	}

	public int getStringSize() {
		return stringSize;
	}

	public void setStringSize(int stringSize) {
		this.stringSize = stringSize;
	}

	/**
	 * 複合型か確認する
	 * 
	 * @return
	 */
	public boolean isCompositeType() {
		// Throws NullPointerException while typeKind is unset; Integer, Float, Enum and Typeref
		// give false.
		switch (typeKind) {
		case Pointer:
		case Array:
		case Union:
		case Struct:
		case Class:
			return true;
		}
		return false;
	}

	/**
	 * 不適切な処理を含むか。（ユーザコード未定義の場合、不適切扱いとなる）
	 * 
	 * @return
	 */
	public boolean isUnusual() {
		return isUnusual;
	}

	/**
	 * 不適切な処理を含むか。（ユーザコード未定義の場合、不適切扱いとなる）
	 * 
	 * @param isUnusual
	 */
	public void setUnusual(boolean isUnusual) {
		this.isUnusual = isUnusual;
	}

	public String getTopLevelQualifierRemovedCode() {
		return topLevelQualifierRemovedCode;
	}

	public void setTopLevelQualifierRemovedCode(
			String topLevelQualifierRemovedCode) {
		this.topLevelQualifierRemovedCode = topLevelQualifierRemovedCode;
	}

	public boolean isAbstractObject() {
		return isAbstractObject;
	}

	public void setAbstractObject(boolean isAbstractObject) {
		this.isAbstractObject = isAbstractObject;
	}

	public void setExpectedGraph(boolean isExpectedGraph) {
		this.isExpectedGraph = isExpectedGraph;
	}

	public boolean isExpectedGraph() {
		return isExpectedGraph;
	}

	public boolean isDef() {
		return isDef;
	}

	public void setDef(boolean isDef) {
		this.isDef = isDef;
	}

	public UtVarAttribute.FunctionType getFunctionType() {
		return functionType;
	}

	public void setFunctionType(UtVarAttribute.FunctionType functionType) {
		this.functionType = functionType;
	}

	public IFunction getFunction() {
		return function;
	}

	public void setFunction(IFunction function) {
		this.function = function;
	}

	public Object getInValueSeries() {
		return inValueSeries;
	}

	public void setInValueSeries(Object xySeries) {
		this.inValueSeries = xySeries;
	}

	public void setOutValueSeries(Object outValueSeries) {
		this.outValueSeries = outValueSeries;
	}

	public Object getOutValueSeries() {
		return outValueSeries;
	}

	public void setExpectedValueSeries(Object expectedValueSeries) {
		this.expectedValueSeries = expectedValueSeries;
	}

	public Object getExpectedValueSeries() {
		return expectedValueSeries;
	}

	public void setEnumerators(List<UtEnumerator> enumerators) {
		this.enumerators = enumerators;
	}

	/**
	 * "NULL"を定義する変数か否か。
	 * 
	 * @return
	 */
	public boolean isNull() {
		return isNull;
	}

	public boolean isGenerateCode() {
		// True for vars that define NULL or come from user code.
		return isNull || isUserCode;
	}

	public void setNull(boolean isNull) {
		this.isNull = isNull;
	}

	/**
	 * ユーザコードから定義された変数か否か。
	 * 
	 * @return
	 */
	public boolean isUserCode() {
		return isUserCode;
	}

	/**
	 * ユーザコードから定義された変数か否かを設定する。
	 * 
	 * @param isUserCode
	 */
	public void setUserCode(boolean isUserCode) {
		this.isUserCode = isUserCode;
	}

	/**
	 * 変数が使用されているか否か。
	 * 
	 * @return
	 */
	public boolean isUse() {
		return isUse;
	}

	public void setUse(boolean isUse) {
		this.isUse = isUse;
	}

	/**
	 * 型がvoid*型か否か
	 * 
	 * @return
	 */
	public boolean isVoidPointer() {
		return isVoidPointer;
	}

	/**
	 * void*型を持つかを設定する。
	 * 
	 * @param isVoidPointer
	 */
	public void setVoidPointer(boolean isVoidPointer) {
		this.isVoidPointer = isVoidPointer;
	}

	public boolean isFunctionChange() {
		return isFunctionChange;
	}

	public void setFunctionChange(boolean isFunctionChange) {
		this.isFunctionChange = isFunctionChange;
	}

	/**
	 * 多参照変数から否かの設定を取得します。
	 * 
	 * @return
	 */
	public boolean isPointerTarget() {
		return isPointerTarget;
	}

	/**
	 * 多参照変数から否かを設定します。
	 * 
	 * @param isPointerTarget
	 */
	public void setPointerTarget(boolean isPointerTarget) {
		this.isPointerTarget = isPointerTarget;
	}

	public boolean isReferenceTarget() {
		return isReferenceTarget;
	}

	public void setReferenceTarget(boolean isReferenceTarget) {
		this.isReferenceTarget = isReferenceTarget;
	}

	@Override
	public int compareTo(UtVar o) {
		// Orders by short name alone, case-sensitively through String.compareTo after
		// StringUtil.checkNull; UtVarList sorts with this, so vars with equal short names compare
		// as 0 whatever their other fields.
		return StringUtil.checkNull(shortName).compareTo(
				StringUtil.checkNull(o.getShortName()));
	}

}
