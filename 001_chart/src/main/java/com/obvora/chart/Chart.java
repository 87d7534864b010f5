package com.obvora.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;

/**
 *	The <code>Chart</code> class is the abstract base class for all charts.
 *	A <code>Chart</code> has a model and a view. This class must be extended
 *	in order to create the actual view of any chart type.
 */

public abstract class Chart extends Panel implements ModelChangeListener
{
	/**
	 * Off-screen image the chart is drawn into. It is created by layout() and stays null until the
	 * chart has a non-zero size.
	 */
	private Image		m_backBuffer		= null;
	private Image		m_backgroundImage	= null;
	private LabelHelper	m_tooltip			= null;
	private TooltipHelper m_tooltipHelper	= new TooltipHelper(this);
	
	private ChartView	m_chartView;		// The view of the main area of a chart.
	private ChartView	m_legendView;		// The view of the legend.
	private ChartModel	m_model;			// The model which this view uses for drawing.
	private boolean		m_legendVisible = true;
	
	public static final Font nullFont  = new Font( "SansSerif", Font.PLAIN, 10 );

	/**
	 *	Used internally to update the cached font metrics immediately.
	 *	Used only when setFont is called before layout.
	 */
	private Graphics m_userGraphics;

	/**
	 * The views must exist before setModel, which passes the model to both. These abstract methods
	 * run before any subclass field initializers. A null layout leaves positioning of the views to
	 * layout().
	 */
	public Chart()
	{
		m_chartView = createChartView();
		m_legendView = createLegendView();
		setModel(createDefaultModel());
		setLayout(null);
	}
	/**
	 * This method is called by the constructor of this class.
	 * @return The ChartView for the main part of the chart.
	 */
	public abstract ChartView createChartView();
	
	public abstract ChartView createLegendView();
	
	public abstract ChartModel createDefaultModel();

	/**
	 *	Returns the element of the chart model which is at the position,
	 *	or null if no element can be found at the position.
	 */
	public abstract Object fromPoint( Point p );

	/**
	 *	@param chartElement The ChartElement for which you want a tooltip.
	 *		Returns a String that contains the tooltip text.
	 */
	public abstract String tooltipFor(Object chartElement);
	
	/**
	 *	Gets the view of the main part of the chart. The
	 *	view can control size, labels, contours, auto scale,
	 *	update etc.
	 */
	public ChartView getChartView()
	{
		return m_chartView;
	}

	/**
 	 * Returns the view which handles drawing and updating the legend 
 	 * in the chart.
 	 */
	public ChartView getLegendView()
	{
		return m_legendView;
	}	
	
	/**
 	 * Sets the model.
 	 */	
	public void setModel( ChartModel model ) throws IllegalArgumentException
	{
		// Detaches from the old model first so that it no longer notifies this chart.
		if ( m_model != null )
			m_model.removeModelChangeListener(this);

		if ( model != null )
		{
			m_chartView.setModel(model);
			m_model = model;
			m_model.addModelChangeListener(this);

			// Set model in legend view as well.
			try
			{
				// A legend view that rejects the model hides the legend instead of failing the
				// whole call.
				if ( m_legendView != null )
					m_legendView.setModel(model);
			}
			catch (IllegalArgumentException exception)
			{
			 // Hides the legend if the legend view cannot use the model.
				setLegendVisible(false);
				exception.printStackTrace();
			}
		}
		m_chartView.updateAggregates();
		layout();
	}

	/**
	 * Returns the chart's model.
	 */
	public ChartModel getModel()
	{
		return m_model;
	}
		
	/**
	 * Used internally. A class should register itself as a ModelChangeListener
	 * to receive a ModelChangeEvent when a model changes its state.
	 * @param event This ModelChangeEvent informs the listener on how 
	 * to change its state.
	 */
	public void modelChanged( ModelChangedEvent event )
	{						
		// True only when the hint is exactly COLOR. COLOR combined with any other bit takes the
		// full path below.
		if ( ( event.getHint() ^ ChartModel.COLOR ) == 0) 
		{
		 	// repaint if only color has changed. No aggregates or layout has to change.
			repaint();
			return;
		}
		// Aggregates are recomputed only for series or value changes. Other hints, such as LABEL,
		// only relayout.
		if ((event.getHint() & (ChartModel.SERIES | ChartModel.VALUE)) != 0)
			m_chartView.updateAggregates();
		layout();	
	}

