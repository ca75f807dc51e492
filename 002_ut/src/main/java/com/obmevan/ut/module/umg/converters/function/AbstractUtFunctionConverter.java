/*
 * Base for converters that turn an analyzed FunctionInfo into a UtFunction. Subclasses start from
 * generateCommonInfo, add converted parameters and, where needed, a return variable, then copy
 * isUnuseal onto the result. The helpers share symbolGenerator, so parameter and return names come
 * from one generator. They also share isUnuseal, which any helper may set to true but none resets.
 */
package com.obmevan.ut.module.umg.converters.function;

import com.obmevan.cpa.accessor.program.ast.FunctionInfo;
import com.obmevan.cpa.accessor.program.ast.FunctionParameter;
import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.umg.UtTestGenerator;
import com.obmevan.ut.module.umg.converters.var.FunctionParameterConverter;
import com.obmevan.ut.module.umg.converters.var.ReturnVarConverter;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractUtFunctionConverter {
    protected SymbolGenerator symbolGenerator;
    /**
     * Becomes true when any converted parameter or return variable reports isUnusual; subclasses
     * read it only after their helpers have run.
     */
    protected boolean isUnuseal = false;

    abstract UtFunction convertFunctionPaToUt(FunctionInfo functionInfo);

    public AbstractUtFunctionConverter(SymbolGenerator symbolGenerator) {
        this.symbolGenerator = symbolGenerator;
    }

    // 共通処理
    protected UtFunction generateCommonInfo(FunctionInfo functionInfo) {
        UtFunction utFunction = new UtFunction();

        // 共通事項の設定
        utFunction.setName(functionInfo.getName());
        utFunction.setQualifiedName(functionInfo.getQualifiedName());
        utFunction.setSignatureHash(functionInfo.getKey());
        utFunction.setSignature(functionInfo.getSignature());
        utFunction.setIdTranslationUnit(functionInfo.getTranslatioUnitId());
        utFunction.setStatic(functionInfo.getModifier().isStatic());

        return utFunction;
    }

    // リターンタイプのコンバート
    protected UtVar generateReturnVar(FunctionInfo functionInfo) {
        // The static UtTestGenerator.compositeIds collection is emptied on every call, before the
        // kind check, so it is cleared even when no return variable is built.
        UtTestGenerator.compositeIds.clear();

        UtVar returnVar = null;
        // A return type of kind 1 yields null, which callers must tolerate.
        if (functionInfo.getReturnType().getTypeKind() == 1) {
            // 型種別1の場合はNULLにしておく
            return returnVar;
        }

        // リターンタイプをコンバート
        returnVar = new ReturnVarConverter(symbolGenerator).convert(functionInfo.getReturnType());
        returnVar.setReturn(true);

        // プリミティブ型の戻り値はOut
        if (returnVar.isPrimitiveType()) {
            returnVar.setInoutFlag(UtVarAttribute.InOutFlag.Out);
        }

        // 不明な型のため出力処理できない場合
        if (returnVar.isUnusual()) {
            isUnuseal = true;
        }
        return returnVar;
    }

    // パラメータのコンバート
    protected List<UtVar> generateFunctionParameters(FunctionInfo functionInfo) {
        List<UtVar> parameters = new ArrayList<>();
        for (FunctionParameter functionParameter : functionInfo.getParameters()) {
            UtVar parameter = new FunctionParameterConverter(symbolGenerator).convert(functionParameter);
            parameters.add(parameter);
            // 不明な型のため出力処理できない場合
            if (parameter.isUnusual()) {
                isUnuseal = true;
            }
        }
        return parameters;
    }

}
