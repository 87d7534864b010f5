package com.obvora.chart.piechart;

import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;
import com.obvora.chart.DepthOrderedDrawable;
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
 * A PieChartView is view for a PieChartModel.
 */
public class PieChartView
    extends ChartView
{
    //////////////////////////////////////////////////////////////////
    // Constructors, create method, etc.
    //////////////////////////////////////////////////////////////////

    // Construct the PieChartView associated to the chart.
    public PieChartView(Chart chart)
    {
        super(chart);
    }

    //////////////////////////////////////////////////////////////////
    // Painting.
    //////////////////////////////////////////////////////////////////

    // Paints the PieChartView.
    public void paint(Graphics g)
    {
        Font font = getFont();
        if (font == null) {
            return;
        }

        g.setFont(font);

        // create a view relative graphics
        Graphics viewGraphics = g.create();

        // move origin to view's center including up/down height offset
        Dimension size = size();
        // The origin is centred horizontally. Vertically it is shifted by half the extruded
        // height, so the top ellipse plus its side wall stay centred as a whole.
        viewGraphics.translate(size.width/2, (size.height - m_height)/2);

        // send paint to each drawable object
        Enumeration enumeration = m_drawables.elements();

        // Drawables are painted in list order, so later entries paint over earlier ones.
        while (enumeration.hasMoreElements()) {
            DepthOrderedDrawable drawable = (DepthOrderedDrawable) enumeration.nextElement();

            drawable.paint(viewGraphics);
        }

        // clean up
        viewGraphics.dispose();
    }

    // resize radius based on view's current bounds.
    protected void resizeToFit(FontMetrics fm)
    {
        int maxLabelWidth = 0;
        int maxLabelHeight = 0;

        // if labels are shown, reserve space for them
        if (isLabelsVisible()) {
            LabelHelper helper = new LabelHelper();

            // get width and height from FontMetrics
            try {
                // iterate all series in the model.
                for (Enumeration enumeration = m_model.series(); enumeration.hasMoreElements();) {
                    Series series = (Series) enumeration.nextElement();

                    // get the first element of a series (SliceData).
                    Enumeration enumSliceData = series.elements();
                    // Only the first element of each series is measured. An empty series throws
                    // here, and the catch keeps the maxima gathered so far.
                    SliceData data = (SliceData) enumSliceData.nextElement();

                    // get its label
                    helper.setText(data.getLabel());
                    Dimension dim = helper.getSize(fm);

                    // verify if the Dimension is greater than the previous one and assign.
                    if (dim.width > maxLabelWidth) {
                        maxLabelWidth = dim.width;
                    }

                    if (dim.height > maxLabelHeight) {
                        maxLabelHeight = dim.height;
                    }
                }
            }
            catch (Exception ignore) {
            }

            // take out some space
            maxLabelWidth += fm.getHeight();
            // Only half the tallest label is reserved, because availableHeight below is a
            // half-extent.
            maxLabelHeight = maxLabelHeight/2;
        }

        Dimension size = size();

        // size of chart next to labels.
        int availableWidth  = (size.width/2) - maxLabelWidth;
        // Both values are half-extents from the centre, and they can go negative when labels are
        // wide.
        int availableHeight = (size.height/2) - maxLabelHeight;
        
        // scale radius to the width and height.
        // lets, m_chartRatio represent xmax/ymax (in reality its 1 or smaller, that's how the user will work).
        float labelsRatio = (isLabelsVisible() ? m_labelsRatio : 1);
        
        // lets determine the ymax and find proportional radius.
        int radius = (int) (Math.min(availableWidth, (int) (availableHeight/m_chartRatio)) / (labelsRatio*m_explodeRatio));
        
        int scale = Math.min(size.width, size.height);
        int minRadius = scale/6;
        
        // if radius is too small resize to scale
        if (radius < minRadius) {
            // The floor is a sixth of the smaller side, e.g. 50 for 400x300.
            radius = minRadius;
        }
        
        // therefore, update radius accordingly.
        if (radius*(m_heightRatio/2 + m_chartRatio*m_explodeRatio) > size.height/2) {
            // The ellipse's half-height plus half the side height must fit in half the view.
            // Example: 166*(0.1+0.84)=156 > 150, so radius = 150/0.94 = 159. This cap may push the
            // radius back below minRadius.
            radius = (int)(size.height/2/(m_heightRatio/2 + m_chartRatio*m_explodeRatio));
        }
        
        m_radius = radius;
        // When auto-scale is on, this overwrites any value given to setChartHeight.
        m_height = (int)(m_radius*m_heightRatio);
    }

    // Updates the drawable list.
    public void updateDrawables()
    {
        // no model? nothing to do.
        if (m_model == null) {
            return;
        }

        Font font = getFont();
        if (font == null) {
            return;
        }

        // resize to fit bounds if specified
        FontMetrics fm = m_chart.getFontMetrics(font);
        if (isAutoScaleToFit()) {
            resizeToFit(fm);
        }

        // build a new drawable list.
        Vector drawables = new Vector();

        // sum of all values.
        float totalValue = 0;

        try {
            // for all elements of the model
            for (Enumeration enumeration = m_model.series(); enumeration.hasMoreElements();) {
                Series series = (Series) enumeration.nextElement();

                // get SliceData of the current series.
                Enumeration enumSliceData = series.elements();
                SliceData data = (SliceData) enumSliceData.nextElement();

                // calculate start angle to draw arc.
                float beginAngle = (float) ((m_direction + 2*Math.PI*getRelativeValue(totalValue)) % (2*Math.PI));

                // calculate sweep angle to draw arc.
                float sweepAngle = (float) (2*Math.PI*getRelativeValue(data.getValue()));

                // sum of all values to plot these series in turn.
                totalValue += data.getValue();

                // verify if series should be exploded.
                int detachX = 0;
                int detachY = 0;

                if (data.isExploded()) {
                    // show series exploded out from image. The distance is according to the explode ratio.
                    Point point = pointFromAngle(beginAngle + sweepAngle/2, (int)((m_explodeRatio - 1)*m_radius), m_chartRatio);

                    // distance.
                    detachX = point.x;
                    detachY = point.y;
                }

                // prepare slice label
                DrawableLabel drawable = new DrawableLabel(this, data);

                // position in middle of series arc
                drawable.m_angle = beginAngle + sweepAngle/2;
                drawable.m_detachX = detachX;
                drawable.m_detachY = detachY;

                // slice is brought forward/backward/inline with this point
                drawable.m_depth = (float)Math.sin(drawable.m_angle);

                // the last slice draws the series' begin edge only if the series was not split.
                boolean bBegin = true;
                
                // Draw slice - there is needed two slices to use depth behaviour.
                if (sweepAngle > Math.PI) {
                    sweepAngle = sweepAngle/2;
                    // get slice representation of the data.
                    DrawableSlice topSlice = new DrawableSlice(this, data);

                    // prepare slice parameters
                    topSlice.m_startAngle = beginAngle;
                    topSlice.m_sweepAngle = sweepAngle;
                    topSlice.m_bBegin = true;
                    topSlice.m_bEnd = false;
                    topSlice.m_detachX = detachX;
                    topSlice.m_detachY = detachY;

                    // insert the object.
                    topSlice.insertInto(drawables);

                    // the second half starts where the first one ends.
                    beginAngle = (float) ((beginAngle + sweepAngle) % (2*Math.PI));

                    bBegin = false;
                    
                    // label is brought forward/backward with this point
                    drawable.m_depth = (drawable.m_depth > 0 ? Math.max(drawable.m_depth, topSlice.getDepth()) : 
                                                               Math.min(drawable.m_depth, topSlice.getDepth()));
                }

                // second (or only) slice of the series.
                DrawableSlice drawableSlice = new DrawableSlice(this, data);

                // prepare slice parameters. 
                drawableSlice.m_startAngle = beginAngle;
                drawableSlice.m_sweepAngle = sweepAngle;
                drawableSlice.m_bBegin = bBegin;
                drawableSlice.m_bEnd = true;
                drawableSlice.m_detachX = detachX;
                drawableSlice.m_detachY = detachY;

                // insert the object.
                drawableSlice.insertInto(drawables);

                // place the label just in front of/behind its slice
                if (isLabelsVisible()) {
                    // The small offset puts the label strictly past its slice's depth on the same
                    // side, so the two never tie.
                    drawable.m_depth = (drawable.m_depth > 0 ? Math.max(drawable.m_depth, drawableSlice.getDepth()) + 0.0001f : 
                                                               Math.min(drawable.m_depth, drawableSlice.getDepth()) - 0.0001f);

                    drawable.insertInto(drawables);
                }
            }

            // switch versions of the list
            m_drawables = drawables;
        }
        catch (Exception ignore) {
        }
    }
    
    //////////////////////////////////////////////////////////////////
    // Arc information handling.
    //////////////////////////////////////////////////////////////////

    // Update our partial sums.
    public void updateAggregates()
    {
        try {
            m_totalValue = 0;

            for (Enumeration enumeration = m_model.series(); enumeration.hasMoreElements();) {
                Series series = (Series) enumeration.nextElement();

                Enumeration enumSliceData = series.elements();
                // An empty series throws and stops the sum, leaving a partial total.
                SliceData element = (SliceData) enumSliceData.nextElement();

                // accumulate total value.
                m_totalValue += element.getValue();
            }
        }
        catch (Exception ignore) {
        }
    }

    // @return value/sum_of_all_values relative to the current view. e.g. [0.0f,1.0f].
    public float getRelativeValue(float value)
    {
        // When the total is zero or less, every share is 0, so all slices get a zero sweep.
        if (m_totalValue > 0) {
            return value/m_totalValue;
        }

        return 0;
    }

    //////////////////////////////////////////////////////////////////
    // Model information.
    //////////////////////////////////////////////////////////////////
    // Sets the model for this view.
    public synchronized void setModel(ChartModel m) throws IllegalArgumentException
    {
        // A null model also fails this check and is rejected.
        if (m instanceof PieChartModel == false) {
          throw new IllegalArgumentException("com.obvora.chart.piechart.PieChartModel expected.");
        }

        m_model = (PieChartModel) m;
    }

    // Gets the model for this view.
    public synchronized PieChartModel getModel()
    {
        return m_model;
    }

    //////////////////////////////////////////////////////////////////
    // Identify point within an arc and attributes.
    //////////////////////////////////////////////////////////////////
    // @return the SliceData containing point p.
    public SliceData sliceDataFromPoint(Point p)
    {
        SliceData data = null;

        // The first slice in list order that contains the point wins.
        for (Enumeration enumeration = m_drawables.elements(); enumeration.hasMoreElements();) {
            DepthOrderedDrawable drawable = (DepthOrderedDrawable) enumeration.nextElement();
            
            if (drawable instanceof DrawableSlice) {
                if (((DrawableSlice) drawable).contains(p)) {
                    data = ((DrawableSlice) drawable).getSliceData();
                    break;
                }
            }
        }
        
        return data;
    }

    // @return the radius of the point p.
    public synchronized float radiusFromPoint(Point p)
    {
        Dimension size = size();

        float dx = p.x - size.width/2;
        // The y axis is flipped to point up and divided by chartRatio to undo the ellipse
        // flattening. It uses the same vertical centre as paint.
        float dy = ((size.height - m_height)/2 - p.y)/m_chartRatio;

        // Return the radius of the point from the center of plot
        return (float) Math.sqrt(dx*dx + dy*dy);
    }

    // @return the angle of the point p.
    public synchronized float angleFromPoint(Point p)
    {
        Dimension size = size();

        float dx = p.x - size.width/2;
        float dy = ((size.height - m_height)/2 - p.y)/m_chartRatio;

        float angle = (float) Math.atan2(dy, dx);
        
        // The atan2 result in (-π, π] is mapped into [0, 2π) to match slice angles.
        if (angle < 0) {
            angle = (float) (angle + 2*Math.PI);
        }

        return angle;
    }

    // @return the point related to the angle.
    public synchronized Point pointFromAngle(float angle)
    {
        return pointFromAngle(angle, m_radius, m_chartRatio);
    }

    // @return the point related to the angle, radius and chart ratio.
    public Point pointFromAngle(float angle, int radius, float chartRatio)
    {
        int radiusX = (int) Math.round(radius*Math.cos(angle));
        int radiusY = (int) Math.round(radius*chartRatio*Math.sin(angle));

        // Y is negated because screen y grows downward, so angles increase counter-clockwise on
        // screen.
        return new Point(radiusX, -radiusY);
    }

    //////////////////////////////////////////////////////////////////
    // Attributes.
    public void setRadius(int r)
    {
        synchronized (this) {
            m_radius = r;
            // The radius is kept at 1 or more.
            if (m_radius < 1) {
                m_radius = 1;
            }
        }

        // Drawables are rebuilt and repainted outside the lock, after the new value is set.
        updateDrawables();
        repaint();
    }

    public synchronized int getRadius()
    {
        return m_radius;
    }

    public void setChartRatio(float ratio)
    {
        synchronized (this) {
            m_chartRatio = ratio;
            
            if (m_chartRatio > 1f) {
                m_chartRatio = 1f;
            }
            
            // chartRatio is kept in [0.1, 1]. The floor bounds the divisions by it in resizeToFit
            // and in the point conversions.
            if (m_chartRatio < .1f) {
                m_chartRatio = .1f;
            }
        }

        updateDrawables();
        repaint();
    }

    public synchronized float getChartRatio()
    {
        return m_chartRatio;
    }

    public void setChartHeight(int height)
    {
        synchronized (this) {
            m_height = height;
            
            if (m_height < 0) {
                m_height = 0;
            }
        }

        // When auto-scale is on, the rebuild recomputes m_height from the radius and discards this
        // value.
        updateDrawables();
        repaint();
    }

    public synchronized float getChartHeight()
    {
        return m_height;
    }

    public void setHeightRatio(float ratio)
    {
        synchronized (this) {
            m_heightRatio = ratio;
            
            if (m_heightRatio < 0f) {
                m_heightRatio = 0f;
            }
        
            if (m_heightRatio > 1f) {
                m_heightRatio = 1f;
            }
        }

        updateDrawables();
        repaint();
    }

    public synchronized float getHeightRatio()
    {
        return m_heightRatio;
    }

    public void setDirection(float angle)
    {
        synchronized (this) {
            m_direction = angle;
            
            // Java's % keeps the sign, so a negative angle needs the extra 2π. For example, -π/2
            // becomes 3π/2.
            m_direction = (float)(m_direction % (2*Math.PI));
            
            if (m_direction < 0) {
                m_direction = (float)(m_direction + (2*Math.PI));
            }
        }

        updateDrawables();
        repaint();
    }

    public synchronized float getDirection()
    {
        return m_direction;
    }

    public void setExplodeRatio(float ratio)
    {
        synchronized (this) {
            m_explodeRatio = ratio;
            
            if (m_explodeRatio < 1f) {
                m_explodeRatio = 1f;
            }
            
            // Kept in [1, 1.5], so an exploded slice moves out by at most half the radius.
            if (m_explodeRatio > 1.5f) {
                m_explodeRatio = 1.5f;
            }
        }

        updateDrawables();
        repaint();
    }

    public synchronized float getExplodeRatio()
    {
        return m_explodeRatio;
    }

    public void setPrecision(float precision)
    {
        synchronized (this) {
            m_precision = precision;
            
            if (m_precision > 0.2f) {
                m_precision = .2f;
            }
            
            if (m_precision < 0.01f) {
                m_precision = .01f;
            }
        }

        updateDrawables();
        repaint();
    }

    public synchronized float getPrecision()
    {
        return m_precision;
    }

    public void setLabelsRatio(float ratio)
    {
        synchronized (this) {
            m_labelsRatio = ratio;
         
            if (m_labelsRatio < 1f) {
                m_labelsRatio = 1f;
            }
            
            if (m_labelsRatio > 2f) {
                // Kept in [1, 2]. It divides the radius only while labels are visible.
                m_labelsRatio = 2f;
            }
        }

        updateDrawables();
        repaint();
    }

    public synchronized float getLabelsRatio()
    {
        return m_labelsRatio;
    }

    //////////////////////////////////////////////////////////////////
    // Data members.
    //////////////////////////////////////////////////////////////////

    // Drawing objects list.
    private Vector m_drawables = new Vector();

    // shape attributes
    private int m_radius = 100;
    private int m_height = 20;
    private float m_direction = 0;

    private float m_precision = 0.1f;

    // size of minor radius to major radius
    // (flatness of ellipse)
    private float m_chartRatio = 0.7f;

    // size of up/down height to minor radius
    private float m_heightRatio = 0.2f;

    // radius multiplier of an exploded slice
    private float m_explodeRatio = 1.2f;

    // ratio of labels
    private float m_labelsRatio = 1.3f;

    // model object.
    private PieChartModel m_model = null;

    // aggregates used to calculate relative values.
    private float m_totalValue = 0;
}
