package com.obvora.chart.applet;

import com.obvora.chart.Chart;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * The ChartApplet object is a chart applet based on a Chart object.
 *
 * <br><br>
 * Refer to the JavaDoc for the Chart class for descriptions of the
 * associated methods that configure the chart.
 *
 * The following messages can be passed to a ChartApplet object:
 * <ul>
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
 * </ul>
 * <br>
 *
 */
public class ChartApplet extends Applet
{
  /**
   * The chart to be displayed in the applet.
   */
  private Chart m_chart;

  /**
   * Returns the chart displayed in the applet.
   *
   * @return the chart.
   */
  public Chart getChart()
  {
    // Null if init could not create the chart.
    return (m_chart);
  }

  /**
   * Creates the chart, adds it to the applet and runs the init script if one is given.
   */
  public void init()
  {
    String chartClass = getParameter("ChartClass");
    // Without a ChartClass parameter the subclass default is used. The base default is null, so
    // Class.forName throws and init stops.
    if ( chartClass == null)
    {
      chartClass = getDefaultChartClass();
    }

    try
    {
      // The class needs a public no-argument constructor and must be a Chart. Any failure is
      // printed, and init returns with no chart added and no script run.
      m_chart = (Chart) Class.forName(chartClass).newInstance();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return;
    }

    this.setLayout(new BorderLayout());
    this.add("Center", this.getChart());

    String script = getParameter("InitScript");
    if (script != null)
    {

      // beginInitScript and endInitScript always run as a pair, because processInitScript never
      // lets an exception out.
      beginInitScript();
      processInitScript(script);
      endInitScript();
    }
  }

  /**
   * Returns the default chart class. Override this function if you have a custom
   * chart class.
   *
   * @return a default chart name; returns null.
   */
  public String getDefaultChartClass()
  {
    return (null);
  }

  /**
   * Processes init script.
   *
   * @param script chart initialization script.
   */
  public void processInitScript(String script)
  {
    ParamParser parser = new ParamParser(script);
    Vector command = null;

    // The first failing command stops the rest of the script; commands before it stay applied.
    try
    {
      command = parser.getNext();
      while (command != null)
      {
        processCommand(command);
        command = parser.getNext();
      }
    }
    catch (Exception ex)
    {
      // If getNext itself failed, command still holds the last command read, and that one is
      // echoed. If the very first read fails, nothing is echoed.
      if ((command != null) && (command.size() > 0))
      {
        // Echoed in script form without quotes, for example series(A,0xFF0000);
        System.out.print((command.elementAt(0)).toString() + "(");
        for (int i = 1; i < command.size(); i++)
        {
          if (i > 1) System.out.print(",");
          System.out.print((command.elementAt(i)).toString());
        }
        System.out.println(");");
      }
      ex.printStackTrace();
    }
  }

  /**
   * Called before the init script is processed.
   */ 
  public void beginInitScript()
  {
  }

  /**
   * Called after the init script is processed.
   */ 
  public void endInitScript()
  {
  }

