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

  public Object fromPoint(Point pt) {
    LineChartView cv = (LineChartView)getChartView();
    Point ptt = translate( pt, cv);
    PointData pd = cv.pointDataFromPoint( ptt);
    if ( pd != null) {
      return pd;
    } else {
      return cv.lineFromPoint( ptt);
    }
  }

  public String tooltipFor(Object pckg) {
    if ( pckg instanceof PointData) {
      PointData pd = (PointData)pckg;
      return pd.getSeries().getLabel() + "\nPoint: (" + pd.getX() + ", " + pd.getY() + ")";
    } else if ( pckg instanceof Line) {
      return ((Line)pckg).getLabel();
    }
    return null;
  }

}
