/*
 * Implements IMetric with every accessor returning null, so format, metric information,
 * representation and value are all absent.
 */
package com.obmevan.cpa.accessor.metric;

import com.obmevan.accessor.model.metric.IMetric;
import com.obmevan.accessor.model.metric.MetricInfo;

public class CppMetric implements IMetric{

	public String getFormat() {		
		return null;
	}

	public MetricInfo getMetricInfomation() {		
		return null;
	}

	public String getMetricRepresentation() {		
		return null;
	}

	public String getMetricValue() {
		return null;
	}

}
