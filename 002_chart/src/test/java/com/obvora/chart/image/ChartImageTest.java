/*
 * Checks that each ChartImage kind encodes a readable image of its chart, by decoding the bytes
 * again and counting pixels near each series colour. write sizes the image, sets the font and
 * hides the legend before encoding, so the colours counted come from the chart area. Two further
 * tests check that a lower quality setting gives fewer bytes and that the chart draws its notice
 * strings twice.
 */
package com.obvora.chart.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvora.chart.Charts;
import com.obvora.chart.barchart.BarChart;
import com.obvora.chart.barchart.DefaultBarChartModel;
import com.obvora.chart.bubblechart.BubbleData;
import com.obvora.chart.bubblechart.DefaultBubbleChartModel;
import com.obvora.chart.linechart.DefaultLine;
import com.obvora.chart.linechart.DefaultLineChartModel;
import com.obvora.chart.linechart.Line;
import com.obvora.chart.linechart.PointData;
import com.obvora.chart.piechart.DefaultPieChartModel;
import com.obvora.chart.piechart.SliceData;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;
import javax.imageio.ImageIO;
import org.junit.Test;

public class ChartImageTest {
	/**
	 * Holds the series colours in series order; assertShowsColors checks only the first n of them.
	 */
	private static final Color[] COLORS = { Color.red, Color.green, Color.blue };

	private static byte[] write(ChartImage chartImage) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		chartImage.setSize(400, 300);
		chartImage.setFont(Charts.FONT);
		// the colours are to come from the chart, not from the legend
		chartImage.setLegendVisible(false);
		chartImage.write(out);

		return out.toByteArray();
	}

	private static void assertShowsColors(ChartImage chartImage, int colors) throws IOException {
		// Decoding through ImageIO checks that the output is a readable image of the requested 400
		// by 300 size.
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(write(chartImage)));

		assertEquals(400, image.getWidth());
		assertEquals(300, image.getHeight());

		for (int i = 0; i < colors; i++) {
			int count = 0;

			for (int x = 0; x < image.getWidth(); x++)
				for (int y = 0; y < image.getHeight(); y++) {
					Color c = new Color(image.getRGB(x, y));
					// Each channel may differ by less than 60, so a pixel of (200, 30, 30) still
					// counts as red.
					if (Math.abs(c.getRed() - COLORS[i].getRed()) < 60
						&& Math.abs(c.getGreen() - COLORS[i].getGreen()) < 60
						&& Math.abs(c.getBlue() - COLORS[i].getBlue()) < 60)
						count++;
				}

			// More than 40 matching pixels count as the colour being shown.
			assertTrue(COLORS[i] + " shown on " + count + " pixels", count > 40);
		}
	}

	@Test
	public void barChartImageWritesItsBars() throws IOException {
		BarChartImage chartImage = new BarChartImage();
		Charts.fillBars((DefaultBarChartModel) chartImage.getModel());

		// Sales is red and Costs is green in the sample data, so two colours are checked.
		assertShowsColors(chartImage, 2);
	}

	@Test
	public void lineChartImageWritesItsLines() throws IOException {
		LineChartImage chartImage = new LineChartImage();
		DefaultLineChartModel model = (DefaultLineChartModel) chartImage.getModel();

		for (int i = 0; i < 2; i++) {
			DefaultLine line = (DefaultLine) model.addSeries();
			line.setColor(COLORS[i]);
			line.setStyle(i == 0 ? Line.CIRCLE : Line.SQUARE);

			for (int x = 0; x < 4; x++) {
				PointData point = (PointData) line.addElement();
				point.setX(x);
				point.setY(x * (i + 1));
			}
		}

		assertShowsColors(chartImage, 2);
	}

	@Test
	public void pieChartImageWritesItsSlices() throws IOException {
		PieChartImage chartImage = new PieChartImage();
		DefaultPieChartModel model = (DefaultPieChartModel) chartImage.getModel();

		for (int i = 0; i < 3; i++) {
			// Each series holds one slice, with values 1, 2 and 3; only the red slice is exploded.
			SliceData slice = (SliceData) model.addElement(model.addSeries());
			slice.setValue(i + 1);
			slice.setColor(COLORS[i]);
			slice.setExploded(i == 0);
		}

		assertShowsColors(chartImage, 3);
	}

	@Test
	public void bubbleChartImageWritesItsBubbles() throws IOException {
		BubbleChartImage chartImage = new BubbleChartImage();
		DefaultBubbleChartModel model = (DefaultBubbleChartModel) chartImage.getModel();

		for (int i = 0; i < 2; i++) {
			model.addSeries().setColor(COLORS[i]);

			for (int j = 0; j < 2; j++) {
				BubbleData bubble = (BubbleData) model.addElement(model.getSeriesAt(i));
				// Series 0 gets bubbles at (0, 0) and (2, -1), and series 1 at (1, 1) and (3, 0),
				// with values 1 and 2.
				bubble.setX(i + 2 * j);
				bubble.setY(i - j);
				bubble.setValue(j + 1);
			}
		}

		assertShowsColors(chartImage, 2);
	}

	@Test
	public void qualityIsHandedToTheEncoder() throws IOException {
		BarChartImage chartImage = new BarChartImage();
		Charts.fillBars((DefaultBarChartModel) chartImage.getModel());

		// Writes the same chart twice; the 0.1 setting is expected to compress to fewer bytes than
		// 0.9.
		chartImage.setQuality(0.9f);
		int fine = write(chartImage).length;
		chartImage.setQuality(0.1f);
		int coarse = write(chartImage).length;

		assertTrue(coarse + " < " + fine, coarse < fine);
	}

	@Test
	public void chartDrawsTheNoticeThatTheImageDrawsOverIt() {
		BarChart chart = new BarChart();
		Charts.fillBars((DefaultBarChartModel) chart.getModel());
		Charts.layOut(chart, 400, 300);

		// Reads the strings drawn on the chart itself, not on an encoded image.
		Vector drawn = Charts.drawnStrings(chart);
		int notices = 0;
		for (int i = 0; i < drawn.size(); i++)
			if (drawn.elementAt(i).toString().indexOf("Copyright") >= 0) {
				assertEquals("Copyright (c) 2001 Sample Vendor Inc.", drawn.elementAt(i));
				assertEquals("FOR EVALUATION ONLY!", drawn.elementAt(i - 1));
				notices++;
			}
		assertEquals(2, notices);
	}
}
