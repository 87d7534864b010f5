package com.obvora.chart;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;

/**
 * This class represents a legend view in the hierarchy
 * of components that make up a <code>Chart</code> object.
 * A legend view consists of legend items.
 */
public class LegendView extends ChartView
{
    /**
     * Constructs a <code>LegendView</code> object
     * @param chart the parent <code>Chart</code> object
     */
    public LegendView(Chart chart)
    {
        super(chart);
        m_model = null;
    }
    
    /**
     * Sets the model that will be used by this legend view.
     * @param model the new model
     */
    public void setModel(ChartModel model)
    {
        m_model = model;
    }

    /**
     * Does nothing for a legend view.
     */
    public void updateDrawables()
    {
    }

    /**
     * Does nothing for a legend view.
     */
    public void updateAggregates()
    {
    }

	/**
	 * Returns the preferred size of this component.
	 * The preferred size is the (unrestricted) width and height that
	 * are necessary to display this chart.
	 * The preferred (width, height) is given by the
	 * maximum (width, height) of the legend items.
	 */
    public Dimension getPreferredSize()
    {
        Dimension size = new Dimension();
        
        Font f = getFont();
        if (f == null)
            return size;
            
        FontMetrics fm = m_chart.getFontMetrics(f);
        
		// Any error while enumerating the series is ignored.
		try {
	        // If no model is set, or an item fails, the exception is swallowed and the partial
	        // size is returned without the margins.
	        Enumeration e = m_model.series();
	        while (e.hasMoreElements()) {
	            Series series = (Series)e.nextElement();
	            LegendItem item = createLegendItem(series);
	            Dimension s = item.getSize(fm);
	            // Leading goes only between items, matching the height+leading step in paint.
	            if (size.height > 0)
	            	size.height += fm.getLeading();
	            size.height += s.height;
	            if (size.width < s.width)
	                size.width = s.width;
	        }
	        
	        // One ascent of margin is added in total, half on each side, matching the ascent/2
	        // translate in paint.
	        size.width += fm.getAscent();
	        size.height += fm.getAscent();
		}
		catch (Exception e) {
		}
            
        return size;
    }

    /**
     * Paints the legend view.
     */
    public void paint(Graphics g)
    {
        Dimension size = size();        
        
        Font f = getFont();
        if (f == null)
            return;        
            
        g.setFont(f);
        
        FontMetrics fm = g.getFontMetrics();
        
        g.setColor(getBackground());
        g.drawRect(0, 0, size.width, size.height);
        
        // Half an ascent of inset on each side matches the margin added in getPreferredSize.
        g.translate(fm.getAscent()/2, fm.getAscent()/2);
        
		// Any error while enumerating the series is ignored.
        try {
	        Enumeration e = m_model.series();
	        while (e.hasMoreElements()) {
	            Series series = (Series)e.nextElement();
	            LegendItem item = createLegendItem(series);
	            item.paint(g);
	            // The translations accumulate so that every item paints at the origin, and they
	            // are not undone before returning.
	            g.translate(0, item.getSize(fm).height+fm.getLeading());
	        }
		}
		catch (Exception e) {
		}
    }
    
    /**
     * Creates and returns a legend item, given a series.
     */
    public LegendItem createLegendItem(Series series) {
        // paint and getPreferredSize both go through this method, so an override changes sizing
        // and painting together.
        return new LegendItem(this, series);
    }
    
    private ChartModel m_model;
}