	/**
 	 * Computes the layout of the component.
 	 */
	public void layout()
	{
		Dimension dim  = size();
		Font font = getFont();
		
		if ( dim.width == 0 || dim.height == 0 )
			return;
			
		if ( m_backBuffer == null || 
		     m_backBuffer.getWidth(this) != dim.width ||
			 m_backBuffer.getHeight(this) != dim.height )
		{
			// The back buffer follows the component size. The font is set again because setFont
			// scales it by the smaller side.
			m_backBuffer = createImage(dim.width, dim.height);
			setFont(font); // Set the new scaled font.
			font = getFont();
		}
		
		Dimension chartSize = new Dimension( dim.width, dim.height );
		Dimension legendSize = null;
		FontMetrics fm = null;
		
		if (font == null)
			return;
		
		fm = getFontMetrics(font);
		
		if (isLegendVisible())
		{		
			// The legend is capped to the chart size, placed at the right edge and centered
			// vertically.
			legendSize = m_legendView.getPreferredSize();
			if ( legendSize.width > dim.width )
				legendSize.width = dim.width;
			if ( legendSize.height > dim.height )
				legendSize.height = dim.height;
	
			m_legendView.reshape(dim.width - legendSize.width, (dim.height - legendSize.height)/2, legendSize.width-1, legendSize.height-1);
	
			// Add a margin to legend.
			int margin = fm.getAscent();
			chartSize.width -= (legendSize.width+margin);
			
			// Sets the minimum diagram width to two thirds of window width.
			int minDiagramWidth = 2*dim.width/3;
			if ( chartSize.width < minDiagramWidth )
				chartSize.width = minDiagramWidth;
		}	
		m_chartView.reshape(0, 0, chartSize.width, chartSize.height);
		
		repaint();		
	}

	/**
	 *	Overridden to avoid flicker. Simply calls paint(g).
	 */
	public void update(Graphics g)
	{
		// The default update clears the area before paint. Skipping that avoids flicker, since the
		// back buffer covers the whole area.
		paint(g);
	}
	
	/**
 	 *	Overridden to check for an empty allocated area.
 	 * Draws the chart into the back buffer with drawChart( g ) and
 	 * copies the buffer to the screen.
 	 */
	public void paint(Graphics g)
	{
		// There is no back buffer until layout() has seen a non-zero size.
		if ( m_backBuffer == null )
			return;

		Graphics imgGraphics = m_backBuffer.getGraphics();
		drawChart(imgGraphics);
		imgGraphics.dispose();

		g.drawImage(m_backBuffer, 0, 0, this);
	}

	/**
 	 * Draws the chart: the background, the chart view, the legend
 	 * if visible, the tooltip and the evaluation notice.
 	 */
	public void drawChart( Graphics g )
	{
		Dimension dim = size();

		g.setFont(getFont());

		// Background
		g.setColor(getBackground());
		g.fillRect( 0, 0, dim.width, dim.height );

		if ( m_backgroundImage  != null )
		{
			g.drawImage(m_backgroundImage, 0, 0, dim.width, dim.height, this);
		}
		
		drawChildView(g, m_chartView);
		
		if ( isLegendVisible() )
			drawChildView(g, m_legendView);
		
		drawTooltip(g);
		
		Font font = getFont();
		int fontSize = font == null ? 12 : font.getSize();
		g.setFont(new Font( "SansSerif", Font.PLAIN, fontSize ));
		// The notice is painted twice, one pixel apart in two colors, giving shadowed text.
		LabelHelper labelHelper = new LabelHelper(
					"FOR EVALUATION ONLY!\nCopyright (c) 2001 Sample Vendor Inc.",
					dim.width/2 + 1, 1, LabelHelper.CENTER, LabelHelper.TOP);
		g.setColor(new Color(0x7F0000));
		labelHelper.paint(g);
		
		labelHelper.setPos(dim.width/2, 1);
		g.setColor(new Color(0xFF7F7F));
		labelHelper.paint(g);
	}

	/**
 	 * Draws the child view on a copy of the graphics that is
 	 * translated to the child view's upper left corner.
 	 */
	public void drawChildView( Graphics g, ChartView child )
	{
		// A copy keeps the translation from affecting g.
		Graphics childGraphics = g.create();

		// Font check. Don't use any child views with null font.
		childGraphics.setFont(nullFont);
		childGraphics.setFont(g.getFont());
	
		Point origin = child.location();
		childGraphics.translate(origin.x, origin.y);
		child.paint(childGraphics);
	
		childGraphics.dispose();
	}

	/**
 	 *	Specifies image to be used as the background image, or null if there is no image. 
 	 *	@see getBackgroundImage
 	 */
	public void setBackgroundImage(Image image)
	{
		m_backgroundImage = image;
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(m_backgroundImage, 0);
		// Starts loading the image without waiting for it.
		mt.checkID(0, true);
	}

	/**
 	 * Returns the image to be used as background image or null if not set.
 	 * @return image or null
 	 * @see setBackgroundImage
 	 */
	public Image getBackgroundImage()
	{
		return m_backgroundImage;
	}
	
	/**
	 *	Returns the smaller of the width and height of this chart.
	 */
	public int getMinSize()
	{
		Dimension dim = size();
		return Math.min(dim.width, dim.height);
	}

