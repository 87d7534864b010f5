package com.obvora.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Abstract base class for chart views.
 * 
 * @version 2.0.1
 */

public abstract class ChartView {
	/**
	 * This back-reference to the chart is used for repainting, relayout and the font fallback.
	 */
	protected Chart m_chart;

	private boolean m_autoScaleToFit;
	private boolean m_labelsVisible;
	private boolean m_contoursVisible;
	private Rectangle m_bounds;
	private Color m_foreground;
	private Color m_background;
	private Font m_font;

	/**
	 * This runs once when the class is loaded and prints to standard output.
	 */
	static
	{
		final java.io.PrintStream out = System.out;
		
		out.print ("\n");
		out.print ("Examplesoft Charts 2.0.1 - Evaluation version\n");
		out.print ("\n");
		out.print ("Copyright (c) 2001 Examplesoft LLC\n");
		out.print ("All rights reserved.\n");
	}

	/**
	 * Creates a generic chart view.
	*/
	public ChartView(Chart chart) {
		m_chart = chart;

		m_autoScaleToFit = true;
		m_labelsVisible = true;
		m_contoursVisible = true;
		m_bounds = new Rectangle();
		m_foreground = Color.black;
		m_background = Color.lightGray;
		m_font = null;
	}

	/**
	 * Associates a model with this view.
	 * Throws IllegalArgumentException if given model is not compatible.
	 * 
	 * @param model the model
	 * @see ChartModel
	*/
	public abstract void setModel(ChartModel model) throws IllegalArgumentException;

	/**
	 * Sets up drawables for rendering.
	*/
	public abstract void updateDrawables();

	/**
	 * Updates aggregates (maximum and minimum values).
	*/
	public abstract void updateAggregates();

	/**
	 * Called by this chart's paint method.
	 * 
	 * @param g graphics context
	*/
	public abstract void paint(Graphics g);

	/**
	 * Turns on or off auto scaling option of this view.
	 * True means that the view will redraw itself to fit within its bounding area.
	 * 
	 * @param autoScaleToFit
	 */
	public void setAutoScaleToFit(boolean autoScaleToFit) {
		m_autoScaleToFit = autoScaleToFit;

		updateDrawables();
		// Auto scaling and label visibility change the drawables, so they are rebuilt before the
		// repaint.
		repaint();
	}

	/**
	 * Checks the auto scaling option of this view.
	 * True means that the view redraws itself to fit within its bounding area.
	 * 
	 * @return true if auto scale to fit is on
	 */
	public boolean isAutoScaleToFit() {
		return m_autoScaleToFit;
	}

	/**
	 * Defines whether labels are shown or not.
	 * 
	 * @param visible whether labels are shown or not
	 * @see #isLabelsVisible
	 */
	public void setLabelsVisible(boolean visible) {
		m_labelsVisible = visible;

		updateDrawables();
		repaint();
	}

	/**
	 * Returns <code>true</code> if labels are currently visible, and <code>false</code>  otherwise.
	 * 
	 * @return <code>true</code> is labels are currently visible, <code>false</code>  otherwise
	 * @see #setLabelsVisible
	 */
	public boolean isLabelsVisible() {
		return m_labelsVisible;
	}

	/**
	 * Defines whether contours are shown or not.
	 * 
	 * @param visible whether contours are shown or not
	 * @see #isContoursVisible
	 */
	public void setContoursVisible(boolean visible) {
		m_contoursVisible = visible;
		// Contours only affect drawing, so the drawables are kept.
		repaint();
	}

	/**
	 * Returns true if contours are currently visible, and false otherwise.
	 * 
	 * @return true is contours are currently visible, false otherwise.
	 * @see #setContoursVisible
	 */
	public boolean isContoursVisible() {
		return m_contoursVisible;
	}

	/**
	 * Sets bounds for this view.
	 * 
	 * @param  x the view's upper-left corner
	 * @param  y the view's upper-left corner
	 * @param  width the view's width
	 * @param  height the view's height
	 * @see Rectangle
	 */
	public void reshape(int x, int y, int width, int height) {
		// Bounds are in chart coordinates. Drawables are rebuilt on every call, even when the size
		// is unchanged.
		m_bounds.x = x;
		m_bounds.y = y;

		m_bounds.width = width;
		m_bounds.height = height;

		updateDrawables();
	}

	/**
	 * Retrieves the current size of this view.
	 * 
	 * @return size of this view
	 */
	public Dimension size() {
		// A new Dimension is returned each time, so callers may change it.
		return new Dimension(m_bounds.width, m_bounds.height);
	}

	/**
	 * Returns the view origin in the chart coordinate system
	 * 
	 * @return the view origin in the chart coordinate system
	 */
	public Point location() {
		return new Point(m_bounds.x, m_bounds.y);
	}

	/**
	 * Defines the font used by this view.
	 * If font is null, the font of this view's parent chart is used.
	 * 
	 * @param font
	 */
	public void setFont(Font font) {
		m_font = font;

		// A full chart layout follows, because the font affects sizes. With null, the chart font
		// is used, which Chart scales to its size.
		m_chart.layout();
	}

	/**
	 * Returns the font of this view.
	 * 
	 * @return font
	*/
	public Font getFont() {
		return m_font == null? m_chart.getFont(): m_font;
	}

	/**
	 * Sets the foreground color for this view.
	 * 
	 * @param c color
	*/
	public void setForeground(Color c) {
		m_foreground = c;
		repaint();
	}

	/**
	 * Retrieves the foreground color of this view.
	 * 
	 * @return color of this view
	*/
	public Color getForeground() {
		return m_foreground;
	}

	/**
	 * Sets the background color for this view.
	 * 
	 * @param c color
	*/
	public void setBackground(Color c) {
		m_background = c;
		repaint();
	}

	/**
	 * Retrieves the background color of this view.
	 * 
	 * @return color
	*/
	public Color getBackground() {
		return m_background;
	}

	/**
	 * Returns the preferred size for this view. 
	 * This size is used by the chart when laying out its subviews.
	 * 
	 * @return preferred size of this view
	*/
	public Dimension getPreferredSize() {
		// Chart.layout modifies the returned size, so overrides must return a new object. A legend
		// that keeps this zero default is reshaped to -1 by -1.
		return new Dimension();
	}

	/**
	 * Solicits redrawing of this view's parent chart.
	*/
	public void repaint() {
		m_chart.repaint();
	}
}
