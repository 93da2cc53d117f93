/*
 * Exposes the provider methods of AppModules to a Dagger 1 object graph as explicit binding
 * objects. getBindings creates one ProvidesBinding subclass per provider method. All of them share
 * one AppModules instance, and each is registered under a string key built from the provided
 * type's fully qualified name, with a qualifier prefix for the @ForApplication Context. During
 * linking, the graph calls attach on bindings that take parameters, so they can look up the
 * bindings they need, and then getDependencies, so it can check them. Only after that does get()
 * pull the parameter values and call the matching AppModules method.
 */
package com.syratec.profitbandit.sellonamazon.base.modules;

import android.content.Context;
import android.location.LocationManager;
import android.view.LayoutInflater;

import com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil;
import com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * A manifest of {@link AppModules}'s injectable types, and provided properties.
 */

public final class AppModules$$ModuleAdapter extends ModuleAdapter<com.syratec.profitbandit.sellonamazon.base.modules.AppModules> {
  /**
   * Empty: the module names no types as injection entry points, so the graph's injectable roots
   * have to be declared by other modules.
   */
  public static final String[] INJECTS = {

  };

  /**
   * Empty: no class has its static fields filled in by this module.
   */
  public static final Class<?>[] STATIC_INJECTIONS = {

  };

  public static final Class<?>[] INCLUDES = {

  };

