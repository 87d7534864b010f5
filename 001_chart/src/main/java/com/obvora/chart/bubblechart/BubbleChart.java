/*
 * Bubble chart component that creates a bubble model, a bubble view and a plain legend view. It
 * turns a mouse point into the bubble under it, and turns a bubble into tooltip text.
 */
package com.obvora.chart.bubblechart;

import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;
import com.obvora.chart.LegendView;

import java.awt.Point;

public class BubbleChart extends Chart
{
	public ChartModel createDefaultModel()
	{
		return new DefaultBubbleChartModel();
	}

	public ChartView createChartView()
	{
		return new BubbleChartView(this);
	}

	public ChartView createLegendView()
	{
		return new LegendView(this);
	}

	public Object fromPoint(Point p)
	{
		BubbleChartView cv = (BubbleChartView)getChartView();
		// The point is translated into the view's coordinates, then hit-tested against the bubbles
		// built by the last updateDrawables; null means no bubble covers it.
		return cv.bubbleDataFromPoint(translate(p, cv));
	}

	public String tooltipFor(Object o)
	{
		if (o instanceof BubbleData)
		{
			BubbleData bd = (BubbleData)o;
			return (new StringBuffer(String.valueOf(bd.getSeries().getLabel()))).append("\nValue: ").append(bd.getValue()).append("\nPoint: (").append(bd.getX()).append(", ").append(bd.getY()).append(")").toString();
		}
		return null;
	}
}
