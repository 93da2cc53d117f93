/*
 * Persists the app's settings and session state in a single private SharedPreferences file, one
 * key per value, through paired setter and getter methods. Every setter opens an editor, writes
 * one key and calls apply(), so later reads see the new value at once while the disk write happens
 * in the background. Primitive setters turn a null argument into the same default their getter
 * uses, so null and never-set read back alike. String setters other than the condition one pass
 * null through, which removes the key. A key must keep one type, because reading it with a getter
 * of another type throws ClassCastException.
 */
package com.syratec.profitbandit.sellonamazon.sharedPreferences

import android.content.Context
import android.content.SharedPreferences

class Prefs(context: Context)
{
    /**
     * Changing this name points every instance at a different, initially empty file, so all
     * previously saved values would stop being read.
     */
    val PREFS_FILENAME = "com.ProfitBandit.shared_preferences"

    /**
     * getSharedPreferences returns the same cached object for a given name within a process, so
     * separate Prefs instances see each other's writes immediately.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)

    /**
     * Stored as one opaque string; passing null removes the key, after which the getter below
     * returns null.
     */
    fun setAmazonCookiesSharedPreferences(value: String?) = prefs.edit().putString("com.ProfitBandit.shared_preferences_amazon_cookies_key", value).apply()

    fun getAmazonCookiesSharedPreferences() = prefs.getString("com.ProfitBandit.shared_preferences_amazon_cookies_key", null)

    /**
     * A null argument is written as false, so clearing this flag stores an explicit false rather
     * than removing the key.
     */
    fun setUserLoggedInToAmazonSharedPreferences(value: Boolean?) = prefs.edit().putBoolean("com.ProfitBandit.shared_preferences_user_is_loged_in_to_amazon_key", value ?: false).apply()

    fun setRestrictedItemsCookiesSharedPreferences(value: String?) = prefs.edit().putString("com.ProfitBandit.shared_preferences_restricted_cookies_key", value).apply()

    fun getRestrictedItemsCookiesSharedPreferences() = prefs.getString("com.ProfitBandit.shared_preferences_restricted_cookies_key", null)

    fun setBluetoothKeyboardConnectedSharedPreferences(value: Boolean?) = prefs.edit().putBoolean("com.ProfitBandit.shared_preferences_bluetooth_connected_key", value ?: false).apply()

    /**
     * Declared Boolean? but getBoolean always returns a non-null value, so callers get false both
     * when the key was never written and when false was saved.
     */
    fun getBluetoothKeyboardConnectedSharedPreferences(): Boolean? = prefs.getBoolean("com.ProfitBandit.shared_preferences_bluetooth_connected_key", false)

    /**
     * The changed and set-value alert flags are independent keys; each defaults to false, so both
     * read false until their own setter runs.
     */
    fun setUserChangedMultipleItemsAlertStateSharedPreferences(value: Boolean?) = prefs.edit().putBoolean("com.ProfitBandit.shared_preferences_user_changed_multiple_items_found_alert_state_key", value ?: false).apply()

    fun getUserChangedMultipleItemsAlertStateSharedPreferences(): Boolean? = prefs.getBoolean("com.ProfitBandit.shared_preferences_user_changed_multiple_items_found_alert_state_key", false)

    fun setUserSetValueForMultipleItemsAlertStateSharedPreferences(value: Boolean?) = prefs.edit().putBoolean("com.ProfitBandit.shared_preferences_user_set_value_for_multiple_items_found_alert_state_key", value ?: false).apply()

    fun getUserSetValueForMultipleItemsAlertStateSharedPreferences(): Boolean? = prefs.getBoolean("com.ProfitBandit.shared_preferences_user_set_value_for_multiple_items_found_alert_state_key", false)

    fun setComesFromHistorySharedPreferences(value: Boolean?) = prefs.edit().putBoolean("com.ProfitBandit.shared_preferences_comes_from_history_key", value ?: false).apply()

    fun getComesFromHistorySharedPreferences(): Boolean? = prefs.getBoolean("com.ProfitBandit.shared_preferences_comes_from_history_key", false)

    /**
     * Null is stored as -1, which is also the read default; a fresh install and a call with null
     * both make the getter return -1, so callers cannot tell them apart.
     */
    fun setAppVersionCodeSharedPreferences(value: Int?) = prefs.edit().putInt("com.ProfitBandit.shared_preferences_app_version_code_key", value ?: -1).apply()

    fun getAppVersionCodeSharedPreferences(): Int? = prefs.getInt("com.ProfitBandit.shared_preferences_app_version_code_key", -1)

    fun setAppWasUpdatedSharedPreferences(value: Boolean?) = prefs.edit().putBoolean("com.ProfitBandit.shared_preferences_app_was_updated_key", value ?: false).apply()

    fun getAppWasUpdatedSharedPreferences(): Boolean? = prefs.getBoolean("com.ProfitBandit.shared_preferences_app_was_updated_key", false)

