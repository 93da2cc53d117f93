/*
 * Wires the dependencies of the ProfitBandit activity into a Dagger 1 object graph, using one
 * Binding per injected field plus one Binding for its base class. The linker first calls attach,
 * which looks up each Binding by its string key and stores it in a field. getDependencies then
 * reports those same Bindings so the graph can be checked and linked. Finally, get or
 * injectMembers reads each Binding's value into the matching field of a ProfitBandit, then lets
 * the base-class Binding fill the inherited fields. The member lists in attach, getDependencies
 * and injectMembers must stay in step, because each field is touched in all three places.
 */
package com.syratec.profitbandit.sellonamazon.main;

import com.syratec.profitbandit.sellonamazon.api.instances.CreateInboundShipmentPlanServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinSalesRankingsServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetInboundGuidanceServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetLowestOfferListingsForAsinServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetLowestPricedOffersForAsinServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetMatchingProductForIdServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.ListMatchingProductsServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.SelleryCheckTokenServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.SelleryTokenAndUrlServiceInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.OffersTableInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.HistoryInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ResearchScreensInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.CompetitivePricingInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.LowestOfferListingsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.LowestPricedOffersInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.ProductConditionRequestInstance;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * {@link dagger.internal.Binding} implementation for {@link ProfitBandit}, which requests the bindings of its
 * dependencies and injects them into its members.
 */
public final class ProfitBandit$$InjectAdapter extends Binding<ProfitBandit>
{
	// Bindings of the injected dependencies
	public Binding<ResearchScreensInstance> researchScreensInstance;
	/**
	 * Every Binding field stays null until attach runs, so get and injectMembers both rely on the
	 * linker having called attach first.
	 */
	public Binding<SelleryTokenAndUrlServiceInstance> selleryTokenAndUrlServiceInstance;
	public Binding<SelleryCheckTokenServiceInstance> selleryCheckTokenServiceInstance;
	public Binding<MwsSignUpInstance> mwsSignUpInstance;	
	public Binding<HistoryInstance> historyInstance;
	public Binding<BuyListInstance> buyListInstance;
	public Binding<ActionBarInstance> actionBarInstance;	
	public Binding<MwsAuthTokenMarketplacePrefsInstance> mwsAuthTokenMarketplacePrefsInstance;
	/**
	 * Library types such as this Picasso instance are looked up the same way as app types, so some
	 * module in the graph has to provide them or linking fails for the key named in attach.
	 */
	public Binding<Picasso> picasso;
	public Binding<ListMatchingProductsServiceInstance> listMatchingProductsServiceInstance;
	public Binding<GetMatchingProductForIdServiceInstance> getMatchingProductForIdServiceInstance;
	public Binding<GetCompetitivePricingForAsinServiceInstance> getCompetitivePricingForAsinServiceInstance;
	public Binding<ProductPrefsInstance> productPrefsInstance;
	public Binding<ProductsInstance> productsInstance;
	public Binding<CompetitivePricingInstance> competitivePricingInstance;
	public Binding<GetLowestPricedOffersForAsinServiceInstance> getLowestPricedOffersForAsinServiceInstance;
	public Binding<GetLowestOfferListingsForAsinServiceInstance> getLowestOfferListingsForAsinServiceInstance;
	public Binding<LowestPricedOffersInstance> lowestPricedOffersInstance;
	public Binding<LowestOfferListingsInstance> lowestOfferListingsInstance;
	public Binding<ProductConditionRequestInstance> productConditionRequestInstance;
	public Binding<OffersTableInstance> offersTableInstance;
	public Binding<OkHttpClient> okHttpClient;
	public Binding<GetCompetitivePricingForAsinSalesRankingsServiceInstance> getCompetitivePricingForAsinSalesRankingsServiceInstance;
	public Binding<CreateInboundShipmentPlanServiceInstance> createInboundShipmentPlanServiceInstance;
	public Binding<GetInboundGuidanceServiceInstance> getInboundGuidanceServiceInstance;
	public Binding<RestrictionsInstance> restrictionsInstance;
	/**
	 * The link between these fields and the fields on ProfitBandit is the assignment in
	 * injectMembers, not the matching names. A renamed activity field therefore has to be changed
	 * there.
	 */
	public Binding<UserSwitchedPlansPrefsUtil> userSwitchedPlansPrefsUtil;
	// Injects the members of the base class
	public Binding<BasePbActivity> supertype;


