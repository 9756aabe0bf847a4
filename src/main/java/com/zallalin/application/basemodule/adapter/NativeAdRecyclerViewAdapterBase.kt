/*
 * Base RecyclerView adapter that mixes ordinary items, native ad rows and empty placeholders in
 * one data list. Callers mark ad positions with the add, remove and clear methods. getItemViewType
 * maps each position to type 1 for a marked position, 2 for an EmptyItem and otherwise
 * getItemType's value. onCreateViewHolder and onBindViewHolder dispatch on that type to open hooks
 * that subclasses override, while NativeViewHolder and NativeAdSettings carry the ad views and
 * their colours and shape.
 */
package com.zallalin.application.basemodule.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class NativeAdRecyclerViewAdapterBase(val data: List<Any>, val nativeAdSettings: NativeAdSettings): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class EmptyViewHolder (view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holds indexes into data itself, not into a separate ad list; they are not shifted when items
     * are inserted into or removed from data.
     */
    private val nativeAdPosition: MutableList<Int> = mutableListOf()

    open class NativeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var adContainer: ViewGroup? = null
        var adMedia: ViewGroup? = null
        var adTitle: TextView? = null
        var adCta: TextView? = null

         /**
          * Builds the call-to-action background: 5dp rounded corners when radius is set and a 3dp
          * border when stroke is set. For example, at density 1.5 the border is 4.5px, truncated
          * to 4 by toInt.
          */
         fun setTitleAndCtaStyle(context: Context, nativeAdSettings: NativeAdSettings) {
            val ctaDrawable = GradientDrawable()
            ctaDrawable.shape = GradientDrawable.RECTANGLE
            if (nativeAdSettings.radius) {
                val radius = dpToPixel(5f, context)
                // Eight values: an x and a y radius for each of the four corners.
                ctaDrawable.cornerRadii =
                    floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            }
            ctaDrawable.setColor(nativeAdSettings.ctaBgdColor)
            if (nativeAdSettings.stroke) {
                val border = dpToPixel(3f, context)
                ctaDrawable.setStroke(border.toInt(), nativeAdSettings.ctaStrokeColor)
            }
            adCta?.apply {
                this.background = ctaDrawable
                this.setTextColor(nativeAdSettings.ctaTextColor)
            }
            adTitle?.apply {
                this.setTextColor(nativeAdSettings.titleColor)
            }
        }
    }

    data class NativeAdSettings(var radius: Boolean = true, var stroke: Boolean = true,
                                var bgdColor: Int = Color.GRAY, var titleColor: Int = Color.BLACK,
                                var ctaTextColor: Int = Color.WHITE, var ctaBgdColor: Int = Color.parseColor("#69b73f"),
                                var ctaStrokeColor: Int = Color.parseColor("#4fa12a"))

    class EmptyItem

    fun addNativeAdPosition(position: Int) {
        if (!nativeAdPosition.contains(position)) {
            nativeAdPosition.add(position)
        }
    }

    fun removeNativeAdPosition(position: Int) {
        // Removes the stored value equal to position, not the element at that index; an unmarked
        // position is ignored.
        nativeAdPosition.remove(position)
    }

    fun clearAllNativeAdPositions() {
        nativeAdPosition.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> createNativeAdItemViewHolder(parent, viewType)
            2 -> EmptyViewHolder(RelativeLayout(parent.context))
            else -> createItemViewHolder(parent, viewType)
        }
    }

    open fun createNativeAdItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmptyViewHolder(RelativeLayout(parent.context))
    }

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmptyViewHolder(RelativeLayout(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only types 0 and 1 are dispatched; placeholders and any other type returned by
        // getItemType are left unbound here.
        when (getItemViewType(position)) {
            0 -> onBindItemViewHolder(holder, position)
            1 -> onBindNativeItemViewHolder(holder, position)
        }
    }

    open fun onBindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

    }

    open fun onBindNativeItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // A marked position wins over an EmptyItem at the same index. For example, with
            // position 3 marked and data[3] an EmptyItem, the row is still type 1.
            nativeAdPosition.contains(position) -> 1
            data[position] is EmptyItem -> 2
            else -> getItemType(position)
        }
    }

    open fun getItemType(position: Int): Int {
        return 0
    }

}

fun dpToPixel(dp: Float, context: Context): Float {
    return dp * context.resources.displayMetrics.density
}
