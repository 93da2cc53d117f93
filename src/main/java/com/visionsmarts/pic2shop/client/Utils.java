/*
 * Holds static helpers that check whether an activity handles the free scanner's scan action, open
 * the app store page to install an app, and strip size-bound suffixes from category text. The two
 * free-scanner methods pass fixed values to the general helpers, and no state is shared.
 */
package com.visionsmarts.pic2shop.client;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.syratec.profitbandit.sellonamazon.R;

public final class Utils {
	public static final String TAG = Utils.class.getName();

	public static boolean isFreeScannerAppInstalled(Context ctx){
		// True only when at least one installed activity resolves this scan action.
		return isIntentAvailable(ctx, "com.visionsmarts.pic2shop.SCAN");
	}

	public static void launchMarketToInstallFreeScannerApp(Context ctx){
		launchMarketToInstallApp(ctx, "com.visionsmarts.pic2shop");
	}

	public static boolean isIntentAvailable(Context ctx, String action) {
		final Intent intent = new Intent(action);
		// A null result means no installed activity handles this action.
		return ctx.getPackageManager().resolveActivity(intent, 0) != null;
	}

	public static void launchMarketToInstallApp(Context ctx, String packageName) {
		try {
			// If no activity handles market URIs, startActivity throws ActivityNotFoundException,
			// which is caught below, so callers never see it.
			ctx.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException ex) {
			Log.e(TAG, "Android Market aka Play Market not installed.", ex);
			// The toast tells the user the store could not be opened.
			Toast.makeText(ctx, R.string.error, Toast.LENGTH_SHORT).show();
		}
	}

	public static String removeSpecialCharactersFromCategory(String category){
		// Null comes back as an empty string, not null.
		if(category == null){
			return "";
		}

		// Removes size suffixes; "Books >20" becomes "Books", and so does "Books <20".
		category=category.replace(" >15", "");
		// Matches need the leading space, so "Books>20" comes back unchanged.
		category=category.replace(" <15","");
		category=category.replace(" >20", "");
		category=category.replace(" <20", "");
		category=category.replace(" >100", "");
		category=category.replace(" <100", "");
		category=category.replace(" >250", "");
		category=category.replace(" <250", "");
		category=category.replace(" >300", "");
		category=category.replace(" <300", "");
		category=category.replace(" >325", "");
		category=category.replace(" <325", "");
		category = category.replace(" >1000", "");
		category=category.replace(" <1000", "");
		category=category.replace(" >1500", "");
		category=category.replace(" <1500", "");

		return category;
	}

	/**
	 * The private constructor blocks instances, so the methods are reached only statically.
	 */
	private Utils() {
    }
}
