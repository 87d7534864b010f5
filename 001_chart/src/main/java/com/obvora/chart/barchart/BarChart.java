package com.obvora.chart.barchart;

import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;
import com.obvora.chart.LegendView;

import java.awt.Point;

/**
 * A bar chart.
 * @see com.obvora.chart.Chart
 */
public class BarChart extends Chart
{
  /**
   * Create a new default bar chart model.
   * {@inheritDoc}
   * @return BarChartModel
   */
  public ChartModel createDefaultModel()
  {
    return new DefaultBarChartModel();
  }
  
  /**
   * Create a new bar chart view.
   * {@inheritDoc}
   * @return BarChartView
   */
  public ChartView createChartView()
  {
    return new BarChartView(this);
  }

  /**
   * Create a new legend view.
   * {@inheritDoc}
   * @return LegendView
   */
  public ChartView createLegendView()
  {
    return new LegendView(this);
  }
  
    /**
   * Finds the bar for point p on the screen.
   * {@inheritDoc}
   * @param p the screen point.
   * @return BarData the bar data object for point p.
   */
  public Object fromPoint(Point p)
  {
    // Only works while the chart view is a BarChartView, which createChartView supplies. Yields
    // null when no bar lies under p.
    return ((BarChartView)getChartView()).barDataFromPoint(p);
  }
  
  /**
   * Returns the bar data specific tooltip label.
   * {@inheritDoc}
   * @param obj the bar data object.
   * @return string the tootip string.
   */
  public String tooltipFor(Object obj)
  {  
    // Any object other than BarData gets no tooltip.
    if(obj instanceof BarData) {
      BarData barData = (BarData)obj;
      // String.valueOf turns a null series label into the text "null" instead of throwing. The
      // category label gets no such guard.
      return new StringBuffer(String.valueOf(barData.getSeries().getLabel())).
        append("\nCategory: ").append(barData.getCategory().getLabel()).
        append("\nValue: ").append(barData.getValue()).toString();
    }
    else
      return null;
  }
}
