/*
 * Pixel-space form of one line point, with its position converted through the view's grid at
 * construction. paint reads the marker style from the point's series, so style changes show
 * without rebuilding. The static drawPoint can also draw a marker at any position.
 */
package com.obvora.chart.linechart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

class DrawablePoint
{
	private LineChartView m_view;
	private PointData m_data;
	private Point m_point;

	DrawablePoint(LineChartView view, PointData data)
	{
		m_view = view;
		m_data = data;
		m_point = new Point(0, 0);
		m_point.x = m_view.getGrid().getX(m_data.getX());
		m_point.y = m_view.getGrid().getY(m_data.getY());
	}

	public void paint(Graphics g)
	{
		Line line = (Line)m_data.getSeries();
		int style = line.getStyle();
		drawPoint(g, m_point, style);
	}

	// any other style draws nothing
	public static void drawPoint(Graphics g, Point p, int style)
	{
		// With dim 7 the integer half is 3. The circle spans p-3 to p+3, the square is 5 wide from
		// p-2, and the triangle's base lies at y+2 with its apex at y-4.
		int dim = 7;
		switch (style)
		{
			case Line.CIRCLE:
				g.fillOval(p.x - dim / 2, p.y - dim / 2, dim, dim);
				break;

			case Line.SQUARE:
				g.fillRect(p.x - dim / 2 + 1, p.y - dim / 2 + 1, dim - 2, dim - 2);
				break;

			case Line.TRIANGLE:
				Polygon poly = new Polygon();
				poly.addPoint(p.x - dim / 2, p.y + dim / 2 - 1);
				poly.addPoint(p.x + dim / 2, p.y + dim / 2 - 1);
				poly.addPoint(p.x, p.y - dim / 2 - 1);
				g.fillPolygon(poly);
				break;
		}
	}

	public boolean contains(Point p, int radius)
	{
		int dx = m_point.x - p.x;
		int dy = m_point.y - p.y;
		// The caller supplies the hit radius, and the test includes the rim.
		return radius * radius >= dx * dx + dy * dy;
	}

	public Point getPoint()
	{
		return m_point;
	}

	public PointData getPointData()
	{
		return m_data;
	}
}
