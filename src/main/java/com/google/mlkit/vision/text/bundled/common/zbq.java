/*
 * Holds a zbsa, a zbr and a flag behind abstract accessors; zbd builds one with the given zbr, an
 * empty-text zbsa and false.
 */
package com.google.mlkit.vision.text.bundled.common;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbqd;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbsa;

abstract class zbq {

  public static zbq zbd(zbr errorResult) {
    return new zba(errorResult,
        new zbsa("", zbqd.zbi()), false);
  }

  public abstract zbsa zba();

  public abstract zbr zbb();

  public abstract boolean zbc();
}
