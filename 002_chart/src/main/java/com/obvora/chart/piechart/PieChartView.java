/*
 * Lays out and paints a 3D pie whose slices come from the first element of each series in the
 * model. updateAggregates sums those values into m_totalValue. updateDrawables turns each value
 * into a share of 2π, builds DrawableSlice pieces and DrawableLabel items, inserts them by depth,
 * and swaps them in as m_drawables, which paint draws in list order around the view's center.
 * Because updateDrawables reads m_totalValue, updateAggregates has to run after values change for
 * the angles to be right. Every setter clamps its value, rebuilds and repaints.
 */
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

public class PieChartView extends ChartView{

    /**
     * Depth-ordered slice pieces and labels from the last successful updateDrawables.
     */
    private Vector m_drawables;
    private int m_radius;
    private int m_height;
    /**
     * Angle in radians where the first slice starts, kept in [0, 2π).
     */
    private float m_direction;
    /**
     * Angle step in radians between the arc points that DrawableSlice generates.
     */
    private float m_precision;
    /**
     * Vertical squash of the pie: an ellipse of radius r is r * m_chartRatio tall.
     */
    private float m_chartRatio;
    /**
     * Thickness as a fraction of radius; only resizeToFit applies it.
     */
    private float m_heightRatio;
    /**
     * Exploded slices move out by radius * (m_explodeRatio - 1).
     */
    private float m_explodeRatio;
    /**
     * The label leader line ends at radius * m_labelsRatio.
     */
    private float m_labelsRatio;

    private PieChartModel m_model;
    private float m_totalValue;

    public PieChartView(Chart chart){
        super(chart);
        m_drawables=new Vector();
        m_radius=100;
        m_height=20;
        m_direction=0;
        m_precision=0.1f;
        m_chartRatio=0.7f;
        m_heightRatio=0.2f;
        m_explodeRatio=1.2f;
        m_labelsRatio=1.3f;
        m_model=null;
        m_totalValue=0;
    }

    public void paint(Graphics g){
        Font font=getFont();
        if(font==null)return;
        g.setFont(font);
        Graphics gr=g.create();
        Dimension sz=size();
        // Puts the center of the top face half the thickness above the view's middle, so the whole
        // body is centered.
        gr.translate(sz.width/2,(sz.height-m_height)/2);
        Enumeration e=m_drawables.elements();
        while(e.hasMoreElements()){
            DepthOrderedDrawable d=(DepthOrderedDrawable)e.nextElement();
            d.paint(gr);
        }
        gr.dispose();
    }

    protected void resizeToFit(FontMetrics fm){
        int maxLabelWidth=0;
        int maxLabelHeight=0;
        if(isLabelsVisible()){
            LabelHelper lh=new LabelHelper();
            try{
                // A series with no elements, a non-SliceData element or a null model throws here,
                // which ends the loop and keeps the maxima found so far.
                for(Enumeration e=m_model.series();e.hasMoreElements();){
                    Series series=(Series)e.nextElement();
                    SliceData sd=(SliceData)series.elements().nextElement();
                    lh.setText(sd.getLabel());
                    Dimension sz=lh.getSize(fm);
                    if(sz.width>maxLabelWidth)maxLabelWidth=sz.width;
                    if(sz.height>maxLabelHeight)maxLabelHeight=sz.height;
                }
            }catch(Exception ex){
            }
            // Adds room for the tick and gap beside the text; the height is halved because labels
            // are centered on the leader end.
            maxLabelWidth+=fm.getHeight();
            maxLabelHeight/=2;
        }
        Dimension sz=size();
        int maxWidth=sz.width/2-maxLabelWidth;
        int maxHeight=sz.height/2-maxLabelHeight;
        float ratio=isLabelsVisible() ? m_labelsRatio : 1;
        // Example: a 400x300 view without labels gives min(200, 150/0.7 = 214) = 200, and 200 /
        // 1.2 gives 166.
        int rad=(int)(Math.min(maxWidth,(int)(maxHeight/m_chartRatio))/(ratio*m_explodeRatio));
        int minDim=Math.min(sz.width,sz.height);
        // The radius is at least a sixth of the smaller side, but the height cap below still takes
        // precedence.
        if(rad<minDim/6)rad=minDim/6;
        // Keeps half the thickness plus the exploded, squashed radius within half the view height.
        // For example, 166 * (0.1 + 0.84) = 156 exceeds 150, so rad becomes 159 and the height 31.
        if(rad*(m_heightRatio/2+m_chartRatio*m_explodeRatio)>sz.height/2)
            rad=(int)((sz.height/2)/(m_heightRatio/2+m_chartRatio*m_explodeRatio));
        m_radius=rad;
        m_height=(int)(m_radius*m_heightRatio);
    }

