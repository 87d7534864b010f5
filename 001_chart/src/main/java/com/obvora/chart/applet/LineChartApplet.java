/*
 * Configures a line chart from the init script, using the same begin, command and end sequence
 * that ChartApplet.init drives. Model updates stay locked between beginInitScript and
 * endInitScript. A series command creates a line and makes it current, and each element command
 * adds an x,y point to that line. Commands not handled here go on to ChartApplet.
 */
package com.obvora.chart.applet;

import com.obvora.chart.linechart.DefaultLine;
import com.obvora.chart.linechart.DefaultLineChartModel;
import com.obvora.chart.linechart.LineChart;
import com.obvora.chart.linechart.LineChartView;
import com.obvora.chart.linechart.PointData;

import java.util.Vector;

public class LineChartApplet extends ChartApplet
{
  private LineChart m_chart;
  private LineChartView m_chartView;
  private DefaultLineChartModel m_model;
  /**
   * Current line for element commands; it is null until the first series command, so points must
   * come after a series.
   */
  private DefaultLine m_line;

  public String getDefaultChartClass()
  {
    return (new String("com.obvora.chart.linechart.LineChart"));
  }

  public void beginInitScript()
  {
    m_chart = (LineChart)this.getChart();
    m_chartView = (LineChartView)m_chart.getChartView();
    m_model = (DefaultLineChartModel)m_chart.getModel();
    m_model.setUpdateLocked(true);
    m_line = null;
  }

  public void endInitScript()
  {
    m_model.setUpdateLocked(false);
  }

  public void processCommand(Vector command) throws Exception
  {
    String cmd = (command.elementAt(0)).toString();

    if (cmd.equalsIgnoreCase("setAxisXPosition"))
    {
      m_chartView.getGrid().setAxisXPosition(
        ParamParser.parseInt(command.elementAt(1).toString()));
    }
    else if (cmd.equalsIgnoreCase("setAxisXReversed"))
    {
      // Any value other than the text true, ignoring case and surrounding blanks, turns reversal
      // off.
      m_chartView.getGrid().getAxisX().setReversed((command.elementAt(1)).
        toString().trim().equalsIgnoreCase("true"));
    }
    else if (cmd.equalsIgnoreCase("setAxisXName"))
    {
      m_chartView.getGrid().getAxisX().setName(command.elementAt(1).
        toString());
    }
    else if (cmd.equalsIgnoreCase("setAxisYPosition"))
    {
      m_chartView.getGrid().setAxisYPosition(
        ParamParser.parseInt(command.elementAt(1).toString()));
    }
    else if (cmd.equalsIgnoreCase("setAxisYReversed"))
    {
      m_chartView.getGrid().getAxisY().setReversed((command.elementAt(1)).
        toString().trim().equalsIgnoreCase("true"));
    }
    else if (cmd.equalsIgnoreCase("setAxisYName"))
    {
      m_chartView.getGrid().getAxisY().setName(command.elementAt(1).
        toString());
    }
    else if (cmd.equalsIgnoreCase("setDrawHorzLines"))
    {
      m_chartView.getGrid().setDrawHorzLines((command.elementAt(1)).
        toString().trim().equalsIgnoreCase("true"));
    }
    else if (cmd.equalsIgnoreCase("setDrawVertLines"))
    {
      m_chartView.getGrid().setDrawVertLines((command.elementAt(1)).
        toString().trim().equalsIgnoreCase("true"));
    }
    else if (cmd.equalsIgnoreCase("setGridColor"))
    {
      // setGridColor sets the background of the chart view rather than of the grid object.
      m_chartView.setBackground(getColorFor(
        ParamParser.parseInt(command.elementAt(1).toString())));
    }
    else if (cmd.equalsIgnoreCase("series"))
    {
      m_line = (DefaultLine)m_model.addSeries();
      m_line.setLabel(command.elementAt(1).toString());
      // A blank color keeps the line's color from addSeries; a value such as '0x0000FF' is read as
      // hex.
      String color = ((command.elementAt(2)).toString().trim());
      if (color.length() > 0)
        m_line.setColor(getColorFor(ParamParser.parseInt(color)));
      // Unlike color, style must be given: parseInt on an empty string throws
      // NumberFormatException, which ends the script.
      m_line.setStyle(ParamParser.parseInt(command.elementAt(3).toString()));
    }
    else if (cmd.equalsIgnoreCase("element"))
    {
      // Only x and y are read, in that order, and each is parsed with Float.valueOf, so '2.5'
      // works but '0x10' throws.
      PointData point = (PointData) m_line.addElement();
      point.setX(Float.valueOf(command.elementAt(1).toString()).floatValue());
      point.setY(Float.valueOf(command.elementAt(2).toString()).floatValue());
    }
    else
    {
      super.processCommand(command);
    }
  }
}
