package com.obvora.chart.barchart;

import com.obvora.chart.Chart;
import com.obvora.chart.DepthOrderedDrawable;
import com.obvora.chart.LabelHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Draws a front rectangle plus top and side faces extruded along m_zVector. Rectangle, label,
 * depth and vector are assigned by the caller after construction.
 */
class DrawableBar extends DepthOrderedDrawable {

  /* fields */
  private BarChartView m_chartView;
  private BarData m_data;
  public Rectangle m_rect;
  public LabelHelper m_label;
  public float m_depth;
  public Point m_zVector;

  /* methods */

  /**
   * Constructor.
   */
  public DrawableBar(BarChartView chartView, BarData data) {
    m_chartView = chartView;
    m_data = data;
    m_rect = null;
    m_label = null;
    m_depth = 0.0f;
    m_zVector = new Point(0, 0);
  }


  // Reimplementation of DepthOrderedDrawable

  /**
   * Tests whether p belongs to area of this Drawable object.
   * @param p test point in screen coordinates.
   * @return true if p is in area or false otherwise.
   */
  public boolean contains(Point p) {
    // Only the front rectangle is tested, not the faces. m_rect must be set first.
    return m_rect.inside(p.x, p.y);
  }

  /**
   * Return the depth of this Drawable.
   * @return the drawable's depth.
   */
  public float getDepth() {
    return m_depth;
  }

  /**
   * Get the data associated to this bar.
   * @return the bar data
   */
  BarData getBarData() {
    return m_data;
  }


  // Drawable interface implementation

  /**
   * Paints the drawable's contents on the Graphics object g.
   * @param g the Graphics object to paint to
   */
  public void paint(Graphics g) {
    if (m_rect == null) return;
    /* clone the graphics context */
    Graphics g1 = g.create();
    /* set the null font first */
    g1.setFont(Chart.nullFont);
    /* restore font */
    g1.setFont(g.getFont());
    /* get zVector face coordinates */
    Polygon face1 = new Polygon();
    Polygon face2 = new Polygon();
    int x2 = m_rect.x;
    // The side face goes on the right edge when the depth vector points right, and on the left
    // otherwise. The top face likewise goes on the bottom edge when it points down.
    if (m_zVector.x > 0) x2 += m_rect.width;
    int y2 = m_rect.y;
    if (m_zVector.y > 0) y2 += m_rect.height;
    /* paint the top face */
    face1.addPoint(m_rect.x,              y2);
    face1.addPoint(m_rect.x + m_rect.width, y2);
    face1.addPoint(m_rect.x + m_rect.width + m_zVector.x, y2 + m_zVector.y);
    face1.addPoint(m_rect.x + m_zVector.x, y2 + m_zVector.y);
    face1.addPoint(m_rect.x,              y2);
    /* paint the side face */
    face2.addPoint(x2,               m_rect.y);
    face2.addPoint(x2,               m_rect.y + m_rect.height);
    face2.addPoint(x2 + m_zVector.x, m_rect.y + m_rect.height + m_zVector.y);
    face2.addPoint(x2 + m_zVector.x, m_rect.y + m_zVector.y);
    face2.addPoint(x2,               m_rect.y);
    /* fill the background */
    g1.setColor(m_data.getColor());
    g1.fillRect(m_rect.x, m_rect.y, m_rect.width, m_rect.height);
    /* fill the top face */
    g1.setColor(m_data.getColor().darker());
    g1.fillPolygon(face1);
    /* fill the side face */
    g1.setColor(m_data.getColor().darker().darker());
    g1.fillPolygon(face2);
    /* eventually paint contour lines */
    if (m_chartView.isContoursVisible()) {
      g1.setColor(Color.black);
      /* draw the outlines */
      g1.drawRect(m_rect.x, m_rect.y, m_rect.width, m_rect.height);
      g1.drawPolygon(face1);
      g1.drawPolygon(face2);
    }
    /* restore color */
    g1.setColor(m_chartView.getForeground());
    /* paint label */
    if (m_label != null) m_label.paint(g1);
    /* dispose the clone */
    g1.dispose();
  } // paint

} // class DrawableBar
