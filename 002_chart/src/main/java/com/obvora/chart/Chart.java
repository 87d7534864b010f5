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
 * Abstract base class for all charts. 
 * Subclasses provide a default model, and chart and legend views.
 * 
 * @version 2.0.1
*/

public abstract class Chart extends Panel implements ModelChangeListener {
	private Image m_backBuffer;
	private Image m_backgroundImage;

	private LabelHelper m_tooltip;
	private TooltipHelper m_tooltipHelper;
	private ChartView m_chartView;
	private ChartView m_legendView;
	private ChartModel m_model;

	private boolean m_legendVisible;
	public static final Font nullFont = new Font("SansSerif", Font.PLAIN, 10);

	/**
	 * Creates a chart.
	*/
	public Chart() {
		m_backBuffer = null;
		m_backgroundImage = null;
		m_tooltip = null;
		m_tooltipHelper = new TooltipHelper(this);
		m_legendVisible = true;

		// Abstract factories are called from the constructor, so subclass field initializers have
		// not yet run.
		m_chartView = createChartView();
		m_legendView = createLegendView();

		setModel(createDefaultModel());
		setLayout(null);
	}

	/**
	 * Returns a new chart view for this chart.
	 * 
	 * @return new chart view
	*/
	public abstract ChartView createChartView();

	/**
	 * Returns a new legend view for this chart.
	 * 
	 * @return new legend view
	*/
	public abstract ChartView createLegendView();

	/**
	 * Returns a new default model for this chart.
	 * 
	 * @return new model
	*/
	public abstract ChartModel createDefaultModel();

	/**
	 * Returns the object that is represented by the data element
	 * located at the specified point.
	 * 
	 * @param pt coordinates of a point in pixels
	 * @return representative object or null if no such object found
	 */
	public abstract Object fromPoint(Point pt);

	/**
	 * Returns text to be associated with the given object
	 * when it is presented by a pop-up window.
	 * 
	 * @param obj object to be represented
	 * @return object description
	*/
	public abstract String tooltipFor(Object obj);
	
	/**
	 * Retrieves a reference to the chart view of this chart.
	 * 
	 * @return reference to chart view
	*/
	public ChartView getChartView() {
		return m_chartView;
	}

	/**
	 * Retrieves a reference to the legend view of this chart.
	 * 
	 * @return reference to legend view
	*/
	public ChartView getLegendView() {
		return m_legendView;
	}

	/**
	 * Associates a chart model with this chart.
	 * If model is null, then the model is not associated to this chart.
	 * 
	 * @param model reference to a model or null value
	 * @exception IllegalArgumentException is thrown if given model
	 * cannot be represented in chart view; if it cannot be represented
	 * in the legend view, the legend is hidden
	*/
	public void setModel(ChartModel model) throws IllegalArgumentException {
		// A chart-view rejection is thrown before m_model is replaced. A legend-view rejection
		// only hides the legend.
		if (m_model != null)
			m_model.removeModelChangeListener(this);

		if (model != null) {
			m_chartView.setModel(model);
			m_model = model;
			m_model.addModelChangeListener(this);

			try {
				if (m_legendView != null)
					m_legendView.setModel(model);
			} catch (IllegalArgumentException e) {
				setLegendVisible(false);

				e.printStackTrace();
			}
		}

		m_chartView.updateAggregates();
		layout();
	}

	/**
	 * Retrieves a reference to the model of this chart.
	 * 
	 * @return reference to model
	*/
	public ChartModel getModel() {
		return m_model;
	}

	/**
	 * This method will be called by a ChartModel object to notify this
	 * Chart object that the model's data has been modified.
	 * 
	 * @param mce change event object containing data about the change
	*/
	public void modelChanged(ModelChangedEvent mce) {
		// The XOR is zero only when the hint is exactly COLOR. Such a change needs a repaint only;
		// combined hints fall through to layout.
		if ((mce.getHint() ^ ChartModel.COLOR) == 0) {
			repaint();

			return;
		}

		// Aggregates depend only on values and series. Label changes just lay out again.
		if ((mce.getHint() & (ChartModel.SERIES | ChartModel.VALUE)) != 0)
			m_chartView.updateAggregates();

		layout();
	}

