package com.obvora.chart.barchart;

import com.obvora.chart.ChartElement;
import com.obvora.chart.Series;

/**
 * One bar: a float value plus the category series that holds it.
 */
public interface BarData extends ChartElement {

  /**
   * Get the value.
   * @return the value of this bar.
   */
  public float getValue();

  /**
   * Set the value of this bar.
   * @param v value assigned to this bar.
   */
  public void setValue(float v);

  /**
   * Get the category this data inserted into.
   * @return the containing series
   */
  public Series getCategory();

}
