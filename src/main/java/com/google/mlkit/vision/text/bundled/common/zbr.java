/*
 * Wraps a zbpl of RemoteException, built by zbb from an exception or by zbc without one; zbd
 * returns the negation of zba().zbc().
 */
package com.google.mlkit.vision.text.bundled.common;

import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbpl;

abstract class zbr {

  public static zbr zbb(RemoteException ex) {
    return new zbb(zbpl.zbe(ex));
  }

  public static zbr zbc() {
    return new zbb(zbpl.zbd());
  }

  public abstract zbpl<RemoteException> zba();

  public final boolean zbd() {
    return !zba().zbc();
  }
}
