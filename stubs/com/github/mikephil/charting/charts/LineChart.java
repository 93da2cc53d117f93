// Stand-in for MPAndroidChart (not served by any registry here): a plain chart that keeps the data
// it is given and draws nothing; only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {

    private LineData data;
    private final Legend legend = new Legend();
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase xAxis = new AxisBase();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public Legend getLegend() {
        return legend;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getXAxis() {
        return xAxis;
    }

    /** The data is kept as it is, so there is nothing to recompute. */
    public void notifyDataSetChanged() {
    }
}
