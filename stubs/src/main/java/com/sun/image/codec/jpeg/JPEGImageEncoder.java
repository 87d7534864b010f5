/*
 * Stand-in for the old Sun JPEG codec (com.sun.image.codec.jpeg), which is gone
 * from the JDK. It holds only what com.obvora.chart.image.ChartImage calls and
 * hands the image on to the JPEG writer of javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {

  private OutputStream m_dest;

  JPEGImageEncoder(OutputStream dest) {
    m_dest = dest;
  }

  public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
    // The image is ignored, unlike the Sun encoder, which took its defaults from it.
    return new JPEGEncodeParam();
  }

  /**
   * Writes the image as JPEG, with the quality of param, to the stream.
   */
  public void encode(BufferedImage image, JPEGEncodeParam param) throws IOException {
    ImageWriter writer = ImageIO.getImageWritersByFormatName( "jpeg").next();
    ImageWriteParam iwp = writer.getDefaultWriteParam();
    iwp.setCompressionMode( ImageWriteParam.MODE_EXPLICIT);
    iwp.setCompressionQuality( param.m_quality);
    ImageOutputStream ios = ImageIO.createImageOutputStream( m_dest);
    try {
      writer.setOutput( ios);
      writer.write( null, new IIOImage( image, null, null), iwp);
    } finally {
      writer.dispose();
      ios.close();
    }
  }

}
