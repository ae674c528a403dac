/*
 * Handles a broadcast that carries a "link" extra. It bumps the download counter kept through
 * OptionsDbHelper and sends the encoded link to the fetch endpoint. On a successful reply it lists
 * the offered resolutions in a full-screen popup whose button downloads the chosen one through
 * DownloadHelper. The receiver unregisters itself from LocalBroadcastManager right after sending
 * the request, so each registration handles one broadcast, and the popup work happens later in the
 * callback with the captured context.
 */
package com.calrenor.tube.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrenor.tube.app.download.DownloadHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProccessReciever extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        final RequestHelper requestHelper = new RequestHelper(context);
        OptionsDbHelper optHelper = new OptionsDbHelper(context);

        // Both options must hold integer text. Integer.parseInt throws NumberFormatException on
        // anything else, null included, before any request is sent.
        final int currentDownloads =Integer.parseInt(optHelper.getOptionValue("current_downloads")) ;
        final int adPerDownload = Integer.parseInt(optHelper.getOptionValue("ad_per_download")) ;

        Log.e("ad_per", adPerDownload+"");
        Log.e("curet", currentDownloads+"");


        // Stored back as text, so a stored "3" becomes "4".
        optHelper.updateOption("current_downloads",currentDownloads+1+"");
        // Encode the link so it stays a single query parameter
        String encodedLink = Uri.encode(intent.getStringExtra("link"));




        requestHelper.sendRequest(new RequestHelper.JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // On success read the resolutions from the response
                    // and show them in a popup window

                    String type = response.getString("type").replaceAll("\\s+","");
                    Log.e("type", type);
                    boolean status = response.getBoolean("status");

                    // A false status ends here, with no popup and no message.
                    if (status == true) {
                        JSONArray resultArray = response.getJSONArray("data");

                        ArrayList<ResolutionItem> resolutionItems = new ArrayList<ResolutionItem>();

                        // Each entry needs "resulotion" and "src" keys spelled as read here; a
                        // missing key throws JSONException, which lands in the catch below.
                        for (int l = 0; l < resultArray.length(); l++) {
                            JSONObject resolution = resultArray.getJSONObject(l);
                            String resolutionText = resolution.getString("resulotion");
                            String src = resolution.getString("src");

                            Log.e("about", resolutionText + "      --- " + src);
                            resolutionItems.add(
                                    new ResolutionItem(
                                            src,
                                            resolutionText
                                    )
                            );
                        }


                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Inflate the custom layout/view
                        View customView = inflater.inflate(R.layout.goldtube_content_process, null);

                        // Set up the resolution list
                        RecyclerView recyclerView = customView.findViewById(R.id.resolutions_recycler_view);


                        ResolutionAdapter adapter = new ResolutionAdapter(context, resolutionItems);

                        // A grid of one column, so the resolutions form a plain vertical list.
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                        recyclerView.setAdapter(adapter);


                        PopupWindow mPopupWindow = new PopupWindow(
                                customView,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                true
                        );

                        // Overrides the focusable true given to the constructor, so the popup
                        // opens without taking focus.
                        mPopupWindow.setFocusable(false);
                        // Anchored to the screen of the activity that DownloadHelper passes as
                        // the context, since the new customView has no window yet.
                        mPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                                Gravity.CENTER, 0, 0);
                        // The chosen resolution's media file is downloaded, and the popup closes.
                        customView.findViewById(R.id.download_resolution).setOnClickListener(v -> {
                            // The adapter's selection is read when the button is clicked. TRUE is
                            // passed here, where the link dialog in Main2Activity passes FALSE.
                            DownloadHelper.startDownload(context, adapter.selectedResolution, Boolean.TRUE);
                            mPopupWindow.dismiss();
                        });
                    }
                } catch(Exception e){
                    // Also reached when the context is not an Activity, because the cast for
                    // showAtLocation then throws ClassCastException.
                    Log.e("parsing Error", e.getMessage());
                    Toast.makeText(context, context.getText(R.string.error_parsing), Toast.LENGTH_LONG).show();
                }
            }



            // A failed request shows nothing to the user.
            @Override
            public void onError() {

            }
        }, "https://videofetch.example/fetch.php?link="+encodedLink, "GET");
        Log.e("LInk", "https://videofetch.example/fetch.php?link="+encodedLink);

        // Removal happens as soon as the request is sent, not when the reply arrives. The callback
        // can still run afterwards because it keeps its own references to context and
        // requestHelper.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);

    }
}
