package com.obvora.chart;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A default-implementation of the ChartModel interface. The model will be
 * represented by a collection of Series, which in turn consists of a collection
 * of elements. It's up to application programmers to derive the
 * ChartElement interface so that an element provides required data fields.
 * 
 * @see ChartModel
 * @see Series
 * @see ChartElement
 * @see ChartView
 */
public abstract class DefaultChartModel implements ChartModel {
    /**
     * Listeners are notified in the order they were added. A listener added twice is notified
     * twice, and removeModelChangeListener() drops only one of the two entries.
     */
    private Vector m_modelListeners; ///< List of ModelChangeListeners.
    /**
     * Parallel to m_seriesData: the element list at index i belongs to the series at index i.
     * Every change to one list must make the same change to the other, at the same index and under
     * the same lock.
     */
    protected Vector m_series; ///< List of Series.
    protected Vector m_seriesData; ///< List of element-lists, one for each Series.
    /**
     * nextColor() hands out series colors from this table in order.
     */
    private Color m_colors[] = { ///< An array of colors.
        new Color(255,   0,   0), new Color(  0, 255,   0), 
        new Color(  0,   0, 255), new Color(255, 255,   0), 
        new Color(  0, 255, 255), new Color(255,   0, 255), 
        new Color(255, 191,   0), new Color(  0, 255, 191), 
        new Color(255,   0, 191), new Color(191, 255,   0), 
        new Color(  0, 191, 255), new Color(191,   0, 255)
    };
    private int m_colorIndex; ///< Index to the color array.
    private boolean m_updateLocked; ///< True if update lock is active.
    /**
     * Bitwise OR of the hints of events fired while locked. Zero means nothing is pending.
     */
    private int m_hint; ///< Collected model-changed-event hints.
    
    /**
     * Constructor. Creates empty model. To create a custom ChartModel you have to derive
     * from this class and override createChartElement() method to create
     * element of required data-elements.
     */
    public DefaultChartModel() {
        m_modelListeners = new Vector();
        m_series = new Vector();
        m_seriesData = new Vector();
        m_colorIndex = 0;
        m_updateLocked = false;
        m_hint = 0;
    }
    
    /**
     * Adds a ModelChangeListener to the model.
     * 
     * @param l ModelChangeListener to be added.
     */
    public void addModelChangeListener(ModelChangeListener l) {
        m_modelListeners.addElement(l);
    }
    
    /**
     * Removes the ModelChangeListener from the list of registered listeners.
     * 
     * @param l ModelChangeListener to be removed.
     */
    public void removeModelChangeListener(ModelChangeListener l) {
        m_modelListeners.removeElement(l);
    }

