/*
 * Passes everything through to the process-wide BillingRepository. Both LiveData fields are the
 * repository's own objects, so every BillingViewModel sees the same entitlement and purchase
 * answers. makePurchase starts the store flow from the given activity.
 */
package com.kotlin.trivialdrive.viewmodels

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.ixmeto.vocapture.IAP.billingrepo.localdb.NoAds
import com.kotlin.trivialdrive.billingrepo.BillingRepository

/**
 * Gives screens the "no ads" entitlement and the purchase of it.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BillingRepository.getInstance(application)

    val noAdsLiveData: LiveData<NoAds> = repository.getNoAds()

    val purchaseResponse: LiveData<Int> = repository.purchaseResponse

    fun makePurchase(activity: Activity) = repository.launchBillingFlow(activity)
}
