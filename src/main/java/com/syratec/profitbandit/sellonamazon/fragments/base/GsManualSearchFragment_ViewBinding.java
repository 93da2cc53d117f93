/*
 * Binds the fragment's WebView from the layout when constructed and clears it in unbind, which may
 * run only once.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class GsManualSearchFragment_ViewBinding implements Unbinder {
  public GsManualSearchFragment target;

  @UiThread
  public GsManualSearchFragment_ViewBinding(final GsManualSearchFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a WebView; the quoted text names the
    // field in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_manualsearch, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GsManualSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
