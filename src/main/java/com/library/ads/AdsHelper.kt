/*
 * Loads and shows Google Mobile Ads, choosing each ad unit id by name from adsList, which this
 * class reads after passing the list to the base prepareAds. prepareAds has to run first: banner
 * and native requests return, or report not ready, when their named entry is absent. The start ad
 * is loaded once per prepareAds call, kept in startAd, reported through mStartListener and cleared
 * when shown. Both native requests go through loadNative, which builds an AdLoader and passes each
 * ad to a per-request callback. One shared instance lives in the companion object.
 */
package com.library.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.library.R
import com.zallalin.application.basemodule.ads.IAdsListener
import com.zallalin.application.basemodule.ads.INativeListener
import com.zallalin.application.basemodule.data.AdModel
import com.zallalin.application.basemodule.data.AdType
import com.zallalin.application.basemodule.utils.AdsBase

/**
 * Serves the ads of the list given to prepareAds, found by name: the "start" ad (app open or
 * start interstitial), the "banner" and the "native" ads.
 */
class AdsHelper : AdsBase() {
    /** The loaded start ad; it is shown once. */
    private var startAd: FullScreenAd? = null

    val isStartAdLoaded: Boolean
        get() = startAd != null

    override fun isAdLoaded(id: String): Boolean {
        // Only the "start" id is tracked, so any other id returns false.
        return id == "start" && isStartAdLoaded
    }

    override fun prepareAds(adList: ArrayList<AdModel>) {
        super.prepareAds(adList)
        // With no "start" entry nothing is loaded and startAd keeps its earlier value.
        val start = adsList.firstOrNull { it.name == "start" } ?: return
        val request = AdRequest.Builder().build()
        // Any other type starts no load and calls no listener.
        when (start.type) {
            AdType.APP_OPEN -> AppOpenAd.load(appInstance, start.id, request, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) = startLoaded(ad)
                override fun onAdFailedToLoad(error: LoadAdError) = startFailed(error)
            })
            AdType.START_INTERSTITIAL -> InterstitialAd.load(appInstance, start.id, request, object : InterstitialAd.InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) = startLoaded(ad)
                override fun onAdFailedToLoad(error: LoadAdError) = startFailed(error)
            })
            else -> {}
        }
    }

    private fun startLoaded(ad: FullScreenAd) {
        startAd = ad
        // With no listener set, the ad is still stored and can be shown later.
        mStartListener?.startLoaded()
    }

    private fun startFailed(error: LoadAdError) {
        mStartListener?.startError(error.message)
    }

    /** Returns true when the start ad was shown; its closing calls mStartListener's startClosed. */
    fun showStartAd(activity: Activity): Boolean {
        val ad = startAd ?: return false
        // Cleared before showing, so a second call returns false until prepareAds loads a new
        // start ad.
        startAd = null
        // Set before show so that the dismissal reaches startClosed.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                mStartListener?.startClosed()
            }
        }
        ad.show(activity)
        return true
    }

    fun loadBanner(holder: ViewGroup, listener: IAdsListener?) {
        val banner = adsList.firstOrNull { it.name == "banner" } ?: return
        val adView = AdView(holder.context)
        adView.adUnitId = banner.id
        adView.adSize = AdSize.BANNER
        // Clearing the holder makes a repeat call replace the old banner instead of adding
        // another.
        holder.removeAllViews()
        holder.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /** Fills the native_ad_small_google view with one native ad and hands it to the listener. */
    fun requestNativeAd(listener: INativeListener, view: View) {
        loadNative(1, listener) { _, ad ->
            val title = view.findViewById<TextView>(R.id.ad_title)
            val cta = view.findViewById<TextView>(R.id.ad_call_to_action)
            title.text = ad.headline
            cta.text = ad.callToAction
            (view as? NativeAdView)?.apply {
                headlineView = title
                callToActionView = cta
                nativeAd = ad
            }
            listener.onNativeReady(view)
        }
    }

    /** Hands up to count native ads to the listener's onNativeAdsReady once all have come. */
    fun requestNativeAds(count: Int, listener: INativeListener) {
        val ads = ArrayList<NativeAd>()
        loadNative(count, listener) { loader, ad ->
            ads.add(ad)
            // isLoading turns false after the last ad of the batch, so for a count of 3 the list
            // is handed over on the third ad.
            if (!loader.isLoading) listener.onNativeAdsReady(ads)
        }
    }

    private fun loadNative(count: Int, listener: INativeListener, loaded: (AdLoader, NativeAd) -> Unit) {
        // A missing "native" entry reports not ready at once, without a request.
        val native = adsList.firstOrNull { it.name == "native" } ?: return listener.onNativeNotReady()
        // The forNativeAd lambda needs the loader built by this same chain, and it runs only after
        // build has assigned it.
        lateinit var loader: AdLoader
        loader = AdLoader.Builder(appInstance, native.id)
            .forNativeAd { loaded(loader, it) }
            .withAdListener(object : AdListener() {
                // One not-ready call is made for a failed load.
                override fun onAdFailedToLoad(error: LoadAdError) = listener.onNativeNotReady()
            })
            .build()
        loader.loadAds(AdRequest.Builder().build(), count)
    }

    companion object {
        private var instance: AdsHelper? = null

        fun getInstance(): AdsHelper {
            if (instance == null) instance = AdsHelper()
            return instance!!
        }

        /**
         * The next getInstance builds a new helper whose startAd is null.
         */
        fun destroy() {
            instance = null
        }
    }
}
