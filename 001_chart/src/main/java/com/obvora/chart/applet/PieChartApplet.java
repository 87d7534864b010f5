/*
 * Configures a pie chart from the init script, using the begin, command and end sequence that
 * ChartApplet.init drives. Commands set view ratios and direction, create series and add slices to
 * the most recent series. Names not handled here fall through to ChartApplet.
 */
package com.obvora.chart.applet;

import com.obvora.chart.DefaultSeries;
import com.obvora.chart.piechart.DefaultPieChartModel;
import com.obvora.chart.piechart.PieChart;
import com.obvora.chart.piechart.PieChartView;
import com.obvora.chart.piechart.SliceData;

import java.util.Vector;

public class PieChartApplet extends ChartApplet
{
  private PieChart m_chart;
  private PieChartView m_chartView;
  private DefaultPieChartModel m_model;
  private DefaultSeries m_series;

  public String getDefaultChartClass()
  {
    return (new String("com.obvora.chart.piechart.PieChart"));
  }

  public void beginInitScript()
  {
    m_chart = (PieChart)this.getChart();
    m_chartView = (PieChartView)m_chart.getChartView();
    m_model = (DefaultPieChartModel)m_chart.getModel();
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

    if (cmd.equalsIgnoreCase("setDirection"))
    {
      // Float.valueOf accepts decimal text such as '90' or '0.5' but not the hex or octal forms
      // that parseInt reads.
      m_chartView.setDirection(Float.
        valueOf(command.elementAt(1).toString()).floatValue());
    }
    else if (cmd.equalsIgnoreCase("setChartRatio"))
    {
      m_chartView.setChartRatio(Float.valueOf(
        command.elementAt(1).toString()).floatValue());
    }
    else if (cmd.equalsIgnoreCase("setHeightRatio"))
    {
      m_chartView.setHeightRatio(Float.valueOf(
        command.elementAt(1).toString()).floatValue());
    }
    else if (cmd.equalsIgnoreCase("series"))
    {
      m_series = (DefaultSeries)m_model.addSeries();
      m_series.setLabel(command.elementAt(1).toString());
      // An empty color leaves the series color unchanged.
      String color = ((command.elementAt(2)).toString().trim());
      if (color.length() > 0)
        m_series.setColor(getColorFor(ParamParser.parseInt(color)));
    }
    else if (cmd.equalsIgnoreCase("element"))
    {
      // Parameters are value, label, color and exploded; a slice needs an earlier series command.
      SliceData slice = (SliceData) m_series.addElement();
      slice.setValue(Float.valueOf(command.elementAt(1).toString()).floatValue());
      slice.setLabel(command.elementAt(2).toString());
      String color = (command.elementAt(3).toString().trim());
      if (color.length() > 0)
      {
        slice.setColor(getColorFor(ParamParser.parseInt(color)));
      }
      // Only the text true, in any case, explodes the slice; a blank or other value leaves it
      // unexploded.
      slice.setExploded((command.elementAt(4).toString()).trim().equalsIgnoreCase("true"));
    }
    else
    {
      super.processCommand(command);
    }
  }
}
