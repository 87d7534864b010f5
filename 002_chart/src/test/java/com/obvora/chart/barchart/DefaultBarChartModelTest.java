/*
 * Checks two rules of DefaultBarChartModel. Changes made while updates are locked are merged into
 * one event that fires on unlock. Every series and every category keep exactly one element for
 * each member of the other. A listener records each event's hint, and a helper walks every series
 * and category to check sizes, order and back links after inserts and removals.
 */
package com.obvora.chart.barchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.obvora.chart.ChartModel;
import com.obvora.chart.Charts;
import com.obvora.chart.ModelChangeListener;
import com.obvora.chart.ModelChangedEvent;
import com.obvora.chart.Series;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;
import org.junit.Test;

public class DefaultBarChartModelTest {

	@Test
	public void updateLockFiresOneEventWithTheCollectedHints() {
		DefaultBarChartModel model = Charts.fillBars(new DefaultBarChartModel());
		final Vector hints = new Vector();
		model.addModelChangeListener(new ModelChangeListener() {
			public void modelChanged(ModelChangedEvent e) {
				hints.addElement(Integer.valueOf(e.getHint()));
			}
		});
		BarData bar = (BarData) model.getElementAt(model.getSeriesAt(0), 0);

		// Value, colour and label changes made under the lock fire nothing yet.
		model.setUpdateLocked(true);
		bar.setValue(3);
		bar.setColor(Color.blue);
		model.getCategoryAt(0).setLabel("1999");
		assertEquals(0, hints.size());

		model.setUpdateLocked(false);
		assertEquals(1, hints.size());
		// The single event's hint ORs together all three kinds of change.
		assertEquals(Integer.valueOf(ChartModel.VALUE | ChartModel.COLOR | ChartModel.LABEL), hints.elementAt(0));

		// Unlocking with nothing changed fires no event.
		model.setUpdateLocked(true);
		model.setUpdateLocked(false);
		assertEquals(1, hints.size());
	}

	@Test
	public void modelChangeReachesTheChartOnlyWhenUnlocked() {
		BarChart chart = new BarChart();
		DefaultBarChartModel model = Charts.fillBars((DefaultBarChartModel) chart.getModel());
		Charts.layOut(chart, 400, 300);
		BarChartView view = (BarChartView) chart.getChartView();

		model.setUpdateLocked(true);
		((BarData) model.getElementAt(model.getSeriesAt(1), 1)).setValue(40);
		// While the model is locked, the view still holds the old maximum of 17, although Costs
		// for 2001 is now 40.
		assertEquals(17, view.getMaxValue(), 0);

		model.setUpdateLocked(false);
		assertEquals(40, view.getMaxValue(), 0);
		// Unlocking passes the change to the view, and its value axis rescales to 40.
		assertEquals(40, view.getAxisV().getMax(), 0);
	}

	/**
	 * Within each series, elements must follow category order, point back to both their series and
	 * their category, and be found again from the category side by series index; each category
	 * must hold one element per series.
	 */
	private static void assertOneElementPerCategory(DefaultBarChartModel model) {
		for (int s = 0; s < model.getSeriesSize(); s++) {
			Series series = model.getSeriesAt(s);
			assertEquals(model.getCategoriesSize(), series.getSize());

			Enumeration e = series.elements();
			for (int c = 0; c < model.getCategoriesSize(); c++) {
				BarData bar = (BarData) e.nextElement();
				assertSame(series, bar.getSeries());
				assertSame(model.getCategoryAt(c), bar.getCategory());
				assertSame(bar, model.getElementAt(model.getCategoryAt(c), s));
			}
		}
		for (int c = 0; c < model.getCategoriesSize(); c++)
			assertEquals(model.getSeriesSize(), model.getCategoryAt(c).getSize());
	}

	@Test
	public void eachSeriesKeepsOneElementPerCategory() {
		DefaultBarChartModel model = Charts.fillBars(new DefaultBarChartModel());
		assertOneElementPerCategory(model);

		// insertCategoryAt returns the new category as a Series, which must end up at index 0; two
		// categories plus two added make 4, and likewise 4 series.
		Series first = model.insertCategoryAt(0);
		model.insertSeriesAt(1);
		model.addCategory();
		model.addSeries();
		assertEquals(4, model.getCategoriesSize());
		assertEquals(4, model.getSeriesSize());
		assertSame(first, model.getCategoryAt(0));
		assertOneElementPerCategory(model);

		// Removing one category and one series leaves 3 by 3, with the pairing intact.
		model.removeCategoryAt(1);
		model.removeSeriesAt(0);
		assertEquals(3, model.getCategoriesSize());
		assertEquals(3, model.getSeriesSize());
		assertOneElementPerCategory(model);
	}
}
