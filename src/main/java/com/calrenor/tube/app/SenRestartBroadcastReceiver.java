/*
 * On any broadcast it receives, it logs a message and starts FetchLinkSer again through
 * startService, bringing the link-fetching service back whenever this broadcast arrives.
 */
package com.calrenor.tube.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SenRestartBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(
                SenRestartBroadcastReceiver.class.getSimpleName(),
                "Service Stops! Oooooooooooooppppssssss!!!!"
        );
        context.startService(
                new Intent(
                        context,
                        FetchLinkSer.class
                )
        );

    }
}