  public AppModules$$ModuleAdapter() {
    // overrides=false means these bindings cannot replace same-keyed bindings from other modules.
    // complete=false lets linking accept dependencies that are not bound here, as with the
    // Context. library=true keeps bindings that nothing injects from being reported as unused.
    super(com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /**
   * Lets the graph build the module itself when it is given only the class, which requires
   * AppModules to keep a public no-argument constructor.
   */
  @Override public AppModules newModule() {
    return new com.syratec.profitbandit.sellonamazon.base.modules.AppModules();
  }

  /**
   * Every adapter receives the same module instance, so every provider call lands on one
   * AppModules object. A key here must equal the key the adapter passes to its super constructor
   * and the key other adapters request in attach. If, for example, the ApiUtil key were misspelled
   * here, every service adapter asking for the ApiUtil type name would fail to find its binding.
   */
  @Override public void getBindings(BindingsGroup map, com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
    // Unqualified key: the LayoutInflater itself carries no qualifier, even though it is built
    // from the @ForApplication Context.
    map.contributeProvidesBinding("android.view.LayoutInflater", new ProvideLayoutInflaterProvidesAdapter(module));
    map.contributeProvidesBinding("android.location.LocationManager", new ProvideLocationManagerProvidesAdapter(module));
    // The Picasso adapter requests this same key, so the image loader and the rest of the graph
    // share one client.
    map.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvidePicassoProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.AmazonInstanceUtil", new ProvideAmazonInstanceUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.util.instances.SignatureInstanceUtil", new ProvideSignatureInstanceUtilProvidesAdapter(module));
    // This SignatureUtil entry and the ApiUtil entry on the next line are the two bindings
    // requested by every service adapter whose provider takes (ApiUtil, SignatureUtil).
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil", new ProvideSignatureUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.util.ApiUtil", new ProvideApiUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.SelleryTokenAndUrlServiceInstance", new ProvideSelleryTokenAndUrlServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.SelleryCheckTokenServiceInstance", new ProvideSelleryCheckTokenServiceInstanceProvidesAdapter(module));
    // The key is the MwsAuthTokenSelleryServiceInstance type, even though the adapter and provider
    // method are named MwsAuthTokenServiceInstance; lookups go by the type key, not the method
    // name.
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance", new ProvideMwsAuthTokenServiceInstanceProvidesAdapter(module));
    // Requested by the adapter registered on the previous line, so that service is built on top of
    // the instance this binding yields.
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance", new ProvideGetAuthTokenServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.ListMarketplaceParticipationsServiceInstance", new ProvideListMarketplaceParticipationsServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetMatchingProductForIdServiceInstance", new ProvideGetMatchingProductForIdServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.ListMatchingProductsServiceInstance", new ProvideListMatchingProductsServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinServiceInstance", new ProvideGetCompetitivePricingForAsinServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinSalesRankingsServiceInstance", new ProvideGetCompetitivePricingForAsinSalesRankingsServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetLowestPricedOffersForAsinServiceInstance", new ProvideGetLowestPricedOffersForAsinServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetLowestOfferListingsForAsinServiceInstance", new ProvideGetLowestOfferListingsForAsinServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetMyFeesEstimateServiceInstance", new ProvideGetMyFeesEstimateServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.CreateInboundShipmentPlanServiceInstance", new ProvideCreateInboundShipmentPlanServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetInboundGuidanceServiceInstance", new ProvideGetInboundGuidanceServiceInstanceProvidesAdapter(module));
    // Types in the greatScout subpackage keep that segment in their key; a lookup that leaves it
    // out would not match.
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsProductRequestServiceInstance", new ProvideGsProductRequestServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsCategoryLookupRequestServiceInstance", new ProvideGsCategoryLookupRequestServiceInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("com.syratec.profitbandit.sellonamazon.api.instances.IubendaPrivacyPolicyRequestServiceInstance", new ProvideIubendaPrivacyPolicyRequestServiceInstanceProvidesAdapter(module));
  }

  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideAmazonInstanceUtil()}.
   */
  public static final class ProvideAmazonInstanceUtilProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.util.instances.AmazonInstanceUtil> {
    /**
     * Module instance handed in by getBindings; get() calls provideAmazonInstanceUtil on it.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;

    public ProvideAmazonInstanceUtilProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      // Arguments are the binding key; true for singleton, matching @Singleton on the provider so
      // the graph keeps the first result; and the module class and method name, which identify
      // this provider in the graph's diagnostics.
      super("com.syratec.profitbandit.sellonamazon.util.instances.AmazonInstanceUtil", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideAmazonInstanceUtil");
      this.module = module;
      // Marks the binding as library, so the graph does not report it when nothing injects an
      // AmazonInstanceUtil.
      setLibrary(true);
    }

    /**
     * The provider takes no arguments, so this adapter needs no attach or getDependencies. With
     * the singleton flag, the graph calls this once and reuses the instance.
     */
    @Override public com.syratec.profitbandit.sellonamazon.util.instances.AmazonInstanceUtil get() {
      return module.provideAmazonInstanceUtil();
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideApiUtil()}.
   */
  public static final class ProvideApiUtilProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil> {
    /**
     * Module instance on which provideApiUtil is invoked.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;

    public ProvideApiUtilProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      // This key must stay identical to the string the service adapters pass to requestBinding, or
      // they will not find this binding.
      super("com.syratec.profitbandit.sellonamazon.api.util.ApiUtil", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideApiUtil");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Runs once per graph because of the singleton flag, so every service built from an ApiUtil
     * receives the same object.
     */
    @Override public com.syratec.profitbandit.sellonamazon.api.util.ApiUtil get() {
      return module.provideApiUtil();
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideGetAuthTokenService(ApiUtil, SignatureUtil)}.
   */
  public static final class ProvideGetAuthTokenServiceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance> {
    /**
     * Module instance on which provideGetAuthTokenService is invoked.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    /**
     * Assigned in attach and null until then; get() reads the ApiUtil value through it.
     */
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil> apiUtil;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil> signatureUtil;

    public ProvideGetAuthTokenServiceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      super("com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideGetAuthTokenService");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Called by the linker before get(). requestBinding returns the binding for each key,
     * recording AppModules.class as the requester and using this class's loader to find the type.
     * The casts are unchecked because requestBinding returns a wildcard binding.
     */
    @Override public void attach(Linker linker) {
      apiUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.ApiUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    /**
     * Reports both parameter bindings as get-dependencies so the graph links and checks them.
     * Nothing here is member-injected, so the second set is left untouched.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance get() {
      // Values are fetched in parameter order, ApiUtil then SignatureUtil. The result is cached as
      // a singleton, so the MwsAuthToken adapter later receives this same instance.
      return module.provideGetAuthTokenService(apiUtil.get(), signatureUtil.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideGetCompetitivePricingForAsinSalesRankingsServiceInstance(ApiUtil, SignatureUtil)}.
   */
  public static final class ProvideGetCompetitivePricingForAsinSalesRankingsServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinSalesRankingsServiceInstance> {
    /**
     * Module instance on which the sales-rankings provider is invoked.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    /**
     * Holds the ApiUtil binding after attach, found under the same key the ApiUtil adapter
     * registers.
     */
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil> apiUtil;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil> signatureUtil;

    public ProvideGetCompetitivePricingForAsinSalesRankingsServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      super("com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinSalesRankingsServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideGetCompetitivePricingForAsinSalesRankingsServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves the two parameter bindings once, so get() can fetch values without any key lookup.
     */
    @Override public void attach(Linker linker) {
      apiUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.ApiUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    /**
     * These entries tell the graph that this provider needs ApiUtil and SignatureUtil when it
     * checks and orders dependencies.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinSalesRankingsServiceInstance get() {
      // Delegates with the two singleton values; the resulting service is cached after the first
      // call.
      return module.provideGetCompetitivePricingForAsinSalesRankingsServiceInstance(apiUtil.get(), signatureUtil.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideGetCompetitivePricingForAsinServiceInstance(ApiUtil, SignatureUtil)}.
   */
  public static final class ProvideGetCompetitivePricingForAsinServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinServiceInstance> {
    /**
     * Module instance on which provideGetCompetitivePricingForAsinServiceInstance runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil> apiUtil;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil> signatureUtil;

    public ProvideGetCompetitivePricingForAsinServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      super("com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideGetCompetitivePricingForAsinServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Same two lookups as the sales-rankings adapter, so both pricing services are built from the
     * same ApiUtil and SignatureUtil bindings.
     */
    @Override public void attach(Linker linker) {
      apiUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.ApiUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    /**
     * Both bindings are added to the get-dependencies set only; the injectMembersBindings set is
     * not used by this provider.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinServiceInstance get() {
      // Throws NullPointerException if called before attach, since apiUtil and signatureUtil are
      // only assigned there.
      return module.provideGetCompetitivePricingForAsinServiceInstance(apiUtil.get(), signatureUtil.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideGetInboundGuidanceServiceInstance(ApiUtil, SignatureUtil)}.
   */
  public static final class ProvideGetInboundGuidanceServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.GetInboundGuidanceServiceInstance> {
    /**
     * Module instance on which provideGetInboundGuidanceServiceInstance runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil> apiUtil;
    /**
     * Holds the SignatureUtil binding, resolved in attach from the key the SignatureUtil adapter
     * registers.
     */
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil> signatureUtil;

    public ProvideGetInboundGuidanceServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      // The singleton flag means the guidance provider runs at most once per graph.
      super("com.syratec.profitbandit.sellonamazon.api.instances.GetInboundGuidanceServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideGetInboundGuidanceServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Each requestBinding call names AppModules.class as the requester, so a failed lookup can be
     * traced to this module.
     */
    @Override public void attach(Linker linker) {
      apiUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.ApiUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.GetInboundGuidanceServiceInstance get() {
      // Passes the ApiUtil value first and the SignatureUtil value second, matching the provider's
      // parameter order.
      return module.provideGetInboundGuidanceServiceInstance(apiUtil.get(), signatureUtil.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideGetLowestOfferListingsForAsinServiceInstance(ApiUtil, SignatureUtil)}.
   */
  public static final class ProvideGetLowestOfferListingsForAsinServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.GetLowestOfferListingsForAsinServiceInstance> {
    /**
     * Module instance on which the lowest-offer-listings provider runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil> apiUtil;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil> signatureUtil;

    public ProvideGetLowestOfferListingsForAsinServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      // The method name given here must match the AppModules method that get() calls, since it is
      // what diagnostics report for this binding.
      super("com.syratec.profitbandit.sellonamazon.api.instances.GetLowestOfferListingsForAsinServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideGetLowestOfferListingsForAsinServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Looks up the shared ApiUtil and SignatureUtil bindings.
     */
    @Override public void attach(Linker linker) {
      apiUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.ApiUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    /**
     * Listing both lets the graph link ApiUtil and SignatureUtil before this binding is asked for
     * a value.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.GetLowestOfferListingsForAsinServiceInstance get() {
      // Returns the service built from the two shared helpers; later requests get the cached
      // instance.
      return module.provideGetLowestOfferListingsForAsinServiceInstance(apiUtil.get(), signatureUtil.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideGetLowestPricedOffersForAsinServiceInstance(ApiUtil, SignatureUtil)}.
   */
  public static final class ProvideGetLowestPricedOffersForAsinServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.GetLowestPricedOffersForAsinServiceInstance> {
    /**
     * Module instance on which the lowest-priced-offers provider runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil> apiUtil;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil> signatureUtil;

    public ProvideGetLowestPricedOffersForAsinServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      // Binding key for GetLowestPricedOffersForAsinServiceInstance, as registered in getBindings.
      super("com.syratec.profitbandit.sellonamazon.api.instances.GetLowestPricedOffersForAsinServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideGetLowestPricedOffersForAsinServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    /**
     * The ApiUtil and SignatureUtil lookups are identical to those of the lowest-offer-listings
     * adapter above.
     */
    @Override public void attach(Linker linker) {
      apiUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.ApiUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    /**
     * Both parameter bindings are declared as dependencies.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.GetLowestPricedOffersForAsinServiceInstance get() {
      // Both arguments are singletons, so this service shares its helpers with every other request
      // service.
      return module.provideGetLowestPricedOffersForAsinServiceInstance(apiUtil.get(), signatureUtil.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideGetMatchingProductForIdServiceInstance(ApiUtil, SignatureUtil)}.
   */
  public static final class ProvideGetMatchingProductForIdServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.GetMatchingProductForIdServiceInstance> {
    /**
     * Module instance on which provideGetMatchingProductForIdServiceInstance runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil> apiUtil;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil> signatureUtil;

    public ProvideGetMatchingProductForIdServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      // Singleton binding keyed by the GetMatchingProductForIdServiceInstance type.
      super("com.syratec.profitbandit.sellonamazon.api.instances.GetMatchingProductForIdServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideGetMatchingProductForIdServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Fills apiUtil and signatureUtil so get() can read them.
     */
    @Override public void attach(Linker linker) {
      apiUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.ApiUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    /**
     * Dependencies in the same order as the provider's parameters.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.GetMatchingProductForIdServiceInstance get() {
      // Fetches both helper values and hands them to the provider.
      return module.provideGetMatchingProductForIdServiceInstance(apiUtil.get(), signatureUtil.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideGetMyFeesEstimateServiceInstance(ApiUtil, SignatureUtil)}.
   */
  public static final class ProvideGetMyFeesEstimateServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.GetMyFeesEstimateServiceInstance> {
    /**
     * Module instance on which provideGetMyFeesEstimateServiceInstance runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil> apiUtil;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil> signatureUtil;

    public ProvideGetMyFeesEstimateServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      // Registered under the GetMyFeesEstimateServiceInstance type as a singleton.
      super("com.syratec.profitbandit.sellonamazon.api.instances.GetMyFeesEstimateServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideGetMyFeesEstimateServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves the ApiUtil and SignatureUtil bindings used by get().
     */
    @Override public void attach(Linker linker) {
      apiUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.ApiUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    /**
     * Declares the same two dependencies as the other request-service adapters.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.GetMyFeesEstimateServiceInstance get() {
      // The fee-estimate service receives the graph's shared ApiUtil and SignatureUtil.
      return module.provideGetMyFeesEstimateServiceInstance(apiUtil.get(), signatureUtil.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideGsCategoryLookupRequestServiceInstance()}.
   */
  public static final class ProvideGsCategoryLookupRequestServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsCategoryLookupRequestServiceInstance> {
    /**
     * Module instance on which the greatScout category-lookup provider runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;

    public ProvideGsCategoryLookupRequestServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      // The key includes the greatScout package segment, matching the entry in getBindings.
      super("com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsCategoryLookupRequestServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideGsCategoryLookupRequestServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    /**
     * No-argument provider, so no attach step is needed; the single instance is cached by the
     * graph.
     */
    @Override public com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsCategoryLookupRequestServiceInstance get() {
      return module.provideGsCategoryLookupRequestServiceInstance();
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideGsProductRequestServiceInstance()}.
   */
  public static final class ProvideGsProductRequestServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsProductRequestServiceInstance> {
    /**
     * Module instance on which the greatScout product-request provider runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;

    public ProvideGsProductRequestServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      super("com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsProductRequestServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideGsProductRequestServiceInstance");
      this.module = module;
      // Library binding, so the graph does not report it when nothing injects it.
      setLibrary(true);
    }

    /**
     * Calls the no-argument provider; the graph keeps its one result.
     */
    @Override public com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsProductRequestServiceInstance get() {
      return module.provideGsProductRequestServiceInstance();
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideIubendaPrivacyPolicyRequestServiceInstance()}.
   */
  public static final class ProvideIubendaPrivacyPolicyRequestServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.IubendaPrivacyPolicyRequestServiceInstance> {
    /**
     * Module instance on which the privacy-policy request provider runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;

    public ProvideIubendaPrivacyPolicyRequestServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      super("com.syratec.profitbandit.sellonamazon.api.instances.IubendaPrivacyPolicyRequestServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideIubendaPrivacyPolicyRequestServiceInstance");
      this.module = module;
      // Library flag, as on every other adapter here.
      setLibrary(true);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.IubendaPrivacyPolicyRequestServiceInstance get() {
      // No parameters, so nothing is looked up before this call.
      return module.provideIubendaPrivacyPolicyRequestServiceInstance();
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideCreateInboundShipmentPlanServiceInstance(ApiUtil, SignatureUtil)}.
   */
  public static final class ProvideCreateInboundShipmentPlanServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.CreateInboundShipmentPlanServiceInstance> {
    /**
     * Module instance on which provideCreateInboundShipmentPlanServiceInstance runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil> apiUtil;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil> signatureUtil;

    public ProvideCreateInboundShipmentPlanServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      // Singleton binding for the inbound shipment plan service.
      super("com.syratec.profitbandit.sellonamazon.api.instances.CreateInboundShipmentPlanServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideCreateInboundShipmentPlanServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Looks up the two shared helpers, as the other request services do.
     */
    @Override public void attach(Linker linker) {
      apiUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.ApiUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    /**
     * Both helpers are reported as dependencies for linking.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.CreateInboundShipmentPlanServiceInstance get() {
      // Builds the shipment plan service from the shared ApiUtil and SignatureUtil.
      return module.provideCreateInboundShipmentPlanServiceInstance(apiUtil.get(), signatureUtil.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideLayoutInflater(Context)}.
   */
  public static final class ProvideLayoutInflaterProvidesAdapter extends ProvidesBinding<LayoutInflater> {
    /**
     * Module instance on which provideLayoutInflater runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    public Binding<Context> context;

    public ProvideLayoutInflaterProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      super("android.view.LayoutInflater", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideLayoutInflater");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The key is the qualifier annotation written with empty parentheses, then a slash and the
      // type name. Asking for plain "android.content.Context" would look up a different,
      // unqualified binding.
      context = (Binding<Context>) linker.requestBinding("@com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication()/android.content.Context", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    /**
     * The single dependency is the qualified Context.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public android.view.LayoutInflater get() {
      // Passes the application Context to provideLayoutInflater, which asks it for the system
      // LayoutInflater.
      return module.provideLayoutInflater(context.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideListMarketplaceParticipationsServiceInstance(ApiUtil, SignatureUtil)}.
   */
  public static final class ProvideListMarketplaceParticipationsServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.ListMarketplaceParticipationsServiceInstance> {
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil> apiUtil;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil> signatureUtil;

    public ProvideListMarketplaceParticipationsServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      super("com.syratec.profitbandit.sellonamazon.api.instances.ListMarketplaceParticipationsServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideListMarketplaceParticipationsServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      apiUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.ApiUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.ListMarketplaceParticipationsServiceInstance get() {
      return module.provideListMarketplaceParticipationsServiceInstance(apiUtil.get(), signatureUtil.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideListMatchingProductsServiceInstance(ApiUtil, SignatureUtil)}.
   */
  public static final class ProvideListMatchingProductsServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.ListMatchingProductsServiceInstance> {
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil> apiUtil;
    public Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil> signatureUtil;

    public ProvideListMatchingProductsServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      super("com.syratec.profitbandit.sellonamazon.api.instances.ListMatchingProductsServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideListMatchingProductsServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      apiUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.ApiUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.ApiUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
      signatureUtil = (Binding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiUtil);
      getBindings.add(signatureUtil);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.ListMatchingProductsServiceInstance get() {
      return module.provideListMatchingProductsServiceInstance(apiUtil.get(), signatureUtil.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideLocationManager(Context)}.
   */
  public static final class ProvideLocationManagerProvidesAdapter extends ProvidesBinding<LocationManager> {
    /**
     * Module instance on which provideLocationManager runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    /**
     * Qualified Context binding, set in attach.
     */
    public Binding<Context> context;

    public ProvideLocationManagerProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      super("android.location.LocationManager", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideLocationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Same qualified key as the LayoutInflater and Picasso adapters, so all three receive one
      // Context binding.
      context = (Binding<Context>) linker.requestBinding("@com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication()/android.content.Context", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public android.location.LocationManager get() {
      // The LocationManager is obtained once from the Context and then cached.
      return module.provideLocationManager(context.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideMwsAuthTokenServiceInstance(GetAuthTokenServiceInstance)}.
   */
  public static final class ProvideMwsAuthTokenServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance> {
    /**
     * Module instance on which provideMwsAuthTokenServiceInstance runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    /**
     * Binding to the GetAuthTokenServiceInstance singleton, the provider's only parameter.
     */
    public Binding<com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance> getAuthTokenServiceInstance;

    public ProvideMwsAuthTokenServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      super("com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideMwsAuthTokenServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests the key contributed for GetAuthTokenServiceInstance in getBindings. That binding
      // in turn depends on ApiUtil and SignatureUtil, so this service sits one level deeper in the
      // dependency chain.
      getAuthTokenServiceInstance = (Binding<com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring the token-service binding lets the graph link it, and its own dependencies,
      // before this one.
      getBindings.add(getAuthTokenServiceInstance);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance get() {
      // Wraps the cached GetAuthTokenServiceInstance; the graph creates it on first need if
      // nothing has yet.
      return module.provideMwsAuthTokenServiceInstance(getAuthTokenServiceInstance.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideOkHttpClient()}.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> {
    /**
     * Module instance on which provideOkHttpClient runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;

    public ProvideOkHttpClientProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      // Key shared with the client lookup in the Picasso adapter.
      super("okhttp3.OkHttpClient", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public okhttp3.OkHttpClient get() {
      // With the singleton flag, the client is built once per graph and shared by Picasso and
      // every injection site.
      return module.provideOkHttpClient();
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#providePicasso(OkHttpClient, Context)}.
   */
  public static final class ProvidePicassoProvidesAdapter extends ProvidesBinding<Picasso> {
    /**
     * Module instance on which providePicasso runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;
    /**
     * Binding to the graph's OkHttpClient, resolved in attach.
     */
    public Binding<OkHttpClient> client;
    public Binding<Context> context;

    public ProvidePicassoProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      super("com.squareup.picasso.Picasso", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "providePicasso");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Two lookups: the unqualified client key and the qualified Context key.
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("@com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication()/android.content.Context", com.syratec.profitbandit.sellonamazon.base.modules.AppModules.class, getClass().getClassLoader());
    }

    /**
     * Both are listed, so the graph links the client and the Context before Picasso is built.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
      getBindings.add(context);
    }

    @Override public com.squareup.picasso.Picasso get() {
      // Argument order follows providePicasso(OkHttpClient, Context): client first, then context.
      return module.providePicasso(client.get(), context.get());
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideSelleryCheckTokenServiceInstance()}.
   */
  public static final class ProvideSelleryCheckTokenServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.SelleryCheckTokenServiceInstance> {
    /**
     * Module instance on which the Sellery check-token provider runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;

    public ProvideSelleryCheckTokenServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      // Singleton, library binding keyed by SelleryCheckTokenServiceInstance.
      super("com.syratec.profitbandit.sellonamazon.api.instances.SelleryCheckTokenServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideSelleryCheckTokenServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.SelleryCheckTokenServiceInstance get() {
      // No parameters; the graph keeps the first instance.
      return module.provideSelleryCheckTokenServiceInstance();
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideSelleryTokenAndUrlServiceInstance()}.
   */
  public static final class ProvideSelleryTokenAndUrlServiceInstanceProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.instances.SelleryTokenAndUrlServiceInstance> {
    /**
     * Module instance on which the Sellery token-and-URL provider runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;

    public ProvideSelleryTokenAndUrlServiceInstanceProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      // Singleton, library binding keyed by SelleryTokenAndUrlServiceInstance.
      super("com.syratec.profitbandit.sellonamazon.api.instances.SelleryTokenAndUrlServiceInstance", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideSelleryTokenAndUrlServiceInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.instances.SelleryTokenAndUrlServiceInstance get() {
      // No parameters; the graph keeps the first instance.
      return module.provideSelleryTokenAndUrlServiceInstance();
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideSignatureInstanceUtil()}.
   */
  public static final class ProvideSignatureInstanceUtilProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.util.instances.SignatureInstanceUtil> {
    /**
     * Module instance on which provideSignatureInstanceUtil runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;

    public ProvideSignatureInstanceUtilProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      // The key is under the util.instances package, unlike the api.util key of SignatureUtil; the
      // two are separate bindings.
      super("com.syratec.profitbandit.sellonamazon.util.instances.SignatureInstanceUtil", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideSignatureInstanceUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override public com.syratec.profitbandit.sellonamazon.util.instances.SignatureInstanceUtil get() {
      // One SignatureInstanceUtil per graph.
      return module.provideSignatureInstanceUtil();
    }

  }
  /**
   * Delegates to {@link com.syratec.profitbandit.sellonamazon.base.modules.AppModules#provideSignatureUtil()}.
   */
  public static final class ProvideSignatureUtilProvidesAdapter extends ProvidesBinding<com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil> {
    /**
     * Module instance on which provideSignatureUtil runs.
     */
    public final com.syratec.profitbandit.sellonamazon.base.modules.AppModules module;

    public ProvideSignatureUtilProvidesAdapter(com.syratec.profitbandit.sellonamazon.base.modules.AppModules module) {
      // This key must match the string every request-service adapter passes to requestBinding for
      // its SignatureUtil parameter.
      super("com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil", true, "com.syratec.profitbandit.sellonamazon.base.modules.AppModules", "provideSignatureUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override public com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil get() {
      // Runs once per graph, so all request services share this SignatureUtil.
      return module.provideSignatureUtil();
    }

  }
}
