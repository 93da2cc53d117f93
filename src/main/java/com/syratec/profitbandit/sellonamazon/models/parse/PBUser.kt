/*
 * Models the signed-in Parse user and keeps its per-user state in one JSON "settings" field,
 * covering marketplace, merchant ids, auth tokens, pro-merchant flag, consent choices and a mirror
 * of the scan count. Every setter reads that object, changes it, and hands it to saveSettings,
 * which stores the whole object and saves the user in the background. Scan count,
 * active-subscriber flag and last refresh time are read from App.prefs on the device instead. The
 * customer methods call Parse cloud functions, turn a String or Map reply into a Stripe Customer
 * or Plans object with Gson, and report back through callbacks. Reading customer info can also
 * change local state, setting the active flag and crediting unconsumed scans.
 */
package com.syratec.profitbandit.sellonamazon.models.parse

import android.content.ContentResolver
import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.parse.FunctionCallback
import com.parse.ParseClassName
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseUser
import com.syratec.profitbandit.sellonamazon.listeners.CustomerInfoCallback
import com.syratec.profitbandit.sellonamazon.listeners.ParsePlansDoneCallback
import com.syratec.profitbandit.sellonamazon.listeners.SubscribeNewCustomerCallback
import com.syratec.profitbandit.sellonamazon.listeners.SubscribeUnSubscribeCustomerCallback
import com.syratec.profitbandit.sellonamazon.listeners.UpdateCustomerCallback
import com.syratec.profitbandit.sellonamazon.main.App
import com.syratec.profitbandit.sellonamazon.models.RegisterDeviceIdResponseObject
import com.syratec.profitbandit.sellonamazon.models.stripe.Customer
import com.syratec.profitbandit.sellonamazon.models.stripe.Plans
import com.syratec.profitbandit.sellonamazon.util.generateUniqueId
import com.syratec.profitbandit.sellonamazon.util.TimeUtilKt.getHoursBetweenTimestamps
import com.syratec.profitbandit.sellonamazon.util.Utilities
import java.io.StringReader
import org.json.JSONException
import org.json.JSONObject

@ParseClassName("_User")
class PBUser : ParseUser() {
    /**
     * Measured in hours, because needsSubscriptionCheck compares it with
     * getHoursBetweenTimestamps; a gap of 6 or more hours since the last refresh asks for a new
     * check.
     */
    internal val SUBSCRIPTION_CHECK_INTERVAL = 6

    /**
     * Receives registerDeviceID's outcome; -1 with an empty price means no free scans were
     * granted.
     */
    abstract class FreeScansCallback {
        abstract fun done(freeScans: Int, price: String)
    }

    /**
     * Receives refreshSubscriptionInfo's result; success is false whenever the cloud call failed
     * or returned nothing, and then both flags are false too.
     */
    abstract class SubscriptionInfoCallback {
        abstract fun done(success: Boolean, isCustomer: Boolean, isActive: Boolean)
    }

    /**
     * Each constant carries a display name in typeName, separate from the constant's own name.
     */
    enum class GoogleSubscriptionType(val typeName: String) {
        GOOGLE("Google"), NONE("None")
    }

    val settings: JSONObject
        get() {
            // When the user has no "settings" field, a new empty object is returned; changes to it
            // reach the user only once saveSettings puts it back.
            return this.getJSONObject("settings") ?: return JSONObject()
        }

    val isUserUndefined: Boolean
        get() {
            val settings = settings
            // True only while the pro-merchant key has never been written, whatever value it would
            // hold.
            return !settings.has("pb_user_is_not_pro_merchant_key")
        }

    /**
     * The stored key holds the negation, so a stored true gives false here. A missing key, or one
     * that isn't a boolean, throws JSONException and counts as pro.
     */
    val isUserProMerchant: Boolean
        get() {
            var isNotProMerchant = false
            val settings: JSONObject = this.settings
            try {
                isNotProMerchant = settings.getBoolean("pb_user_is_not_pro_merchant_key")
            } catch (e: JSONException) {
                e.printStackTrace()
                return true
            }

            return !isNotProMerchant
        }

