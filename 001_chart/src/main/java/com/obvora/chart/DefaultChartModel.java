package com.obvora.chart;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

/**
 *	The <code>DefaultChartModel</code> is a <code>ChartModel</code> implementation 
 *	to be used as base by subclasses of the <code>ChartModel</code> class when defining 
 *	new charts models.
 */
public abstract class DefaultChartModel implements ChartModel
{
	/**	
	 *	A list with the ModelChangeListeners of this model.
	 */
	private Vector m_modelListeners = new Vector();
	
	/**	
	 *	A list with the series of this model.
	 */
	protected Vector m_series;
	
	public DefaultChartModel()
	{
		// m_series and m_seriesData are parallel: the data of the series at index i is the Vector
		// at index i. Every change below updates both under the same lock.
		m_series = new Vector();
		m_seriesData = new Vector();
	}

	/**	
	 *	Registers an ModelChangeListener to this model. 
	 *	Registered ModelChangeListeners will receive a
	 *	ModelChangeEvent when a model changes its state.
	 */
	public void addModelChangeListener(ModelChangeListener modelChangeListener)
	{
		// Duplicates are not filtered, so a listener added twice is notified twice.
		m_modelListeners.addElement(modelChangeListener);
	}

	/**	
	 *	Cancels the registration of an ModelChangeListeners 
	 *	in this model. 
	 */
	public void removeModelChangeListener(
			ModelChangeListener modelChangeListener)
	{
		// Removes only the first registration of the listener.
		m_modelListeners.removeElement(modelChangeListener);
	}
	
