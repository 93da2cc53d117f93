/*
 * Supplies activity-level objects to a Dagger 1 object graph that is added onto the graph built
 * from ApplicationScopeModule. An instance wraps either a BaseInjectorActivity or a
 * PreferenceActivity, depending on which constructor was used. provideActivityContext exposes
 * whichever one was given as the Context, and provideActionBarInstance then builds an
 * ActionBarInstance from that Context. The incomplete and library flags let dependencies come from
 * the parent graph and let provider methods go unused without errors.
 */
package com.syratec.profitbandit.sellonamazon.base.modules;

import android.content.Context;
import android.preference.PreferenceActivity;
import android.webkit.WebViewFragment;

import com.syratec.profitbandit.sellonamazon.fragments.BaseFragment;
import com.syratec.profitbandit.sellonamazon.fragments.BaseGsFragment;
import com.syratec.profitbandit.sellonamazon.fragments.BasePbFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsManualSearchFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsOffersOrChartFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsProductFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsProductListFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.ProOffersOrChartFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.ProductsListFragment;
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.AddToBuyListDialogFragment;
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.BaseDialogFragment;
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.EditBuyListItemDialogFragment;
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.MenuDialogFragment;
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.PrivacyPolicyDialogFragment;
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.ProfitDetailsDialogFragment;
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.RestrictionsDialogFragment;
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.SimpleTextDialogFragment;
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.greatScout.GsFullScreenKeepaGraphDialogFragment;
import com.syratec.profitbandit.sellonamazon.main.AccessibleActivity;
import com.syratec.profitbandit.sellonamazon.main.BaseActivity;
import com.syratec.profitbandit.sellonamazon.main.BaseGsActivity;
import com.syratec.profitbandit.sellonamazon.main.BaseInjectorActivity;
import com.syratec.profitbandit.sellonamazon.main.BasePbActivity;
import com.syratec.profitbandit.sellonamazon.main.BaseWriteExternalStorageRelatedActivity;
import com.syratec.profitbandit.sellonamazon.main.BuyListActivity;
import com.syratec.profitbandit.sellonamazon.main.EnlargeImageActivity;
import com.syratec.profitbandit.sellonamazon.main.GreatScoutActivity;
import com.syratec.profitbandit.sellonamazon.main.HistoryActivity;
import com.syratec.profitbandit.sellonamazon.main.LoginActivity;
import com.syratec.profitbandit.sellonamazon.main.MWSSetupActivity;
import com.syratec.profitbandit.sellonamazon.main.NonProHistoryActivity;
import com.syratec.profitbandit.sellonamazon.main.PluginsActivity;
import com.syratec.profitbandit.sellonamazon.main.ProNonProChooserActivity;
import com.syratec.profitbandit.sellonamazon.main.ProfitBandit;
import com.syratec.profitbandit.sellonamazon.main.SettingsActivity;
import com.syratec.profitbandit.sellonamazon.main.SignUpActivity;
import com.syratec.profitbandit.sellonamazon.main.UpsellActivity;
import com.syratec.profitbandit.sellonamazon.main.WebViewActivityKt;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * A class can be injected through this graph only if it appears in injects. WebViewFragment
 * appears twice: once as the platform android.webkit class, and once, fully qualified, as the
 * app's own fragments.base class.
 */
@dagger.Module(
		addsTo = ApplicationScopeModule.class,
		complete = false,
		injects = {BaseInjectorActivity.class, BasePbActivity.class, BaseGsActivity.class,
                BaseWriteExternalStorageRelatedActivity.class, BaseDialogFragment.class,
                ProfitBandit.class, AccessibleActivity.class, SignUpActivity.class,
                ProNonProChooserActivity.class, LoginActivity.class, MWSSetupActivity.class,
                EnlargeImageActivity.class, PluginsActivity.class, BuyListActivity.class,
                HistoryActivity.class, WebViewActivityKt.class, SettingsActivity.class,
                BaseFragment.class, BasePbFragment.class, BaseGsFragment.class,
                WebViewFragment.class, AddToBuyListDialogFragment.class, EditBuyListItemDialogFragment.class,
                ProfitDetailsDialogFragment.class, MenuDialogFragment.class, ProductsListFragment.class,
                RestrictionsDialogFragment.class, GreatScoutActivity.class, GsProductFragment.class,
                GsProductListFragment.class, GsOffersOrChartFragment.class, com.syratec.profitbandit.sellonamazon.fragments.base.WebViewFragment.class,
                GsManualSearchFragment.class, GsSettingsFragment.class, GsFullScreenKeepaGraphDialogFragment.class,
                SimpleTextDialogFragment.class, PrivacyPolicyDialogFragment.class, ProOffersOrChartFragment.class,
                BaseActivity.class, UpsellActivity.class, NonProHistoryActivity.class},
		library = true
)
public class ActivityScopeModule {

	// Set only by the PreferenceActivity constructor; otherwise null.
	public PreferenceActivity preferenceActivity;
	// Set only by the BaseInjectorActivity constructor, and takes precedence over
	// preferenceActivity in provideActivityContext.
	public BaseInjectorActivity activity;

	// Used by activities that extend BaseInjectorActivity; preferenceActivity stays null in this
	// case.
	public ActivityScopeModule(BaseInjectorActivity activity) {
		this.activity = activity;
	}

	/**
	 * constructor for usage of the module in a PreferenceActivity
	 */
	public ActivityScopeModule(PreferenceActivity preferenceActivity) {
		// activity stays null here, so provideActivityContext falls through to this field.
		this.preferenceActivity = preferenceActivity;
	}

	// As a singleton this runs once per graph. Changing the public fields afterwards does not
	// change the Context already handed out.
	@Provides
	@Singleton
	public Context provideActivityContext() {
		// Example: a module built with a PreferenceActivity has activity == null, so this returns
		// preferenceActivity. If the constructor was given null, both fields are null and the
		// result is null.
		return (activity != null) ? activity : preferenceActivity;
	}

	// Receives the Context from provideActivityContext through the graph rather than reading the
	// fields directly.
	@Provides
	@Singleton
	public ActionBarInstance provideActionBarInstance(Context context) {
		// Creates a new instance on each call, but @Singleton means the graph calls this once and
		// gives every injection point in that graph the same ActionBarInstance.
		return new ActionBarInstance(context);
	}

}
