/*
 * Checks hit testing and tooltips on the four chart types. fromPoint maps a pixel to the element
 * or series drawn there, and tooltipFor turns that object into text with one fact per line. Each
 * test fills a model and lays the chart out at 400 by 300. It then finds targets either by
 * scanning every pixel with Charts.hits or by converting data values to pixels through the grid.
 * The last test drives the tooltip with real mouse events and a recording subclass.
 */
package com.obvora.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvora.chart.barchart.BarChart;
import com.obvora.chart.barchart.DefaultBarChartModel;
import com.obvora.chart.bubblechart.BubbleChart;
import com.obvora.chart.bubblechart.BubbleChartView;
import com.obvora.chart.bubblechart.BubbleData;
import com.obvora.chart.bubblechart.DefaultBubbleChartModel;
import com.obvora.chart.linechart.DefaultLineChartModel;
import com.obvora.chart.linechart.LineChart;
import com.obvora.chart.linechart.LineChartView;
import com.obvora.chart.linechart.PointData;
import com.obvora.chart.piechart.DefaultPieChartModel;
import com.obvora.chart.piechart.PieChart;
import com.obvora.chart.piechart.SliceData;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import org.junit.Test;

public class TooltipTest {
	/**
	 * A point one pixel in from the corner, expected to be outside every drawn element in all four
	 * charts.
	 */
	private static final Point EMPTY = new Point(1, 1);

	@Test
	public void barChartAnswersEachBar() {
		BarChart chart = new BarChart();
		DefaultBarChartModel model = Charts.fillBars((DefaultBarChartModel) chart.getModel());
		Charts.layOut(chart, 400, 300);

		Hashtable hits = Charts.hits(chart);
		Object bar = model.getElementAt(model.getSeriesAt(0), 1);

		// Two series times two categories give four distinct bars, each answered somewhere on the
		// chart.
		assertEquals(4, hits.size());
		assertTrue(hits.containsKey(bar));
		// A bar tooltip lists the series label, then the category label, then the value as a
		// float, so 17 prints as 17.0.
		assertEquals("Sales\nCategory: 2001\nValue: 17.0", chart.tooltipFor(bar));
		assertNull(chart.fromPoint(EMPTY));
	}

	@Test
	public void lineChartAnswersPointsThenLines() {
		LineChart chart = new LineChart();
		Series line = ((DefaultLineChartModel) chart.getModel()).addSeries();
		line.setLabel("Temperature");
		float[][] points = { { 0, 0 }, { 10, 20 } };
		for (int i = 0; i < points.length; i++) {
			PointData point = (PointData) ((DefaultLineChartModel) chart.getModel()).addElement(line);
			point.setX(points[i][0]);
			point.setY(points[i][1]);
		}
		Charts.layOut(chart, 400, 300);

		Grid grid = ((LineChartView) chart.getChartView()).getGrid();
		// getX and getY turn data coordinates into pixels, so these two points are where the
		// markers are drawn.
		Point p1 = new Point(grid.getX(0), grid.getY(0));
		Point p2 = new Point(grid.getX(10), grid.getY(20));
		Object second = chart.fromPoint(p2);

		assertEquals("Temperature\nPoint: (10.0, 20.0)", chart.tooltipFor(second));
		// Halfway between the points lies on the segment but on neither marker, so the line itself
		// is answered, while at p2 the point wins over the line.
		assertEquals(line, chart.fromPoint(new Point((p1.x + p2.x) / 2, (p1.y + p2.y) / 2)));
		assertEquals("Temperature", chart.tooltipFor(line));
		assertNull(chart.fromPoint(EMPTY));
	}

	@Test
	public void pieChartAnswersEachSlice() {
		PieChart chart = new PieChart();
		DefaultPieChartModel model = (DefaultPieChartModel) chart.getModel();
		for (int i = 0; i < 3; i++) {
			Series series = model.addSeries();
			series.setLabel("Slice " + i);
			((SliceData) model.addElement(series)).setValue(i + 1);
		}
		Charts.layOut(chart, 400, 300);

		Hashtable hits = Charts.hits(chart);
		Object slice = model.getElementAt(model.getSeriesAt(1), 0);

		// Three series of one slice each, with values 1, 2 and 3, give three hit regions.
		assertEquals(3, hits.size());
		assertTrue(hits.containsKey(slice));
		assertEquals("Slice 1\nValue: 2.0", chart.tooltipFor(slice));
		assertNull(chart.fromPoint(EMPTY));
	}

