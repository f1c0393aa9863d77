/*
 * Sets up the whole process: loads two native SQLite libraries when the class initializes,
 * publishes the application context through a static property, starts AdMob, an app-open ad
 * manager and MoPub, and then hands the asset manager to native code.
 */
package com.ixmeto.vocapture

import android.app.Application
import android.content.Context
import android.content.res.AssetManager
import com.google.android.gms.ads.MobileAds
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration

class VocaptureApplication : Application() {

    companion object {
        lateinit var context: Context

        // Native SQLite libraries
        init {
            System.loadLibrary("sqliteX");
            System.loadLibrary("sqlite-binder");
        }
    }

    private var mAppOpenManager: AppOpenManager? = null

    override fun onCreate() {
        super.onCreate()
        // This must run before SingletonInterstitialAd.instance is first read, because that getter
        // builds the instance from this property.
        context = applicationContext
        MobileAds.initialize(this) {}
        mAppOpenManager = AppOpenManager(this)

        val moPubBannerAdUnitId = getString(R.string.MOPUB_BANNER_ADUNIT_ID)
        val moPubConfig = SdkConfiguration.Builder(moPubBannerAdUnitId).build()

        MoPub.initializeSdk(context, moPubConfig, null)

        registerVfs(context.assets)
    }

    external fun registerVfs(mgr: AssetManager):Void
}