    val activeLocaleString: String?
        get() {
            // Non-pro users always get "com", whatever marketplace is stored; only pro users go
            // through the marketplace lookup.
            if (!isUserProMerchant) {
                return "com"
            }
            val settings = settings
            val activeCountryString: String

            try {
                activeCountryString = settings.getString("marketplace")
            } catch (e: JSONException) {
                // A pro user without a stored marketplace gets null, and activeCountryId then
                // falls back to 1.
                return null
            }

            return Utilities.getLocaleForCountryString(activeCountryString)
        }

    /**
     * Returns the raw marketplace string with no pro-merchant check, or null when none is stored.
     */
    val activeCountryString: String?
        get() {
            val settings = settings
            var activeCountryString: String? = null
            try {
                activeCountryString = settings.getString("marketplace")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return activeCountryString
        }

    val activeCountryId: Int
        get() {
            // A null locale short-circuits to 1; otherwise the locale string is mapped to an id by
            // Utilities.
            val activeLocaleString = activeLocaleString ?: return 1
            return Utilities.getCountryIdForLocaleString(activeLocaleString)
        }

    /**
     * The active marketplace string is used as the key into the "merchantIds" map. If either key
     * is missing, the JSONException leaves the result null.
     */
    val activeMerchantId: String?
        get() {
            val settings = settings
            var merchantIdForActiveMarketplace: String? = null
            try {
                val activeMarketplace = settings.getString("marketplace")
                val merchantIdsMap = settings.getJSONObject("merchantIds")
                merchantIdForActiveMarketplace = merchantIdsMap.getString(activeMarketplace)
            } catch (e: JSONException) {
                return merchantIdForActiveMarketplace
            }

            return merchantIdForActiveMarketplace
        }

    /**
     * Looks up the token for the active marketplace, first in the newer tokens object and then in
     * "mwsAuthToken". The older key is tried only when the newer object is missing altogether. If
     * the newer object exists but lacks the marketplace, the result is null.
     */
    val mwsAuthToken: String?
        get() {
            val settings = settings

            var activeMarketplace: String? = null
            try {
                activeMarketplace = settings.getString("marketplace")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (activeMarketplace == null) return null

            var mwsAuthTokens: JSONObject? = null
            try {
                mwsAuthTokens = settings.getJSONObject("pb_user_mws_auth_tokens_key")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Fall back to the tokens stored under the older key
            if (mwsAuthTokens == null) {
                try {
                    mwsAuthTokens = settings.getJSONObject("mwsAuthToken")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            if (mwsAuthTokens != null) {
                try {
                    // getString throws when this marketplace has no entry; that is caught below
                    // and null is returned.
                    return mwsAuthTokens.getString(activeMarketplace)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            return null
        }

    /**
     * Backed by device preferences, not by the Parse user, and reads 0 when App.prefs is null.
     * Writing it does not sync to the server; saveUserRemainingScansToParse does that separately.
     */
    var scansRemaining: Int
        get() {
            return App.prefs?.getScansRemainingSharedPreferences() ?: 0
        }
        set(scans) {
            App.prefs?.setScansRemainingSharedPreferences(scans)
        }

    fun consumeOneScan() {
        // Active subscribers scan without spending; only inactive users are charged.
        if (isActive()) return
        // Floors at zero, so 1 becomes 0 and 0 stays 0. The result is stored locally and then
        // mirrored into settings.
        val remaining = Math.max(this.scansRemaining - 1, 0)
        this.scansRemaining = remaining
        saveUserRemainingScansToParse(remaining)
    }

    fun isActive(): Boolean{
        // Defaults to false when App.prefs is null; only the customer-info calls below set this
        // flag.
        return App.prefs?.getUserActiveSharedPreferences()
                ?: false;

    }

    fun setIsActive(value: Boolean) {
        App.prefs?.setUserActiveSharedPreferences(value);
    }

    /**
     * A stored 0 means no refresh was ever recorded, so a check is due. Nothing here writes the
     * timestamp.
     */
    fun needsSubscriptionCheck(): Boolean? {
        val lastSubscriptionCheck = App.prefs?.getLastSubscriptionRefreshSharedPreferences() ?: 0L
        if (lastSubscriptionCheck == 0L) return true
        val now = System.currentTimeMillis()
        return getHoursBetweenTimestamps(lastSubscriptionCheck, now) >= SUBSCRIPTION_CHECK_INTERVAL
    }

    /**
     * Replaces the whole settings field and starts a background save; every setter below ends
     * here, so a failed JSON edit returns early and skips the save.
     */
    fun saveSettings(settings: JSONObject) {
        put("settings", settings)
        saveInBackground()
    }

    fun hasRegisteredWithMWS(): Boolean {
        val settings = settings
        // Checking with has first stops getJSONObject from throwing for users without merchant
        // ids.
        if (!settings.has("merchantIds")) {
            return false
        }
        var merchantIds: JSONObject
        try {
            merchantIds = settings.getJSONObject("merchantIds")
        } catch (e: JSONException) {
            return false
        }

        // An empty "merchantIds" object still counts as not registered.
        return merchantIds.length() >= 1
    }

    /**
     * Stores the id under the country string for the locale and also makes that country the active
     * marketplace, so registering an id switches the user to it.
     */
    fun setMerchantId(merchantId: String, localeString: String) {
        val settings = settings
        val marketplace = Utilities.getCountryStringForLocaleString(localeString)
        try {
            var merchantIds: JSONObject
            // If there are not any stored merchant ids, add container JSONObject
            if (!settings.has("merchantIds")) {
                // The empty container is created first so the getJSONObject that follows cannot
                // throw for a new user.
                settings.put("merchantIds", JSONObject())
            }
            merchantIds = settings.getJSONObject("merchantIds")
            merchantIds.put(marketplace, merchantId)
            settings.put("marketplace", marketplace)
            settings.put("merchantIds", merchantIds)

        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        saveSettings(settings)
    }

    /**
     * A null token or locale makes this a no-op, with no save.
     */
    fun setMwsAuthToken(mwsAuthToken: String?, forLocale: String?) {
        if (mwsAuthToken == null || forLocale == null) return

        val settings = settings
        val marketplace = Utilities.getCountryStringForLocaleString(forLocale)
        try {
            var mwsAuthTokens: JSONObject
            // If there are not any stored mws auth tokens, add container JSONObject
            if (!settings.has("pb_user_mws_auth_tokens_key")) {
                settings.put("pb_user_mws_auth_tokens_key", JSONObject())
            }
            mwsAuthTokens = settings.getJSONObject("pb_user_mws_auth_tokens_key")
            mwsAuthTokens.put(marketplace, mwsAuthToken)
            // As with merchant ids, saving a token also makes its marketplace the active one.
            settings.put("marketplace", marketplace)
            settings.put("pb_user_mws_auth_tokens_key", mwsAuthTokens)
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        saveSettings(settings)
    }

    /**
     * Stores the negation read by isUserProMerchant, so passing true marks the user as not pro.
     * The empty object put first is replaced at once, leaving a boolean under the key.
     */
    fun setUserIsNotProOrProMerchant(isNotProMerchant: Boolean) {
        val settings = settings
        try {
            if (!settings.has("pb_user_is_not_pro_merchant_key")) {
                settings.put("pb_user_is_not_pro_merchant_key", JSONObject())
            }

            settings.put("pb_user_is_not_pro_merchant_key", isNotProMerchant)
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        saveSettings(settings)
    }

    /**
     * Stores the plan name as a plain string; the placeholder object is overwritten by the next
     * put.
     */
    fun setUserGoogleSubscriptionPlan(planName: String) {
        val settings = settings
        try {
            if (!settings.has("pb_user_google_subscription_plan")) {
                settings.put("pb_user_google_subscription_plan", JSONObject())
            }

            settings.put("pb_user_google_subscription_plan", planName)
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        saveSettings(settings)
    }

    fun getUserGoogleSubscriptionPlan(): String? {
        val settings = settings
        return try {
            // getString throws when the key was never written, so an unset plan reads as null.
            settings.getString("pb_user_google_subscription_plan")
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Writes the consent as a boolean and saves settings; the placeholder object is replaced by
     * the boolean.
     */
    fun setUserAcceptedOrNotPrivacyPolicy(yesOrNo: Boolean) {
        val settings = settings
        try {
            if (!settings.has("pb_user_accepted_privacy_policy")) {
                settings.put("pb_user_accepted_privacy_policy", JSONObject())
            }

            settings.put("pb_user_accepted_privacy_policy", yesOrNo)
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        saveSettings(settings)
    }

    fun didUserAcceptPrivacyPolicy(): Boolean {
        val settings = settings
        return try {
            // A missing or non-boolean value reads as not accepted.
            settings.getBoolean("pb_user_accepted_privacy_policy")
        } catch (e: JSONException) {
            e.printStackTrace()
            false
        }

    }

    /**
     * Same pattern as the privacy-policy flag, under its own key.
     */
    fun setUserAcceptedOrNotToReceiveNewsletter(yesOrNo: Boolean) {
        val settings = settings
        try {
            if (!settings.has("pb_user_accepted_newsletter")) {
                settings.put("pb_user_accepted_newsletter", JSONObject())
            }

            settings.put("pb_user_accepted_newsletter", yesOrNo)
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        saveSettings(settings)
    }

    /**
     * Mirrors the scan count into the server-side settings; scansRemaining still reads only the
     * local preference, not this value.
     */
    fun saveUserRemainingScansToParse(scans: Int) {
        val settings = settings
        try {
            if (!settings.has("pb_user_remaining_scans")) {
                settings.put("pb_user_remaining_scans", JSONObject())
            }

            settings.put("pb_user_remaining_scans", scans)
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        saveSettings(settings)
    }

    fun didUserAcceptToReceiveNewsletter(): Boolean {
        val settings = settings
        return try {
            // A missing or non-boolean value reads as not accepted.
            settings.getBoolean("pb_user_accepted_newsletter")
        } catch (e: JSONException) {
            e.printStackTrace()
            false
        }

    }

    fun setActiveCountryForCountryId(activeCountry: Int) {
        val settings = settings
        // An index Utilities cannot map returns null and leaves settings unchanged and unsaved.
        val marketplace = Utilities.getCountryStringFromCountryIndex(activeCountry) ?: return
        try {
            settings.put("marketplace", marketplace)
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        saveSettings(settings)
    }

    /**
     * Looks up the merchant id for a country index rather than for the active marketplace; an
     * unknown index or a missing entry gives null.
     */
    fun getMerchantIdForCountryId(country: Int): String? {
        val marketplace = Utilities.getCountryStringFromCountryIndex(country) ?: return null
        var merchantId: String? = null
        val settings = settings
        try {
            val merchantIdsJSONObj = settings.getJSONObject("merchantIds")
            merchantId = merchantIdsJSONObj.getString(marketplace)
        } catch (e: JSONException) {
            return null
        }

        return merchantId
    }

    /**
     * Fetches the Stripe customer and updates local state before calling completion. An active
     * customer sets the active flag. Otherwise the flag is cleared and any unconsumed scans are
     * credited. Completion gets the customer in both cases, (null, null) for an empty reply, and
     * (null, exception) when the call fails.
     */
    fun retrieveCustomerInfo(gson: Gson, completion: (customer: Customer?, parseException: ParseException?) -> Unit) {
        ParseCloud.callFunctionInBackground("getCustomerInfo", HashMap<String, Any>(), FunctionCallback<Any> { customerJsonResponseObject, parseException ->
            if (parseException == null) { //Success
                if (customerJsonResponseObject != null) {
                    // The cloud reply is either a JSON string or an already decoded map; a map is
                    // turned back into JSON so both go through the same Gson parse.
                    val jsonStr: String = if (customerJsonResponseObject is String) {
                        customerJsonResponseObject
                    } else {
                        gson.toJson(customerJsonResponseObject as Map<*, *>) //map has been deserialized as a map
                    }
                    // Trimming every char up to space strips surrounding whitespace and control
                    // characters, and the lenient reader then accepts JSON that strict parsing
                    // would reject.
                    val cleanedUpString = jsonStr.trim { it <= ' ' }
                    val customerJsonReader = JsonReader(StringReader(cleanedUpString))
                    customerJsonReader.isLenient = true
                    val customer = gson.fromJson<Customer>(customerJsonReader, Customer::class.java)

                    if (customer.isCustomer && customer.isActive) {
                        setIsActive(true)
                        completion(customer, null)
                    } else { //Not an active customer
                        setIsActive(false)
                        var unconsumedScans = 0
                        try {
                            unconsumedScans = customer.unconsumedScans
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Crediting example: 3 local scans plus 5 unconsumed gives 8, stored
                        // locally and mirrored to settings.
                        if (unconsumedScans > 0) {
                            var totalNewScans = scansRemaining + unconsumedScans
                            scansRemaining = totalNewScans
                            saveUserRemainingScansToParse(totalNewScans)
                            // Takes the credited amount off the user's "unconsumedScans" field
                            // with a floor of 0, so a field of 2 minus 5 stores 0.
                            totalNewScans = Math.max(0, getInt("unconsumedScans") - unconsumedScans)
                            put("unconsumedScans", totalNewScans)
                            saveInBackground()
                        }
                        completion(customer, null)
                    }
                } else {
                    completion(null, null)
                }
            } else {
                completion(null, parseException)
            }
        })
    }

    /**
     * Parses the same reply as the completion version but changes no local state. The customer
     * goes to the callback with saveCustomerToMemory passed through unchanged, and with a null
     * callback the result is dropped.
     */
    fun retrieveCustomerInfo(gson: Gson, saveCustomerToMemory: Boolean, callback: CustomerInfoCallback?) {
        ParseCloud.callFunctionInBackground("getCustomerInfo", HashMap<String, Any>(), FunctionCallback<Any> { customerJsonResponseObject, parseException ->
            if (parseException == null) { //Success
                if (customerJsonResponseObject != null) {
                    val jsonStr: String = if (customerJsonResponseObject is String) {
                        customerJsonResponseObject as String
                    } else {
                        gson.toJson(customerJsonResponseObject as Map<*, *>) //map has been deserialized as a map
                    }
                    val cleanedUpString = jsonStr.trim { it <= ' ' }
                    val customerJsonReader = JsonReader(StringReader(cleanedUpString))
                    customerJsonReader.isLenient = true
                    val customer = gson.fromJson<Customer>(customerJsonReader, Customer::class.java)
                    if (callback == null) {
                        return@FunctionCallback
                    }
                    callback.onCustomerInfoDone(customer, saveCustomerToMemory)
                } else {
                    if (callback == null) {
                        return@FunctionCallback
                    }
                    callback.onCustomerInfoError(null)
                }
            } else {
                if (callback == null) {
                    return@FunctionCallback
                }
                callback.onCustomerInfoError(parseException)
            }
        })
    }

    /**
     * Only "pb" and "npm" are sent as a plan; any other value is left out and the call goes
     * without one. A coupon is sent only when non-empty.
     */
    fun subscribeNewUser(gson: Gson, tokenId: String, plan: String?, coupon: String?, callback: SubscribeNewCustomerCallback?) {
        val params = HashMap<String, String>()
        params["tokenId"] = tokenId
        if (plan != null) {
            if (plan == "pb" || plan == "npm") {
                params["plan"] = plan
            }
        }
        if (coupon != null && !TextUtils.isEmpty(coupon)) {
            params["coupon"] = coupon
        }
        ParseCloud.callFunctionInBackground("subscribeNewCustomer", params, FunctionCallback<Any> { customerJsonResponseObject, parseException ->
            if (parseException == null) {
                if (customerJsonResponseObject != null) {
                    val jsonStr = if (customerJsonResponseObject is String) {
                        customerJsonResponseObject as String
                    } else {
                        gson.toJson(customerJsonResponseObject as Map<*, *>) //map has been deserialized as a map
                    }

                    // Unlike the customer-info calls, this parse is strict and untrimmed, straight
                    // from the string.
                    val customer = gson.fromJson(jsonStr, Customer::class.java)
                    if (callback == null) {
                        return@FunctionCallback
                    }
                    callback.onSubscribeNewCustomerDone(customer)
                } else {
                    if (callback == null) {
                        return@FunctionCallback
                    }
                    callback.onSubscribeNewCustomerError(null)
                }
            } else {
                if (callback == null) {
                    return@FunctionCallback
                }
                callback.onSubscribeNewCustomerError(parseException)
            }
        })
    }

    /**
     * Sends only the token id; the reply is parsed into a Customer the same way as for a new
     * subscription.
     */
    fun updateCustomer(gson: Gson, tokenId: String, callback: UpdateCustomerCallback?) {
        val params = HashMap<String, String>()
        params["tokenId"] = tokenId
        ParseCloud.callFunctionInBackground("updateCustomer", params, FunctionCallback<Any> { customerJsonResponseObject, parseException ->
            if (parseException == null) {
                if (customerJsonResponseObject != null) {
                    val jsonStr = if (customerJsonResponseObject is String) {
                        customerJsonResponseObject as String
                    } else {
                        gson.toJson(customerJsonResponseObject as Map<*, *>) //map has been deserialized as a map
                    }
                    val customer = gson.fromJson(jsonStr, Customer::class.java)
                    if (callback == null) {
                        return@FunctionCallback
                    }
                    callback.onUpdateCustomerDone(customer)
                } else {
                    if (callback == null) {
                        return@FunctionCallback
                    }
                    callback.onUpdateCustomerError(null)
                }
            } else {
                if (callback == null) {
                    return@FunctionCallback
                }
                callback.onUpdateCustomerError(parseException)
            }
        })
    }

    /**
     * The "subscribed" flag is always sent. A plan is added only when subscribing and only when it
     * is "pb" or "npm", so unsubscribing never carries one.
     */
    fun subscribeUnSubscribeExistingUser(gson: Gson, subscribe: Boolean, saveCustomerToMemory: Boolean, plan: String?, callback: SubscribeUnSubscribeCustomerCallback?) {
        val params = HashMap<String, Any>()
        params["subscribed"] = subscribe
        if (subscribe && plan != null) {
            if (plan == "pb" || plan == "npm") {
                params["plan"] = plan
            }
        }

        ParseCloud.callFunctionInBackground("setSubscription", params, FunctionCallback<Any> { customerJsonResponseObject, parseException ->
            if (parseException == null) {
                if (customerJsonResponseObject != null) {
                    val jsonStr = if (customerJsonResponseObject is String) {
                        customerJsonResponseObject as String
                    } else {
                        gson.toJson(customerJsonResponseObject as Map<*, *>) //map has been deserialized as a map
                    }
                    val customer = gson.fromJson(jsonStr, Customer::class.java)
                    Log.v("Plans_related", "Customer: $customer")
                    if (callback == null) {
                        return@FunctionCallback
                    }
                    // subscribe and saveCustomerToMemory are echoed back so the callback can tell
                    // which action finished.
                    callback.onSubscribeUnSubscribeDone(customer, subscribe, saveCustomerToMemory)
                } else {
                    if (callback == null) {
                        return@FunctionCallback
                    }
                    callback.onSubscribeUnSubscribeError(null)
                }
            } else {
                if (callback == null) {
                    return@FunctionCallback
                }
                callback.onSubscribeUnSubscribeError(parseException)
            }
        })
    }

    /**
     * Same parse and local updates as the completion form of retrieveCustomerInfo, reported as
     * flags instead. An inactive customer still counts as success=true, with the real isCustomer
     * and isActive values. It does not record the refresh time read by needsSubscriptionCheck.
     */
    fun refreshSubscriptionInfo(gson: Gson, callback: SubscriptionInfoCallback) {
        ParseCloud.callFunctionInBackground("getCustomerInfo", HashMap<String, Any>(), FunctionCallback<Any> { customerJsonResponseObject, parseException ->
            if (parseException == null) { //Success
                if (customerJsonResponseObject != null) {
                    val jsonStr: String = if (customerJsonResponseObject is String) {
                        customerJsonResponseObject as String
                    } else {
                        gson.toJson(customerJsonResponseObject as Map<*, *>) //map has been deserialized as a map
                    }
                    val cleanedUpString = jsonStr.trim { it <= ' ' }
                    val customerJsonReader = JsonReader(StringReader(cleanedUpString))
                    customerJsonReader.isLenient = true
                    val customer = gson.fromJson<Customer>(customerJsonReader, Customer::class.java)
                    if (customer.isCustomer && customer.isActive) {
                        setIsActive(true)
                        callback.done(true, customer.isCustomer, customer.isActive)
                    } else { //Not an active customer
                        setIsActive(false)
                        var unconsumedScans = 0
                        try {
                            unconsumedScans = customer.unconsumedScans
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (unconsumedScans > 0) {
                            val totalNewScans = scansRemaining + unconsumedScans
                            scansRemaining = totalNewScans
                            saveUserRemainingScansToParse(totalNewScans)
                            // Reduces the server-side unconsumed count by the amount just
                            // credited, floored at 0.
                            put("unconsumedScans", Math.max(0, getInt("unconsumedScans") - unconsumedScans))
                            saveInBackground()
                        }
                        callback.done(true, customer.isCustomer, customer.isActive)
                    }
                } else {
                    callback.done(false, false, false)
                }
            } else {
                callback.done(false, false, false)
            }
        })
    }

    fun applyLegacySettings(context: Context) {
        // Any stored merchant id means the carry-over already happened or is not needed, so it
        // runs at most until one exists.
        if (hasRegisteredWithMWS()) return

        // Carry over a seller id kept in the default shared preferences
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val legacySellerId = sharedPrefs.getString("userSellerId", null)
        if (legacySellerId == null) return

        val legacyLocale = App.prefs?.getLocaleSharedPreferences()
        // A stored -1 stops the carry-over; a null from App.prefs falls through and uses index 1.
        if (legacyLocale == null || legacyLocale != -1) {
            val countryForLegacyLocale = Utilities.getCountryStringFromCountryIndex(legacyLocale ?: 1)
            val locale = Utilities.getLocaleForCountryString(countryForLegacyLocale)
            // Goes from country index to country string to locale, because setMerchantId takes a
            // locale. It also sets the active marketplace and saves settings.
            setMerchantId(legacySellerId, locale)
        }
    }

    /**
     * If this device's id is already in "deviceIDs", no server call is made and the callback gets
     * -1 with an empty price, as it does when the call fails. Otherwise the callback only fires on
     * a parseable response.
     */
    fun registerDeviceID(context: Context, contentResolver: ContentResolver, gson: Gson, freeScansCallback: FreeScansCallback) {
        val deviceID = generateUniqueId(context)

        // Reads the user's "deviceIDs" field and starts from an empty list when it is absent or
        // null.
        var deviceIDs: ArrayList<String>? = ArrayList()
        if (get("deviceIDs") != null) {
            deviceIDs = get("deviceIDs") as ArrayList<String>?
        }
        deviceIDs = deviceIDs ?: ArrayList()

        val numDeviceIDs = deviceIDs.size
        // A device already in the list ends here without contacting the server.
        for (i in 0 until numDeviceIDs) {
            if (deviceIDs[i] == deviceID) {
                freeScansCallback.done(-1, "")
                return
            }
        }

        val params = HashMap<String, String>()
        params["deviceID"] = deviceID
        // The user is refetched on every reply, before the reply is checked, so local fields such
        // as "deviceIDs" follow the server copy.
        ParseCloud.callFunctionInBackground("registerDeviceID", params, FunctionCallback<Any> { o, e ->
            fetchInBackground<PBUser>()
            // A failed call grants no free scans; the caller (the login's routing) carries on.
            if (e != null || o == null) {
                freeScansCallback.done(-1, "")
                return@FunctionCallback
            }
            // A String reply is parsed with Gson; a Map reply is read key by key; a reply of any
            // other type never reaches the callback.
            if (o != null) {
                if (o is String) {
                    var registerDeviceIdResponse: RegisterDeviceIdResponse? = null
                    try {
                        registerDeviceIdResponse = gson.fromJson(o, RegisterDeviceIdResponse::class.java)
                    } catch (ex: JsonSyntaxException) {
                        ex.printStackTrace()
                    }

                    // A String that fails to parse leaves the response null, and the callback is
                    // not called.
                    if (e == null && registerDeviceIdResponse != null) {
                        val freeScans = registerDeviceIdResponse.freeScans
                        val scansPerMonth = registerDeviceIdResponse.scansPerMonth
                        val price = registerDeviceIdResponse.price.toString()
                        val responseObject = RegisterDeviceIdResponseObject()
                        responseObject.freeScans = freeScans
                        responseObject.price = price
                        responseObject.scansPerMonth = scansPerMonth

                        // Caches the free scans, price and scans per month as JSON in preferences
                        // before notifying the caller.
                        App.prefs?.setRegisterDeviceIdResponseSharedPreferences(Gson().toJson(responseObject))
                        freeScansCallback.done(freeScans, price)
                    }

                } else if (o is Map<*, *>) {
                    val mapped = o as Map<String, Any>
                    if (e == null) {
                        // Missing keys default to 0 scans and an empty price; a null price also
                        // becomes empty through orEmpty below.
                        val freeScans = if (mapped.containsKey("freeScans")) mapped["freeScans"] as Int else 0
                        val scansPerMonth = if (mapped.containsKey("scansPerMonth")) mapped["scansPerMonth"] as Int else 0
                        val price = if (mapped.containsKey("price")) mapped["price"] as String? else ""

                        val responseObject = RegisterDeviceIdResponseObject()
                        responseObject.freeScans = freeScans
                        responseObject.price = price.orEmpty()
                        responseObject.scansPerMonth = scansPerMonth

                        App.prefs?.setRegisterDeviceIdResponseSharedPreferences(Gson().toJson(responseObject))
                        freeScansCallback.done(freeScans, price.orEmpty())
                    }
                }
            }
        })
    }

    /**
     * Any reply is turned into text with toString and parsed into Plans. With a null reply the
     * callback is not called, and the exception is not passed on.
     */
    fun getPlans(callback: ParsePlansDoneCallback?) {
        ParseCloud.callFunctionInBackground("getPlans", HashMap<String, String>(), FunctionCallback<Any> { response, parseException ->
            if (response != null) {
                val gson = Gson()
                val json = response.toString()
                val plans = gson.fromJson(json, Plans::class.java)
                callback?.onParsePlansRetrieved(plans)
            }
        })
    }

    companion object {

        fun getCurrentUser(): PBUser? {
            // Returns null when no user is logged in; the cast relies on Parse building "_User"
            // objects as PBUser.
            return ParseUser.getCurrentUser() as PBUser?
        }
    }
}
