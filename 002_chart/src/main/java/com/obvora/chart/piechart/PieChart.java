/*
 * Pie chart type that supplies a DefaultPieChartModel, a PieChartView and a LegendView. Hit
 * testing asks the pie view which slice lies under a point, and tooltipFor turns a SliceData into
 * its series label and value.
 */
package com.obvora.chart.piechart;

import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;
import com.obvora.chart.LegendView;
import com.obvora.chart.Series;

import java.awt.Point;

public class PieChart extends Chart{

    /**
     * Creates default model of chart.
     */
    public ChartModel createDefaultModel(){
        return new DefaultPieChartModel();
    }

    /**
     * Creates default view of chart.
     */
    public ChartView createChartView(){
        return new PieChartView(this);
    }


    public ChartView createLegendView(){
        return new LegendView(this);
    }

    public Object fromPoint(Point p){
        return ((PieChartView)getChartView()).sliceDataFromPoint(p);
    }

    public String tooltipFor(Object o){
        // Any other object, null included, gets no tooltip.
        if(o instanceof SliceData){
            SliceData sd=(SliceData)o;
            Series s=sd.getSeries();
            return s.getLabel().trim()
                   + "\n" + "Value: " + sd.getValue();
        }
        return null;
    }
    
}
