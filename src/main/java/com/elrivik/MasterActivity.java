/*
 * Base activity that computes a shared UI scale factor from the screen size in onCreate and calls
 * the onFirstInit hook once, on the first window focus change after onCreate, whether focus was
 * gained or lost. It also offers a static helper that loads a banner into a holder only when a
 * settings string says ON.
 */
package com.elrivik;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.library.ads.AdsHelper;

public class MasterActivity extends Activity {
    public static float scale;    boolean firstInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setScale();

        firstInit = true;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (firstInit)
        {
            onFirstInit();
            firstInit = false;
        }
    }

    protected void onFirstInit() {


    }

    public static void initAdMobBanner(Context context, RelativeLayout rlBannerHolder, String bannerEnabledOnActivity) {
        if (bannerEnabledOnActivity.equalsIgnoreCase("ON")) {
            AdsHelper.Companion.getInstance().loadBanner(rlBannerHolder, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setScale() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Diagonal inches are diagonal pixels over dpi, so 1080x1920 at 480 dpi gives about
        // 2203/480 = 4.6 and scale stays at density. Above 6 inches the density is multiplied by
        // 1.5, and above 9 inches by 2.
        double screenInches = Math.sqrt(metrics.widthPixels * metrics.widthPixels + metrics.heightPixels * metrics.heightPixels) / metrics.densityDpi;
        scale = metrics.density;
         if (screenInches > 9)
            scale *= 2;
         else if (screenInches > 6)
            scale *= 1.5;
    }

}
