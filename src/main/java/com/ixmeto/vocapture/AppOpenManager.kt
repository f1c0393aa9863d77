package com.ixmeto.vocapture

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.ixmeto.vocapture.IAP.billingrepo.localdb.NoAds
import com.kotlin.trivialdrive.billingrepo.BillingRepository

/**
 * Shows an app-open ad when an activity of the app starts and one has loaded, then loads the next.
 * Like SingletonInterstitialAd, it loads and shows none while the user is entitled to no ads.
 */
class AppOpenManager(application: Application) : Application.ActivityLifecycleCallbacks {

    internal val appOpenAd = InterstitialAd(application)

    private var showAds = false

    init {
        appOpenAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        application.registerActivityLifecycleCallbacks(this)

        // A null NoAds means no entitlement is stored, so ads are shown.
        BillingRepository.getInstance(application).getNoAds()
            .observeForever(Observer { noAds: NoAds? ->
                showAds = noAds == null || !noAds.entitled
                if (showAds && !appOpenAd.isLoaded) {
                    appOpenAd.loadAd(AdRequest.Builder().build())
                }
            })
    }

    override fun onActivityStarted(activity: Activity) {
        if (showAds && appOpenAd.isLoaded) {
            appOpenAd.show()
            appOpenAd.loadAd(AdRequest.Builder().build())
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
