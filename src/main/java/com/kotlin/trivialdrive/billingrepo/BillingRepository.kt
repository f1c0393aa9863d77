package com.kotlin.trivialdrive.billingrepo

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.ixmeto.vocapture.IAP.billingrepo.localdb.NoAds

/**
 * The one connection to Play Billing in the process. NoAds is entitled exactly when a purchased
 * "no ads" product is among the user's in-app purchases; until the store has answered it stays
 * null, which callers treat as not entitled.
 */
class BillingRepository private constructor(application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener {

    private val noAds = MutableLiveData<NoAds>(null)

    /** The store's answer to the last purchase attempt that did not go through. */
    val purchaseResponse = MutableLiveData<Int>()

    private var setupResponse = BillingResponseCode.SERVICE_DISCONNECTED

    private val playStoreBillingClient: BillingClient = BillingClient.newBuilder(application)
        .enablePendingPurchases()
        .setListener(this)
        .build()

    init {
        playStoreBillingClient.startConnection(this)
    }

    fun getNoAds(): LiveData<NoAds> = noAds

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        setupResponse = billingResult.responseCode
        if (setupResponse == BillingResponseCode.OK) {
            playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchases ->
                processPurchases(purchases)
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        setupResponse = BillingResponseCode.SERVICE_DISCONNECTED
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases)
        } else {
            purchaseResponse.postValue(billingResult.responseCode)
        }
    }

    /**
     * Entitles on a purchased "no ads" product and acknowledges it; an entitlement already held is
     * kept, since the store reports later purchases one by one.
     */
    private fun processPurchases(purchases: List<Purchase>) {
        val owned = purchases.filter {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && NO_ADS in it.skus
        }
        for (purchase in owned.filterNot { it.isAcknowledged }) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            playStoreBillingClient.acknowledgePurchase(params) {}
        }
        noAds.postValue(NoAds(noAds.value?.entitled == true || owned.isNotEmpty()))
    }

    /**
     * Starts the store's purchase flow for "no ads". When billing is not set up, the last setup
     * answer is reported and the connection is tried again.
     */
    fun launchBillingFlow(activity: Activity) {
        if (!playStoreBillingClient.isReady) {
            purchaseResponse.postValue(setupResponse)
            playStoreBillingClient.startConnection(this)
            return
        }
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(NO_ADS))
            .setType(BillingClient.SkuType.INAPP)
            .build()
        playStoreBillingClient.querySkuDetailsAsync(params) { billingResult, skuDetails ->
            val details = skuDetails?.firstOrNull()
            if (billingResult.responseCode == BillingResponseCode.OK && details != null) {
                val flowParams = BillingFlowParams.newBuilder().setSkuDetails(details).build()
                playStoreBillingClient.launchBillingFlow(activity, flowParams)
            } else {
                purchaseResponse.postValue(billingResult.responseCode)
            }
        }
    }

    companion object {
        const val NO_ADS = "no_ads"

        @Volatile
        private var INSTANCE: BillingRepository? = null

        fun getInstance(application: Application): BillingRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingRepository(application).also { INSTANCE = it }
            }
    }
}
