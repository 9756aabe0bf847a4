/*
 * Inserts three MediaStore images with date_added 1, 2 and 3, makes the picker's executor run
 * tasks inline and gives AdsHelper one native entry, then opens StickersGalleryActivity and checks
 * the column count, where the ad sits and which photo a tap returns.
 */
package com.elrivik

import android.app.Activity.RESULT_OK
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.library.ads.AdsHelper
import com.zallalin.application.basemodule.data.AdModel
import me.gallery.views.CustomPickPhotoView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StickersGalleryActivityTest {
    @Test
    fun listsImagesNewestFirstWithAdsAndReturnsTappedOne() {
        val app = RuntimeEnvironment.getApplication()
        // Ascending date_added makes uris[0] the oldest, so it comes last in the newest-first
        // grid.
        val uris = (1L..3L).map { added ->
            app.contentResolver.insert(EXTERNAL_CONTENT_URI, ContentValues().apply { put("_display_name", "$added.jpg") })!!
                .also { app.contentResolver.update(it, ContentValues().apply { put("date_added", added) }, null, null) }
        }
        // Running tasks inline finishes the query and the thumbnails within setup, so the grid is
        // filled by the time the looper idles.
        CustomPickPhotoView.executor = java.util.concurrent.Executor { it.run() }
        AdsHelper.getInstance().init(app)
        AdsHelper.getInstance().prepareAds(arrayListOf(AdModel("stand-in/native", "native")))
        val activity = Robolectric.setupActivity(StickersGalleryActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // Dropped after start-up so later tests don't inherit this ad list.
        AdsHelper.destroy()
        val grid = activity.findViewById<CustomPickPhotoView>(R.id.gridGallery)
        assertEquals(4, (grid.layoutManager as GridLayoutManager).spanCount)
        // Children 0 and 1 are the two newest photos and 2 is the ad, which leaves child 3 as the
        // oldest photo, uris[0].
        assertEquals("Ad 1: stand-in/native", grid.getChildAt(2).findViewById<TextView>(R.id.ad_title).text)
        grid.getChildAt(3).performClick()
        assertEquals(RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(uris[0], shadowOf(activity).resultIntent.data)
    }
}
