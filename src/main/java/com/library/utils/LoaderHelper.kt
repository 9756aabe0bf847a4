/*
 * Shows the base loader while a start ad is prepared, then either shows that ad or closes the
 * loader. It registers its listener as the start listener when shown and clears that registration
 * in finishLoader, so ad callbacks reach it only while the loader is up.
 */
package com.library.utils

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.library.ads.AdsHelper
import com.zallalin.application.basemodule.ads.IStartListener
import com.zallalin.application.basemodule.utils.LoaderBase

class LoaderHelper(activity: Activity, rootLayout: ViewGroup, image: Bitmap, duration: Long = 10000L, progressType: LoaderBase.ProgressType = LoaderBase.ProgressType.MIX, publicListener: LoaderBase.IPublicLoaderListener? = null) : LoaderBase(activity, rootLayout, image, duration, progressType, publicListener), LoaderBase.ILoaderListener {

    /**
     * Cleared when the delayed check below has already finished the loader, so a later startLoaded
     * does not finish it a second time.
     */
    private var showAd = true

    private val listener = object: IStartListener {
        override fun startLoaded() {
            if (showAd) {
                finishLoader(this@LoaderHelper)
            }
        }

        override fun startClosed() {
            finishLoader()
        }

        override fun startError(error: String) {

        }
    }

    override fun showLoader() {
        super.showLoader()
        AdsHelper.getInstance().mStartListener = listener
        Handler(Looper.getMainLooper()).postDelayed({
            if (AdsHelper.getInstance().isStartAdLoaded) {
                showAd = false
                finishLoader(this@LoaderHelper)
            }
        }, 1000)
    }

    override fun finishLoader() {
        AdsHelper.getInstance().mStartListener = null
        super.finishLoader()
        mPublicListener?.onLoaderFinished()
    }

    /**
     * When showStartAd reports success the loader stays open, and startClosed finishes it once the
     * ad is dismissed.
     */
    override fun onLoaderFinished() {
        if (AdsHelper.getInstance().isStartAdLoaded) {
            if (!AdsHelper.getInstance().showStartAd(activity)) {
                finishLoader()
            }
        } else {
            finishLoader()
        }
    }
}
