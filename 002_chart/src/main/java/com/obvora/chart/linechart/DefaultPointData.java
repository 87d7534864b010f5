/*
 * Chart element holding a point's x and y coordinates, both 0 until set.
 */
package com.obvora.chart.linechart;

import com.obvora.chart.ChartModel;
import com.obvora.chart.DefaultElement;
import com.obvora.chart.ModelChangedEvent;
import com.obvora.chart.Series;

public class DefaultPointData extends DefaultElement implements PointData {

  private float m_x = 0;
  private float m_y = 0;

  public DefaultPointData(ChartModel model, Series series) {
    super( model, series);
  }

  public float getX() {
    return m_x;
  }

  /**
   * Each setter fires its own VALUE event, so moving a point with setX and then setY notifies
   * listeners twice.
   */
  public void setX(float x) {
    m_x = x;
    getModel().fireModelChanged( new ModelChangedEvent( ChartModel.VALUE));
  }

  public float getY() {
    return m_y;
  }

  public void setY(float y) {
    m_y = y;
    getModel().fireModelChanged( new ModelChangedEvent( ChartModel.VALUE));
  }

}
