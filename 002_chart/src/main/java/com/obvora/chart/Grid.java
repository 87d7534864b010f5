package com.obvora.chart;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * This is a helper class for Chart view that manages the behaviour of
 * the grid and it's axes. The chart view uses this helper object to calculate
 * chart-elements position and size.
 * 
 * The grid gets a Z vector that plays the 3. dimension. The grid itself
 * has a fixed dimension in 2 dimensions. In the 3. dimension the grid will
 * be shifted by the Z vector.
 * 
 * The grid uses constraints on both axes that are used to align the grid
 * on resize, reserving room for axis names and axis mark labels. Constraint
 * weight values help to specify relations between the constraints.
 */
public class Grid {
    private ChartView m_parent; ///< Reference to the chart view.
    private Rectangle m_gridRect; ///< Grid position and extend.
    private Point m_zVector; ///< Translation in Z direction.
    private int m_labelGap; ///< Gap between chart and axis labels.
    private Axis m_axisX, m_axisY; ///< X and Y axis.
    private AxisPositioner m_xPositioner; ///< Positioner for axis X marks.
    private AxisPositioner m_yPositioner; ///< Positioner for axis Y marks.
    /**
     * TOP and LEFT share the value 0, and BOTTOM and RIGHT the value 1, so a constant meant for
     * the other axis is accepted silently.
     */
    private int m_axisXPosition; ///< Side of X axis (top/bottom).
    private int m_axisYPosition; ///< Side of Y axis (left/right).
    private boolean m_drawHorzLines; ///< Flag indicating to draw horizontal grid lines.
    private boolean m_drawVertLines; ///< Flag indicating to draw vertical grid lines.
    /**
     * Every n-th mark label is drawn. Both parts stay at least 1 because paint() uses them as a
     * modulus.
     */
    private Point m_labelStep; ///< Label step for axis value draw.
    /**
     * Axis values a positioned on the left side.
     */
    public static final int LEFT = 0;
    /**
     * Axis values a positioned on the right side.
     */
    public static final int RIGHT = 1;
    /**
     * Axis values a positioned on the top.
     */
    public static final int TOP = 0;
    /**
     * Axis values a positioned on the bottom.
     */
    public static final int BOTTOM = 1;
    
    /**
     * Constructor takes ChartView as parent.
     * 
     * @param parent Parent ChartView that uses the grid.
     */
    public Grid(ChartView parent) {
        m_parent = parent;
        m_axisX = new Axis();
        m_axisY = new Axis();
        m_xPositioner = null;
        m_yPositioner = null;
        m_axisX.setReversed(false);
        // Screen y grows downward; only the Y axis is set reversed.
        m_axisY.setReversed(true);
        m_gridRect = new Rectangle();
        m_zVector = new Point(0, 0);
        m_labelGap = 0;
        m_axisXPosition = BOTTOM;
        m_axisYPosition = LEFT;
        m_drawHorzLines = false;
        m_drawVertLines = false;
        m_labelStep = new Point(1, 1);
    }
    
    /**
     * Sets the grid rectangle position and size, relative to the
     * Chart view widget.
     * 
     * @param rect Rectangle that specifies the position and size of grid.
     */
    public void setGridRect(Rectangle rect) {
        if (rect == null) {
            return;
        }
        // The Rectangle is kept by reference. resizeToFit() later writes its fields, so the
        // caller's object changes too.
        m_gridRect = rect;
    }
    
    /**
     * Returns the grid rectangle
     * 
     * @return Grid rectangle.
     */
    public Rectangle getGridRect() {
        return m_gridRect;
    }
    
    /**
     * Sets the Z vector, specifying the grids 3. dimension. Used
     * mainly for grid rendering but also for chart element rendering.
     * 
     * @param zVector Z-Vector.
     */
    public void setZVector(Point zVector) {
        if (zVector == null) {
            return;
        }
        // Also kept by reference, so later changes to the caller's Point take effect on the next
        // layout and paint.
        m_zVector = zVector;
    }
    
    /**
     * Returns the Z vector.
     * 
     * @return Z vector.
     */
    public Point getZVector() {
        return m_zVector;
    }
    