    /**
     * Fires a ModelChangedEvent to let all listeners to be notified about
     * changes of the model. If the model has been locked the event will be hold
     * and hint will be collected without notifying any listeners.
     * 
     * @param event The ModelChangedEvent.
     * @see #setUpdateLocked(boolean)
     */
    public void fireModelChanged(ModelChangedEvent event) {
        //  Take update lock status into account
        synchronized (this) {
            // While locked, the event itself is dropped and only its hint bits are kept. On
            // unlock, listeners get one combined event instead of one event per change.
            if (m_updateLocked) {
                m_hint = m_hint | event.getHint();
                return;
            }
        }
        //  ...otherwise send a model-changed-event to listeners
        for (Enumeration i = m_modelListeners.elements(); i.hasMoreElements(); ) {
            // A listener that throws is only logged, and the remaining listeners are still
            // notified.
            try {
                ((ModelChangeListener)i.nextElement()).modelChanged(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Sets the update lock. If locked, changes will be hold up and not published
     * to model change listeners. After unlocking event all hints collected
     * before will be used to create a new event that will be fired immediatelly.
     * 
     * @param lock Update lock status.
     */
    public void setUpdateLocked(boolean lock) {
        ModelChangedEvent e = null;
        //  Get a ModelChangedEvent on change from locked -> unlocked
        synchronized (this) {
            m_updateLocked = lock;
            // Locking again, or unlocking with no pending hints, fires nothing.
            if (!m_updateLocked && m_hint != 0) {
                e = new ModelChangedEvent(m_hint);
                m_hint = 0;
            }
        }
        //  Publish model-changed-event outside of an synchronized region
        if (e != null) {
            // This runs after the monitor is released. The lock is off by then, so the event goes
            // straight to the listeners, unless another thread has locked the model again in
            // between.
            fireModelChanged(e);
        }
    }
    
    /**
     * Returns the count of Series the model consists of.
     * 
     * @return The count of Series.
     */
    public synchronized int getSeriesSize() {
        return m_series.size();
    }
    
    /**
     * Returns an enumeration of created Series.
     * 
     * @return An enumeration object.
     */
    public synchronized Enumeration series() {
        return m_series.elements();
    }
    
    /**
     * Returns the count of elements a series consists of.
     * 
     * @param aSeries The Series object.
     * @return Count of elements; or zero if series is empty.
     * @see #elementsOf(Series)
     */
    public synchronized int getSizeOf(Series aSeries) {
        // indexOf compares with equals(). A series that was never added, or has been removed,
        // throws IllegalArgumentException instead of returning zero.
        int index = m_series.indexOf(aSeries);
        if (index < 0) {
            throw new IllegalArgumentException();
        }
        return ((Vector)m_seriesData.elementAt(index)).size();
    }
    
    /**
     * Returns an enumeration of the Series data-elements.
     * 
     * @param aSeries The series.
     * @return An enumeration object.
     * @see #getSizeOf(Series)
     */
    public synchronized Enumeration elementsOf(Series aSeries) {
        int index = m_series.indexOf(aSeries);
        if (index < 0) {
            throw new IllegalArgumentException();
        }
        // The enumeration is backed by the live element list, not a copy, so changes made while
        // enumerating show through.
        return ((Vector)m_seriesData.elementAt(index)).elements();
    }
    
    /**
     * This is the Series factory method. It will be called whenever a Series
     * has to be created. A new instance of the DefaultSeries class will
     * be created as default implementation. To derive a custom Series class
     * you have to override this method.
     * 
     * @return A newly created Series.
     */
    public Series createSeries() {
        // setColor() on the new series already fires a COLOR event, before the series is part of
        // the model.
        Series series = new DefaultSeries(this);
        series.setColor(nextColor());
        return series;
    }
    
    /**
     * This is the element-list factory method. It will be called whenever
     * a new Series has been created. It's purpose is to return a list object
     * to hold the Series data-elements. Default implementation creates a
     * java.util.Vector object but you may wish to override the method to
     * create your own list-implementation.
     * 
     * @return A new list implementation for elements.
     */
    public Vector createSeriesElements(Series aSeries) {
        return new Vector();
    }
    
    /**
     * This is the ChartElement factory method. It will be called for any
     * new element that is added to a Series. Derived classes have to
     * implement it to create their own element type.
     * 
     * @param series The series the element is created for.
     * @return The newly created element.
     */
    public abstract ChartElement createChartElement(Series series);
    
    /**
     * Will be called whenever a new Series has to be created. Calls nextColor()
     * and sets the color of created series by this method. By overriding
     * nextColor() method you can change colors of created series without
     * changing createSeries() factory method.
     * 
     * @return A color value.
     */
    public Color nextColor() {
        Color color = m_colors[m_colorIndex];
        // Wraps around after the twelve table entries, so the 13th series gets the same color as
        // the first. This method is not synchronized.
        m_colorIndex = (m_colorIndex + 1) % m_colors.length;
        return color;
    }
    
    /**
     * Creates a new instance of the Series in the model by calling the
     * createSeries factory method and calls the createSeriesElements to create
     * the element list for later use. Afterwards it fires a ModelChangedEvent.
     * 
     * @return The Series object.
     * @see #createSeries()
     * @see #createSeriesElements(Series)
     * @see #insertSeriesAt(int)
     * @see #removeSeriesAt(int)
     */
    public Series addSeries() {
        // Both factories run before the monitor is taken, so subclass overrides are not called
        // with the model locked.
        Series series = createSeries();
        Vector elementList = createSeriesElements(series);
        synchronized (this) {
            m_seriesData.addElement(elementList);
            m_series.addElement(series);
        }
        fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
        return series;
    }
    
    /**
     * Creates a new instance of the Series in the model by calling
     * the createSeries factory method and inserts it at the position.
     * Afterwards it fires a ModelChangedEvent.
     * 
     * @return The Series object.
     * @see #createSeries()
     * @see #addSeries()
     * @see #removeSeriesAt(int)
     */
    public Series insertSeriesAt(int index) {
        Series series = createSeries();
        Vector elementList = createSeriesElements(series);
        synchronized (this) {
            // The data list is changed first. If the index is above the current count, Vector
            // throws here before either list changes. The created series is then discarded, but
            // nextColor() has already advanced.
            m_seriesData.insertElementAt(elementList, index);
            m_series.insertElementAt(series, index);
        }
        fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
        return series;
    }
    
    /**
     * Returns the Series object at the specified list position.
     * 
     * @param index A list position.
     * @return The Series object.
     * @see #insertSeriesAt(int)
     * @see #removeSeriesAt(int)
     */
    public synchronized Series getSeriesAt(int index) {
        // An index out of range throws ArrayIndexOutOfBoundsException.
        return (Series)m_series.elementAt(index);
    }
    
    /**
     * Removes the Series object at the specified list position.
     * Afterwards it fires a ModelChangedEvent.
     * 
     * @param index A list position.
     * @see #addSeries()
     * @see #insertSeriesAt(int)
     * @see #getSeriesAt(int)
     */
    public void removeSeriesAt(int index) {
        synchronized (this) {
            // The removed series object keeps its model reference. Its own methods then throw
            // IllegalArgumentException, because the model no longer finds it.
            m_series.removeElementAt(index);
            m_seriesData.removeElementAt(index);
        }
        fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
    }
    
    /**
     * Creates a new instance of a chart element and adds it
     * to the end of the series. This method calls createChartElement()
     * to create a new element. This method fires a ModelChangedEvent.
     * 
     * @param aSeries The series.
     * @return The newly created element.
     * @see #addSeries()
     * @see #insertSeriesAt(int)
     * @see #insertElementAt(Series,int)
     * @see #createChartElement(Series)
     */
    public ChartElement addElement(Series aSeries) {
        ChartElement element;
        synchronized (this) {
            int index = m_series.indexOf(aSeries);
            if (index < 0) {
                throw new IllegalArgumentException();
            }
            Vector elementList = (Vector)m_seriesData.elementAt(index);
            // Unlike createSeries(), createChartElement() runs while holding the model's monitor.
            // An override must not wait on another thread that needs the model.
            element = createChartElement(aSeries);
            elementList.addElement(element);
        }
        // Element changes are reported with the SERIES hint; there is no separate element hint.
        fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
        return element;
    }
    
    /**
     * Creates a new instance of a chart element and inserts it at
     * the specified position of the series. This method calls createChartElement()
     * to create a new element. This method fires a ModelChangedEvent.
     * 
     * @param aSeries The series.
     * @param index A index value.
     * @return The newly created element.
     * @see #addSeries()
     * @see #insertSeriesAt(int)
     * @see #addElement(Series)
     * @see #createChartElement(Series)
     */
    public ChartElement insertElementAt(Series aSeries, int index) {
        ChartElement element;
        synchronized (this) {
            int seriesIndex = m_series.indexOf(aSeries);
            if (seriesIndex < 0) {
                throw new IllegalArgumentException();
            }
            Vector elementList = (Vector)m_seriesData.elementAt(seriesIndex);
            element = createChartElement(aSeries);
            // If the index is above the element count, this throws ArrayIndexOutOfBoundsException
            // after the element was created. The element is then discarded and no event is fired.
            elementList.insertElementAt(element, index);
        }
        fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
        return element;
    }
    
    /**
     * Returns the element at the specified position.
     * 
     * @param aSeries The series.
     * @param index A index value.
     * @return The chart element object.
     * @see #addElement(Series)
     * @see #insertElementAt(Series,int)
     * @see #removeElementAt(Series,int)
     */
    public synchronized ChartElement getElementAt(Series aSeries, int index) {
        int seriesIndex = m_series.indexOf(aSeries);
        if (seriesIndex < 0) {
            throw new IllegalArgumentException();
        }
        Vector elementList = (Vector)m_seriesData.elementAt(seriesIndex);
        return (ChartElement)elementList.elementAt(index);
    }
    
    /**
     * Removes the element at the specified position. This method fires
     * a ModelChangedEvent.
     * 
     * @param aSeries The series.
     * @param index A index value.
     * @see #addElement(Series)
     * @see #insertElementAt(Series,int)
     * @see #getElementAt(Series,int)
     */
    public void removeElementAt(Series aSeries, int index) {
        synchronized (this) {
            int seriesIndex = m_series.indexOf(aSeries);
            if (seriesIndex < 0) {
                throw new IllegalArgumentException();
            }
            Vector elementList = (Vector)m_seriesData.elementAt(seriesIndex);
            // An index out of range throws ArrayIndexOutOfBoundsException, and no event is fired.
            elementList.removeElementAt(index);
        }
        fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
    }
}
