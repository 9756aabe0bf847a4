/*
 * Robolectric tests for how AdsHelper feeds the start loader, MasterActivity's banner setup and
 * native ad requests. Ad loads here answer only once the main looper is idled, and they fail for
 * an empty ad unit id. Each test therefore builds its helper through prepare, checks state before
 * idling, then idles and checks the outcome.
 */
package com.library.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.elrivik.MasterActivity;
import com.google.android.gms.ads.AdView;
import com.library.utils.LoaderHelper;
import com.zallalin.application.basemodule.ads.INativeListener;
import com.zallalin.application.basemodule.data.AdModel;
import com.zallalin.application.basemodule.data.AdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Destroying the helper before getInstance gives each call a fresh singleton, so no loaded ads
     * or shown flags carry over between tests or between the cases of one test.
     */
    private AdsHelper prepare(AdModel... ads) {
        AdsHelper.Companion.destroy();
        AdsHelper helper = AdsHelper.Companion.getInstance();
        helper.init(RuntimeEnvironment.getApplication());
        helper.prepareAds(new ArrayList<>(Arrays.asList(ads)));
        return helper;
    }

    @Test
    public void missingOrFailedStartAdLeavesTheLoaderToItsTenSeconds() {
        // Two cases share the same checks: no models at all, and an APP_OPEN model whose empty id
        // makes its load fail once the looper runs.
        for (AdModel[] ads : new AdModel[][]{{}, {new AdModel("", "start", AdType.APP_OPEN)}}) {
            prepare(ads);
            FrameLayout root = new FrameLayout(activity);
            LoaderHelper loader = new LoaderHelper(activity, root, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
                    10000L, com.zallalin.application.basemodule.utils.LoaderBase.ProgressType.MIX, null);
            long start = SystemClock.uptimeMillis();
            loader.showLoader();
            assertSame(root, loader.getLoaderView().getParent());
            // Robolectric runs the animation through on the clock as the looper idles.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(loader.getLoaderView().getParent());
            // The view is detached and at least 10000 ms of uptime has passed, so with no start ad
            // the loader kept the full duration it was given.
            assertTrue(SystemClock.uptimeMillis() - start >= 10000);
        }
    }

    @Test
    public void startInterstitialIsShownOnce() {
        AdsHelper helper = prepare(new AdModel("start-id", "start", AdType.START_INTERSTITIAL));
        // The load has only been posted, so nothing counts as loaded until the looper idles.
        assertFalse(helper.isAdLoaded("start"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.isAdLoaded("start"));
        assertTrue(helper.showStartAd(activity));
        // A second call returns false, so an interstitial that was already shown is not offered
        // again.
        assertFalse(helper.showStartAd(activity));
    }

    @Test
    public void bannerOnlyForOn() {
        prepare(new AdModel("banner-id", "banner", AdType.BANNER));
        RelativeLayout off = new RelativeLayout(activity);
        MasterActivity.initAdMobBanner(activity, off, "OFF");
        RelativeLayout on = new RelativeLayout(activity);
        MasterActivity.initAdMobBanner(activity, on, "on");
        // Both asserts run before any idling, so the AdView is added at once for "on", while "OFF"
        // adds nothing.
        assertEquals(0, off.getChildCount());
        assertTrue(on.getChildAt(0) instanceof AdView);
    }

    @Test
    public void nativeAdsComeTogetherOrNotAtAll() {
        List<Object> got = new ArrayList<>();
        INativeListener listener = new INativeListener() {
            public void onNativeReady(View view) {
            }

            public void onNativeNotReady() {
                got.add("not ready");
            }

            public void onNativeAdsReady(List<?> nativeAds) {
                got.add(nativeAds.size());
            }
        };
        // The second prepare destroys this helper before the looper runs. Its request still
        // reports all three ads in one onNativeAdsReady call, ahead of the failure from the empty
        // id.
        prepare(new AdModel("native-id", "native", AdType.NATIVE)).requestNativeAds(3, listener);
        prepare(new AdModel("", "native", AdType.NATIVE)).requestNativeAds(3, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two entries means each request ends in a single call: one batch of three or one
        // not-ready, with no partial batch.
        assertEquals(Arrays.asList(3, "not ready"), got);
    }
}
