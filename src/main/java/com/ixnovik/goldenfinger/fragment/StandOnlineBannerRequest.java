package com.ixnovik.goldenfinger.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley request for the stand-online list. Headers are always built for POST /v1/task/list, so
 * the method and url passed in should match that path.
 */
class StandOnlineBannerRequest
  extends StringRequest
{
  final StandOnlineFragment fragment;
  
  StandOnlineBannerRequest(StandOnlineFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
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
    // Always asks for the first 10 tasks of type 128 with SlideType 2. The offset here is fixed at
    // 0, whatever offset the listener saves.
    HashMap params = new HashMap();
    params.put("Ongoing", "false");
    params.put("TaskType", "128");
    params.put("Offset", "0");
    params.put("Amount", "10");
    params.put("SlideType", "2");
    return params;
  }
}