    /**
     * Sets the label step value, for example "3" will draw only each 3rd axis label.
     * 
     * @param step Step value for labels to be drawn for x/y dimension.
     */
    public void setLabelStep(Point step) {
        if (step == null) {
            return;
        }
        // Clamped to 1 because a step of 0 would make the modulus in paint() throw
        // ArithmeticException. resizeToFit() recomputes and overwrites both values.
        m_labelStep.x = Math.max(step.x, 1);
        m_labelStep.y = Math.max(step.y, 1);
    }
    
    /**
     * Returns label step value for grid x/y dimension.
     * 
     * @return The label step value.
     */
    public Point getLabelStep() {
        // Returned live, so writing to it bypasses the clamp in setLabelStep().
        return m_labelStep;
    }
    
    /**
     * Returns the object determining the X axis.
     * 
     * @return X axis object.
     */
    public Axis getAxisX() {
        return m_axisX;
    }
    
    /**
     * Returns the object determining the Y axis.
     * 
     * @return Y axis object.
     */
    public Axis getAxisY() {
        return m_axisY;
    }
    
    /**
     * This method translates an axis X value into
     * it's screen position representation value.
     * 
     * @param value X axis value.
     * @return X axis screen position.
     */
    public int getX(float value) {
        // The cast truncates toward zero. Example: x 10, width 200 and an axis position of 0.25
        // give 10 + 50 = 60.
        return m_gridRect.x + (int)(m_axisX.getPos(value) * m_gridRect.width);
    }
    
    /**
     * Translates axis X screen position into it's value representation.
     * 
     * @param screenX Screen X position.
     * @return Axis X value.
     */
    public float getValueFromX(int screenX) {
        // Float division, so a zero width yields infinity or NaN instead of an exception.
        float pos = (float)(screenX - m_gridRect.x) / m_gridRect.width;
        return m_axisX.getValue(pos);
    }
    
    /**
     * This method translates an axis Y value into
     * it's screen position representation value.
     * 
     * @param value Y axis value.
     * @return Y axis screen position.
     */
    public int getY(float value) {
        return m_gridRect.y + (int)(m_axisY.getPos(value) * m_gridRect.height);
    }
    
    /**
     * This method translates an Y axis screen position into it's value
     * representation.
     * 
     * @param screenY Y screen position.
     * @return Y axis value.
     */
    public float getValueFromY(int screenY) {
        float pos = (float)(screenY - m_gridRect.y) / m_gridRect.height;
        return m_axisY.getValue(pos);
    }
    
    /**
     * Returns value of axis X position depending on Z-vector and axis X
     * position.
     * 
     * @return Axis X Z-vector position.
     */
    public float getAxisXZ() {
        if (m_axisXPosition == TOP) {
            // Returns 0 or 1 as the Z plane the axis is drawn on, chosen from the axis side and
            // the sign of the Z vector's y part. TOP with y < 0 gives 1; BOTTOM with y < 0 gives
            // 0.
            return m_zVector.y < 0 ? 1.0f : 0.0f;
        }
        return m_zVector.y < 0 ? 0.0f : 1.0f;
    }
    
    /**
     * Returns value of axis Y position depending on Z-vector and axis Y
     * position.
     * 
     * @return Axis Y Z-vector position.
     */
    public float getAxisYZ() {
        if (m_axisYPosition == LEFT) {
            return m_zVector.x < 0 ? 1.0f : 0.0f;
        }
        return m_zVector.x < 0 ? 0.0f : 1.0f;
    }
    
    /**
     * Adds a X-part of a two-dimensional constraint.
     * 
     * @param pos Specifies the grid X-position in %.
     * @param dist Specifies the distance of X-pos to parent-X border.
     * @param weight Specifies the weighting value for the constraint.
     * @param zpos Specifies which Z-border to use (0 - left, >0 - right).
     */
    public void addXConstraint(float pos, int dist, float weight, float zpos) {
        Dimension d = m_parent.size();
        // If the parent reports no size, the constraint is ignored.
        if (d == null) {
            return;
        }
        if (m_xPositioner == null) { // Recreate positioner if required
            // The positioner lives only until the next resizeToFit(), which reads and discards it.
            // Constraints added before that call take part in its layout.
            m_xPositioner = new AxisPositioner(d.width / 2, d.width - 1);
        }
        // Shifts the distance by the Z depth when the far plane is chosen. Example: z.x 20, zpos 1
        // and dist 15 give 35; zpos 0 leaves 15.
        dist += (int)(m_zVector.x * zpos);
        m_xPositioner.addConstraint(pos, dist, weight);
    }
    
