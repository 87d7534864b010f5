package com.obvora.chart.bubblechart;

import com.obvora.chart.ChartElement;
import com.obvora.chart.DefaultChartModel;
import com.obvora.chart.Series;

/**
 *  DefaultBubbleChartModel extends DefaultchartModel with bubble chart specifics.
 */
public class DefaultBubbleChartModel extends DefaultChartModel implements BubbleChartModel {

    /**
     * Creates a BubbleData for the given Series.
     * @param series The Series the ChartElement belongs to.
     */
    public ChartElement createChartElement(Series series) {
        // Every element is a DefaultBubbleData, which the BubbleData casts in BubbleChartView rely
        // on.
        return new DefaultBubbleData(this, series);
    }
    
}
