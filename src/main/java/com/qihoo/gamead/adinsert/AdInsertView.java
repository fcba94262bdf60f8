/*
 * Keeps one AdInsertView per key in a static map, and getInstance hands back the same object for a
 * key on every call, creating it on first use. Placement, touch, image and listener fields start
 * at their defaults.
 */
package com.qihoo.gamead.adinsert;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class AdInsertView
{
  private static Map instances = new HashMap();

  private Context context = null;
  private WindowManager windowManager = null;
  private WindowManager.LayoutParams layoutParams = null;
  private boolean attached = false;
  private int x = 0;
  private int y = 0;
  private boolean touchable = false;
  private AdInsertCallback listener = null;
  private Bitmap image = null;
  private String key = "";

  private AdInsertView()
  {
  }

  /**
   * Null or blank keys get null. The map lock makes two threads asking for a new key share one
   * object.
   */
  public static AdInsertView getInstance(String key)
  {
    AdInsertView view = null;
    if ((key == null) || ("".equals(key.trim()))) {
      return view;
    }

    synchronized (instances) {
      view = (AdInsertView)instances.get(key);
      if (view == null) {
        view = new AdInsertView();
        view.key = key;
        instances.put(key, view);
      }
    }
    return view;
  }
}
