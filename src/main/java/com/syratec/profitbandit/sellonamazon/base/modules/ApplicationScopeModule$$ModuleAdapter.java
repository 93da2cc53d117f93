/*
 * Registers one provider binding with the Dagger 1 runtime graph for each of the 32 @Provides
 * methods of ApplicationScopeModule, so the graph can call them without reflecting over the
 * module. getBindings hands every adapter the same module instance and files it under a type-name
 * key string. Each adapter's get() forwards to the matching provide method. Adapters whose method
 * takes parameters first obtain those bindings from the Linker in attach, then report them in
 * getDependencies, and only after that can get() pass resolved values through. The key strings
 * must match exactly across contributeProvidesBinding, each adapter's super call and every
 * requestBinding that names them.
 */
package com.syratec.profitbandit.sellonamazon.base.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.BuyListPrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.HistoryPrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.PrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromRestrictedItemDetectorPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.IgnoreBluetoothExtraCheckPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.OffersTableInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.HistoryInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.NavigationInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.OldDataInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ResearchScreensInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.SellerIdAndTokenInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.CompetitivePricingInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.LowestOfferListingsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.LowestPricedOffersInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.MyFeesEstimateInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.ProductConditionRequestInstance;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code Provides} methods for ApplicationScopeModule.
 */
public final class ApplicationScopeModule$$ModuleAdapter extends ModuleAdapter<ApplicationScopeModule> {
  public static final String[] INJECTS = { "members/com.syratec.profitbandit.sellonamazon.main.App", "members/com.syratec.profitbandit.sellonamazon.services.ProfitCalculationIntentService", };
  /**
   * Empty because the module declares no static injections.
   */
  public static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * AppModules joins the same graph whenever this module does, so its bindings can satisfy
   * requests made from here.
   */
  public static final Class<?>[] INCLUDES = { AppModules.class, };

