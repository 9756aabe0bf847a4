/*
 * Shows a full-screen loading overlay, inflated from a layout, over a given root layout. The
 * overlay's progress bar and percentage text are driven by an integer animation. showLoader adds
 * the overlay and animates from 0 to 100 over duration milliseconds. A natural end calls
 * finishLoader(), which removes the overlay. finishLoader(listener) swaps in a short animation
 * from the current progress to 100 and, at its end, calls the listener instead of removing the
 * overlay.
 */
package com.zallalin.application.basemodule.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zallalin.application.basemodule.R

abstract class LoaderBase(val activity: Activity, val rootLayout: ViewGroup, val image: Bitmap, val duration: Long = 10000, val progressType: ProgressType = ProgressType.MIX, val mPublicListener: IPublicLoaderListener? = null) {
    /**
     * This is a var because finishLoader(listener) replaces it with a new animator.
     */
    private var animator = ValueAnimator.ofInt(0, 100)

    var loaderView: View = LayoutInflater.from(activity).inflate(R.layout.item_splash, null)
    var splashBgd: ImageView = loaderView.findViewById(R.id.splashBgd)
    var progressText: TextView = loaderView.findViewById(R.id.progressText)
    var progressBar: ProgressBar = loaderView.findViewById(R.id.progressBar)

    init {
        // Consume all touches so views beneath the loader can't be used
        loaderView.setOnTouchListener { _, _ -> true }
    }

    /**
     * The cast holds because every animator here is built with ofInt. For example, a value of 42
     * sets the bar to 42 and shows "42 %".
     */
    val updateListener = ValueAnimator.AnimatorUpdateListener { valueAnimator ->
        val value: Int = valueAnimator.animatedValue as Int
        progressBar.progress = value
        progressText.text = "$value %"
        progressBar.invalidate()
        Log.i("PROGRESS", "$value %")
    }

    open fun showLoader() {
        rootLayout.addView(loaderView)

        splashBgd.setImageBitmap(image)
        // MIX falls to the else branch, leaving both indicators as the layout inflates them.
        when (progressType) {
            ProgressType.HORIZONTAL_BAR -> {
                progressText.visibility = View.INVISIBLE
                progressBar.visibility = View.VISIBLE
            }
            ProgressType.NUMBER -> {
                progressBar.visibility = View.INVISIBLE
                progressText.visibility = View.VISIBLE
            }
            else -> {
            }
        }
        animator.duration = duration
        animator.addUpdateListener(updateListener)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // When the first animation reaches 100, the overlay removes itself.
            override fun onAnimationEnd(animation: Animator?) {
                finishLoader()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        animator.start()
    }

    open fun finishLoader() {
        // Progress is forced to 100 even when the animation was cut short.
        if (animator.isRunning) animator.cancel()
        progressBar.progress = 100
        progressText.text = "100 %"

        // Removing the overlay also removes its touch-consuming view, so the views beneath respond
        // again.
        rootLayout.removeView(loaderView)
        rootLayout.invalidate()
    }

    enum class ProgressType {
        HORIZONTAL_BAR,
        NUMBER,
        MIX
    }

    interface IPublicLoaderListener {
        fun onLoaderFinished()
    }

    interface ILoaderListener {
        fun onLoaderFinished()
    }

    fun finishLoader(loaderListener: ILoaderListener) {
        // The old listeners are detached before cancel. Cancelling an Animator also fires
        // onAnimationEnd, which would otherwise call finishLoader() and remove the overlay.
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
        animator.cancel()
        Log.i("PROGRESS", "PAUSE")
        // The new animation starts from the bar's current value. For example, at 37 it runs 37 to
        // 100 in 500 ms.
        animator = ValueAnimator.ofInt(progressBar.progress, 100)
        animator.duration = 500
        animator.addUpdateListener(updateListener)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // This path does not remove the overlay; only the listener is notified.
                loaderListener.onLoaderFinished()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
        animator.start()
    }
}
