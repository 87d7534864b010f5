package com.obvora.chart;

import java.awt.Color;
import java.util.Enumeration;

/**
 * This class represents a series.
 */
public class DefaultSeries implements Series {
    /**
     * Held as DefaultChartModel because the methods below call its getSizeOf(), elementsOf() and
     * element methods directly.
     */
    private DefaultChartModel m_model; ///< The underlying ChartModel.
    private Color m_color; ///< Color to render the data.
    private String m_label; ///< A descriptive label for the series.
    
    /**
     * This constructor prevents default constructor to be called.
     */
    private DefaultSeries() {
    }
    
    /**
     * Creates a series assigned to the model.
     * 
     * @param model The ChartModel that the series is member of.
     */
    public DefaultSeries(DefaultChartModel model) {
        m_model = model;
        // Stays null unless setColor() is called. createSeries() sets it from nextColor(), so a
        // series built another way may report a null color, which DefaultElement passes on.
        m_color = null;
        m_label = "";
    }
    
    /**
     * Sets the color to render the series.
     * 
     * @param color Color to render the series.
     * @see #getColor()
     */
    public void setColor(Color color) {
        m_color = color;
        // Also fires when called from createSeries(), before the series has been added to the
        // model.
        m_model.fireModelChanged(new ModelChangedEvent(ChartModel.COLOR));
    }
    
    /**
     * Returns the color to render the series.
     * 
     * @return Color to render the series.
     * @see #setColor(Color)
     */
    public Color getColor() {
        return m_color;
    }
    
    /**
     * Sets a descriptive label for the series.
     * 
     * @param label A label for the series.
     * @see #getLabel()
     */
    public void setLabel(String label) {
        // Null is stored as the empty string.
        m_label = label == null ? "" : label;
        m_model.fireModelChanged(new ModelChangedEvent(ChartModel.LABEL));
    }
    
    /**
     * Returns a descriptive label for the series.
     * 
     * @return The descriptive label.
     * @see #setLabel(String)
     */
    public String getLabel() {
        return m_label;
    }
    
    /**
     * Returns the model that the series is member of.
     * 
     * @return The ChartModel.
     */
    public ChartModel getModel() {
        return m_model;
    }
    
    /**
     * Returns the count of elements. Calls DefaultChartModel.getSizeOf() with
     * itself as argument.
     * 
     * @return The count of elements.
     */
    public int getSize() {
        // This method and the ones below look the series up in the model. Once the series is
        // removed, they throw IllegalArgumentException.
        return m_model.getSizeOf(this);
    }
    
    /**
     * Returns an enumeration of assigned elements. Calls DefaultChartModel.elementsOf()
     * with itself as argument.
     * 
     * @return An enumeration of elements.
     */
    public Enumeration elements() {
        return m_model.elementsOf(this);
    }
    
    /**
     * Adds a new instance of a chart element to the series. Calls
     * DefaultChartModel.addElement() with itself as argument.
     * 
     * @return The newly created element.
     * @see #insertElementAt(int)
     * @see #removeElementAt(int)
     * @see #getElementAt(int)
     */
    public ChartElement addElement() {
        return m_model.addElement(this);
    }
    
    /**
     * Inserts a new instance of a chart element to the series. Calls
     * DefaultChartModel.insertElementAt() with itself as argument.
     * 
     * @param index list position.
     * @return The newly created element.
     * @see #addElement()
     * @see #removeElementAt(int)
     * @see #getElementAt(int)
     */
    public ChartElement insertElementAt(int index) {
        return m_model.insertElementAt(this, index);
    }
    
    /**
     * Returns the element at the specific position. Calls
     * DefaultChartModel.getElementAt() with itself as argument.
     * 
     * @param index list position.
     * @return The element.
     * @see #addElement()
     * @see #insertElementAt(int)
     * @see #removeElementAt(int)
     */
    public ChartElement getElementAt(int index) {
        return m_model.getElementAt(this, index);
    }
    
    /**
     * Removes the element at the specific position. Calls
     * DefaultChartModel.removeElementAt() with itself as argument.
     * 
     * @param index list position.
     * @see #addElement()
     * @see #insertElementAt(int)
     * @see #getElementAt(int)
     */
    public void removeElementAt(int index) {
        m_model.removeElementAt(this, index);
    }
}
