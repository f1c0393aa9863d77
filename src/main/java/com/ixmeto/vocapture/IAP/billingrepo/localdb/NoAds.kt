package com.ixmeto.vocapture.IAP.billingrepo.localdb

/**
 * The "no ads" entitlement: entitled is true once the user owns the purchase.
 */
data class NoAds(val entitled: Boolean)
