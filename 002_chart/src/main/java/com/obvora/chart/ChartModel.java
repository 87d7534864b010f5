package com.obvora.chart;

import java.util.Enumeration;

/**
 * Abstract interface that represents a common chart model.
 * A chart model is a collection of series.
 * <p>
 * Each model can fire events of the type {@link ModelChangedEvent}.
 * Therefore the user can register an object as a model change listener
 * which will be notified of any model change.
 * 
 * @see ModelChangeListener
 * @see ModelChangedEvent
 * @version 2.0.1
 */

public interface ChartModel {
	/**
	 * Hint value for {@link ModelChangedEvent}: a value has been changed
	 * @see ModelChangedEvent#getHint
	 */
	public final static int VALUE = 0x1;

	/**
	 * Hint value for {@link ModelChangedEvent}: a label has been changed
	 * @see ModelChangedEvent#getHint
	 */
	public final static int LABEL = 0x2;

	/**
	 * Hint value for {@link ModelChangedEvent}: a color has been changed
	 * @see ModelChangedEvent#getHint
	 */
	public final static int COLOR = 0x4;

	/**
	 * Hint value for {@link ModelChangedEvent}: series have been changed
	 * @see ModelChangedEvent#getHint
	 */
	public final static int SERIES = 0x8;

	/**
	 * Adds a model change listener to this model.
	 * Each model can fire events of the type ModelChangedEvent.
	 * Therefore any object can be registered as a model change listener
	 * which will be notified of any model change.
	 * 
	 * @param listener object to be kept informed about changes
	 * @see ModelChangeListener
	 * @see #removeModelChangeListener(ModelChangeListener)
	 */
	public abstract void addModelChangeListener(ModelChangeListener listener);

	/**
	 * Removes the given listener from this model.
	 * 
	 * @param listener object that is no more interested in listening to changes
	 * @see #addModelChangeListener(ModelChangeListener)
	 */
	public abstract void removeModelChangeListener(ModelChangeListener listener);

	/**
	 * Notifies all model change listeners of changes in the model.
	 * 
	 * @param mce change event object containing data about the changes
	 */
	public abstract void fireModelChanged(ModelChangedEvent mce);

	/**
	 * Returns the number of series in this model.
	 * 
	 * @return number of series in this model
	 */
	public abstract int getSeriesSize();

	/**
	 * Returns an enumeration of series in this model.
	 * 
	 * @return enumeration of series
	 */
	public abstract Enumeration series();
}
