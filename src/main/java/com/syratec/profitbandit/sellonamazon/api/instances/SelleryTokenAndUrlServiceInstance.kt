/*
 * Requests a Sellery token and URL for an onboarding country code and passes the response or the
 * error's localized message to the listener on the main thread.
 */
package com.syratec.profitbandit.sellonamazon.api.instances

import com.syratec.profitbandit.sellonamazon.api.services.SelleryTokenAndUrlService
import com.syratec.profitbandit.sellonamazon.listeners.SelleryTokenAndUrlListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SelleryTokenAndUrlServiceInstance {

    var disposable: Disposable? = null

    fun launchGetSelleryTokenAndUrlService(onboardingCountryCode: String?, selleryTokenAndUrlListener: SelleryTokenAndUrlListener?){
        // A null code returns at once, without notifying the listener.
        if(onboardingCountryCode == null) return
        var countryCode: String = onboardingCountryCode
        // Only the exact value "com.au" is rewritten to "au"; any other code, such as "co.uk", is
        // passed unchanged.
        if(countryCode == "com.au") countryCode = "au"
        disposable = SelleryTokenAndUrlService.create().getMwsAuthToken(countryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    selleryTokenAndUrlListener?.onSelleryTokenAndUrlSuccess(it)
                },
                {
                    selleryTokenAndUrlListener?.onSelleryTokenAndUrlError(it?.localizedMessage)
                }
            )
    }

}
