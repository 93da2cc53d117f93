/*
 * Shows a WebView loaded with a URL passed in through newInstance, and watches each navigation for
 * a URL piece that Util.getScanOrSearchType classifies as something other than FREEFORM. onCreate
 * reads the URL, and onCreateView binds the views and calls initWebView. The WebViewClient set
 * there toggles the progress bar and passes every navigated URL to doOnUrlLoadingOverride. That
 * method runs parseUrl on the whole URL, then on its "url" query parameter. parseUrl hands each
 * piece to doUrlPartLogic, which saves the first match, removes this fragment and reports the
 * match to GreatScoutActivity.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.fragments.BaseGsFragment;
import com.syratec.profitbandit.sellonamazon.main.GreatScoutActivity;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.util.Constants;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.instances.NavigationInstance;

import java.util.Set;

import javax.inject.Inject;

public class GsManualSearchFragment extends BaseGsFragment {



	/**
	 * Set by GsManualSearchFragment$$InjectAdapter before it injects BaseGsFragment's members.
	 */
	@Inject public ProductPrefsInstance productPrefsInstance;
	@Inject public NavigationInstance navigationInstance;
	@BindView(R.id.webView_manualsearch) public WebView webView;
	/**
	 * Read from the "extra_url" argument in onCreate; when it is null, initWebView neither shows
	 * nor loads the WebView.
	 */
	public String url;
	public Unbinder unbinder;


	public static GsManualSearchFragment newInstance(String url) {
		GsManualSearchFragment fragment = new GsManualSearchFragment();
		Bundle args = new Bundle();
		// The key must match the one onCreate reads.
		args.putString("extra_url", url);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws if the host is not a GreatScoutActivity, so the null check only catches
		// a null context.
		GreatScoutActivity activity = (GreatScoutActivity) context;
		if(activity != null) {
			NavigationView nav = activity.findViewById(R.id.nav_view);
			if(nav != null) {
				MenuItem item = nav.getMenu().findItem(R.id.nav_returnToSearchItem);
				item.setVisible(true);
			}
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		Bundle b = getArguments();
		// Requires the fragment to have been built through newInstance; without arguments, b is
		// null.
		url = b.getString("extra_url");
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gs_fragment_manual_search, container, false);
		if(view != null) {
			unbinder = ButterKnife.bind(this, view);
			initProgressBar(view);
			// Must run after ButterKnife.bind, since webView is only assigned by that binding.
			initWebView();
		}
		Util.hideKeyboard(getActivity(), this);
		return view;
	}


	public final void initWebView() {
		if(url != null) {
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(url);
		}

		applyWebViewDefaultSettings(webView);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);


		// KITKAT and later use a hardware layer; older releases fall back to software rendering.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		} else {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showHideProgressBar(true);
			}


			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				showHideProgressBar(false);

				// Clears the cache after every finished page, including its disk files.
				view.clearCache(true);
			}


			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				showHideProgressBar(false);
			}


			// Returning false lets the WebView load the URL itself; the identifier check runs
			// alongside that load.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				doOnUrlLoadingOverride(url);
				return false;
			}


			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// On LOLLIPOP and later, the request's URL takes the same path as the string
				// overload.
				doOnUrlLoadingOverride(request.getUrl().toString());
				return false;
			}


		});
	}



	public final void doOnUrlLoadingOverride(final String url) {
		// Skips all parsing when isActivityActive is false.
		if(isActivityActive()) {
			if(parseUrl(url)) {
				return;
			}
			Uri uri = Uri.parse(url);
			// Opaque URIs such as "mailto:x" carry no query, and getQueryParameterNames throws
			// UnsupportedOperationException for them.
			if(!uri.isHierarchical()) {
				return;
			}
			Set<String> s = uri.getQueryParameterNames();
			if(s.contains("url")) {
				// getQueryParameter decodes the value, so an encoded target path is split on its
				// real slashes in parseUrl.
				String urlString = uri.getQueryParameter("url");
				if(urlString != null) {
					if(parseUrl(urlString)) {
						return;
					}
				}
			}
		}
	}



	/**
	 *
	 * @param url - url that may hold an ASIN or barcode value
	 * @return true if an ASIN or barcode was found within url
	 */
	public final boolean parseUrl(String url) {
		String prefix = "/";
		if(url != null) {
			// For example, "a/b?c=d" splits into "a" and "b?c=d"; each piece is tested whole, then
			// "b?c=d" is also tested as "b" and "c=d".
			String[] arr = url.split(prefix);
			if(arr != null && arr.length > 0) {
				for(String s : arr) {
					if(doUrlPartLogic(s)) {
						return true;
					}
					String[] splitByQuestionMark = s.split("\\?");
					// Only pieces that actually contain a "?" are tested again by their halves.
					if(splitByQuestionMark != null && splitByQuestionMark.length > 1) {
						for(String askString : splitByQuestionMark) {
							if(doUrlPartLogic(askString)) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}


	/**
	 * does the actual test and logic to see if urlPart is valid asin
	 *
	 * @param urlPart - one segment of the url
	 * @return true if part was a valid asin and data was handled
	 */
	public final boolean doUrlPartLogic(String urlPart) {
		// Every "=" is removed, so a piece such as "c=d" is classified as "cd".
		urlPart = urlPart.replace("=", "");

		// A "slredirect" piece, in any letter case, is never treated as an identifier.
		if(!urlPart.equalsIgnoreCase("slredirect")) {
			Constants.AmazonIdType t = Util.getScanOrSearchType(urlPart);
			if(!t.equals(Constants.AmazonIdType.FREEFORM)) {
				// The piece is saved even when no activity is attached; returning true stops
				// parseUrl at this first match.
				productPrefsInstance.saveAsinOrBarcodeToPrefs(urlPart);

				if(getActivity() != null) {
					autoRemoveFragment();
					((GreatScoutActivity)getActivity()).onManualSearchAsinCaptured(urlPart);
				}
				return true;
			}
		}
		return false;
	}


	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.action_search).setVisible(false);
	}


	@Override
	public void onPause() {
		super.onPause();
		if(webView != null) {
			webView.onPause();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		if(webView != null) {
			webView.onResume();
		}
	}


	@Override
	public void onUpdateUi() {

	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbinder is only set when onCreateView inflated a view.
		unbinder.unbind();
		if(webView != null) {
			webView.clearCache(true);
			webView = null;
		}
	}


	@Override
	public void onBackPressed() {
		// Walks back through the WebView's history first; the fragment is left only when no
		// earlier page remains.
		if(webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
			// The flag is set before the fragment is removed and product details are shown with a
			// null argument.
			navigationInstance.setBackPressedFromProductList(true);
			autoRemoveFragment();
			if (getActivity() != null && !getActivity().isFinishing()) {
				((GreatScoutActivity) getActivity()).displayProductDetailsFragment(null);
			}
		}
	}
}