	/**
	 * Performs size and position calculations for the subviews of this chart.
	*/
	public void layout() {
		Dimension dmnBounds = size();
		Font font = getFont();

		// With no area there is nothing to lay out, and paint draws nothing until a back buffer
		// exists.
		if (dmnBounds.width == 0 || dmnBounds.height == 0) {
			return;
		}

		// create a back buffer if necessary
		if (m_backBuffer == null
			|| m_backBuffer.getWidth(this) != dmnBounds.width
			|| m_backBuffer.getHeight(this) != dmnBounds.height) {

			m_backBuffer = createImage(dmnBounds.width, dmnBounds.height);

			// setFont rescales to the new size. It rebuilds from a fixed 24-point font, so
			// reapplying the current font does not compound the scaling.
			setFont(font);
			font = getFont();
		}

		Dimension chartSize = new Dimension(dmnBounds.width, dmnBounds.height);

		if (font == null)
			return;

		// first, place the legend at the right, centered vertically
		FontMetrics fontMetrics = getFontMetrics(font);

		if (isLegendVisible()) {
			Dimension legendSize = m_legendView.getPreferredSize();
			if (legendSize.width > dmnBounds.width) {
				legendSize.width = dmnBounds.width;
			}

			if (legendSize.height > dmnBounds.height) {
				legendSize.height = dmnBounds.height;
			}

			// The legend sits at the right edge, centered vertically, one pixel smaller than its
			// preferred size.
			m_legendView.reshape(dmnBounds.width - legendSize.width, (dmnBounds.height - legendSize.height) / 2, legendSize.width - 1, legendSize.height - 1);

			int minHorzMargin = fontMetrics.getAscent();

			chartSize.width -= legendSize.width + minHorzMargin;

			// chart width must be at least 2/3 of the width of the parent view
			// so that the chart is not too thin...
			if (chartSize.width < (2 * dmnBounds.width) / 3) {
				chartSize.width = (2 * dmnBounds.width) / 3;
			}
		}

		// final pass: layout the sub-views
		m_chartView.reshape(0, 0, chartSize.width, chartSize.height);

		repaint();
	}

	/**
	 * This method is called by a graphics context if there is a need
	 * to update this chart.
	 * It paints without clearing the background first, to avoid flickering
	 * when the chart is repainted.
	 * 
	 * @param gc graphics context
	*/
	public void update(Graphics gc) {
		// This skips the default clear, since drawChart fills the whole back buffer.
		paint(gc);
	}

	/**
	 * This method is called by a graphics context when the chart needs
	 * to be redrawn.
	 * 
	 * @param gc graphics context
	*/
	public void paint(Graphics gc) {
		// No buffer exists until a layout with a non-zero size, so nothing is painted before that.
		if (m_backBuffer == null) return;

		Graphics gcBackBuffer = m_backBuffer.getGraphics();

		// use back buffer to avoid flickering
		drawChart(gcBackBuffer);
		gcBackBuffer.dispose();

		gc.drawImage(m_backBuffer, 0, 0, this);
	}

