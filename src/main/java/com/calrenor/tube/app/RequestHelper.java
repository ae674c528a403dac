/*
 * Wraps a Volley JSON-object request: sendRequest chooses the HTTP method, forwards the parsed
 * response or any error to a JsonCallback, and queues the request on the shared VolleySingleton
 * queue built from the stored context.
 */
package com.calrenor.tube.app;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class RequestHelper {
    Context  context ; 
    /**
     * Same folder name StoryDownloadActivity uses under DCIM.
     */
    String folderName = "G.Videos";
    public  RequestHelper (Context c){
      this.context = c ;
    }
     public interface JsonCallback {
        void onSuccess(JSONObject jsonObject);
     void onError();
    }
    public String getFolderName(){
        return folderName ;
    }
    public void sendRequest(final JsonCallback callback, String url, String method) {
        // Only the exact lowercase "post" selects POST; "POST" or anything else, including null,
        // sends GET.
        int methodInt = "post".equals(method) ? Request.Method.POST : Request.Method.GET ;
        Request<JSONObject> request= new JsonObjectRequest(methodInt, url, null,
        new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {
            callback.onSuccess(jsonObject);
              
        }
       }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            callback.onError();
        }
        }
       );
       VolleySingleton.getInstance(context).addToRequestQueue(request);
       // 20000 ms initial timeout, with Volley's default retry count and backoff multiplier.
       request.setRetryPolicy(new DefaultRetryPolicy(20000 , DefaultRetryPolicy.DEFAULT_MAX_RETRIES , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
