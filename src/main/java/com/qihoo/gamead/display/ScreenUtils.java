/*
 * Static holder for display width, height and density, filled by init from the context's display
 * metrics. The size getters multiply fixed dp values by the density and truncate to int. So every
 * getter, both dimensions included, returns 0 until init runs.
 */
package com.qihoo.gamead.display;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils
{
  private static int sizeLarge = 45;
  private static int sizeMedium = 36;
  private static int lineWidth = 2;
  private static int strokeWidth = 1;
  private static int borderWidth = 1;
  private static int paddingSmall = 15;
  private static int sizeXLarge = 100;
  private static int sizeXXLarge = 200;
  private static int sizeSmall = 30;

  private static float density = 0.0F;
  private static int screenWidth = 0;
  private static int screenHeight = 0;

  public static int getScreenWidth()
  {
    return screenWidth;
  }

  /**
   * Truncates rather than rounds: 3 dp at density 1.5 gives 4.5, returned as 4.
   */
  public static int dpToPx(int dp) {
    return (int)(density * dp);
  }

  public static void init(Context mContext) {
    DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
    screenWidth = displayMetrics.widthPixels;
    screenHeight = displayMetrics.heightPixels;
    density = displayMetrics.density;
  }

  public static int getScreenHeight()
  {
    return screenHeight;
  }

  /**
   * At density 1.5 this gives 45 × 1.5 = 67.5, truncated to 67; the other size getters follow the
   * same rule.
   */
  public static int getSizeLarge()
  {
    return (int)(density * sizeLarge);
  }

  public static int getSizeMedium() {
    return (int)(density * sizeMedium);
  }

  public static int getLineWidth() {
    return (int)(density * lineWidth);
  }

  public static int getStrokeWidth() {
    return (int)(density * strokeWidth);
  }
  public static int getPaddingSmall() {
    return (int)(density * paddingSmall);
  }

  public static int getSizeXLarge() {
    return (int)(density * sizeXLarge);
  }

  public static int getSizeXXLarge() {
    return (int)(density * sizeXXLarge);
  }

  public static int getSizeSmall() {
    return (int)(density * sizeSmall);
  }
}
