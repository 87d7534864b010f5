package com.obvora.chart.barchart;

import com.obvora.chart.ChartModel;
import com.obvora.chart.DefaultElement;
import com.obvora.chart.ModelChangedEvent;
import com.obvora.chart.Series;

/**
 * A bar value that starts at zero. Its category is fixed at construction.
 */
public class DefaultBarData
               extends DefaultElement
               implements BarData {

  /* fields */
  private Series m_category;
  private float m_value;

  /* methods */

  /**
   * Constructor.
   * @param model pointer to the model.
   */
  public DefaultBarData(ChartModel model, Series series, Series category) {
    super(model, series);
    m_category = category;
    m_value = 0.0f;
  }


  // implementation of com.obvora.chart.barchart.BarData

  /**
   * Set the value of this bar.
   * @param v value assigned to this bar.
   */
  public void setValue(float v) {
    // Every call fires a VALUE change, even when the value is unchanged, so bulk updates notify
    // once per bar.
    m_value = v;
    getModel().fireModelChanged(new ModelChangedEvent(ChartModel.VALUE));
  }

  /**
   * Get the value.
   * @return the associated bar value.
   */
  public float getValue() {
    return m_value;
  }


  /**
   * Get the category this data inserted into.
   * @return the containing series
   */
  public Series getCategory() {
    return m_category;
  }

}
