/*
 * Checks that each specialised chart applet turns an InitScript into model content and view
 * settings. Each test passes a script of quoted commands through AppletHost with no chart class,
 * then reads back the model and view the applet built. It compares numbers, hex colour strings and
 * numeric codes with the values they should become. The line and bubble tests also lay the chart
 * out, to check axis marks after a minimum is set and hit testing after the view is moved.
 */
package com.obvora.chart.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvora.chart.AxisMark;
import com.obvora.chart.Chart;
import com.obvora.chart.ChartView;
import com.obvora.chart.Grid;
import com.obvora.chart.Series;
import com.obvora.chart.barchart.BarChartView;
import com.obvora.chart.barchart.BarData;
import com.obvora.chart.barchart.DefaultBarChartModel;
import com.obvora.chart.bubblechart.BubbleChartView;
import com.obvora.chart.bubblechart.BubbleData;
import com.obvora.chart.bubblechart.DefaultBubbleChartModel;
import com.obvora.chart.linechart.DefaultLineChartModel;
import com.obvora.chart.linechart.Line;
import com.obvora.chart.linechart.LineChartView;
import com.obvora.chart.linechart.PointData;
import com.obvora.chart.piechart.DefaultPieChartModel;
import com.obvora.chart.piechart.PieChartView;
import com.obvora.chart.piechart.SliceData;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import org.junit.Test;

public class AppletScriptsTest
{
  /**
   * Passes null as the ChartClass parameter; the casts in the tests show that each applet subclass
   * still builds its own chart type.
   */
  private static ChartApplet init(ChartApplet applet, String script)
  {
    return ((ChartApplet)AppletHost.init(applet, null, script));
  }

  /**
   * Gives the chart a size and a font as a parent container would, then runs layout, so that marks
   * and grid pixel positions are read for a 400 by 300 area.
   */
  private static Chart layOut(ChartApplet applet)
  {
    Chart chart = applet.getChart();
    chart.setSize(400, 300);
    chart.setFont(new Font("SansSerif", Font.PLAIN, 12));
    chart.layout();
    return (chart);
  }

  @Test
  public void barChartAppletBuildsCategoriesSeriesAndView()
  {
    // Commands run in order, and each element call fills the next category of the latest series
    // with a value and a label: element('12','twelve') lands in Sales for 2000, and
    // element('-3','loss') lands in Costs for 2001.
    ChartApplet applet = init(new BarChartApplet(),
      "category('2000'); category('2001');" +
      "series('Sales','0xff0000'); element('12','twelve'); element('17','');" +
      "series('Costs',''); element('8',''); element('-3','loss');" +
      "setValuesAxisName('Euro'); setCategoriesAxisName('Year');" +
      "setMode('1'); setOrientation('1'); setZVector('0.5','-2');" +
      "setBarGap('0.1'); setCategoryGap('0.3'); setSeriesReversed('true');" +
      "setAxisXPosition('0'); setAxisYPosition('1');" +
      "setAxisXReversed('true'); setAxisYReversed('false');");
    // The casts to the default bar model and the bar view are themselves part of the check on what
    // a bar applet builds.
    DefaultBarChartModel model = (DefaultBarChartModel)applet.getChart().getModel();
    BarChartView view = (BarChartView)applet.getChart().getChartView();
    Grid grid = view.getGrid();

    assertEquals(2, model.getCategoriesSize());
    assertEquals("2001", model.getCategoryAt(1).getLabel());
    assertEquals(2, model.getSeriesSize());
    Series sales = model.getSeriesAt(0);
    assertEquals("Sales", sales.getLabel());
    assertEquals(Color.red, sales.getColor());
    BarData bar = (BarData)model.getElementAt(sales, 0);
    assertEquals(12, bar.getValue(), 0);
    assertEquals("twelve", bar.getLabel());
    // Series 1, category 1 is the second element of Costs, the negative one.
    bar = (BarData)model.getElementAt(model.getSeriesAt(1), 1);
    assertEquals(-3, bar.getValue(), 0);
    assertEquals("loss", bar.getLabel());
    assertEquals("Costs", model.getSeriesAt(1).getLabel());

    // Mode 1 and orientation 1 read back as STACKED and VERTICAL; further down, axis positions 0
    // and 1 read back as TOP and RIGHT.
    assertEquals(BarChartView.STACKED, view.getMode());
    assertEquals(BarChartView.VERTICAL, view.getOrientation());
    // the names follow their axes when the orientation turns
    assertEquals("Euro", view.getAxisV().getName());
    assertEquals("Year", view.getAxisU().getName());
    // The Z vector is given as (0.5, -2), but the test expects the view to hold -1 for its Y part
    // while keeping 0.5 for X.
    assertEquals(0.5f, view.getZVectorX(), 0);
    assertEquals(-1, view.getZVectorY(), 0);
    assertEquals(0.1f, view.getBarGap(), 0);
    assertEquals(0.3f, view.getCategoryGap(), 0);
    assertTrue(view.isSeriesReversed());
    assertEquals(Grid.TOP, grid.getAxisXPosition());
    assertEquals(Grid.RIGHT, grid.getAxisYPosition());
    // The X axis is reversed and the Y axis is not, matching the two reversal commands.
    assertTrue(grid.getAxisX().isReversed());
    assertFalse(grid.getAxisY().isReversed());
  }

