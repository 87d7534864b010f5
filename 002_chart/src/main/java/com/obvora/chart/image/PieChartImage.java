/*
 * Wraps a pie chart for rendering to an image, passing pie shape settings to its PieChartView,
 * which is cached when the instance is built.
 */
package com.obvora.chart.image;

import com.obvora.chart.Chart;
import com.obvora.chart.piechart.PieChart;
import com.obvora.chart.piechart.PieChartView;

public class PieChartImage extends ChartImage {

  private PieChartView m_chartView = (PieChartView)getChart().getChartView();

  /**
   * The field above is already set when this body runs, so precision starts at 0.2 for every
   * instance until setPrecision changes it.
   */
  public PieChartImage() {
    m_chartView.setPrecision( 0.2f);
  }

  protected Chart createChart() {
    return new PieChart();
  }

  public void setPrecision(float p) {
    m_chartView.setPrecision( p);
  }

  public void setDirection(float a) {
    m_chartView.setDirection( a);
  }

  public void setChartRatio(float r) {
    m_chartView.setChartRatio( r);
  }

  public void setHeightRatio(float r) {
    m_chartView.setHeightRatio( r);
  }

  public void setExplodeRatio(float r) {
    m_chartView.setExplodeRatio( r);
  }

  public void setLabelsRatio(float r) {
    m_chartView.setLabelsRatio( r);
  }

}
