/*
 * Line chart component that supplies a line model, line view and line legend view. It maps a mouse
 * point to a data point, or else to a line, and gives tooltip text for either.
 */
package com.obvora.chart.linechart;

import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;

import java.awt.Point;

public class LineChart extends Chart
{
	public ChartModel createDefaultModel()
	{
		return new DefaultLineChartModel();
	}

	public ChartView createChartView()
	{
		return new LineChartView(this);
	}

	public ChartView createLegendView()
	{
		return new LineLegendView(this);
	}

	public Object fromPoint(Point p)
	{
		LineChartView lv = (LineChartView)getChartView();
		p = translate(p, lv);
		// A data point takes priority. The same translated point is tried against lines only when
		// no point matches.
		PointData pd = lv.pointDataFromPoint(p);
		if (pd != null)
			return pd;
		else
			return lv.lineFromPoint(p);
	}

	public String tooltipFor(Object o)
	{
		if (o instanceof PointData)
		{
			PointData pd = (PointData)o;
			return (new StringBuffer(String.valueOf(pd.getSeries().getLabel()))).append("\nPoint: (").append(pd.getX()).append(", ").append(pd.getY()).append(")").toString();
		}
		if (o instanceof Line)
		{
			Line line = (Line)o;
			return line.getLabel();
		}
		return null;
	}
}
