package com.obvora.chart;

/**
 * Keeps an axis range and its tick unit. update() derives m_min, m_max and m_unit from the data
 * range, zero inclusion and any fixed ends, and then snaps only the auto ends to the unit.
 */
public class Axis {
	private double m_unit;

	private float    m_min;
	private float    m_max;
	private boolean  m_zeroInRange;
	private boolean  m_minAuto;
	private boolean  m_maxAuto;
    private float    m_minData;
    private float    m_maxData;
	private boolean  m_reversed;

	private AxisMark[] m_marks;
	private boolean  m_marksAuto;
	private String   m_name = new String ();

	public Axis()
	{
		m_min         = 0;
		m_max         = 1;
		m_zeroInRange = false;
		m_minAuto     = true;
		m_maxAuto     = true;
		m_minData     = 0;
		m_maxData     = 0;
		m_reversed    = false;
		m_marksAuto   = true;

		update ();
	}

    synchronized public void setMin(float min)
    {
    	m_min     = min;
    	m_minAuto = false;

    	// Keeps max above min. Setting min past max moves max to min + 1.
    	if (m_max < m_min)
    		m_max = m_min + 1;

    	update ();
    }
    
    synchronized public float getMin()
    {
    	return m_min;
    }

    synchronized public void setMax(float max)
    {
    	m_max     = max;
    	m_maxAuto = false;

    	if (m_max < m_min)
    		m_min = m_max - 1;

    	update ();
    }    
    
    synchronized public float getMax()
    {
    	return m_max;
    }
    
    synchronized public void setDataRange(float minData, float maxData)
    {
        if (minData <= maxData) {
            m_minData = minData;
        	m_maxData = maxData;
        }
        else {
            m_minData = maxData;
        	m_maxData = minData;
        }
        
        update ();
    }

    synchronized public void setZeroInRange(boolean value)
	{
		m_zeroInRange = value;

		update ();
	}
    
    synchronized public boolean isZeroInRange()
    {
    	return m_zeroInRange;
    }

    synchronized public void setMinAuto(boolean value)
	{
		m_minAuto = value;

		update ();
	}

    synchronized public boolean isMinAuto()
    {
    	return m_minAuto;
    }

    synchronized public void setMaxAuto(boolean value)
	{
		m_maxAuto = value;

		update ();
	}

    synchronized public boolean isMaxAuto()
    {
    	return m_maxAuto;
    }
    
    synchronized public void setReversed(boolean value)
    {
    	// Only getPos and getValue read this flag, so update() is not needed here.
    	m_reversed = value;
    }
    
    synchronized public boolean isReversed()
    {
    	return m_reversed;
    }
    
    /**
     * Maps a value to a 0..1 fraction of the axis. update() keeps m_max above m_min, so the
     * divisor is non-zero.
     */
    synchronized public float getPos(float value)
    {
    	if (m_reversed)
    		return 	((m_max - value) / (m_max - m_min));
    	else
    		return 	((value - m_min) / (m_max - m_min));
    }
    
    synchronized public float getValue(float pos)
    {
    	if (m_reversed)
    		return 	m_max - pos * (m_max - m_min);
    	else
    		return 	m_min + pos * (m_max - m_min);
    }
    
    synchronized public void setMarksAuto(boolean value)
    {
    	m_marksAuto = value;

    	update ();
    }
    
    synchronized public boolean isMarksAuto()
    {
    	return m_marksAuto;
    }

    /**
     * This turns off auto marks, so later update() calls keep the supplied array.
     */
    synchronized public void setMarks(AxisMark[] marks)
    {
    	m_marks     = marks;
    	m_marksAuto = false;
    }    
    
