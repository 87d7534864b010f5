package com.obvora.chart.barchart;

import com.obvora.chart.DepthOrderedDrawable;
import com.obvora.chart.LabelHelper;
import com.obvora.chart.Series;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds the bars of one category. updateDrawables rebuilds them and paint draws them in list
 * order.
 */
class DrawableCategory extends DepthOrderedDrawable {

    private Vector m_drawables;
    private BarChartView m_chartView;
    private Series m_category;

    // DepthOrderedDrawable fields.
    public Rectangle m_rect;
    public float m_depth;

    public DrawableCategory(BarChartView chartView, Series category) {
        m_chartView = chartView;
        m_category = category;
        m_drawables = new Vector();
    }
    
    /**
     * Builds into a fresh Vector and swaps it in at the end, so paint and hit tests see either the
     * old list or the complete new one. A mode other than NORMAL or STACKED leaves the list empty.
     */
    public void updateDrawables() {
        Vector drawables = new Vector();

        if (m_chartView.getMode() == BarChartView.NORMAL) {
            updateNormal(drawables);
        } else if (m_chartView.getMode() == BarChartView.STACKED) {
            updateStacked(drawables);
        }

        m_drawables = drawables;
    }

    // Updates m_drawables in normal mode.
    private void updateNormal(Vector drawables) {
        int seriesSize;         // Number of series.
        float shiftDepth;       // Depth increment used to render overlapping bars.
        int pos;                // Bar start position on the y-axis in displayed pixels.
        int posX;               // x position of the BarData's bar label in displayed pixels.
        int posY;               // y position of the BarData's bar label in displayed pixels.
        int horzAlignment;      // Horzontal alignment of the BarData's bar label.
        int vertAlignment;      // Vertical alignment of the BarData's bar label.
        float depth = 0;        // Depth of the DrawableBar being rendered.
        Point depthVector2D;    // Depth vector projected on screen space.
        Point depthVector3D;    // Depth vector in depth space.
        LabelHelper label;      // Label used to display the BarData's value.
        Enumeration dataList; // List of BarData objects.

        seriesSize = m_chartView.getModel().getSeriesSize();
        depthVector3D = m_chartView.getGrid().getZVector();
        depthVector2D = m_chartView.getUVVector(depthVector3D);
        // Each bar's depth steps by one, and the sign follows the on-screen x of the depth vector,
        // so overlapping bars sort consistently. Reversed series flip the direction.
        shiftDepth = depthVector2D.x > 0 ? -1 : 1;
        if (m_chartView.isSeriesReversed()) {
            shiftDepth = -shiftDepth;
        }
        
        Rectangle[] rects = m_chartView.getRectangles(m_rect, seriesSize,
            m_chartView.getBarGap(), m_chartView.isSeriesReversed());
        int zeroPos = m_chartView.getPos(0);

        dataList = m_category.elements();
        // The category must hold at least seriesSize elements, or nextElement throws
        // NoSuchElementException.
        for (int i = 0; i < seriesSize; ++i) {
            BarData data = (BarData)dataList.nextElement();
            float value = data.getValue();
            pos = m_chartView.getPos(value);
            adjustRect(rects[i], pos, zeroPos);

            label = null;
            if (m_chartView.isLabelsVisible() && data.getLabel().length() > 0) {
                posX = rects[i].x + rects[i].width / 2;
                horzAlignment = LabelHelper.CENTER;
                // A positive value puts the label past the bar's end with TOP alignment. Zero and
                // negative values put it before rect.y with BOTTOM alignment.
                if (value > 0) {
                    vertAlignment = LabelHelper.TOP;
                    posY = rects[i].y + rects[i].height + m_chartView.getGrid().getLabelGap();
                } else {
                    vertAlignment = LabelHelper.BOTTOM;
                    posY = rects[i].y - m_chartView.getGrid().getLabelGap();
                }
                // The label is computed before rects[i] is converted by getXYRect, so it uses
                // value-space coordinates and is converted separately by toXY.
                posX += (int)(m_chartView.getBarGap() * depthVector2D.x / 2);
                posY += (int)(m_chartView.getBarGap() * depthVector2D.y / 2);
                label = new LabelHelper();
                label.setText(data.getLabel());
                label.setPos(posX, posY);
                label.setVertAlignment(vertAlignment);
                label.setHorzAlignment(horzAlignment);
                label.setTextAlignment(LabelHelper.CENTER);
                m_chartView.toXY(label);
            }
            rects[i] = m_chartView.getXYRect(rects[i]);
            // Offsetting by half the bar gap along the depth vector centres a bar whose depth is
            // (1 - gap) of it. For example, gap 0.2 with z (10, -6) gives offset (1, 0) and depth
            // (8, -4).
            rects[i].x += (int)(m_chartView.getBarGap() * depthVector3D.x / 2);
            rects[i].y += (int)(m_chartView.getBarGap() * depthVector3D.y / 2);
            DrawableBar drawableBar = new DrawableBar(m_chartView, data);
            drawableBar.m_rect = rects[i];
            drawableBar.m_depth = depth;
            drawableBar.m_label = label;
            drawableBar.m_zVector.x = (int)((1 - m_chartView.getBarGap()) * depthVector3D.x);
            drawableBar.m_zVector.y = (int)((1 - m_chartView.getBarGap()) * depthVector3D.y);
            drawableBar.insertInto(drawables);
            depth += shiftDepth;
        }
    }

