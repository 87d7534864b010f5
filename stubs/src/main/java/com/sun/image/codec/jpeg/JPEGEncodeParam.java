/*
 * Stand-in for the old Sun JPEG codec (com.sun.image.codec.jpeg), which is gone
 * from the JDK. It holds only what com.obvora.chart.image.ChartImage calls and
 * hands the image on to the JPEG writer of javax.imageio.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

  float m_quality = 0.75f;

  /**
   * Sets the compression quality, from 0 (smallest) to 1 (best).
   * The writer of javax.imageio always writes baseline JPEG.
   */
  public void setQuality(float quality, boolean forceBaseline) {
    // forceBaseline is ignored; the Sun codec used it to force baseline quantization tables.
    m_quality = quality;
  }

}
