/*
 * Single-pick image gallery screen that returns the chosen photo to its caller. onCreate sets up
 * the grid view and applies native ad colors and shapes from resources. It can also request native
 * ads to show inside the grid, and it loads a banner. The first Photo tapped becomes a MediaStore
 * content URI, which is returned with RESULT_OK in the result intent's data. The other listener
 * and progress callbacks are left empty.
 */
package com.elrivik;

import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.library.ads.AdsHelper;
import com.zallalin.application.basemodule.ads.INativeListener;

import java.util.List;

import me.gallery.PickConfig;
import me.gallery.adapter.ThumbPhotoAdapter;
import me.gallery.model.NativeSettings;
import me.gallery.model.Photo;
import me.gallery.views.CustomPickPhotoView;

public class StickersGalleryActivity extends AppCompatActivity implements ThumbPhotoAdapter.IItemsListener, CustomPickPhotoView.IProgressSetter {
    private CustomPickPhotoView mGridGallery;
    /**
     * Set on the first single click and never cleared, so later taps cannot deliver a second
     * result while the activity finishes.
     */
    boolean   clicked = false;

    private void findViews() {
        mGridGallery = findViewById(R.id.gridGallery);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_gallery);
        findViews();
        // All grid configuration is skipped if the layout has no gridGallery view, but the banner
        // below is still loaded.
        if (mGridGallery != null) {
            mGridGallery.setProgressSetter(this);
            mGridGallery.setup(CustomPickPhotoView.TYPE.GALLERY_WITH_IMAGES,
                    null, 0, 4, PickConfig.MODE_SINGLE_PICK, 1, true, -1, -1, 0, 7, 2);
            final NativeSettings nativeSettings = new NativeSettings(this);
            nativeSettings.setNativeBgdColor(ContextCompat.getColor(this, R.color.nativeGalleryBgdColor));
            nativeSettings.setNativeTitleColor(ContextCompat.getColor(this, R.color.nativeGalleryTitleColor));
            nativeSettings.setNativeCtaTextColor(ContextCompat.getColor(this, R.color.nativeGalleryCtaTextColor));
            nativeSettings.setNativeCtaBgdColor(ContextCompat.getColor(this, R.color.nativeGalleryCtaBgdColor));
            nativeSettings.setNativeCtaStroke(getResources().getBoolean(R.bool.nativeGalleryCtaStroke));
            nativeSettings.setNativeCtaStrokeColor(ContextCompat.getColor(this, R.color.nativeGalleryCtaStrokeColor));
            nativeSettings.setNativeCtaRadius(getResources().getBoolean(R.bool.nativeGalleryCtaRadius));
            mGridGallery.setNativeSettings(nativeSettings);
            // Native ads are requested only when the nativGallery flag is true. Five are asked for
            // and handed to the grid when they arrive.
            if (getResources().getBoolean(R.bool.nativGallery)) {
                AdsHelper.Companion.getInstance().requestNativeAds(5, new INativeListener() {
                    @Override
                    public void onNativeAdsReady(List<?> nativeAds) {
                        mGridGallery.refreshNativeAds(nativeAds);
                    }

                    @Override
                    public void onNativeNotReady() {

                    }

                    @Override
                    public void onNativeReady(View view) {

                    }
                });
            }
        }
        // The banner appears only when the adMobBannerGalleryActivity string equals ON, ignoring
        // case.
        MasterActivity.initAdMobBanner(this, findViewById(R.id.adMobBanner), getString(R.string.adMobBannerGalleryActivity));
    }

    @Override
    public void itemSingleClicked(Object item) {
        if (!clicked) {
            clicked = true;
            Intent intent = new Intent();
            if (item instanceof Photo) {
                // The photo id is appended to the external images collection URI, so id 42 yields
                // that collection URI ending in /42.
                intent.setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        ((Photo) item).getId()));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void itemClick(Object item) {

    }

    @Override
    public void itemSelected(Object item) {

    }

    @Override
    public void itemDeselected(Object item) {

    }

    @Override
    public void allSelectedFromGallery() {

    }

    @Override
    public void allSelectedFromResources() {

    }

    @Override
    public void allSelected() {

    }

    @Override
    public void itemNumOverflow(Object item) {

    }

    @Override
    public void itemMaxReached(Object item) {

    }

    @Override
    public void stopProgressBar() {

    }

    @Override
    public void startProgressBar() {

    }

    @Override
    public void dataReady() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // isFinishing limits the stop call to when the activity is leaving for good, not when it
        // is merely hidden behind another screen.
        if (mGridGallery != null && isFinishing()) {
            mGridGallery.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
