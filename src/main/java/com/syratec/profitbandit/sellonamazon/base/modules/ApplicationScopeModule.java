/*
 * Declares the application-wide Dagger 1 module, in which every @Provides method is also
 * @Singleton, so each injection point receives one shared instance per graph. Most objects are
 * created with no arguments. The rest take the App as a @ForApplication Context or the shared
 * Gson, and HistoryInstance and BuyListInstance also take prefs objects built here. The module is
 * constructed with the App and handed to an object graph, which calls these methods through the
 * generated ModuleAdapter.
 */
package com.syratec.profitbandit.sellonamazon.base.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication;
import com.syratec.profitbandit.sellonamazon.main.App;
import com.syratec.profitbandit.sellonamazon.services.ProfitCalculationIntentService;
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

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * injects lists the classes whose members this graph may fill. library = true keeps unused
 * providers from failing validation, and includes adds AppModules to the same graph.
 */
@Module(
        injects = {
                App.class,
                ProfitCalculationIntentService.class

        },
        library = true,
        includes = {AppModules.class}
)

public class ApplicationScopeModule {

    // Set once in the constructor; it is the single object behind every @ForApplication Context
    // the graph hands out.
    public final App application;

    public ApplicationScopeModule(App application) {
        this.application = application;
    }

    /**
     * Allow the application context to be injected but require that it be annotated with
     * {@link ForApplication @Annotation} to explicitly differentiate it from an activity context.
     */
    @Provides @Singleton @ForApplication public Context provideApplicationContext() {
        // Returns the App itself as a Context, which compiles only because App is a Context
        // subtype.
        return application;
    }

    @Provides @Singleton public Gson provideGson(){
        // Default Gson configuration. As a singleton, the same instance goes to both prefs
        // instances and to HistoryInstance and BuyListInstance.
        return new Gson();
    }

    //most of the methods annotated with @Provides share these below annotations
    @Provides @Singleton public SharedPreferences provideSharedPreferences(@ForApplication Context context) {
        // Opens the preferences file by its fixed name in MODE_PRIVATE, so only this app can read
        // it, and one SharedPreferences object serves all requesters. Changing the name would
        // point the app at a different file, leaving values saved under the old name unread.
        return context.getSharedPreferences("com.ProfitBandit.shared_preferences", Context.MODE_PRIVATE);
    }

    @Provides @Singleton public ResearchScreensInstance provideResearchScreensInstance(){
        return new ResearchScreensInstance();
    }

    @Provides @Singleton public SellerIdAndTokenInstance provideSellerIdAndTokenInstance(){
        return new SellerIdAndTokenInstance();
    }

    @Provides @Singleton public MwsSignUpInstance provideMwsSignUpInstance() {return new MwsSignUpInstance(); }

    @Provides @Singleton public HistoryPrefsInstance provideHistoryPrefsInstance(Gson gson){
        // Depends on the Gson singleton, so the graph must resolve provideGson before it can build
        // this object.
        return new HistoryPrefsInstance(gson);
    }

    @Provides @Singleton public MwsAuthTokenMarketplacePrefsInstance provideMwsAuthTokenMarketplacePrefsInstance(){
        return new MwsAuthTokenMarketplacePrefsInstance();
    }

    @Provides @Singleton public ProductPrefsInstance provideProductPrefsInstance(){
        return new ProductPrefsInstance();
    }

    @Provides @Singleton public ProductsInstance provideProductsInstance(){
        return new ProductsInstance();
    }

    @Provides @Singleton public CompetitivePricingInstance provideCompetitivePricingInstance(){
        return new CompetitivePricingInstance();
    }

    @Provides @Singleton public LowestOfferListingsInstance provideLowestOfferListingsInstance(){
        return new LowestOfferListingsInstance();
    }

    @Provides @Singleton public ProductConditionRequestInstance provideProductConditionRequestInstance(){
        return new ProductConditionRequestInstance();
    }