  @Test
  public void lineChartAppletBuildsLinesWithStyles()
  {
    // Line series take a third argument, the marker style: 1 reads back as CIRCLE and 3 as
    // TRIANGLE. Each element gives an x and a y and goes to the latest series, so North has 2
    // points and South has 3.
    ChartApplet applet = init(new LineChartApplet(),
      "series('North','0xff0000','1'); element('0','1'); element('1','3');" +
      "series('South','','3'); element('0','2'); element('1','0'); element('2','5');" +
      "setAxisXName('Month'); setAxisYName('Rain');" +
      "setDrawHorzLines('false'); setDrawVertLines('true'); setGridColor('0x808080');" +
      "setAxisXPosition('0'); setAxisYPosition('1'); setAxisXReversed('true'); setAxisYReversed('false');");
    DefaultLineChartModel model = (DefaultLineChartModel)applet.getChart().getModel();
    LineChartView view = (LineChartView)applet.getChart().getChartView();
    Grid grid = view.getGrid();

    assertEquals(2, model.getSeriesSize());
    Line north = (Line)model.getSeriesAt(0);
    Line south = (Line)model.getSeriesAt(1);
    assertEquals("North", north.getLabel());
    assertEquals(Color.red, north.getColor());
    assertEquals(Line.CIRCLE, north.getStyle());
    assertEquals(Line.TRIANGLE, south.getStyle());
    assertEquals(2, north.getSize());
    assertEquals(3, south.getSize());
    // South's third point came from element('2','5').
    PointData point = (PointData)model.getElementAt(south, 2);
    assertEquals(2, point.getX(), 0);
    assertEquals(5, point.getY(), 0);

    assertEquals("Month", grid.getAxisX().getName());
    assertEquals("Rain", grid.getAxisY().getName());
    assertFalse(grid.isDrawHorzLines());
    assertTrue(grid.isDrawVertLines());
    // setGridColor('0x808080') is expected to show as the view's background colour, read from the
    // view rather than from the grid.
    assertEquals(new Color(0x808080), view.getBackground());
    assertEquals(Grid.TOP, grid.getAxisXPosition());
    assertEquals(Grid.RIGHT, grid.getAxisYPosition());
    assertTrue(grid.getAxisX().isReversed());
    assertFalse(grid.getAxisY().isReversed());

    // a minimum between two marks starts the marks above it and ends them at the maximum
    grid.getAxisY().setMin(0.1f);
    // Lays the chart out after the change, so the marks are read for the new minimum.
    layOut(applet);
    AxisMark[] marks = grid.getAxisY().getMarks();
    // With Y data running from 0 to 5 and the minimum at 0.1, the maximum stays 5, the first mark
    // is 1 rather than 0.1, and the last mark is 5.
    assertEquals(5, grid.getAxisY().getMax(), 0);
    assertEquals(1, marks[0].getValue(), 0);
    assertEquals(5, marks[marks.length - 1].getValue(), 0);
  }

