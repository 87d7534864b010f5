package com.obvora.chart;

import java.awt.Color;

/**
 *	Defines the default implementation of a chart
 *	element.
 */
public class DefaultElement implements ChartElement
{
	/**@see getModel */
	private ChartModel m_model;
	/**@see getSeries */
	private Series m_series;
	/**@see getColor */
	private Color m_color;
	/**@see getLabel */
	private String m_label;
	/**@see setUserData */
	private Object m_userData;
	
	/**
	 * Not usable from outside, because every element needs a model and a series.
	 */
	private DefaultElement()
	{
	
	}
	
	/**
	 *	Creates a ChartElement belonging to the given
	 *	model and series.
	 */
	public DefaultElement(ChartModel model, Series series)
	{
		m_model = model;
		m_series = series;
		m_color = null;
		// The label starts empty and is never null.
		m_label = "";
		m_userData = null;
	}
	
	/**
	 *	Sets the color of this <code>ChartElement</code>.
	 *	A value of <code>null</code> means that this
	 *	<code>ChartElement</code> inherits the color
	 *	of its <code>Series</code>.
	 *	Generates a color change event.
	 */
	public void setColor(Color color)
	{
		m_color = color;
		// COLOR alone makes a listening Chart repaint without a relayout.
		m_model.fireModelChanged(new ModelChangedEvent(ChartModel.COLOR));
	}

	/**
	 *	Returns the color of this <code>ChartElement</code>.
	 */
	public Color getColor()
	{
		// A null color falls back to the series color on every call, so later changes to the
		// series color show through.
		if ( m_color == null )
			return m_series.getColor();
		return m_color;
	}
		
	/**
	 *	Sets the label of this <code>ChartElement</code>.
	 *	A <code>null</code> label is stored as an empty string.
	 *	Generates a label change event.
	 */
	public void setLabel(String label)
	{
		m_label = (label == null) ? "" : label;
		// LABEL triggers a relayout in Chart but no aggregate update.
		m_model.fireModelChanged(new ModelChangedEvent(ChartModel.LABEL));
	}
	
	/**
	 *	Gets the label of this <code>ChartElement</code>.
	 */
	public String getLabel()
	{
		return m_label;
	}
	
	/**
	 *	Gets the series to which this <code>ChartElement</code>
	 *	belongs.
	 */
	public Series getSeries()
	{
		return m_series;
	}
		
	/**
	 *	Gets the model holding this <code>ChartElement</code>.
	 */
	public ChartModel getModel()
	{
		return m_model;
	}
	
	/**
	 *	Sets the user data of this <code>ChartElement</code>.
	 *	This parameter is placeholder for any data a user
	 *	wants to store together with the <code>ChartElement</code>.
	 */
	public void setUserData(Object userData)
	{
		// Fires no model event.
		m_userData = userData;	
	}
	
	/**
	 *	Gets the user data of this <code>ChartElement</code>.
	 */
	public Object getUserData()
	{
		return m_userData;	
	}
}
