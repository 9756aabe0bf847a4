/*
 * Builds and binds RecyclerView rows that show Google Mobile Ads native ads, inflating them from a
 * caller-supplied layout. On creation, the holder's container, if it is a NativeAdView, gets its
 * headline, call-to-action and media views registered and its background colour set from the
 * settings. On binding, the ad's texts are copied into those views and the ad is attached to the
 * container. Subclasses supply the holder's views through setupNativeAdHolder.
 */
package com.library.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zallalin.application.basemodule.adapter.NativeAdRecyclerViewAdapterBase

open class NativeAdRecyclerViewAdapter(data: List<Any>, private val nativeLayoutId: Int, nativeAdSettings: NativeAdRecyclerViewAdapterBase.NativeAdSettings): NativeAdRecyclerViewAdapterBase(data, nativeAdSettings) {

    override fun createNativeAdItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view : View = LayoutInflater.from(parent.context).inflate(nativeLayoutId, null)
        val nativeAdHolder : NativeAdRecyclerViewAdapterBase.NativeViewHolder  = NativeViewHolder(view)
        // Runs before the NativeAdView wiring below, so the views a subclass assigns here are the
        // ones that get registered.
        setupNativeAdHolder(nativeAdHolder, view)
        if (nativeAdHolder.adContainer is NativeAdView) {
            (nativeAdHolder.adContainer as NativeAdView).apply {
                setBackgroundColor(nativeAdSettings.bgdColor)
                headlineView = nativeAdHolder.adTitle
                callToActionView = nativeAdHolder.adCta
                if (nativeAdHolder.adMedia is MediaView) {
                    mediaView = nativeAdHolder.adMedia as MediaView
                }
            }
        }
        nativeAdHolder.setTitleAndCtaStyle(view.context, nativeAdSettings)

        return nativeAdHolder
    }

    override fun onBindNativeItemViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        super.onBindNativeItemViewHolder(viewHolder, position)
        // The item at this position must be a NativeAd; any other type makes the cast throw
        // ClassCastException.
        val nativeAdItem: NativeAd = data[position] as NativeAd
        (viewHolder as NativeViewHolder).apply {
            adCta?.text = nativeAdItem.callToAction
            adTitle?.text = nativeAdItem.headline
            (adContainer as? NativeAdView)?.nativeAd = nativeAdItem
        }
    }

    // Hook for subclasses to assign the ad views of the holder from the inflated layout
    open fun setupNativeAdHolder(nativeAdHolder : NativeAdRecyclerViewAdapterBase.NativeViewHolder, view : View) {

    }
}
