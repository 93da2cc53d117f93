/*
 * Returns the same empty message for every throwable passed, including null.
 */
package com.syratec.profitbandit.sellonamazon.api.instances;

public final class ListMatchingProductsServiceInstanceKt {
   public static final String getLoginErrorMessage(Throwable e) {
      return "";
   }
}
