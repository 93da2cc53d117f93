/*
 * Supplies ProfitCalculationIntentService to a Dagger 1 object graph and fills its @Inject fields.
 * The linker first calls attach, which looks up one binding per dependency by its fully qualified
 * class name. getDependencies then reports those bindings so the graph can check them. After that,
 * get builds a new service with the no-argument constructor, and injectMembers copies each
 * binding's current value into the matching public field of the service. Because injectMembers
 * reads the fields set in attach, it can only run once attach has been called.
 */
package com.syratec.profitbandit.sellonamazon.services;

import com.syratec.profitbandit.sellonamazon.util.AmazonCategoriesInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonCaInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonDeInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonFrInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonItInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonUkInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonUsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.PostalRatesInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.SellPriceInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ProfitCalculationIntentService>} implementation which creates
 * ProfitCalculationIntentService instances and injects their members.
 */
public final class ProfitCalculationIntentService$$InjectAdapter extends Binding<ProfitCalculationIntentService> {
  /**
   * Each of these bindings stays null until attach runs, and injectMembers reads each one into the
   * service field of the same name.
   */
  public Binding<ProductsInstance> productsInstance;
  public Binding<GsProductsInstance> gsProductsInstance;
  public Binding<ProfitCalculationInstance> profitCalculationInstance;
  public Binding<PbAmazonUsInstance> pbAmazonUsInstance;
  public Binding<PbAmazonUkInstance> pbAmazonUkInstance;
  public Binding<PbAmazonFrInstance> pbAmazonFrInstance;
  public Binding<PbAmazonItInstance> pbAmazonItInstance;
  public Binding<PbAmazonDeInstance> pbAmazonDeInstance;
  public Binding<PbAmazonCaInstance> pbAmazonCaInstance;
  public Binding<AmazonCategoriesInstance> amazonCategoriesInstance;
  public Binding<PostalRatesInstance> postalRatesInstance;
  public Binding<SellPriceInstance> sellPriceInstance;

  /**
   * The first key is used when the graph is asked for the service itself, and the second, with the
   * members/ prefix, when only field injection of an existing instance is wanted. NOT_SINGLETON
   * makes get build a fresh service on every call, and the service class is recorded as the one
   * that required this binding.
   */
  public ProfitCalculationIntentService$$InjectAdapter() {
    super("com.syratec.profitbandit.sellonamazon.services.ProfitCalculationIntentService", "members/com.syratec.profitbandit.sellonamazon.services.ProfitCalculationIntentService", NOT_SINGLETON, ProfitCalculationIntentService.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request passes the dependency's fully qualified class name as the key and this
    // service's class as the requester. The returned binding may not be linked yet, so its value
    // is only read later in injectMembers, never here.
    productsInstance = (Binding<ProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance", ProfitCalculationIntentService.class, getClass().getClassLoader());
    gsProductsInstance = (Binding<GsProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance", ProfitCalculationIntentService.class, getClass().getClassLoader());
    profitCalculationInstance = (Binding<ProfitCalculationInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance", ProfitCalculationIntentService.class, getClass().getClassLoader());
    pbAmazonUsInstance = (Binding<PbAmazonUsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.PbAmazonUsInstance", ProfitCalculationIntentService.class, getClass().getClassLoader());
    pbAmazonUkInstance = (Binding<PbAmazonUkInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.PbAmazonUkInstance", ProfitCalculationIntentService.class, getClass().getClassLoader());
    pbAmazonFrInstance = (Binding<PbAmazonFrInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.PbAmazonFrInstance", ProfitCalculationIntentService.class, getClass().getClassLoader());
    pbAmazonItInstance = (Binding<PbAmazonItInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.PbAmazonItInstance", ProfitCalculationIntentService.class, getClass().getClassLoader());
    pbAmazonDeInstance = (Binding<PbAmazonDeInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.PbAmazonDeInstance", ProfitCalculationIntentService.class, getClass().getClassLoader());
    pbAmazonCaInstance = (Binding<PbAmazonCaInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.PbAmazonCaInstance", ProfitCalculationIntentService.class, getClass().getClassLoader());
    amazonCategoriesInstance = (Binding<AmazonCategoriesInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.AmazonCategoriesInstance", ProfitCalculationIntentService.class, getClass().getClassLoader());
    postalRatesInstance = (Binding<PostalRatesInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.PostalRatesInstance", ProfitCalculationIntentService.class, getClass().getClassLoader());
    sellPriceInstance = (Binding<SellPriceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.SellPriceInstance", ProfitCalculationIntentService.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(productsInstance);
    injectMembersBindings.add(gsProductsInstance);
    injectMembersBindings.add(profitCalculationInstance);
    injectMembersBindings.add(pbAmazonUsInstance);
    injectMembersBindings.add(pbAmazonUkInstance);
    injectMembersBindings.add(pbAmazonFrInstance);
    injectMembersBindings.add(pbAmazonItInstance);
    injectMembersBindings.add(pbAmazonDeInstance);
    injectMembersBindings.add(pbAmazonCaInstance);
    injectMembersBindings.add(amazonCategoriesInstance);
    injectMembersBindings.add(postalRatesInstance);
    injectMembersBindings.add(sellPriceInstance);
  }
  @Override
  public ProfitCalculationIntentService get() {
    // The plain constructor runs first and injection second, so no @Inject field is set while the
    // constructor runs.
    ProfitCalculationIntentService result = new ProfitCalculationIntentService();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(ProfitCalculationIntentService object) {
    // Fields are assigned in the same order they were requested in attach. A null binding here
    // means attach was never called, and the call throws NullPointerException. Whether two
    // injected services share one instance depends on each dependency's own binding, not on this
    // adapter.
    object.productsInstance = productsInstance.get();
    object.gsProductsInstance = gsProductsInstance.get();
    object.profitCalculationInstance = profitCalculationInstance.get();
    object.pbAmazonUsInstance = pbAmazonUsInstance.get();
    object.pbAmazonUkInstance = pbAmazonUkInstance.get();
    object.pbAmazonFrInstance = pbAmazonFrInstance.get();
    object.pbAmazonItInstance = pbAmazonItInstance.get();
    object.pbAmazonDeInstance = pbAmazonDeInstance.get();
    object.pbAmazonCaInstance = pbAmazonCaInstance.get();
    object.amazonCategoriesInstance = amazonCategoriesInstance.get();
    object.postalRatesInstance = postalRatesInstance.get();
    object.sellPriceInstance = sellPriceInstance.get();
  }
}
