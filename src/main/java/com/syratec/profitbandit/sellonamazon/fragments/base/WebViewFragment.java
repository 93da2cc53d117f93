/*
 * Loads a url from the arguments into a WebView with JavaScript and DOM storage on, showing the
 * progress bar while each page loads. newInstance stores the url and the flag, and onCreate reads
 * them back. onCreateView finds the WebView and progress bar, and onActivityCreated configures the
 * client and starts loading. When the flag is set, the host is marked in preferences at once, and
 * the cookie string of every finished page is saved through the host.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.fragments.BaseFragment;
import com.syratec.profitbandit.sellonamazon.main.BaseActivity;
import com.syratec.profitbandit.sellonamazon.main.BaseKtActivity;

/**
 * Browses to a url inside the app. Opened for the restricted item detector (the Amazon login), it
 * keeps the cookies of each page and marks that the user comes from the detector, so that going
 * back reloads the product with the new session.
 */
public class WebViewFragment extends BaseFragment {

    public String url;
    public boolean isFromRestrictedItemDetector;
    public WebView webView;

    public static WebViewFragment newInstance(String url, boolean isFromRestrictedItemDetector) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onCreate.
        bundle.putString("extra_url", url);
        bundle.putBoolean("extra_from_restricted_item_detector", isFromRestrictedItemDetector);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("extra_url");
        // A missing flag defaults to false, which turns the restricted item detector handling off.
        isFromRestrictedItemDetector = getArguments().getBoolean("extra_from_restricted_item_detector", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = view.findViewById(R.id.fragment_web_view_web_view);
        setProgressBar(view.findViewById(R.id.fragment_web_view_progress_bar));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the flag is set, the host must be a BaseActivity, otherwise the cast throws
        // ClassCastException.
        if (isFromRestrictedItemDetector) {
            ((BaseActivity) getActivity()).comesFromRestrictedItemDetectorPrefsUtil.setComesFromRestrictedItemDetectorPrefs(true);
        }

        // Base defaults are applied first, then JavaScript and DOM storage are turned on over
        // them.
        applyWebViewDefaultSettings(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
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
                // The page callback can arrive after the fragment has left its activity, hence the
                // null check; the host must also be a BaseKtActivity.
                if (isFromRestrictedItemDetector && getActivity() != null) {
                    ((BaseKtActivity) getActivity()).saveCookiesToPrefs(CookieManager.getInstance().getCookie(url));
                }
            }
        });
        // A null url leaves the WebView empty.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onUpdateUi() {

    }
}