    /**
     * Adds a Y-part of a two-dimensional constraint.
     * 
     * @param pos Specifies the grid Y-position in %.
     * @param dist Specifies the distance of Y-pos to parent-Y border.
     * @param weight Specifies the weighting value for the constraint.
     * @param zpos Specifies which Z-border to use (0 - top, >0 - bottom).
     */
    public void addYConstraint(float pos, int dist, float weight, float zpos) {
        Dimension d = m_parent.size();
        if (d == null) {
            return;
        }
        if (m_yPositioner == null) { // Recreate positioner if required
            m_yPositioner = new AxisPositioner(d.height / 2, d.height - 1);
        }
        dist += (int)(m_zVector.y * zpos);
        m_yPositioner.addConstraint(pos, dist, weight);
    }
    
    /**
     * Resizes the grid to fit the parent widget.
     * 
     * @param fm	FontMetrics
     */
    public void resizeToFit(FontMetrics fm) {
        //  Get Axis-Marks and reference to widgets size
        Dimension d = m_parent.size();
        // Without a parent size nothing is laid out, and the previous grid rectangle stays.
        if (d == null) {
            return;
        }
        if (m_xPositioner == null) { // Recreate positioner if required
            m_xPositioner = new AxisPositioner(d.width / 2, d.width - 1);
        }
        if (m_yPositioner == null) { // Recreate positioner if required
            m_yPositioner = new AxisPositioner(d.height / 2, d.height - 1);
        }

        //  Create border constraints for the whole grid
        //  2nd dimension will be reduced by z-vector
        float xpos = m_zVector.x > 0 ? 1 : 0;
        // Border constraint with weight 1.0, far above the 0.1 of the label constraints. It
        // reserves the Z depth on the side the vector points to.
        m_xPositioner.addConstraint(xpos, m_zVector.x, 1.0f);
        float ypos = m_zVector.y > 0 ? 1 : 0;
        m_yPositioner.addConstraint(ypos, m_zVector.y, 1.0f);

        //  Get a list of axis marks
        AxisMark xaxis[] = m_axisX.getMarks();
        AxisMark yaxis[] = m_axisY.getMarks();
        LabelHelper helper = new LabelHelper();

        //  Add some constraints to reserve room for X-axis name
        int xnameheight = 0;
        // The axis name takes room only when non-empty. Its height is added on top of each mark
        // label's room.
        if (m_axisX.getName().length() > 0) {
            helper.setText(m_axisX.getName());
            xnameheight = helper.getSize(fm).height + m_labelGap;
        }
        //  Add some constraints to reserve room for X-marks
        int xsum = 0;
        float xzpos = getAxisXZ();
        for (int i = 0; i < xaxis.length; i++) {
            helper.setText(xaxis[i].getLabel());
            Dimension s = helper.getSize(fm);
            xsum += s.width;			// Collect xlabel sums to elect reduction ratio
            xpos = m_axisX.getPos(xaxis[i].getValue());
            // Two constraints, half a label width either side of the mark, keep a centered label
            // inside the widget.
            addXConstraint(xpos, s.width / 2, 0.1f, xzpos);
            addXConstraint(xpos, -s.width / 2, 0.1f, xzpos);
            if (m_axisXPosition == TOP) {
                // For TOP, room for labels and name is reserved above the grid (negative distance
                // at position 0); for BOTTOM, below it.
                addYConstraint(0.0f, -(s.height + m_labelGap + xnameheight), 0.1f, xzpos);
            } else {
                addYConstraint(1.0f, s.height + m_labelGap + xnameheight, 0.1f, xzpos);
            }
        }

        //  Add some constraints to reserve room for Y-axis name
        int ynamewidth = 0;
        if (m_axisY.getName().length() > 0) {
            helper.setText(m_axisY.getName());
            ynamewidth = helper.getSize(fm).width + m_labelGap;
        }
        //  Add some constraints to reserve room for Y-marks
        int ysum = 0;
        float yzpos = getAxisYZ();
        for (int i = 0; i < yaxis.length; i++) {
            helper.setText(yaxis[i].getLabel());
            Dimension s = helper.getSize(fm);
            ysum += s.height;			// Collect ylabel sums to elect reduction ratio
            ypos = m_axisY.getPos(yaxis[i].getValue());
            addYConstraint(ypos, s.height / 2, 0.1f, yzpos);
            addYConstraint(ypos, -s.height / 2, 0.1f, yzpos);
            if (m_axisYPosition == LEFT) {
                addXConstraint(0.0f, -(s.width + m_labelGap + ynamewidth), 0.1f, yzpos);
            } else {
                addXConstraint(1.0f, s.width + m_labelGap + ynamewidth, 0.1f, yzpos);
            }
        }

        //  Retrieve calculation results and store in local member variable
        m_gridRect.x = m_xPositioner.getOffset();
        m_gridRect.y = m_yPositioner.getOffset();
        m_gridRect.width = m_xPositioner.getLength();
        m_gridRect.height = m_yPositioner.getLength();
        m_xPositioner = null;
        m_yPositioner = null;
        
        //  Determine xlabel and yalbel reduction ratio
        int xreduction = (int)Math.ceil((1.5 * xsum) / m_gridRect.width);
        if (xreduction > (xaxis.length / 3)) xreduction = xaxis.length / 3;
        int yreduction = (int)Math.ceil((1.5 * ysum) / m_gridRect.height);
        if (yreduction > (yaxis.length / 3)) yreduction = yaxis.length / 3;
        // Overwrites any step set through setLabelStep().
        m_labelStep.x = Math.max(xreduction, 1);
        m_labelStep.y = Math.max(yreduction, 1);
    }
    
