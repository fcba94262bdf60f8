package com.ixnovik.goldenfinger.activity;

/**
 * Five font sizes from smallest to largest; the browser starts at FONT_SIZE_NORMAL.
 */
enum BrowserActivity$TEST_ENUM_FONTSIZE{ FONT_SIZE_SMALLEST, FONT_SIZE_SMALLER, FONT_SIZE_NORMAL, FONT_SIZE_LARGER, FONT_SIZE_LARGEST};
