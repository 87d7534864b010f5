package com.obvora.chart;

/** 
 *	The <code>Axis</code> class defines an axis. An axis is 
 *	defined by a range, consisting of the minumum and maximum value,
 *	and the marks for the axis.
 */
public class Axis
{
	/**
	 * Distance between marks, set by update() to 0.2, 0.5 or 1 times a power of ten.
	 */
	private double	m_unit;
	private float	m_min;
	private float	m_max;
	private boolean	m_zeroInRange;
	private boolean	m_minAuto;
	private boolean	m_maxAuto;
	private float	m_minData;
	private float	m_maxData;
	private boolean	m_reversed;
	private AxisMark[] m_marks;
	private boolean	m_marksAuto;
	
	/**
	 * Starts with an empty data range at zero, which update() widens to 0..1 with a mark unit of
	 * 0.2.
	 */
	public Axis()
	{
		m_min 			= 0;
		m_max			= 1;
		m_zeroInRange 	= false;
		m_minAuto 		= true;
		m_maxAuto 		= true;
		m_minData 		= 0;
		m_maxData 		= 0;
		m_reversed 		= false;
		m_marksAuto 	= true;
		update();
	}

	/**
	 *	Sets the minimum value of the specified <code>Axis</code>. 
	 *	<p>
	 *	If the min is larger than max then max is set
	 *	to min + 1. Thus, max and min is set within 
	 *	the same synchronized block.
	 */
	public synchronized void setMin( float min )
	{
		// Fixing min turns its auto mode off. The m_max adjustment below only survives when max is
		// fixed too, because update() otherwise recomputes max from the data.
		m_min = min;
		m_minAuto 	= false;	
		if ( m_max < m_min )
			m_max = m_min + 1;
		update();
	}
	
	/**
	 *	Gets the minimum value of the specified <code>Axis</code>.
	 */
	public synchronized float getMin()
	{
		return m_min;
	}
	
	/**
	 *	Sets the maximum value of the specified <code>Axis</code>. 
	 *	<p>
	 *	If the max is smaller than min then min is set
	 *	to max - 1. Thus, max and min is set within 
	 *	the same synchronized block.
	 */
	public synchronized void setMax( float max )
	{
		// Same as setMin. The m_min adjustment only survives when min is fixed as well.
		m_max = max;
		m_maxAuto 	= false;
		if ( m_max < m_min )
			m_min = m_max - 1;
		update();
	}
	
	/**
	 *	Gets the maximum value of the specified <code>Axis</code>.
	 */
	public synchronized float getMax()
	{
		return m_max;
	}
	
	/**
	 *	Sets the range of data of the specified <code>Axis</code>.
	 */
	public synchronized void setDataRange( float min, float max )
	{
		// Stored with minData <= maxData, so a pair such as (10, 2) is kept as 2..10.
		if ( min <= max )
		{
			m_minData	= min;
			m_maxData	= max;
		}
		else 
		{
			m_minData	= max;
			m_maxData	= min;
		}	
		update();
	}

	/**
	 *	Specifies whether or not the minimum and/or maximum
	 *	range is automatically adjusted to include zero.
	 */
	public synchronized void setZeroInRange( boolean zeroInRange )
	{
		m_zeroInRange = zeroInRange;
		update();
	}
	
	/**
	 *	Returns whether or not the minimum and/or maximum
	 *	range is automatically adjusted to include zero.
	 */
	public synchronized boolean isZeroInRange()
	{
		return m_zeroInRange;
	}
	
	/**
	 *	Specifies whether or not the minimum value
	 *	is automatically adjusted to fit the chart.
	 */
	public synchronized void setMinAuto(boolean minAuto)
	{
		m_minAuto = minAuto;
		update();
	}
	
	/**
	 *	Returns whether or not the minimum value
	 *	is automatically adjusted to fit the chart.
	 */
	public synchronized boolean isMinAuto()
	{
		return m_minAuto;
	}
	
	/**
	 *	Specifies whether or not the maximum value
	 *	is automatically adjusted to fit the chart
	 */
	public synchronized void setMaxAuto(boolean maxAuto)
	{
		m_maxAuto = maxAuto;
		update();
	}
	
	/**
	 *	Returns whether or not the maximum value
	 *	is automatically adjusted to fit the chart
	 */
	public synchronized boolean isMaxAuto()
	{
		return m_maxAuto;
	}
	
	/**
	 *	Specifies whether or not the axis is reversed.
	 */
	public synchronized void setReversed(boolean reversed)
	{
		// Only changes the mapping in getPos and getValue. Range and marks stay, so no update() is
		// needed.
		m_reversed = reversed;
	}
	
	/**
	 *	Returns whether or not the axis is reversed.
	 */
	public synchronized boolean isReversed()
	{
		return m_reversed;
	}
	
