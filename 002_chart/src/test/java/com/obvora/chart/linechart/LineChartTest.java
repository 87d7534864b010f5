/*
 * Tests a line chart by building series through its default model, laying the chart out at 400 by
 * 300 with Charts, and checking the result. The first test checks hit testing with fromPoint, the
 * second the Y axis marks after a minimum is set, and the third which strings are drawn with the
 * legend shown and hidden. JUnit creates a new instance for each test method, so every test starts
 * with a fresh chart and model from the fields.
 */
package com.obvora.chart.linechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvora.chart.Axis;
import com.obvora.chart.AxisMark;
import com.obvora.chart.Charts;
import com.obvora.chart.Grid;

import java.awt.Point;
import java.util.Vector;
import org.junit.Test;

public class LineChartTest {
	private LineChart m_chart = new LineChart();
	private DefaultLineChartModel m_model = (DefaultLineChartModel) m_chart.getModel();

	/**
	 * Each row of points is an {x, y} pair, and each row becomes one element of a new series, in
	 * row order.
	 */
	private DefaultLine addLine(String label, int style, float[][] points) {
		DefaultLine line = (DefaultLine) m_model.addSeries();
		line.setLabel(label);
		line.setStyle(style);
		for (int i = 0; i < points.length; i++) {
			PointData point = (PointData) line.addElement();
			point.setX(points[i][0]);
			point.setY(points[i][1]);
		}
		return line;
	}

	@Test
	public void repeatedPointDoesNotMakeTheLineAnswerEverywhere() {
		// The first two points coincide, which gives a zero-length segment before the segment from
		// (0,0) to (10,10).
		DefaultLine line = addLine("Repeated", Line.NONE, new float[][] { { 0, 0 }, { 0, 0 }, { 10, 10 } });
		Charts.layOut(m_chart, 400, 300);
		Grid grid = ((LineChartView) m_chart.getChartView()).getGrid();

		// The grid maps data values to pixels: (5,5) lies on the line and must hit it, while (8,2)
		// lies off it and must hit nothing.
		assertEquals(line, m_chart.fromPoint(new Point(grid.getX(5), grid.getY(5))));
		assertNull(m_chart.fromPoint(new Point(grid.getX(8), grid.getY(2))));
	}

	@Test
	public void marksStopAtTheMaximumWhenTheMinimumIsSetBetweenTwoMarks() {
		addLine("Rain", Line.NONE, new float[][] { { 0, 0 }, { 1, 3 } });
		Axis axis = ((LineChartView) m_chart.getChartView()).getGrid().getAxisY();
		// The data reaches Y = 3, so the test expects a maximum of 3, a first mark of 0.5 and a
		// last mark exactly at that maximum.
		axis.setMin(0.1f);
		Charts.layOut(m_chart, 400, 300);

		AxisMark[] marks = axis.getMarks();
		assertEquals(3, axis.getMax(), 0);
		assertEquals(0.5f, marks[0].getValue(), 0);
		assertEquals(3, marks[marks.length - 1].getValue(), 0);
	}

	@Test
	public void axisNamesAndLegendLabelsAreDrawn() {
		addLine("North", Line.CIRCLE, new float[][] { { 0, 1 }, { 1, 3 } });
		addLine("South", Line.TRIANGLE, new float[][] { { 0, 2 }, { 1, 0 } });
		LineChartView view = (LineChartView) m_chart.getChartView();
		view.getGrid().getAxisX().setName("Month");
		view.getGrid().getAxisY().setName("Rain");
		Charts.layOut(m_chart, 400, 300);

		Vector drawn = Charts.drawnStrings(m_chart);
		assertTrue(drawn.toString(), drawn.contains("Month") && drawn.contains("Rain"));
		assertTrue(drawn.toString(), drawn.contains("North") && drawn.contains("South"));
		// While the legend is shown, the view is narrower than the chart; once the legend is
		// hidden, the view gets the full 400 pixels.
		assertTrue(view.size().width < 400);

		m_chart.setLegendVisible(false);
		drawn = Charts.drawnStrings(m_chart);
		assertTrue(drawn.toString(), !drawn.contains("North") && !drawn.contains("South"));
		assertEquals(400, view.size().width);
	}
}
