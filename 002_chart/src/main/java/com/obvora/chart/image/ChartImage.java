package com.obvora.chart.image;

import com.obvora.chart.Chart;
import com.obvora.chart.ChartModel;
import com.obvora.chart.ChartView;
import com.obvora.chart.LabelHelper;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

public abstract class ChartImage {

  /**
   * Field initializers run before the constructor body, so the chart exists when the constructor's
   * setters use it; createChart runs here before any subclass field is set, so it must not rely on
   * them.
   */
  private Chart m_chart = createChart();
  private float m_quality = 0.9f;

  /**
   * Contours start hidden on both the chart view and the legend view.
   */
  public ChartImage() {
    setChartContoursVisible( false);
    setLegendContoursVisible( false);
  }

  protected abstract Chart createChart();

  protected Chart getChart() {
    return m_chart;
  }

  public void write(OutputStream ostream) throws IOException {
    // A zero or negative width or height makes the BufferedImage constructor throw
    // IllegalArgumentException.
    Dimension size = m_chart.getSize();
    BufferedImage image = new BufferedImage( size.width, size.height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2 = (Graphics2D)image.getGraphics();
    g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    // Layout must come before drawing, so that positions match the current size and font.
    m_chart.layout( g2);
    m_chart.drawChart( g2);
    Font font = m_chart.getFont();
    // The notice uses the chart font's size, or 12 when no chart font is set.
    int fontSize = (font == null) ? 12 : font.getSize();
    g2.setFont( new Font( "SansSerif", Font.PLAIN, fontSize));
    // The notice is painted twice, dark one pixel right of centre and then light at centre, which
    // gives it a shadow; it comes after drawChart so it lies over the chart.
    LabelHelper lh = new LabelHelper( "FOR EVALUATION ONLY!\nCopyright (c) 2001 Sample Vendor Inc.", size.width / 2 + 1, 1, LabelHelper.CENTER, LabelHelper.TOP);
    g2.setColor( new Color( 0x7f0000));
    lh.paint( g2);
    lh.setPos( size.width / 2, 1);
    g2.setColor( new Color( 0xff7f7f));
    lh.paint( g2);
    // The graphics context is released before encoding; the image keeps the painted pixels.
    g2.dispose();
    JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder( ostream);
    JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam( image);
    // Quality defaults to 0.9, and setQuality passes any value on without checking it.
    param.setQuality( m_quality, false);
    encoder.encode( image, param);
  }

  public void setQuality(float quality) {
    m_quality = quality;
  }

  public ChartModel getModel() {
    return m_chart.getModel();
  }

  public void setModel(ChartModel model) throws IllegalArgumentException{
    m_chart.setModel( model);
  }

  public void setSize(int width, int height) {
    m_chart.setSize( width, height);
  }

  public void setBackground(Color background) {
    m_chart.setBackground( background);
  }

  public void setFont(Font font) {
    m_chart.setFont( font);
  }

  public void setLegendVisible(boolean visible) {
    m_chart.setLegendVisible( visible);
  }

  public void setLabelsVisible(boolean visibility) {
    m_chart.getChartView().setLabelsVisible( visibility);
  }

  public void setChartContoursVisible(boolean visible) {
    m_chart.getChartView().setContoursVisible( visible);
  }

  /**
   * Does nothing when the chart has no legend view.
   */
  public void setLegendContoursVisible(boolean visible) {
    ChartView cv = m_chart.getLegendView();
    if ( cv != null) {
      cv.setContoursVisible( visible);
    }
  }

  public void setChartBackground(Color background) {
    m_chart.getChartView().setBackground( background);
  }

  public void setChartForeground(Color foreground) {
    m_chart.getChartView().setForeground( foreground);
  }

  public void setChartFont(Font font) {
    m_chart.getChartView().setFont( font);
  }

  public void setLegendBackground(Color background) {
    m_chart.getLegendView().setBackground( background);
  }

  public void setLegendForeground(Color foreground) {
    m_chart.getLegendView().setForeground( foreground);
  }

  public void setLegendFont(Font font) {
    m_chart.getLegendView().setFont( font);
  }

}
