package com.syratec.profitbandit.sellonamazon.api.util;

import android.text.TextUtils;

import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ApiUtil {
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
