/*
 * Converts a class member function into a UtFunction and, for non-static methods, links it to an
 * object variable for its class. That object is cached in the static UtTestGenerator.classes map,
 * keyed by class id. All methods of one class therefore share one target object, and each method
 * is added to it. Parameters, return and the unusual flag are set before linking, so the
 * UtFunction is complete when attached.
 */
package com.obmevan.ut.module.umg.converters.function;

import com.obmevan.cpa.accessor.program.ast.ClassType;
import com.obmevan.cpa.accessor.program.ast.FunctionInfo;
import com.obmevan.cpa.accessor.program.ast.Method;
import com.obmevan.ut.core.common.model.TestCodeStructure;
import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.UtTestGenerator;
import com.obmevan.ut.module.umg.converters.var.TargetObjectVarConverter;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

import java.util.List;

public class MethodConverter extends AbstractUtFunctionConverter {

    public MethodConverter(SymbolGenerator symbolGenerator) {
        super(symbolGenerator);
    }

    @Override
    public UtFunction convertFunctionPaToUt(FunctionInfo functionInfo) {
        // 基本情報を設定
        UtFunction utFunction = generateCommonInfo(functionInfo);


        List<UtVar> parameters = generateFunctionParameters(functionInfo);
        utFunction.getUtFunctionParameterReturn().setParameters(parameters);

        UtVar returnVar = generateReturnVar(functionInfo);
        // A null return (type kind 1) leaves the return variable unset.
        if (returnVar != null) {
            utFunction.getUtFunctionParameterReturn().setReturnVar(returnVar);
        }

        // 処理続行可能か
        utFunction.setUnusual(isUnuseal);

        // Static methods get no parent object.
        if (!utFunction.isStatic()) {
            // 親の生成
            generateParentObject(functionInfo, utFunction);
        }

        return utFunction;
    }

    /**
     * 親クラスのオブジェクトを取得または生成し、メソッドを登録します。
     */
    private UtVar generateParentObject(TestCodeStructure testCodeStructure, FunctionInfo functionInfo, UtFunction utFunction) {
        // Class取得
        ClassType classType = ((Method) functionInfo).getParent();
        UtVar parent = null;

        // Looking up before creating keeps one target object per class id; the first method of a
        // class creates and caches it.
        parent = UtTestGenerator.classes.get(classType.getId());
        if (parent == null) {
            parent = generateParentObjectVar(classType);
            UtTestGenerator.classes.put(classType.getId(), parent);
            // The two-argument overload passes null here, so this registration runs only for
            // callers that supply a TestCodeStructure.
            if (testCodeStructure != null) {
                // 対象ファイルの情報にも登録する
                testCodeStructure.getTestTargetList().addTargetObject(parent);
            }
        }
        utFunction.setParent(parent);

        // parentに追加
        parent.addMethod(utFunction);

        return parent;
    }

    private UtVar generateParentObject(FunctionInfo functionInfo, UtFunction utFunction) {
        return generateParentObject(null, functionInfo, utFunction);

    }

    private UtVar generateParentObjectVar(ClassType classType) {
        UtVar parent = new UtVar();

        parent = new TargetObjectVarConverter(symbolGenerator).convert(classType);

        return parent;
    }
}
