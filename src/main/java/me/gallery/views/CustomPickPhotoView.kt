package me.gallery.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallalin.application.basemodule.adapter.NativeAdRecyclerViewAdapterBase
import me.gallery.PickConfig
import me.gallery.adapter.ThumbPhotoAdapter
import me.gallery.model.NativeSettings
import me.gallery.model.Photo
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The picker grid: the device's images, newest first, with native ads among them. Taps go to the
 * hosting activity when it is a ThumbPhotoAdapter.IItemsListener.
 */
class CustomPickPhotoView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    enum class TYPE { GALLERY_WITH_IMAGES }

    interface IProgressSetter {
        fun startProgressBar()
        fun stopProgressBar()
        fun dataReady()
    }

    var progressSetter: IProgressSetter? = null
    var nativeSettings: NativeSettings? = null
        set(value) {
            field = value
            show()
        }
    private var pickMode = PickConfig.MODE_SINGLE_PICK
    private var adInterval = 0
    private var firstAd = 0
    private var photos: List<Photo> = emptyList()
    private var ads: List<Any> = emptyList()
    /** Token of the load under way; stop() clears it, so the load's result is dropped. */
    private var loading: Any? = null

    /**
     * Loads the device's images into a grid. Used: spanCount (columns), pickMode (PickConfig),
     * adsFullRow (an ad takes a whole row), adInterval (photos between two ads) and firstAd (grid
     * position of the first ad). Accepted but unused by GALLERY_WITH_IMAGES: items (own items to
     * show instead), spacing (px between cells), maxPick, thumbWidth and thumbHeight (px, -1 for
     * the default) and maxAds (0 for no limit).
     */
    @Suppress("UNUSED_PARAMETER")
    fun setup(type: TYPE, items: List<Any>?, spacing: Int, spanCount: Int, pickMode: Int, maxPick: Int, adsFullRow: Boolean,
              thumbWidth: Int, thumbHeight: Int, maxAds: Int, adInterval: Int, firstAd: Int) {
        this.pickMode = pickMode
        this.adInterval = adInterval
        this.firstAd = firstAd
        layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) =
                    if (adsFullRow && this@CustomPickPhotoView.adapter?.getItemViewType(position) == 1) spanCount else 1
            }
        }
        val token = Any()
        loading = token
        progressSetter?.startProgressBar()
        val resolver = context.contentResolver
        executor.execute {
            val found = mutableListOf<Photo>()
            resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")?.use {
                while (it.moveToNext()) found.add(Photo(it.getLong(0)))
            }
            Handler(Looper.getMainLooper()).post {
                if (loading === token) {
                    loading = null
                    photos = found
                    show()
                    progressSetter?.stopProgressBar()
                    progressSetter?.dataReady()
                }
            }
        }
    }

    fun refreshNativeAds(nativeAds: List<*>) {
        ads = nativeAds.filterNotNull()
        show()
    }

    fun stop() {
        loading = null
    }

    /** Puts an ad at firstAd and then after every adInterval photos, as long as photos follow it. */
    private fun show() {
        val data = ArrayList<Any>(photos)
        val adapter = ThumbPhotoAdapter(data, nativeSettings?.adSettings ?: NativeAdRecyclerViewAdapterBase.NativeAdSettings(),
            pickMode, context as? ThumbPhotoAdapter.IItemsListener)
        var position = firstAd
        for (ad in ads) {
            if (position >= data.size) break
            data.add(position, ad)
            adapter.addNativeAdPosition(position)
            position += adInterval + 1
        }
        this.adapter = adapter
    }

    companion object {
        /** Runs the MediaStore query and thumbnail decoding off the main thread. */
        @JvmStatic
        var executor: Executor = Executors.newSingleThreadExecutor()
    }
}
