/*
 * Connects bubble data to the shared Chart framework: it supplies the default bubble model, view
 * and legend, and maps screen points to bubble data and tooltip text. fromPoint converts the point
 * for the chart view, then asks BubbleChartView which bubble lies under it.
 */
package com.obvora.chart.bubblechart;

import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;
import com.obvora.chart.LegendView;

import java.awt.Point;

/**
* The BubbleChart class represents a bubble chart.
*/
public class BubbleChart extends Chart {
    public ChartModel createDefaultModel() {
        return new DefaultBubbleChartModel();
    }
    
    public ChartView createChartView() {
        return new BubbleChartView(this);
    }
    
    public ChartView createLegendView() {
        return new LegendView(this);
    }
    
    public Object fromPoint(Point pt) {
        return ((BubbleChartView)getChartView()).bubbleDataFromPoint(translate(pt, getChartView()));
    }
    
    public String tooltipFor(Object obj) {
        // Null and non-bubble objects get no tooltip.
        if (obj instanceof BubbleData) {
            BubbleData data = (BubbleData)obj;
            return data.getSeries().getLabel() +
                "\nValue: " + data.getValue() +
                "\nPoint: (" + data.getX() + ", " + data.getY() + ")";
        } else {
            return null;
        }
    }
}
