package com.obvora.chart.piechart;

import com.obvora.chart.ChartElement;

public interface SliceData extends ChartElement{
    /**
     * Sets value of slice data.
     * @param value data value
     */
    public void setValue(float value);
    /**
     * Gets value of slice data.
     */
    public float getValue();
    /**
     * Sets explode flag.  
     */
    public void setExploded(boolean exploded);
    /**
     * Gets whether Element is exploded one.
     */
    public boolean isExploded();
}
