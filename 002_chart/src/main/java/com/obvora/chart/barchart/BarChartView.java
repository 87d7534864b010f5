package com.obvora.chart.barchart;

import com.obvora.chart.Axis;
import com.obvora.chart.AxisMark;
import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;
import com.obvora.chart.DepthOrderedDrawable;
import com.obvora.chart.Grid;
import com.obvora.chart.LabelHelper;
import com.obvora.chart.Series;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Lays out bar charts in a local uv space. U is the category axis facing the user, and V is the
 * value axis. Orientation decides which grid axis plays each role. The grid is painted first and
 * then the drawables built by updateDrawables.
 */
public class BarChartView extends ChartView {
  /* fields */
  private Grid m_grid;
  private Vector m_drawables;
  private BarChartModel m_model;
  private float m_categoryGap;
  private float m_barGap;
  private float m_zVectorX;
  private float m_zVectorY;
  private boolean m_seriesReversed;
  public static final int HORIZONTAL = 0;
  public static final int VERTICAL = 1;
  private int m_orientation;
  public static final int NORMAL = 0;
  public static final int STACKED = 1;
  private int m_mode;
  private float m_minValue;
  private float m_maxValue;
  private float m_maxSum;
  private float m_minSum;

  /* methods */

  /**
   * Constructor.
   * @param chart  owning controller
   */
  public BarChartView(Chart chart) {
    super(chart);
    /* grid */
    m_grid = new Grid(this);
    m_grid.getAxisX().setZeroInRange(true);
    m_grid.getAxisY().setZeroInRange(true);
    m_grid.setDrawHorzLines(true);
    m_drawables = new Vector();
    // The category gap is the fraction of each category slot left empty. The z vector components
    // are kept in [-1, 1] by the setters and scaled against the view size in updateDrawables.
    m_categoryGap = 0.4f;
    m_barGap = 0.2f;
    m_zVectorX = 0.3f;
    m_zVectorY = -0.3f;
    m_seriesReversed = false;
    m_orientation = HORIZONTAL;
    m_mode = NORMAL;
    m_model = null;
  }

  /**
   * Paints the view's contents on the Graphics object g.
   * @param g the Graphics object to paint to
   */
  public void paint(Graphics g) {
    /* get current font */
    Font f = getFont();
    // Without a font nothing can be measured, so neither the grid nor the bars are painted.
    if (f == null) return;
    g.setFont(f);
    /* paint grid */
    m_grid.paint(g);
    /* paint drawables */
    for (Enumeration e = m_drawables.elements();
         e.hasMoreElements(); ) {
      ((DepthOrderedDrawable)e.nextElement()).paint(g);
    }
  } // paint

  /**
   * Get the axis facing user.
   * @return the Axis object facing user
   */
  public Axis getAxisU() {
    return (getOrientation() == HORIZONTAL) ? m_grid.getAxisX() : m_grid.getAxisY();
  }

  /**
   * Get the axis perpendicular to facing.
   * @return the Axis object perpendicular to facing
   */
  public Axis getAxisV() {
    return (getOrientation() == HORIZONTAL) ? m_grid.getAxisY() : m_grid.getAxisX();
  }

  /**
   * Translate a point uv in chart's local axis to an xy point in screen coordinates.
   * @param uv  the point to translate
   * @return the point in screen coordinates
   */
  public Point getXYPoint(Point uv) {
    if (uv == null) return null;
    Rectangle gridRect = m_grid.getGridRect();
    // In VERTICAL, u runs along screen y and v along screen x, so the components swap before axis
    // reversal is applied.
    Point xy = (getOrientation() == HORIZONTAL) ? new Point(uv.x, uv.y) : new Point(uv.y, uv.x);
    // A reversed axis is measured back from the far edge of the grid rectangle.
    xy.x = ((m_grid.getAxisX().isReversed())  ?
            (gridRect.x + gridRect.width)  - xy.x : gridRect.x + xy.x);
    xy.y = ((m_grid.getAxisY().isReversed())  ?
            (gridRect.y + gridRect.height) - xy.y : gridRect.y + xy.y);
    return xy;
  }

