package com.raldeza.music.uikit.widget.pickerview.adapter;

import android.content.Context;

import com.raldeza.music.uikit.widget.pickerview.config.WheelConfig;

import java.util.Locale;

/**
 * The numbers min..max for a WheelView: item i shows min + i in the given format, followed by
 * the label when the config shows labels.
 */
public class NumberWheelAdapter {

    private final int min;
    private final int max;
    private final String format;
    private final String label;
    private WheelConfig config = new WheelConfig();

    public NumberWheelAdapter(Context context, int min, int max, String format, String label) {
        this.min = min;
        this.max = max;
        this.format = format;
        this.label = label;
    }

    public void setConfig(WheelConfig config) {
        this.config = config;
    }

    public WheelConfig getConfig() {
        return config;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    public String getItemText(int index) {
        String text = String.format(Locale.getDefault(), format, min + index);
        return config.labelVisible && label != null ? text + label : text;
    }
}
