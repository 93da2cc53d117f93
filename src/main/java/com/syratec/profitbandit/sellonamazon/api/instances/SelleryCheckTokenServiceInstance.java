/*
 * Starts an asynchronous token check and reports the result to a listener on the Android main
 * thread. The request runs on RxJava's io scheduler, and the public disposable field holds the
 * subscription so it can be cancelled. A null token starts nothing and leaves that field
 * unchanged.
 */
package com.syratec.profitbandit.sellonamazon.api.instances;

import com.syratec.profitbandit.sellonamazon.api.services.SelleryCheckTokenService;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryCheckTokenListener;
import com.syratec.profitbandit.sellonamazon.models.SelleryCheckTokenResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class SelleryCheckTokenServiceInstance {
   public Disposable disposable;

   public final void launchSelleryCheckTokenService(String adminToken, final SelleryCheckTokenListener listener) {
      if (adminToken != null) {
         // The error path passes the throwable's localized message, which can be null. A null
         // listener drops both outcomes.
         this.disposable = SelleryCheckTokenService.Companion.create().checkToken(adminToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((SelleryCheckTokenResponse response) -> {
            if (listener != null) {
               listener.onSelleryCheckTokenSuccess(response);
            }
         }, (Throwable throwable) -> {
            if (listener != null) {
               listener.onSelleryCheckTokenError(throwable.getLocalizedMessage());
            }
         });
      }

   }
}
