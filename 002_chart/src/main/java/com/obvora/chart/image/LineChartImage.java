/*
 * Wraps a line chart for rendering to an image, exposing its grid's two axes and passing axis
 * placement and grid-line settings to that grid, which is looked up once and cached.
 */
package com.obvora.chart.image;

import com.obvora.chart.Axis;
import com.obvora.chart.Chart;
import com.obvora.chart.Grid;
import com.obvora.chart.linechart.LineChart;
import com.obvora.chart.linechart.LineChartView;

public class LineChartImage extends ChartImage {

  /**
   * Set after the superclass has created the chart, so the cast applies to the LineChart's own
   * view.
   */
  private LineChartView m_chartView = (LineChartView)getChart().getChartView();
  private Grid m_grid = m_chartView.getGrid();

  protected Chart createChart() {
    return new LineChart();
  }

  public Axis getAxisX() {
    return m_grid.getAxisX();
  }

  public Axis getAxisY() {
    return m_grid.getAxisY();
  }

  public void setAxisXPosition(int pos) {
    m_grid.setAxisXPosition( pos);
  }

  public void setAxisYPosition(int pos) {
    m_grid.setAxisYPosition( pos);
  }

  public void setDrawHorzLines(boolean draw) {
    m_grid.setDrawHorzLines( draw);
  }

  public void setDrawVertLines(boolean draw) {
    m_grid.setDrawVertLines( draw);
  }

}
