/*
 * Pie model type that adds the EXPLODED kind of model-changed event.
 */
package com.obvora.chart.piechart;

import com.obvora.chart.ChartModel;

public interface PieChartModel extends ChartModel{
    /**
     * ModelChangedEvent argument.Value-exploded flag.
     */
    public static final int EXPLODED=16;
}
