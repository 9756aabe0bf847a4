// Stand-in for the Google Mobile Ads SDK, which isn't served here: only what AdsHelper and the
// native-ad adapter call. It serves plain ads made on this machine and reaches no ad network.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(val message: String)

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

/** Stand-in only: answers a load later on the main looper, refusing an empty ad unit id. */
internal fun answer(adUnitId: String, failed: (LoadAdError) -> Unit, loaded: () -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (adUnitId.isEmpty()) failed(LoadAdError("No ad unit id")) else loaded()
    }
}
