/*
 * Configures a bubble chart from the applet's InitScript parameter. ChartApplet.init creates the
 * chart, calls beginInitScript, passes each parsed command to processCommand and then calls
 * endInitScript. beginInitScript caches the chart, its view and its model and locks model updates,
 * and endInitScript releases the lock. processCommand handles grid, axis, series and bubble
 * commands itself and hands any other name to ChartApplet.processCommand. Each element command
 * adds a bubble to the series most recently created by a series command.
 */
package com.obvora.chart.applet;

import com.obvora.chart.DefaultSeries;
import com.obvora.chart.bubblechart.BubbleChart;
import com.obvora.chart.bubblechart.BubbleChartView;
import com.obvora.chart.bubblechart.BubbleData;
import com.obvora.chart.bubblechart.DefaultBubbleChartModel;

import java.util.Vector;

public class BubbleChartApplet extends ChartApplet
{
  private BubbleChart m_chart;
  private BubbleChartView m_chartView;
  private DefaultBubbleChartModel m_model;
  /**
   * Set only by a series command and reset to null in beginInitScript, so an element command
   * before any series throws; processInitScript then prints that command and skips the rest of the
   * script.
   */
  private DefaultSeries m_series;

  public String getDefaultChartClass()
  {
    return (new String("com.obvora.chart.bubblechart.BubbleChart"));
  }

  public void beginInitScript()
  {
    m_chart = (BubbleChart)this.getChart();
    m_chartView = (BubbleChartView)m_chart.getChartView();
    m_model = (DefaultBubbleChartModel)m_chart.getModel();
    // endInitScript still unlocks when a command fails, because processInitScript catches any
    // exception instead of passing it back to init.
    m_model.setUpdateLocked(true);
    m_series = null;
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
      // Only the text true, in any case after trimming, gives true; any other value, such as 'yes'
      // or '1', gives false.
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

    else if (cmd.equalsIgnoreCase("series"))
    {
      m_series = (DefaultSeries)m_model.addSeries();
      m_series.setLabel(command.elementAt(1).toString());
      // A blank color leaves the series color as addSeries set it; otherwise parseInt reads hex,
      // octal or decimal, so '0xFF0000' gives 16711680, which is red.
      String color = ((command.elementAt(2)).toString().trim());
      if (color.length() > 0)
      {
        m_series.setColor(getColorFor(
          ParamParser.parseInt(color)));
      }
    }

    else if (cmd.equalsIgnoreCase("element"))
    {
      // Parameters are x, y, value, label and color in that order; a command with fewer than six
      // entries makes elementAt throw.
      BubbleData bubble = (BubbleData) m_series.addElement();
      bubble.setX(Float.valueOf(command.elementAt(1).
        toString()).floatValue());
      bubble.setY(Float.valueOf(command.elementAt(2).
        toString()).floatValue());
      bubble.setValue(Float.valueOf(command.elementAt(3).
        toString()).floatValue());
      bubble.setLabel(command.elementAt(4).toString());
      String color = (command.elementAt(5).toString().trim());
      if (color.length() > 0)
      {
        bubble.setColor(getColorFor(ParamParser.parseInt(color)));
      }
    }

    else
    {
      // Unknown names go to ChartApplet.processCommand, which handles the common settings or
      // throws for an unrecognized command.
      super.processCommand(command);
    }

  }
}
