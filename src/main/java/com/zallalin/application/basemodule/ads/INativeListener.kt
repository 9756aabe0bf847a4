package com.zallalin.application.basemodule.ads

import android.view.View

/**
 * Callbacks for native ads: one filled ad view is ready, none could be had, or a list of ads is
 * ready for an adapter.
 */
interface INativeListener {
    fun onNativeReady(view: View)
    fun onNativeNotReady()
    fun onNativeAdsReady(nativeAds: List<*>)
}