	/**
	 * This method is called by the paint method 
	 * to render this chart in the given graphics context.
	 * 
	 * @param gc graphics context
	*/
	public void drawChart(Graphics gc) {
		Dimension dmnBounds = size();

		gc.setFont(getFont());
		gc.setColor(getBackground());
		gc.fillRect(0, 0, dmnBounds.width, dmnBounds.height);

		if (m_backgroundImage != null) {
			gc.drawImage(m_backgroundImage, 0, 0, dmnBounds.width, dmnBounds.height, this);
		}

		// draw chart
		drawChildView(gc, m_chartView);

		// draw legend
		if (isLegendVisible()) {
			drawChildView(gc, m_legendView);
		}

		// draw tooltip
		drawTooltip(gc);

		Font font = getFont();
		int fontSize = 12;

		if (font != null) fontSize = font.getSize();
		gc.setFont(new Font("SansSerif", Font.PLAIN, fontSize));

		// The text is drawn twice, one pixel apart, in dark and light red for a shadowed look.
		LabelHelper lblHelper = new LabelHelper("FOR EVALUATION ONLY!\nCopyright (c) 2001 Sample Vendor Inc.", dmnBounds.width / 2 + 1, 1, LabelHelper.CENTER, LabelHelper.TOP);

		gc.setColor(new Color(0x7f0000));

		lblHelper.paint(gc);

		lblHelper.setPos(dmnBounds.width / 2, 1);

		gc.setColor(new Color(0xff7f7f));

		lblHelper.paint(gc);
	}

	/**
	 * Called by drawChart to draw a subview in this chart.
	 * 
	 * @param graphics graphics context
	 * @param view subview
	*/
	public void drawChildView(Graphics graphics, ChartView view) {
		Graphics gc = graphics.create();

		gc.setFont(nullFont);
		gc.setFont(graphics.getFont());

		Point pt = view.location();

		gc.translate(pt.x, pt.y);
		view.paint(gc);

		gc.dispose();
	}

	/**
	 * Sets the chart background image and starts loading it.
	 * 
	 * @param img chart background image
	*/
	public void setBackgroundImage(Image img) {
		m_backgroundImage = img;

		MediaTracker mt = new MediaTracker(this);

		mt.addImage(m_backgroundImage, 0);

		// Passing true starts loading without waiting. drawImage with this chart as observer
		// repaints as the image arrives.
		mt.checkID(0, true);
	}

	/**
	 * Retrieves a reference to the background image.
	 * 
	 * @return reference to background image
	*/
	public Image getBackgroundImage() {
		return m_backgroundImage;
	}

	/**
	 * Defines the set of fonts used by the views of this chart.
	 * The font size is scaled to the size of the chart.
	 * 
	 * @param font
	*/
	public void setFont(Font font) {
		if (font != null) {
			Font largeFont = new Font(font.getName(), font.getStyle(), 24);
			FontMetrics fm = getFontMetrics(largeFont);
			// Example: a 400-pixel minimum side and a 24-point height of 28 give (int)(24 * 16 /
			// 28) = 13 points, which puts the line height near 6 + minSize / 40 pixels.
			float fontSizeBoost = 6 + getMinSize() / 40.0F;
			int adjustedFontSize = (int) (24 * fontSizeBoost / fm.getHeight());

			font = new Font(largeFont.getName(),
				largeFont.getStyle(),
				adjustedFontSize);
		}

		super.setFont(font);
	}

	/**
	 * Retrieves the minimum (bounding) dimension of this chart.
	 * 
	 * @return minimum dimension
	*/
	public int getMinSize() {
		Dimension dmnBounds = size();
		return Math.min(dmnBounds.width, dmnBounds.height);
	}

	/**
	 * Defines text that will be shown in a pop-up window at the given point within the chart.
	 * If text is null, clears the pop-up window.
	 * 
	 * @param text text to be shown in a pop-up window
	 * @param x horizontal position of a point where text is to be shown
	 * @param y vertical position of a point where text is to be shown
	*/
	public void setTooltip(String text, int x, int y) {
		Font font = getFont();

		// Without a font the tooltip cannot be measured, so it is cleared as for null text.
		if (text == null || font == null) {
			m_tooltip = null;

			repaint();

			return;
		}

		m_tooltip = new LabelHelper();
		m_tooltip.setText(text);

		FontMetrics fm = getFontMetrics(font);
		int fontHeight = fm.getHeight();
		int margin = fm.getAscent();

		int tipX = x;
		// The tip is placed at least 16 pixels below the pointer.
		int tipY = y + (fontHeight < 16? 16: fontHeight);
		Dimension dmnBounds = size();

		Dimension tipSize = m_tooltip.getSize(fm);

		tipSize.width += margin;
		tipSize.height += margin;

		// The tip shifts left to stay inside the chart, flips above the pointer when there is no
		// room below, and is then clamped to 0.
		if (tipX + tipSize.width - dmnBounds.width > 0)
			tipX -= tipX + tipSize.width - dmnBounds.width;
		if (tipX < 0)
			tipX = 0;

		if (tipY + tipSize.height > dmnBounds.height)
			tipY = y - tipSize.height;
		if (tipY < 0)
			tipY = 0;

		// The stored position is the text origin. drawTooltip draws the box half an ascent outside
		// it.
		m_tooltip.setPos(tipX + margin / 2, tipY + margin / 2);

		repaint();
	}

