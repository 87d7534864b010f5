/*
 * Line chart model type; STYLE is the change flag fired when a line's marker style changes.
 */
package com.obvora.chart.linechart;

import com.obvora.chart.ChartModel;

public interface LineChartModel extends ChartModel {

  public static final int STYLE = 0x00010;

}
