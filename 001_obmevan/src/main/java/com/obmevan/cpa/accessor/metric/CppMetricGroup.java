/*
 * Implements IMetricGroup as an empty group: every lookup, listing, search, parent and child
 * accessor returns null, and the group target is a constant rather than null.
 */
package com.obmevan.cpa.accessor.metric;

import com.obmevan.accessor.IEntityIdentity;
import com.obmevan.accessor.model.metric.IMetric;
import com.obmevan.accessor.model.metric.IMetricGroup;
import com.obmevan.accessor.model.metric.MetricGroupTarget;
import com.obmevan.accessor.model.metric.MetricInfo;

import java.util.List;
import java.util.Set;

public class CppMetricGroup implements IMetricGroup{

	public IEntityIdentity getEntityIdentity() {		
		return null;
	}

	public IMetric getMetric(String metricAbbrName) {		
		return null;
	}

	public Set<MetricInfo> getMetricInfomations() {		
		return null;
	}

	public List<IMetric> getMetrics() {		
		return null;
	}

	public List<? extends IMetricGroup> findMetricGroups(	MetricGroupTarget metricGroupTarget) {		
		return null;
	}

	public List<IMetricGroup> getChildren() {		
		return null;
	}

	/**
	 * This is the only method that returns a value instead of null, so callers that switch on the
	 * target always get a constant.
	 */
	public MetricGroupTarget getGroupTarget() {		
		return MetricGroupTarget.GROUP_TARGET_NULL;
	}

	public IMetricGroup getParent() {		
		return null;
	}

	public IMetricGroup search(IEntityIdentity id) {		
		return null;
	}

}
