package com.zhy.autolayout.c;

public class c
{

    // Scales w by c() / e(), rounding up
    public static int a(int w)
    {
        int scale = com.zhy.autolayout.b.a.b().c();
        int base = com.zhy.autolayout.b.a.b().e();
        // The product is an int, so scale * w must fit in int, and base must be non-zero. For
        // example, scale 1080, base 720 and w 101 give 152.
        int product = scale * w;
        int retval = product / base;
        if (product % base != 0)
            retval++;

        return retval;
    }

    // Scales h by d() / f(), rounding up
    public static int b(int h)
    {
        int scale = com.zhy.autolayout.b.a.b().d();
        int base = com.zhy.autolayout.b.a.b().f();
        int product = scale * h;
        int retval = product / base;
        if (product % base != 0)
            retval++;

        return retval;

    }

}
