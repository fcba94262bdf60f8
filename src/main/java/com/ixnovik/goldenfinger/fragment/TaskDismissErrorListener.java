/*
 * Error callback for a task fragment's Volley request: it prints the error's stack trace and
 * closes the fragment's loading dialog.
 */
package com.ixnovik.goldenfinger.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TaskDismissErrorListener
  implements Response.ErrorListener
{
  final TaskFragment fragment;
  
  TaskDismissErrorListener(TaskFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    error.printStackTrace();
    this.fragment.loadingDialog.dismiss();
  }
}
