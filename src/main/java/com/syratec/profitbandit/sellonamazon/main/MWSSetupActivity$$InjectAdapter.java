/*
 * Dagger binding that builds MWSSetupActivity objects and fills their injected fields,
 * AccessibleActivity's included. attach asks the Linker for one binding per injected field and one
 * for the parent class's members. getDependencies reports those bindings so the graph can link and
 * check them. get makes a new activity and passes it to injectMembers, which reads each field's
 * value from its binding and then hands the object to the parent binding. attach must run first,
 * since every binding field stays null until then.
 */
package com.syratec.profitbandit.sellonamazon.main;

import com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.ListMarketplaceParticipationsServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.SelleryCheckTokenServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.SelleryTokenAndUrlServiceInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The generic argument ties this adapter to a key in the object graph. Both get and injectMembers
 * go through the nine binding fields below.
 */
public final class MWSSetupActivity$$InjectAdapter extends Binding<MWSSetupActivity> {
  public Binding<SelleryTokenAndUrlServiceInstance> selleryTokenAndUrlServiceInstance;
  public Binding<SelleryCheckTokenServiceInstance> selleryCheckTokenServiceInstance;
  public Binding<MwsSignUpInstance> mwsSignUpInstance;
  public Binding<MwsAuthTokenSelleryServiceInstance> mwsAuthTokenSelleryServiceInstance;
  public Binding<GetAuthTokenServiceInstance> getAuthTokenServiceInstance;
  public Binding<MwsAuthTokenMarketplacePrefsInstance> mwsAuthTokenMarketplacePrefsInstance;
  public Binding<ListMarketplaceParticipationsServiceInstance> listMarketplaceParticipationsServiceInstance;
  public Binding<UserAcceptsOrNotNewsletterPrefsUtil> userAcceptsOrNotNewsletterPrefsUtil;
  /**
   * Binding for the members of the parent class, AccessibleActivity. It injects that class's
   * fields but does not create objects.
   */
  public Binding<AccessibleActivity> supertype;

  public MWSSetupActivity$$InjectAdapter() {
    // The first key lets callers get new instances. The second key, with the "members/" prefix,
    // lets them inject an existing object. The false flag marks the binding as not a singleton, so
    // each call to get builds a new activity.
    super("com.syratec.profitbandit.sellonamazon.main.MWSSetupActivity", "members/com.syratec.profitbandit.sellonamazon.main.MWSSetupActivity", false, MWSSetupActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each lookup is made by the fully qualified type name, with MWSSetupActivity passed as the
    // class that requires it. The cast is unchecked because requestBinding returns a raw Binding.
    selleryTokenAndUrlServiceInstance = (Binding<SelleryTokenAndUrlServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.SelleryTokenAndUrlServiceInstance", MWSSetupActivity.class, MWSSetupActivity$$InjectAdapter.class.getClassLoader());
    selleryCheckTokenServiceInstance = (Binding<SelleryCheckTokenServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.SelleryCheckTokenServiceInstance", MWSSetupActivity.class, MWSSetupActivity$$InjectAdapter.class.getClassLoader());
    mwsSignUpInstance = (Binding<MwsSignUpInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance", MWSSetupActivity.class, MWSSetupActivity$$InjectAdapter.class.getClassLoader());
    mwsAuthTokenSelleryServiceInstance = (Binding<MwsAuthTokenSelleryServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance", MWSSetupActivity.class, MWSSetupActivity$$InjectAdapter.class.getClassLoader());
    getAuthTokenServiceInstance = (Binding<GetAuthTokenServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance", MWSSetupActivity.class, MWSSetupActivity$$InjectAdapter.class.getClassLoader());
    mwsAuthTokenMarketplacePrefsInstance = (Binding<MwsAuthTokenMarketplacePrefsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", MWSSetupActivity.class, MWSSetupActivity$$InjectAdapter.class.getClassLoader());
    listMarketplaceParticipationsServiceInstance = (Binding<ListMarketplaceParticipationsServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.ListMarketplaceParticipationsServiceInstance", MWSSetupActivity.class, MWSSetupActivity$$InjectAdapter.class.getClassLoader());
    userAcceptsOrNotNewsletterPrefsUtil = (Binding<UserAcceptsOrNotNewsletterPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil", MWSSetupActivity.class, MWSSetupActivity$$InjectAdapter.class.getClassLoader());
    // The members key asks for a field injector, not a provider. The two extra flags allow
    // AccessibleActivity to have no injections of its own and mark the request as a library
    // binding.
    supertype = (Binding<AccessibleActivity>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.main.AccessibleActivity", MWSSetupActivity.class, MWSSetupActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All nine bindings are members-injection dependencies and getBindings stays empty, because
    // get uses the no-argument constructor and needs nothing to construct the object.
    injectMembersBindings.add(selleryTokenAndUrlServiceInstance);
    injectMembersBindings.add(selleryCheckTokenServiceInstance);
    injectMembersBindings.add(mwsSignUpInstance);
    injectMembersBindings.add(mwsAuthTokenSelleryServiceInstance);
    injectMembersBindings.add(getAuthTokenServiceInstance);
    injectMembersBindings.add(mwsAuthTokenMarketplacePrefsInstance);
    injectMembersBindings.add(listMarketplaceParticipationsServiceInstance);
    injectMembersBindings.add(userAcceptsOrNotNewsletterPrefsUtil);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MWSSetupActivity get() {
    // The activity is built with its no-argument constructor. No field is set until injectMembers
    // runs.
    MWSSetupActivity result = new MWSSetupActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MWSSetupActivity object) {
    object.selleryTokenAndUrlServiceInstance = selleryTokenAndUrlServiceInstance.get();
    object.selleryCheckTokenServiceInstance = selleryCheckTokenServiceInstance.get();
    object.mwsSignUpInstance = mwsSignUpInstance.get();
    object.mwsAuthTokenSelleryServiceInstance = mwsAuthTokenSelleryServiceInstance.get();
    object.getAuthTokenServiceInstance = getAuthTokenServiceInstance.get();
    object.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance.get();
    object.listMarketplaceParticipationsServiceInstance = listMarketplaceParticipationsServiceInstance.get();
    object.userAcceptsOrNotNewsletterPrefsUtil = userAcceptsOrNotNewsletterPrefsUtil.get();
    // The subclass fields are assigned first and the parent's injection runs after them. Removing
    // this call would leave the fields that AccessibleActivity declares unset.
    supertype.injectMembers(object);
  }

}
