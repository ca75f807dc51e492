/*
 * Holds a function's parameter variables, kept in order, and its optional return variable.
 * UtFunction reads these to build flattened variable lists and to spread the translation unit id
 * onto them.
 */
package com.obmevan.ut.core.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UtFunctionParameterReturn implements Serializable {

    private static final long serialVersionUID = 8986531745138431430L;

    /* 引数&リターン変数群 */
    private List<UtVar> parameters = new ArrayList<UtVar>();
    private UtVar returnVar;

    public List<UtVar> getParameters() {
        // Returns the live list, so changes made by callers show up in this object.
        return parameters;
    }

    public void setParameters(List<UtVar> prameters) {
        this.parameters = prameters;
    }

    public void addParameter(UtVar parameter) {
        parameters.add(parameter);
    }

    public UtVar getReturnVar() {
        return returnVar;
    }

    public void setReturnVar(UtVar returnVar) {
        this.returnVar = returnVar;
    }

    /**
     * Builds a new list of the parameters followed by the return variable last, if there is one.
     */
    public List<UtVar> getParameterReturns() {
        List<UtVar> parameterReturns = new ArrayList<UtVar>();
        parameterReturns.addAll(parameters);
        if (returnVar != null) {
            parameterReturns.add(returnVar);
        }
        return parameterReturns;
    }

    /**
     * Sets the id on every current parameter and on the return variable when it is non-null.
     */
    public void setParameterReturnsTranslationUnit(long idTranslationUnit) {
        for (UtVar v : parameters) {
            v.setIdTranslationUnit(idTranslationUnit);
        }

        if (returnVar != null) {
            returnVar.setIdTranslationUnit(idTranslationUnit);
        }
    }
}
