/*
 * Checks that RotatingPieChartApplet turns the pie only between start and stop. It detects a
 * running rotation by searching the stacks of all live threads for a frame of the applet class. It
 * then compares the pie view's direction before start, during rotation and after stop. The checks
 * depend on timing, through fixed sleeps.
 */
package com.obvora.chart.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvora.chart.applet.AppletHost;
import com.obvora.chart.piechart.PieChartView;

import java.util.Iterator;
import org.junit.Test;

public class RotatingPieChartAppletTest
{
  /**
   * The calling test thread has no applet frame on its stack, so any match comes from another
   * thread that is running applet code.
   */
  private static boolean rotating()
  {
    for (Iterator i = Thread.getAllStackTraces().values().iterator(); i.hasNext();)
    {
      StackTraceElement[] stack = (StackTraceElement[])i.next();
      for (int j = 0; j < stack.length; j++)
        if (stack[j].getClassName().equals(RotatingPieChartApplet.class.getName()))
          return (true);
    }
    return (false);
  }

  @Test
  public void pieTurnsBetweenStartAndStop() throws InterruptedException
  {
    RotatingPieChartApplet applet = (RotatingPieChartApplet)AppletHost.init(
      new RotatingPieChartApplet(), null,
      "series('A',''); element('1','','','false'); series('B',''); element('2','','','true');");
    PieChartView view = (PieChartView)applet.getChart().getChartView();
    float direction = view.getDirection();

    applet.start();
    Thread.sleep(500);
    assertTrue(rotating());
    assertTrue(view.getDirection() > direction);

    applet.stop();
    // The pause gives the rotating thread time to finish before the stacks are checked.
    Thread.sleep(300);
    assertFalse(rotating());
    direction = view.getDirection();
    Thread.sleep(300);
    // Zero tolerance: after stop, the direction must not change at all over 300 ms.
    assertEquals(direction, view.getDirection(), 0);
  }
}
