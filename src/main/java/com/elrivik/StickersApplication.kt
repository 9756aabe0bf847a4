/*
 * Builds the app's ad configuration when the home screen is created. onCreate stores the
 * application in the companion's appInstance and registers a lifecycle tracker. On creation of
 * StickersHomeActivity, the tracker looks up ad unit strings by resource name and collects them
 * into a list of AdModel entries. It then destroys AdsHelper, re-initializes it with appInstance
 * and passes it that list.
 */
package com.elrivik

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.multidex.MultiDexApplication
import com.library.ads.AdsHelper
import com.zallalin.application.basemodule.data.AdModel
import com.zallalin.application.basemodule.data.AdType

class StickersApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()

        // appInstance is lateinit and is read in init, so it is assigned here, before any activity
        // is created.
        appInstance = this

        registerActivityLifecycleCallbacks(AppLifecycleTracker())
    }

    class AppLifecycleTracker : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Every creation of the home activity, including a re-creation, rebuilds the list and
            // re-initializes the ads.
            if (activity is StickersHomeActivity)init(activity)
        }

        fun init(activity: Activity) {
            val adList = ArrayList<AdModel>()
            // getIdentifier returns 0 when no string resource with that name exists in the
            // package, for example "g_adAppOpen".
            var id =
                activity.resources.getIdentifier("g_" + "adAppOpen", "string", activity.packageName)
            // The "start" slot gets at most one entry: app-open if present, else start
            // interstitial, else nothing.
            if (id != 0) {
                adList.add(
                    AdModel(
                        activity.getString(id), "start",
                        AdType.APP_OPEN
                    )
                )
            } else {
                id =
                    activity.resources.getIdentifier("g_" + "adStartInterstitial", "string", activity.packageName)
                if (id != 0) {
                    adList.add(
                        AdModel(
                            activity.getString(id), "start",
                            AdType.START_INTERSTITIAL
                        )
                    )
                }
            }

            // These three entries are added without an id check, always in this order, giving a
            // list of three or four entries.
            id = activity.resources.getIdentifier("g_" + "adInterstitial", "string", activity.packageName)
            adList.add(AdModel(activity.getString(id), "interstitial"))
            id = activity.resources.getIdentifier("g_" + "adNative", "string", activity.packageName)
            adList.add(AdModel(activity.getString(id), "native", AdType.NATIVE))
            id = activity.resources.getIdentifier("g_" + "adBanner", "string", activity.packageName)
            adList.add(AdModel(activity.getString(id), "banner", AdType.BANNER))
            // The helper is torn down, initialized with the application, then given the list, in
            // that order.
            AdsHelper.destroy()
            AdsHelper.getInstance().init(appInstance)
            AdsHelper.getInstance().prepareAds(adList)
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {
        }

        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        /**
         * Set only in onCreate.
         */
        lateinit var appInstance: Application
    }
}
