package com.obvora.chart;

import java.awt.Point;

/**
 * This class takes care of the tooltip for a chart.
 */
class TooltipHelper implements Runnable
{
    /**
     * Constructs a <code>TooltipHelper</code> object.
     */
	TooltipHelper(Chart chart)
	{
		m_chart = chart;
		m_state = PASSIVE;
		m_thread = null;
		m_point = new Point(0, 0);
		m_target = null;
	}
	
	/**
	 * The tooltip helper's biding-waiting thread.
	 */
	public synchronized void run()
	{
		// The loop ends once m_thread is cleared or replaced, as mouseDown and mouseExit do.
		// Because run holds the monitor except while waiting, they only take effect during a wait.
		while (Thread.currentThread() == m_thread) {
			if (m_state == ACTIVE) {
				// This is reset before each wait. A notify sets another value, so TIMEOUT
				// afterwards means the wait ran out without a mouse event.
				m_interrupt = TIMEOUT;
				try {
					wait(200);
				}
				catch (InterruptedException e) {
				}
				// The mouse moved during the 200 ms rest, so the delay restarts from the new
				// point.
				if (m_interrupt != TIMEOUT)
					continue;
				m_target = m_chart.fromPoint(m_point);
				if (m_target == null) {
					m_thread = null;
					m_state = PASSIVE;
					break;
				}
				String tooltip = m_chart.tooltipFor(m_target);
	            m_chart.setTooltip(tooltip, m_point.x, m_point.y);
	            m_state = VISIBLE;
			}
			if (m_state != VISIBLE)
				continue;
			m_interrupt = TIMEOUT;
			try {
				wait(10000);
			}
			catch (InterruptedException e) {
			}
	        // The tooltip is hidden on any wake-up. After a move, mouseMove has already set
	        // ACTIVE, so the loop waits again.
	        m_chart.setTooltip(null, 0, 0);
	        if (m_interrupt != TIMEOUT)
	        	continue;
			m_thread = null;
			m_state = PASSIVE;
			break;
		}
	}
	
	/**
	 * Must be called by a chart whenever the mouse is moved on
	 * the chart.
	 */
	public synchronized void mouseMove(Point point)
	{
		m_point.x = point.x;
		m_point.y = point.y;
		if (m_state == PASSIVE) {
			// The pointer is still on the last target, for example after a click, so no tooltip is
			// started until it leaves.
			if (m_chart.fromPoint(point) == m_target)
				return;
			m_state = ACTIVE;
			m_thread = new Thread(this);
			m_thread.start();
			return;
		}
		if (m_state == VISIBLE) {
			// Staying on the shown target keeps the tooltip and its timeout unchanged.
			if (m_chart.fromPoint(point) == m_target)
				return;
			m_state = ACTIVE;
		}
		m_interrupt = MOUSEMOVE;
		notify();
	}
	
	/**
	 * Must be called by a chart whenever the mouse is pressed on
	 * the chart.
	 */
	public synchronized void mouseDown(Point point)
	{
		m_point.x = point.x;
		m_point.y = point.y;
		m_target = m_chart.fromPoint(point);
		m_thread = null;
		m_state = PASSIVE;
		m_interrupt = MOUSEDOWN;
		notify();
	}
	
	/**
	 * Must be called by a chart whenever the mouse exits the chart.
	 */
	public synchronized void mouseExit()
	{
		m_target = null;
		m_thread = null;
		m_state = PASSIVE;
		m_interrupt = MOUSEEXIT;
		notify();
	}
		
	private Chart m_chart;
	private Point m_point;
	
	private Object m_target;
	
	private static final int PASSIVE = 0;
	private static final int ACTIVE = 1;
	private static final int VISIBLE = 2;
	
	private int m_state;
	private Thread m_thread;
	
	private static final int TIMEOUT = 0;
	private static final int MOUSEMOVE = 1;
	private static final int MOUSEDOWN = 2;
	private static final int MOUSEEXIT = 3;
	
	private int m_interrupt;
}
