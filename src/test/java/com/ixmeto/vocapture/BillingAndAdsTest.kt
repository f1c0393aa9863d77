/*
 * Tests the no-ads purchase under Robolectric without a real store. buyNoAds hands the repository
 * a purchase the way the store's listener would. The tests then check the purchase screen, the
 * banners in both activities, the interstitial's count and the app-open ad. AppCase gives each
 * test fresh singletons.
 */
package com.ixmeto.vocapture

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdListener
import com.kotlin.trivialdrive.billingrepo.BillingRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class BillingAndAdsTest : AppCase() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** What the store reports once the user has bought "no ads". */
    private fun buyNoAds() {
        // productId names the NO_ADS product and acknowledged is false, so processPurchases grants
        // the entitlement and sends an acknowledgement.
        val json = """{"orderId":"GPA.1","packageName":"com.ixmeto.vocapture","productId":"no_ads",""" +
            """"purchaseTime":1,"purchaseState":0,"purchaseToken":"token-1","acknowledged":false}"""
        BillingRepository.getInstance(app).onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
            mutableListOf(Purchase(json, "signature"))
        )
        // postValue delivers on the main looper, so observers see the entitlement only after
        // idling.
        idle()
    }

    private fun bannerShown(activity: android.app.Activity) = activity.findViewById<View>(R.id.adView).visibility == View.VISIBLE

    @Test
    fun withoutAStoreTheRemoveAdsPurchaseSaysBillingIsUnavailableAndAdsStay() {
        val activity = startAt(R.id.nav_purchases)
        assertEquals("Ads are not removed.", activity.findViewById<TextView>(R.id.tvAdsState).text)
        activity.findViewById<View>(R.id.btRemoveAds).performClick()
        // The store's answer arrives through purchaseResponse, and the entitlement text must not
        // change.
        idle()
        assertEquals("Billing is unavailable on this device.", activity.findViewById<TextView>(R.id.tvBillingMessage).text)
        assertEquals("Ads are not removed.", activity.findViewById<TextView>(R.id.tvAdsState).text)
        assertTrue(bannerShown(activity))
    }

    @Test
    fun aPurchasedNoAdsHidesTheBannersAndStopsTheAds() {
        val main = startAt(R.id.nav_purchases)
        val definition = openDefinition("run")
        assertTrue(bannerShown(main) && bannerShown(definition))

        // A single purchase update reaches the banners of both activities and the purchase
        // screen's text.
        buyNoAds()
        assertFalse(bannerShown(main))
        assertFalse(bannerShown(definition))
        assertEquals("Ads are removed.", main.findViewById<TextView>(R.id.tvAdsState).text)
    }

    @Test
    fun aRecreatedMainScreenStillShowsTheBannerAndFollowsTheEntitlement() {
        // recreate() checks that the new MainActivity observes the entitlement itself instead of
        // relying on the destroyed one's observer.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        idle()
        assertTrue(bannerShown(activity))
        buyNoAds()
        assertFalse(bannerShown(activity))
    }

    @Test
    fun interstitialShowsOnTheFifthCountWhenLoaded() {
        // With the interstitial loaded, the fifth call shows it and resets the stored count from 4
        // to 0.
        repeat(4) { SingletonInterstitialAd.instance.showOrCount() }
        assertEquals(4, interstitialCount)
        SingletonInterstitialAd.instance.showOrCount()
        assertEquals(0, interstitialCount)
    }

    @Test
    fun withNoAdsBoughtTheInterstitialIsNotLoadedAndTheCountGoesOn() {
        buyNoAds()
        repeat(6) { SingletonInterstitialAd.instance.showOrCount() }
        assertFalse(SingletonInterstitialAd.instance.mInterstitialAd.isLoaded)
        assertEquals(6, interstitialCount)
    }

    @Test
    fun anInterstitialLoadedBeforeNoAdsWasBoughtIsNotShown() {
        val interstitial = SingletonInterstitialAd.instance.mInterstitialAd
        // An ad loaded before the entitlement stays loaded but unshown, and the count passes five
        // without resetting.
        assertTrue(interstitial.isLoaded)
        buyNoAds()
        repeat(5) { SingletonInterstitialAd.instance.showOrCount() }
        assertTrue(interstitial.isLoaded)
        assertEquals(5, interstitialCount)
    }

    @Test
    fun appOpenAdShowsWhenAnActivityStartsUntilNoAdsIsBought() {
        // The manager is registered before startApp so its callbacks see the first activity start;
        // each show is counted through onAdClosed.
        val manager = AppOpenManager(app)
        var shown = 0
        manager.appOpenAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                shown++
            }
        }
        startApp()
        assertEquals(1, shown)
        // Once entitled, a second start must not show another ad.
        buyNoAds()
        startApp()
        assertEquals(1, shown)
    }
}
