package com.obvora.chart.bubblechart;

import com.obvora.chart.ChartModel;
import com.obvora.chart.DefaultElement;
import com.obvora.chart.ModelChangedEvent;
import com.obvora.chart.Series;

/**
 *  DefaultBubbleData implements BubbleData with a default behavior.
 */
public class DefaultBubbleData extends DefaultElement implements BubbleData {

    /** X position in chart's horizontal axis. */
    private float x;

    /** Y position in chart's vertical axis. */
    private float y;

    /** Bubble value. */
    private float m_value;

    public DefaultBubbleData(ChartModel model, Series series) {
        super(model, series);
        // Assigned directly, so construction fires no change events.
        x = 0; y = 0; m_value = 0;
    }
    
    public void setValue(float value) {
        // Negative values are clamped to 0, so the radius is never negative. Each setter fires its
        // own VALUE event, so setting x, y and value fires three.
        m_value = value < 0 ? 0 : value;
        // Notifies the model that something has changed.
        getModel().fireModelChanged(new ModelChangedEvent(ChartModel.VALUE));
    }

    public float getValue() {
        return m_value;
    }
    
    /**
     * Returns the x position in chart's horizontal axis.
     */
    public float getX() {
        return x;
    }
    
    /**
     * Sets the x position in the chart's horizontal axis.
     */
    public void setX(float x) {
        this.x = x;
        getModel().fireModelChanged(new ModelChangedEvent(ChartModel.VALUE));
    }
    
    /**
     * Returns the y position in chart's vertical axis.
     */
    public float getY() {
        return y;
    }
    
    /**
     * Sets the y position in the chart's vertical axis.
     */
    public void setY(float y) {
        this.y = y;
        getModel().fireModelChanged(new ModelChangedEvent(ChartModel.VALUE));
    }
    
}
