package com.obvora.chart.linechart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

class DrawablePoint {

  private LineChartView m_view;
  private PointData m_data;
  private Point m_point;

  DrawablePoint(LineChartView view, PointData data) {
    m_view = view;
    m_data = data;
    m_point = new Point( 0, 0);
    // Computed once, so a later grid or data change shows only after a new DrawablePoint is built.
    m_point.x = m_view.getGrid().getX( m_data.getX());
    m_point.y = m_view.getGrid().getY( m_data.getY());
  }

  public void paint(Graphics g) {
    Line line = (Line)m_data.getSeries();
    int style = line.getStyle();
    drawPoint( g, m_point, style);
  }

  /**
   * NONE or any unknown style draws nothing. The circle is 7 pixels wide from x−3, the square 5
   * wide from x−2, and the triangle has a 6-pixel base two pixels below the point with its apex
   * four above.
   */
  public static void drawPoint(Graphics g, Point point, int style) {
    switch ( style) {
      case Line.CIRCLE: {
        g.fillOval( point.x - 3, point.y - 3, 7, 7);
        break;
      } case Line.SQUARE: {
        g.fillRect( point.x - 2, point.y - 2, 5, 5);
        break;
      } case Line.TRIANGLE: {
        Polygon poly = new Polygon();
        poly.addPoint( point.x - 3, point.y + 2);
        poly.addPoint( point.x + 3, point.y + 2);
        poly.addPoint( point.x, point.y - 4);
        g.fillPolygon( poly);
        break;
      }
    }
  }

  /**
   * Compares squared distances to avoid a square root; with radius 2, an offset of (1,1) gives 2 ≤
   * 4 and hits, while (2,1) gives 5 and misses.
   */
  public boolean contains(Point pt, int radius) {
    int dx = m_point.x - pt.x;
    int dy = m_point.y - pt.y;
    return radius * radius >= (dx * dx + dy * dy);
  }

  public Point getPoint() {
    return m_point;
  }

  public PointData getPointData() {
    return m_data;
  }

}
