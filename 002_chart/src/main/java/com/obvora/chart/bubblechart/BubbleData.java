package com.obvora.chart.bubblechart;

import com.obvora.chart.ChartElement;

/**
* The BubbleData interface defines method for classes that can store data for bubble charts.
*/
public interface BubbleData extends ChartElement {
    /**
     * Coordinates are in axis data units. Value sets the radius relative to the model's largest
     * value.
     */
    public void setX(float x);
    public float getX();
    public void setY(float y);
    public float getY();
    public void setValue(float value);
    public float getValue();
}
