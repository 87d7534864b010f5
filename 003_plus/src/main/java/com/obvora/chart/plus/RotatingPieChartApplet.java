package com.obvora.chart.plus;

import com.obvora.chart.applet.PieChartApplet;
import com.obvora.chart.piechart.PieChartView;

/**
 * 
 * Pie chart applet that keeps rotating its chart
 */
public class RotatingPieChartApplet extends PieChartApplet implements Runnable {
    /**
     * The rotation thread
     */
    private Thread m_thread;
// ----------
/**
 * Called by the applet framework: starts the rotation thread
 */
public void start() {
    m_thread = new Thread(this);
    m_thread.start();
}
/**
 * Clearing the thread reference makes the running thread leave its loop
 */
public void stop() {
    m_thread = null;
}
// ----------
/**
 * Run the thread : called by start
 *  
 */
public void run() {
    PieChartView chartView = (PieChartView)getChart().getChartView();
    // Ends once stop clears the field or a later start replaces it with a new thread, so an old
    // thread quits after its current pass.
    while (Thread.currentThread() == m_thread) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException interruptedexception) {
        }
        // At 0.015 every 100 ms, this adds about 0.15 per second.
        chartView.setDirection(chartView.getDirection() + 0.015f);
    }
}

}
