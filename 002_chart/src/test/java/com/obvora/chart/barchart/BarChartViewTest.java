/*
 * Checks where BarChartView puts bars by scanning the hit regions of a chart filled with the
 * two-series, two-category sample data: side by side, reversed, stacked and turned vertical. JUnit
 * builds a new instance for each test, so these fields give every test a fresh chart whose view
 * and model are already linked. The last test swaps in a 30-category model and counts the category
 * labels that get drawn.
 */
package com.obvora.chart.barchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvora.chart.Charts;
import com.obvora.chart.Series;

import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.Test;

public class BarChartViewTest {
	private BarChart m_chart = new BarChart();
	private BarChartView m_view = (BarChartView) m_chart.getChartView();
	private DefaultBarChartModel m_model = Charts.fillBars((DefaultBarChartModel) m_chart.getModel());

	/**
	 * Returns the bounds of the pixels where fromPoint answers the given series' bar in the given
	 * category.
	 */
	private Rectangle bar(Hashtable hits, int series, int category) {
		return (Rectangle) hits.get(m_model.getElementAt(m_model.getSeriesAt(series), category));
	}

	@Test
	public void normalBarsStandSideBySideInSeriesOrder() {
		Charts.layOut(m_chart, 400, 300);
		Hashtable hits = Charts.hits(m_chart);

		assertTrue(bar(hits, 0, 0).getMaxX() <= bar(hits, 1, 0).x);
		// Category 0's last bar ends before category 1's first bar, so the groups don't overlap.
		assertTrue(bar(hits, 1, 0).getMaxX() <= bar(hits, 0, 1).x);
		// the taller value gives the taller bar
		assertTrue(bar(hits, 0, 1).height > bar(hits, 0, 0).height);

		m_view.setSeriesReversed(true);
		// Scans again without a new layout, so setSeriesReversed is expected to take effect on its
		// own.
		hits = Charts.hits(m_chart);
		assertTrue(bar(hits, 1, 0).getMaxX() <= bar(hits, 0, 0).x);
	}

	@Test
	public void stackedBarsStandOnEachOther() {
		m_view.setMode(BarChartView.STACKED);
		Charts.layOut(m_chart, 400, 300);
		Hashtable hits = Charts.hits(m_chart);
		Rectangle sales = bar(hits, 0, 1);
		Rectangle costs = bar(hits, 1, 1);

		assertEquals(sales.x, costs.x);
		// Costs sits directly on Sales: its bottom edge meets Sales' top within one pixel.
		assertTrue(Math.abs(costs.getMaxY() - sales.y) <= 1);
		// The value axis must reach at least the stacked total for 2001, 17 + 11 = 28.
		assertTrue(m_view.getAxisV().getMax() >= 17 + 11);
	}

	@Test
	public void verticalOrientationPutsCategoriesOnTheYAxis() {
		m_view.setOrientation(BarChartView.VERTICAL);
		Charts.layOut(m_chart, 400, 300);
		Hashtable hits = Charts.hits(m_chart);

		assertTrue(m_view.getAxisU() == m_view.getGrid().getAxisY());
		// With categories on Y, bars grow along X, so a bar is wider than it is tall and the 17
		// bar is wider than the 12 bar.
		assertTrue(bar(hits, 0, 1).width > bar(hits, 0, 1).height);
		assertTrue(bar(hits, 0, 1).width > bar(hits, 0, 0).width);
		// Bars from different categories must not overlap vertically, whichever way the axis runs.
		assertTrue(bar(hits, 1, 0).getMaxY() <= bar(hits, 0, 1).y || bar(hits, 0, 1).getMaxY() <= bar(hits, 1, 0).y);
	}

	@Test
	public void categoryLabelsOnTheYAxisAreThinnedOut() {
		DefaultBarChartModel model = new DefaultBarChartModel();
		Series series = model.addSeries();
		for (int i = 0; i < 30; i++) {
			model.addCategory().setLabel("C" + i);
			((BarData) model.getElementAt(series, i)).setValue(i);
		}
		m_chart.setModel(model);
		m_view.setOrientation(BarChartView.VERTICAL);
		// Hides bar labels so they add nothing to the list of drawn strings.
		m_view.setLabelsVisible(false);
		Charts.layOut(m_chart, 500, 300);

		Vector drawn = Charts.drawnStrings(m_chart);
		int step = m_view.getGrid().getLabelStep().y;
		int labels = 0;
		for (int i = 0; i < 30; i++)
			if (drawn.contains("C" + i)) {
				labels++;
				assertEquals("C" + i + " drawn", 0, i % step);
			}

		assertTrue("step " + step, step > 1);
		// Labels appear only at multiples of the step, starting from C0, so there are 30 divided
		// by step, rounded up; for example, a step of 4 gives C0 to C28, which is 8 labels.
		assertEquals((30 + step - 1) / step, labels);
	}
}
