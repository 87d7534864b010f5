package com.obvora.chart;

import java.awt.Color;
import java.util.Enumeration;

/**
 * This interface represents a data series. A data series has a <i>label</i>
 * used by the chart to key individual data series from each other.
 * A data series also has a color that is used to paint its elements.
 * @see ChartModel ChartModel
 */
public interface Series
{
	/**
	 * Returns the color of the series.
	 */
	public Color getColor();
	
	/**
	 * Sets the color of the series.
	 */
	public void setColor(Color color);
	
	/**
	 * Returns the label of the series.
	 */	 
	public String getLabel();
	
	/**
	 * Sets the label of the series.
	 */	 
	public void setLabel(String label);
	
	/**
	 * Returns the size (i.e. the number of data elements) of the series.
	 */ 
	public int getSize();
	
	/**
	 * Returns an <code>Enumeration</code> of the data elements in the series.
	 */ 
	public Enumeration elements();

	/**
	 * Returns the model for the series.
	 */ 
	public ChartModel getModel();	
}
