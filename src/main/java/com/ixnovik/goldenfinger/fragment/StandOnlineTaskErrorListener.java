package com.ixnovik.goldenfinger.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StandOnlineTaskErrorListener
  implements Response.ErrorListener
{
  final StandOnlineFragment fragment;
  
  StandOnlineTaskErrorListener(StandOnlineFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    error.printStackTrace();
    Log.e("小林", "getTaskService_getTask_Http_Error");
    this.fragment.isLoading = false;
  }
}
