/*
 * Drives a DraggablePieChart with mouse events. Before each test, AppletHost builds a
 * PieChartApplet for the chart class from a script of three one-slice series, in which only Plums
 * starts exploded. The applet is shown in a 400 by 300 frame so the chart has a size, and the
 * Pears and Plums slices are read back from the model. pointOver finds a pixel inside a slice
 * through fromPoint, and mouse sends button-1 events straight to the chart. The tests check that a
 * click toggles a slice out and back, and that a drag turns the pie without changing which slices
 * are out.
 */
package com.obvora.chart.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvora.chart.applet.AppletHost;
import com.obvora.chart.applet.PieChartApplet;
import com.obvora.chart.piechart.DefaultPieChartModel;
import com.obvora.chart.piechart.PieChartView;
import com.obvora.chart.piechart.SliceData;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DraggablePieChartTest
{
  private Frame m_frame = new Frame();
  private DraggablePieChart m_chart;
  private SliceData m_pears;
  private SliceData m_plums;

  @Before
  public void showPie()
  {
    PieChartApplet applet = (PieChartApplet)AppletHost.init(new PieChartApplet(),
      "com.obvora.chart.plus.DraggablePieChart",
      "series('Apples','0xff0000'); element('1','','','false');" +
      "series('Pears','0x00ff00'); element('2','','','false');" +
      "series('Plums','0x0000ff'); element('3','','','true');");
    m_frame.add(applet);
    m_frame.setSize(400, 300);
    m_frame.setVisible(true);
    // Laying out the frame gives the chart the nonzero size that pointOver scans.
    m_frame.validate();
    m_chart = (DraggablePieChart)applet.getChart();
    DefaultPieChartModel model = (DefaultPieChartModel)m_chart.getModel();
    // Series indexes 1 and 2 follow the script order (Pears, Plums), and element 0 is the only
    // slice of each.
    m_pears = (SliceData)model.getElementAt(model.getSeriesAt(1), 0);
    m_plums = (SliceData)model.getElementAt(model.getSeriesAt(2), 0);
  }

  @After
  public void closePie()
  {
    m_frame.dispose();
  }

  /**
   * Scans every pixel column by column and returns the middle hit in scan order, a point inside
   * the slice rather than on its edge; if no pixel hits, elementAt throws.
   */
  private Point pointOver(SliceData slice)
  {
    Vector points = new Vector();
    for (int x = 0; x < m_chart.getSize().width; x++)
      for (int y = 0; y < m_chart.getSize().height; y++)
        if (m_chart.fromPoint(new Point(x, y)) == slice)
          points.addElement(new Point(x, y));
    return ((Point)points.elementAt(points.size() / 2));
  }

  private void mouse(int id, Point p)
  {
    m_chart.dispatchEvent(new MouseEvent(m_chart, id, System.currentTimeMillis(),
      InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  public void clickOnSlicePullsItOutAndPutsItBack()
  {
    Point p = pointOver(m_pears);
    mouse(MouseEvent.MOUSE_PRESSED, p);
    mouse(MouseEvent.MOUSE_RELEASED, p);
    assertTrue(m_pears.isExploded());

    // The point is searched again because pulling the slice out moves it.
    p = pointOver(m_pears);
    mouse(MouseEvent.MOUSE_PRESSED, p);
    mouse(MouseEvent.MOUSE_RELEASED, p);
    assertFalse(m_pears.isExploded());
    // Plums stays exploded, so toggling Pears leaves the other slices as they were.
    assertTrue(m_plums.isExploded());
  }

  @Test
  public void dragTurnsThePieWithoutPullingOutSlices()
  {
    PieChartView view = m_chart.getPieChartView();
    Point from = pointOver(m_pears);
    Point to = pointOver(m_plums);
    // Adding 2π before the modulo keeps a backward turn positive: for example, direction 0.5, from
    // at 1.0 and to at 0.2 give 0.5 + 0.2 − 1.0 + 6.283 = 5.983.
    float expected = (float)((view.getDirection() + view.angleFromPoint(to)
      - view.angleFromPoint(from) + 2 * Math.PI) % (2 * Math.PI));

    mouse(MouseEvent.MOUSE_PRESSED, from);
    mouse(MouseEvent.MOUSE_DRAGGED, to);
    mouse(MouseEvent.MOUSE_RELEASED, to);

    assertEquals(expected, view.getDirection(), 0.001);
    assertFalse(m_pears.isExploded());
    assertTrue(m_plums.isExploded());
  }
}
