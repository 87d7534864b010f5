package com.obvora.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * This class represents an item in a legend view. A legend item consists of a 
 * symbol, drawn in the color of the associated series and a text label, whose
 * text is the label of the associated series.
 * @see com.obvora.chart.LegendView LegendView
 */
public
class LegendItem
{
	/**
	 * Constructs a <code>LegendItem</code> object with a given legend
	 * view and series.
	 * @param legendView a pointer to the parental legend view.
	 * @param series the series associated to this legend item.
	 */
	public LegendItem(LegendView legendView, Series series)
	{
		m_legendView = legendView;
		m_series = series;
	}
	
	/**
	 * Returns the size of the this legend item in pixels.
	 * @param fm <code>FontMetrics</code> of the font to be used for the label.
	 */
	public Dimension getSize(FontMetrics fm)
	{
		// A null series gives a null size, so callers reading it must expect that.
		if (m_series == null)
			return null;
	
		String s = m_series.getLabel();
		Dimension d;
		
		if (s.length() > 0) {
			LabelHelper label = new LabelHelper();
			label.setText(s);
			d = label.getSize(fm);
			// An extra line height on the left holds the symbol, and paint places the label at
			// that x.
			d.width += fm.getHeight();
		}
		else {
			// With an empty label, the item is just the symbol column, one line tall.
			d = new Dimension(fm.getHeight(), 
				fm.getAscent()+fm.getDescent());
		}
		
		return d;
	}
	
	/**
	 * Paints the this legend item.
	 * @param g a <code>Graphics</code> context.
	 */
	public void paint(Graphics g)
	{
		if ((m_legendView == null) || (m_series == null))
			return;
		
		FontMetrics fm = g.getFontMetrics();
		g.setColor(m_series.getColor());
		
		// The symbol box is a square one line tall. drawSymbol fills its middle half: a height of
		// 16 gives an 8x8 square at y=4.
		int height = fm.getAscent()+fm.getDescent();
		drawSymbol(g, new Rectangle(height, height));
		
		String s = m_series.getLabel();
		
		if (s.length() > 0) {
			LabelHelper label = new LabelHelper();
			label.setHorzAlignment(LabelHelper.LEFT);
			label.setVertAlignment(LabelHelper.TOP);
			label.setText(s);
			// TOP and LEFT make (x, 0) the top-left corner of the label, just right of the symbol
			// column.
			label.setPos(fm.getHeight(), 0);
			g.setColor(m_legendView.getForeground());
			label.paint(g);
		}
	}
	
    /**
     * Draws a symbol for this legend item.
     * @param g a <code>Graphics</code> context.
     * @param r <code>Rectangle</code> that will contain the symbol.
     */ 	
	public void drawSymbol(Graphics g, Rectangle r)
	{
		// This draws at the origin and ignores r.x and r.y, so the caller translates g first. It
		// requires a non-null legend view.
		g.fillRect(0, r.height/4, r.width/2, r.height/2);
		
		if (m_legendView.isContoursVisible()) {
			g.setColor(Color.black);
			g.drawRect(0, r.height/4, r.width/2, r.height/2);
		}
	}
	
	private LegendView m_legendView;
	private Series m_series;
}
