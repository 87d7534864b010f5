package com.obvora.chart.bubblechart;

import com.obvora.chart.LabelHelper;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * DrawableBubble is used by BubbleChartView to render bubbles.
 */
class DrawableBubble {
    
    private BubbleChartView m_chartView;
    private BubbleData m_data;
    private int x, y; // Center of the bubble on the screen.
    private int radius; // Bubble's radius on the screen.
    private LabelHelper m_label; // Bubble's label.
    
    /**
     * Screen position and radius are fixed here. After the grid or size changes, updateDrawables
     * must create new objects.
     */
    DrawableBubble(BubbleChartView chartView, BubbleData data) {
        m_chartView = chartView;
        m_data = data;
        m_label = null;
        
        x = m_chartView.getGrid().getX(m_data.getX());
        y = m_chartView.getGrid().getY(m_data.getY());
        radius = m_chartView.getRadius(data.getValue());
        
        if (m_chartView.isLabelsVisible() && m_data.getLabel().length() > 0) {
            m_label = new LabelHelper();
            m_label.setText(m_data.getLabel());
            m_label.setHorzAlignment(LabelHelper.CENTER);
            m_label.setVertAlignment(LabelHelper.BOTTOM);
            m_label.setTextAlignment(LabelHelper.CENTER);
        }
    }

    /**
     * Renders the bubble on the given Graphics.
     * @param g Imaging context.
     */
    public void paint(Graphics g) {
        // Fill the bubble with its original color.
        g.setColor(m_data.getColor());
        g.fillOval(x - radius, y - radius, radius * 2, radius * 2);
        if (m_chartView.isContoursVisible()) {
            // Draw the border of the bubble using the black color.
            g.setColor(Color.black);
            // drawOval covers width + 1 pixels, so subtracting 1 keeps the outline within the
            // filled area.
            g.drawOval(x - radius, y - radius, radius * 2 - 1, radius * 2 - 1);
        }
        
        if (m_label != null) {
            g.setColor(m_chartView.getForeground());
            FontMetrics fm = g.getFontMetrics();
            m_label.setPos(x, y - radius - fm.getDescent());
            m_label.paint(g);
        }
    }

   /**
    * Returns true if the specified point is over the bubble that this 
    * DrawableBubble object represents. Otherwise returns false.
    */
    boolean contains(Point pt) {
        int dx = pt.x - x;
        int dy = pt.y - y;
        // The test includes the boundary. The distance is compared squared, so no square root is
        // needed.
        return radius * radius >= dx * dx + dy * dy;
    }
    
    /**
     * Returns the BubbleData this DrawableBubble belongs to.
     */
    BubbleData getBubbleData() {
        return m_data;
    }
}
