package com.ixmeto.vocapture

import android.content.Context
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.kotlin.trivialdrive.billingrepo.BillingRepository
import com.ixmeto.vocapture.IAP.billingrepo.localdb.NoAds

/**
 * A single process-wide interstitial. Only every fifth showOrCount call shows it, and only if an
 * ad has loaded and ads are on.
 */
class SingletonInterstitialAd private constructor(val context: Context) {

    var mInterstitialAd: InterstitialAd = InterstitialAd(context)

    var showAds = false

    init {

        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.adListener = object : AdListener() {
            // Loads the next ad after one closes, but only while ads are allowed.
            override fun onAdClosed() {
                if (showAds) {
                    val adRequest = AdRequest.Builder().build()
                    mInterstitialAd.loadAd(adRequest)
                }
            }
        }

        // The cast requires the application object, which instance supplies. The observer is never
        // removed, so it lives as long as the process.
        BillingRepository.getInstance(context as VocaptureApplication).getNoAds()
            .observeForever(Observer { noAds: NoAds? ->
                if (noAds == null) {
                    setupAds(false)
                } else {
                    setupAds(noAds.entitled)
                }
            })
    }

    fun setupAds(noAds: Boolean) {
        showAds = !noAds
        if (showAds) {
            val adRequest = AdRequest.Builder().build()
            mInterstitialAd.loadAd(adRequest)
        }
    }

    fun showOrCount() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        var counter = prefs.getInt("PRE_INTERSTITIAL_COUNT", 0)
        counter++

        val intAdCount = 5
        // The counter persists across launches. Calls one to four only count; the fifth shows a
        // loaded ad and resets to 0. If no ad is loaded, or ads are off, the count keeps rising and
        // the next call with a loaded ad while ads are on shows it.
        if (showAds && mInterstitialAd.isLoaded && counter >= intAdCount) {
            mInterstitialAd.show()
            counter = 0
        }
        val ed = prefs.edit()
        ed.putInt("PRE_INTERSTITIAL_COUNT", counter)
        ed.commit()
    }

    companion object {
        private var sInstance: SingletonInterstitialAd? = null

        val instance: SingletonInterstitialAd
            /**
             * Synchronized so that concurrent first calls create only one instance.
             */
            @Synchronized
            get() {
                if (sInstance == null) {
                    sInstance = SingletonInterstitialAd(VocaptureApplication.context)
                }
                return sInstance!!
            }
    }
}