  /**
   * Translate rectangle ruv in chart's local axis to an rectangle in xy screen coordinates.
   * @param ruv  rectangle to translate
   * @return the rectangle in screen coordinates
   */
  public Rectangle getXYRect(Rectangle ruv) {
    if (ruv == null) return null;
    Point p1 = getXYPoint(new Point(ruv.x, ruv.y));
    Point p2 = getXYPoint(new Point(ruv.x + ruv.width, ruv.y + ruv.height));
    Rectangle xy = new Rectangle();
    // Reversal can put p2 left of or above p1, so the rectangle is rebuilt from the smaller corner
    // and absolute extents.
    xy.x = Math.min(p1.x, p2.x);
    xy.y = Math.min(p1.y, p2.y);
    xy.width = Math.abs(p1.x - p2.x);
    xy.height = Math.abs(p1.y - p2.y);
    return xy;
  }
  /**
   * Translate a vector between screen coordinates and chart's local axis,
   * taking axis reversal and orientation into account.
   * @param v  the vector to translate
   * @return the translated vector
   */
  public Point getUVVector(Point v) {
    // The vector must not be null. Reversal is applied per screen axis before the swap, which
    // mirrors the order used in getXYPoint.
    int ux = ((m_grid.getAxisX().isReversed())   ? -v.x : v.x);
    int vy = ((m_grid.getAxisY().isReversed())  ? -v.y : v.y);
    return (getOrientation() == HORIZONTAL) ? new Point(ux, vy) : new Point(vy, ux);
  }

  /**
   * Translates to screen coordinates a label aligned relative to chart's local axis.
   * @param lh  the label helper to translate
   */
  public void toXY(LabelHelper lh) {
    if (lh == null) return;
    /* translate position */
    Point uv = lh.getPos();
    Point xy = getXYPoint(uv);
    lh.setPos(xy.x, xy.y);
    /* set alignment */
    if (getOrientation() == HORIZONTAL) {
      // A reversed Y axis flips TOP and BOTTOM so the label stays beyond the bar end.
      if (m_grid.getAxisY().isReversed()) {
        if (lh.getVertAlignment() == LabelHelper.TOP)
          lh.setVertAlignment(LabelHelper.BOTTOM);
        else if (lh.getVertAlignment() == LabelHelper.BOTTOM)
          lh.setVertAlignment(LabelHelper.TOP);
      }
    }
    else { // VERTICAL
      // In VERTICAL, the uv vertical alignment becomes a horizontal one. The vertical alignment is
      // set to CENTER only afterwards, because these branches still read it.
      if (m_grid.getAxisX().isReversed()) {
        if (lh.getVertAlignment() == LabelHelper.TOP)
          lh.setHorzAlignment(LabelHelper.RIGHT);
        else if (lh.getVertAlignment() == LabelHelper.BOTTOM)
          lh.setHorzAlignment(LabelHelper.LEFT);
      }
      else {
        if (lh.getVertAlignment() == LabelHelper.TOP)
          lh.setHorzAlignment(LabelHelper.LEFT);
        else if (lh.getVertAlignment() == LabelHelper.BOTTOM)
          lh.setHorzAlignment(LabelHelper.RIGHT);
      }
      lh.setVertAlignment(LabelHelper.CENTER);
    }
  }

  /**
   * Maps a value on the value axis to a position relative to the grid rectangle.
   * @param value   given value on the value axis
   * @return the position relative to the grid rectangle
   */
  public int getPos(float value) {
    Rectangle gridRect = m_grid.getGridRect();
    int p;
    if (getOrientation() == HORIZONTAL) {
      // The result is a v coordinate, so getXYPoint maps it back to the same screen position. For
      // example, with a reversed Y, p = bottom - Y, and the screen y is bottom - p = Y.
      p = (m_grid.getAxisY().isReversed()) ?
          ((gridRect.y + gridRect.height) - m_grid.getY(value)) :
           (m_grid.getY(value) - gridRect.y);
    }
    else {
       p = (m_grid.getAxisX().isReversed()) ?
          ((gridRect.x + gridRect.width) - m_grid.getX(value)) :
           (m_grid.getX(value) - gridRect.x);
    }
    return p;
  }

