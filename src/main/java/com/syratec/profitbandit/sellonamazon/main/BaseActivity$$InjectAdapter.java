/*
 * Fills the @Inject fields of an existing BaseActivity from the Dagger 1 object graph. attach asks
 * the Linker for one Binding per injected field, keyed by the fully qualified type name, plus a
 * members binding for BaseKtActivity. getDependencies then reports all of them so the graph can
 * link them. injectMembers reads each binding, assigns the result to the matching field, and then
 * hands the same object to the superclass binding. attach must run before either of the other two
 * methods, because until then every Binding field is null.
 */
package com.syratec.profitbandit.sellonamazon.main;

import com.google.gson.Gson;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromRestrictedItemDetectorPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.IgnoreBluetoothExtraCheckPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> {
    /**
     * Each Binding field stays null until attach runs, and then holds the graph's binding for the
     * BaseActivity field with the same name.
     */
    public Binding<RestrictionsInstance> restrictionsInstance;
    public Binding<Gson> gson;
    public Binding<MwsAuthTokenMarketplacePrefsInstance> mwsAuthTokenMarketplacePrefsInstance;
    public Binding<ProductPrefsInstance> productPrefsInstance;
    public Binding<GsProductsInstance> gsProductsInstance;
    public Binding<ProductsInstance> productsInstance;
    public Binding<ComesFromSettingsPrefsUtil> comesFromSettingsPrefsUtil;
    public Binding<ComesFromRestrictedItemDetectorPrefsUtil> comesFromRestrictedItemDetectorPrefsUtil;
    public Binding<IgnoreBluetoothExtraCheckPrefsUtil> ignoreBluetoothExtraCheckPrefsUtil;
    public Binding<UserAcceptsOrNotNewsletterPrefsUtil> userAcceptsOrNotNewsletterPrefsUtil;
    public Binding<UserReviewedTheAppPrefsUtil> userReviewedTheAppPrefsUtil;
    /**
     * Members binding of the superclass, used to fill the fields that BaseKtActivity declares once
     * this class's own fields are set.
     */
    public Binding<BaseKtActivity> supertype;

    public BaseActivity$$InjectAdapter() {
        // The provide key is null and only a members key is given, so this binding injects into a
        // BaseActivity that already exists and never constructs one, which fits because
        // BaseActivity is abstract. The false argument marks the binding as not a singleton.
        super(null, "members/com.syratec.profitbandit.sellonamazon.main.BaseActivity", false, BaseActivity.class);
    }

    @Override public void attach(Linker linker) {
        // Keys are plain type-name strings, so moving or renaming an injected type without
        // updating its string here leaves the lookup unresolved. The class loader of this adapter
        // is passed so the linker can load those types.
        restrictionsInstance = (Binding<RestrictionsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance", BaseActivity.class, BaseActivity$$InjectAdapter.class.getClassLoader());
        gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", BaseActivity.class, BaseActivity$$InjectAdapter.class.getClassLoader());
        mwsAuthTokenMarketplacePrefsInstance = (Binding<MwsAuthTokenMarketplacePrefsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", BaseActivity.class, BaseActivity$$InjectAdapter.class.getClassLoader());
        productPrefsInstance = (Binding<ProductPrefsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance", BaseActivity.class, BaseActivity$$InjectAdapter.class.getClassLoader());
        gsProductsInstance = (Binding<GsProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance", BaseActivity.class, BaseActivity$$InjectAdapter.class.getClassLoader());
        productsInstance = (Binding<ProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance", BaseActivity.class, BaseActivity$$InjectAdapter.class.getClassLoader());
        comesFromSettingsPrefsUtil = (Binding<ComesFromSettingsPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil", BaseActivity.class, BaseActivity$$InjectAdapter.class.getClassLoader());
        comesFromRestrictedItemDetectorPrefsUtil = (Binding<ComesFromRestrictedItemDetectorPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromRestrictedItemDetectorPrefsUtil", BaseActivity.class, BaseActivity$$InjectAdapter.class.getClassLoader());
        ignoreBluetoothExtraCheckPrefsUtil = (Binding<IgnoreBluetoothExtraCheckPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.IgnoreBluetoothExtraCheckPrefsUtil", BaseActivity.class, BaseActivity$$InjectAdapter.class.getClassLoader());
        userAcceptsOrNotNewsletterPrefsUtil = (Binding<UserAcceptsOrNotNewsletterPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil", BaseActivity.class, BaseActivity$$InjectAdapter.class.getClassLoader());
        userReviewedTheAppPrefsUtil = (Binding<UserReviewedTheAppPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil", BaseActivity.class, BaseActivity$$InjectAdapter.class.getClassLoader());
        // The members/ prefix requests the superclass's field injector rather than a provider of
        // BaseKtActivity. Only this call passes the two extra flags: the false one lets
        // BaseKtActivity have no injectable fields, and the true one marks the request as a
        // library binding.
        supertype = (Binding<BaseKtActivity>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.main.BaseKtActivity", BaseActivity.class, BaseActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Every dependency goes into injectMembersBindings and none into getBindings, because this
     * adapter only injects fields and has no constructor dependencies. Adding the supertype here
     * makes the linker resolve BaseKtActivity's bindings as well.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(restrictionsInstance);
        injectMembersBindings.add(gson);
        injectMembersBindings.add(mwsAuthTokenMarketplacePrefsInstance);
        injectMembersBindings.add(productPrefsInstance);
        injectMembersBindings.add(gsProductsInstance);
        injectMembersBindings.add(productsInstance);
        injectMembersBindings.add(comesFromSettingsPrefsUtil);
        injectMembersBindings.add(comesFromRestrictedItemDetectorPrefsUtil);
        injectMembersBindings.add(ignoreBluetoothExtraCheckPrefsUtil);
        injectMembersBindings.add(userAcceptsOrNotNewsletterPrefsUtil);
        injectMembersBindings.add(userReviewedTheAppPrefsUtil);
        injectMembersBindings.add(supertype);
    }

    /**
     * Each get() call asks its binding for an instance, so whether the activity receives a shared
     * object or a fresh one depends on how that type is bound in the graph. Calling this before
     * attach throws a NullPointerException on the first field.
     */
    @Override public void injectMembers(BaseActivity object) {
        object.restrictionsInstance = restrictionsInstance.get();
        object.gson = gson.get();
        object.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance.get();
        object.productPrefsInstance = productPrefsInstance.get();
        object.gsProductsInstance = gsProductsInstance.get();
        object.productsInstance = productsInstance.get();
        object.comesFromSettingsPrefsUtil = comesFromSettingsPrefsUtil.get();
        object.comesFromRestrictedItemDetectorPrefsUtil = comesFromRestrictedItemDetectorPrefsUtil.get();
        object.ignoreBluetoothExtraCheckPrefsUtil = ignoreBluetoothExtraCheckPrefsUtil.get();
        object.userAcceptsOrNotNewsletterPrefsUtil = userAcceptsOrNotNewsletterPrefsUtil.get();
        object.userReviewedTheAppPrefsUtil = userReviewedTheAppPrefsUtil.get();
        // Runs last, so BaseKtActivity's own injected fields are set after the eleven fields
        // above; without this call they would stay unset.
        supertype.injectMembers(object);
    }

}
