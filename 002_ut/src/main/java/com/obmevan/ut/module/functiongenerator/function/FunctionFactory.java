/*
 * Maps a function type to a new generator that has only its field defaults, so its properties and
 * commonPropertis are still unset when it is returned.
 */
package com.obmevan.ut.module.functiongenerator.function;

import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;

/**
 * Functionクラスを生成するファクトリ。
 */
public class FunctionFactory {

    /**
     * Functionクラスの生成を行う。
     * 
     * @param ftype Function種別
     * 
     * @return 生成されたFunction
     */
    public static IFunction create(final UtVarAttribute.FunctionType ftype) {
        IFunction function = null;
        
        // A null type makes this switch throw NullPointerException.
        switch (ftype) {
        
        case Ramps:
            function = new RampPulseFunction();
            break;
        case Sine:
            function = new SineFunction();
            break;
        case Random:
            function = new RandomFunction();
            break;
        case Toggle:
            function = new ToggleSwitchFunction();
            break;
        case Range:
            function = new RangeValueFunction();
            break;
        
        case SingleValue:
            function = new SingleValueFunction();
            break;
        // Any type not listed returns null, so callers need a null check.
        default:
            break;
        }
        
        return function;
    }

} // end of class