    fun setRevCatEmailAndUserIdSetSharedPreferences(value: Boolean?) = prefs.edit().putBoolean("com.ProfitBandit.shared_preferences_rev_cat_email_and_user_id_set_key", value ?: false).apply()

    fun getRevCatEmailAndUserIdSetSharedPreferences(): Boolean? = prefs.getBoolean("com.ProfitBandit.shared_preferences_rev_cat_email_and_user_id_set_key", false)

    /**
     * Null stores 1, matching the getter's default, so an unset locale and a cleared one both read
     * as 1.
     */
    fun setLocaleSharedPreferences(value: Int?) = prefs.edit().putInt("com.ProfitBandit.shared_preferences_locale_key", value ?: 1).apply()

    fun getLocaleSharedPreferences(): Int? = prefs.getInt("com.ProfitBandit.shared_preferences_locale_key", 1)

    fun setUserActiveSharedPreferences(value: Boolean?) = prefs.edit().putBoolean("com.ProfitBandit.shared_preferences_user_active_key", value ?: false).apply()

    fun getUserActiveSharedPreferences(): Boolean? = prefs.getBoolean("com.ProfitBandit.shared_preferences_user_active_key", false)

    /**
     * The elvis default 0 is typed as Long because the left side is Long?, so putLong receives 0L;
     * the getter also yields 0 when nothing was stored.
     */
    fun setLastSubscriptionRefreshSharedPreferences(value: Long?) = prefs.edit().putLong("com.ProfitBandit.shared_preferences_last_subscription_refresh_key", value ?: 0).apply()

    fun getLastSubscriptionRefreshSharedPreferences(): Long? = prefs.getLong("com.ProfitBandit.shared_preferences_last_subscription_refresh_key", 0)

    /**
     * Null becomes 0, so a cleared count and a fresh install both report zero scans remaining.
     */
    fun setScansRemainingSharedPreferences(value: Int?) = prefs.edit().putInt("com.ProfitBandit.shared_preferences_scans_remaining_key", value ?: 0).apply()

    fun getScansRemainingSharedPreferences(): Int? = prefs.getInt("com.ProfitBandit.shared_preferences_scans_remaining_key", 0)

    fun setFreeScansPopupWasDisplayedSharedPreferences(value: Boolean?) = prefs.edit().putBoolean("com.ProfitBandit.shared_preferences_free_scans_popup_was_displayed_key", value ?: false).apply()

    fun getFreeScansPopupWasDisplayedSharedPreferences(): Boolean? = prefs.getBoolean("com.ProfitBandit.shared_preferences_free_scans_popup_was_displayed_key", false)

    fun setRegisterDeviceIdResponseSharedPreferences(value: String?) = prefs.edit().putString("com.ProfitBandit.shared_preferences_register_device_id_response_key", value).apply()

    fun getRegisterDeviceIdResponseSharedPreferences() = prefs.getString("com.ProfitBandit.shared_preferences_register_device_id_response_key", null)

    fun setBuyListQuantitySharedPreferences(value: Int?) = prefs.edit().putInt("com.ProfitBandit.shared_preferences_buy_list_quantity_key", value ?: 0).apply()

    fun getBuyListQuantitySharedPreferences(): Int? = prefs.getInt("com.ProfitBandit.shared_preferences_buy_list_quantity_key", 0)

    /**
     * Null removes the currency key instead of storing a default.
     */
    fun setCurrencySharedPreferences(value: String?) = prefs.edit().putString("com.ProfitBandit.shared_preferences_currency_key", value).apply()

    /**
     * Prices are stored as Float, which keeps about seven significant digits, so 123456.789 is
     * printed as 123456.79 after reading back; null is stored as 0F.
     */
    fun setSellPriceSharedPreferences(value: Float?) = prefs.edit().putFloat("com.ProfitBandit.shared_preferences_sell_price_key", value ?: 0F).apply()

    fun getSellPriceSharedPreferences(): Float? = prefs.getFloat("com.ProfitBandit.shared_preferences_sell_price_key", 0F)

    fun setBuyCostSharedPreferences(value: Float?) = prefs.edit().putFloat("com.ProfitBandit.shared_preferences_buy_cost_key", value ?: 0F).apply()

    fun getBuyCostSharedPreferences(): Float? = prefs.getFloat("com.ProfitBandit.shared_preferences_buy_cost_key", 0F)

    /**
     * The non-pro prices use separate keys from the ones above, so both sell price and buy cost
     * pairs are kept side by side and never overwrite each other.
     */
    fun setNonProSellPriceSharedPreferences(value: Float?) = prefs.edit().putFloat("com.ProfitBandit.shared_preferences_gs_sell_price_key", value ?: 0F).apply()

    fun getNonProSellPriceSharedPreferences(): Float? = prefs.getFloat("com.ProfitBandit.shared_preferences_gs_sell_price_key", 0F)

    fun setNonProBuyCostSharedPreferences(value: Float?) = prefs.edit().putFloat("com.ProfitBandit.shared_preferences_gs_buy_cost_key", value ?: 0F).apply()