    public void updateDrawables(){
        // Without a model or a font, nothing changes.
        if(m_model==null)return;
        Font font=getFont();
        if(font==null)return;
        FontMetrics fm=m_chart.getFontMetrics(font);
        // Auto-scale replaces m_radius and m_height, including any values set through setRadius or
        // setChartHeight.
        if(isAutoScaleToFit())resizeToFit(fm);
        Vector v=new Vector();
        float sliceValueAccumulated=0;
        try{
            for(Enumeration e=m_model.series();e.hasMoreElements();){
                Series series=(Series)e.nextElement();
                SliceData sliceData=(SliceData)series.elements().nextElement();
                // Calc slice geometry
                float sa=(float)((m_direction+2*Math.PI*getRelativeValue(sliceValueAccumulated))%(2*Math.PI));
                float sw=(float)(2*Math.PI*getRelativeValue(sliceData.getValue()));
                sliceValueAccumulated+=sliceData.getValue();
                // Calc detach offset
                int xoffs=0;
                int yoffs=0;
                if(sliceData.isExploded()){
                    // Explode offset is a point at the mid angle, radius * (ratio - 1) out (for
                    // example 100 * 0.2 = 20 px), squashed like the pie.
                    Point p=pointFromAngle(sa+sw/2,(int)(m_radius*(m_explodeRatio-1)),m_chartRatio);
                    xoffs=p.x;
                    yoffs=p.y;
                }
                // Create drawable label 
                DrawableLabel drawableLabel=new DrawableLabel(this,sliceData);
                drawableLabel.m_angle=sa+sw/2;
                drawableLabel.m_detachX=xoffs;
                drawableLabel.m_detachY=yoffs;
                drawableLabel.m_depth=(float)Math.sin(drawableLabel.m_angle);
                boolean bBegin=true;
                // Split (if needed) slice into parts, painter's algorithm compatible
                if(sw>Math.PI){
                    sw/=2;
                    DrawableSlice drawable=new DrawableSlice(this,sliceData);
                    drawable.m_startAngle=sa;
                    drawable.m_sweepAngle=sw;
                    drawable.m_bBegin=true;
                    drawable.m_bEnd=false;
                    drawable.m_detachX=xoffs;
                    drawable.m_detachY=yoffs;
                    drawable.insertInto(v);
                    sa=(float)((sa+sw)%(2*Math.PI));
                    bBegin=false;
                    // The label depth takes the more extreme of its own depth and the piece's
                    // depth on the same side of zero.
                    drawableLabel.m_depth=drawableLabel.m_depth>0
                                          ? Math.max(drawableLabel.m_depth,drawable.getDepth())
                                          : Math.min(drawableLabel.m_depth,drawable.getDepth());
                }
                DrawableSlice drawable=new DrawableSlice(this,sliceData);
                drawable.m_startAngle=sa;
                drawable.m_sweepAngle=sw;
                drawable.m_bBegin=bBegin;
                drawable.m_bEnd=true;
                drawable.m_detachX=xoffs;
                drawable.m_detachY=yoffs;
                drawable.insertInto(v);
                // Add slice label
                if(isLabelsVisible()){
                    // A tiny extra step keeps the label depth from tying with the depths of its
                    // slice pieces.
                    drawableLabel.m_depth=drawableLabel.m_depth>0
                                          ? Math.max(drawableLabel.m_depth,drawable.getDepth())+0.0001f
                                          : Math.min(drawableLabel.m_depth,drawable.getDepth())-0.0001f;
                    drawableLabel.insertInto(v);
                }
            }
            // The new list is published only after every series succeeds; any exception keeps the
            // previous drawables.
            m_drawables=v;
        }catch(Exception e){
        }
    }

    public void updateAggregates(){
        try{
            // Any exception stops the summing and leaves a partial total.
            m_totalValue=0;
            for(Enumeration e=m_model.series();e.hasMoreElements();){
                Series series=(Series)e.nextElement();
                SliceData sliceData=(SliceData)series.elements().nextElement();
                m_totalValue+=sliceData.getValue();
            }
        }catch(Exception e){
        }
    }

    public float getRelativeValue(float value){
        // Returns the share of the total, in [0, 1] for non-negative values, or 0 when the total
        // is 0.
        return m_totalValue>0 ? value/m_totalValue : 0;
    }

    public synchronized void setModel(ChartModel model)
                            throws IllegalArgumentException{
        // Only stores the model; drawables are not rebuilt here.
        if(!(model instanceof PieChartModel))
            throw new IllegalArgumentException("com.obvora.chart.piechart.PieChartModel expected.");
        m_model=(PieChartModel)model;
    }

    public synchronized PieChartModel getModel(){
        return m_model;
    }

