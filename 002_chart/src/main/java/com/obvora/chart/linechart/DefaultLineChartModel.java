/*
 * Line chart model whose series are DefaultLine objects and whose elements are DefaultPointData
 * points.
 */
package com.obvora.chart.linechart;

import com.obvora.chart.ChartElement;
import com.obvora.chart.DefaultChartModel;
import com.obvora.chart.Series;

public class DefaultLineChartModel extends DefaultChartModel implements LineChartModel {

  public ChartElement createChartElement(Series series) {
    return new DefaultPointData(this, series);
  }

  /**
   * Each new series takes the model's next color, so successive lines differ in color.
   */
  public Series createSeries() {
    Series series = new DefaultLine(this);
    series.setColor( nextColor());
    return series;
  }

}
