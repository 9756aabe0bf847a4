// Stand-in for the Google Mobile Ads SDK's banner: a plain coloured strip with the word "Ad".
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null

    fun loadAd(request: AdRequest) {
        answer(adUnitId, {}) {
            val strip = TextView(context)
            strip.text = "Ad"
            strip.gravity = Gravity.CENTER
            strip.setTextColor(Color.WHITE)
            strip.setBackgroundColor(Color.parseColor("#FF6A1B9A"))
            // Without an ad size this stub falls back to BANNER, whereas the real AdView throws
            // IllegalStateException instead.
            val size = adSize ?: AdSize.BANNER
            val density = resources.displayMetrics.density
            addView(strip, LayoutParams((size.width * density).toInt(), (size.height * density).toInt()))
        }
    }
}
