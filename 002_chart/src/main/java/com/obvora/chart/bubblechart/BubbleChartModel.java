package com.obvora.chart.bubblechart;

import com.obvora.chart.ChartModel;

/**
 *  BubbleChartModel extends ChartModel with bubble chart specifics.
 */
public interface BubbleChartModel extends ChartModel {

}
