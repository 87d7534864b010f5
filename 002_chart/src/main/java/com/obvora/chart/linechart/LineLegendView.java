/*
 * Legend view that builds a LineLegendItem for each series; the cast expects every series to be a
 * Line.
 */
package com.obvora.chart.linechart;

import com.obvora.chart.Chart;
import com.obvora.chart.LegendItem;
import com.obvora.chart.LegendView;
import com.obvora.chart.Series;

public class LineLegendView extends LegendView {

  public LineLegendView(Chart chart) {
    super( chart);
  }

  public LegendItem createLegendItem(Series series) {
    return new LineLegendItem( this, (Line)series);
  }

}
