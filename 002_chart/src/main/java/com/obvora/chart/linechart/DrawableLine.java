package com.obvora.chart.linechart;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

class DrawableLine {

  private LineChartView m_view;
  private Line m_line;
  private Vector m_points;

  DrawableLine(LineChartView view, Line line) {
    m_view = view;
    m_line = line;
    m_points = new Vector();
    for ( Enumeration elements = m_line.elements(); elements.hasMoreElements();) {
      PointData pv = (PointData)elements.nextElement();
      m_points.addElement( new DrawablePoint( m_view, pv));
    }
  }

  public void paint(Graphics g) {
    if ( m_points.size() == 0) {
      return;
    }
    // Segments are drawn first and every marker after, so markers sit over the line ends; a single
    // point gets a marker but no segment.
    Point point = ((DrawablePoint)m_points.elementAt( 0)).getPoint();
    g.setColor( m_line.getColor());
    for ( int i = 1; i < m_points.size(); i++) {
      Point point2 = ((DrawablePoint)m_points.elementAt( i)).getPoint();
      g.drawLine( point.x, point.y, point2.x, point2.y);
      point = point2;
    }
    for ( int i = 0; i < m_points.size(); i++) {
      ((DrawablePoint)m_points.elementAt( i)).paint( g);
    }
  }

  /**
   * Fewer than two points make no segment, so nothing can be hit. For each segment, dot divided by
   * len2 gives where pt projects along it; values outside 0..1, and zero-length segments, are
   * skipped.
   */
  public boolean contains(Point pt) {
    if ( m_points.size() < 2) {
      return false;
    }
    Point cur = ((DrawablePoint)m_points.elementAt( 0)).getPoint();
    for ( int i = 1; i < m_points.size(); i++) {
      Point next = ((DrawablePoint)m_points.elementAt( i)).getPoint();
      int dx1 = next.x - cur.x;
      int dy1 = next.y - cur.y;
      int dx2 = pt.x - cur.x;
      int dy2 = pt.y - cur.y;
      cur = next;
      int dot = dx1 * dx2 + dy1 * dy2;
      int len2 = dx1 * dx1 + dy1 * dy1;
      if ( len2 == 0 || dot < 0 || dot > len2) {
        continue;
      }
      // hit when the point lies within about one pixel of the segment
      float dist = Math.abs( dx1 * dy2 - dy1 * dx2);
      // The cross product equals distance times segment length, so this tests distance ≤ 1.
      // Example: segment (0,0)-(10,0) with pt (5,1) gives dot 50 within 0..100 and cross 10 ≤ 10,
      // a hit; at (5,2) cross is 20, a miss.
      if ( dist <= Math.sqrt( len2)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the first point in drawing order whose centre lies within 2 pixels of pt, or null.
   */
  public PointData pointDataFromPoint(Point pt) {
    int radius = 2;
    for ( int i = 0; i < m_points.size(); i++) {
      DrawablePoint dp = (DrawablePoint)m_points.elementAt( i);
      if ( dp.contains( pt, radius)) {
        return dp.getPointData();
      }
    }
    return null;
  }

  public Line getLine() {
    return m_line;
  }

}
