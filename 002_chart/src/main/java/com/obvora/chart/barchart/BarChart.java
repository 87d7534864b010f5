package com.obvora.chart.barchart;

import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;
import com.obvora.chart.LegendView;

import java.awt.Point;

/**
 * This class represents a bar chart. A bar
 * chart is made of one or more vertical bars
 * grouped in categories. Each bar corresponds
 * to an element in a data series.
 * @see com.obvora.chart.ChartModel ChartModel
 */
public class BarChart extends Chart
{
    public ChartModel createDefaultModel()
    {
        return new DefaultBarChartModel();
    }

    public ChartView createChartView()
    {
        return new BarChartView(this);
    }

    public ChartView createLegendView()
    {
        return new LegendView(this);
    }
    
	public Object fromPoint(Point point)
	{
		// This relies on createChartView returning a BarChartView. Any other view fails the cast.
		return ((BarChartView)getChartView()).barDataFromPoint(point);
	}
	
	public String tooltipFor(Object object)
	{
		// Anything that is not BarData, including null, gets no tooltip. The three lines are
		// separated by '\n'.
		if (object instanceof BarData) {
			BarData barData = (BarData)object;
			return barData.getSeries().getLabel()+"\n"+
				"Category: "+barData.getCategory().getLabel()+"\n"+
				"Value: "+barData.getValue();
		}
		return null;
	}
}
