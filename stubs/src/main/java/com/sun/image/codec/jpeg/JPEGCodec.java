/*
 * Stand-in for the old Sun JPEG codec (com.sun.image.codec.jpeg), which is gone
 * from the JDK. It holds only what com.obvora.chart.image.ChartImage calls and
 * hands the image on to the JPEG writer of javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

  /**
   * Creates an encoder that writes JPEG data to the given stream.
   */
  public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
    return new JPEGImageEncoder( dest);
  }

}
