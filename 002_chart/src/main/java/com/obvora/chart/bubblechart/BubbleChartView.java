package com.obvora.chart.bubblechart;

import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;
import com.obvora.chart.Grid;
import com.obvora.chart.LabelHelper;
import com.obvora.chart.Series;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  BubbleChartView extends ChartView with bubble chart specifics.
 */
public class BubbleChartView extends ChartView {

    // Grid encapsulating chart's axes.
    private Grid m_grid;

    // Vector filled by updateDrawables. Keeps track of all
    // drawable entities. paint() just iterates through this
    // list and calls each object's paint() function.
    private Vector m_bubbles;
    
    // The chart model.
    private BubbleChartModel m_model;
    
    // Min and max values on x and y axis and the max bubble value, needed for normalization.
    private float m_maxX;
    private float m_minX;
    private float m_maxY;
    private float m_minY;
    private float m_maxValue;
    
    /**
     * Constructor.
     */
    public BubbleChartView(Chart chart) {
        super(chart);
        m_grid = new Grid(this);
        // Zero is not forced into the axis ranges, so the axes fit the data.
        m_grid.getAxisX().setZeroInRange(false);
        m_grid.getAxisY().setZeroInRange(false);
        m_grid.setDrawHorzLines(true); // Horizontal lines in 2D.
        m_bubbles = new Vector(); // Will be filled in updateDrawables.
        m_model = null; // Model has to be set by the user.
    }

    /**
     * Computes the actual bubble size on the screen corresponding to the bubble's value.
     */
    public int getRadius(float value) {
        // The largest bubble's radius is a tenth of the shorter side. For example, 400x300 gives
        // 30, so value 5 of max 10 gives 15. With a max of 0, a zero value gives NaN, which the
        // int cast turns into 0.
        Dimension dim = size();
        int maxRadius = Math.min(dim.width, dim.height) / 10;
        return (int)(maxRadius * value / getMaxValue());
    }
    
