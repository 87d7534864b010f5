package com.obvora.chart.plus;

import com.obvora.chart.piechart.PieChart;
import com.obvora.chart.piechart.PieChartView;
import com.obvora.chart.piechart.SliceData;

import java.awt.Event;
import java.awt.Point;

public class DraggablePieChart extends PieChart {
private boolean m_dragged = false;// has the mouse been dragged? 
 private Point m_startPoint = null;// starting point (to calculate delta angle)
 private float m_startDirection;

/**
 * Gets the pieChartView property (com.obvora.chart.piechart.PieChartView) value.
 * @return The pieChartView property value.
 */
public PieChartView getPieChartView()
{
    return ((PieChartView)getChartView());
}

/**
 * Remembers the start point and direction for a possible drag.
 */
public boolean mouseDown(Event e, int px, int py) {

	m_dragged = false;
	m_startPoint = new Point(px,py);
	// Saved so each drag event sets the direction from this fixed base instead of adding to the
	// current direction.
	m_startDirection = getPieChartView().getDirection();

	return super.mouseDown(e, px, py);
}

/**
 * Treats a release without dragging as a click.
 */
public boolean mouseUp(Event e, int px, int py) {
    // Any drag event between press and release turns this release into no click.
    if (m_dragged == false) {
        mouseClick(px, py);
    }

	m_startPoint = null;
    return super.mouseUp(e, px, py);
}

/**
 * Rotates the pie by the angle swept since the mouse was pressed.
 */
public boolean mouseDrag(Event e, int px, int py) {
	m_dragged = true;
	
	//drag to rotate
	if (m_startPoint == null) {//no mouseDown was received for this drag
		return true;
	}
	
	Point pie_p = new Point(px, py);
	float angle = getPieChartView().angleFromPoint(pie_p);
	float start_angle = getPieChartView().angleFromPoint(m_startPoint);
	// Measured from the press point on every event, so the rotation follows the pointer without
	// adding up per-event steps.
	float delta_angle = angle - start_angle;
	getPieChartView().setDirection(m_startDirection + delta_angle);
	
    return super.mouseDrag(e, px, py);
}

public void mouseClick(int px, int py) {
    Point pie_p = new Point(px, py);
    SliceData sd = getPieChartView().sliceDataFromPoint(pie_p);
    // A point outside every slice changes nothing.
    if (sd == null) {
        return;
    }
    // toggle explosion : open/close the slice
    sd.setExploded(!sd.isExploded());
}

}
