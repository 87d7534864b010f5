package com.obvora.chart.linechart;

import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;
import com.obvora.chart.Grid;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

public class LineChartView extends ChartView {

  private Grid m_grid;
  private Vector m_lines;
  private LineChartModel m_model;
  private float m_minX;
  private float m_maxX;
  private float m_minY;
  private float m_maxY;

  public LineChartView(Chart chart) {
    super( chart);
    m_grid = new Grid( this);
    m_grid.getAxisX().setZeroInRange( false);
    m_grid.getAxisY().setZeroInRange( false);
    m_grid.setDrawHorzLines( true);
    m_lines = new Vector();
    // Stays null until setModel is called, and updateDrawables does nothing until then.
    m_model = null;
  }

  public void updateDrawables() {
    if ( m_model == null) {
      return;
    }
    Font font = getFont();
    if ( font == null) {
      return;
    }
    // Uses the extremes stored by the last updateAggregates call; if that has not run since the
    // data changed, the axes get stale ranges.
    m_grid.getAxisX().setDataRange( getMinX(), getMaxX());
    m_grid.getAxisY().setDataRange( getMinY(), getMaxY());
    FontMetrics metrics = m_chart.getFontMetrics( font);
    m_grid.setZVector( new Point( 0, 0));
    m_grid.setLabelGap( metrics.getAscent() / 2);
    if ( isAutoScaleToFit()) {
      // Resizing comes before the drawables are built, since each DrawablePoint converts its data
      // to pixels through the grid only once, at construction.
      m_grid.resizeToFit( metrics);
    }
    // Built in a new Vector and swapped in at the end, so paint and hit tests keep the previous
    // list meanwhile; if an exception stops the loop, the lines built so far still replace the old
    // list.
    Vector v = new Vector();
    try {
      for ( Enumeration series = m_model.series(); series.hasMoreElements();) {
        Line line = (Line)series.nextElement();
        v.addElement( new DrawableLine( this, line));
      }
    } catch (Exception e) {
    }
    m_lines = v;
  }

  /**
   * Draws nothing until a font is set; the grid is drawn first so the lines lie over it.
   */
  public void paint(Graphics g) {
    Font font = getFont();
    if ( font == null) {
      return;
    }
    g.setFont( font);
    m_grid.paint( g);
    for ( Enumeration lines = m_lines.elements(); lines.hasMoreElements();) {
      DrawableLine line = (DrawableLine)lines.nextElement();
      line.paint( g);
    }
  }

  public Grid getGrid() {
    return m_grid;
  }

  /**
   * Searches lines in series order and returns the first marker hit, or null.
   */
  public PointData pointDataFromPoint(Point pt) {
    PointData pdata = null;
    for ( int i = 0; i < m_lines.size(); i++) {
      DrawableLine line = (DrawableLine)m_lines.elementAt( i);
      pdata = line.pointDataFromPoint( pt);
      if ( pdata != null) {
        break;
      }
    }
    return pdata;
  }

  /**
   * Returns the first line in series order with a segment within about one pixel of pt, or null.
   */
  public Line lineFromPoint(Point pt) {
    for ( int i = 0; i < m_lines.size(); i++) {
      DrawableLine line = (DrawableLine)m_lines.elementAt( i);
      if ( line.contains( pt)) {
        return line.getLine();
      }
    }
    return null;
  }

  /**
   * Any model that is not a LineChartModel is rejected, null included, since null fails
   * instanceof.
   */
  public synchronized void setModel(ChartModel model) throws IllegalArgumentException {
    if ( !(model instanceof LineChartModel)) {
      throw new IllegalArgumentException( "com.obvora.chart.linechart.LineChartModel expected.");
    }
    m_model = (LineChartModel)model;
  }

  public synchronized LineChartModel getModel() {
    return m_model;
  }

  /**
   * The first point seeds all four extremes, so data lying wholly above or below zero is not
   * pulled toward 0. Example: points (1,5), (3,2) and (−2,4) give minX −2, maxX 3, minY 2 and maxY
   * 5. With no points at all, every extreme stays 0.
   */
  public void updateAggregates() {
    boolean first = true;
    m_minX = m_maxX = m_minY = m_maxY = 0;
    for ( Enumeration series = m_model.series(); series.hasMoreElements();) {
      Line line = (Line)series.nextElement();
      for ( Enumeration penum = line.elements(); penum.hasMoreElements();) {
        PointData pdata = (PointData)penum.nextElement();
        if ( first) {
          first = false;
          m_minX = pdata.getX();
          m_maxX = pdata.getX();
          m_minY = pdata.getY();
          m_maxY = pdata.getY();
        } else {
          if ( pdata.getX() < m_minX) {
            m_minX = pdata.getX();
          }
          if ( pdata.getX() > m_maxX) {
            m_maxX = pdata.getX();
          }
          if ( pdata.getY() < m_minY) {
            m_minY = pdata.getY();
          }
          if ( pdata.getY() > m_maxY) {
            m_maxY = pdata.getY();
          }
        }
      }
    }
  }

  public float getMaxX() {
    return m_maxX;
  }

  public float getMinX() {
    return m_minX;
  }

  public float getMaxY() {
    return m_maxY;
  }

  public float getMinY() {
    return m_minY;
  }

}
