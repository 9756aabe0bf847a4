/*
 * Robolectric tests for the photo picker: where CustomPickPhotoView puts native ads among photos,
 * and how ThumbPhotoAdapter handles taps in single-pick mode. grid runs the view's work inline and
 * idles the main looper, so the adapter is complete before it is read.
 */
package me.gallery

import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.zallalin.application.basemodule.adapter.NativeAdRecyclerViewAdapterBase.NativeAdSettings
import me.gallery.adapter.ThumbPhotoAdapter
import me.gallery.model.Photo
import me.gallery.views.CustomPickPhotoView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PickerTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun grid(ads: List<Any>) = CustomPickPhotoView(context).apply {
        // executor lives on the companion, so this inline executor stays set for every view made
        // afterwards.
        CustomPickPhotoView.executor = java.util.concurrent.Executor { it.run() }
        setup(CustomPickPhotoView.TYPE.GALLERY_WITH_IMAGES, null, 0, 4, PickConfig.MODE_SINGLE_PICK, 1, true, -1, -1, 0, 7, 2)
        refreshNativeAds(ads)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun adsGoAtFirstAdThenAfterEveryIntervalWhilePhotosFollow() {
        // With no photos on the device the adapter stays empty even though an ad is offered.
        assertEquals(0, grid(listOf(Any())).adapter!!.itemCount)
        repeat(10) { context.contentResolver.insert(EXTERNAL_CONTENT_URI, ContentValues().apply { put("_display_name", "$it.jpg") }) }
        val grid = grid(listOf(Any(), Any(), Any()))
        // Ten photos plus two of the three ads make 12 items, because the third ad's slot would
        // fall past the end.
        assertEquals(12, grid.adapter!!.itemCount)
        // View type 1 marks ads: the first sits at 2 and the next eight positions later, at 10.
        assertEquals(listOf(2, 10), (0 until 12).filter { grid.adapter!!.getItemViewType(it) == 1 })
        assertEquals(4, (grid.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(10))
    }

    @Test
    fun singlePickTakesOneTapOnly() {
        val taps = mutableListOf<String>()
        // The proxy records every listener call as its method name plus first argument, so any
        // callback would show up, not only itemSingleClicked.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ThumbPhotoAdapter.IItemsListener::class.java)) { _, m, a ->
            taps.add("${m.name} ${a?.get(0)}")
        } as ThumbPhotoAdapter.IItemsListener
        val adapter = ThumbPhotoAdapter(listOf(Photo(1), Photo(2)), NativeAdSettings(), PickConfig.MODE_SINGLE_PICK, listener)
        for (position in listOf(0, 1, 0)) {
            // Each tap binds a fresh holder. The taps at position 1 and then at 0 again report
            // nothing in single-pick mode.
            adapter.createViewHolder(FrameLayout(context), 0).also { adapter.bindViewHolder(it, position) }.itemView.performClick()
        }
        assertEquals(listOf("itemSingleClicked Photo(id=1)"), taps)
    }
}
