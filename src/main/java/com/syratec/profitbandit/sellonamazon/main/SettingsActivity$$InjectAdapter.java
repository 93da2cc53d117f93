/*
 * Dagger binding that builds SettingsActivity objects and fills their twelve @Inject fields. The
 * graph calls attach first, which asks the linker for one binding per dependency and keeps each in
 * a public field. getDependencies then reports all twelve as members-injection dependencies. get
 * constructs a new activity and passes it to injectMembers, which reads a value from each stored
 * binding and assigns the matching field on the activity. get and injectMembers dereference the
 * fields set by attach, so attach must have run before either is used.
 */
package com.syratec.profitbandit.sellonamazon.main;

import com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.ListMarketplaceParticipationsServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.SelleryCheckTokenServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.SelleryTokenAndUrlServiceInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation for {@link SettingsActivity}.
 */
public final class SettingsActivity$$InjectAdapter extends Binding<SettingsActivity> {
	public Binding<SelleryTokenAndUrlServiceInstance> selleryTokenAndUrlServiceInstance;
	public Binding<SelleryCheckTokenServiceInstance> selleryCheckTokenServiceInstance;
	public Binding<MwsAuthTokenSelleryServiceInstance> mwsAuthTokenSelleryServiceInstance;
	public Binding<MwsSignUpInstance> mwsSignUpInstance;
	public Binding<ListMarketplaceParticipationsServiceInstance> listMarketplaceParticipationsServiceInstance;
	public Binding<MwsAuthTokenMarketplacePrefsInstance> mwsAuthTokenMarketplacePrefsInstance;
	public Binding<GetAuthTokenServiceInstance> getAuthTokenServiceInstance;
	public Binding<UserAcceptsOrNotNewsletterPrefsUtil> userAcceptsOrNotNewsletterPrefsUtil;
	public Binding<UserSwitchedPlansPrefsUtil> userSwitchedPlansPrefsUtil;
	public Binding<ProductPrefsInstance> productPrefsInstance;
	public Binding<GsProductsInstance> gsProductsInstance;
	public Binding<ProductsInstance> productsInstance;

	public SettingsActivity$$InjectAdapter() {
		// The first key is used to provide new instances and the "members/" key to inject into an
		// existing one; false makes this binding non-singleton, so each get call builds a separate
		// activity, and SettingsActivity.class is recorded as the requiring object.
		super("com.syratec.profitbandit.sellonamazon.main.SettingsActivity", "members/com.syratec.profitbandit.sellonamazon.main.SettingsActivity", false, SettingsActivity.class);
	}

	/**
	 * Each request passes the fully qualified type name as the key, SettingsActivity.class as the
	 * requester and this adapter's class loader; the casts are unchecked, so a key naming a
	 * different type than the field would only fail when injectMembers assigns the value.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		selleryTokenAndUrlServiceInstance = (Binding<SelleryTokenAndUrlServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.SelleryTokenAndUrlServiceInstance", SettingsActivity.class, getClass().getClassLoader());
		selleryCheckTokenServiceInstance = (Binding<SelleryCheckTokenServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.SelleryCheckTokenServiceInstance", SettingsActivity.class, getClass().getClassLoader());
		mwsAuthTokenSelleryServiceInstance = (Binding<MwsAuthTokenSelleryServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance", SettingsActivity.class, getClass().getClassLoader());
		mwsSignUpInstance = (Binding<MwsSignUpInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance", SettingsActivity.class, getClass().getClassLoader());
		listMarketplaceParticipationsServiceInstance = (Binding<ListMarketplaceParticipationsServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.ListMarketplaceParticipationsServiceInstance", SettingsActivity.class, getClass().getClassLoader());
		mwsAuthTokenMarketplacePrefsInstance = (Binding<MwsAuthTokenMarketplacePrefsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", SettingsActivity.class, getClass().getClassLoader());
		getAuthTokenServiceInstance = (Binding<GetAuthTokenServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance", SettingsActivity.class, getClass().getClassLoader());
		userAcceptsOrNotNewsletterPrefsUtil = (Binding<UserAcceptsOrNotNewsletterPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil", SettingsActivity.class, getClass().getClassLoader());
		userSwitchedPlansPrefsUtil = (Binding<UserSwitchedPlansPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil", SettingsActivity.class, getClass().getClassLoader());
		productPrefsInstance = (Binding<ProductPrefsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance", SettingsActivity.class, getClass().getClassLoader());
		gsProductsInstance = (Binding<GsProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance", SettingsActivity.class, getClass().getClassLoader());
		productsInstance = (Binding<ProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance", SettingsActivity.class, getClass().getClassLoader());
	}

	/**
	 * Every dependency goes into injectMembersBindings and none into getBindings, because get uses
	 * the no-argument constructor and needs no constructor-parameter bindings.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(selleryTokenAndUrlServiceInstance);
		injectMembersBindings.add(selleryCheckTokenServiceInstance);
		injectMembersBindings.add(mwsAuthTokenSelleryServiceInstance);
		injectMembersBindings.add(mwsSignUpInstance);
		injectMembersBindings.add(listMarketplaceParticipationsServiceInstance);
		injectMembersBindings.add(mwsAuthTokenMarketplacePrefsInstance);
		injectMembersBindings.add(getAuthTokenServiceInstance);
		injectMembersBindings.add(userAcceptsOrNotNewsletterPrefsUtil);
		injectMembersBindings.add(userSwitchedPlansPrefsUtil);
		injectMembersBindings.add(productPrefsInstance);
		injectMembersBindings.add(gsProductsInstance);
		injectMembersBindings.add(productsInstance);
	}

	@Override
	public SettingsActivity get() {
		// The activity is created directly with no arguments and then filled field by field;
		// SettingsActivity itself also runs injection on its own instance in onCreate.
		SettingsActivity result = new SettingsActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SettingsActivity object) {
		// Each get call asks the dependency's own binding for a value, so whether two activities
		// share an object depends on how that dependency is bound, not on this adapter.
		object.selleryTokenAndUrlServiceInstance = selleryTokenAndUrlServiceInstance.get();
		object.selleryCheckTokenServiceInstance = selleryCheckTokenServiceInstance.get();
		object.mwsAuthTokenSelleryServiceInstance = mwsAuthTokenSelleryServiceInstance.get();
		object.mwsSignUpInstance = mwsSignUpInstance.get();
		object.listMarketplaceParticipationsServiceInstance = listMarketplaceParticipationsServiceInstance.get();
		object.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance.get();
		object.getAuthTokenServiceInstance = getAuthTokenServiceInstance.get();
		object.userAcceptsOrNotNewsletterPrefsUtil = userAcceptsOrNotNewsletterPrefsUtil.get();
		object.userSwitchedPlansPrefsUtil = userSwitchedPlansPrefsUtil.get();
		object.productPrefsInstance = productPrefsInstance.get();
		object.gsProductsInstance = gsProductsInstance.get();
		object.productsInstance = productsInstance.get();
	}
}