	/**
	 * Draws a pop-up window within the given graphics context
	 * if any information is to be shown in it.
	*/
	public void drawTooltip(Graphics gc) {
		if (m_tooltip == null) return;

		FontMetrics fm = gc.getFontMetrics();

		Point pt = m_tooltip.getPos();
		Dimension dm = m_tooltip.getSize(fm);

		gc.setColor(new Color(255, 255, 220));
		gc.fill3DRect(pt.x - fm.getAscent() / 2, pt.y - fm.getAscent() / 2, dm.width + fm.getAscent(), dm.height + fm.getAscent(), true);
		gc.setColor(Color.black);
		m_tooltip.paint(gc);
	}

	/**
	 * Shows or hides the legend.
	 * The legend can only be shown if this chart has a legend view.
	 * 
	 * @param visible flag specifying whether the legend is to be shown
	 * @see #isLegendVisible
	*/
	public void setLegendVisible(boolean visible) {
		m_legendVisible = visible;

		layout();
	}

	/**
	 * Retrieves the visibility state of this chart's legend.
	 * 
	 * @return true if legend is visible
	 * @see #setLegendVisible
	*/
	public boolean isLegendVisible() {
		return m_legendVisible && m_legendView != null;
	}

	/**
	 * Translates the given point from the coordinate system of the
	 * entire chart to coordinate system of the given subview.
	 * 
	 * @param pt point in this chart's coordinate system
	 * @param view subview
	 * @return Point in coordinate system of the given ChartView
	*/
	public Point translate(Point pt, ChartView view) {
		Point ptViewLocation = view.location();

		return new Point(pt.x - ptViewLocation.x, pt.y - ptViewLocation.y);
	}

	/**
	 * Handles mouse move event.
	 *
	 * @param evt an instance of Event class
	 * @param x the horizontal offset at which the event occurred
	 * @param y the vertical offset at which the event occurred
	 * @return true if event has been handled
	 */
	public boolean mouseMove(Event evt, int x, int y) {
		m_tooltipHelper.mouseMove(new Point(x, y));

		return super.mouseMove(evt, x, y);
	}

	/**
	 * Handles mouse down event.
	 *
	 * @param evt an instance of Event class
	 * @param x the horizontal offset at which the event occurred
	 * @param y the vertical offset at which the event occurred
	 * @return true if event has been handled
	 */
	public boolean mouseDown(Event evt, int x, int y) {
		m_tooltipHelper.mouseDown(new Point(x, y));

		return super.mouseDown(evt, x, y);
	}

	/**
	 * Handles mouse exit event.
	 */
	public boolean mouseExit(Event evt, int x, int y) {
		m_tooltipHelper.mouseExit();

		return super.mouseExit(evt, x, y);
	}

	private Graphics m_userGraphics = null;

	public FontMetrics getFontMetrics(Font font) {
		// During layout(Graphics), measuring uses the supplied context instead of the component's.
		return m_userGraphics == null ? super.getFontMetrics(font) : m_userGraphics.getFontMetrics(font);
	}

	/**
	 * Forces layout using the font metrics of the provided graphics context.
	 */
	public void layout(Graphics graphics) {
		m_userGraphics = graphics;

		layout();

		m_userGraphics = null;
	}
}
