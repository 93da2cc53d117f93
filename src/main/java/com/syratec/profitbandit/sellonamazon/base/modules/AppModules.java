/*
 * Declares the Dagger 1 module that builds the app's shared objects: Android system services from
 * the application Context, one configured OkHttpClient, a Picasso image loader on top of that
 * client, helper utilities, and the request service objects. Every provider is @Singleton, so each
 * graph keeps one instance of each type. Most request services are built from the single ApiUtil
 * and SignatureUtil, and MwsAuthTokenSelleryServiceInstance wraps the GetAuthTokenServiceInstance,
 * so the graph creates those first. The @ForApplication Context is not provided here and has to be
 * bound by another module.
 */
package com.syratec.profitbandit.sellonamazon.base.modules;

import android.content.Context;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.api.instances.CreateInboundShipmentPlanServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinSalesRankingsServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetInboundGuidanceServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetLowestOfferListingsForAsinServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetLowestPricedOffersForAsinServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetMatchingProductForIdServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetMyFeesEstimateServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.IubendaPrivacyPolicyRequestServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.ListMarketplaceParticipationsServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.ListMatchingProductsServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.SelleryCheckTokenServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.SelleryTokenAndUrlServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsCategoryLookupRequestServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsProductRequestServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil;
import com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil;
import com.syratec.profitbandit.sellonamazon.base.annotations.ForApplication;
import com.syratec.profitbandit.sellonamazon.util.instances.AmazonInstanceUtil;
import com.syratec.profitbandit.sellonamazon.util.instances.SignatureInstanceUtil;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Module(complete=false, library=true)
public class AppModules {

    @Provides
    @Singleton
    public LayoutInflater provideLayoutInflater(@ForApplication Context context) {
        // getSystemService returns Object, hence the cast to LayoutInflater.
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Provides
    @Singleton
    public LocationManager provideLocationManager(@ForApplication Context context) {
        // Same lookup as the inflater, for the location service.
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        // Delegates to the static builder so the same setup is usable outside the graph; the
        // singleton scope means it runs once per graph here.
        return createOkHttpClient();
    }

    /**
     * Each call builds a new client, so a client made outside the graph does not share the graph
     * instance's connection pool.
     */
    public static OkHttpClient createOkHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Connect, read and write each time out after 7 seconds. For example, a server that stalls
        // for 8 seconds between response bytes makes the call fail with a timeout instead of
        // hanging.
        builder.connectTimeout(7, TimeUnit.SECONDS);
        builder.readTimeout(7, TimeUnit.SECONDS);
        builder.writeTimeout(7, TimeUnit.SECONDS);
        // Lets OkHttp retry a request after certain connection failures, such as a stale pooled
        // connection.
        builder.retryOnConnectionFailure(true);

        // Callers receive the result of ApiUtil.standIns applied to the built client, not the
        // built client itself.
        return ApiUtil.standIns(builder.build());
    }

