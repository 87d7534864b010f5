/*
 * Mutable bubble element holding x, y and a size value, each starting at 0. Every setter stores
 * the value and then fires a VALUE change event on the owning model.
 */
package com.obvora.chart.bubblechart;

import com.obvora.chart.ChartModel;
import com.obvora.chart.DefaultElement;
import com.obvora.chart.ModelChangedEvent;
import com.obvora.chart.Series;

public class DefaultBubbleData extends DefaultElement
implements BubbleData
{
	private float x;
	private float y;
	private float m_value;

	public DefaultBubbleData(ChartModel m, Series s)
	{
		super(m, s);

		x = 0;
		y = 0;
		m_value = 0;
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

	public float getValue()
	{
		return m_value;
	}

	public void setValue(float nvalue)
	{
		// Negative sizes are clamped, so -3 is stored as 0.
		m_value = nvalue < 0 ? 0 : nvalue;
		getModel().fireModelChanged(new ModelChangedEvent(ChartModel.VALUE));
	}
}
