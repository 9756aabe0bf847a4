// Stand-in for the Google Mobile Ads SDK's full-screen ads: a plain full-screen dialog with the
// word "Ad" that closes on a tap and then reports its dismissal. FullScreenAd itself is the
// stand-in's own base of AppOpenAd and InterstitialAd.
package com.google.android.gms.ads

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}

abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val word = TextView(activity)
        word.text = "Ad"
        word.textSize = 48f
        word.gravity = Gravity.CENTER
        word.setTextColor(Color.WHITE)
        word.setBackgroundColor(Color.parseColor("#FF4A148C"))
        word.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(word)
        dialog.setOnDismissListener { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
        dialog.show()
    }
}
