package com.zallalin.application.basemodule.ads

/**
 * Listener for the ads that AdsBase serves; a banner takes one too.
 */
interface IAdsListener