  public ApplicationScopeModule$$ModuleAdapter() {
    // Arguments in order are: module class, injectable keys, static injections, overrides=false,
    // includes, complete=true and library=true. Because overrides is false, these bindings cannot
    // replace others under the same key. Because complete is true, every dependency must resolve
    // within the graph. Because library is true, bindings that no injected class uses are not
    // reported.
    super(ApplicationScopeModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Contributes all 32 adapters, each built around the one module passed in, so every provide call
   * lands on the same ApplicationScopeModule object. Dependencies between these bindings are not
   * wired here; each adapter requests its own in attach. A new provide method on the module needs
   * a line here and a new adapter class, both using the identical key string.
   */
  @Override
  public void getBindings(BindingsGroup map, ApplicationScopeModule module) {
    // The qualifier is part of the key, so only requests for a Context annotated @ForApplication
    // match this binding. A request for a plain Context does not match it.
    map.contributeProvidesBinding("@com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    // SharedPreferences is the first entry whose provider needs another binding, the qualified
    // Context contributed just above.
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.ResearchScreensInstance", new ProvideResearchScreensInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.SellerIdAndTokenInstance", new ProvideSellerIdAndTokenInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance", new ProvideMwsSignUpInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.HistoryPrefsInstance", new ProvideHistoryPrefsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", new ProvideMwsAuthTokenMarketplacePrefsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance", new ProvideProductPrefsInstanceProvidesAdapter(module));
    // Keys for nested packages such as productRelated must use the full package path, exactly as
    // the type is declared.
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance", new ProvideProductsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.CompetitivePricingInstance", new ProvideCompetitivePricingInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.LowestOfferListingsInstance", new ProvideLowestOfferListingsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.ProductConditionRequestInstance", new ProvideProductConditionRequestInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.OffersTableInstance", new ProvideOffersTableInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.BuyListPrefsInstance", new ProvideBuyListPrefsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance", new ProvideProfitCalculationInstanceProvidesAdapter(module));
    // HistoryInstance and BuyListInstance, on this line and the next, are the only bindings that
    // depend on other module-built objects besides Gson and the Context.
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.HistoryInstance", new ProvideHistoryInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance", new ProvideBuyListInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.PrefsInstance", new ProvidePrefsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.LowestPricedOffersInstance", new ProvideLowestPricedOffersInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.MyFeesEstimateInstance", new ProvideMyFeesEstimateInstanceProvidesAdapter(module));
    // The seven helpers contributed from here through FirstAppOpenPrefsUtil each depend on the
    // @ForApplication Context key from the first entry.
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil", new ProvideComesFromSettingsPrefsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromRestrictedItemDetectorPrefsUtil", new ProvideComesFromRestrictedItemDetectorPrefsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.IgnoreBluetoothExtraCheckPrefsUtil", new ProvideIgnoreBluetoothExtraCheckPrefsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil", new ProvideUserAcceptsOrNotNewsletterPrefsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil", new ProvideUserSwitchedPlansPrefsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil", new ProvideUserReviewedTheAppPrefsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil", new ProvideFirstAppOpenPrefsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance", new ProvideRestrictionsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance", new ProvideGsProductsInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.NavigationInstance", new ProvideNavigationInstanceProvidesAdapter(module));
    // Last of the 32 contributions; the count matches the provide methods on
    // ApplicationScopeModule one for one.
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.OldDataInstance", new ProvideOldDataInstanceProvidesAdapter(module));
  }

  /**
   * Allow the application context to be injected but require that it be annotated with
   * {@link ForApplication @Annotation} to explicitly differentiate it from an activity context.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> {
    /**
     * Module whose provideApplicationContext supplies the value; the same object is held by every
     * other adapter built in getBindings.
     */
    public final ApplicationScopeModule module;

    public ProvideApplicationContextProvidesAdapter(ApplicationScopeModule module) {
      // The second argument, true, flags the binding as singleton to match @Singleton on the
      // provide method. Reuse of the first result therefore comes from that flag, because get()
      // itself does not cache.
      super("@com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication()/android.content.Context", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideApplicationContext");
      this.module = module;
      // Marks this as a library binding, so the graph does not flag it when nothing injected asks
      // for it.
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Forwards to the module with no arguments, which is why this adapter overrides neither
      // attach nor getDependencies.
      return module.provideApplicationContext();
    }
  }

  /**
   * Supplies the Gson that the HistoryPrefsInstance, BuyListPrefsInstance, HistoryInstance and
   * BuyListInstance adapters request under the key "com.google.gson.Gson".
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> {
    public final ApplicationScopeModule module;

    public ProvideGsonProvidesAdapter(ApplicationScopeModule module) {
      // Its last argument names the module method this binding stands for; it must equal the
      // method name used in get().
      super("com.google.gson.Gson", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * First adapter with a dependency. The Linker must call attach before get(); otherwise context
   * is still null and get() throws a NullPointerException.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> {
    public final ApplicationScopeModule module;
    /**
     * Null until attach runs; it then holds the graph's binding for the qualified application
     * Context.
     */
    public Binding<Context> context;

    public ProvideSharedPreferencesProvidesAdapter(ApplicationScopeModule module) {
      super("android.content.SharedPreferences", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the qualified Context with ApplicationScopeModule as the requester. The key must
      // equal the one contributed for provideApplicationContext character for character, including
      // the "()" after the annotation name, or the graph cannot link it.
      context = (Binding<Context>) linker.requestBinding("@com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Lists the binding obtained in attach so graph validation sees this provider's one
      // dependency; every attached binding appears in this set.
      getBindings.add(context);
    }

    @Override
    public SharedPreferences get() {
      // Resolves the Context on each call and passes it on. For example, with the singleton
      // Context binding, every call hands the same App to provideSharedPreferences, which then
      // opens the same preferences file.
      return module.provideSharedPreferences(context.get());
    }
  }

  /**
   * Like the Gson adapter, a no-argument provider: store the module, declare key, singleton and
   * library flags, and forward get() to the module method.
   */
  public static final class ProvideResearchScreensInstanceProvidesAdapter extends ProvidesBinding<ResearchScreensInstance> {
    public final ApplicationScopeModule module;

    public ProvideResearchScreensInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.ResearchScreensInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideResearchScreensInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ResearchScreensInstance get() {
      // The module creates this object with its no-argument constructor; reuse across requests
      // depends on the singleton flag passed to super.
      return module.provideResearchScreensInstance();
    }
  }

  /**
   * Another no-argument provider; its key must match the package path
   * com.syratec.profitbandit.sellonamazon.util.instances.
   */
  public static final class ProvideSellerIdAndTokenInstanceProvidesAdapter extends ProvidesBinding<SellerIdAndTokenInstance> {
    public final ApplicationScopeModule module;

    public ProvideSellerIdAndTokenInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.SellerIdAndTokenInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideSellerIdAndTokenInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SellerIdAndTokenInstance get() {
      return module.provideSellerIdAndTokenInstance();
    }
  }

  /**
   * No-argument provider whose module method is written on a single line but behaves like the
   * others.
   */
  public static final class ProvideMwsSignUpInstanceProvidesAdapter extends ProvidesBinding<MwsSignUpInstance> {
    public final ApplicationScopeModule module;

    public ProvideMwsSignUpInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideMwsSignUpInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MwsSignUpInstance get() {
      return module.provideMwsSignUpInstance();
    }
  }

  /**
   * Depends on Gson only. ProvideHistoryInstanceProvidesAdapter in turn requests this binding,
   * giving the chain Gson, then HistoryPrefsInstance, then HistoryInstance.
   */
  public static final class ProvideHistoryPrefsInstanceProvidesAdapter extends ProvidesBinding<HistoryPrefsInstance> {
    public final ApplicationScopeModule module;
    /**
     * Null until attach; it holds the graph's Gson binding afterwards.
     */
    public Binding<Gson> gson;

    public ProvideHistoryPrefsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.HistoryPrefsInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideHistoryPrefsInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Uses the plain Gson key with no qualifier prefix, matching the contribution made for
      // provideGson.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declares Gson as the single dependency so validation can check the Gson link before
      // HistoryInstance is built on top of it.
      getBindings.add(gson);
    }

    @Override
    public HistoryPrefsInstance get() {
      // Passes the resolved Gson into the module, so the prefs object shares the graph's Gson.
      return module.provideHistoryPrefsInstance(gson.get());
    }
  }

  /**
   * No-argument provider despite the prefs-style name; the module constructs it without a Gson or
   * Context.
   */
  public static final class ProvideMwsAuthTokenMarketplacePrefsInstanceProvidesAdapter extends ProvidesBinding<MwsAuthTokenMarketplacePrefsInstance> {
    public final ApplicationScopeModule module;

    public ProvideMwsAuthTokenMarketplacePrefsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideMwsAuthTokenMarketplacePrefsInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MwsAuthTokenMarketplacePrefsInstance get() {
      return module.provideMwsAuthTokenMarketplacePrefsInstance();
    }
  }

  /**
   * No-argument provider; unlike the history and buy-list prefs objects, it receives no Gson from
   * the graph.
   */
  public static final class ProvideProductPrefsInstanceProvidesAdapter extends ProvidesBinding<ProductPrefsInstance> {
    public final ApplicationScopeModule module;

    public ProvideProductPrefsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideProductPrefsInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ProductPrefsInstance get() {
      return module.provideProductPrefsInstance();
    }
  }

  /**
   * No-argument provider for the products object.
   */
  public static final class ProvideProductsInstanceProvidesAdapter extends ProvidesBinding<ProductsInstance> {
    public final ApplicationScopeModule module;

    public ProvideProductsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideProductsInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ProductsInstance get() {
      return module.provideProductsInstance();
    }
  }

  public static final class ProvideCompetitivePricingInstanceProvidesAdapter extends ProvidesBinding<CompetitivePricingInstance> {
    public final ApplicationScopeModule module;

    public ProvideCompetitivePricingInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.CompetitivePricingInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideCompetitivePricingInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CompetitivePricingInstance get() {
      return module.provideCompetitivePricingInstance();
    }
  }

  public static final class ProvideLowestOfferListingsInstanceProvidesAdapter extends ProvidesBinding<LowestOfferListingsInstance> {
    public final ApplicationScopeModule module;

    public ProvideLowestOfferListingsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.LowestOfferListingsInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideLowestOfferListingsInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public LowestOfferListingsInstance get() {
      return module.provideLowestOfferListingsInstance();
    }
  }

  public static final class ProvideProductConditionRequestInstanceProvidesAdapter extends ProvidesBinding<ProductConditionRequestInstance> {
    public final ApplicationScopeModule module;

    public ProvideProductConditionRequestInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.ProductConditionRequestInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideProductConditionRequestInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ProductConditionRequestInstance get() {
      return module.provideProductConditionRequestInstance();
    }
  }

  /**
   * OffersTableInstance sits directly in the util package, not util.instances, and its key
   * reflects that.
   */
  public static final class ProvideOffersTableInstanceProvidesAdapter extends ProvidesBinding<OffersTableInstance> {
    public final ApplicationScopeModule module;

    public ProvideOffersTableInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.OffersTableInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideOffersTableInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public OffersTableInstance get() {
      return module.provideOffersTableInstance();
    }
  }

  /**
   * Mirrors the history prefs adapter: depends on Gson only and is itself requested by
   * ProvideBuyListInstanceProvidesAdapter.
   */
  public static final class ProvideBuyListPrefsInstanceProvidesAdapter extends ProvidesBinding<BuyListPrefsInstance> {
    public final ApplicationScopeModule module;
    public Binding<Gson> gson;

    public ProvideBuyListPrefsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.BuyListPrefsInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideBuyListPrefsInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same Gson key as the other Gson requests, so all of them resolve to one binding.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gson);
    }