  /**
   * Get having specified width and height, the 'n' rectangles
   * with the specified gap fractional part of the overall width.
   * @param rect bounding rectangle
   * @param n number of rectangles to generate
   * @param gap the gap between rectangles
   * @param reverted whether to revert ordering
   * @return the given rectangles
   */
  Rectangle[] getRectangles(Rectangle rect, int n, float gap, boolean reverted) {
    // n == 0 returns an empty array, and a negative n throws. Example: width 100, n 4, gap 0.4
    // gives slots of 25 and bars of 15 at x+5, x+30, x+55 and x+80. Truncation to int can shift
    // bars by a pixel.
    Rectangle[] rects = new Rectangle[n];
    float avgWidth = (float)rect.width/n;
    float r = 1 - gap;
    float avgOccupiedWidth = r * avgWidth;
    float x;
    float dx;
    if (reverted) {
      dx = -avgWidth;
      // Reverted order starts at the last slot and steps back, so index 0 lands at the far end.
      x = rect.x + rect.width - avgWidth + (avgWidth - avgOccupiedWidth)/2;
    }
    else {
      dx = avgWidth;
      x = rect.x + (avgWidth - avgOccupiedWidth)/2;
    }
    for (int i = 0; i < n; i++) {
      rects[i] = new Rectangle((int)x, rect.y,
                             (int)avgOccupiedWidth, rect.height);
      x += dx;
    }
    return rects;
  }

  /**
   * Get the chart's grid.
   * @return the grid object.
   */
  public Grid getGrid() {
    return m_grid;
  }

