package com.ixnovik.goldenfinger.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley string request for one page of tasks. Its headers come from AppUtils.buildAuthParams for
 * POST /v1/task/list. Its form body asks for 8 tasks of type 1, not ongoing, starting at the given
 * offset.
 */
class TaskPageRequest
  extends StringRequest
{
  final TaskFragment fragment;
  final int offset;
  
  TaskPageRequest(TaskFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int offset)
  {
    super(method, url, listener, errorListener);
    this.fragment = fragment;
    this.offset = offset;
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
    params.put("TaskType", "1");
    // The offset is sent as decimal text, e.g. 16 becomes Offset=16.
    params.put("Offset", "" + this.offset);
    params.put("Amount", "8");
    return params;
  }
}
