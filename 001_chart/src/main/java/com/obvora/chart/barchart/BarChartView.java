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
 * The view part of the bar chart MVC.
 * @see com.obvora.chart.ChartView
 */
public class BarChartView extends ChartView
{
  /**
   * Create a new bar chart view.
   */
  public BarChartView(Chart owner)
  {
    // The m_grid field initializer runs after super(owner) returns, so the grid exists before the
    // statements below use it.
    super(owner);

    m_grid.getAxisX().setZeroInRange(true);
    m_grid.getAxisY().setZeroInRange(true);
    m_grid.setDrawHorzLines(true);
    m_drawables = new Vector();
    m_categoryGap = 0.4f;
    m_barGap = 0.2f;
    m_zVectorX = 0.3f;
    m_zVectorY = -0.3f;
    m_seriesReversed = false;
    m_orientation = HORIZONTAL;
    m_mode = NORMAL;
    // While no model is set, updateDrawables does nothing and paint draws only the grid.
    m_model = null;
  }

  private Grid m_grid = new Grid(this);
  private Vector m_drawables;
  private BarChartModel m_model;
  private float m_categoryGap;
  private float m_barGap;
  private float m_zVectorX;
  private float m_zVectorY;
  private boolean m_seriesReversed;

  /**
   * Horizontal bars.
   */
  public static final int HORIZONTAL = 0;
  /**
   * Vertical bars.
   */
  public static final int VERTICAL = 1;
  private int m_orientation;

  /**
   * Different bars are drawn on by another.
   */
  public static final int NORMAL = 0;
  /**
   * Different bar series are stacked upon each other.
   */
  public static final int STACKED = 1;
  private int m_mode;
  private float m_minValue;
  private float m_maxValue;
  private float m_maxSum;
  private float m_minSum;

  /**
   * Called from the parent to paint on the canvas.
   * @see com.obvora.chart.ChartView
   */
  public void paint(Graphics g)
  {
    Font font = getFont();
    if(font == null)
      return;
    g.setFont(font);

    // The grid is painted first so the bars land on top of it. Drawables paint in list order.
    m_grid.paint(g);

    for(Enumeration e = m_drawables.elements(); e.hasMoreElements();)
      ((DepthOrderedDrawable)e.nextElement()).paint(g);
  }

// Scaling

  /**
   * Returns the category axis.
   * @{inheritDoc}
   */
  public Axis getAxisU()
  {
    // Axis U holds the categories and axis V the values. HORIZONTAL puts categories on X. Any
    // orientation other than HORIZONTAL is treated as VERTICAL.
    if(getOrientation() == HORIZONTAL)
      return m_grid.getAxisX();
    else
      return m_grid.getAxisY();
  }

  /**
   * Returns the value axis.
   * @{inheritDoc}
   */
  public Axis getAxisV()
  {
    if(getOrientation() == HORIZONTAL)
      return m_grid.getAxisY();
    else
      return m_grid.getAxisX();
  }

  /**
   * {@inheritDoc}
   */
  public Point getXYPoint(Point uv)
  {
    // uv is relative to the grid rect's corner. A reversed axis counts from the far edge. Example:
    // grid x=10, width=100, u=30 gives x=40, or 80 if X is reversed.
    if(uv == null)
      return null;

    Rectangle r = m_grid.getGridRect();

    Point xy;
    if(getOrientation() == HORIZONTAL)
      xy = new Point(uv.x, uv.y);
    else
      xy = new Point(uv.y, uv.x);
    xy.x = (m_grid.getAxisX().isReversed() ? 
      r.x + r.width - xy.x : r.x + xy.x);
    xy.y = (m_grid.getAxisY().isReversed() ?
      r.y + r.height - xy.y : r.y + xy.y);

    return xy;
  }

  /**
   * {@inheritDoc}
   */
  public Rectangle getXYRect(Rectangle uv)
  {
    if(uv == null)
      return null;

    Point a = getXYPoint(new Point(uv.x, uv.y));
    Point b = getXYPoint(new Point(uv.x + uv.width, uv.y + uv.height));

    // A reversed axis can swap the corners, so min and abs keep width and height non-negative.
    Rectangle xy = new Rectangle();
    xy.x = Math.min(a.x, b.x);
    xy.y = Math.min(a.y, b.y);
    xy.width = Math.abs(a.x - b.x);
    xy.height = Math.abs(a.y - b.y);
    return xy;
  }

