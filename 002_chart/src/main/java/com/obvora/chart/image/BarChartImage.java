/*
 * Wraps a bar chart for rendering to an image, passing bar layout settings to the chart's
 * BarChartView and axis placement to its grid. The view and grid are looked up once when the
 * instance is built and then cached, so every setter acts on that same view.
 */
package com.obvora.chart.image;

import com.obvora.chart.Axis;
import com.obvora.chart.Chart;
import com.obvora.chart.Grid;
import com.obvora.chart.barchart.BarChart;
import com.obvora.chart.barchart.BarChartView;

public class BarChartImage extends ChartImage {

  /**
   * Runs after the ChartImage constructor, by which time the superclass has already created the
   * chart through createChart, so getChart returns the new BarChart here.
   */
  private BarChartView m_chartView = (BarChartView)getChart().getChartView();
  private Grid m_grid = m_chartView.getGrid();

  protected Chart createChart() {
    return new BarChart();
  }

  public void setMode(int mode) {
    m_chartView.setMode( mode);
  }

  public void setOrientation(int orientation) {
    m_chartView.setOrientation( orientation);
  }

  public void setBarGap(float rel) {
    m_chartView.setBarGap( rel);
  }

  public void setCategoryGap(float rel) {
    m_chartView.setCategoryGap( rel);
  }

  public void setSeriesReversed(boolean reversed) {
    m_chartView.setSeriesReversed( reversed);
  }

  public void setZVector(float x, float y) {
    m_chartView.setZVectorX( x);
    m_chartView.setZVectorY( y);
  }

  public Axis getValuesAxis() {
    return m_chartView.getAxisV();
  }

  public Axis getCategoriesAxis() {
    return m_chartView.getAxisU();
  }

  public void setAxisXPosition(int position) {
    m_grid.setAxisXPosition( position);
  }

  public void setAxisYPosition(int position) {
    m_grid.setAxisYPosition( position);
  }

}