    /**
     * Image loading is handled by Picasso, over the graph's shared client.
     */
    @Provides
    @Singleton
    public Picasso providePicasso(OkHttpClient client, @ForApplication final Context context) {
        // Images are fetched through the injected client via OkHttp3Downloader, so they get the
        // same timeouts. Decoded images are held in an LruCache whose size comes from the
        // picasso_cache_size integer resource, read through the application Context.
        final Picasso.Builder builder = new Picasso.Builder(context)
            .listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                    // Only the failing URI is logged, under the Picasso_related tag.
                    Log.e("Picasso_related", "Failed to load image: " + uri);
                }
            })
            .loggingEnabled(true)
            .downloader(new OkHttp3Downloader(client))
            .memoryCache(new LruCache(context.getResources() .getInteger(R.integer.picasso_cache_size)));

        // Building once per graph matters because the Picasso instance owns the memory cache; a
        // second instance would start with an empty cache.
        return builder.build();
    }

    @Provides 
    @Singleton
    public AmazonInstanceUtil provideAmazonInstanceUtil () {
    	// Constructed with no arguments; the singleton scope limits this to one instance per
    	// graph.
    	return new AmazonInstanceUtil();
    }

    @Provides 
    @Singleton
    public SignatureInstanceUtil provideSignatureInstanceUtil () {
        return new SignatureInstanceUtil();
    }
    @Provides @Singleton
    public SignatureUtil provideSignatureUtil() {
    	// The single SignatureUtil is passed to every request service that takes one.
    	return new SignatureUtil();
    }
    @Provides @Singleton
    public ApiUtil provideApiUtil() {
    	// The single ApiUtil is passed to every request service that takes one.
    	return new ApiUtil();
    }


     @Provides @Singleton // FOR SELLERY
    public SelleryTokenAndUrlServiceInstance provideSelleryTokenAndUrlServiceInstance () {
    	return new SelleryTokenAndUrlServiceInstance ();
    }

    @Provides @Singleton // FOR SELLERY
    public SelleryCheckTokenServiceInstance provideSelleryCheckTokenServiceInstance () {
        return new SelleryCheckTokenServiceInstance ();
    }
    @Provides @Singleton
    public MwsAuthTokenSelleryServiceInstance provideMwsAuthTokenServiceInstance(GetAuthTokenServiceInstance getAuthTokenServiceInstance) {
    	// The wrapped GetAuthTokenServiceInstance is the graph's singleton, the same one injected
    	// anywhere else.
    	return new MwsAuthTokenSelleryServiceInstance (getAuthTokenServiceInstance);
    }
     
    @Provides @Singleton
    public GetAuthTokenServiceInstance provideGetAuthTokenService(ApiUtil apiUtil, SignatureUtil signatureUtil) {
    	// Built from the shared ApiUtil and SignatureUtil, like the request services that follow.
    	return new GetAuthTokenServiceInstance(apiUtil, signatureUtil);
    }

    @Provides @Singleton
    public ListMarketplaceParticipationsServiceInstance provideListMarketplaceParticipationsServiceInstance(ApiUtil apiUtil, SignatureUtil signatureUtil) {
        return new ListMarketplaceParticipationsServiceInstance (apiUtil, signatureUtil);
    }
    @Provides @Singleton
    public GetMatchingProductForIdServiceInstance provideGetMatchingProductForIdServiceInstance(ApiUtil apiUtil, SignatureUtil signatureUtil) {
        return new GetMatchingProductForIdServiceInstance(apiUtil, signatureUtil);
    }

    @Provides @Singleton
    public ListMatchingProductsServiceInstance provideListMatchingProductsServiceInstance(ApiUtil apiUtil, SignatureUtil signatureUtil) {
        return new ListMatchingProductsServiceInstance (apiUtil, signatureUtil);
    }

    @Provides @Singleton
    public GetCompetitivePricingForAsinServiceInstance provideGetCompetitivePricingForAsinServiceInstance(ApiUtil apiUtil, SignatureUtil signatureUtil) {
        return new GetCompetitivePricingForAsinServiceInstance (apiUtil, signatureUtil);
    }

    @Provides @Singleton
    public GetCompetitivePricingForAsinSalesRankingsServiceInstance provideGetCompetitivePricingForAsinSalesRankingsServiceInstance(ApiUtil apiUtil, SignatureUtil signatureUtil) {
        return new GetCompetitivePricingForAsinSalesRankingsServiceInstance (apiUtil, signatureUtil);
    }

    @Provides @Singleton
    public GetLowestPricedOffersForAsinServiceInstance provideGetLowestPricedOffersForAsinServiceInstance(ApiUtil apiUtil, SignatureUtil signatureUtil) {
        return new GetLowestPricedOffersForAsinServiceInstance (apiUtil, signatureUtil);
    }

    @Provides @Singleton
    public GetLowestOfferListingsForAsinServiceInstance provideGetLowestOfferListingsForAsinServiceInstance(ApiUtil apiUtil, SignatureUtil signatureUtil) {
        return new GetLowestOfferListingsForAsinServiceInstance (apiUtil, signatureUtil);
    }


    @Provides @Singleton
    public GetMyFeesEstimateServiceInstance provideGetMyFeesEstimateServiceInstance(ApiUtil apiUtil, SignatureUtil signatureUtil) {
        return new GetMyFeesEstimateServiceInstance(apiUtil, signatureUtil);
    }

    @Provides @Singleton
    public CreateInboundShipmentPlanServiceInstance provideCreateInboundShipmentPlanServiceInstance(ApiUtil apiUtil, SignatureUtil signatureUtil) {
        return new CreateInboundShipmentPlanServiceInstance(apiUtil, signatureUtil);
    }
    @Provides @Singleton
    public GetInboundGuidanceServiceInstance provideGetInboundGuidanceServiceInstance(ApiUtil apiUtil, SignatureUtil signatureUtil) {
        return new GetInboundGuidanceServiceInstance(apiUtil, signatureUtil);
    }



    /**
     * The greatScout and privacy-policy services, like the Sellery ones above, take no arguments
     * and so have no dependencies in the graph.
     */
    @Provides @Singleton
    public GsProductRequestServiceInstance provideGsProductRequestServiceInstance () {
        return new GsProductRequestServiceInstance ();
    }

    @Provides @Singleton
    public GsCategoryLookupRequestServiceInstance provideGsCategoryLookupRequestServiceInstance () {
        return new GsCategoryLookupRequestServiceInstance ();
    }

    @Provides @Singleton
    public IubendaPrivacyPolicyRequestServiceInstance provideIubendaPrivacyPolicyRequestServiceInstance () {
        return new IubendaPrivacyPolicyRequestServiceInstance ();
    }
}