  /**
   * Update the view according to model and view properties.
   */
  public void updateDrawables() {
    if (m_model == null) return;
    /* get current font */
    Font f = getFont();
    if (f == null) return;
    try {
      /* get font metrics */
      FontMetrics fm = m_chart.getFontMetrics(f);
      /* compute the depth vector from the view size */
      Dimension d = size();
      // The depth vector scales with the smaller view side. For example, a 400x300 view with
      // zVectorX 0.3 gives 300*0.3/10 = 9 pixels.
      int l = Math.min(d.width, d.height);
      Point zVector = new Point((int)(l * m_zVectorX/10),
                                (int)(l * m_zVectorY/10));
      m_grid.setZVector(zVector);
      /* set grid properties (not from model) */
      m_grid.setLabelGap(fm.getAscent()/2);
      /* setup axes from model data */
      updateAxes(fm);
      /* resize grid contents to fit widget area */
      if (isAutoScaleToFit()) {
        m_grid.resizeToFit(fm);
      }
      /* update the drawables using current grid settings */
      Vector drawables = new Vector();
      float z = 0;
      // The sign of the depth step follows the u direction of the depth vector after reversal and
      // orientation.
      float dz = (getUVVector(m_grid.getZVector()).x > 0) ? -1 : 1;
      Rectangle rect = new Rectangle();
      // The category rectangles are built in uv space at origin 0,0, so in VERTICAL the grid width
      // and height swap.
      if (getOrientation() == HORIZONTAL) {
      	rect.width = m_grid.getGridRect().width;
      	rect.height = m_grid.getGridRect().height;
      } else { // VERTICAL
      	rect.width = m_grid.getGridRect().height;
      	rect.height = m_grid.getGridRect().width;
      }
      int n = m_model.getCategoriesSize();
      Rectangle[] rects = getRectangles(rect, n,
                                      getCategoryGap(), false);
      DrawableCategory dc;
      Enumeration e = m_model.categories();
      for (int i = 0; i < n; i++, z += dz) {
        dc = new DrawableCategory(this, (Series)e.nextElement());
        dc.m_rect = rects[i];
        dc.m_depth = z;
        dc.updateDrawables();
        dc.insertInto(drawables);
      }
      // The list is replaced only once fully built. After an exception the previous drawables stay
      // in place.
      m_drawables = drawables;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  } // updateDrawables

  /**
   * Update grid's properties according to view's properties:
   * U axis limits and marks, V axis labels and range.
   * This method is called by updateDrawables.
   * @param fm font metrics
   */
  private void updateAxes(FontMetrics fm) {
    /* update axis facing user */
    Axis axisU = getAxisU();
    /* update U axis marks from model categories */
    int n = m_model.getCategoriesSize();
    AxisMark[] marks = new AxisMark[n];
    Series s;
    Enumeration e = m_model.categories();
    for (int i = 0; i < n; i++) {
      s = (Series)e.nextElement();
      // The axis spans 0..n, so i + 0.5 centres each mark in its category slot.
      marks[i] = new AxisMark(i + 0.5f, s.getLabel());
    }
    axisU.setMin(0);
    axisU.setMax(n);
    axisU.setMarks(marks);
    /* update V axis limits */
    Axis axisV = getAxisV();
    if (getMode() == NORMAL) {
      axisV.setDataRange(getMinValue(), getMaxValue());
      /* bar labels handling */
      if (isLabelsVisible()) {
        /* make sure labels are inside model bounds */
        LabelHelper lh = new LabelHelper();
        Series series = null;
        BarData data = null;
        for (Enumeration e1=m_model.categories();
             e1.hasMoreElements(); ) {
          series = (Series)e1.nextElement();
          for (Enumeration e2=series.elements();
               e2.hasMoreElements(); ) {
             data = (BarData)e2.nextElement();
             float v = data.getValue();
             // Values outside the V range add no label constraint.
             if ((v < axisV.getMin()) || (v > axisV.getMax())) continue;
             lh.setText(data.getLabel());
             Dimension size = lh.getSize(fm);
             int lvSize = (getOrientation() == HORIZONTAL) ? size.height : size.width;
             int offset = lvSize + m_grid.getLabelGap();
             // Labels sit past the bar end, so negative bars push the other way, and a reversed
             // axis flips the direction again.
             if (v < 0) offset = -offset;
             if (axisV.isReversed()) offset = -offset;
             float pos = axisV.getPos(v);
             /* update the grid bounds */
             if (getOrientation() == HORIZONTAL) {
             	 m_grid.addYConstraint(pos, offset, 0.1f, getBarGap()/2);
             } else {
             	 m_grid.addXConstraint(pos, offset, 0.1f, getBarGap()/2);
             }
          }
        }
      }
    }
    else if (getMode() == STACKED) {
      // Stacked mode uses the per-category sums of positive and of negative values, which are
      // computed separately.
      axisV.setDataRange(getMinSum(), getMaxSum());
    }
  }

  /**
   * Sets the model.
   * @param model model
   * @throws IllegalArgumentException if model is not a BarChartModel
   */
  public synchronized void setModel(ChartModel model)
                              throws IllegalArgumentException {
    // A null model is rejected too, since instanceof is false for null.
    if (!(model instanceof BarChartModel))
      throw new IllegalArgumentException("com.obvora.chart.barchart.BarChartModel expected.");
    m_model = (BarChartModel) model;
  }

  /**
   * Gets associated model.
   * @return associated model.
   */
  public synchronized BarChartModel getModel() {
    return m_model;
  }

  public void setCategoryGap(float v) {
    // The field is written under the lock, but layout and repaint run outside it.
    synchronized(this) {
      m_categoryGap = v;
    }
    updateDrawables();
    repaint();
  }

  public synchronized float getCategoryGap() {
    return m_categoryGap;
  }

  public void setBarGap(float v) {
    synchronized(this) {
      m_barGap = v;
    }
    updateDrawables();
    repaint();
  }

  public synchronized float getBarGap() {
    return m_barGap;
  }

  public void setZVectorX(float v) {
    synchronized(this) {
      m_zVectorX = v;
      // Clamped to [-1, 1]. For example, 1.5 is stored as 1.
      if (m_zVectorX > 1) m_zVectorX = 1;
      if (m_zVectorX < -1) m_zVectorX = -1;
    }
    updateDrawables();
    repaint();
  }

  public synchronized float getZVectorX() {
    return m_zVectorX;
  }

  public void setZVectorY(float v) {
    synchronized(this) {
      m_zVectorY = v;
      if (m_zVectorY > 1) m_zVectorY = 1;
      if (m_zVectorY < -1) m_zVectorY = -1;
    }
    updateDrawables();
    repaint();
  }

  public synchronized float getZVectorY() {
    return m_zVectorY;
  }

  public void setOrientation(int v) {
    boolean hz, vt;
    String s1, s2;
    synchronized(this) {
      // An unchanged orientation returns without relayout. Line flags and axis names swap so they
      // stay with the category and value roles. Limits and marks go back to auto because they
      // belonged to the other axis.
      if (m_orientation == v) return;
      m_orientation = v;
      /* swap grid lines */
      hz = m_grid.isDrawHorzLines();
      m_grid.setDrawHorzLines(m_grid.isDrawVertLines());
      m_grid.setDrawVertLines(hz);
      /* swap grid labels */
      s1 = m_grid.getAxisX().getName();
      s2 = m_grid.getAxisY().getName();
      m_grid.getAxisX().setName(s2);
      m_grid.getAxisY().setName(s1);
      /* reset axis limits */
      m_grid.getAxisX().setMinAuto(true);
      m_grid.getAxisY().setMinAuto(true);
      m_grid.getAxisX().setMaxAuto(true);
      m_grid.getAxisY().setMaxAuto(true);
      /* reset axis marks */
      m_grid.getAxisX().setMarksAuto(true);
      m_grid.getAxisY().setMarksAuto(true);
    }
    updateDrawables();
    repaint();
  }

  public synchronized int getOrientation() {
    return m_orientation;
  }

  public void setSeriesReversed(boolean v) {
    synchronized(this) {
      m_seriesReversed = v;
    }
    updateDrawables();
    repaint();
  }

  public synchronized boolean isSeriesReversed() {
    return m_seriesReversed;
  }

  public void setMode(int v) {
    synchronized(this) {
      m_mode = v;
    }
    updateDrawables();
    repaint();
  }

  public synchronized int getMode() {
    return m_mode;
  }

  /**
   * Get the data associated to bar at xy screen coordinates (if any).
   * @param p  point in screen coordinates
   * @return the data of the bar under the specified point
   */
  public BarData barDataFromPoint(Point p) {
    BarData d = null;
    BarData dd = null;
    DrawableCategory dc;
    for(Enumeration e = m_drawables.elements();
        e.hasMoreElements(); ) {
      dc = (DrawableCategory)e.nextElement();
      dd = dc.barDataFromPoint(p);
      // When several categories match, the one later in the list wins.
      if (dd != null) d = dd;
    }
    return d;
  }

  /**
   * This holds the value from the last updateAggregates call and is 0 before any call.
   */
  public float getMaxValue() {
    return m_maxValue;
  }

  public float getMinValue() {
    return m_minValue;
  }

  public float getMaxSum() {
    return m_maxSum;
  }

  public float getMinSum() {
    return m_minSum;
  }

  /**
   * A model must be set. An empty model leaves all four at 0. Sums start at 0, so maxSum is never
   * negative and minSum never positive. Example: values 3, -2, 5 give a positive sum of 8 and a
   * negative sum of -2. A zero value goes to the negative sum and does not change it.
   */
  public void updateAggregates() {
    boolean first = true;
    m_minValue = 0;
    m_maxValue = 0;
    m_maxSum = 0.0f;
    m_minSum = 0.0f;
    for (Enumeration ec=m_model.categories();
         ec.hasMoreElements(); ) {
      float sp = 0;
      float sn = 0;
      Series cat = (Series)ec.nextElement();
      for (Enumeration ed=cat.elements(); ed.hasMoreElements(); ) {
        BarData data = (BarData)ed.nextElement();
        float v = data.getValue();
        if (first) {
          m_minValue = v;
          m_maxValue = v;
          first = false;
        }
        else {
          if (v < m_minValue) {
            m_minValue = v;
          }
          if (v > m_maxValue) {
            m_maxValue = v;
          }
        }
        if (v > 0) sp += v;
        else       sn += v;
      }
      if (sp > m_maxSum) m_maxSum = sp;
      if (sn < m_minSum) m_minSum = sn;
    }
  }

}