    /**
     * Marks are cached until update() drops them. With min 0, max 10 and unit 2 there are round(5)
     * - ceil(0) + 1 = 6 marks: 0, 2, 4, 6, 8, 10.
     */
    synchronized public AxisMark[] getMarks()
    {
    	if (m_marks != null)
    		return m_marks;
    
    	int len = (int) (Math.round(m_max / m_unit) - Math.ceil(m_min / m_unit)) + 1;
    
    	m_marks = new AxisMark[len];
    
    	// The first tick is the smallest multiple of the unit at or above min, so an explicit min
    	// that is off the grid gets no mark of its own.
    	double dTickValue = Math.ceil(m_min / m_unit) * m_unit;
    
    	for (int i = 0; i < len; i++)
    	{
    		// Each tick is computed from the start tick rather than by adding repeatedly, so
    		// rounding errors do not pile up.
    		float flValue = (float) (dTickValue + i * m_unit);
    		String strLabel = String.valueOf(flValue);
    
    		m_marks[i] = new AxisMark(flValue, strLabel);
    	}
    
    	return m_marks;
    }

    /**
     * Order matters. Data range first, then zero, then the explicit min, then the explicit max.
     * The max runs last, so it wins when both ends are fixed and conflict.
     */
    private void update()
	{
		// Do preliminary calculations using the data range and the
    	// explicitly provided min and max.
		
    	double dMin = m_minData;
    	double dMax = m_maxData;
    	
    	// Step 1. Adjust min and max to include zero if zero is set in range.
    	if (m_zeroInRange) {
	    	if (dMin > 0) dMin = 0;
	    	if (dMax < 0) dMax = 0;
	    }

    	// Step 2. Adjust min.
    	
    	// If min is explicitly provided then use it  
    	if (!m_minAuto) {
    		dMin = m_min;
    		if (dMax < dMin) dMax = dMin + 1;
    	}

    	// Step 3. Adjust max.
    	
    	// If max is explicitly provided then use it
    	if (!m_maxAuto) {
    		dMax = m_max;
    		if (dMax < dMin) dMin = dMax - 1;
    	}
		
    	// Step 4. Pick magnitude and main ticks based on min and max.
    	
    	// Calculate magnitude
    	if (dMax <= dMin) dMax = dMin + 1;
    	
    	// The line above makes d positive, so the logarithm below is defined.
    	double d = dMax - dMin;
    	
    	// Example: d = 37 gives Scale 10 and Base 3.7, so the unit is 0.5 * 10 = 5.
    	double Scale = Math.pow(10, Math.floor(Math.log(d) / Math.log(10)));
    	double Base = d / Scale;

    	// These loops pull Base into (0.9, 9] when log rounding lands it one decade off.
    	while (Base <= 0.9) {
    		Base  *= 10;
    		Scale /= 10;
    	}
    	
    	while (Base > 9) {
    		Base  /= 10;
    		Scale *= 10;
    	}
    	
    	// Calculate ticks
    	m_unit = .2;
    	// Base in (0.9, 1.8] gives a unit of 0.2, (1.8, 4.5] gives 0.5, and above 4.5 gives 1, all
    	// times Scale.
    	if (Base > 1.8f)   m_unit = .5;
    	if (Base > 4.5)    m_unit =  1;
    	m_unit *= Scale;

    	// Step 5. Adjust min and max to be a multiple of step.
    	
    	// If min or max is of auto type then round it to the closest tick
    	if (m_minAuto) dMin = Math.floor(dMin / m_unit) * m_unit;
    	// Fixed ends are left as given, so the ends of the axis may fall between ticks.
    	if (m_maxAuto) dMax = Math.ceil (dMax / m_unit) * m_unit;

    	// Assign values of dMin and dMax to real min and max
    	m_min = (float) dMin;
    	m_max = (float) dMax;

    	// Drop auto marks so that they are regenerated on demand
    	if (m_marksAuto)
    		m_marks = null;
	}
    
    public void setName(String strName)
    {
    	m_name = (strName != null) ? strName : new String ();
    }
    
    public String getName()
    {
    	return m_name;
    }
}
