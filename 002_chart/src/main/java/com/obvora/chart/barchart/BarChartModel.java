package com.obvora.chart.barchart;

import com.obvora.chart.ChartModel;

import java.util.Enumeration;

/**
 * This interface represents the model for a bar chart.
 * It extends <code>ChartModel</code>, and adds operations
 * to enumerate the categories in a model.
 * @see com.obvora.chart.ChartModel ChartModel
 */
public interface BarChartModel extends ChartModel
{
    /**
     * Returns the number of categories in this model.
     */
    public int getCategoriesSize();

    /**
     * Returns an <code>Enumeration</code> of the categories in this model.
     */
    public Enumeration categories();
}