	/**
	 *	Returns the position in the interval [0..1]
	 *	for the given value in the range [min, max].
	 */
	public synchronized float getPos( float value )
	{
		// Example: min 0, max 10 and value 2.5 give 0.25, or 0.75 when reversed. Values outside
		// the range give positions outside 0..1.
		if ( m_reversed )
			return (m_max-value)/(m_max - m_min);
		else
		return (value - m_min)/(m_max - m_min);
	}
	
	/**
	 *	Returns the value in the range [min, max]
	 *	for the given position in the interval [0..1].
	 */
	public synchronized float getValue( float pos )
	{
		if ( m_reversed )
			return m_max - pos*(m_max - m_min);
		else
			return m_min + pos*(m_max - m_min);
	}
	
	/**
	 *	Specifies whether or not the marks for the 
	 *	axis is automatically adjusted to fit the chart. 
	 */
	public synchronized void setMarksAuto(boolean marksAuto)
	{
		m_marksAuto = marksAuto;
		update();
	}
		
	/**
	 *	Returns whether or not the marks for the 
	 *	axis is automatically adjusted to fit the chart. 
	 */
	public synchronized boolean isMarksAuto()
	{
		return m_marksAuto;
	}
	
	/**
	 *	Sets the sequence of marks for the specified 
	 *	<code>Axis</code>. marksAuto is set to false.
	 */
	public synchronized void setMarks(AxisMark[] marks)
	{
		m_marks		= marks;
		m_marksAuto = false;
	}

	/**
	 *	Gets the sequence of marks for the specified 
	 *	<code>Axis</code>. This is equal to the marks
	 *	for the axis, or, if these does not exist, the 
	 *	sequence of marks automatically generated for 
	 *	the range of the axis.
	 */
	public synchronized AxisMark[] getMarks()
	{
		// Marks from setMarks, or generated earlier, are returned as they are until update()
		// clears them. That happens only while marksAuto is true.
		if ( m_marks != null )
			return m_marks;
			
		// Marks run from the first multiple of m_unit at or above min up to max. Example: min 0,
		// max 1 and unit 0.2 give round(5) - ceil(0) + 1 = 6 marks.
		int nMarks =
			(int)(Math.round(m_max/m_unit) - 
			Math.ceil(m_min/m_unit)) + 1;
		m_marks = new AxisMark[nMarks];
			
		double minInMarks = Math.ceil(m_min/m_unit)*m_unit;
		float loc;
		String value;
		for ( int i = 0; i < m_marks.length; i++ )
		{
			loc = (float)(minInMarks + i*m_unit);
			value = String.valueOf(loc);
			m_marks[i] = new AxisMark(loc, value);
		}
		return m_marks;
	}

	/**
	 *	Updates min, max and marks to be "nice numbers".
	 */
	private void update()
	{
		// Order matters: data range, then zero, then a fixed min, then a fixed max. A fixed max
		// therefore wins when both ends are fixed and conflict.
		double min = m_minData,
		       max = m_maxData;

		if (m_zeroInRange)
		{
			if (min > 0)
				min = 0;
			if (max < 0)
				max = 0;
		}
			
		if (!m_minAuto)
		{
			min = m_min;
			if (max < min)
				max = min + 1;
		}

		if (!m_maxAuto)
		{
			max = m_max;
			if (max < min)
				min = max - 1;
		}
		
		// An empty range, such as data 5..5, becomes 5..6 so the logarithm below is defined.
		if (max <= min)
			max = min + 1;

		/* Now, calculate mark increment */
		double marksRange = max - min;
		// Example: data 3..40 gives range 37, exponent 10 and mantissa 3.7.
		double marksMantissa = 
			marksRange/Math.pow(10, Math.floor(Math.log(marksRange)/Math.log(10)));
		double marksExponent =
			Math.pow(10, 
				Math.floor(Math.log(marksRange)/Math.log(10)));
		
		while (marksMantissa <= 0.9)
		{
			marksMantissa *= 10;
			marksExponent /= 10;
		}
		while (marksMantissa > 9)
		{
			marksMantissa /= 10;
			marksExponent *= 10;
		}
		
		// A mantissa up to 1.8 gives steps of 0.2, up to 4.5 steps of 0.5, and above that steps of
		// 1, times the exponent. The 3..40 example gets a unit of 5.
		m_unit = 0.2;
		if ( marksMantissa > 1.8f )
			m_unit = 0.5;
		if ( marksMantissa > 4.5f )
			m_unit = 1.0;
		
		m_unit *= marksExponent;
		
		// Only automatic ends move out to multiples of the unit, so 3..40 becomes 0..40. Fixed
		// ends stay exact.
		if ( m_minAuto )
			min = Math.floor(min/m_unit)*m_unit;
	
		if ( m_maxAuto )
			max = Math.ceil(max/m_unit)*m_unit;

		m_min = (float)min;
		m_max = (float)max;

		if ( m_marksAuto )
			m_marks = null;
	}
	
	private String m_name = new String();
	
	public void setName(String name)
	{
		// A null name is stored as an empty string, so getName never returns null.
		m_name = name == null ? new String() : name;
	}
	
	public String getName()
	{
		return m_name;
	}
}
