/*
 * Keeps the purchase screen in step with the process-wide billing state. The entitlement sets the
 * status text and whether the button is enabled. A failed purchase answer sets the message text,
 * and a click starts the store flow. Both observers follow the view's lifecycle, so they stop when
 * the view is destroyed and attach again to a new one.
 */
package com.ixmeto.vocapture.IAP

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.ixmeto.vocapture.IAP.billingrepo.localdb.NoAds
import com.ixmeto.vocapture.R
import com.kotlin.trivialdrive.viewmodels.BillingViewModel

/**
 * The Purchases screen: says whether ads are removed, and "Remove ads" starts the purchase. When
 * the store answers that it did not go through, the screen says so.
 */
class MakePurchaseFragment : Fragment() {
    private lateinit var billingViewModel: BillingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_make_purchase, container, false)
        val tvAdsState = view.findViewById<TextView>(R.id.tvAdsState)
        val tvBillingMessage = view.findViewById<TextView>(R.id.tvBillingMessage)
        val btRemoveAds = view.findViewById<Button>(R.id.btRemoveAds)

        // Scoping to the activity shares one BillingViewModel with the activity's other fragments;
        // the repository behind it is one instance per process either way.
        billingViewModel = ViewModelProvider(requireActivity()).get(BillingViewModel::class.java)
        billingViewModel.noAdsLiveData.observe(viewLifecycleOwner, Observer { noAds: NoAds? ->
            val entitled = noAds?.entitled == true
            // A null NoAds, seen before the store answers, reads as not entitled, so the button
            // stays enabled.
            tvAdsState.setText(if (entitled) R.string.ads_removed else R.string.ads_not_removed)
            btRemoveAds.isEnabled = !entitled
        })

        // Only purchases that did not go through are posted here; BILLING_UNAVAILABLE has its own
        // text, and any other code shows the general failure.
        billingViewModel.purchaseResponse.observe(viewLifecycleOwner, Observer { response: Int ->
            tvBillingMessage.setText(
                if (response == BillingResponseCode.BILLING_UNAVAILABLE) R.string.billing_unavailable
                else R.string.purchase_failed
            )
        })
        btRemoveAds.setOnClickListener { billingViewModel.makePurchase(requireActivity()) }
        return view
    }
}
