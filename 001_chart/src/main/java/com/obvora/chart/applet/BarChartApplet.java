package com.obvora.chart.applet;

import com.obvora.chart.Series;
import com.obvora.chart.barchart.BarChart;
import com.obvora.chart.barchart.BarChartView;
import com.obvora.chart.barchart.BarData;
import com.obvora.chart.barchart.DefaultBarChartModel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * BarChartApplet class is a chart applet based on a BarChart
 * object.
 *
 * The chart is configured by processing an init script. The parameter name is "InitScript".
 * Each command in the script should be terminated with a semi-colon. Parameters should be
 * separated by commas. All strings should be enclosed in single quotes.
 * <br><br>
 * Refer to the JavaDoc for the BarChart class for descriptions of the
 * associated methods that configure the chart, model and view.
 * <br><br>
 * The following messages can be passed to a BarChartApplet object through an
 * init script:
 * <b><ul>               
 *  <li>setBackgroundImage(url)
 *  <li>setBackgroundColor(rgb)
 *  <li>setForegroundColor(rgb)
 *  <li>setFont(name,style,size)
 *  <li>setChartFont(name,style,size)
 *  <li>setLegendFont(name,style,size)
 *  <li>setLegendVisible(visible)
 *  <li>setChartContoursVisible(visible)
 *  <li>setLabelsVisible(visible)
 *  <li>setLegendContoursVisible(visible)
 *  <li>setCategoryGap(gap)
 *  <li>setBarGap(gap)
 *  <li>setZVector(x, y)
 *  <li>setOrientation(orientation)
 *  <li>setAxisXPosition(position)
 *  <li>setAxisXReversed(reversed)
 *  <li>setAxisYPosition(position)
 *  <li>setAxisYReversed(reversed)
 *  <li>setSeriesReversed(reversed)
 *  <li>setValuesAxisName(s)
 *  <li>setCategoriesAxisName(s)
 *  <li>setMode(mode)
 *  <li>category(label)
 *  <li>series(label,color)
 *  <li>element(value,label)
 * </ul></b>
 *
 */
public class BarChartApplet extends ChartApplet
{
  /**
   * Set by beginInitScript, together with the two fields below; the command handlers assume it has
   * already run.
   */
  private BarChart m_chart;
  private BarChartView m_chartView;
  private DefaultBarChartModel m_model;
  /**
   * Enumerates the bars of the latest series. It is null until a series command runs, so an
   * element command before any series fails.
   */
  private Enumeration m_bars;

  /**
   * Returns the default chart class.
   *
   * @return a default chart name; returns "com.obvora.chart.barchart.BarChart".
   */
  public String getDefaultChartClass()
  {
    return (new String("com.obvora.chart.barchart.BarChart"));
  }

  /**
   * Prepares the chart for the init script and locks model updates.
   */ 
  public void beginInitScript()
  {
    // The casts require the chart built from ChartClass to be a BarChart with a BarChartView and a
    // DefaultBarChartModel; otherwise a ClassCastException escapes init.
    m_chart = (BarChart)this.getChart();
    m_chartView = (BarChartView)m_chart.getChartView();
    m_model = (DefaultBarChartModel)m_chart.getModel();
    // Stays locked until endInitScript. ChartApplet.init always reaches that call because
    // processInitScript catches every failure.
    m_model.setUpdateLocked(true);
    // Cleared so that a script starts with no current series.
    m_bars = null;
  }

  public void endInitScript()
  {
    m_model.setUpdateLocked(false);
  }

  /**
   * Processes a command from the init script.
   *
   * @param command command and parameters.
   * @exception Exception unexpected exception happened.
   */
  public void processCommand(Vector command) throws Exception
  {
    // Names match in any case. Commands handled here are checked first, and every other name is
    // passed to ChartApplet, which throws on unknown ones.
    String cmd = (command.elementAt(0)).toString();

    if (cmd.equalsIgnoreCase("setCategoryGap"))
    {
      m_chartView.setCategoryGap(Float.valueOf(
        command.elementAt(1).toString()).floatValue());
    }
    else if (cmd.equalsIgnoreCase("setBarGap"))
    {
      m_chartView.setBarGap(Float.valueOf(
        command.elementAt(1).toString()).floatValue());
    }
    else if (cmd.equalsIgnoreCase("setZVector"))
    {
      // Both components are required. If the second is missing, an exception follows after X has
      // already been set.
      m_chartView.setZVectorX(Float.valueOf(
        command.elementAt(1).toString()).floatValue());
      m_chartView.setZVectorY(Float.valueOf(
        command.elementAt(2).toString()).floatValue());
    }
    else if (cmd.equalsIgnoreCase("setOrientation"))
    {
      m_chartView.setOrientation(
        ParamParser.parseInt(command.elementAt(1).toString()));
    }
    else if (cmd.equalsIgnoreCase("setAxisXPosition"))
    {
      m_chartView.getGrid().setAxisXPosition(
        ParamParser.parseInt(command.elementAt(1).toString()));
    }
    else if (cmd.equalsIgnoreCase("setAxisXReversed"))
    {
      // Only 'true' (trimmed, any case) enables the setting; any other text disables it. The same
      // rule applies to every boolean argument.
      m_chartView.getGrid().getAxisX().setReversed((command.elementAt(1)).
        toString().trim().equalsIgnoreCase("true"));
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
    else if (cmd.equalsIgnoreCase("setSeriesReversed"))
    {
      m_chartView.setSeriesReversed((command.elementAt(1)).
        toString().trim().equalsIgnoreCase("true"));
    }
    else if (cmd.equalsIgnoreCase("setValuesAxisName"))
    {
      m_chartView.getAxisV().setName(command.elementAt(1).toString());
    }
    else if (cmd.equalsIgnoreCase("setCategoriesAxisName"))
    {
      m_chartView.getAxisU().setName(command.elementAt(1).toString());
    }
    else if (cmd.equalsIgnoreCase("setMode"))
    {
      m_chartView.setMode(
        ParamParser.parseInt(command.elementAt(1).toString()));
    }
    else if (cmd.equalsIgnoreCase("category"))
    {
      m_model.addCategory().setLabel(command.elementAt(1).toString());
    }
    else if (cmd.equalsIgnoreCase("series"))
    {
      Series series = m_model.addSeries();
      series.setLabel(command.elementAt(1).toString());
      // An empty color keeps the series default, but the argument must still be present.
      String color = ((command.elementAt(2)).toString().trim());
      if (color.length() > 0)
        series.setColor(getColorFor(ParamParser.parseInt(color)));
      // Later element commands fill this series' existing bars in order.
      m_bars = series.elements();
    }
    else if (cmd.equalsIgnoreCase("element"))
    {
      // element does not add a bar. It takes the next bar of the latest series, so it needs a
      // preceding series with a bar left, or nextElement throws. Arguments are value and label.
      BarData bar = (BarData) m_bars.nextElement();
      bar.setValue(Float.valueOf(
        command.elementAt(1).toString()).floatValue());
      bar.setLabel(command.elementAt(2).toString());
    }
    else
    {
      super.processCommand(command);
    }
  }
}
