package com.zhy.autolayout.utils;

import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoUtils
{

    // Scales w by getScreenWidth() / getDesignWidth(), rounding up
    public static int getPercentWidthSizeBigger(int w)
    {
        int scale = AutoLayoutConifg.getInstance().getScreenWidth();
        int base = AutoLayoutConifg.getInstance().getDesignWidth();
        // The product is an int, so scale * w must fit in int, and base must be non-zero. For
        // example, scale 1080, base 720 and w 101 give 152.
        int product = scale * w;
        int retval = product / base;
        if (product % base != 0)
            retval++;

        return retval;
    }

    // Scales h by getScreenHeight() / getDesignHeight(), rounding up
    public static int getPercentHeightSizeBigger(int h)
    {
        int scale = AutoLayoutConifg.getInstance().getScreenHeight();
        int base = AutoLayoutConifg.getInstance().getDesignHeight();
        int product = scale * h;
        int retval = product / base;
        if (product % base != 0)
            retval++;

        return retval;

    }

}
