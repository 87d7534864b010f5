package com.obvora.chart.linechart;

import com.obvora.chart.ChartElement;

/**
 * Point with x and y in data units, mapped to the screen by the grid.
 */
public interface PointData extends ChartElement {

  public float getX();

  public void setX(float x);

  public float getY();

  public void setY(float y);

}