    // Updates m_drawables in stacked mode.
    private void updateStacked(Vector drawables) {
        int seriesSize; // Number of series.
        float depth; // Depth of the DrawableBar being rendered.
        int zeroPos; // Position of the zero value on the y-axis in displayed pixels.
        int posBack; // Accumulated height of the stacked-bars at or past position zero.
        int posFront; // Accumulated height of the stacked-bars before position zero.
        Point depthVector2D; // Depth vector projected on screen space.
        Point depthVector3D; // Depth vector in depth space.
        Enumeration dataList; // List of BarData objects.
        float positiveDepth; // Overlapping depth of DrawableBars at or past position zero.
        float negativeDepth; // Overlapping depth of DrawableBars before position zero.

        seriesSize = m_chartView.getModel().getSeriesSize();

        // Compute the single rectangle where all stacked-bars will occupy.
        Rectangle rect = m_chartView.getRectangles(m_rect, 1,
                m_chartView.getBarGap(), false)[0];

        // Create the bars required to render the stacked-bars.
        DrawableBar[] drawableBars = new DrawableBar[seriesSize];
        zeroPos = m_chartView.getPos(0);
        int order;
        dataList = m_category.elements();
        for (int i = 0; i < seriesSize; ++i) {
            // In reversed mode the array is filled from the end, so bars stack in display order.
            order = m_chartView.isSeriesReversed() ? seriesSize - i - 1 : i;
            BarData data = (BarData) dataList.nextElement();
            drawableBars[order] = new DrawableBar(m_chartView, data);
            // Each bar gets its own copy because adjustRect mutates it.
            drawableBars[order].m_rect = new Rectangle(rect.x, rect.y,
                    rect.width, rect.height);
            float value = data.getValue();
            int pos = m_chartView.getPos(value);
            adjustRect(drawableBars[order].m_rect, pos, zeroPos);
        }

        positiveDepth = negativeDepth = depth = 0;
        depthVector3D = m_chartView.getGrid().getZVector();
        depthVector2D = m_chartView.getUVVector(depthVector3D);
        // This step uses the projected y, not x as in normal mode.
        float shiftDepth = depthVector2D.y > 0 ? -1 : 1;
        posBack = posFront = 0;
        for (int i = 0; i < seriesSize; ++i) {
            // Bars starting before zeroPos stack outward by posFront, the others by posBack. For
            // example, heights 20 then 30 on the before side move the second bar back by 20.
            if (drawableBars[i].m_rect.y < zeroPos) {
                drawableBars[i].m_rect.y -= posFront;
                posFront += drawableBars[i].m_rect.height;
                // The two stacks step in opposite depth directions from zero, each with its own
                // counter.
                depth = negativeDepth -= shiftDepth;
            } else {
                drawableBars[i].m_rect.y += posBack;
                posBack += drawableBars[i].m_rect.height;
                depth = positiveDepth += shiftDepth;
            }
            drawableBars[i].m_rect = m_chartView.getXYRect(drawableBars[i].m_rect);
            drawableBars[i].m_rect.x += (int)(m_chartView.getBarGap() * depthVector3D.x / 2);
            drawableBars[i].m_rect.y += (int)(m_chartView.getBarGap() * depthVector3D.y / 2);
            drawableBars[i].m_zVector.x = (int)((1 - m_chartView.getBarGap()) * depthVector3D.x);
            drawableBars[i].m_zVector.y = (int)((1 - m_chartView.getBarGap()) * depthVector3D.y);
            drawableBars[i].m_depth = depth;
            drawableBars[i].insertInto(drawables);
        }
    }

    /**
     * Normalises the span between pos and zeroPos to a non-negative height. For example, zeroPos
     * 100 and pos 40 give y 40, height 60, while pos 130 gives y 100, height 30.
     */
    public void adjustRect(Rectangle rect, int pos, int zeroPos) {
        int size = zeroPos - pos;

        if (pos > zeroPos) {
            pos = zeroPos;
            size = -size;
        }
        rect.y = pos;
        rect.height = size;
    }
    
    // DepthOrderedDrawable implementation.
    public float getDepth() {
        return m_depth;
    }
    
    public void paint(Graphics g) {
        for (Enumeration it = m_drawables.elements(); it.hasMoreElements();) {
            ((DepthOrderedDrawable)it.nextElement()).paint(g);
        }
    }
    
    /**
     *  Returns the BarData object which displayed bar is under the specified point
     *  on the this category or null if point does not belong to this category.
     *  @param pt The point.
     */
    public BarData barDataFromPoint(Point pt) {
        BarData data;
        DrawableBar bar;
        
        data = null;
        // There is no break, so with overlapping bars the last match in list order wins. Every
        // element must be a DrawableBar.
        for (Enumeration it = m_drawables.elements(); it.hasMoreElements();) {
            bar = (DrawableBar)it.nextElement();
            if (bar.contains(pt)) {
                data = bar.getBarData();
            }
        }
        return data;
    }
}
