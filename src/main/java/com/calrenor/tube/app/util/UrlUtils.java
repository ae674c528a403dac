/*
 * Checks whether a piece of text is a usable URL and shows short toasts; HomeFragment uses both to
 * choose between starting a download and showing an error.
 */
package com.calrenor.tube.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.net.URL;

public class UrlUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    public static boolean isValidUrl(CharSequence str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // First tries Android's web-URL pattern.
        boolean valid = Patterns.WEB_URL.matcher(str).matches();
        if (!valid) {
            // Fall back to a network URL that java.net.URL can parse
            String modUrl = "" + str;
            // Accepts only http or https text that java.net.URL can parse.
            if (URLUtil.isNetworkUrl(modUrl)) {
                try {
                    new URL(modUrl);
                    valid = true;
                } catch (Exception e) {
                }
            }
        }


        return valid;
    }
}
