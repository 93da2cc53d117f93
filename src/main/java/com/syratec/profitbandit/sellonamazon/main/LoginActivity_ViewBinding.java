/*
 * Connects LoginActivity to its inflated layout. The constructor looks up the three views the
 * activity uses and writes them into its fields. It also attaches click handlers on three more
 * views that call the activity's sign-up, login and forgot-password methods, keeping those views
 * so unbind can detach them. unbind reverses all of this exactly once.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View view7f09012f;

  public View view7f090183;

  public View view7f090124;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw as soon as an id is missing or has another type, naming the
    // field or method in the message, so a broken layout fails at bind time rather than later with
    // a null.
    target.mtfEmail = Utils.findRequiredViewAsType(source, R.id.mtfEmail, "field 'mtfEmail'", EditText.class);
    target.mtfPassword = Utils.findRequiredViewAsType(source, R.id.mtfPassword, "field 'mtfPassword'", EditText.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'versionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goToSignUpTextView, "method 'onGoToSignUpClicked'");
    view7f09012f = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two sign-ups or two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToSignUpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "method 'onLoginClicked'");
    view7f090183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPasswordTextView, "method 'onForgotPasswordClicked'");
    view7f090124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtfEmail = null;
    target.mtfPassword = null;
    target.versionTextView = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold a reference to the activity.
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
    view7f090183.setOnClickListener(null);
    view7f090183 = null;
    view7f090124.setOnClickListener(null);
    view7f090124 = null;
  }
}
