/*
 * Builds the URLs for the two research screens from the product, the chosen site names, the item
 * condition and the Amazon domain. getUrlForWebView asks getResearchScreenUrl for each screen,
 * stores both results in the shared ResearchScreensInstance, and pairs each non-null URL with its
 * web view. getResearchScreenUrl chooses a URL pattern by the exact site name and fills it with
 * the ASIN or the encoded title.
 */
package com.syratec.profitbandit.sellonamazon.util;

import android.webkit.WebView;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.util.instances.ResearchScreensInstance;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The research screens: each setting value (R.array.research_screens, "Nothing" for none) names a
 * site that is searched for the current product.
 */
public class WebViewUtils {

    public static String getCamelCamelCamelURL(String asin) {
        // The ASIN is appended as is, without encoding.
        return "https://camelcamelcamel.com/product/" + asin;
    }

    /**
     * Stores both research URLs in researchScreensInstance (null for "Nothing") and returns each
     * URL with the web view that shows it. Without a product the map is empty.
     */
    public static Map<String, WebView> getUrlForWebView(Product product, String researchScreen1, String researchScreen2,
                                                        String condition, String domain, WebView researchWebView1,
                                                        WebView researchWebView2, ResearchScreensInstance researchScreensInstance) {
        // A LinkedHashMap keeps insertion order, so when both entries are present the first
        // research screen's URL comes out first on iteration.
        Map<String, WebView> urlsForWebViews = new LinkedHashMap<>();
        if (product == null) {
            return urlsForWebViews;
        }

        String research1Url = getResearchScreenUrl(product, researchScreen1, condition, domain);
        String research2Url = getResearchScreenUrl(product, researchScreen2, condition, domain);
        // Both URLs are stored even when null, so choosing "Nothing" overwrites any earlier URL in
        // the instance.
        if (researchScreensInstance != null) {
            researchScreensInstance.setResearch1Url(research1Url);
            researchScreensInstance.setResearch2Url(research2Url);
        }

        if (research1Url != null) {
            // The URL is the map key. If both screens give the same URL, the second put replaces
            // the first, and the single entry maps to researchWebView2.
            urlsForWebViews.put(research1Url, researchWebView1);
        }
        if (research2Url != null) {
            urlsForWebViews.put(research2Url, researchWebView2);
        }

        return urlsForWebViews;
    }

    /**
     * The domain is the Amazon one with its dot, e.g. ".co.uk". Null for "Nothing" or an unknown
     * site.
     */
    private static String getResearchScreenUrl(Product product, String researchScreen, String condition, String domain) {
        // A null setting gives null, the same outcome as "Nothing" or an unknown name reaching the
        // default case. The check also matters because a switch on a null String throws.
        if (researchScreen == null) {
            return null;
        }

        String asin = ProductUtil.getProductAsin(product);
        String title = ProductUtil.getProductTitle(product);
        String encodedTitle = "";
        try {
            // Square brackets are removed before encoding, and a null title becomes an empty
            // query. For example "Foo [Bar]" becomes "Foo+Bar", since URLEncoder encodes spaces as
            // "+".
            encodedTitle = URLEncoder.encode(title != null ? title.replace("[", "").replace("]", "") : "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the title stays empty and the URL is still built.
            e.printStackTrace();
        }
        // Only BookFinder uses this: an Australian domain ".com.au" is swapped for ".com", and any
        // other domain passes through unchanged.
        String otherSitesDomain = ".com.au".equalsIgnoreCase(domain) ? ".com" : domain;

        // Case names must match the setting values exactly, because String switch cases are
        // case-sensitive.
        switch (researchScreen) {
            case "CamelCamelCamel":
                return getCamelCamelCamelURL(asin);
            case "Keepa":
                // The Keepa URL is only built when there is an ASIN; otherwise this screen gets no
                // URL.
                return asin != null ? KeepaUtils.Companion.generateKeepaMainScreenUrl(asin) : null;
            case "Google Products":
                return String.format("https://www.google%s/search?q=%s", domain, encodedTitle);
            case "eBay":
                return String.format("http://www.ebay%s/sch/?&_nkw=%s", domain, encodedTitle);
            case "Amazon Listings":
                return String.format("http://www.amazon%s/gp/offer-listing/%s/ref=dp_olp_all_map_mbc?ie=UTF8&condition=%s#all",
                        domain, asin, condition != null ? condition.toLowerCase() : "new");
            case "BookFinder":
                return String.format("http://www.bookfinder%s/search/?author=&title=%s&lang=en&isbn=&submit=Search&new_used=*&destination=us&currency=USD&mode=basic&st=sr&ac=qr",
                        otherSitesDomain, encodedTitle);
            case "PaperBackSwap":
                // PaperBackSwap always uses its .com site and ignores the domain.
                return String.format("http://www.paperbackswap.com/book/browser.php?k=%s", encodedTitle);
            default:
                return null;
        }
    }
}