    /**
     * updateAggregates updates min and max values on X and Y axis and the max
     * bubble value.
     */
    public void updateAggregates() {
        // The first element seeds the extremes, so negative coordinates are not compared against
        // the initial zeros. An empty or null model leaves everything at 0.
        boolean firstSet = true;
        
        m_maxValue = 0; m_minX = m_maxX = m_minY = m_maxY = 0;
        
        // Errors while reading the model are ignored.
        try {
            Enumeration seriesList = m_model.series();
            while (seriesList.hasMoreElements()) {
                Enumeration dataList = ((Series)seriesList.nextElement()).elements();
                while (dataList.hasMoreElements()) {
                    BubbleData data = (BubbleData)dataList.nextElement();
                    if (firstSet) {
                        firstSet = false;
                        m_maxValue = data.getValue();
                        m_minX = data.getX();
                        m_maxX = data.getX();
                        m_minY = data.getY();
                        m_maxY = data.getY();
                    } else {
                        if (data.getValue() > m_maxValue) {
                            m_maxValue = data.getValue();
                        }
                        if (data.getX() < m_minX) {
                            m_minX = data.getX();
                        }
                        if (data.getX() > m_maxX) {
                            m_maxX = data.getX();
                        }
                        if (data.getY() < m_minY) {
                            m_minY = data.getY();
                        }
                        if (data.getY() > m_maxY) {
                            m_maxY = data.getY();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the drawable bubbles from the model.
     */
    public void updateDrawables() {
        if (m_model == null) {
            return;
        }
        Font font = getFont();
        if (font == null) {
            return;
        }
        // Pads each axis by 10% of its span on both sides. For example, x from 0 to 50 gives a
        // range of -5 to 55. A zero span gets no padding.
        float pad = (getMaxX() - getMinX()) / 10;
        float padY = (getMaxY() - getMinY()) / 10;
        m_grid.getAxisX().setDataRange(getMinX() - pad, getMaxX() + pad);
        m_grid.getAxisY().setDataRange(getMinY() - padY, getMaxY() + padY);
        FontMetrics fm = m_chart.getFontMetrics(font);
        m_grid.setZVector(new Point(0, 0)); // 2D mode.
        m_grid.setLabelGap(fm.getAscent() / 2);

        Vector bubbles = new Vector();
        
        try {
            LabelHelper lblHelper = new LabelHelper();
            
            if (isLabelsVisible()) {
                Enumeration seriesList = m_model.series(); // Used to add the label constraints.
                while (seriesList.hasMoreElements()) {
                    Enumeration dataList = ((Series)seriesList.nextElement()).elements();
                    while (dataList.hasMoreElements()) {
                        BubbleData data = (BubbleData)dataList.nextElement();
                        float yi = data.getY();
                        if (yi < m_grid.getAxisY().getMin() || yi > m_grid.getAxisY().getMax()) {
                            continue;
                        }
                        if (data.getLabel().length() == 0) {
                            continue;
                        }
                        lblHelper.setText(data.getLabel());
                        // Matches where DrawableBubble paints the label: bottom-aligned at descent
                        // above the bubble's top.
                        int delta = getRadius(data.getValue()) + fm.getDescent() + lblHelper.getSize(fm).height;
                        float pos = m_grid.getAxisY().getPos(yi);
                        // Reserves room above the bubble for its label.
                        m_grid.addYConstraint(pos, - delta, 0.1f, 0.0f);
                    }
                }
            }
            // Runs before the drawables are created, because DrawableBubble fixes its screen
            // position when it is constructed.
            if (isAutoScaleToFit()) {
                m_grid.resizeToFit(fm);
            }

            // Create the drawables.
            Enumeration seriesList = m_model.series(); // Used to actually create the drawables.
            while (seriesList.hasMoreElements()) {
                Enumeration dataList = ((Series)seriesList.nextElement()).elements();
                while (dataList.hasMoreElements()) {
                    BubbleData data = (BubbleData)dataList.nextElement();
                    DrawableBubble drawableBubble = new DrawableBubble(this, data);
                    bubbles.addElement(drawableBubble);
                }
            }
        } catch (Exception e) {
        }
        
        m_bubbles = bubbles;
    }

    /**
     * Paints the grid and then the bubbles collected by updateDrawables.
     */
    public void paint(Graphics g) {
        Font font = getFont();
        if (font == null) {
            return;
        }
        g.setFont(font);
        m_grid.paint(g);
        for (Enumeration list = m_bubbles.elements(); list.hasMoreElements();) {
            ((DrawableBubble)list.nextElement()).paint(g);
        }
    }

    /**
     * Gets the grid.
     */
    public Grid getGrid() {
        return m_grid;
    }
    
    /**
     * Sets the model.
     */
    public synchronized void setModel(ChartModel model) throws IllegalArgumentException {
        // A null model is rejected too, since instanceof is false for null.
        if (!(model instanceof BubbleChartModel)) {
            throw new IllegalArgumentException("com.obvora.chart.bubblechart.BubbleChartModel expected.");
        }
        m_model = (BubbleChartModel)model;
    }
    
    /**
     * Gets the model.
     */
    public synchronized BubbleChartModel getModel() {
        return m_model;
    }
    
    /**
     *  Returns the BubbleData object which bubble contains this Point.
     *  If no data object can be associated with this point null is returned.
     *  @param pt Point on component.
     */
    public BubbleData bubbleDataFromPoint(Point pt) {
        // Unlike bars, the first match in list order wins.
        DrawableBubble bubble;
        
        for (Enumeration it = m_bubbles.elements(); it.hasMoreElements();) {
            bubble = (DrawableBubble)it.nextElement();
            if (bubble.contains(pt)) {
                return bubble.getBubbleData();
            }
        }
        return null;
    }
    
    public float getMaxX() {
        return m_maxX;
    }
    
    public float getMinX() {
        return m_minX;
    }
    
    public float getMaxY() {
        return m_maxY;
    }
    
    public float getMinY() {
        return m_minY;
    }
    
    public float getMaxValue() {
        return m_maxValue;
    }
}