  /**
   * {@inheritDoc}
   */
  public Point getUVVector(Point xyVector)
  {
    // A vector has no origin, so only the signs flip before the swap. There is no offset as in
    // getXYPoint.
    int x,y;
    x = (m_grid.getAxisX().isReversed() ? -xyVector.x : xyVector.x);
    y = (m_grid.getAxisY().isReversed() ? -xyVector.y : xyVector.y);

    if(getOrientation() == HORIZONTAL)
      return new Point(x, y);
    else
      return new Point(y, x);
  }

  /**
   * {@inheritDoc}
   */
  public void toXY(LabelHelper helper)
  {
    if(helper == null)
      return;

    Point pos = helper.getPos();
    pos = getXYPoint(pos);
    helper.setPos(pos.x, pos.y);

    // TOP and BOTTOM mean the far and near side along the value axis. When values run along X,
    // they become RIGHT/LEFT (or LEFT/RIGHT if X is reversed), and the label is centered
    // vertically.
    if(getOrientation() == HORIZONTAL) {
      if(m_grid.getAxisY().isReversed()) {
        if(helper.getVertAlignment() == LabelHelper.TOP) {
	  helper.setVertAlignment(LabelHelper.BOTTOM);
	}
	else if(helper.getVertAlignment() == LabelHelper.BOTTOM) {
	  helper.setVertAlignment(LabelHelper.TOP);
	}
      }
    }
    else {
      if(m_grid.getAxisX().isReversed()) {
        if(helper.getVertAlignment() == LabelHelper.TOP) {
	  helper.setHorzAlignment(LabelHelper.RIGHT);
	}
	else if(helper.getVertAlignment() == LabelHelper.BOTTOM) {
	  helper.setHorzAlignment(LabelHelper.LEFT);
	}
      }
      else {
        if(helper.getVertAlignment() == LabelHelper.TOP) {
	  helper.setHorzAlignment(LabelHelper.LEFT);
	}
	else if(helper.getVertAlignment() == LabelHelper.BOTTOM) {
	  helper.setHorzAlignment(LabelHelper.RIGHT);
	}
      }
      helper.setVertAlignment(LabelHelper.CENTER);
    }
  }

  /**
   * {@inheritDoc}
   */
  public int getPos(float v)
  {
    // Gives the pixel distance of value v from the grid edge where the value axis starts. It is
    // measured from the far edge when that axis is reversed.
    Rectangle r = m_grid.getGridRect();

    int pos;
    if(getOrientation() == HORIZONTAL) {
      if(m_grid.getAxisY().isReversed())
        pos = (r.y + r.height) - m_grid.getY(v);
      else
        pos = m_grid.getY(v) - r.y;
    }
    else {
      if(m_grid.getAxisX().isReversed())
        pos = (r.x + r.width) - m_grid.getX(v);
      else
        pos = m_grid.getX(v) - r.x;
    }

    return pos;
  }

  /**
   * Calculates a rectangle for each data series and category.
   * @param uvRect the hosting rectangle of the rectangle array.
   * @param n the number of bars per axis value.
   * @param gap the gap between each bar.
   * @param reverse true to lay out the rectangles from right to left.
   * @return Rectangle[] the resulting rectangle array.
   */
  Rectangle[] getRectangles(
    Rectangle uvRect, int n, float gap, boolean reverse)
  {
    Rectangle[] rectangles = new Rectangle[n];

    // Each of the n slots gets l pixels, and the bar is centered in it with width l*(1-gap).
    // Example: width 100, n=4, gap 0.4 gives l=25, b=15, bars at x=5,30,55,80. With n=0 the array
    // is empty and the loop never runs.
    float l = (float)uvRect.width / n;
    float b = l * (1.0f - gap);

    float x,xd;
    if(reverse) {
      x = uvRect.x + uvRect.width - l + (l - b) / 2.0f;
      xd = -l;
    }
    else {
      x = uvRect.x + (l - b) / 2.0f;
      xd = l;
    }

    for(int i = 0; i < n; i++, x += xd) {
      rectangles[i] = new Rectangle((int)x, uvRect.y, (int)b, uvRect.height);
    }

    return rectangles;
  }

  public Grid getGrid()
  {
    return m_grid;
  }

