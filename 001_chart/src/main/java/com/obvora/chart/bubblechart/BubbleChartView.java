/*
 * Bubble chart view that draws bubbles over a grid sized from the model's data. updateAggregates
 * scans every element for the x and y ranges and the largest value. updateDrawables then reads
 * those stored aggregates to set the axis ranges, add label room and resize the grid. Last, it
 * builds one DrawableBubble per element, which paint draws and bubbleDataFromPoint hit-tests.
 * updateDrawables works from whatever the last updateAggregates left, so aggregates must be
 * refreshed first after the data changes.
 */
package com.obvora.chart.bubblechart;

import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;
import com.obvora.chart.Grid;
import com.obvora.chart.LabelHelper;
import com.obvora.chart.Series;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class BubbleChartView extends ChartView
{
	private Grid m_grid;
	private java.util.Vector m_bubbles;
	private BubbleChartModel m_model;
	/**
	 * Ranges and the largest value; all are reset to 0 by updateAggregates and stay 0 when the
	 * model has no elements.
	 */
	private float m_maxX;
	private float m_minX;
	private float m_maxY;
	private float m_minY;
	private float m_maxValue;

	public BubbleChartView(Chart chart)
	{
		super(chart);

		m_grid = new Grid(this);
		m_grid.getAxisX().setZeroInRange(false);
		m_grid.getAxisY().setZeroInRange(false);
		m_grid.setDrawHorzLines(true);

		m_bubbles = new java.util.Vector();
		m_model = null;
	}

	// The largest value gets a tenth of the smaller view dimension as radius
	public int getRadius(float value)
	{
		Dimension vs = size();
		int maxRadius = Math.min(vs.width, vs.height) / 10;
		// The product is taken in float before dividing, then truncated: a 400x300 view gives
		// maxRadius 30, so value 5 with largest value 20 yields 7.
		return (int)(maxRadius * value / getMaxValue());
	}

	public void updateAggregates()
	{
		// true until the first element has initialized the ranges
		boolean first = true;
		m_maxValue = 0;
		m_minX = 0;
		m_maxX = 0;
		m_minY = 0;
		m_maxY = 0;
		// An exception anywhere, including a null model, is swallowed; the ranges then keep what
		// was gathered so far, or 0.
		try
		{
			for (java.util.Enumeration series_enum = m_model.series(); series_enum.hasMoreElements();)
			{
				Series series = (Series)series_enum.nextElement();
				for (java.util.Enumeration element_enum = series.elements(); element_enum.hasMoreElements();)
				{
					BubbleData bubble = (BubbleData)element_enum.nextElement();
					if (first)
					{
						m_maxValue = bubble.getValue();
						m_minX = bubble.getX();
						m_maxX = m_minX;
						m_minY = bubble.getY();
						m_maxY = m_minY;
						first = false;
					}
					else
					{
						if (bubble.getValue() > m_maxValue)
							m_maxValue = bubble.getValue();
						if (bubble.getX() < m_minX)
							m_minX = bubble.getX();
						if (bubble.getX() > m_maxX)
							m_maxX = bubble.getX();
						if (bubble.getY() < m_minY)
							m_minY = bubble.getY();
						if (bubble.getY() > m_maxY)
							m_maxY = bubble.getY();
					}
				}
			}
		}
		catch (Exception exc)
		{
		}
	}

	public void updateDrawables()
	{
		if (m_model == null)
			return;

		Font f = getFont();
		if (f == null)
			return;

		// Each axis gets a tenth of its span as padding on both sides: x from 2 to 12 gives margin
		// 1 and an axis from 1 to 13. Equal values give margin 0.
		float margin = (getMaxX() - getMinX()) / 10;
		m_grid.getAxisX().setDataRange(getMinX() - margin, getMaxX() + margin);
		margin = (getMaxY() - getMinY()) / 10;
		m_grid.getAxisY().setDataRange(getMinY() - margin, getMaxY() + margin);

		FontMetrics fm = m_chart.getFontMetrics(f);
		m_grid.setZVector(new Point(0, 0));
		m_grid.setLabelGap(fm.getAscent() / 2);

		java.util.Vector bubbles = new java.util.Vector();
		try
		{
			LabelHelper lh = new LabelHelper();
			// For each visible label on a bubble inside the y axis range, a constraint is added
			// with a negative offset. The offset is descent + radius + label height, for example 3
			// + 7 + 12 = 22 pixels. These constraints are added ahead of resizeToFit.
			if (isLabelsVisible())
			{
				for (java.util.Enumeration series_enum = m_model.series(); series_enum.hasMoreElements();)
				{
					Series series = (Series)series_enum.nextElement();
					for (java.util.Enumeration element_enum = series.elements(); element_enum.hasMoreElements();)
					{
						BubbleData bubble = (BubbleData)element_enum.nextElement();
						float y = bubble.getY();
						if (y < m_grid.getAxisY().getMin() || y > m_grid.getAxisY().getMax() || bubble.getLabel().length() == 0)
							continue;
						lh.setText(bubble.getLabel());
						int yoff = fm.getDescent() + getRadius(bubble.getValue()) + lh.getSize(fm).height;
						float ypos = m_grid.getAxisY().getPos(y);
						m_grid.addYConstraint(ypos, -yoff, 0.1f, 0);
					}
				}
			}
			if (isAutoScaleToFit())
				m_grid.resizeToFit(fm);

			// Bubbles are built after resizing, because each one converts its coordinates through
			// the grid when it is constructed.
			for (java.util.Enumeration series_enum = m_model.series(); series_enum.hasMoreElements();)
			{
				Series series = (Series)series_enum.nextElement();
				for (java.util.Enumeration element_enum = series.elements(); element_enum.hasMoreElements();)
				{
					BubbleData bubble = (BubbleData)element_enum.nextElement();
					bubbles.addElement(new DrawableBubble(this, bubble));
				}
			}
		}
		catch (Exception exc)
		{
		}
		// The list is swapped in only here. If an exception occurs, it holds the bubbles built
		// before it.
		m_bubbles = bubbles;
	}

	public void paint(Graphics g)
	{
		Font f = getFont();
		if (f == null)
			return;

		g.setFont(f);
		m_grid.paint(g);

		// Bubbles are drawn in model order, so later ones cover earlier ones where they overlap.
		for (java.util.Enumeration d = m_bubbles.elements(); d.hasMoreElements();)
		{
			DrawableBubble db = (DrawableBubble)d.nextElement();
			db.paint(g);
		}
	}

	public Grid getGrid()
	{
		return m_grid;
	}

	public synchronized void setModel(ChartModel model)
	throws IllegalArgumentException
	{
		// A null model also fails this instanceof test and is rejected.
		if (!(model instanceof BubbleChartModel))
			throw new IllegalArgumentException("com.obvora.chart.bubblechart.BubbleChartModel expected.");
		m_model = (BubbleChartModel)model;
	}

	public synchronized BubbleChartModel getModel()
	{
		return m_model;
	}

	/**
	 * Returns the first bubble in list order whose circle holds the point. Where bubbles overlap,
	 * that is the one drawn underneath.
	 */
	public BubbleData bubbleDataFromPoint(Point p)
	{
		for (java.util.Enumeration b = m_bubbles.elements(); b.hasMoreElements();)
		{
			DrawableBubble db = (DrawableBubble)b.nextElement();
			if (db.contains(p))
				return db.getBubbleData();
		}
		return null;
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

	public float getMaxValue()
	{
		return m_maxValue;
	}
}
