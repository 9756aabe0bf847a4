/*
 * Base for ad managers. init stores the application, prepareAds replaces the held ad list, and
 * subclasses report load state by id through isAdLoaded.
 */
package com.zallalin.application.basemodule.utils

import android.app.Application
import com.zallalin.application.basemodule.ads.IAdsListener
import com.zallalin.application.basemodule.ads.IStartListener
import com.zallalin.application.basemodule.data.AdModel

abstract class AdsBase {
    protected lateinit var appInstance: Application
    protected var mListener: IAdsListener? = null
    var mStartListener: IStartListener? = null
    protected val adsList = ArrayList<AdModel>()
    open fun prepareAds(adList: ArrayList<AdModel>) {
        // Clearing first means a repeated call replaces earlier entries instead of adding to them.
        adsList.clear()
        adsList.addAll(adList)
    }

    abstract fun isAdLoaded(id: String): Boolean

    open fun init(application: Application) {
        appInstance = application
    }
}
