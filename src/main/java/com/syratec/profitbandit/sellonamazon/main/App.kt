/*
 * Sets up process-wide services at startup: preferences, a dependency graph, the Parse backend,
 * RevenueCat purchases, a network monitor, the security provider and a Room database. onCreate
 * fills the companion's prefs and appDatabase, and the lazy preferences and database properties
 * unwrap them with !!, so reading those properties before onCreate finishes throws. The app
 * observes the process lifecycle, so each return to the foreground re-reads purchaser info and
 * writes a subscription plan onto the current user.
 */
package com.syratec.profitbandit.sellonamazon.main

import android.content.Context
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import androidx.room.Room
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.parse.Parse
import com.parse.ParseObject
import com.parse.ParseUser
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getPurchaserInfoWith
import com.syratec.profitbandit.sellonamazon.R
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.base.modules.ApplicationScopeModule
import com.syratec.profitbandit.sellonamazon.database.AppDatabase
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser
import com.syratec.profitbandit.sellonamazon.sharedPreferences.Prefs
import com.syratec.profitbandit.sellonamazon.util.ConnectionStateMonitor
import com.syratec.profitbandit.sellonamazon.util.Util
import dagger.ObjectGraph
import java.util.Arrays

class App : MultiDexApplication(), LifecycleObserver {

    var objectGraph: ObjectGraph? = null
        private set

    private val preferences: Prefs by lazy { prefs!! }

    /**
     * appDatabase is assigned only on the last line of onCreate, so reading this property earlier
     * throws. Once read, the value is cached.
     */
    val database : AppDatabase by lazy { appDatabase!! }

    override fun onCreate() {
        super.onCreate()

        // This is set first because checkIfAppUpdatedAndDeleteCacheDir reads it through the
        // companion.
        prefs = Prefs(applicationContext)
        objectGraph = ObjectGraph.create(*modules.toTypedArray())
        objectGraph!!.inject(this)
        // Registration comes before Parse.initialize, as the Parse SDK expects for subclasses, so
        // that the current user can be returned as a PBUser.
        ParseObject.registerSubclass(PBUser::class.java)

        Parse.initialize(Parse.Configuration.Builder(baseContext)
                .applicationId("YOUR_PARSE_APP_ID")
                .clientKey("")
                .server(ApiUtil.standIn("https://api.backend.example/parse/"))
                .build())
        ParseUser.enableRevocableSessionInBackground()

        Purchases.debugLogsEnabled = true
        val obj = PBUser.getCurrentUser()
        val currentUser = obj
        // The two when blocks are mutually exclusive, so Purchases is configured once: with the
        // logged-in user's objectId as the app user ID, or with no ID when nobody is logged in.
        when {
            currentUser != null -> {
                Purchases.configure(this, getString(R.string.revenue_cat_public_sdk_key), currentUser.objectId)
            }
        }

        when {
            currentUser === null -> {
                Purchases.configure(this, getString(R.string.revenue_cat_public_sdk_key))
            }
        }

        // The monitor is created only on API 21 and above, and the instance is not kept in a
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val connectionStateMonitor = ConnectionStateMonitor(this)
            connectionStateMonitor.enable()
        }

        updateAndroidSecurityProvider()
        // This must run after Purchases.configure, because it uses Purchases.sharedInstance.
        checkGoogleSubscriptionStatus()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        checkIfAppUpdatedAndDeleteCacheDir()
        appDatabase = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "np_history_list.db").build()
    }

    val modules: List<Any>
        get() = Arrays.asList<Any>(ApplicationScopeModule(this))

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    fun checkIfAppUpdatedAndDeleteCacheDir() {
        // Both a missing saved code and a null prefs give -1. For example, saved 41 and current 42
        // stores 42, sets the updated flag and deletes the cache. Saved 42 and current 42 does
        // nothing.
        val lastSavedAppVersionCode = prefs?.getAppVersionCodeSharedPreferences() ?: -1
        val currentAppVersionCode = Util.getAppVersionCode(this)

        if (lastSavedAppVersionCode == -1 || currentAppVersionCode != lastSavedAppVersionCode) {
            prefs?.setAppVersionCodeSharedPreferences(currentAppVersionCode)
            prefs?.setAppWasUpdatedSharedPreferences(true)
            cacheDir.deleteRecursively()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        checkGoogleSubscriptionStatus()
    }

    /**
     * The error callback is empty. On success, an active "monthly_entitlement" writes GOOGLE. A
     * missing or inactive one writes NONE. With no current user, nothing is written.
     */
    fun checkGoogleSubscriptionStatus() {
        Purchases.sharedInstance.getPurchaserInfoWith({
        }, {
            val entitlements = it.entitlements
            val entitlement = entitlements["monthly_entitlement"]
            if (entitlement != null && entitlement.isActive) {
                PBUser.getCurrentUser()?.setUserGoogleSubscriptionPlan(PBUser.GoogleSubscriptionType.GOOGLE.typeName)
            } else {
                PBUser.getCurrentUser()?.setUserGoogleSubscriptionPlan(PBUser.GoogleSubscriptionType.NONE.typeName)
            }
        })
    }

    /**
     * Any failure is only printed, so startup continues without the provider update.
     */
    fun updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            // Indicates that Google Play services is not available and the problem is not easily resolvable.
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
    }

    companion object {
        var prefs: Prefs? = null
        var appDatabase: AppDatabase? = null
    }
}
