/*
 * Line series that keeps a marker style, starting at NONE, and fires a STYLE change on its model.
 */
package com.obvora.chart.linechart;

import com.obvora.chart.DefaultSeries;
import com.obvora.chart.ModelChangedEvent;

public class DefaultLine extends DefaultSeries implements Line{

  private int m_style = NONE;

  public DefaultLine(DefaultLineChartModel model) {
    super( model);
  }

  public int getStyle() {
    return m_style;
  }

  /**
   * Fires the STYLE event on every call, even when the style is unchanged.
   */
  public void setStyle(int style) {
    m_style = style;
    getModel().fireModelChanged( new ModelChangedEvent( LineChartModel.STYLE));
  }

}
