package com.obvora.chart;

import com.obvora.chart.barchart.BarData;
import com.obvora.chart.barchart.DefaultBarChartModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.DebugGraphics;

/**
 * Test helper: lays out charts as a parent would, and reads what they answer and draw.
 */
public class Charts {
	/**
	 * One fixed font keeps text metrics, and so the layout, the same in every test.
	 */
	public static final Font FONT = new Font("SansSerif", Font.PLAIN, 12);

	/**
	 * Gives the chart a size and a font, as its parent would, and lays it out.
	 */
	public static Chart layOut(Chart chart, int width, int height) {
		// The font has to be set before layout, because layout measures text.
		chart.setSize(width, height);
		chart.setFont(FONT);
		chart.layout();

		return chart;
	}

	/**
	 * Fills a bar chart model with categories 2000 and 2001 and the series
	 * Sales (red: 12, 17) and Costs (green: 8, 11), each bar labelled with its value.
	 */
	public static DefaultBarChartModel fillBars(DefaultBarChartModel model) {
		String[] series = { "Sales", "Costs" };
		Color[] colors = { Color.red, Color.green };
		float[][] values = { { 12, 17 }, { 8, 11 } };

		model.addCategory().setLabel("2000");
		model.addCategory().setLabel("2001");

		for (int i = 0; i < series.length; i++) {
			Series s = model.addSeries();
			s.setLabel(series[i]);
			s.setColor(colors[i]);

			for (int j = 0; j < values[i].length; j++) {
				// A series added after the categories already holds one element per category. Its
				// elements are fetched here, not added.
				BarData bar = (BarData) model.getElementAt(s, j);
				bar.setValue(values[i][j]);
				bar.setLabel(String.valueOf(values[i][j]));
			}
		}

		return model;
	}

	/**
	 * Returns, for each object that fromPoint answers somewhere on the chart,
	 * the bounds of the points where it is answered.
	 */
	public static Hashtable hits(Chart chart) {
		Hashtable bounds = new Hashtable();

		// Asks every pixel, for example 120000 calls on a 400x300 chart. Each object's rectangle
		// is the union of its pixels, so it can cover points that answer something else.
		for (int x = 0; x < chart.getSize().width; x++)
			for (int y = 0; y < chart.getSize().height; y++) {
				Object obj = chart.fromPoint(new Point(x, y));

				if (obj == null)
					continue;

				Rectangle r = (Rectangle) bounds.get(obj);
				if (r == null)
					bounds.put(obj, new Rectangle(x, y, 1, 1));
				else
					r.add(new Rectangle(x, y, 1, 1));
			}

		return bounds;
	}

	/**
	 * Returns the strings the chart draws, in drawing order.
	 */
	public static Vector drawnStrings(Chart chart) {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		BufferedImage image = new BufferedImage(chart.getSize().width, chart.getSize().height, BufferedImage.TYPE_INT_RGB);
		// The log stream is static and shared by every DebugGraphics.
		DebugGraphics.setLogStream(new PrintStream(log));
		DebugGraphics gc = new DebugGraphics(image.getGraphics());

		// LOG_OPTION logs every drawing call; the pattern keeps only the drawString entries.
		gc.setDebugOptions(DebugGraphics.LOG_OPTION);
		chart.drawChart(gc);
		gc.dispose();

		Vector strings = new Vector();
		Matcher m = Pattern.compile("Drawing string: \"(.*)\" at:").matcher(log.toString());
		while (m.find())
			strings.addElement(m.group(1));

		return strings;
	}
}
