/*
 * Draws one angular piece of a pie slice as a 3D wedge: a top face, a curved outer wall along the
 * front part of its arc, and flat side walls at the slice edges, each in a darker shade of the
 * slice color. PieChartView fills the package fields before inserting the piece by depth: start
 * and sweep angles, whether it holds the slice's true start or end edge, and the explode offset.
 * Painting and hit testing both go through the view's angle/point mapping, so they follow the
 * view's current radius and ratios.
 */
package com.obvora.chart.piechart;

import com.obvora.chart.DepthOrderedDrawable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

class DrawableSlice extends DepthOrderedDrawable{
    
    private PieChartView m_chartView;
    
    float m_startAngle;
    float m_sweepAngle;
    boolean m_bBegin;
    boolean m_bEnd;
    int m_detachX;
    int m_detachY;
    
    private SliceData m_sliceData;
    
    DrawableSlice(PieChartView chartView,SliceData sliceData){
        m_chartView=chartView;
        m_sliceData=sliceData;
    }
    
    boolean contains(Point location){
        Point p=new Point(location.x-m_detachX,location.y-m_detachY);
        float angle=m_chartView.angleFromPoint(p);
        // Handles wrap past 0. For example, with start 5.5 and sweep 1.0, a click at 0.2 rad
        // becomes 6.48, which lies inside 5.5..6.5.
        if(angle<m_startAngle)angle+=2*Math.PI;
        if(angle>m_startAngle+m_sweepAngle)return false;
        // radiusFromPoint undoes the vertical squash, so this tests against the top face's
        // ellipse.
        if(m_chartView.radiusFromPoint(p)>m_chartView.getRadius())return false;
        return true;
    }
    
    SliceData getSliceData(){
        return m_sliceData;
    }
    
    public float getDepth(){
        float cosBegin=(float)Math.cos(m_startAngle);
        float cosEnd=(float)Math.cos(m_startAngle+m_sweepAngle);
        // If both edges lie on the same side of the vertical axis, depth is the sine of the mid
        // angle. A piece crossing from the right half to the left through π/2 gets 1; one crossing
        // through 3π/2 gets -1, the sine's extreme on that piece.
        if(cosBegin*cosEnd>=0)return (float)Math.sin(m_startAngle+m_sweepAngle/2);
        if(cosBegin>0)return 1;
        return -1;
    }
    
    private Point[] createArc(float startAngle,float sweepAngle){
        // A zero or negative sweep yields no points, so any polygon built from it stays empty.
        if(sweepAngle<=0)return new Point[0];
        // Gives one point per precision step plus the endpoint; for example, sweep 1.0 with
        // precision 0.1 gives 12 points at a step of 1/11.
        int pointCount=(int)(sweepAngle/m_chartView.getPrecision())+2;
        Point[] arc=new Point[pointCount];
        float a=startAngle;
        float step=sweepAngle/(arc.length-1);
        for(int i=0;i<arc.length;i++){
            arc[i]=m_chartView.pointFromAngle(a);
            a+=step;
        }
        return arc;
    }
    
