/*
 * Obtains an MWS auth token for a marketplace and Amazon account from the Sellery service, with
 * GetAuthTokenServiceInstance as the fallback. On success the token is written to the current user
 * and to the marketplace preferences, and the callback gets true. A failed request, an
 * unsuccessful response or an empty token instead starts GetAuthTokenServiceInstance, with this
 * object as its listener. That service's result comes back through onMwsAuthTokenRequestDone and
 * is forwarded to the same callback.
 */
package com.syratec.profitbandit.sellonamazon.api.instances

import com.syratec.profitbandit.sellonamazon.api.services.MwsAuthTokenSelleryService
import com.syratec.profitbandit.sellonamazon.listeners.MwsAuthTokenCallback
import com.syratec.profitbandit.sellonamazon.listeners.MwsAuthTokenListener
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance
import com.syratec.profitbandit.sellonamazon.util.UserUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MwsAuthTokenSelleryServiceInstance(val getAuthTokenServiceInstance: GetAuthTokenServiceInstance) : MwsAuthTokenListener{

    var disposable: Disposable? = null
    var mwsAuthTokenMarketplacePrefsInstance: MwsAuthTokenMarketplacePrefsInstance? = null
    var mwsAuthTokenCallback: MwsAuthTokenCallback? = null


    fun launchGetMwsAuthTokenService(mpId: String?,
                                     amazonAccountId: String?,
                                     mwsAuthTokenMarketplacePrefsInstance: MwsAuthTokenMarketplacePrefsInstance,
                                     mwsAuthTokenCallback: MwsAuthTokenCallback?){
        // Both are stored before the null check, because the fallback path and
        // onMwsAuthTokenRequestDone read them later. With a null id the method returns without
        // calling the callback.
        this.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance
        this.mwsAuthTokenCallback = mwsAuthTokenCallback
        if(mpId == null || amazonAccountId == null) return
        disposable = MwsAuthTokenSelleryService.create().getMwsAuthToken(mpId, amazonAccountId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    var handled = false
                    // A token counts as handled only when the response reports success and the
                    // token is non-empty. Without a current user the preferences write is skipped,
                    // but the token is still treated as handled.
                    if(it != null && it.isSuccess){
                        val mwsAuth = it.mwsAuthToken
                        if(mwsAuth != null && mwsAuth.isNotEmpty()){
                            UserUtil.setMwsAuthTokenToPbUser(mwsAuth)
                            val user = PBUser.getCurrentUser()
                            if(user != null)
                                mwsAuthTokenMarketplacePrefsInstance.setMwsAuthTokenAndMarketplaceToPrefs(mwsAuth, UserUtil.getUserMerchantId(), user.activeCountryId)
                            handled = true
                        }
                    }
                    if(handled){
                        mwsAuthTokenCallback?.doOnMwsAuthTokenDone(true)
                    }else{
                        launchGetAuthTokenService()
                    }
                },
                {
                    launchGetAuthTokenService()
                }
            )
    }

    /**
     * Depends on launchGetMwsAuthTokenService having stored the preferences instance first,
     * because of the !!. With no current user nothing is launched and the callback is never
     * called.
     */
    fun launchGetAuthTokenService(){
        val user = PBUser.getCurrentUser()
        if(user != null)
            getAuthTokenServiceInstance.launchGetAuthTokenService(user.activeMerchantId, UserUtil.getCurrentUserCountryId(),
                mwsAuthTokenMarketplacePrefsInstance!!, this)
    }

    /**
     * Relays the fallback service's result to the callback that was stored at launch.
     */
    override fun onMwsAuthTokenRequestDone(success: Boolean) {
        mwsAuthTokenCallback?.doOnMwsAuthTokenDone(success)
    }
}
