/*
 * Each test starts from a home activity that startHome has already taken through setup, then acts
 * on it by clicks, permission and activity results or recreation, and reads outcomes back through
 * Robolectric shadows: started intents, the latest dialog or toast, and requested permissions.
 * Some tests pause the Choreographer or idle the main looper to look at a state midway, before
 * animations run or before posted work is done.
 */
package com.elrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.library.ads.AdsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The home screen as the app starts it: the manifest's Application, then StickersHomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StickersHomeActivityTest {
    /**
     * Kept so a test can recreate the activity and reach the new instance.
     */
    private ActivityController<StickersHomeActivity> controller;
    private StickersHomeActivity activity;
    private ShadowActivity shadow;

    @Before
    public void startHome() {
        // setup takes the activity through create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(StickersHomeActivity.class).setup();
        activity = controller.get();
        shadow = shadowOf(activity);
    }

    @Test
    public void appStartPreparesAdsAndHomeShowsThem() {
        // Robolectric builds the manifest's Application before any activity.
        assertTrue(activity.getApplication() instanceof StickersApplication);
        // Kept to show below that creating another home activity replaces the shared helper.
        AdsHelper before = AdsHelper.Companion.getInstance();
        // With frames paused, animation callbacks don't run while the looper idles.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(StickersHomeActivity.class).create().get();
        assertNotSame(before, AdsHelper.Companion.getInstance());
        // Idling runs the posted ad callbacks, after which the start ad counts as loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdsHelper.Companion.getInstance().isStartAdLoaded());
        ViewGroup banner = activity.findViewById(R.id.adMobBanner);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals("Ad", ((TextView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getText().toString());
        ViewGroup nativeHolder = activity.findViewById(R.id.rlNativeAdHolder);
        NativeAdView nativeAd = (NativeAdView) nativeHolder.getChildAt(0);
        // requestNativeAd registered the headline view, so it is read from the NativeAdView rather
        // than looked up by id.
        assertEquals("Ad 1: " + activity.getString(R.string.g_adNative), ((TextView) nativeAd.getHeadlineView()).getText().toString());
        TextView cta = nativeAd.findViewById(R.id.ad_call_to_action);
        // Checks that the home's call-to-action text colour resource reaches the ad view.
        assertEquals(activity.getColor(R.color.nativeHomeCtaTextColor), cta.getCurrentTextColor());
    }

    @Test
    public void splashRunsToTheStartAdAndGoesWhenItCloses() {
        // Robolectric runs animations through on the clock as the looper idles: the start ad came
        // within the first second, and the loader stays until it is closed.
        assertTrue(SystemClock.uptimeMillis() < 1000);
        // The start ad's full-screen content shows as a dialog here, so the latest dialog is that
        // ad.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash loader is the last child added to the content view, on top of the layout.
        View loader = content.getChildAt(content.getChildCount() - 1);
        assertNotNull(loader.findViewById(R.id.splashBgd));
        // The progress text has reached its full value by the time the ad shows.
        assertEquals("100 %", ((TextView) loader.findViewById(R.id.progressText)).getText().toString());
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Idling delivers the dismiss callback, which removes the loader.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isShowing());
        // No parent means the loader overlay has left the content view.
        assertNull(loader.getParent());
    }

    @Test
    public void buttonsGrowInOnFirstFocus() {
        // The chain stops before visible, so the focus call below is the first one the activity
        // sees.
        controller = Robolectric.buildActivity(StickersHomeActivity.class).create().start().postCreate(null).resume();
        ShadowChoreographer.setPaused(true);
        // With frames paused, the first focus leaves the buttons at scale 0 while their grow
        // animation waits.
        controller.get().onWindowFocusChanged(true);
        assertEquals(0f, controller.get().findViewById(R.id.button_camera).getScaleX(), 0.001);
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Once frames run, the animation ends at full scale, checked here on a different button.
        assertEquals(1f, controller.get().findViewById(R.id.button_more_apps).getScaleY(), 0.001);
    }

    @Test
    public void privacyLinkOpensTheUrl() {
        TextView link = activity.findViewById(R.id.privacyPolicyTextView);
        // The underline comes from the paint flag rather than from a text span.
        assertTrue((link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        link.performClick();
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(Uri.parse(activity.getString(R.string.privacyPolicyUrl)), opened.getData());
    }

    @Test
    public void galleryAsksForStoragePermissionAndOpensWhenGranted() {
        activity.findViewById(R.id.button_gallery).performClick();
        // Robolectric records the request but delivers no result, so the test passes one in below
        // with the same code 102.
        assertEquals(102, shadow.getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(102, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(StickersGalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // The gallery is started for a result under code 1; the editor test shows its OK result
        // leading on to the editor.
        assertEquals(1, gallery.requestCode);
    }

    @Test
    public void deniedGalleryPermissionAsksAgainOrLeadsToSettings() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // With a rationale due, a denial shows an explanation dialog whose button asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        // -1 is PERMISSION_DENIED.
        activity.onRequestPermissionsResult(102, storage, new int[]{-1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_storage_gallery), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(102, shadow.getLastRequestedPermission().requestCode);

        // A denial with no rationale due is treated as lasting, so this dialog leads to the app's
        // settings instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], false);
        activity.onRequestPermissionsResult(102, storage, new int[]{-1});
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_storage_gallery_settings), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        shadow.clearNextStartedActivities();

        // Coming back from settings still without the permission starts nothing.
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        // Once granted, the same cancelled settings result opens the gallery, so the permission
        // decides, not the result code.
        shadowOf(activity.getApplication()).grantPermissions(storage);
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(StickersGalleryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraWritesToAFileAndOpensTheEditorOnOk() throws Exception {
        // FileProvider keeps its roots in a static cache, which outlives each test's files dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The private static cache is cleared by reflection so the provider's paths resolve
        // against this test's files dir.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // With activity checking on and no camera app registered, the capture intent doesn't
        // resolve, so the not-found toast shows.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.button_camera).performClick();
        assertEquals(activity.getString(R.string.camera_not_found), ShadowToast.getTextOfLatestToast());

        // With checking off, the capture intent is recorded as started without any app to resolve
        // it.
        shadowOf(activity.getApplication()).checkActivities(false);
        activity.findViewById(R.id.button_camera).performClick();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result has to come back under this same request code.
        assertEquals(12234, camera.requestCode);
        shadow.clearNextStartedActivities();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a FileProvider URI under the app id's ".provider" authority, which the
        // camera app writes into.
        assertEquals(BuildConfig.APPLICATION_ID + ".provider", output.getAuthority());
        String name = output.getLastPathSegment();
        // The file is named from digits of the date, time and more, and already exists in filesDir
        // before the camera runs.
        assertTrue(name, name.matches("JPEG_\\d{8}_\\d{6}_\\d+\\.jpg") && new File(activity.getFilesDir(), name).exists());

        // A cancelled capture opens nothing.
        shadow.receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        // The system may recreate the home screen while the camera app is open.
        controller.recreate();
        // The result goes to the recreated instance, which still has to know the output URI.
        shadow = shadowOf(controller.get());
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(StickersEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the same URI string that was handed to the camera.
        assertEquals(output.toString(), editor.getStringExtra("uriToFile"));
    }

    @Test
    public void moreAppsShowsTheDialogThatOpensTheStore() {
        activity.findViewById(R.id.button_more_apps).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Idling lets the click handler run; the store URL resource then arrives as the started
        // intent's data.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse(activity.getString(R.string.more_apps_url)), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void cameraBitmapSurvivesRecreation() {
        // A 3 by 2 bitmap, so its width identifies it after recreation.
        activity.cameraHelper.mImageBitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        controller.recreate();
        // The recreated activity's helper still holds the bitmap set before.
        assertEquals(3, controller.get().cameraHelper.mImageBitmap.getWidth());
    }
}