  /**
   * Updates all the drawable elements in the view.
   * Best call this if you set a new model,
   * change some parameters (such as the category or the bar gaps,
   * the z vector or the orientation), or
   * resize the view.
   */
  public void updateDrawables()
  {
    if(m_model == null)
      return;

    Font font = getFont();
    if(font == null)
      return;

    try {
      FontMetrics fm = m_chart.getFontMetrics(font);

    // Grid.
      Dimension dim = size();
      // The z vector scales with the shorter side. Example: s=400 and the defaults ±0.3 give
      // (12,-12).
      int s = Math.min(dim.width, dim.height);
      Point p = new Point(
        (int)(s * m_zVectorX / 10.0f), (int)(s * m_zVectorY / 10.0f));
      m_grid.setZVector(p);
      m_grid.setLabelGap(fm.getAscent() / 2);

      // Axes are set up before the grid is fitted, and the grid rect below is read only after
      // fitting.
      updateAxes(fm);

      if(isAutoScaleToFit())
        m_grid.resizeToFit(fm);

    // Bar series.
      Vector drawables = new Vector();
      float d = 0;
      // The sign of the depth step follows the u-direction of the projected z vector. This keeps
      // depth order matched to which categories the projection puts behind others.
      float dd = (getUVVector(m_grid.getZVector()).x > 0 ? -1 : 1);
      // catRect is in uv space at (0,0), with width along the category axis, so the grid
      // dimensions swap for VERTICAL.
      Rectangle catRect = new Rectangle();
      if(getOrientation() == HORIZONTAL) {
        catRect.width = m_grid.getGridRect().width;
        catRect.height = m_grid.getGridRect().height;
      }
      else {
        catRect.width = m_grid.getGridRect().height;
        catRect.height = m_grid.getGridRect().width;
      }

      int n = m_model.getCategoriesSize();
      Rectangle catRects[] = getRectangles(
        catRect, n, getCategoryGap(), false);

      Enumeration e = m_model.categories();

      // The loop trusts getCategoriesSize to match the enumeration. A shorter enumeration throws,
      // which is caught below.
      for(int i = 0; i < n; i++,d += dd) {
	Series series = (Series)e.nextElement();

	DrawableCategory drawableCategory =
          new DrawableCategory(this, series);
        drawableCategory.m_rect = catRects[i];
        drawableCategory.m_depth = d;
	drawableCategory.updateDrawables();
	drawableCategory.insertInto(drawables);
      }
      // The list is built locally and swapped in only at the end. Any exception leaves the
      // previous drawables in place, so paint never sees a partial list.
      m_drawables = drawables;
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void updateAxes(FontMetrics fm)
  {
    Axis axisU = getAxisU();
    int n = m_model.getCategoriesSize();
    AxisMark axisUMarks[] = new AxisMark[n];
    Enumeration e = m_model.categories();
    for(int i = 0; i < n; i++) {
      Series cat = (Series)e.nextElement();
      // Marks sit at i+0.5, the center of each unit slot on the 0..n axis. Example: n=3 gives 0.5,
      // 1.5, 2.5.
      axisUMarks[i] = new AxisMark(i + 0.5f, cat.getLabel());
    }
    axisU.setMin(0.0f);
    axisU.setMax(n);
    axisU.setMarks(axisUMarks);

    Axis axisV = getAxisV();
    if(getMode() == NORMAL) {
      // The ranges come from the last updateAggregates call. updateDrawables does not refresh
      // them.
      axisV.setDataRange(getMinValue(), getMaxValue());

      if(isLabelsVisible()) {
        LabelHelper helper = new LabelHelper();
        e = m_model.categories();
        while(e.hasMoreElements()) {
          Series cat = (Series)e.nextElement();
          Enumeration e2 = cat.elements();
          while(e2.hasMoreElements()) {
            BarData data = (BarData)e2.nextElement();
	    float v = data.getValue();
            // Labels for values outside the axis range add no constraint.
            if(v < axisV.getMin() || v > axisV.getMax())
	      continue;
	    helper.setText(data.getLabel());
	    Dimension size = helper.getSize(fm);
	    int o = (getOrientation() == HORIZONTAL ? size.height : size.width) +
	      m_grid.getLabelGap();
            // Negative bars put their label on the opposite side, and a reversed axis flips it
            // again.
            if(v < 0)
	      o = -o;
            if(axisV.isReversed())
	      o = -o;
            float pos = axisV.getPos(v);
            if(getOrientation() == HORIZONTAL) {
              m_grid.addYConstraint(pos, o, 0.1f, getBarGap() / 2.0f);
            }
            else {
              m_grid.addXConstraint(pos, o, 0.1f, getBarGap() / 2.0f);
            }
          }
        }
      }
    }
    else if(getMode() == STACKED) {
      // STACKED adds no label constraints. Mode values other than NORMAL or STACKED leave the
      // value axis range untouched.
      axisV.setDataRange(getMinSum(), getMaxSum());
    }
  }

// Access

  /**
   * {@inheritDoc}
   * @throws IllegalArgumentException
   *   if the model is not of type
   *   BarChartModel.
   */
  public synchronized void setModel(ChartModel model) 
    throws IllegalArgumentException
  {
    // A null model also fails this check. Setting a model neither recomputes aggregates nor
    // rebuilds drawables; callers do that.
    if(!(model instanceof BarChartModel))
      throw new IllegalArgumentException(
        "com.obvora.chart.barchart.BarChartModel expected.");

    m_model = (BarChartModel)model;
  }

  /**
   * {@inheritDoc}
   */
  public synchronized BarChartModel getModel()
  {
    return m_model;
  }

  /**
   * Sets the distance between bars of different axis values.
   * @param categoryGap the new value range (0-1).
   * @see BarChartView#setBarGap
   * @see BarChartView#getCategoryGap
   */
  public void setCategoryGap(float categoryGap)
  {
    // Only the write is under the lock. The rebuild and repaint run outside it.
    synchronized(this) {
      m_categoryGap = categoryGap;
    }
    updateDrawables();
    repaint();
  }

  /**
   * Returns the category gap.
   * @return float the category gap (0 - 1).
   * @see BarChartView#setCategoryGap
   */
  public synchronized float getCategoryGap()
  {
    return m_categoryGap;
  }

  /**
   * Sets the distance between bars of single axis value.
   * @param barGap the new value range (0-1).
   * @see BarChartView#setCategoryGap
   * @see BarChartView#getBarGap
   */
  public void setBarGap(float barGap)
  {
    synchronized(this) {
      m_barGap = barGap;
    }
    updateDrawables();
    repaint();
  }

  /**
   * Returns the bargap.
   * @return float the bar gap.
   * @see BarChartView#setBarGap
   */
  public synchronized float getBarGap()
  {
    return m_barGap;
  }

  /**
   * Sets the x component of the z vector,
   * which controls the projection.
   * @param zVectorX the new x component (-1 to +1).
   * @see BarChartView#setZVectorY
   * @see BarChartView#getZVectorX
   */
  public void setZVectorX(float zVectorX)
  {
    synchronized(this) {
      m_zVectorX = zVectorX;
      // Out-of-range input is clamped, e.g. 1.5 becomes 1.
      if(m_zVectorX > 1)
        m_zVectorX = 1;
      if(m_zVectorX < -1)
	m_zVectorX = -1;
    }
    updateDrawables();
    repaint();
  }

  /**
   * Returns the x component of the z vector.
   * @return float the x component of the z vector (-1 to +1).
   * @see BarChartView#getZVectorY
   * @see BarChartView#setZVectorX
   */
  public synchronized float getZVectorX()
  {
    return m_zVectorX;
  }

  /**
   * Sets the y component of the z vector,
   * which controls the projection.
   * @param zVectorY the new y component (-1 to +1).
   * @see BarChartView#setZVectorX
   * @see BarChartView#getZVectorY
   */
  public void setZVectorY(float zVectorY)
  {
    synchronized(this) {
      m_zVectorY = zVectorY;
      if(m_zVectorY > 1)
        m_zVectorY = 1;
      if(m_zVectorY < -1)
	m_zVectorY = -1;
    }
    updateDrawables();
    repaint();
  }

  /**
   * Returns the y component of the z vector.
   * @return float the y component of the z vector (-1 to +1).
   * @see BarChartView#getZVectorX
   * @see BarChartView#setZVectorY
   */
  public synchronized float getZVectorY()
  {
    return m_zVectorY;
  }

  /**
   * Sets the bar orientation.
   * @param orientation the new bar orientation.
   *   Valid values are BarChartView.HORIZONTAL and
   *   BarChartView.VERTICAL.
   * @see BarChartView#getOrientation
   */
  public void setOrientation(int orientation)
  {
    synchronized(this) {
      // An unchanged orientation returns early and skips the rebuild.
      if(m_orientation == orientation)
        return;

      m_orientation = orientation;

      // Grid lines and axis names are swapped so they stay with the category and value roles as
      // those move between X and Y.
      boolean b = m_grid.isDrawHorzLines();
      m_grid.setDrawHorzLines(m_grid.isDrawVertLines());
      m_grid.setDrawVertLines(b);
      String s = m_grid.getAxisX().getName();
      String t = m_grid.getAxisY().getName();
      m_grid.getAxisX().setName(t);
      m_grid.getAxisY().setName(s);

      // All limits and marks go back to auto, because values set for one axis's former role would
      // be wrong in the new one.
      m_grid.getAxisX().setMinAuto(true);
      m_grid.getAxisY().setMinAuto(true);
      m_grid.getAxisX().setMaxAuto(true);
      m_grid.getAxisY().setMaxAuto(true);
      m_grid.getAxisX().setMarksAuto(true);
      m_grid.getAxisY().setMarksAuto(true);
    }

    updateDrawables();
    repaint();
  }

  /**
   * Gets the bar orientation.
   * @return int the orientation.
   *   Valid values are BarChartView.HORIZONTAL and
   *   BarChartView.VERTICAL.
   * @see BarChartView#setOrientation
   */
  public synchronized int getOrientation()
  {
    return m_orientation;
  }

  /**
   * Specifies if the different bar series are drawn
   * in reverse order.
   * @param reversed the new reversed flag.
   * @see BarChartView#isSeriesReversed
   */
  public void setSeriesReversed(boolean reversed)
  {
    synchronized(this) {
      m_seriesReversed = reversed;
    }
    updateDrawables();
    repaint();
  }

  /**
   * Test if the different bar series are drawn
   * in reverse order.
   * @return boolean true if the series are drawn in reverse order,
   *   and false otherwise.
   * @see BarChartView#setSeriesReversed
   */
  public synchronized boolean isSeriesReversed()
  {
    return m_seriesReversed;
  }

  /**
   * Sets the bar mode.
   * @param mode the new bar mode.
   *   Valid values are BarChartView.NORMAL and
   *   BarChartView.STACKED.
   * @see BarChartView#getMode
   */
  public void setMode(int mode)
  {
    synchronized(this) {
      // The value is not validated.
      m_mode = mode;
    }
    updateDrawables();
    repaint();
  }

  /**
   * Returns the bar mode.
   * @return int the mode.
   *   Valid values are BarChartView.NORMAL and
   *   BarChartView.STACKED.
   * @see BarChartView#setMode
   */
  public synchronized int getMode()
  {
    return m_mode;
  }

// Accessing

  public BarData barDataFromPoint(Point p)
  {
    BarData val = null;
    for(Enumeration e = m_drawables.elements();
        e.hasMoreElements();) {
      BarData barData = ((DrawableCategory)e.nextElement()).
        barDataFromPoint(p);
      // Later drawables paint later, so the last hit is the bar drawn on top.
      if(barData != null)
        val = barData;
    }
    return val;
  }

  /**
   * The maximum value.
   * @return float the maximum value in the series.
   */
  public float getMaxValue()
  {
    return m_maxValue;
  }

  /**
   * The minimum value.
   * @return float the minimum value in the series.
   */
  public float getMinValue()
  {
    return m_minValue;
  }

  /**
   * The maximum sum.
   * @return float the maximum sum in the series.
   */
  public float getMaxSum()
  {
    return m_maxSum;
  }

  /**
   * The minimum sum.
   * @return float the minimum sum in the series.
   */
  public float getMinSum()
  {
    return m_minSum;
  }

// Updating

  /**
   * Updates the minimum and maximum values.
   * Note: This can only be called after a valid model
   * has been set.
   */
  public void updateAggregates()
  {
    // With no bars at all, every aggregate stays 0.
    boolean first = true;
    m_minValue = 0;
    m_maxValue = 0;
    m_maxSum = 0;
    m_minSum = 0;

    // Throws if no model has been set.
    for(Enumeration e = m_model.categories();
        e.hasMoreElements();) {
      // Positive and negative values are summed separately per category, and the sums start at 0.
      // So m_maxSum is never below 0 and m_minSum never above 0. Example: 3, -2, 5 gives 8 and -2.
      float sumPos = 0;
      float sumNeg = 0;
      for (Enumeration s = ((Series)e.nextElement()).elements();
	  s.hasMoreElements();) {
        float v = ((BarData)s.nextElement()).getValue();
	if(first) {
	  first = false;
	  m_minValue = v;
	  m_maxValue = v;
	}
	else {
	  if(v < m_minValue)
	    m_minValue = v;
	  if(v > m_maxValue)
	    m_maxValue = v;
	}
	if(v > 0)
	  sumPos += v;
	else
	  sumNeg += v;
      }
      if(sumPos > m_maxSum)
        m_maxSum = sumPos;
      if(sumNeg < m_minSum)
        m_minSum = sumNeg;
    }
  }
}
