/*
 * Line series with a marker style that starts as NONE. setStyle stores the style and fires a STYLE
 * change event on the owning model.
 */
package com.obvora.chart.linechart;

import com.obvora.chart.DefaultSeries;
import com.obvora.chart.ModelChangedEvent;

public class DefaultLine extends DefaultSeries
	implements Line
{
	private int m_style;

	public DefaultLine(DefaultLineChartModel m)
	{
		super(m);

		m_style = NONE;
	}

	public int getStyle()
	{
		return m_style;
	}

	public void setStyle(int nstyle)
	{
		m_style = nstyle;
		getModel().fireModelChanged(new ModelChangedEvent(LineChartModel.STYLE));
	}
}
