package com.obvora.chart.linechart;

import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;

import java.awt.Point;

public class LineChart extends Chart {

  public ChartModel createDefaultModel() {
    return new DefaultLineChartModel();
  }

  public ChartView createChartView() {
    return new LineChartView( this);
  }

  public ChartView createLegendView() {
    return new LineLegendView( this);
  }

  /**
   * pt is first translated into the view's coordinates. Markers take priority: a point hit returns
   * its PointData, otherwise the segment under pt gives its Line, or null when nothing is hit.
   */
  public Object fromPoint(Point pt) {
    LineChartView cv = (LineChartView)getChartView();
    Point ptView = translate( pt, cv);
    PointData pd = cv.pointDataFromPoint( ptView);
    if ( pd != null) {
      return pd;
    } else {
      return cv.lineFromPoint( ptView);
    }
  }

  /**
   * Point tooltips put the series label and the coordinates on two lines; any other object gets
   * null.
   */
  public String tooltipFor(Object obj) {
    if ( obj instanceof PointData) {
      PointData pd = (PointData)obj;
      return pd.getSeries().getLabel() + "\nPoint: (" + pd.getX() + ", " + pd.getY() + ")";
    } else if ( obj instanceof Line) {
      return ((Line)obj).getLabel();
    }
    return null;
  }

}
