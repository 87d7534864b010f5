/*
 * Mutable line chart point with x and y both starting at 0. Each setter stores its value and then
 * fires a VALUE change event on the owning model.
 */
package com.obvora.chart.linechart;

import com.obvora.chart.ChartModel;
import com.obvora.chart.DefaultElement;
import com.obvora.chart.ModelChangedEvent;
import com.obvora.chart.Series;

public class DefaultPointData extends DefaultElement
	implements PointData
{
	private float x;
	private float y;

	public DefaultPointData(ChartModel m, Series s)
	{
		super(m, s);

		x = 0;
		y = 0;
	}

	public float getX()
	{
		return x;
	}

	public void setX(float nx)
	{
		x = nx;
		getModel().fireModelChanged(new ModelChangedEvent(ChartModel.VALUE));
	}

	public float getY()
	{
		return y;
	}

	public void setY(float ny)
	{
		y = ny;
		getModel().fireModelChanged(new ModelChangedEvent(ChartModel.VALUE));
	}
}