    @Override
    public BuyListPrefsInstance get() {
      // Gson must be attached before this runs; otherwise gson is null and the call throws.
      return module.provideBuyListPrefsInstance(gson.get());
    }
  }

  /**
   * No-argument provider for the profit calculation object.
   */
  public static final class ProvideProfitCalculationInstanceProvidesAdapter extends ProvidesBinding<ProfitCalculationInstance> {
    public final ApplicationScopeModule module;

    public ProvideProfitCalculationInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideProfitCalculationInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ProfitCalculationInstance get() {
      return module.provideProfitCalculationInstance();
    }
  }

  /**
   * Needs two bindings. attach, getDependencies and get() all handle them in the order of the
   * module method's parameters: HistoryPrefsInstance first, then Gson.
   */
  public static final class ProvideHistoryInstanceProvidesAdapter extends ProvidesBinding<HistoryInstance> {
    public final ApplicationScopeModule module;
    public Binding<HistoryPrefsInstance> historyPrefsInstance;
    public Binding<Gson> gson;

    public ProvideHistoryInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.HistoryInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideHistoryInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests a binding that this same module contributes, so linking HistoryInstance also
      // links HistoryPrefsInstance and, through it, Gson.
      historyPrefsInstance = (Binding<HistoryPrefsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.HistoryPrefsInstance", ApplicationScopeModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Both dependencies must be listed; leaving one out would hide that edge from graph
      // validation while get() still uses it.
      getBindings.add(historyPrefsInstance);
      getBindings.add(gson);
    }

    @Override
    public HistoryInstance get() {
      // With singleton bindings, the Gson passed here is the same object that HistoryPrefsInstance
      // received in its own provider.
      return module.provideHistoryInstance(historyPrefsInstance.get(), gson.get());
    }
  }

  /**
   * Same shape as the history adapter, with BuyListPrefsInstance in place of HistoryPrefsInstance.
   */
  public static final class ProvideBuyListInstanceProvidesAdapter extends ProvidesBinding<BuyListInstance> {
    public final ApplicationScopeModule module;
    public Binding<BuyListPrefsInstance> buyListPrefsInstance;
    public Binding<Gson> gson;

    public ProvideBuyListInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideBuyListInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the buy-list prefs binding contributed by this module; that binding in turn
      // depends on Gson.
      buyListPrefsInstance = (Binding<BuyListPrefsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.BuyListPrefsInstance", ApplicationScopeModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(buyListPrefsInstance);
      getBindings.add(gson);
    }

    @Override
    public BuyListInstance get() {
      // Argument order matches provideBuyListInstance(BuyListPrefsInstance, Gson).
      return module.provideBuyListInstance(buyListPrefsInstance.get(), gson.get());
    }
  }

  /**
   * No-argument provider for the general prefs object.
   */
  public static final class ProvidePrefsInstanceProvidesAdapter extends ProvidesBinding<PrefsInstance> {
    public final ApplicationScopeModule module;

    public ProvidePrefsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.PrefsInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "providePrefsInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PrefsInstance get() {
      return module.providePrefsInstance();
    }
  }

  /**
   * No-argument provider in the productRelated package.
   */
  public static final class ProvideLowestPricedOffersInstanceProvidesAdapter extends ProvidesBinding<LowestPricedOffersInstance> {
    public final ApplicationScopeModule module;

    public ProvideLowestPricedOffersInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.LowestPricedOffersInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideLowestPricedOffersInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public LowestPricedOffersInstance get() {
      return module.provideLowestPricedOffersInstance();
    }
  }

  /**
   * No-argument provider in the productRelated package.
   */
  public static final class ProvideMyFeesEstimateInstanceProvidesAdapter extends ProvidesBinding<MyFeesEstimateInstance> {
    public final ApplicationScopeModule module;

    public ProvideMyFeesEstimateInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.MyFeesEstimateInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideMyFeesEstimateInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MyFeesEstimateInstance get() {
      return module.provideMyFeesEstimateInstance();
    }
  }

  public static final class ProvideComesFromSettingsPrefsUtilProvidesAdapter extends ProvidesBinding<ComesFromSettingsPrefsUtil> {
    public final ApplicationScopeModule module;
    public Binding<Context> context;

    public ProvideComesFromSettingsPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideComesFromSettingsPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same qualified Context key as the SharedPreferences adapter, so these helpers receive the
      // same App object.
      context = (Binding<Context>) linker.requestBinding("@com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public ComesFromSettingsPrefsUtil get() {
      // Passes the resolved application Context to the module, which hands it to the helper's
      // constructor.
      return module.provideComesFromSettingsPrefsUtil(context.get());
    }
  }

  /**
   * Context-dependent helper; same attach, getDependencies and get() pattern as the adapter above.
   */
  public static final class ProvideComesFromRestrictedItemDetectorPrefsUtilProvidesAdapter extends ProvidesBinding<ComesFromRestrictedItemDetectorPrefsUtil> {
    public final ApplicationScopeModule module;
    public Binding<Context> context;

    public ProvideComesFromRestrictedItemDetectorPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromRestrictedItemDetectorPrefsUtil", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideComesFromRestrictedItemDetectorPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public ComesFromRestrictedItemDetectorPrefsUtil get() {
      return module.provideComesFromRestrictedItemDetectorPrefsUtil(context.get());
    }
  }

  /**
   * Context-dependent helper; same pattern as the other oldSchool adapters.
   */
  public static final class ProvideIgnoreBluetoothExtraCheckPrefsUtilProvidesAdapter extends ProvidesBinding<IgnoreBluetoothExtraCheckPrefsUtil> {
    public final ApplicationScopeModule module;
    public Binding<Context> context;

    public ProvideIgnoreBluetoothExtraCheckPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.IgnoreBluetoothExtraCheckPrefsUtil", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideIgnoreBluetoothExtraCheckPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public IgnoreBluetoothExtraCheckPrefsUtil get() {
      return module.provideIgnoreBluetoothExtraCheckPrefsUtil(context.get());
    }
  }

  /**
   * Context-dependent helper; same pattern as the other oldSchool adapters.
   */
  public static final class ProvideUserAcceptsOrNotNewsletterPrefsUtilProvidesAdapter extends ProvidesBinding<UserAcceptsOrNotNewsletterPrefsUtil> {
    public final ApplicationScopeModule module;
    public Binding<Context> context;

    public ProvideUserAcceptsOrNotNewsletterPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideUserAcceptsOrNotNewsletterPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public UserAcceptsOrNotNewsletterPrefsUtil get() {
      return module.provideUserAcceptsOrNotNewsletterPrefsUtil(context.get());
    }
  }

  /**
   * Context-dependent helper; same pattern as the other oldSchool adapters.
   */
  public static final class ProvideUserSwitchedPlansPrefsUtilProvidesAdapter extends ProvidesBinding<UserSwitchedPlansPrefsUtil> {
    public final ApplicationScopeModule module;
    public Binding<Context> context;

    public ProvideUserSwitchedPlansPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideUserSwitchedPlansPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public UserSwitchedPlansPrefsUtil get() {
      return module.provideUserSwitchedPlansPrefsUtil(context.get());
    }
  }

  /**
   * Context-dependent helper; same pattern as the other oldSchool adapters.
   */
  public static final class ProvideUserReviewedTheAppPrefsUtilProvidesAdapter extends ProvidesBinding<UserReviewedTheAppPrefsUtil> {
    public final ApplicationScopeModule module;
    public Binding<Context> context;

    public ProvideUserReviewedTheAppPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideUserReviewedTheAppPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public UserReviewedTheAppPrefsUtil get() {
      return module.provideUserReviewedTheAppPrefsUtil(context.get());
    }
  }

  /**
   * Last of the seven Context-dependent helpers.
   */
  public static final class ProvideFirstAppOpenPrefsUtilProvidesAdapter extends ProvidesBinding<FirstAppOpenPrefsUtil> {
    public final ApplicationScopeModule module;
    public Binding<Context> context;

    public ProvideFirstAppOpenPrefsUtilProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideFirstAppOpenPrefsUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public FirstAppOpenPrefsUtil get() {
      // Like its six siblings, it fails with a NullPointerException if called before attach has
      // filled context.
      return module.provideFirstAppOpenPrefsUtil(context.get());
    }
  }

  /**
   * From here to the end, four no-argument providers for objects the module builds without
   * preferences, Gson or Context.
   */
  public static final class ProvideRestrictionsInstanceProvidesAdapter extends ProvidesBinding<RestrictionsInstance> {
    public final ApplicationScopeModule module;

    public ProvideRestrictionsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideRestrictionsInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public RestrictionsInstance get() {
      return module.provideRestrictionsInstance();
    }
  }

  /**
   * No-argument provider for the GsProductsInstance object.
   */
  public static final class ProvideGsProductsInstanceProvidesAdapter extends ProvidesBinding<GsProductsInstance> {
    public final ApplicationScopeModule module;

    public ProvideGsProductsInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideGsProductsInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public GsProductsInstance get() {
      return module.provideGsProductsInstance();
    }
  }

  /**
   * No-argument provider for the navigation object.
   */
  public static final class ProvideNavigationInstanceProvidesAdapter extends ProvidesBinding<NavigationInstance> {
    public final ApplicationScopeModule module;

    public ProvideNavigationInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.NavigationInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideNavigationInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public NavigationInstance get() {
      return module.provideNavigationInstance();
    }
  }

  /**
   * Final adapter; forwards get() to provideOldDataInstance with no dependencies to attach.
   */
  public static final class ProvideOldDataInstanceProvidesAdapter extends ProvidesBinding<OldDataInstance> {
    public final ApplicationScopeModule module;

    public ProvideOldDataInstanceProvidesAdapter(ApplicationScopeModule module) {
      super("com.syratec.profitbandit.sellonamazon.util.instances.OldDataInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule", "provideOldDataInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public OldDataInstance get() {
      return module.provideOldDataInstance();
    }
  }
}
