package com.obvora.chart;

import java.awt.Color;

/**
 * This class represents a chart element.
 */
public class DefaultElement implements ChartElement {
    /**
     * Used to fire change events, so it must not be null once setColor() or setLabel() is called.
     */
    private ChartModel m_model; ///< The underlying ChartModel interface.
    private Series m_series; ///< The underlying Series object.
    private Color m_color; ///< Color to render the element.
    private String m_label; ///< A descriptive label for the chart.
    private Object m_userData; ///< A user defined data object.
    
    /**
     * This constructor prevents default constructor to be called.
     */
    private DefaultElement() {
    }
    
    /**
     * Creates an element of a series.
     * 
     * @param model The underlying ChartModel interface.
     * @param series The series that the element is part of.
     */
    public DefaultElement(ChartModel model, Series series) {
        m_model = model;
        m_series = series;
        // Null means the series color is used at read time, so a later change of the series color
        // shows through.
        m_color = null;
        m_label = "";
        m_userData = null;
    }
    
    /**
     * Sets the color to render the element.
     * 
     * @param color Color to render the element.
     * @see #getColor()
     */
    public void setColor(Color color) {
        m_color = color;
        // Fires on every call, even when the color does not change.
        m_model.fireModelChanged(new ModelChangedEvent(ChartModel.COLOR));
    }
    
    /**
     * Returns the color to render to element.
     * 
     * @return Color to render the element.
     * @return If no color has been defined explicitelly for this element, color of
     *                 the series will be returned.
     * @see #setColor(Color)
     */
    public Color getColor() {
        return m_color == null ? m_series.getColor() : m_color;
    }
    
    /**
     * Sets a descriptive label for the chart element.
     * 
     * @param label A label for the element.
     * @see #getLabel()
     */
    public void setLabel(String label) {
        // Null is stored as the empty string, so getLabel() never returns null.
        m_label = label == null ? "" : label;
        m_model.fireModelChanged(new ModelChangedEvent(ChartModel.LABEL));
    }
    
    /**
     * Returns a descriptive label for the chart element.
     * 
     * @return The descriptive label.
     * @see #setLabel(String)
     */
    public String getLabel() {
        return m_label;
    }
    /**
     * Returns the series that the element is part of.
     * 
     * @return The series.
     */
    public Series getSeries() {
        return m_series;
    }
    
    /**
     * Returns the model that the element is part of.
     * 
     * @return The ChartModel interface.
     */
    public ChartModel getModel() {
        return m_model;
    }
    
    /**
     * Sets an user defined data object.
     * 
     * @param data An user defined data object.
     * @see #getUserData()
     */
    public void setUserData(Object data) {
        // No event is fired, because listeners are not told about user data.
        m_userData = data;
    }
    
    /**
     * Returns the user defined data object.
     * 
     * @return user defined data object.
     * @see #setUserData(Object)
     */
    public Object getUserData() {
        return m_userData;
    }
}
