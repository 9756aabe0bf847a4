/*
 * The kinds of ad unit that an AdModel can describe.
 */
package com.zallalin.application.basemodule.data

enum class AdType {
    APP_OPEN, START_INTERSTITIAL, BANNER, INTERSTITIAL, REWARD, NATIVE
}