	@Test
	public void bubbleChartAnswersEachBubble() {
		BubbleChart chart = new BubbleChart();
		DefaultBubbleChartModel model = (DefaultBubbleChartModel) chart.getModel();
		Series series = model.addSeries();
		series.setLabel("Towns");
		for (int i = 0; i < 3; i++) {
			BubbleData bubble = (BubbleData) model.addElement(series);
			bubble.setX(i);
			bubble.setY(2 * i);
			bubble.setValue(i + 1);
		}
		Charts.layOut(chart, 400, 300);

		Grid grid = ((BubbleChartView) chart.getChartView()).getGrid();
		Object bubble = chart.fromPoint(new Point(grid.getX(1), grid.getY(2)));

		assertEquals(model.getElementAt(series, 1), bubble);
		// A bubble tooltip lists the value before the coordinates.
		assertEquals("Towns\nValue: 2.0\nPoint: (1.0, 2.0)", chart.tooltipFor(bubble));
		assertNull(chart.fromPoint(EMPTY));

		// a view placed away from the chart's corner is hit where it is drawn
		ChartView view = chart.getChartView();
		// Shifts the view's origin to (30, 20) while keeping its far edges, so chart-relative hits
		// must add that offset to the grid's pixel positions.
		view.reshape(30, 20, view.size().width - 30, view.size().height - 20);
		assertEquals(model.getElementAt(series, 1), chart.fromPoint(new Point(grid.getX(1) + 30, grid.getY(2) + 20)));
	}

	/**
	 * Records every tooltip the chart sets and wakes any waiting thread, then lets BarChart show
	 * the tooltip as usual.
	 */
	static class RecordingChart extends BarChart {
		String m_tooltip;

		/**
		 * Synchronized with awaitTooltip, so the recorded text and the notifyAll are seen by a
		 * test thread waiting there.
		 */
		public synchronized void setTooltip(String text, int x, int y) {
			m_tooltip = text;
			notifyAll();
			super.setTooltip(text, x, y);
		}

		/**
		 * Waits up to five seconds, waking on notify or every 100 ms, until the recorded text
		 * matches; String.valueOf lets null be the expected value. It returns the last text either
		 * way, so a timeout fails showing the actual value.
		 */
		synchronized String awaitTooltip(String expected) throws InterruptedException {
			long end = System.currentTimeMillis() + 5000;
			while (!String.valueOf(m_tooltip).equals(String.valueOf(expected)) && System.currentTimeMillis() < end)
				wait(100);
			return m_tooltip;
		}
	}

	@Test
	public void mouseOverBarShowsTooltipAndLeavingClearsIt() throws InterruptedException {
		RecordingChart chart = new RecordingChart();
		DefaultBarChartModel model = Charts.fillBars((DefaultBarChartModel) chart.getModel());
		Charts.layOut(chart, 400, 300);
		Object bar = model.getElementAt(model.getSeriesAt(1), 0);
		// The bar's hit bounds from a full scan give a point known to be over it, its centre.
		Rectangle r = (Rectangle) Charts.hits(chart).get(bar);

		// Sends MOUSE_MOVED at that centre; waiting instead of reading the field once lets the
		// test pass even if the tooltip is set after dispatchEvent returns.
		chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_MOVED, 0, 0, r.x + r.width / 2, r.y + r.height / 2, 0, false));
		assertEquals(chart.tooltipFor(bar), chart.awaitTooltip(chart.tooltipFor(bar)));

		// Leaving the chart is expected to set a null tooltip.
		chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_EXITED, 0, 0, 0, 0, 0, false));
		assertNull(chart.awaitTooltip(null));
	}
}