    public void paint(Graphics g){
        Graphics gr=g.create();
        gr.translate(m_detachX,m_detachY);
        float angle1=0;
        float angle2=0;
        float angle3=0;
        float angle4=0;
        // angle1/angle2: back (upper) arc, angle3/angle4: front (lower) arc
        if(Math.sin(m_startAngle)>=0){
            // The start is in the upper half, so the back arc runs to π or to the slice end,
            // whichever comes first, and any rest continues on the front from π. For example,
            // start 2.5 with sweep 1.0 gives 0.64 at the back and 0.36 at the front.
            angle1=m_startAngle;
            angle2=(float)Math.min(Math.PI-m_startAngle,m_sweepAngle);
            angle3=(float)Math.PI;
            angle4=m_sweepAngle-angle2;
        }else{
            // The start is in the lower half, so the front arc runs to 2π or to the slice end, and
            // any rest continues on the back from 0.
            angle3=m_startAngle;
            angle4=(float)Math.min(2*Math.PI-m_startAngle,m_sweepAngle);
            angle1=0;
            angle2=m_sweepAngle-angle4;
        }    
        Point[] arc1=createArc(angle3,angle4);
        Point[] arc2=createArc(angle1,angle2);
        Polygon bodyBase=new Polygon();
        Polygon bodyLeftSide=new Polygon();
        Polygon bodyRightSide=new Polygon();
        Polygon bodyArc1=new Polygon();
        Polygon bodyArc2=new Polygon();
        Point pBegin=m_chartView.pointFromAngle(m_startAngle);
        Point pEnd=m_chartView.pointFromAngle(m_startAngle+m_sweepAngle);
        // Outer wall: the front arc, then the same points lowered by the chart height in reverse
        // order, closing a band; only the front arc gets a wall.
        for(int i=0;i<arc1.length;i++)bodyBase.addPoint(arc1[i].x,arc1[i].y);
        for(int i=arc1.length-1;i>=0;i--)bodyBase.addPoint(arc1[i].x,arc1[i].y+(int)m_chartView.getChartHeight());
        // The start-edge wall is built only for the slice's true start and only when that edge
        // lies in the right half; the end wall below requires the true end in the left half.
        if(m_bBegin&&Math.cos(m_startAngle)>0){
            bodyLeftSide.addPoint(0,0);
            bodyLeftSide.addPoint(pBegin.x,pBegin.y);
            bodyLeftSide.addPoint(pBegin.x,pBegin.y+(int)m_chartView.getChartHeight());
            bodyLeftSide.addPoint(0,(int)m_chartView.getChartHeight());
            bodyLeftSide.addPoint(0,0);
        }
        if(m_bEnd&&Math.cos(m_startAngle+m_sweepAngle)<0){
            bodyRightSide.addPoint(0,0);
            bodyRightSide.addPoint(pEnd.x,pEnd.y);
            bodyRightSide.addPoint(pEnd.x,pEnd.y+(int)m_chartView.getChartHeight());
            bodyRightSide.addPoint(0,(int)m_chartView.getChartHeight());
            bodyRightSide.addPoint(0,0);
        }
        bodyArc1.addPoint(0,0);
        for(int i=0;i<arc1.length;i++)bodyArc1.addPoint(arc1[i].x,arc1[i].y);
        bodyArc2.addPoint(0,0);
        for(int i=0;i<arc2.length;i++)bodyArc2.addPoint(arc2[i].x,arc2[i].y);
        // Fills go sides first, then outer wall, then top face, each lighter than the one before,
        // so the top face is painted over the walls.
        gr.setColor(m_sliceData.getColor().darker().darker());
        // A polygon with fewer than three points was not built, so its fill is skipped.
        if(bodyLeftSide.npoints>2)gr.fillPolygon(bodyLeftSide);
        if(bodyRightSide.npoints>2)gr.fillPolygon(bodyRightSide);
        gr.setColor(m_sliceData.getColor().darker());
        if(bodyBase.npoints>2)gr.fillPolygon(bodyBase);
        gr.setColor(m_sliceData.getColor());
        if(bodyArc1.npoints>2)gr.fillPolygon(bodyArc1);
        if(bodyArc2.npoints>2)gr.fillPolygon(bodyArc2);
        if(m_chartView.isContoursVisible()){
            gr.setColor(Color.black);
            if(m_bBegin){
                if(bodyLeftSide.npoints>2)gr.drawPolygon(bodyLeftSide);
                else gr.drawLine(0,0,pBegin.x,pBegin.y);
            }
            if(m_bEnd){
                if(bodyRightSide.npoints>2)gr.drawPolygon(bodyRightSide);
                else gr.drawLine(0,0,pEnd.x,pEnd.y);
            }
            int lastArc1Index=arc1.length-1;
            if(lastArc1Index>0){
                // A vertical outline is drawn at an arc end that sits on the left or right
                // silhouette (x equals the rounded radius), or where the slice's true start or end
                // edge is in front (y > 0).
                if(arc1[0].x==-Math.round(m_chartView.getRadius())||(m_bBegin&&arc1[0].y>0))
                    gr.drawLine(arc1[0].x,arc1[0].y,arc1[0].x,arc1[0].y+(int)m_chartView.getChartHeight());
                if(arc1[lastArc1Index].x==Math.round(m_chartView.getRadius())||(m_bEnd&&arc1[lastArc1Index].y>0))
                    gr.drawLine(arc1[lastArc1Index].x,arc1[lastArc1Index].y,arc1[lastArc1Index].x,arc1[lastArc1Index].y
                                +(int)m_chartView.getChartHeight());
            }
            // Draws the top outlines of both arcs, then the front arc again one chart height lower
            // for the bottom rim.
            drawPolyline(gr,arc1);
            drawPolyline(gr,arc2);
            gr.translate(0,(int)m_chartView.getChartHeight());
            drawPolyline(gr,arc1);
        }
        gr.dispose();
    }
    
    /**
     * Connects consecutive points; an array with fewer than two points draws nothing.
     */
    private void drawPolyline(Graphics g,Point[] points){
        for(int i=1;i<points.length;i++)g.drawLine(points[i-1].x,points[i-1].y,points[i].x,points[i].y);
    }
}
