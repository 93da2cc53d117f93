package com.syratec.profitbandit.sellonamazon.api.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs MWS requests (signature version 2, HmacSHA256).
 */
public class SignatureUtil {

	private static final String HMAC_SHA256 = "HmacSHA256";

	/**
	 * Signs "GET\n<endpoint>\n<path>\n<sorted, RFC 3986 encoded query>" with the secret key. The
	 * Base64 signature comes back percent-encoded, ready to be put in the query string as it is.
	 * Null when there is no endpoint or key, or the signing fails.
	 */
	public String generateRequestSignature(String endpoint, String secretKey, Map<String, String> params, ApiUtil apiUtil) {
		if (endpoint == null || secretKey == null) {
			return null;
		}
		String path = apiUtil.generatePartialRequestUrl(endpoint, params);
		StringBuilder canonicalQuery = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
			if (canonicalQuery.length() > 0) {
				canonicalQuery.append('&');
			}
			canonicalQuery.append(percentEncodeRfc3986(entry.getKey())).append('=').append(percentEncodeRfc3986(entry.getValue()));
		}
		String stringToSign = "GET\n" + endpoint.toLowerCase(Locale.ROOT) + "\n" + (path.isEmpty() ? "/" : path) + "\n" + canonicalQuery;
		try {
			Mac mac = Mac.getInstance(HMAC_SHA256);
			mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), HMAC_SHA256));
			byte[] signature = mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8));
			return percentEncodeRfc3986(Base64.encodeToString(signature, Base64.NO_WRAP));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Joins the entries as "key=value&..." in the map's order. Values are taken as they are: the
	 * caller encodes what needs it.
	 */
	public String paramsMapToQueryString(TreeMap<String, String> params) {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(entry.getKey()).append('=').append(entry.getValue() != null ? entry.getValue() : "");
		}
		return query.toString();
	}

	/**
	 * RFC 3986 encoding: only A-Z, a-z, 0-9, '-', '_', '.' and '~' stay as they are; a space
	 * becomes %20.
	 */
	public String percentEncodeRfc3986(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
