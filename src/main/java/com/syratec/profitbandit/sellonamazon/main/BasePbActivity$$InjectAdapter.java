/*
 * Wires dependencies into BasePbActivity for the Dagger 1 object graph without reflection. The
 * linker first calls attach, which looks up one Binding for each injected field plus a members
 * binding for BaseActivity. getDependencies then reports all of them so the graph can link and
 * validate them. After linking, injectMembers copies each binding's value into the matching public
 * field of the activity and then hands the object to the BaseActivity binding. get builds a fresh
 * instance and injects it the same way.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.view.LayoutInflater;

import com.syratec.profitbandit.sellonamazon.api.instances.GetMyFeesEstimateServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.PrefsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ConnectivityInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.SellPriceInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.MyFeesEstimateInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger generated code: provides reflection-free adapter for BasePbActivity.
 */
public final class BasePbActivity$$InjectAdapter extends Binding<BasePbActivity>
{
	/**
	 * Each Binding field stays null until attach runs, so get and injectMembers can only be used
	 * after linking; a field left unset would throw a NullPointerException in injectMembers.
	 */
	public Binding<ActionBarInstance> actionBarInstance;
	public Binding<MwsAuthTokenSelleryServiceInstance> mwsAuthTokenSelleryServiceInstance;
	public Binding<MwsAuthTokenMarketplacePrefsInstance> mwsAuthTokenMarketplacePrefsInstance;
	public Binding<PrefsInstance> prefsInstance;
	public Binding<ConnectivityInstance> connectivityInstance;
	public Binding<GetMyFeesEstimateServiceInstance> getMyFeesEstimateServiceInstance;
	public Binding<MyFeesEstimateInstance> myFeesEstimateInstance;
	public Binding<ProductsInstance> productsInstance;
	public Binding<BuyListInstance> buyListInstance;
	public Binding<SellPriceInstance> sellPriceInstance;
	public Binding<ProfitCalculationInstance> profitCalculationInstance;
	public Binding<LayoutInflater> layoutInflater;

	/**
	 * Members-only binding for the superclass, used to inject BaseActivity's own fields once this
	 * class's fields are set.
	 */
	public Binding<BaseActivity> supertype;

	public BasePbActivity$$InjectAdapter()
	{
		// The arguments are the provide key (the class name), the members key (the same name with
		// the members/ prefix), false for not singleton so each get builds a new activity, and the
		// class that needs the binding.
		super("com.syratec.profitbandit.sellonamazon.main.BasePbActivity", "members/com.syratec.profitbandit.sellonamazon.main.BasePbActivity", false, BasePbActivity.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		// Each key is a fully qualified class name with no qualifier, so a module must provide
		// exactly that type, resolved through this adapter's class loader. The order of these
		// requests does not matter, because values are only read later in injectMembers.
		layoutInflater = (Binding<LayoutInflater>)linker.requestBinding("android.view.LayoutInflater", BasePbActivity.class, getClass().getClassLoader());
		actionBarInstance = (Binding<ActionBarInstance>)linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance", BasePbActivity.class, getClass().getClassLoader());
		mwsAuthTokenSelleryServiceInstance = (Binding<MwsAuthTokenSelleryServiceInstance>)linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance", BasePbActivity.class, getClass().getClassLoader());
		mwsAuthTokenMarketplacePrefsInstance = (Binding<MwsAuthTokenMarketplacePrefsInstance>)linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", BasePbActivity.class, getClass().getClassLoader());
		prefsInstance = (Binding<PrefsInstance>)linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.PrefsInstance", BasePbActivity.class, getClass().getClassLoader());
		connectivityInstance = (Binding<ConnectivityInstance>)linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ConnectivityInstance", BasePbActivity.class, getClass().getClassLoader());
		getMyFeesEstimateServiceInstance = (Binding<GetMyFeesEstimateServiceInstance>)linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetMyFeesEstimateServiceInstance", BasePbActivity.class, getClass().getClassLoader());
		myFeesEstimateInstance = (Binding<MyFeesEstimateInstance>)linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.MyFeesEstimateInstance", BasePbActivity.class, getClass().getClassLoader());
		productsInstance = (Binding<ProductsInstance>)linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance", BasePbActivity.class, getClass().getClassLoader());
		buyListInstance = (Binding<BuyListInstance>)linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance", BasePbActivity.class, getClass().getClassLoader());
		sellPriceInstance = (Binding<SellPriceInstance>)linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.SellPriceInstance", BasePbActivity.class, getClass().getClassLoader());
		profitCalculationInstance = (Binding<ProfitCalculationInstance>)linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance", BasePbActivity.class, getClass().getClassLoader());
		// The false flag means BaseActivity need not declare @Inject members of its own, and the
		// true flag marks this as a library binding, so it is not reported as unused.
		supertype = (Binding<BaseActivity>)linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.main.BaseActivity", BasePbActivity.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Every dependency, including the supertype, goes into the members-injection set because this
	 * type is only field-injected; getBindings gets nothing because the constructor takes no
	 * arguments.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(layoutInflater);
		injectMembersBindings.add(actionBarInstance);
		injectMembersBindings.add(mwsAuthTokenSelleryServiceInstance);
		injectMembersBindings.add(mwsAuthTokenMarketplacePrefsInstance);
		injectMembersBindings.add(prefsInstance);
		injectMembersBindings.add(connectivityInstance);
		injectMembersBindings.add(getMyFeesEstimateServiceInstance);
		injectMembersBindings.add(myFeesEstimateInstance);
		injectMembersBindings.add(productsInstance);
		injectMembersBindings.add(buyListInstance);
		injectMembersBindings.add(sellPriceInstance);
		injectMembersBindings.add(profitCalculationInstance);
		injectMembersBindings.add(supertype);
	}

	@Override
	public BasePbActivity get()
	{
		// The no-argument constructor sets clickedListPrice to -1 before the fields are filled by
		// injectMembers.
		BasePbActivity result = new BasePbActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(BasePbActivity object)
	{
		object.layoutInflater = layoutInflater.get();
		object.actionBarInstance = actionBarInstance.get();
		object.mwsAuthTokenSelleryServiceInstance = mwsAuthTokenSelleryServiceInstance.get();
		object.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance.get();
		object.prefsInstance = prefsInstance.get();
		object.connectivityInstance = connectivityInstance.get();
		object.getMyFeesEstimateServiceInstance = getMyFeesEstimateServiceInstance.get();
		object.myFeesEstimateInstance = myFeesEstimateInstance.get();
		object.productsInstance = productsInstance.get();
		object.buyListInstance = buyListInstance.get();
		object.sellPriceInstance = sellPriceInstance.get();
		object.profitCalculationInstance = profitCalculationInstance.get();
		// Runs last, so BaseActivity's injected fields are filled after this class's own; both
		// sets are complete when injectMembers returns.
		supertype.injectMembers(object);
	}

}
