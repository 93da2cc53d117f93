/*
 * Starts the in-app web view for a URL from a weakly held activity, so the caller's reference does
 * not keep the activity alive.
 */
package com.syratec.profitbandit.sellonamazon.util;

import android.app.Activity;
import android.content.Intent;

import com.syratec.profitbandit.sellonamazon.main.WebViewActivityKt;

import java.lang.ref.WeakReference;

public class ActivityUtil {

    /**
     * Opens the URL in WebViewActivityKt. Nothing happens once the activity is gone.
     */
    public static void launchWebViewActivity(WeakReference<? extends Activity> activityRef, String url, boolean isFromRestrictedItemDetector, boolean isSellItUs) {
        // A null reference and an activity that has already been collected both end here as null,
        // and the launch is skipped.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, WebViewActivityKt.class);
        // The three extras go under fixed string keys; the activity that is started has to read
        // the same keys to get them.
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_from_restricted_item_detector", isFromRestrictedItemDetector);
        intent.putExtra("extra_is_sell_it_us", isSellItUs);
        activity.startActivity(intent);
    }
}