	public ProfitBandit$$InjectAdapter()
	{
		// The first key is the provide key, used when something asks for a ProfitBandit itself.
		// The second, with the members/ prefix, is used when only field injection is requested.
		// The false flag marks the binding as unscoped, so each call to get builds a new object.
		// ProfitBandit.class is recorded as the class that requires these bindings.
		super("com.syratec.profitbandit.sellonamazon.main.ProfitBandit", "members/com.syratec.profitbandit.sellonamazon.main.ProfitBandit", false, ProfitBandit.class);
	}

	
	/**
	 * The casts are unchecked because requestBinding returns a Binding of unknown type. They hold
	 * only while each string key names the same class as the field's type argument.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker)
	{
		// Keys are plain fully qualified class names with no qualifier. Moving or renaming any of
		// these classes means updating the matching string here, otherwise the linker reports a
		// missing binding at runtime rather than at compile time.
		researchScreensInstance = (Binding<ResearchScreensInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ResearchScreensInstance", ProfitBandit.class, getClass().getClassLoader());
		selleryTokenAndUrlServiceInstance = (Binding<SelleryTokenAndUrlServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.SelleryTokenAndUrlServiceInstance", ProfitBandit.class, getClass().getClassLoader());
		selleryCheckTokenServiceInstance = (Binding<SelleryCheckTokenServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.SelleryCheckTokenServiceInstance", ProfitBandit.class, getClass().getClassLoader());
		mwsSignUpInstance = (Binding<MwsSignUpInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance", ProfitBandit.class, getClass().getClassLoader());
		historyInstance = (Binding<HistoryInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.HistoryInstance", ProfitBandit.class, getClass().getClassLoader());
		buyListInstance = (Binding<BuyListInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance", ProfitBandit.class, getClass().getClassLoader());
		actionBarInstance = (Binding<ActionBarInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance", ProfitBandit.class, getClass().getClassLoader());	
		mwsAuthTokenMarketplacePrefsInstance = (Binding<MwsAuthTokenMarketplacePrefsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", ProfitBandit.class, getClass().getClassLoader());
		picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ProfitBandit.class, getClass().getClassLoader());
		listMatchingProductsServiceInstance = (Binding<ListMatchingProductsServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.ListMatchingProductsServiceInstance", ProfitBandit.class, getClass().getClassLoader());
		getMatchingProductForIdServiceInstance = (Binding<GetMatchingProductForIdServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetMatchingProductForIdServiceInstance", ProfitBandit.class, getClass().getClassLoader());
		getCompetitivePricingForAsinServiceInstance = (Binding<GetCompetitivePricingForAsinServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinServiceInstance", ProfitBandit.class, getClass().getClassLoader());
		productPrefsInstance = (Binding<ProductPrefsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance", ProfitBandit.class, getClass().getClassLoader());
		productsInstance = (Binding<ProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance", ProfitBandit.class, getClass().getClassLoader());
		competitivePricingInstance = (Binding<CompetitivePricingInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.CompetitivePricingInstance", ProfitBandit.class, getClass().getClassLoader());
		getLowestPricedOffersForAsinServiceInstance = (Binding<GetLowestPricedOffersForAsinServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetLowestPricedOffersForAsinServiceInstance", ProfitBandit.class, getClass().getClassLoader());
		getLowestOfferListingsForAsinServiceInstance = (Binding<GetLowestOfferListingsForAsinServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetLowestOfferListingsForAsinServiceInstance", ProfitBandit.class, getClass().getClassLoader());
		lowestPricedOffersInstance = (Binding<LowestPricedOffersInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.LowestPricedOffersInstance", ProfitBandit.class, getClass().getClassLoader());
		lowestOfferListingsInstance = (Binding<LowestOfferListingsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.LowestOfferListingsInstance", ProfitBandit.class, getClass().getClassLoader());
		productConditionRequestInstance = (Binding<ProductConditionRequestInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.productRelated.ProductConditionRequestInstance", ProfitBandit.class, getClass().getClassLoader());
		offersTableInstance = (Binding<OffersTableInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.OffersTableInstance", ProfitBandit.class, getClass().getClassLoader());
		// OkHttpClient is requested by its exact library class name, so whichever module provides
		// it must bind that type under that key.
		okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", ProfitBandit.class, getClass().getClassLoader());
		getCompetitivePricingForAsinSalesRankingsServiceInstance = (Binding<GetCompetitivePricingForAsinSalesRankingsServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinSalesRankingsServiceInstance", ProfitBandit.class, getClass().getClassLoader());
		createInboundShipmentPlanServiceInstance = (Binding<CreateInboundShipmentPlanServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.CreateInboundShipmentPlanServiceInstance", ProfitBandit.class, getClass().getClassLoader());
		getInboundGuidanceServiceInstance = (Binding<GetInboundGuidanceServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.GetInboundGuidanceServiceInstance", ProfitBandit.class, getClass().getClassLoader());
		restrictionsInstance = (Binding<RestrictionsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance", ProfitBandit.class, getClass().getClassLoader());
		userSwitchedPlansPrefsUtil = (Binding<UserSwitchedPlansPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil", ProfitBandit.class, getClass().getClassLoader());
		// Unlike the other keys, this one uses the members/ prefix and the longer overload. The
		// base class is never constructed here; only its injectable fields are filled. The false
		// flag lets the base class link even if it declares no injections of its own.
		supertype = (Binding<BasePbActivity>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.main.BasePbActivity", ProfitBandit.class, getClass().getClassLoader(), false, true);
	}

	
	/**
	 * getBindings is left empty because ProfitBandit is built with a no-argument constructor, so
	 * nothing is needed to construct it. Every Binding is needed only after construction, to fill
	 * fields. The linker uses these sets to validate the graph, so a Binding used in injectMembers
	 * but missing here would escape that check.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// The order of additions does not matter. What matters is that each of the 28 Bindings
		// stored by attach is added, and a Set would silently absorb a duplicate.
		injectMembersBindings.add(researchScreensInstance);
		injectMembersBindings.add(selleryTokenAndUrlServiceInstance);
		injectMembersBindings.add(selleryCheckTokenServiceInstance);
		injectMembersBindings.add(mwsSignUpInstance);
		injectMembersBindings.add(historyInstance);
		injectMembersBindings.add(buyListInstance);
		injectMembersBindings.add(actionBarInstance);
		injectMembersBindings.add(mwsAuthTokenMarketplacePrefsInstance);
		injectMembersBindings.add(picasso);
		injectMembersBindings.add(listMatchingProductsServiceInstance);
		injectMembersBindings.add(getMatchingProductForIdServiceInstance);
		injectMembersBindings.add(getCompetitivePricingForAsinServiceInstance);
		injectMembersBindings.add(productPrefsInstance);
		injectMembersBindings.add(productsInstance);
		injectMembersBindings.add(competitivePricingInstance);
		injectMembersBindings.add(getLowestPricedOffersForAsinServiceInstance);
		injectMembersBindings.add(getLowestOfferListingsForAsinServiceInstance);
		injectMembersBindings.add(lowestPricedOffersInstance);
		injectMembersBindings.add(lowestOfferListingsInstance);
		injectMembersBindings.add(productConditionRequestInstance);
		injectMembersBindings.add(offersTableInstance);
		injectMembersBindings.add(okHttpClient);
		injectMembersBindings.add(getCompetitivePricingForAsinSalesRankingsServiceInstance);
		injectMembersBindings.add(createInboundShipmentPlanServiceInstance);
		injectMembersBindings.add(getInboundGuidanceServiceInstance);
		injectMembersBindings.add(restrictionsInstance);
		injectMembersBindings.add(userSwitchedPlansPrefsUtil);		
		// The base-class Binding is listed as well, so problems with inherited fields surface
		// during graph validation, just like problems with this class's own fields.
		injectMembersBindings.add(supertype);
	}

	
	/**
	 * Builds a fresh object with the no-argument constructor and fills it immediately, so callers
	 * of get never receive an object whose fields are still unset.
	 */
	@Override
	public ProfitBandit get()
	{
		ProfitBandit result = new ProfitBandit();
		// Delegating to injectMembers instead of repeating the assignments keeps get and direct
		// member injection filling the same fields in the same order.
		injectMembers(result);
		return result;
	}

	
	/**
	 * Fills an object that already exists, which suits an activity the platform creates itself.
	 * Each Binding's get may return a shared or a new instance, depending on how that dependency
	 * is scoped where it is provided.
	 */
	@Override
	public void injectMembers(ProfitBandit object)
	{
		// Assignments go straight to the fields, so those fields on ProfitBandit must be visible
		// from this package and cannot be private.
		object.researchScreensInstance = researchScreensInstance.get();
		object.selleryTokenAndUrlServiceInstance = selleryTokenAndUrlServiceInstance.get();
		object.selleryCheckTokenServiceInstance = selleryCheckTokenServiceInstance.get();
		object.mwsSignUpInstance = mwsSignUpInstance.get();
		object.historyInstance = historyInstance.get();
		object.buyListInstance = buyListInstance.get();
		object.actionBarInstance = actionBarInstance.get();
		object.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance.get();
		// Each call resolves a dependency at injection time rather than at attach time. A provider
		// that fails here therefore surfaces during injectMembers, leaving the earlier fields
		// already assigned and the later ones still unset.
		object.picasso = picasso.get();
		object.listMatchingProductsServiceInstance = listMatchingProductsServiceInstance.get();
		object.getMatchingProductForIdServiceInstance = getMatchingProductForIdServiceInstance.get();
		object.getCompetitivePricingForAsinServiceInstance = getCompetitivePricingForAsinServiceInstance.get();
		object.productPrefsInstance = productPrefsInstance.get();
		object.productsInstance = productsInstance.get();
		object.competitivePricingInstance = competitivePricingInstance.get();
		object.getLowestPricedOffersForAsinServiceInstance = getLowestPricedOffersForAsinServiceInstance.get();
		object.getLowestOfferListingsForAsinServiceInstance = getLowestOfferListingsForAsinServiceInstance.get();
		object.lowestPricedOffersInstance = lowestPricedOffersInstance.get();
		object.lowestOfferListingsInstance = lowestOfferListingsInstance.get();
		object.productConditionRequestInstance = productConditionRequestInstance.get();
		object.offersTableInstance = offersTableInstance.get();
		object.okHttpClient = okHttpClient.get();
		object.getCompetitivePricingForAsinSalesRankingsServiceInstance = getCompetitivePricingForAsinSalesRankingsServiceInstance.get();
		object.createInboundShipmentPlanServiceInstance = createInboundShipmentPlanServiceInstance.get();
		object.getInboundGuidanceServiceInstance = getInboundGuidanceServiceInstance.get();
		object.restrictionsInstance = restrictionsInstance.get();
		object.userSwitchedPlansPrefsUtil = userSwitchedPlansPrefsUtil.get();		
		// Inherited fields are filled last, after all of this class's own fields. The base class's
		// members are handled entirely by its own Binding, so none of them are assigned directly
		// here.
		supertype.injectMembers(object);
	}
}
