/*
 * Checks that the metric, metric-group-target and relation-entity catalogues yield display names,
 * then spot-checks lookups by enum constant, by numeric id and by abbreviation.
 */
package com.obmevan.accessor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.obmevan.accessor.model.metric.MetricGroupTarget;
import com.obmevan.accessor.model.metric.MetricInfo;
import com.obmevan.accessor.model.relation.RelationEntityKind;
import com.obmevan.accessor.model.relation.RelationKind;

public class CataloguesTest {

	@Test
	public void cataloguesLoadWithTheirDisplayNames() {
		// Each catalogue is walked in full, so any single entry whose name begins with '!' fails
		// the test; the metric loop passes the name as the failure message so the report shows
		// which entry failed.
		for (MetricGroupTarget target : MetricGroupTarget.values()) {
			assertFalse(target.getName().startsWith("!"));
		}
		for (MetricInfo info : MetricInfo.getMetricInformations()) {
			assertFalse(info.getMetricName(), info.getMetricName().startsWith("!"));
		}
		for (RelationEntityKind kind : RelationEntityKind.values()) {
			assertFalse(kind.getName().startsWith("!"));
		}
		assertEquals("Call", RelationKind.CALL.getName());
		assertEquals("Number of Files", MetricInfo.getMetricInformationFor(3).getMetricName());
		assertEquals(MetricInfo.OverviewAvgCC, MetricInfo.getMetricInformationByAbbreviation("AvgCC"));
	}
}
