/*
 * Binds the picker grid's cells: each photo item becomes an ImageView whose 256 by 256 thumbnail
 * loads on CustomPickPhotoView's shared executor and is posted back to the main thread, while each
 * native-ad row has its container, title and call-to-action views wired for the base adapter to
 * fill. Taps on photos go to the listener either as a plain click or, in single pick mode, as one
 * pick.
 */
package me.gallery.adapter

import android.content.ContentResolver
import android.content.ContentUris
import android.graphics.Bitmap
import android.provider.MediaStore
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.library.adapter.NativeAdRecyclerViewAdapter
import com.zallalin.application.basemodule.adapter.NativeAdRecyclerViewAdapterBase
import me.gallery.PickConfig
import me.gallery.R
import me.gallery.model.Photo
import me.gallery.views.CustomPickPhotoView

/** Photo cells (items) and native ads (native items, in native_ad_small_google) for the picker grid. */
class ThumbPhotoAdapter(data: List<Any>, nativeAdSettings: NativeAdRecyclerViewAdapterBase.NativeAdSettings,
                        private val pickMode: Int, private val listener: IItemsListener?) :
    NativeAdRecyclerViewAdapter(data, R.layout.native_ad_small_google, nativeAdSettings) {

    interface IItemsListener {
        fun itemSingleClicked(item: Any)
        fun itemClick(item: Any)
        fun itemSelected(item: Any)
        fun itemDeselected(item: Any)
        fun allSelectedFromGallery()
        fun allSelectedFromResources()
        fun allSelected()
        fun itemNumOverflow(item: Any)
        fun itemMaxReached(item: Any)
    }

    /** Set by the first tap in single pick mode; later taps are ignored. */
    private var picked = false

    override fun setupNativeAdHolder(nativeAdHolder: NativeAdRecyclerViewAdapterBase.NativeViewHolder, view: View) {
        // The native layout's root has to be a ViewGroup, or this cast throws.
        nativeAdHolder.adContainer = view as ViewGroup
        nativeAdHolder.adTitle = view.findViewById(R.id.ad_title)
        nativeAdHolder.adCta = view.findViewById(R.id.ad_call_to_action)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.gallery_item_photo, parent, false)) {}

    override fun onBindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val photo = data[position] as Photo
        val image = viewHolder.itemView as ImageView
        // Clearing first keeps a recycled cell from showing its previous photo while the new
        // thumbnail loads.
        image.setImageBitmap(null)
        // The tag records which photo the cell holds now, so the post below can drop a late result
        // for a cell that has since been rebound.
        image.tag = photo
        image.setOnClickListener { photoClicked(photo) }
        val resolver = image.context.contentResolver
        CustomPickPhotoView.executor.execute {
            // An image that cannot be read leaves the cell blank.
            val bitmap = try { thumbnail(resolver, photo.id) } catch (e: Exception) { null }
            // post runs the update on the main thread, where views may be changed; Photo is a data
            // class, so a rebind to an equal photo still takes the result.
            image.post { if (image.tag == photo) image.setImageBitmap(bitmap) }
        }
    }

    private fun photoClicked(photo: Photo) {
        if (pickMode != PickConfig.MODE_SINGLE_PICK) {
            listener?.itemClick(photo)
        } else if (!picked) {
            // Set before the callback, so a second tap during the hand-off is ignored; show builds
            // a new adapter each time, which starts with the flag cleared.
            picked = true
            listener?.itemSingleClicked(photo)
        }
    }

    private fun thumbnail(resolver: ContentResolver, id: Long): Bitmap =
        resolver.loadThumbnail(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), Size(256, 256), null)
}
