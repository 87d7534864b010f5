package com.obvora.chart.piechart;

import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;
import com.obvora.chart.LegendView;
import com.obvora.chart.Series;

import java.awt.Point;

public class PieChart
    extends Chart
{

    //////////////////////////////////////////////////////////////////
    // Create methods.
    //////////////////////////////////////////////////////////////////

    public ChartModel createDefaultModel()
    {
        return new DefaultPieChartModel();
    }

    public ChartView createChartView()
    {
        return new PieChartView(this);
    }

    public ChartView createLegendView()
    {
        return new LegendView(this);
    }
    
    //////////////////////////////////////////////////////////////////
    // ChartElement information
    //////////////////////////////////////////////////////////////////
    // Returns an object that contains the point p on chart.
    public Object fromPoint(Point p)
    {
        // return the slicedata that contains this point.
        return ((PieChartView) getChartView()).sliceDataFromPoint(p);
    }
    
    // Returns a tooltip for object
    public String tooltipFor(Object o)
    {
        // the method supports a SliceData parameter.
        if (o instanceof SliceData) {
            // This may return null when no slice contains the point.
            SliceData data = (SliceData) o;
            Series series = data.getSeries();
        
            // The tooltip is the trimmed series label, a newline, then the value, e.g.
            // "Sales\nValue: 12.5".
            return new StringBuffer(series.getLabel().trim()).append("\n").append("Value: ").append(String.valueOf(data.getValue())).toString();
        }

        // Any object other than a SliceData, including null, gets no tooltip.
        return null;
    }

}
