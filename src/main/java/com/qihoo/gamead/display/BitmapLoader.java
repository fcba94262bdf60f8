/*
 * Lazily created singleton that reads an image from a classpath resource and decodes it scaled to
 * the screen density. initDensity stores the device dpi in a static field. Until it runs, the
 * target stays at 240, equal to the assumed source density, so no scaling happens.
 */
package com.qihoo.gamead.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class BitmapLoader
{
  private static int density = 240;
  private static BitmapLoader instance = null;

  public static BitmapLoader getInstance() {
    if (instance == null) {
      instance = new BitmapLoader();
    }
    return instance;
  }

  public Bitmap loadBitmap(String path)
  {
    Bitmap bitmap = null;
    if (!TextUtils.isEmpty(path)) {
      DataInputStream inputStream = null;
      ByteArrayOutputStream copyStream = null;
      int total = 0;
      try
      {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Resources are treated as 240 dpi art, so on a 480 dpi device a 100-pixel image decodes
        // to 200 pixels.
        options.inTargetDensity = density;
        options.inDensity = 240;
        inputStream = new DataInputStream(getClass().getResourceAsStream(path));
        copyStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];

        int position;
        while (-1 != (position = inputStream.read(buffer)))
        {
          copyStream.write(buffer, 0, position);
          total += position;
        }

        // A missing resource ends in a caught exception and undecodable bytes make the decode
        // return null, so callers get null either way.
        bitmap = BitmapFactory.decodeByteArray(copyStream.toByteArray(), 0, total, options);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally {
        try {
          if (inputStream != null)
            inputStream.close();
          if (copyStream != null)
            copyStream.close();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return bitmap;
  }

  public void initDensity(Context mContext) {
    density = mContext.getResources().getDisplayMetrics().densityDpi;
  }
}
