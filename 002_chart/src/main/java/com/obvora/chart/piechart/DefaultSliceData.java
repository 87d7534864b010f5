/*
 * Stores one pie slice's value and exploded flag. Each setter updates its field and then notifies
 * the owning model through fireModelChanged, passing the matching event kind, VALUE or EXPLODED.
 */
package com.obvora.chart.piechart;

import com.obvora.chart.ChartModel;
import com.obvora.chart.DefaultElement;
import com.obvora.chart.ModelChangedEvent;
import com.obvora.chart.Series;

public class DefaultSliceData extends DefaultElement implements SliceData{
    
    private float m_value;
    private boolean m_exploded;

    public DefaultSliceData(ChartModel parentModel,Series parentSeries){
        super(parentModel,parentSeries);
        m_value=0;
        m_exploded=false;
    }
    
    public void setValue(float value){
        // Negative input is stored as 0; for example, setValue(-5) keeps 0, so no slice value is
        // ever negative.
        m_value=value<0?0:value;
        getModel().fireModelChanged(new ModelChangedEvent(ChartModel.VALUE));
    }

    public float getValue(){
        return m_value;
    }
    
    public void setExploded(boolean exploded){
        m_exploded=exploded;
        getModel().fireModelChanged(new ModelChangedEvent(PieChartModel.EXPLODED));
    }

    public boolean isExploded(){
        return m_exploded;
    }
    
}
