/*
 * Serializable ad entry built from a JSON object by parse, with an optional nested app description
 * handed to AppInfo.parseJson. Position and slot do not come from the JSON; callers set them
 * afterwards.
 */
package com.qihoo.gamead.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class AdInfo
  implements Serializable
{
  private long contentId = 0L;
  private String imgUrl = "";
  private String action = "";
  private String actionUrl = "";
  private int imgWidth = 0;
  private int imgHeight = 0;
  private int position = 0;
  private int slot = 0;
  private String mode = "";
  private AppInfo appInfo = null;

  /**
   * Returns null only for null input. The opt calls turn missing keys into 0 or an empty string,
   * so partly filled ads are still returned.
   */
  public static AdInfo parse(JSONObject adObj) {
    AdInfo adInfo = null;
    if (adObj == null) {
      return adInfo;
    }
    try {
      adInfo = new AdInfo();

      adInfo.contentId = adObj.optLong("ad_content_id");
      adInfo.imgUrl = adObj.optString("img_url");
      adInfo.action = adObj.optString("action");
      adInfo.actionUrl = adObj.optString("action_url");
      adInfo.imgHeight = adObj.optInt("img_height");
      adInfo.imgWidth = adObj.optInt("img_width");
      adInfo.mode = adObj.optString("mode");

      // appInfo stays null when the appinfo key is absent or not an object, or when parseJson
      // rejects it.
      JSONObject appObj = adObj.optJSONObject("appinfo");
      if (appObj != null)
        adInfo.appInfo = AppInfo.parseJson(appObj.toString());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return adInfo;
  }

  public AppInfo getAppInfo() {
    return this.appInfo;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public int getPosition() {
    return this.position;
  }

  public void setSlot(int slot) {
    this.slot = slot;
  }

  public long getContentId() {
    return this.contentId;
  }

  public String getImgUrl() {
    return this.imgUrl;
  }

  public String getAction() {
    return this.action;
  }

  public String getActionUrl() {
    return this.actionUrl;
  }

  public String getMode() {
    return this.mode;
  }
}
