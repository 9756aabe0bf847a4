// Stand-in for the Google Mobile Ads SDK's interstitial ad (see FullScreenAd).
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.answer

class InterstitialAd private constructor() : FullScreenAd() {
    abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            // Context and request are ignored here, and only an empty id fails.
            answer(adUnitId, callback::onAdFailedToLoad) { callback.onAdLoaded(InterstitialAd()) }
        }
    }
}