  /**
   * Processes a command from the init script.
   *
   * @param command command and parameters.
   * @exception Exception unexpected exception happened.
   */
  public void processCommand(Vector command) throws Exception
  {
    // This is the last handler in the chain: names not matched here throw, which stops the script.
    String cmd = (command.elementAt(0)).toString();

    if (cmd.equalsIgnoreCase("setBackgroundImage"))
    {
      setBackgroundImage(command.elementAt(1).toString());
    }
    else if (cmd.equalsIgnoreCase("setBackgroundColor"))
    {
      this.getChart().setBackground(
        getColorFor(ParamParser.parseInt(command.elementAt(1).toString())));
    }
    else if (cmd.equalsIgnoreCase("setForegroundColor"))
    {
      Color color = getColorFor(ParamParser.parseInt(command.elementAt(1).toString()));
      this.getChart().setForeground(color);
      // Set on both views too, rather than relying on them taking the chart's foreground.
      this.getChart().getChartView().setForeground(color);
      this.getChart().getLegendView().setForeground(color);
    }
    else if (cmd.equalsIgnoreCase("setLabelsVisible"))
    {
      this.getChart().getChartView().setLabelsVisible((command.elementAt(1)).
        toString().trim().equalsIgnoreCase("true"));
    }
    else if (cmd.equalsIgnoreCase("setLegendVisible"))
    {
      this.getChart().setLegendVisible((command.elementAt(1)).
        toString().trim().equalsIgnoreCase("true"));
    }
    else if (cmd.equalsIgnoreCase("setChartContoursVisible"))
    {
      this.getChart().getChartView().setContoursVisible((command.elementAt(1)).
        toString().trim().equalsIgnoreCase("true"));
    }
    else if (cmd.equalsIgnoreCase("setLegendContoursVisible"))
    {
      this.getChart().getLegendView().setContoursVisible((command.elementAt(1)).
        toString().trim().equalsIgnoreCase("true"));
    }
    else if (cmd.equalsIgnoreCase("setFont"))
    {
      // setFont takes only a name and a style; the size is fixed at 12 points.
      this.getChart().setFont(createFont(command.elementAt(1).toString(),
        command.elementAt(2).toString(), "12"));
    }
    else if (cmd.equalsIgnoreCase("setChartFont"))
    {
      this.getChart().getChartView().setFont(createFont(command.elementAt(1).
        toString(), command.elementAt(2).toString(),
        command.elementAt(3).toString()));
    }
    else if (cmd.equalsIgnoreCase("setLegendFont"))
    {
      this.getChart().getLegendView().setFont(createFont(command.elementAt(1).
        toString(), command.elementAt(2).toString(),
        command.elementAt(3).toString()));
    }
    else
    {
      throw new Exception("ERROR: unrecognized command (" + cmd + ")");
    }
  }

  /**
   * Gets color object for the RGB value specified by the rgb argument.
   *
   * @param rgb RGB value.
   * @return the color object for the RGB value specified by the rgb argument.
   */
  public Color getColorFor(int rgb)
  {
    // Uses the low 24 bits as RGB and is fully opaque; for example 0xFF0000 gives red.
    return (new Color(rgb));
  }

  /**
   * Sets the chart background image.
   *
   * @param url url to the background image.
   */
  public void setBackgroundImage(String url)
  {
    Image image;
    try
    {
      // An absolute URL is tried first. Anything that does not parse as one, such as img/bg.gif,
      // is resolved against the document base.
      image = this.getImage(new URL(url));
    }
    catch (MalformedURLException ex)
    {
      image = this.getImage(this.getDocumentBase(), url);
    }
    getChart().setBackgroundImage(image);
  }

  /**
   * Creates a font for the initialization script.
   *
   * @param name font family name.
   * @param style font style: plain, bold or italic.
   * @param size font size in points.
   */
  public Font createFont(String name, String style, String size)
  {
     // Style is matched by substring, so "Bold Italic" gives BOLD|ITALIC and unrecognized text
     // gives PLAIN.
     style = style.toLowerCase();
     int iStyle = Font.PLAIN;
     if (style.indexOf("bold") >= 0)
     {
       iStyle |= Font.BOLD;
     }
     if (style.indexOf("italic") >= 0)
     {
       iStyle |= Font.ITALIC;
     }
     // Size is read as decimal only, without the hex and octal rules of ParamParser.parseInt.
     int iSize = Integer.valueOf(size).intValue();
     return (new Font(name, iStyle, iSize));
  }

  /**
   * The following parameters can be used.
   *
   * <ul>
   * <li>ChartClass - Chart class name.
   * <li>InitScript - Chart initializing script.
   * </ul>
   */
  public String[][] getParameterInfo()
  {
    String[][] info = {
      { "ChartClass", "String", "Chart class name" },
      { "InitScript", "String", "Initialization script" },
    };
    return (info);
  }

  /**
   * Returns applet version.
   *
   * @return applet version.
   */
  public String getAppletInfo()
  {
    return (new String("Acme Charts 2.0.1 - Client Edition\n"+
      "Copyright(c) 2001 Acme Software. All rights reserved."));
  }
}
