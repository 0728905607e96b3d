/*
 * Supplies one grey text cell per character of the array given at construction, for an
 * adapter-backed list or grid. The constructor derives the padding from screen density, and every
 * cell uses it. getCount and getItem read the same array, so the array sets both the number of
 * cells and their order.
 */
package com.melnolin.mesogjuhet.Testet.Vendos_ShkronjatNeVend;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GjejVendinShkronjes_GridAdapter extends BaseAdapter {

    char[] shkronjat;
    Context con;
    DisplayMetrics metrics;
    int metricsDensityDpi; // density ne lartesi piksela
    int metricsDensityDefault; // default density - 1.0x -> 160 dpi (120, 160, 240, 320, 480, "640")
    int cellSize; // number ne px
    int padding; // number ne px


    public GjejVendinShkronjes_GridAdapter(Context con, char[] shkronjat) {
        this.con = con;
        this.shkronjat = shkronjat;
        metrics = con.getResources().getDisplayMetrics();
        metricsDensityDpi = metrics.densityDpi;
        metricsDensityDefault = DisplayMetrics.DENSITY_DEFAULT;
        cellSize = (metricsDensityDpi / metricsDensityDefault) * 50; // integer division: scales by whole density steps only
        // Example: at 480 dpi, 480 / 160 = 3, so padding is 15 px; at 240 dpi the quotient is 1,
        // so padding stays 5 px.
        padding = (metricsDensityDpi / metricsDensityDefault) * 5;
    }

    @Override
    public int getCount() {
        return shkronjat.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the char autoboxed as a Character.
        return shkronjat[i];
    }

    @Override
    public long getItemId(int i) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A fresh container and label are built on every call; the passed-in view is not reused.
        RelativeLayout container = new RelativeLayout(con);

        TextView text = new TextView(con);
        text.setBackgroundColor(Color.GRAY);
        // Horizontal padding is twice the vertical, e.g. 10 px left and right and 5 px top and
        // bottom at 160 dpi.
        text.setPadding(padding + padding, padding, padding + padding, padding);

        text.setText("" + shkronjat[i]);
        container.addView(text);

        return container;
    }
}
