package com.obvora.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 *	The <code>ChartView</code> class is the abstract base class
 *	for all views. A <code>ChartView</code> must be able to
 *	return preferred size, paint and update itself.
 *	A view also contains properties as:
 *	<ul>
 *		<li>Size</li>
 *		<li>Location</li>
 *		<li>Background color</li> 
 *		<li>Labels visible</li>
 *		<li>Contours visible</li>
 *	</ul>
 */

public abstract class ChartView
{
	/**
	 * The owning chart; font fallback, layout and repaint all go through it.
	 */
	protected 	Chart		m_chart;
	
	private 	boolean		m_autoScaleToFit;
	private 	boolean		m_labelsVisible;
	private 	boolean		m_contoursVisible;
	private 	Rectangle	m_bounds;
	private		Color		m_foreground;
	private 	Color		m_background;
	private 	Font 		m_font;
	
	/**
	 * Printed once, when the class is first loaded.
	 */
	static
	{
		System.out.print(
		  	"\nSample Graphs 2.0.1 - Evaluation version\n\n"
		  +	"Copyright (c) 2001 Sample Vendor Inc.\n"
		  + "All rights reserved.\n");
	}

	public ChartView(Chart chart)
	{
		m_chart 			= chart;
		m_autoScaleToFit 	= true;
		m_labelsVisible 	= true;
		m_contoursVisible 	= true;
		// Bounds stay empty until Chart.layout calls reshape.
		m_bounds 			= new Rectangle();
		m_foreground		= Color.black;
		m_background 		= Color.lightGray;
		m_font 				= null;
	}

	/**
	 *	Passes the model to the view. The <code>setModel</code>
	 *	should throw an <code>IllegalArgumentException</code> if the
	 *	model cannot be used by the view. When thrown by the legend
	 *	view, the chart turns off its legend.
	 */
	public abstract void setModel(ChartModel model) throws IllegalArgumentException;
	
	/**
	 *	If a view has any internal representation
	 *	of the data in the model, update this
	 *	when called. The method does not call
	 *	<code>updateAggregates()</code> since that is a model task.
	 */
	public abstract void updateDrawables();

	/**
	 *	Calls a model for the need of updating
	 *	the internal aggregates after a change
	 *	of structure or data.
	 */
	public abstract void updateAggregates();
	

	/**
	 *	Paints the view using the current size and location.
	 *	The <code>Graphics</code> is located in the upper left
	 *	corner of the view.
	 */
	public abstract void paint(Graphics g);
	
	/**
	 *	Specifies that all drawable elements, such as points, 
	 *	bars and pies, are automatically scaled using
	 *	the model's size.
	 */
	public void setAutoScaleToFit( boolean autoscale )
	{
		m_autoScaleToFit = autoscale;
		// Drawables depend on the scaling, so they are rebuilt before repainting.
		updateDrawables();
		repaint();
	}
	
	/**
	 *	Returns whether all drawable elements, such as points, 
	 *	bars and pies, are automatically scaled using the
	 *	model's size.
	 */
	public boolean isAutoScaleToFit()
	{
		return m_autoScaleToFit;
	}
		
	/**
	 *	Specifies that labels are visible.
	 */
	public void setLabelsVisible( boolean labelsVisible )
	{
		m_labelsVisible = labelsVisible;
		updateDrawables();
		repaint();
	}
	
	/**
	 *	Returns whether labels are visible.
	 */
	public boolean isLabelsVisible()
	{
		return m_labelsVisible;
	}
	
	/**
	 *	Specifies that contours of drawable elements 
	 *	(e.g. bars) are visible.
	 */
	public void setContoursVisible( boolean cv )
	{
		m_contoursVisible = cv;
		// Contours affect painting only, so drawables are not rebuilt.
		repaint();
	}
	
	/**
	 *	Returns whether contours of drawable elements 
	 *	(e.g. bars) are visible.
	 */
	public boolean isContoursVisible()
	{
		return m_contoursVisible;
	}
	
	/**
	 *	Sets the location and size of the view. 
	 *	updateDrawables is called to adopt all
	 *	layout specific objects to the new size.
	 */
	public void reshape(int x, int y, int width, int height)
    {
		m_bounds.x 		= x;
		m_bounds.y 		= y;
		m_bounds.width 	= width;
		m_bounds.height = height;
		// No repaint here, because Chart.layout repaints after reshaping its views.
		updateDrawables();
    }
	
	/**
	 *	Returns the size of the component.
	 */
	public Dimension size()
	{
		// A new object on each call, so changing it does not resize the view.
		return new Dimension(m_bounds.width, m_bounds.height);
	}
	
	/**
	 *	Returns the location of the component.
	 */
	public Point location()
	{
		return new Point(m_bounds.x, m_bounds.y);
	}
	
	/**
	 *	Sets the font used by the view. Will result
	 *	in a re-layout of the chart.
	 */
	public void setFont(Font font)
	{
		m_font = font;
		// Relayout, because the font can change the preferred size.
		m_chart.layout();
	}
	
	/**
	 *	Gets the font used by the view.
	 */
	public Font getFont()
	{
		// Without its own font the view follows the chart's font, which Chart scales with its
		// size.
		if ( m_font == null )
			return m_chart.getFont();
		return m_font;
	}
	
	/**
	 *	sets the color for all text and labels that 
	 *	is to be painted by the view.
	 */
	public void setForeground(Color color)
	{
		m_foreground = color;
		repaint();
	}
	
	/**
	 *	gets the color for all text and labels that 
	 *	is to be painted by the view.
	 */
	public Color getForeground()
	{
		return m_foreground;
	}
	
	/**
	 *	sets the background color for the view.
	 */
	public void setBackground(Color color)
	{
		m_background = color;
		repaint();
	}
	
	/**
	 *	gets the background color for the view.
	 */
	public Color getBackground()
	{
		return m_background;
	}
	
	/**
	 *	Returns the preferred size of the view.
	 *	The default is an empty size.
	 */
	public Dimension getPreferredSize()
	{
		return new Dimension();
	}
	
	/**
	 *	Repaints this view.
	 */
	public void repaint()
	{
		// A view is not a component, so the whole chart repaints.
		m_chart.repaint();
	}
}
