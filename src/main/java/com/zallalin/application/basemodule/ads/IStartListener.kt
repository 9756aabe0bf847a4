/*
 * Callbacks for a start ad: loaded, failed with a message, or closed.
 */
package com.zallalin.application.basemodule.ads

interface IStartListener {
    fun startLoaded()
    fun startError(error: String)
    fun startClosed()
}