    /**
     * Method paints the grid-section using the provided Graphics object.
     * 
     * @param g Context for rendering output.
     */
    public void paint(Graphics g) {
        //  Get parent size
        Dimension d = m_parent.size();
        if (d == null) {
            return;
        }
        
        //  Draw grid
        g.setColor(m_parent.getBackground());
        // Face joining the grid's top edge to its Z-shifted copy. When the Z vector points up, it
        // is moved down by the height so it joins the bottom edge instead.
        Polygon polygon = new Polygon();
        polygon.addPoint(m_gridRect.x, m_gridRect.y);
        polygon.addPoint(m_gridRect.x + m_gridRect.width, m_gridRect.y);
        polygon.addPoint(m_gridRect.x + m_gridRect.width + m_zVector.x, m_gridRect.y + m_zVector.y);
        polygon.addPoint(m_gridRect.x + m_zVector.x, m_gridRect.y + m_zVector.y);
        // dy and dx are reused below as the unshifted ends of the diagonal grid lines.
        int dy = m_zVector.y < 0 ? m_gridRect.height : 0;
        translate(polygon, 0, dy);
        // Same for the left edge, which is moved to the right edge when the Z vector points left.
        Polygon zypoly = new Polygon();
        zypoly.addPoint(m_gridRect.x, m_gridRect.y);
        zypoly.addPoint(m_gridRect.x, m_gridRect.y + m_gridRect.height);
        zypoly.addPoint(m_gridRect.x + m_zVector.x, m_gridRect.y + m_gridRect.height + m_zVector.y);
        zypoly.addPoint(m_gridRect.x + m_zVector.x, m_gridRect.y + m_zVector.y);
        int dx = m_zVector.x < 0 ? m_gridRect.width : 0;
        translate(zypoly, dx, 0);
        //  Draw grid rectangle, front and right z-polygon
        g.drawRect(m_gridRect.x + m_zVector.x, m_gridRect.y + m_zVector.y, m_gridRect.width, m_gridRect.height);
        g.drawPolygon(polygon);
        g.drawPolygon(zypoly);
        
        //  Get a list of X/Y axis marks
        AxisMark xaxis[] = m_axisX.getMarks();
        AxisMark yaxis[] = m_axisY.getMarks();
        LabelHelper nameLabel = new LabelHelper();   // Paints the axis names
        LabelHelper markLabel = new LabelHelper();   // Paints the axis mark labels
        nameLabel.setTextAlignment(LabelHelper.CENTER);
        markLabel.setTextAlignment(LabelHelper.CENTER);
        
        //  Draw X-marks
        float xzpos = getAxisXZ();
        nameLabel.setHorzAlignment(LabelHelper.CENTER);
        markLabel.setHorzAlignment(LabelHelper.CENTER);
        int xgap, xaxisPos;
        if (m_axisXPosition == TOP) {
            nameLabel.setVertAlignment(LabelHelper.TOP);
            nameLabel.setPos(m_gridRect.x + (m_gridRect.width / 2) + (int)(xzpos * m_zVector.x), 0);
            markLabel.setVertAlignment(LabelHelper.BOTTOM);
            // A negative gap for TOP places ticks and labels above the axis. Ticks take half the
            // gap.
            xgap = -m_labelGap;
            xaxisPos = m_gridRect.y + (int)(xzpos * m_zVector.y);
        } else {
            nameLabel.setVertAlignment(LabelHelper.BOTTOM);
            nameLabel.setPos(m_gridRect.x + (m_gridRect.width / 2) + (int)(xzpos * m_zVector.x), d.height);
            markLabel.setVertAlignment(LabelHelper.TOP);
            xgap = m_labelGap;
            xaxisPos = m_gridRect.y + m_gridRect.height + (int)(xzpos * m_zVector.y);
        }
        if (m_axisX.getName().length() > 0) {
            g.setColor(m_parent.getForeground());
            nameLabel.setText(m_axisX.getName());
            nameLabel.paint(g);
        }
        for (int i = 0; i < xaxis.length; i++) {
            // Marks sit on the Z plane chosen by getAxisXZ(): either the unshifted grid or the
            // shifted one.
            int xmark = (int)(getX(xaxis[i].getValue()) + m_zVector.x * xzpos);
            g.setColor(m_parent.getBackground());
            g.drawLine(xmark, xaxisPos, xmark, xaxisPos + xgap / 2);
            // The tick is always drawn; the label only for every labelStep.x-th mark, counting
            // from the first.
            if (i % m_labelStep.x == 0) {	// label reduction
                g.setColor(m_parent.getForeground());
                markLabel.setText(xaxis[i].getLabel());
                markLabel.setPos(xmark, xaxisPos + xgap);
                markLabel.paint(g);
            }
            g.setColor(m_parent.getBackground());
            if (m_drawVertLines) {
                // Grid lines run along the shifted rectangle, then diagonally back to the
                // unshifted edge chosen by dy.
                int xvert = getX(xaxis[i].getValue()) + m_zVector.x;
                g.drawLine(xvert, m_gridRect.y + m_zVector.y,
                    xvert, m_gridRect.y + m_gridRect.height + m_zVector.y);
                g.drawLine(xvert, m_gridRect.y + m_zVector.y + dy,
                    xvert - m_zVector.x, m_gridRect.y + dy);
            }
        }
        //  Draw Y-marks
        float yzpos = getAxisYZ();
        nameLabel.setVertAlignment(LabelHelper.CENTER);
        markLabel.setVertAlignment(LabelHelper.CENTER);
        int ygap, yaxisPos;
        if (m_axisYPosition == LEFT) {
            nameLabel.setHorzAlignment(LabelHelper.LEFT);
            nameLabel.setPos(0, m_gridRect.y + (m_gridRect.height / 2) + (int)(yzpos * m_zVector.y));
            markLabel.setHorzAlignment(LabelHelper.RIGHT);
            // As for X, a negative gap for LEFT places ticks and labels left of the axis.
            ygap = -m_labelGap;
            yaxisPos = m_gridRect.x + (int)(yzpos * m_zVector.x);
        } else {
            nameLabel.setHorzAlignment(LabelHelper.RIGHT);
            nameLabel.setPos(d.width, m_gridRect.y + (m_gridRect.height / 2) + (int)(yzpos * m_zVector.y));
            markLabel.setHorzAlignment(LabelHelper.LEFT);
            ygap = m_labelGap;
            yaxisPos = m_gridRect.x + m_gridRect.width + (int)(yzpos * m_zVector.x);
        }
        if (m_axisY.getName().length() > 0) {
            g.setColor(m_parent.getForeground());
            nameLabel.setText(m_axisY.getName());
            nameLabel.paint(g);
        }
        for (int i = 0; i < yaxis.length; i++) {
            int ymark = (int)(getY(yaxis[i].getValue()) + m_zVector.y * yzpos);
            g.setColor(m_parent.getBackground());
            g.drawLine(yaxisPos, ymark, yaxisPos + ygap / 2, ymark);
            if (i % m_labelStep.y == 0) {	// label reduction
                g.setColor(m_parent.getForeground());
                markLabel.setText(yaxis[i].getLabel());
                markLabel.setPos(yaxisPos + ygap, ymark);
                markLabel.paint(g);
            }
            g.setColor(m_parent.getBackground());
            if (m_drawHorzLines) {
                // Same layout as the vertical lines, with dx choosing the unshifted edge.
                int yvert = getY(yaxis[i].getValue()) + m_zVector.y;
                g.drawLine(m_gridRect.x + m_zVector.x, yvert,
                    m_gridRect.x + m_gridRect.width + m_zVector.x, yvert);
                g.drawLine(m_gridRect.x + m_zVector.x + dx, yvert, m_gridRect.x + dx, yvert - m_zVector.y);
            }
        }
    }
    