    public SliceData sliceDataFromPoint(Point p){
        // Returns the first piece in list order that contains the point, skipping labels, or null
        // if none match.
        for(Enumeration e=m_drawables.elements();e.hasMoreElements();){
            DepthOrderedDrawable d=(DepthOrderedDrawable)e.nextElement();
            if(!(d instanceof DrawableSlice))continue;
            DrawableSlice ds=(DrawableSlice)d;
            if(ds.contains(p))return ds.getSliceData();
        }
        return null;
    }

    public synchronized float radiusFromPoint(Point p){
        Dimension sz=size();
        // Undoes paint's translation and vertical squash, with y flipped so upward is positive;
        // explode offsets are not removed here.
        float x=p.x-sz.width/2;
        float y=((sz.height-m_height)/2-p.y)/m_chartRatio;
        return (float)Math.sqrt(x*x+y*y);
    }

    public synchronized float angleFromPoint(Point p){
        Dimension sz=size();
        float x=p.x-sz.width/2;
        float y=((sz.height-m_height)/2-p.y)/m_chartRatio;
        float angle=(float)Math.atan2(y,x);
        // atan2 returns values in (-π, π]; shifting to [0, 2π) matches slice angles.
        if(angle<0)angle+=2*Math.PI;
        return angle;
    }

    public synchronized Point pointFromAngle(float angle){
        return pointFromAngle(angle,m_radius,m_chartRatio);
    }

    public Point pointFromAngle(float angle,int radius,float yStretch){
        int xc=(int)Math.round(radius*Math.cos(angle));
        int yc=(int)Math.round(radius*yStretch*Math.sin(angle));
        // y is negated because screen y grows downward; for example, angle π/2 with radius 100 and
        // stretch 0.7 gives (0, -70).
        return new Point(xc,-yc);
    }

    public void setRadius(int radius){
        // Fields change under the lock, while the rebuild and repaint run outside it.
        synchronized(this){
            m_radius=radius;
            // Values below 1 become 1.
            if(m_radius<1)m_radius=1;
        }
        updateDrawables();
        repaint();
    }

    public synchronized int getRadius(){
        return m_radius;
    }

    public void setChartRatio(float ratio){
        synchronized(this){
            m_chartRatio=ratio;
            // Clamped to [0.1, 1].
            if(m_chartRatio>1)m_chartRatio=1;
            if(m_chartRatio<0.1)m_chartRatio=0.1f;
        }
        updateDrawables();
        repaint();
    }

    public synchronized float getChartRatio(){
        return m_chartRatio;
    }

    public void setChartHeight(int height){
        synchronized(this){
            m_height=height;
            // A negative height becomes 0; with auto-scale on, the rebuild replaces this value
            // using the height ratio.
            if(m_height<0)m_height=0;
        }
        updateDrawables();
        repaint();
    }

    public synchronized float getChartHeight(){
        return m_height;
    }

    public void setHeightRatio(float ratio){
        synchronized(this){
            m_heightRatio=ratio;
            // Clamped to [0, 1]; it takes effect only through auto-scale.
            if(m_heightRatio<0)m_heightRatio=0;
            if(m_heightRatio>1)m_heightRatio=1;
        }
        updateDrawables();
        repaint();
    }

    public synchronized float getHeightRatio(){
        return m_heightRatio;
    }

    public void setDirection(float angle){
        synchronized(this){
            m_direction=angle;
            // Normalized to [0, 2π); for example, -π/2 becomes 3π/2.
            m_direction=(float)(m_direction%(2*Math.PI));
            if(m_direction<0)m_direction+=2*Math.PI;
        }
        updateDrawables();
        repaint();
    }

    public synchronized float getDirection(){
        return m_direction;
    }

    public void setExplodeRatio(float ratio){
        synchronized(this){
            m_explodeRatio=ratio;
            // Clamped to [1, 1.5], where 1 means no explode offset.
            if(m_explodeRatio<1)m_explodeRatio=1;
            if(m_explodeRatio>1.5)m_explodeRatio=1.5f;
        }
        updateDrawables();
        repaint();
    }

    public synchronized float getExplodeRatio(){
        return m_explodeRatio;
    }

    public void setPrecision(float precision){
        synchronized(this){
            m_precision=precision;
            // Clamped to [0.01, 0.2] radians per arc step.
            if(m_precision>0.2)m_precision=0.2f;
            if(m_precision<0.01)m_precision=0.01f;
        }
        updateDrawables();
        repaint();
    }

    public synchronized float getPrecision(){
        return m_precision;
    }

    public void setLabelsRatio(float ratio){
        synchronized(this){
            m_labelsRatio=ratio;
            // Clamped to [1, 2].
            if(m_labelsRatio<1)m_labelsRatio=1;
            if(m_labelsRatio>2)m_labelsRatio=2;
        }
        updateDrawables();
        repaint();
    }

    public synchronized float getLabelsRatio(){
        return m_labelsRatio;
    }
}