	/**	
	 *	Notifies all ModelChangeListeners registered via 
	 *	<code>addModelChangeListener</code> that the 
	 *	model has changed. While updateLocked is set, the
	 *	hint is only accumulated.
	 *	@param modelChangedEvent A ModelChangedEvent holding
	 *	the description/"hint" of what has changed.
	 */
	public void fireModelChanged(ModelChangedEvent modelChangedEvent)
	{
		synchronized (this)
		{
			// While locked, only the hint bits are collected. setUpdateLocked(false) later fires
			// them as one event.
			if (m_updateLocked)
			{
				m_hint |= modelChangedEvent.getHint();
				return;
			}
		}
		// Listeners are called outside the lock. An exception from one listener is printed, and
		// the rest are still notified.
		for (Enumeration enumeration = m_modelListeners.elements();
			 enumeration.hasMoreElements();)
		{
			try
			{
				((ModelChangeListener)enumeration.nextElement()).modelChanged(modelChangedEvent);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**	
	 *	Adjusts the updateLocked state. When updateLocked is set to false 
	 *	the hint of all operations since cased while updateLocked has 
	 *	been set is ORed, and used as argument in the fireModelChanged event.
	 */
	public void setUpdateLocked(boolean updateLocked)
	{
		ModelChangedEvent event = null;
		// The event is built under the lock and fired after it. Example: COLOR and SERIES changes
		// while locked give one event with both bits, which Chart treats as a full update.
		// Unlocking with no changes fires nothing.
		synchronized (this)
		{
			m_updateLocked = updateLocked;
			if (!m_updateLocked && m_hint != 0)
			{
				event = new ModelChangedEvent(m_hint);
				// Reset so the next locked period starts empty.
				m_hint = 0;
			}
		}
		if (event != null)
			fireModelChanged(event);
	}
	
	/**
	 *	The data of all series. Each entry is a Vector
	 *	with the elements of the series at the same index.
	 */
	protected Vector m_seriesData; 

	
//----------Series Commands------------//
	
	/**
	 *	Returns number of series in the model.
	 */
	public synchronized int getSeriesSize()
	{
		return m_series.size();
	}
	
	/**
	 *	Enumerates all series in the model.
	 */
	public synchronized Enumeration series()
	{
		return m_series.elements();
	}
	
	/**
	 *	Returns the number of elements in a series.
	 *	@param series The series which size should be returned.
	 */
	public synchronized int getSizeOf(Series series)
	{
		int index = m_series.indexOf(series);
		// A series not in this model gives IllegalArgumentException.
		if (index < 0)
			throw new IllegalArgumentException();
		return ((Vector)m_seriesData.elementAt(index)).size();
	}
	
	/**
	 *	Enumerates all data points in a series.
	 *	@param series The series which data points should be enumerated.
	 */
	public synchronized Enumeration elementsOf(Series series)
	{
		int index = m_series.indexOf(series);
		if (index < 0)
			throw new IllegalArgumentException();
		return ((Vector)m_seriesData.elementAt(index)).elements();
	}

	/**
	 *	Creates a series and sets the color of the series to nextColor().
	 */
	public Series createSeries()
	{
		Series newSeries = new DefaultSeries(this);
		// Each created series takes the next palette color, even if it is never added.
		newSeries.setColor(nextColor());
		return newSeries;
	}
	
	/**
	 *	Creates the elements for a series.
	 *	To be overridden by all chart models when
	 *	data is automatically generated.
	 */
	public Vector createSeriesElements(Series series)
	{
		return new Vector();
	}
	
	/**
	 *	Creates and returns a default <code>ChartElement</code> for a series.
	 *	Overridden by subclasses to provide the specific element for each subclass.
	 */
	public abstract ChartElement createChartElement(Series series);
	
	private Color m_colors[] = 
	{	new Color(255,0,0),
		new Color(0,255,0),
		new Color(0,0,255),
		new Color(255,255,0),
		new Color(0,255,255),
		new Color(255,0,255),
		new Color(255,191,0),
		new Color(0,255,191),
		new Color(255,0,191),
		new Color(191,255,0),
		new Color(0,191,255),
		new Color(191,0,255)
	};
	private int m_colorIndex = 0;
	
	/**
	 *	Returns a color that can be used to represent different
	 *	series, cycling through a fixed palette.
	 */
	public Color nextColor()
	{
		Color color = m_colors[m_colorIndex];
		// Twelve colors, so the thirteenth call returns the first color again.
		m_colorIndex = (m_colorIndex + 1) % m_colors.length;
		return color;
	}
	
	/**
	 *	Appends a new series at the end of the list of series.
	 */
	public Series addSeries()
	{
		Series newSeries = createSeries();
		// Created outside the lock. Only the two inserts are done together, so the lists stay
		// parallel.
		Vector seriesData = createSeriesElements(newSeries);
		synchronized (this)
		{
			m_seriesData.addElement(seriesData);
			m_series.addElement(newSeries);
		}
		fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
		return newSeries;
	}
	
	/**
	 *	Inserts a new series at a specified index in the list of series.
	 */
	public Series insertSeriesAt(int index)
	{
		Series newSeries = createSeries();
		Vector seriesData = createSeriesElements(newSeries);
		synchronized (this)
		{
			// index may be 0..size. Anything else makes Vector throw
			// ArrayIndexOutOfBoundsException.
			m_seriesData.insertElementAt(seriesData, index);
			m_series.insertElementAt(newSeries, index);
		}
		fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
		return newSeries;
	}
	
	/**
	 *	Returns the series at the specified index.
	 */
	public synchronized Series getSeriesAt(int index)
	{
		return (Series)m_series.elementAt(index);
	}
	
	/**
	 *	Removes specified series.
	 */
	public void removeSeriesAt(int index)
	{
		synchronized (this)
		{
			// Both entries are removed together so the indexes stay aligned.
			m_series.removeElementAt(index);
			m_seriesData.removeElementAt(index);
		}
		fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
	}

	
	//--------------------Data element commands---------------------//
	
	/**
	 *	Appends a new data element at the end of a series.
	 */
	public ChartElement addElement(Series series)
	{
		ChartElement element = null;
		synchronized (this)
		{
			int index = m_series.indexOf(series);
			if (index < 0)
				throw new IllegalArgumentException();
			Vector seriesData = (Vector)m_seriesData.elementAt(index);
			element = createChartElement(series);
			seriesData.addElement(element);
		}
		// Element changes are reported as SERIES, so a listening Chart recomputes its aggregates.
		fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
		return element;
	}
	
	/**
	 *	Inserts a new data element at a specified index in a series.
	 */
	public ChartElement insertElementAt(Series series, int dataIndex)
	{
		ChartElement element = null;
		synchronized (this)
		{
			int index = m_series.indexOf(series);
			if (index < 0)
				throw new IllegalArgumentException();
			Vector seriesData = (Vector)m_seriesData.elementAt(index);
			element = createChartElement(series);
			seriesData.insertElementAt(element, dataIndex);
		}
		fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
		return element;
	}
	
	/**
	 *	Returns the data point at the specified index.
	 */
	public synchronized ChartElement getElementAt(Series series, int dataIndex)
	{
		int index = m_series.indexOf(series);
		if (index < 0)
			throw new IllegalArgumentException();
		Vector seriesData = (Vector)m_seriesData.elementAt(index);
		return (ChartElement)seriesData.elementAt(dataIndex);
	}
	
	/**
	 *	Removes the data point at the specified index.
	 */
	public void removeElementAt(Series series, int dataIndex)
	{
		synchronized (this)
		{
			int index = m_series.indexOf(series);
			if (index < 0)
				throw new IllegalArgumentException();
			Vector seriesData = (Vector)m_seriesData.elementAt(index);
			seriesData.removeElementAt(dataIndex);
		}
		fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
	}
	
	/**
	 *	True if all model changes is postponed
	 *	until updateLocked is set to false.
	 */
	private boolean m_updateLocked = false;
	
	/**
	 *	Hint accumulated from all model changes
	 *	while updateLocked is true.
	 */
	private int m_hint = 0;
}
