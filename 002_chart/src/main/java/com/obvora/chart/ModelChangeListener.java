package com.obvora.chart;

/**
 * A listener for <code>ModelChangedEvent</code>'s. Classes that wish
 * to register for <code>ModelChangedEvent</code>'s must implement 
 * the <code>ModelChangeListener</code> interface and register with a
 * <code>ChartModel</code> object. 
 *
 * <p><b>Warning:</b> do not modify the model that you are listening to
 * while receiving a <code>ModelChangedEvent</code>.  It could lead to
 * infinite recursion.</p>
 * @see ModelChangedEvent ModelChangedEvent
 */
public interface ModelChangeListener
{
    /**
     * Invoked soon after the model was changed.  <b>Warning:</b>
	 * do not modify the model that you are listening to while
	 * receiving this event.  It could lead to infinite recursion.
     * @param e the <code>ModelChangedEvent</code> that was fired
     */
     public void modelChanged(ModelChangedEvent e);
}
