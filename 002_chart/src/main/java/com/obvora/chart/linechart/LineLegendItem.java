package com.obvora.chart.linechart;

import com.obvora.chart.LegendItem;
import com.obvora.chart.LegendView;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class LineLegendItem extends LegendItem {

  int m_style;

  public LineLegendItem(LegendView legendView, Line line) {
    super( legendView, line);
    // The style is copied here, so a later setStyle shows in the legend only once the item is
    // rebuilt.
    m_style = line.getStyle();
  }

  public void drawSymbol(Graphics g, Rectangle bounds) {
    // With a width of 16 the line spans x 0 to 12 and the marker sits at 6, the line's midpoint.
    g.drawLine( 0, bounds.height / 2, 3 * bounds.width / 4, bounds.height / 2);
    DrawablePoint.drawPoint( g, new Point( 3 * bounds.width / 8, bounds.height / 2), m_style);
  }

}