    /**
     * Sets position of axis x.
     * 
     * @param pos Axis x position (TOP or BOTTOM)
     */
    public void setAxisXPosition(int pos) {
        m_axisXPosition = pos;
    }
    
    /**
     * Returns position of the x axis.
     * 
     * @return	Axis position (TOP or BOTTOM)
     */
    public int getAxisXPosition() {
        return m_axisXPosition;
    }
    
    /**
     * Sets position of axis y.
     * 
     * @param pos Axis y position (LEFT or RIGHT)
     */
    public void setAxisYPosition(int pos) {
        m_axisYPosition = pos;
    }
    
    /**
     * Returns position of the y axis.
     * 
     * @return	Axis position (LEFT or RIGHT)
     */
    public int getAxisYPosition() {
        return m_axisYPosition;
    }
    
    /**
     * Set whether horizontal grid lines (for the y axis) should be shown
     * 
     * @param draw	If true, horizontal lines will be drawn.  If false, they won't.
     */
    public void setDrawHorzLines(boolean draw) {
        m_drawHorzLines = draw;
    }
    
    /**
     * Returns whether or not grid horizontal lines are drawn.
     * 
     * @return True if they're drawn, false if not.
     */
    public boolean isDrawHorzLines() {
        return m_drawHorzLines;
    }
    