    @Provides @Singleton public OffersTableInstance provideOffersTableInstance(){
        return new OffersTableInstance();
    }

    @Provides @Singleton public BuyListPrefsInstance provideBuyListPrefsInstance(Gson gson){
        // Takes the same Gson singleton as HistoryPrefsInstance.
        return new BuyListPrefsInstance(gson);
    }

    @Provides @Singleton public ProfitCalculationInstance provideProfitCalculationInstance(){
        return new ProfitCalculationInstance();
    }

    @Provides @Singleton public HistoryInstance provideHistoryInstance(HistoryPrefsInstance historyPrefsInstance, Gson gson){
        // Receives the singleton HistoryPrefsInstance and Gson, so it shares both with anything
        // else injected with those types.
        return new HistoryInstance(historyPrefsInstance, gson);
    }

    @Provides @Singleton public BuyListInstance provideBuyListInstance(BuyListPrefsInstance buyListPrefsInstance, Gson gson){
        // Built from the singleton BuyListPrefsInstance and Gson, in parallel with
        // HistoryInstance.
        return new BuyListInstance(buyListPrefsInstance, gson);
    }

    @Provides @Singleton public PrefsInstance providePrefsInstance(){
        return new PrefsInstance();
    }

    @Provides @Singleton public LowestPricedOffersInstance provideLowestPricedOffersInstance(){
        return new LowestPricedOffersInstance();
    }

    @Provides @Singleton public MyFeesEstimateInstance provideMyFeesEstimateInstance(){
        return new MyFeesEstimateInstance();
    }

    //OLD SCHOOL
    @Provides @Singleton public ComesFromSettingsPrefsUtil provideComesFromSettingsPrefsUtil(@ForApplication Context context){
        // Each of these seven helpers takes the qualified application Context, not the
        // SharedPreferences singleton provided above.
        return new ComesFromSettingsPrefsUtil(context);
    }
    @Provides @Singleton public ComesFromRestrictedItemDetectorPrefsUtil provideComesFromRestrictedItemDetectorPrefsUtil(@ForApplication Context context){
        return new ComesFromRestrictedItemDetectorPrefsUtil(context);
    }
    @Provides @Singleton public IgnoreBluetoothExtraCheckPrefsUtil provideIgnoreBluetoothExtraCheckPrefsUtil(@ForApplication Context context){
        return new IgnoreBluetoothExtraCheckPrefsUtil(context);
    }
    @Provides @Singleton public UserAcceptsOrNotNewsletterPrefsUtil provideUserAcceptsOrNotNewsletterPrefsUtil(@ForApplication Context context){
        return new UserAcceptsOrNotNewsletterPrefsUtil(context);
    }
    @Provides @Singleton public UserSwitchedPlansPrefsUtil provideUserSwitchedPlansPrefsUtil(@ForApplication Context context){
        return new UserSwitchedPlansPrefsUtil(context);
    }
    @Provides @Singleton public UserReviewedTheAppPrefsUtil provideUserReviewedTheAppPrefsUtil(@ForApplication Context context){
        return new UserReviewedTheAppPrefsUtil(context);
    }
    @Provides @Singleton public FirstAppOpenPrefsUtil provideFirstAppOpenPrefsUtil(@ForApplication Context context){
        return new FirstAppOpenPrefsUtil(context);
    }

    //non Pref Instances
    @Provides @Singleton public RestrictionsInstance provideRestrictionsInstance(){return new RestrictionsInstance();}
    // Like every provider in this module, @Singleton makes the graph build this once and reuse it.
    @Provides @Singleton public GsProductsInstance provideGsProductsInstance(){
        return new GsProductsInstance();
    }
    @Provides @Singleton public NavigationInstance provideNavigationInstance(){
        return new NavigationInstance();
    }
    // The last no-argument provider; like the others, it creates its object only once per graph
    // because of @Singleton.
    @Provides @Singleton public OldDataInstance provideOldDataInstance(){return new OldDataInstance();}
}
