/*
 * Exercises the generic ChartApplet, given a bar chart class, through its shared script commands,
 * its reporting of bad scripts and ParamParser's integer reading. While the applet initialises,
 * run swaps System.out and System.err for a single buffer, so a test can afterwards search
 * m_reported for what the script printed. The background image tests write a real 4 by 4 PNG and
 * check that it loads by reading its width.
 */
package com.obvora.chart.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvora.chart.Chart;
import com.obvora.chart.barchart.BarChart;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import org.junit.Test;

public class ChartAppletTest
{
  /**
   * Holds the output of the latest run, with both streams merged; it is an empty string when
   * nothing was printed.
   */
  private String m_reported;

  /**
   * Runs the script in a ChartApplet showing a bar chart and keeps what it reports.
   */
  private Chart run(String script)
  {
    PrintStream out = System.out;
    PrintStream err = System.err;
    // Both streams write to the same buffer with autoflush on, so messages keep their order.
    ByteArrayOutputStream report = new ByteArrayOutputStream();
    System.setOut(new PrintStream(report, true));
    System.setErr(new PrintStream(report, true));
    try
    {
      return (((ChartApplet)AppletHost.init(new ChartApplet(),
        "com.obvora.chart.barchart.BarChart", script)).getChart());
    }
    finally
    {
      // Restoring the streams in finally keeps later tests printing to the console even if init
      // throws.
      System.setOut(out);
      System.setErr(err);
      m_reported = report.toString();
    }
  }

  /**
   * Writes a 4x4 background image into dir (null: the temporary folder).
   */
  private static File backgroundImage(File dir) throws IOException
  {
    // With dir null the file goes to the system temporary folder; a named dir must already exist,
    // or createTempFile throws.
    File png = File.createTempFile("background", ".png", dir);
    png.deleteOnExit();
    ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
    return (png);
  }

  /**
   * Returns the width of the chart's background image once it is loaded; -1 if it can't be.
   */
  private static int loadedWidth(Chart chart)
  {
    // ImageIcon waits for the image to finish loading, so the width is final on return.
    return (new ImageIcon(chart.getBackgroundImage()).getIconWidth());
  }

  @Test
  public void genericCommandsTakeEffect() throws Exception
  {
    File png = backgroundImage(null);

    // toURI gives an absolute file URL, so this image loads whatever the page base is.
    Chart chart = run(
      "setBackgroundImage('" + png.toURI() + "');" +
      "setBackgroundColor('0xff0000'); setForegroundColor('0x0000ff');" +
      "setFont('Serif','bold','12');" +
      "setChartFont('Monospaced','italic','14'); setLegendFont('Serif','bold italic','10');" +
      "setLegendVisible('false'); setChartContoursVisible('false');" +
      "setLabelsVisible('false'); setLegendContoursVisible('false');");

    assertTrue(chart instanceof BarChart);
    assertEquals(4, loadedWidth(chart));
    assertEquals(Color.red, chart.getBackground());
    assertEquals(Color.blue, chart.getForeground());
    // setForegroundColor is expected to reach the chart view and the legend view as well as the
    // chart.
    assertEquals(Color.blue, chart.getChartView().getForeground());
    assertEquals(Color.blue, chart.getLegendView().getForeground());
    assertEquals("Serif", chart.getFont().getName());
    assertTrue(chart.getFont().isBold());
    // Style words map to Font constants: 'italic' becomes ITALIC and 'bold italic' becomes BOLD |
    // ITALIC.
    assertEquals(new Font("Monospaced", Font.ITALIC, 14), chart.getChartView().getFont());
    assertEquals(new Font("Serif", Font.BOLD | Font.ITALIC, 10), chart.getLegendView().getFont());
    assertFalse(chart.isLegendVisible());
    assertFalse(chart.getChartView().isContoursVisible());
    assertFalse(chart.getChartView().isLabelsVisible());
    assertFalse(chart.getLegendView().isContoursVisible());
  }

  @Test
  public void backgroundImageNamedRelativeToThePageLoads() throws Exception
  {
    File png = backgroundImage(new File("target"));

    // Only a relative path under target is given, so the image loads only if the name is resolved
    // against the document base, which AppletHost sets to the working directory.
    assertEquals(4, loadedWidth(run("setBackgroundImage('target/" + png.getName() + "');")));
  }

  @Test
  public void unknownCommandIsReportedAndStopsTheScript()
  {
    // setLegendVisible runs before paint and takes effect; setLabelsVisible comes after it and is
    // skipped, so labels stay visible.
    Chart chart = run("setLegendVisible('false'); paint('all','red'); setLabelsVisible('false');");

    assertFalse(chart.isLegendVisible());
    assertTrue(chart.getChartView().isLabelsVisible());
    // The report echoes the failing command with its quotes removed, followed by the reason.
    assertTrue(m_reported, m_reported.indexOf("paint(all,red);") >= 0);
    assertTrue(m_reported, m_reported.indexOf("unrecognized command (paint)") >= 0);
  }

  @Test
  public void syntaxErrorIsReportedAndStopsTheScript()
  {
    // The unquoted false is a syntax error; as with an unknown command, the command before it
    // applies and both commands after it are skipped.
    Chart chart = run("setLegendVisible('false'); setLabelsVisible(false); setChartContoursVisible('false');");

    assertFalse(chart.isLegendVisible());
    assertTrue(chart.getChartView().isLabelsVisible());
    assertTrue(chart.getChartView().isContoursVisible());
    assertTrue(m_reported, m_reported.indexOf("Parse error: parameter expected") >= 0);
  }

  @Test
  public void parseIntReadsHexOctalAndDecimal()
  {
    // A 0x prefix means hex and a leading 0 means octal, so 010 reads as 8; a lone 0 still reads
    // as 0.
    assertEquals(0xff00, ParamParser.parseInt("0xff00"));
    assertEquals(8, ParamParser.parseInt("010"));
    assertEquals(10, ParamParser.parseInt("10"));
    assertEquals(0, ParamParser.parseInt("0"));
  }
}
