package com.obvora.chart;

/**
 * A <code>ModelChangedEvent</code> is fired after a <code>ChartModel</code> 
 * object changes and provides information about the change. The 
 * <code>ModelChangedEvent</code> consists of a <code>hint</code> that 
 * describes the change.
 * @see ChartModel ChartModel
 */
public class ModelChangedEvent
{
    /**
     * Constructs a <code>ModelChangedEvent</code> object with 
     * an initialized <code>hint</code>.
     * @param hint describes the type of change
     */
    public ModelChangedEvent(int hint)
    {
        // The hint is stored as given and never changed. Its meaning is defined by the model that
        // fires the event.
        m_hint = hint;
    }
    
    /**
     * Returns the <i>hint</i> associated with this event.  The returned
     * value describes the type of change.
     */
    public int getHint()
    {
        return m_hint;
    }

    private int m_hint;
}
