// Stand-in for the Google Mobile Ads SDK's native ad loader: each ad's headline and call to action
// come from the ad unit id it was asked for.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val adUnitId: String, private val onLoaded: NativeAd.OnNativeAdLoadedListener?, private val listener: AdListener?) {
    var isLoading = false
        private set

    fun loadAd(request: AdRequest) = loadAds(request, 1)

    fun loadAds(request: AdRequest, maxNumberOfAds: Int) {
        isLoading = true
        answer(adUnitId, { isLoading = false; listener?.onAdFailedToLoad(it) }) {
            for (i in 1..maxNumberOfAds) {
                isLoading = i < maxNumberOfAds
                onLoaded?.onNativeAdLoaded(NativeAd("Ad $i: $adUnitId", "Open " + adUnitId.substringAfterLast('/')))
            }
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null

        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = apply { this.onLoaded = onLoaded }

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun build() = AdLoader(adUnitId, onLoaded, listener)
    }
}
