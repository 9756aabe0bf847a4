// Stand-in for the Google Mobile Ads SDK's app-open ad (see FullScreenAd).
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.answer

class AppOpenAd private constructor() : FullScreenAd() {
    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            // This stub ignores context and request, and only an empty id fails.
            answer(adUnitId, callback::onAdFailedToLoad) { callback.onAdLoaded(AppOpenAd()) }
        }
    }
}