    /**
     * Set whether vertical grid lines (for the x axis) should be shown
     * 
     * @param draw	If true, vertical lines will be drawn.  If false, they won't.
     */
    public void setDrawVertLines(boolean draw) {
        m_drawVertLines = draw;
    }
    
    /**
     * Returns whether or not grid vertical lines are drawn.
     * 
     * @return True if they're drawn, false if not.
     */
    public boolean isDrawVertLines() {
        return m_drawVertLines;
    }
    
    /**
     * The axis labels begin after the grid.  This number of pixels is the gap between.
     * 
     * @param gap The number of pixels.
     */
    public void setLabelGap(int gap) {
        m_labelGap = gap;
    }
    
    /**
     * @see #setLabelGap(int)
     */
    public int getLabelGap() {
        return m_labelGap;
    }
    
    /**
     * This translates the whole polygon.
     * 
     * @param p Polygon to be translated.
     * @param dx X translation.
     * @param dy Y translation.
     */
    public static void translate(Polygon p, int dx, int dy) {
        // Writes the point arrays directly without calling invalidate(), so bounds cached by an
        // earlier getBounds() are not updated. The polygons built in paint() are new, so they have
        // no cached bounds yet.
        for (int i = 0; i < p.npoints; i++) {
            p.xpoints[i] += dx;
            p.ypoints[i] += dy;
        }
    }
}
