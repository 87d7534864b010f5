/*
 * Pixel-space form of one bubble. The constructor converts the element's x, y and value through
 * the view's grid and getRadius once, so the result holds only until the view rebuilds it. paint
 * draws the filled circle, an optional black outline and a centred label above it; contains
 * hit-tests the same circle.
 */
package com.obvora.chart.bubblechart;

import com.obvora.chart.LabelHelper;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

class DrawableBubble
{
	private BubbleChartView m_chartView;
	private BubbleData m_data;
	private int x;
	private int y;
	private int radius;
	private LabelHelper m_label;

	DrawableBubble(BubbleChartView cv, BubbleData data)
	{
		m_chartView = cv;
		m_data = data;
		m_label = null;

		x = m_chartView.getGrid().getX(m_data.getX());
		y = m_chartView.getGrid().getY(m_data.getY());
		radius = m_chartView.getRadius(m_data.getValue());

		if (m_chartView.isLabelsVisible() && m_data.getLabel().length() > 0)
		{
			m_label = new LabelHelper();
			m_label.setText(m_data.getLabel());
			m_label.setHorzAlignment(LabelHelper.CENTER);
			m_label.setVertAlignment(LabelHelper.BOTTOM);
			m_label.setTextAlignment(LabelHelper.CENTER);
		}
	}

	public void paint(Graphics g)
	{
		g.setColor(m_data.getColor());
		g.fillOval(x - radius, y - radius, 2 * radius, 2 * radius);
		if (m_chartView.isContoursVisible())
		{
			g.setColor(Color.black);
			// The outline is one pixel smaller than the fill so it stays within the filled area.
			g.drawOval(x - radius, y - radius, 2 * radius - 1, 2 * radius - 1);
		}
		if (m_label != null)
		{
			g.setColor(m_chartView.getForeground());
			FontMetrics fm = g.getFontMetrics();
			// The label's bottom is placed descent pixels above the top of the circle.
			m_label.setPos(x, y - radius - fm.getDescent());
			m_label.paint(g);
		}
	}

	boolean contains(Point p)
	{
		int dx = p.x - x;
		int dy = p.y - y;
		// The test is inclusive: with radius 5, a point offset by (3, 4) lies on the rim and
		// counts.
		return radius * radius >= dx * dx + dy * dy;
	}

	BubbleData getBubbleData()
	{
		return m_data;
	}
}
