package com.obvora.chart;

/**
 * The AxisMark class defines an axis label and a tick.

 * @version 2.0.1
*/

public class AxisMark
{
	/**
	 * Both fields are fixed at construction. Axis builds labels with String.valueOf, so a value of
	 * 2 shows as "2.0".
	 */
	private float m_value;
	private String m_label;

	/**
	 * Creates an axis mark.

	 * @param value The position (in axis coordinates) of this mark.
	 * @param label The text of the label to be drawn by this mark.
	*/
	public AxisMark(float value, String label)
	{
		m_value = value;
		m_label = label;
	}

	/**
	 * Retrieves the axis coordinate of this mark.
	 * 
	 * @return axis coordinate
	*/	
	public float getValue()
	{
		return m_value;
	}
	
	/**
	 * Retrieves the text of the label associated with this mark.
	 * 
	 * @return label text
	*/
	public String getLabel()
	{
		return m_label;
	}
}