    fun getNonProBuyCostSharedPreferences(): Float? = prefs.getFloat("com.ProfitBandit.shared_preferences_gs_buy_cost_key", 0F)

    fun setCurrencyCodeSharedPreferences(value: String?) = prefs.edit().putString("com.ProfitBandit.shared_preferences_currency_code_key", value).apply()

    fun getCurrencyCodeSharedPreferences() = prefs.getString("com.ProfitBandit.shared_preferences_currency_code_key", null)

    /**
     * Unlike the other String setters, null is replaced with "New", so this key is never removed
     * and the getter returns "New" both before any write and after a null write.
     */
    fun setConditionSharedPreferences(value: String?) = prefs.edit().putString("com.ProfitBandit.shared_preferences_condition_key", value ?: "New").apply()

    fun getConditionSharedPreferences() = prefs.getString("com.ProfitBandit.shared_preferences_condition_key", "New")

    fun setPartialRestrictionsDisplayedSharedPreferences(value: Boolean?) = prefs.edit().putBoolean("com.ProfitBandit.shared_preferences_partial_restrictions_displayed_key", value ?: false).apply()

    fun getPartialRestrictionsDisplayedSharedPreferences(): Boolean? = prefs.getBoolean("com.ProfitBandit.shared_preferences_partial_restrictions_displayed_key", false)

    /**
     * Country and currency strings for the non-pro path use their own keys; null removes them and
     * the getters then return null.
     */
    fun setNonProCountrySharedPreferences(value: String?) = prefs.edit().putString("com.ProfitBandit.shared_preferences_gs_country_key", value).apply()

    fun getNonProCountrySharedPreferences() = prefs.getString("com.ProfitBandit.shared_preferences_gs_country_key", null)

    fun setNonProCurrencySharedPreferences(value: String?) = prefs.edit().putString("com.ProfitBandit.shared_preferences_gs_currency_key", value).apply()

    fun getNonProCurrencySharedPreferences() = prefs.getString("com.ProfitBandit.shared_preferences_gs_currency_key", null)

    fun setSearchQueryBarcodeSharedPreferences(value: String?) = prefs.edit().putString("com.ProfitBandit.shared_preferences_search_query_barcode_key", value).apply()

    fun getSearchQueryBarcodeSharedPreferences() = prefs.getString("com.ProfitBandit.shared_preferences_search_query_barcode_key", null)

    /**
     * Stored as an Int with null written as 0, which is also what the getter returns when the key
     * is unset.
     */
    fun setSellPriceBuyCostCurrentItemSharedPreferences(value: Int?) = prefs.edit().putInt("com.ProfitBandit.shared_preferences_sell_price_buy_cost_current_item_key", value ?: 0).apply()

    fun getSellPriceBuyCostCurrentItemSharedPreferences(): Int? = prefs.getInt("com.ProfitBandit.shared_preferences_sell_price_buy_cost_current_item_key", 0)

    fun setNonProPromptSharedPreferences(value: Boolean?) = prefs.edit().putBoolean("com.ProfitBandit.shared_preferences_non_pro_prompt_displayed_key", value ?: false).apply()

    fun getNonProPromptSharedPreferences(): Boolean? = prefs.getBoolean("com.ProfitBandit.shared_preferences_non_pro_prompt_displayed_key", false)

    /**
     * Each call replaces the whole stored string and nothing is appended, so callers must write
     * back the full serialized list every time.
     */
    fun setBuyListSharedPreferences(value: String?) = prefs.edit().putString("com.ProfitBandit.shared_preferences_buy_list_key", value).apply()

    fun getBuyListSharedPreferences() = prefs.getString("com.ProfitBandit.shared_preferences_buy_list_key", null)

    /**
     * Saving history works the same way as the buy list: the previous string is overwritten
     * entirely, and null erases it.
     */
    fun setHistorySharedPreferences(value: String?) = prefs.edit().putString("com.ProfitBandit.shared_preferences_history_key", value).apply()

    fun getHistorySharedPreferences() = prefs.getString("com.ProfitBandit.shared_preferences_history_key", null)

    /**
     * Null removes the key and the getter then returns null, so callers should treat null as no
     * marketplace token stored.
     */
    fun setMwsAuthTokenMarketplaceSharedPreferences(value: String?) = prefs.edit().putString("com.ProfitBandit.shared_preferences_mws_auth_token_marketplace_key", value).apply()

    fun getMwsAuthTokenMarketplaceSharedPreferences() = prefs.getString("com.ProfitBandit.shared_preferences_mws_auth_token_marketplace_key", null)

    /**
     * Holds one product string at a time; a later call overwrites the previous product and null
     * clears it.
     */
    fun setProductSharedPreferences(value: String?) = prefs.edit().putString("com.ProfitBandit.shared_preferences_product_key", value).apply()

    fun getProductSharedPreferences() = prefs.getString("com.ProfitBandit.shared_preferences_product_key", null)
}
