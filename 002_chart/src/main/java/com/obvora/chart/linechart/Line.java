package com.obvora.chart.linechart;

import com.obvora.chart.Series;

public interface Line extends Series {

  /**
   * No marker is drawn for this style.
   */
  public static final int NONE = 0;
  public static final int CIRCLE = 1;
  public static final int SQUARE = 2;
  public static final int TRIANGLE = 3;

  public int getStyle();

  public void setStyle(int style);

}
