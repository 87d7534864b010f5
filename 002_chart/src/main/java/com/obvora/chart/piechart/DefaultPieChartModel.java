package com.obvora.chart.piechart;

import com.obvora.chart.ChartElement;
import com.obvora.chart.DefaultChartModel;
import com.obvora.chart.Series;

public class DefaultPieChartModel extends DefaultChartModel implements PieChartModel{

    /**
     * Creates an ChartElement used in this Chart model.
     */
    public ChartElement createChartElement(Series parentSeries){
        // Every element created for a pie model is a DefaultSliceData, which the view casts to
        // SliceData when it reads a series.
        return new DefaultSliceData(this,parentSeries);
    }

}