	/**
 	 *	Overrides setFont. Computes the new font size and sets
 	 * the font of this Chart. The font size is calculated based
 	 * on a linear function of the minimum of the width and height.
 	 * A null font is passed on unchanged.
 	 *	@see java.awt.Component#setFont
 	 */
	public void setFont( Font font )
	{
		if ( font != null )
		{
			// Measuring a 24-point version makes the result independent of the size passed in.
			// Example: if that font is 28 pixels high and the smaller side is 400, the size is
			// 24*(6+10)/28, truncated to 13.
			font = new Font(font.getName(), font.getStyle(), 24);

			FontMetrics fm = getFontMetrics(font);
			int pointSize = (int)(24*(6 + getMinSize()/40.0f)/fm.getHeight());
			font = new Font(font.getName(), font.getStyle(), pointSize);
		}

		super.setFont(font);
	}

	/**
 	 * Used to set the current tooltip.
 	 */
	public void setTooltip(String tooltip, int x, int y)
	{
		Font font = getFont();
		if ( tooltip == null || font == null )
		{
			m_tooltip = null;
			repaint();
			return;
		}

		m_tooltip = new LabelHelper();
		m_tooltip.setText(tooltip);
		FontMetrics fm = getFontMetrics(font);
		int fontHeight = fm.getHeight();
		int margin = fm.getAscent();
		int tipX = x;
		// The tooltip goes at least 16 pixels below the pointer. It is shifted left to fit, and
		// moved above the pointer when it would pass the bottom edge.
		int tipY = y + (fontHeight < 16 ? 16 : fontHeight); 

		Dimension dim = size();
		Dimension tooltipSize = m_tooltip.getSize(fm);
		tooltipSize.width += margin;
		tooltipSize.height += margin;
		int w;
		w = tipX + tooltipSize.width - dim.width;
		if ( w > 0 )
			tipX -= w;
		if ( tipX < 0 ) 
			tipX = 0;
		if ( tipY + tooltipSize.height > dim.height )
			tipY = y - tooltipSize.height;
		if ( tipY < 0 ) 
			tipY = 0;
		// Offset by half the margin, because drawTooltip draws the box that far outside the text.
		m_tooltip.setPos(tipX + margin/2, tipY + margin/2);
		
		repaint();
	}

	/**
	 *	Draws the tooltip, called from drawChart when needed.
	 */
	public void drawTooltip( Graphics g )
	{
		if ( m_tooltip == null )
			return;
		// Uses g's metrics, which drawChart has set to getFont(), the same font that sized the
		// tooltip in setTooltip.
		FontMetrics fm = g.getFontMetrics();
		Point pos = m_tooltip.getPos();
		Dimension tooltipSize = m_tooltip.getSize(fm);
		
		g.setColor(new Color(255, 255, 220));
		g.fill3DRect(pos.x - fm.getAscent()/2, pos.y - fm.getAscent()/2, tooltipSize.width + fm.getAscent(), tooltipSize.height + fm.getAscent(), true);
		g.setColor(Color.black);
		m_tooltip.paint(g);
	}

	/**
	 *	Sets the legend's visible state.
	 */
	public void setLegendVisible( boolean visible )
	{
		m_legendVisible = visible;
		layout();
	}

	/**
	 *	Gets the legend's visible state.
	 */
	public boolean isLegendVisible()
	{
		// Also false when the subclass created no legend view.
		if (m_legendVisible && m_legendView != null)
			return true;
		return false;
	}
	
	// returns the point in the coordinate system of chartView
	public Point translate(Point source, ChartView chartView)
	{
		Point origin = chartView.location();
		return new Point(source.x - origin.x, source.y - origin.y);	
	}
		
	public boolean mouseMove(Event e, int x, int y)
	{
		m_tooltipHelper.mouseMove(new Point(x, y));		
		return super.mouseMove(e, x, y);
	}
	
	public boolean mouseDown(Event e, int x, int y)
	{
		m_tooltipHelper.mouseDown(new Point(x, y));
		return super.mouseDown(e, x, y);
	}
	
	public boolean mouseExit(Event e, int x, int y)
	{
		m_tooltipHelper.mouseExit();
		return super.mouseExit(e, x, y);
	}
	
	/**
	 *	Overridden to be able to detect a change of font 
	 *	before a call to layout. This is neccessary since 
	 *	m_backbuffer cannot be resized before size is known,
	 *	but changed font is needed when reshaping.
	 */
	public FontMetrics getFontMetrics(Font font)
	{
		if (m_userGraphics == null)
			return super.getFontMetrics(font);
		else
			return m_userGraphics.getFontMetrics(font);
	}

	/**
	 *	This method is recommended to call before any access of font metrics,
	 *	if font has changed since the last call to layout.
	 */
	public void layout(Graphics g)
	{
		// Set only for the duration of layout(), so getFontMetrics measures with g there.
		m_userGraphics = g;
		layout();
		m_userGraphics = null;
	}
}
