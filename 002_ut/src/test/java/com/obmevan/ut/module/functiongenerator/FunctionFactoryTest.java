/*
 * Checks that FunctionFactory.create gives a working generator for each function type by sampling
 * each one at steps 0, 1, 2 and so on. The series helper gives every function the same common
 * properties, a sample interval of 1 and a type range of -100 to 100, and calls initFunction
 * before any generateData call.
 */
package com.obmevan.ut.module.functiongenerator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obmevan.ut.core.common.model.attribute.UtVarAttribute.FunctionType;
import com.obmevan.ut.module.functiongenerator.function.FunctionFactory;
import com.obmevan.ut.module.functiongenerator.function.IFunction;
import com.obmevan.ut.module.functiongenerator.function.RampPulseFunction;
import com.obmevan.ut.module.functiongenerator.function.RandomFunction;
import com.obmevan.ut.module.functiongenerator.function.RangeValueFunction;
import com.obmevan.ut.module.functiongenerator.function.SineFunction;
import com.obmevan.ut.module.functiongenerator.function.ToggleSwitchFunction;
import com.obmevan.ut.module.functiongenerator.properties.CommonPropertis;
import org.junit.Test;

public class FunctionFactoryTest {

	/**
	 * A count of 0 only sets up and initializes the function, as the Range pair below uses it.
	 */
	private static double[] series(IFunction function, double defaultValue, int count) {
		CommonPropertis properties = new CommonPropertis();
		properties.setSampleIntervar(1);
		properties.setTypeMin(-100);
		properties.setTypeMax(100);
		properties.setDefaultValue(defaultValue);
		function.setCommonPropertis(properties);
		function.initFunction();
		double[] values = new double[count];
		for (int i = 0; i < count; i++) {
			values[i] = function.generateData(i);
		}
		return values;
	}

	@Test
	public void eachFunctionTypeGivesItsSeries() {
		RampPulseFunction ramp = (RampPulseFunction) FunctionFactory.create(FunctionType.Ramps);
		ramp.setLevel1("0"); ramp.setLevel2("10"); ramp.setPreDelay("1"); ramp.setRiseTime("2");
		ramp.setHoldTime("1"); ramp.setFallTime("2"); ramp.setPostDelay("1");
		// Step 0 is the pre delay at 0, steps 1 and 2 rise to 5 and 10, step 3 holds 10, steps 4
		// and 5 fall to 5 and 0, step 6 is the post delay, and step 7 is 0 again.
		assertArrayEquals(new double[] {0, 5, 10, 10, 5, 0, 0, 0}, series(ramp, 0, 8), 1e-9);

		SineFunction sine = (SineFunction) FunctionFactory.create(FunctionType.Sine);
		sine.setAmplitude("2"); sine.setPeriod(4); sine.setOffset(1);
		// Period 4 gives a quarter period per step, so amplitude 2 around offset 1 yields 1, 3, 1,
		// -1, 1.
		assertArrayEquals(new double[] {1, 3, 1, -1, 1}, series(sine, 0, 5), 1e-9);

		ToggleSwitchFunction toggle = (ToggleSwitchFunction) FunctionFactory.create(FunctionType.Toggle);
		toggle.setLevel1(1); toggle.setLevel2(200);
		// With levels 1 and 200 the series alternates between 2 and 100, and 100 is the type
		// maximum.
		assertArrayEquals(new double[] {2, 100, 2}, series(toggle, 1, 3), 1e-9);

		RangeValueFunction range = (RangeValueFunction) FunctionFactory.create(FunctionType.Range);
		range.setStepSize(60); range.setHold(2);
		// Starts at the type minimum, -100, and moves up in steps of 60, holding each value for 2
		// samples; it then stays at 80, the last step below the maximum of 100.
		assertArrayEquals(new double[] {-100, -100, -40, -40, 20, 20, 80, 80, 80}, series(range, 0, 9), 1e-9);
		// two Range functions asked in turn keep their own state
		RangeValueFunction first = (RangeValueFunction) FunctionFactory.create(FunctionType.Range);
		RangeValueFunction second = (RangeValueFunction) FunctionFactory.create(FunctionType.Range);
		first.setStepSize(60); second.setStepSize(60);
		// A count of 0 only initializes each function.
		series(first, 0, 0); series(second, 0, 0);
		double[] firstValues = new double[4];
		for (int i = 0; i < 4; i++) {
			firstValues[i] = first.generateData(i);
			// Calls on the second function are interleaved, and the first one's series must not
			// move because of them.
			second.generateData(i);
		}
		assertArrayEquals(new double[] {-100, -40, 20, 80}, firstValues, 1e-9);

		// A single-value function returns the default value, 4, at every step.
		assertArrayEquals(new double[] {4, 4, 4}, series(FunctionFactory.create(FunctionType.SingleValue), 4, 3), 1e-9);

		RandomFunction random = (RandomFunction) FunctionFactory.create(FunctionType.Random);
		random.setMin(2); random.setMax(5);
		// Although the default of 50 lies outside 2 to 5, every sample falls in [2, 5).
		for (double v : series(random, 50, 50)) {
			assertTrue(v >= 2 && v < 5);
		}
		// The None type has no function, so create returns null.
		assertNull(FunctionFactory.create(FunctionType.None));
	}
}
