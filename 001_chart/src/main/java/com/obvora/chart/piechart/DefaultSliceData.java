/*
 * Holds one pie slice's value and exploded flag; each setter stores its field and then fires a
 * model-changed event through the owning model, so listeners learn of every change, even one that
 * stores the same value again.
 */
package com.obvora.chart.piechart;

import com.obvora.chart.ChartModel;
import com.obvora.chart.DefaultElement;
import com.obvora.chart.ModelChangedEvent;
import com.obvora.chart.Series;

public class DefaultSliceData
    extends DefaultElement
    implements SliceData
{
    public DefaultSliceData(ChartModel model, Series series)
    {
        super(model, series);
    }

    public void setValue(float value)
    {
        // Negative input is clamped to zero, so -3 is stored as 0 and a slice's value is never
        // below zero.
        m_value = (value < 0 ? 0 : value);

        getModel().fireModelChanged(new ModelChangedEvent(ChartModel.VALUE));
    }

    public float getValue()
    {
        return m_value;
    }

    public void setExploded(boolean bExploded)
    {
        m_exploded = bExploded;

        // Fires the pie-specific EXPLODED event kind rather than VALUE, so listeners can tell a
        // detach toggle from a value change.
        getModel().fireModelChanged(new ModelChangedEvent(PieChartModel.EXPLODED));
    }

    public boolean isExploded()
    {
        return m_exploded;
    }

    //////////////////////////////////////////////////////////////////
    // Data members.
    //////////////////////////////////////////////////////////////////

    private float   m_value = 0;
    private boolean m_exploded = false;   
};
