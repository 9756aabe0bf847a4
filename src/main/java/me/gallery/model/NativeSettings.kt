package me.gallery.model

import android.content.Context
import com.zallalin.application.basemodule.adapter.NativeAdRecyclerViewAdapterBase

/** Look of the picker's native ads; each setting writes through to adSettings, which the adapter takes. */
class NativeSettings(@Suppress("UNUSED_PARAMETER") context: Context) {
    val adSettings = NativeAdRecyclerViewAdapterBase.NativeAdSettings()
    var nativeBgdColor by adSettings::bgdColor
    var nativeTitleColor by adSettings::titleColor
    var nativeCtaTextColor by adSettings::ctaTextColor
    var nativeCtaBgdColor by adSettings::ctaBgdColor
    var nativeCtaStrokeColor by adSettings::ctaStrokeColor
    var nativeCtaStroke by adSettings::stroke
    var nativeCtaRadius by adSettings::radius
}
