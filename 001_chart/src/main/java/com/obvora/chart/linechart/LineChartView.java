/*
 * Line chart view that draws one DrawableLine per series over a grid. updateAggregates gathers the
 * x and y ranges of all points. updateDrawables then sets the axes to exactly those ranges,
 * resizes the grid and rebuilds the lines. Hit tests search the lines in model order and return
 * the first match.
 */
package com.obvora.chart.linechart;

import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;
import com.obvora.chart.Grid;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class LineChartView extends ChartView
{
	private Grid m_grid;
	/**
	 * Replaced whole by each updateDrawables call; read by paint and by both hit tests.
	 */
	private java.util.Vector m_lines;
	private LineChartModel m_model;
	/**
	 * All four are reset to 0 on each scan and stay 0 for a model without points.
	 */
	private float m_minX;
	private float m_maxX;
	private float m_minY;
	private float m_maxY;

	public LineChartView(Chart chart)
	{
		super(chart);

		m_grid = new Grid(this);
		m_grid.getAxisX().setZeroInRange(false);
		m_grid.getAxisY().setZeroInRange(false);
		m_grid.setDrawHorzLines(true);

		m_lines = new java.util.Vector();
		m_model = null;
	}

	public void updateDrawables()
	{
		if (m_model == null)
			return;

		Font f = getFont();
		if (f == null)
			return;

		// Unlike the bubble view, no margin is added, so the axes span exactly the data range.
		m_grid.getAxisX().setDataRange(getMinX(), getMaxX());
		m_grid.getAxisY().setDataRange(getMinY(), getMaxY());

		FontMetrics fm = m_chart.getFontMetrics(f);
		m_grid.setZVector(new Point(0, 0));
		m_grid.setLabelGap(fm.getAscent() / 2);

		// The grid is resized before the lines are built, so the lines use the resized grid.
		if (isAutoScaleToFit())
			m_grid.resizeToFit(fm);

		java.util.Vector lines = new java.util.Vector();
		try
		{
			// An exception while building, such as a series that is not a Line, is swallowed. Only
			// the lines built before it are kept.
			for (java.util.Enumeration series_enum = m_model.series(); series_enum.hasMoreElements();)
			{
				Line line = (Line)series_enum.nextElement();
				lines.addElement(new DrawableLine(this, line));
			}
		}
		catch (Exception exc)
		{
		}
		m_lines = lines;
	}

	public void paint(Graphics g)
	{
		Font f = getFont();
		if (f == null)
			return;

		g.setFont(f);
		m_grid.paint(g);

		for (java.util.Enumeration l = m_lines.elements(); l.hasMoreElements();)
		{
			DrawableLine dl = (DrawableLine)l.nextElement();
			dl.paint(g);
		}
	}

	public Grid getGrid()
	{
		return m_grid;
	}

	/**
	 * Each line is asked in model order, and the search stops at the first one reporting a point.
	 */
	public PointData pointDataFromPoint(Point p)
	{
		PointData pd = null;
		for (int i = 0; i < m_lines.size(); i++)
		{
			DrawableLine line = (DrawableLine)m_lines.elementAt(i);
			pd = line.pointDataFromPoint(p);
			if (pd != null)
				break;
		}
		return pd;
	}

	public Line lineFromPoint(Point p)
	{
		for (int i = 0; i < m_lines.size(); i++)
		{
			DrawableLine line = (DrawableLine)m_lines.elementAt(i);
			if (line.contains(p))
				return line.getLine();
		}
		return null;
	}

	public synchronized void setModel(ChartModel model)
	throws IllegalArgumentException
	{
		// A null model also fails this instanceof test and is rejected.
		if (!(model instanceof LineChartModel))
			throw new IllegalArgumentException("com.obvora.chart.linechart.LineChartModel expected.");
		m_model = (LineChartModel)model;
	}

	public synchronized LineChartModel getModel()
	{
		return m_model;
	}

	public void updateAggregates()
	{
		// true until the first point has initialized the ranges
		boolean first = true;
		m_minX = 0;
		m_maxX = 0;
		m_minY = 0;
		m_maxY = 0;
		// No catch guards this loop, so with no model set, m_model.series() throws a
		// NullPointerException to the caller.
		for (java.util.Enumeration series_enum = m_model.series(); series_enum.hasMoreElements();)
		{
			Line series = (Line)series_enum.nextElement();
			for (java.util.Enumeration element_enum = series.elements(); element_enum.hasMoreElements();)
			{
				PointData point = (PointData)element_enum.nextElement();
				// The first point seeds all four bounds so that they are not anchored at 0. For
				// points (2,5) and (8,-1), x ends at 2..8 and y at -1..5.
				if (first)
				{
					first = false;
					m_minX = point.getX();
					m_maxX = point.getX();
					m_minY = point.getY();
					m_maxY = point.getY();
				}
				else
				{
					if (point.getX() < m_minX)
						m_minX = point.getX();
					if (point.getX() > m_maxX)
						m_maxX = point.getX();
					if (point.getY() < m_minY)
						m_minY = point.getY();
					if (point.getY() > m_maxY)
						m_maxY = point.getY();
				}
			}
		}
	}

	public float getMaxX()
	{
		return m_maxX;
	}

	public float getMinX()
	{
		return m_minX;
	}

	public float getMaxY()
	{
		return m_maxY;
	}

	public float getMinY()
	{
		return m_minY;
	}
}
