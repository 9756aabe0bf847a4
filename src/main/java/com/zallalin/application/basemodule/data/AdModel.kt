/*
 * One ad unit: its id, a slot name and a type, which defaults to interstitial.
 */
package com.zallalin.application.basemodule.data

data class AdModel(
        val id: String,
        val name: String,
        val type: AdType = AdType.INTERSTITIAL
)
