/*
 * Paints one slice's label as a depth-ordered item: a leader line out from the slice rim, a short
 * horizontal tick, then the text beside it. PieChartView creates each label and then sets its
 * package fields before inserting it by depth: m_angle is the mid-slice angle, m_depth the
 * ordering depth, and m_detachX/m_detachY the explode offset.
 */
package com.obvora.chart.piechart;

import com.obvora.chart.Chart;
import com.obvora.chart.DepthOrderedDrawable;
import com.obvora.chart.LabelHelper;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

class DrawableLabel extends DepthOrderedDrawable{
    
    private PieChartView m_chartView;
    
    private LabelHelper m_label;
    
    float m_angle;
    float m_depth;
    int m_detachX;
    int m_detachY;
    
    DrawableLabel(PieChartView chartView,SliceData sliceData){
        m_chartView=chartView;
        String text=sliceData.getLabel().trim();
        // A blank or whitespace-only label leaves m_label null, and paint then draws nothing.
        if(text.length()==0){
            m_label=null;
            return;
        }
        m_label=new LabelHelper();
        m_label.setText(text);
        m_label.setVertAlignment(LabelHelper.CENTER);
        m_label.setTextAlignment(LabelHelper.CENTER);
    }
    
    public float getDepth(){
        return m_depth;
    }
    
    public void paint(Graphics g){
        if(m_label==null)return;
        Graphics gr=g.create();
        gr.setFont(Chart.nullFont);
        gr.setFont(g.getFont());
        // Shifts down by half the pie thickness so the leader line starts at mid-height of the
        // slice wall.
        gr.translate(m_detachX,m_detachY+(int)m_chartView.getChartHeight()/2);
        FontMetrics fm=gr.getFontMetrics();
        Point p1=m_chartView.pointFromAngle(m_angle);
        // Outer end of the leader line, at radius times labelsRatio (for example 100 * 1.3 = 130
        // px), squashed vertically by the chart ratio.
        Point p2=m_chartView.pointFromAngle(m_angle,(int)(m_chartView.getRadius()*m_chartView.getLabelsRatio()),m_chartView.getChartRatio());
        gr.setColor(m_chartView.getBackground());
        gr.drawLine(p1.x,p1.y,p2.x,p2.y);
        // A positive cosine means the right half, so the tick and text go rightward with left
        // alignment; otherwise the same layout is mirrored to the left.
        if(Math.cos(m_angle)>0){
            gr.drawLine(p2.x,p2.y,p2.x+fm.getHeight()/2,p2.y);
            m_label.setHorzAlignment(LabelHelper.LEFT);
            gr.translate(p2.x+fm.getHeight(),p2.y);
        }else{
            gr.drawLine(p2.x,p2.y,p2.x-fm.getHeight()/2,p2.y);
            m_label.setHorzAlignment(LabelHelper.RIGHT);
            gr.translate(p2.x-fm.getHeight(),p2.y);
        }
        gr.setColor(m_chartView.getForeground());
        m_label.setPos(0,0);
        m_label.paint(gr);
        gr.dispose();
    }
}
