package com.raldeza.music.uikit.widget.pickerview.config;

/**
 * How the wheels of a time picker look and behave.
 */
public class WheelConfig {

    /** The wheel wraps around from the last item to the first. */
    public boolean cyclic = true;
    /** Items show their label after the number. */
    public boolean labelVisible = true;
    public int textColor = 0xff999999;
    public int selectedTextColor = 0xff333333;
    /** In sp. */
    public int textSize = 16;
    public String hourLabel = "h";
    public String minuteLabel = "min";
}
