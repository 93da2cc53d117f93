package com.syratec.profitbandit.sellonamazon.api.util;

import android.text.TextUtils;

import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

public class ApiUtil {
	/**
	 * The one setting that points the outside base URLs at the stand-ins on this machine, e.g.
	 * -Dprofitbandit.standins=http://127.0.0.1:8089. Unset, every URL stays as the code names it.
	 */
	public static final String STAND_INS_PROPERTY = "profitbandit.standins";

	/**
	 * The stand-ins' base URL without a trailing slash, or null when the setting is unset.
	 */
	public static String getStandInsBaseUrl() {
		String standIns = System.getProperty(STAND_INS_PROPERTY);
		return standIns == null || standIns.isEmpty() ? null : standIns.replaceAll("/+$", "");
	}

	/**
	 * With the setting, https://host/path?query becomes <stand-ins>/host/path?query (the original
	 * host as the first path segment, scheme dropped); without it the URL is returned unchanged.
	 */
	public static String standIn(String url) {
		String standIns = getStandInsBaseUrl();
		if (standIns == null || url == null) {
			return url;
		}
		return standIns + "/" + url.substring(url.indexOf("://") + 3);
	}

	/**
	 * The client itself, or with the setting, a copy that sends every request to the stand-ins,
	 * over plain http even where the client's own connection specs allow TLS only.
	 */
	public static OkHttpClient standIns(OkHttpClient client) {
		if (getStandInsBaseUrl() == null) {
			return client;
		}
		List<ConnectionSpec> connectionSpecs = new ArrayList<>(client.connectionSpecs());
		if (!connectionSpecs.contains(ConnectionSpec.CLEARTEXT)) {
			connectionSpecs.add(ConnectionSpec.CLEARTEXT);
		}
		return client.newBuilder()
				.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
						.url(standIn(chain.request().url().toString())).build()))
				.connectionSpecs(connectionSpecs)
				.build();
	}

	/**
	 * endpointBase must not be null because contains() is called on it. Null ids become empty
	 * strings instead of being left out.
	 */
	public Map<String, String> generateBaseParamsMap(String endpointBase, String sellerId, String awsAccessKeyId, String marketPlaceId, boolean includeMwsAuthToken) {
		Map<String, String> retrieve = new HashMap<>();
		
		retrieve.put("SellerId", sellerId != null ? sellerId : "");
		retrieve.put("Version", "2011-10-01");
		retrieve.put("SignatureVersion", "2");
		retrieve.put("MarketplaceId", marketPlaceId != null ? marketPlaceId : "");
		if (includeMwsAuthToken) {
			String mwsAuthToken = UserUtil.getMwsAuthToken();
			retrieve.put("MWSAuthToken", mwsAuthToken != null ? mwsAuthToken : "");
		}
		retrieve.put("SignatureMethod", "HmacSHA256");
		retrieve.put("AWSAccessKeyId", awsAccessKeyId != null ? awsAccessKeyId : "");
		// The sellercentral registration request gets no Timestamp; every other endpoint does.
		if (!endpointBase.contains("sellercentral")) {
			retrieve.put("Timestamp", Util.timestamp());
		}
		
		return retrieve;
	}
	
	public String generateRequestPrefix(String endpointBase) {
		if (endpointBase != null && !TextUtils.isEmpty(endpointBase)) {
			// Only hosts containing "mws" or "sellercentral" get https; any other non-empty host
			// gets http.
			String protocol = endpointBase.contains("mws") || endpointBase.contains("sellercentral")?"https://":"http://";
			return protocol + endpointBase;
		} else {
			return "";
		}
	}
	
	/**
	 * Returns an empty path when the endpoint is missing or the map is empty.
	 */
	public String generatePartialRequestUrl(String endpointBase, Map<String, String> bodyParamsMap) {
		if (endpointBase != null && !TextUtils.isEmpty(endpointBase) && bodyParamsMap != null && !bodyParamsMap.equals(Collections.<String, String>emptyMap())) {
			boolean isMws = endpointBase.contains("mws");
			boolean isSellercentral = endpointBase.contains("sellercentral");
			String partialUrl;
			if (isSellercentral) {
				partialUrl = "/gp/mws/registration/register.html";
			} else{
				// containsValue scans every parameter value, not only the action. The first
				// matching branch wins, so the order of these checks matters.
				if (bodyParamsMap.containsValue("SubmitFeed")) {
					partialUrl = "/";
				} else if (bodyParamsMap.containsValue("ListOrders") || bodyParamsMap.containsValue("ListOrderItems")) {
					partialUrl = "/Orders/2011-01-01";
				} else if (bodyParamsMap.containsValue("ListMarketplaceParticipations") || bodyParamsMap.containsValue("GetAuthToken")) {
					partialUrl = "/Sellers/2011-07-01";
				} else if (bodyParamsMap.containsValue("GetMatchingProductForId")) {
					partialUrl = "/Products/2011-10-01";
				} else if (bodyParamsMap.containsValue("CreateInboundShipmentPlan") || bodyParamsMap.containsValue("GetInboundGuidanceForASIN")) {
					partialUrl = "/FulfillmentInboundShipment/2010-10-01";
				} else {
					partialUrl = isMws?"/Products/2011-10-01":"/onca/xml";
				}
			}
			
			return partialUrl;
		} else {
			return "";
		}
		
		
	}
}
