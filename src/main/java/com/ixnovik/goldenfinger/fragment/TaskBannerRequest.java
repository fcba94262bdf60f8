package com.ixnovik.goldenfinger.fragment;

import android.support.v4.app.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Same query as StandOnlineBannerRequest except SlideType 1. Headers are built for POST
 * /v1/task/list, and the offset is fixed at 0 for 10 items.
 */
class TaskBannerRequest
  extends StringRequest
{
  final Fragment fragment;
  
  TaskBannerRequest(Fragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
  {
    super(method, url, listener, errorListener);
    this.fragment = fragment;
  }
  
  @Override
  public Map getHeaders()
  {
    return AppUtils.buildAuthParams("POST", "/v1/task/list");
  }
  
  @Override
  protected Map getParams()
  {
    HashMap params = new HashMap();
    params.put("Ongoing", "false");
    params.put("TaskType", "128");
    params.put("Offset", "0");
    params.put("Amount", "10");
    params.put("SlideType", "1");
    return params;
  }
}
