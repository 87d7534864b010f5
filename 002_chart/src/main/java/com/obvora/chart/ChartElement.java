package com.obvora.chart;

import java.awt.Color;

/**
 * Interface for a chart element that has a color and a label.
 */
public interface ChartElement {
	/**
	 * Returns color associated with this element.
	 * 
	 * @return color associated with this element
	 */
	public Color getColor();

	/**
	 * Defines color to be associated with this element.
	 * 
	 * @param color for this element
	 */
	public void setColor(Color color);

	/**
	 * Returns label associated with this element.
	 * 
	 * @return text of the label associated with this element
	 */
	public String getLabel();

	/**
	 * Defines text of the label to be associated with this element.
	 * 
	 * @param label text
	 */
	public void setLabel(String label);

	/**
	 * Returns the series to which this element belongs.
	 * 
	 * @return the series to which this element belongs
	 */
	public Series getSeries();

	/**
	 * Returns the model that contains this element.
	 * 
	 * @return the model that contains this element
	 */
	public ChartModel getModel();
}
