/*
 * Registers the two provider methods of ActivityScopeModule with a Dagger 1 object graph under
 * string keys, wrapping each in a Binding. getBindings contributes one binding per key. The graph
 * then calls attach on each binding to resolve what it needs, getDependencies to learn those
 * needs, and get to produce values. The ActionBarInstance binding depends on the activity Context
 * binding through the same qualified key, so the Context provider feeds the ActionBarInstance
 * provider.
 */
package com.syratec.profitbandit.sellonamazon.base.modules;

import android.content.Context;

import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class ActivityScopeModule$$ModuleAdapter extends ModuleAdapter<ActivityScopeModule> {
  /**
   * Each entry is a members-injection key: the "members/" prefix followed by a fully qualified
   * class name, one for each class in the module's injects list. The graph uses these as the entry
   * points it accepts for injecting members.
   */
  public static final String[] INJECTS = { "members/com.syratec.profitbandit.sellonamazon.main.BaseInjectorActivity", "members/com.syratec.profitbandit.sellonamazon.main.BasePbActivity", "members/com.syratec.profitbandit.sellonamazon.main.BaseGsActivity", "members/com.syratec.profitbandit.sellonamazon.main.BaseWriteExternalStorageRelatedActivity", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.BaseDialogFragment", "members/com.syratec.profitbandit.sellonamazon.main.ProfitBandit", "members/com.syratec.profitbandit.sellonamazon.main.AccessibleActivity", "members/com.syratec.profitbandit.sellonamazon.main.SignUpActivity", "members/com.syratec.profitbandit.sellonamazon.main.ProNonProChooserActivity", "members/com.syratec.profitbandit.sellonamazon.main.LoginActivity", "members/com.syratec.profitbandit.sellonamazon.main.MWSSetupActivity", "members/com.syratec.profitbandit.sellonamazon.main.EnlargeImageActivity", "members/com.syratec.profitbandit.sellonamazon.main.PluginsActivity", "members/com.syratec.profitbandit.sellonamazon.main.BuyListActivity", "members/com.syratec.profitbandit.sellonamazon.main.HistoryActivity", "members/com.syratec.profitbandit.sellonamazon.main.WebViewActivityKt", "members/com.syratec.profitbandit.sellonamazon.main.SettingsActivity", "members/com.syratec.profitbandit.sellonamazon.fragments.BaseFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.BasePbFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.BaseGsFragment", "members/android.webkit.WebViewFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.AddToBuyListDialogFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.EditBuyListItemDialogFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.ProfitDetailsDialogFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.MenuDialogFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.base.ProductsListFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.RestrictionsDialogFragment", "members/com.syratec.profitbandit.sellonamazon.main.GreatScoutActivity", "members/com.syratec.profitbandit.sellonamazon.fragments.base.GsProductFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.base.GsProductListFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.base.GsOffersOrChartFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.base.WebViewFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.base.GsManualSearchFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.greatScout.GsFullScreenKeepaGraphDialogFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.SimpleTextDialogFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.PrivacyPolicyDialogFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.base.ProOffersOrChartFragment", "members/com.syratec.profitbandit.sellonamazon.main.BaseActivity", "members/com.syratec.profitbandit.sellonamazon.main.UpsellActivity", "members/com.syratec.profitbandit.sellonamazon.main.NonProHistoryActivity", };
  /**
   * Both arrays are empty, so no static fields are injected and no other modules are included.
   */
  public static final Class<?>[] STATIC_INJECTIONS = {  };
  public static final Class<?>[] INCLUDES = {  };

  public ActivityScopeModule$$ModuleAdapter() {
    // Arguments in order are the module class, the injectable keys, the static injections,
    // overrides=false, the includes, complete=false so that dependencies may be satisfied outside
    // this module, and library=true so that unused bindings are not reported.
    super(ActivityScopeModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ActivityScopeModule module) {
    // The Context key carries the ForActivity qualifier in its prefix. This string must match the
    // one requested in attach below exactly, or the ActionBarInstance binding cannot be linked to
    // it.
    map.contributeProvidesBinding("@com.syratec.profitbandit.sellonamazon.base.annotations.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance", new ProvideActionBarInstanceProvidesAdapter(module));
  }

  /**
   * Binding for the qualified activity Context. It has no dependencies of its own, so it needs no
   * attach or getDependencies override.
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> {
    public final ActivityScopeModule module;

    public ProvideActivityContextProvidesAdapter(ActivityScopeModule module) {
      // The true flag marks the binding as a singleton, so the graph caches the first value get
      // returns. The last two strings identify the module class and method that back this binding.
      super("@com.syratec.profitbandit.sellonamazon.base.annotations.ForActivity()/android.content.Context", true, "com.syratec.profitbandit.sellonamazon.base.modules.ActivityScopeModule", "provideActivityContext");
      this.module = module;
      // Library bindings are exempt from the graph's unused-binding check.
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Delegates to the module instance passed to the constructor, so the value depends on which
      // activity that module wraps.
      return module.provideActivityContext();
    }
  }

  public static final class ProvideActionBarInstanceProvidesAdapter extends ProvidesBinding<ActionBarInstance> {
    public final ActivityScopeModule module;
    /**
     * Stays null until attach runs, so get must not be called before the graph links this binding.
     */
    public Binding<Context> context;

    public ProvideActionBarInstanceProvidesAdapter(ActivityScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ActivityScopeModule", "provideActionBarInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Looks up the qualified Context binding and names ActivityScopeModule as the requester.
      // Because the key matches the one contributed in getBindings, this resolves to
      // ProvideActivityContextProvidesAdapter.
      context = (Binding<Context>) linker.requestBinding("@com.syratec.profitbandit.sellonamazon.base.annotations.ForActivity()/android.content.Context", ActivityScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting context here lets the graph link and check the Context binding before this one
      // is used.
      getBindings.add(context);
    }

    @Override
    public ActionBarInstance get() {
      // Fetches the Context first and passes it to the module method. Both bindings are
      // singletons, so one graph yields one ActionBarInstance built on its single Context.
      return module.provideActionBarInstance(context.get());
    }
  }
}