  @Test
  public void pieChartAppletBuildsSlices()
  {
    // Pie elements take a value, a label, a colour and an exploded flag, and each series here
    // holds one slice. Pears has an empty series colour, so its slice colour comes from the
    // element's 0x00ff00, which reads back as green.
    ChartApplet applet = init(new PieChartApplet(),
      "series('Apples','0xff0000'); element('1','red ones','','false');" +
      "series('Pears',''); element('2','','0x00ff00','true');" +
      "series('Plums','0x0000ff'); element('3','blue ones','','false');" +
      "setDirection('1.5'); setChartRatio('0.5'); setHeightRatio('0.3');");
    DefaultPieChartModel model = (DefaultPieChartModel)applet.getChart().getModel();
    PieChartView view = (PieChartView)applet.getChart().getChartView();

    assertEquals(3, model.getSeriesSize());
    assertEquals("Pears", model.getSeriesAt(1).getLabel());
    // The Apples slice has no colour of its own and is still expected to show its series' red.
    SliceData apples = (SliceData)model.getElementAt(model.getSeriesAt(0), 0);
    SliceData pears = (SliceData)model.getElementAt(model.getSeriesAt(1), 0);
    assertEquals(1, apples.getValue(), 0);
    assertEquals("red ones", apples.getLabel());
    assertEquals(Color.red, apples.getColor());
    assertFalse(apples.isExploded());
    assertEquals(2, pears.getValue(), 0);
    assertEquals(Color.green, pears.getColor());
    assertTrue(pears.isExploded());

    // The three view commands are plain floats and read back unchanged.
    assertEquals(1.5f, view.getDirection(), 0);
    assertEquals(0.5f, view.getChartRatio(), 0);
    assertEquals(0.3f, view.getHeightRatio(), 0);
  }

  @Test
  public void bubbleChartAppletBuildsBubbles()
  {
    // Bubble elements take x, y, value, label and colour. Oslo's colour is empty yet reads back
    // red, its series colour; Rome's own 0x00ff00 reads back green.
    ChartApplet applet = init(new BubbleChartApplet(),
      "series('Towns','0xff0000');" +
      "element('1','2','3','Oslo',''); element('2','1','5','Rome','0x00ff00'); element('3','3','1','Bern','');" +
      "setAxisXName('East'); setAxisYName('North'); setDrawVertLines('true'); setDrawHorzLines('false');" +
      "setAxisXPosition('0'); setAxisYPosition('1'); setAxisXReversed('true'); setAxisYReversed('false');");
    DefaultBubbleChartModel model = (DefaultBubbleChartModel)applet.getChart().getModel();
    // Only the grid is needed here; the view is cast just to reach it.
    Grid grid = ((BubbleChartView)applet.getChart().getChartView()).getGrid();

    assertEquals(1, model.getSeriesSize());
    assertEquals(3, model.getSeriesAt(0).getSize());
    BubbleData oslo = (BubbleData)model.getElementAt(model.getSeriesAt(0), 0);
    BubbleData rome = (BubbleData)model.getElementAt(model.getSeriesAt(0), 1);
    assertEquals(1, oslo.getX(), 0);
    assertEquals(2, oslo.getY(), 0);
    assertEquals(3, oslo.getValue(), 0);
    assertEquals("Oslo", oslo.getLabel());
    assertEquals(Color.red, oslo.getColor());
    assertEquals(Color.green, rome.getColor());

    assertEquals("East", grid.getAxisX().getName());
    assertEquals("North", grid.getAxisY().getName());
    assertTrue(grid.isDrawVertLines());
    assertFalse(grid.isDrawHorzLines());
    assertEquals(Grid.TOP, grid.getAxisXPosition());
    assertEquals(Grid.RIGHT, grid.getAxisYPosition());
    assertTrue(grid.getAxisX().isReversed());
    assertFalse(grid.getAxisY().isReversed());

    // a view placed away from the chart's corner is hit where it is drawn
    ChartView view = layOut(applet).getChartView();
    // Moves the view 30 pixels right and 20 down and shrinks it by the same amounts, so its right
    // and bottom edges stay where they were.
    view.reshape(30, 20, view.size().width - 30, view.size().height - 20);
    // Rome lies at x 2, y 1, so it is drawn at its grid position plus the 30, 20 offset; fromPoint
    // must allow for the view's offset to answer it there.
    assertEquals(rome, applet.getChart().fromPoint(new Point(grid.getX(2) + 30, grid.getY(1) + 20)));
  }
}
