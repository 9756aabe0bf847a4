/*
 * Home screen that lets the user pick a picture from the gallery or take one with the camera, then
 * opens StickersEditorActivity with its URI string. A gallery tap checks the storage read
 * permission (request 102), starts StickersGalleryActivity with request 1 and takes the returned
 * data URI. A camera tap creates an empty file, exposes it through FileProvider and starts a
 * capture with request 12234, keeping the URI in a field that is saved across recreation. onCreate
 * also builds a styled native ad view, shows a loader over the content and wires the privacy link
 * and buttons, and onFirstInit pops the buttons in.
 */
package com.elrivik;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.library.ads.AdsHelper;
import com.library.utils.LoaderHelper;
import com.zallalin.application.basemodule.adapter.NativeAdRecyclerViewAdapterBase;
import com.zallalin.application.basemodule.adapter.NativeAdRecyclerViewAdapterBaseKt;
import com.zallalin.application.basemodule.ads.INativeListener;
import com.zallalin.application.basemodule.utils.LoaderBase;
import com.elrivik.helpers.CameraHelper;
import com.elrivik.helpers.Constants;
import com.elrivik.myComponents.CustomDialogMoreApps;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StickersHomeActivity extends MasterActivity implements View.OnClickListener {
     private ImageView buttonGallery;
     private ImageView buttonCamera;
     private ImageView buttonMoreApps;
     /**
      * Set before the capture intent is launched and saved in onSaveInstanceState. The camera
      * writes to this URI rather than returning image data, so onActivityResult needs it even if
      * the activity was recreated meanwhile.
      */
     private Uri cameraCapturedImageUri;
     String  currentUriString;
     CameraHelper cameraHelper;
     public boolean isCameraOn = false;
     Class<?> activityToStart;
     private static final String LOG_TAG = "StickersHomeActivity";
     boolean isPaused = false;

     private void findViews() {
          buttonGallery = findViewById(R.id.button_gallery);
          buttonCamera = findViewById(R.id.button_camera);
          buttonMoreApps = findViewById(R.id.button_more_apps);
     }

     @Override
     public void onBackPressed() {
          super.onBackPressed();
     }

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_stickers_home);
          LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          // Inflated with no parent, then styled below before being passed to requestNativeAd.
          View view = inflater.inflate(R.layout.native_ad_small_google, null);
          final NativeAdRecyclerViewAdapterBase.NativeAdSettings nativeAdSettings = new NativeAdRecyclerViewAdapterBase.NativeAdSettings();
          nativeAdSettings.setBgdColor(ContextCompat.getColor(this, R.color.nativeHomeBgdColor));
          nativeAdSettings.setTitleColor(ContextCompat.getColor(this, R.color.nativeHomeTitleColor));
          nativeAdSettings.setCtaTextColor(ContextCompat.getColor(this, R.color.nativeHomeCtaTextColor));
          nativeAdSettings.setCtaBgdColor(ContextCompat.getColor(this, R.color.nativeHomeCtaBgdColor));
          nativeAdSettings.setStroke(getResources().getBoolean(R.bool.nativeHomeCtaStroke));
          nativeAdSettings.setCtaStrokeColor(ContextCompat.getColor(this, R.color.nativeHomeCtaStrokeColor));
          nativeAdSettings.setRadius(getResources().getBoolean(R.bool.nativeHomeCtaRadius));
          ((TextView) view.findViewById(R.id.ad_title)).setTextColor(nativeAdSettings.getTitleColor());
          view.setBackgroundColor(nativeAdSettings.getBgdColor());
          // Background for the call-to-action button, built in code so its corner radius and
          // stroke follow the boolean resources.
          GradientDrawable ctaDrawable = new GradientDrawable();
          ctaDrawable.setShape(GradientDrawable.RECTANGLE);
          if (nativeAdSettings.getRadius()) {
               float rad = NativeAdRecyclerViewAdapterBaseKt.dpToPixel(5f, this);
               // Eight values because each of the four corners takes an x and a y radius; making
               // them all equal gives uniformly rounded 5 dp corners.
               ctaDrawable.setCornerRadii(new float[]{rad, rad, rad, rad, rad, rad, rad, rad});
          }
          ctaDrawable.setColor(nativeAdSettings.getCtaBgdColor());
          if (nativeAdSettings.getStroke()) {
               // Stroke width is 3 dp converted to pixels and truncated to int, since setStroke
               // takes whole pixels.
               int strokeWidth = (int) NativeAdRecyclerViewAdapterBaseKt.dpToPixel(3f, this);
               int strokeColor = nativeAdSettings.getCtaStrokeColor();
               ctaDrawable.setStroke(strokeWidth, strokeColor);
          }
          TextView callToAction = view.findViewById(R.id.ad_call_to_action);
          callToAction.setBackground(ctaDrawable);
          callToAction.setTextColor(nativeAdSettings.getCtaTextColor());
          AdsHelper instance = AdsHelper.Companion.getInstance();
          INativeListener iNativeListener= new INativeListener() {
               @Override
               public void onNativeReady(View view) {
                    // The holder is emptied and the view detached from any earlier parent before
                    // adding, because Android throws if a view that already has a parent is added
                    // again. The cast assumes that parent is a RelativeLayout.
                    RelativeLayout rlNativeHolder = findViewById(R.id.rlNativeAdHolder);
                    rlNativeHolder.removeAllViews();
                    if (view.getParent() != null)
                         ((RelativeLayout) view.getParent()).removeView(view);
                    rlNativeHolder.addView(view);

               }

               @Override
               public void onNativeNotReady() {

               }

               @Override
               public void onNativeAdsReady(List<?> nativeAds) {

               }
          };
          instance.requestNativeAd(iNativeListener, view);
          cameraHelper = new CameraHelper(this);
          findViews();

          Constants.getInstance().listRaw("rage_", getApplicationContext());

          TextView privacyPolicyTextView = findViewById(R.id.privacyPolicyTextView);
          // OR-ing in the underline flag keeps the paint flags already set on the view.
          privacyPolicyTextView.setPaintFlags(privacyPolicyTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
          privacyPolicyTextView.setText(getString(R.string.privacyPolicyText));
          privacyPolicyTextView.setTextColor(ContextCompat.getColor(this, R.color.privacyPolicyTextColor));
          privacyPolicyTextView.setOnClickListener(t -> {
                    String url = getString(R.string.privacyPolicyUrl);
                    // An empty privacyPolicyUrl string makes the link do nothing. Any failure to
                    // start a viewer, such as no app handling the URL, is swallowed.
                    if (url.length() > 0) {
                         try {
                              startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                         } catch (Exception e) {
                         }
                    }
               }

          );
          buttonGallery.setOnClickListener(this);
          buttonCamera.setOnClickListener(this);
          buttonMoreApps.setOnClickListener(this);
          initAdMobBanner(this, findViewById(R.id.adMobBanner), getString(R.string.adMobBannerMainActivity));


          // The window's content FrameLayout is found from the banner's root view and used as the
          // container the loader is drawn over, with splash_bg_8 as its image.
          View rootView = findViewById(R.id.adMobBanner).getRootView();
          FrameLayout decor = rootView.findViewById(android.R.id.content);
          Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.splash_bg_8);
          LoaderHelper loaderHelper = new LoaderHelper(this, decor, img ,10000L,  LoaderBase.ProgressType.MIX, new LoaderBase.IPublicLoaderListener() {
               @Override
               public void onLoaderFinished() {

               }
          });
          loaderHelper.showLoader();

     }


     @Override
     public void onResume() {
          super.onResume();
          isPaused = false;
     }

     @Override
     public void onPause() {
          super.onPause();
          isPaused = true;
     }

     @Override
     protected void onStop() {
          super.onStop();

     }

     @Override
     public void onClick(View v) {
          switch (v.getId()) {
               case R.id.button_gallery:
                    checkPermissionAndRun();
                    break;
               case R.id.button_camera:
                    openCamera();
                    break;
               case R.id.button_more_apps:
                    new CustomDialogMoreApps(this).show();
                    break;
          }
     }

     public void checkPermissionAndRun() {
          // Request code 102 links this request to onRequestPermissionsResult and to the return
          // from app settings in onActivityResult.
          if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
               ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
          else
               openGallery();

     }

     public void openCamera() {
          Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          File photoFile = null;
          // If the file cannot be created the error is logged, photoFile stays null and no capture
          // is started.
          try {
               photoFile = createImageFile(this);
          } catch (IOException ex) {
               Log.e(LOG_TAG, "Ne moze da se kreira fajl za sliku :(", ex);
          }
          if (photoFile != null) {
               // The authority is the package name plus .provider and must match a FileProvider
               // declared for the app, otherwise getUriForFile throws.
               Uri photoURI = FileProvider.getUriForFile(this,
                     getApplicationContext().getPackageName() + ".provider", photoFile);
               cameraCapturedImageUri = photoURI;
               grantUriPermission(getPackageName(), cameraCapturedImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
               // EXTRA_OUTPUT makes the camera app write the full image into the file behind this
               // URI instead of returning it in the result intent.
               intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
               try {
                    // Request code 12234 is matched in onActivityResult. With no camera app
                    // installed, a toast is shown instead.
                    startActivityForResult(intent, 12234);
               } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(this, getString(R.string.camera_not_found), Toast.LENGTH_LONG).show();
               }
          }
     }

     /**
      * The name is JPEG_ plus a yyyyMMdd_HHmmss time stamp plus an underscore, and createTempFile
      * inserts generated characters before .jpg. Two calls in the same second therefore still get
      * distinct empty files in the app's private files directory.
      */
     private File createImageFile(Context context) throws IOException {
          // Create an image file name
          String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
          String imageFileName = "JPEG_" + timeStamp + "_";
          File storageDir = context.getFilesDir();
          File folder = new File(storageDir, BuildConfig.APPLICATION_ID);
          folder.mkdir();
          return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
          );
     }

     public void openGallery() {
          // Request code 1 marks the gallery result that onActivityResult turns into an editor
          // launch.
          Intent intent = new Intent(this, StickersGalleryActivity.class);
          startActivityForResult(intent, 1);
     }


     public void openEditActivity(Class<?> activityClass, String uriToFile) {
          Intent intent = new Intent(this, activityClass);
          // The picture location is passed as a string under the uriToFile key.
          intent.putExtra("uriToFile", uriToFile);
          startActivity(intent);
     }

     @Override
     public void onRequestPermissionsResult(int requestCode,
                                            String[] permissions,
                                            int[] grantResult) {
          super.onRequestPermissionsResult(requestCode, permissions, grantResult);
          // An empty result array, which the platform returns when the request is interrupted,
          // leads to nothing. Only the first entry is checked because a single permission is
          // requested.
          if (grantResult.length > 0) {
               if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    switch (requestCode) {
                         case 102:
                              openGallery();
                              break;
                    }
               } else if (grantResult[0] == PackageManager.PERMISSION_DENIED) {
                    switch (requestCode) {
                         case 102:
                              // This returns true after a plain denial, so a retry can still show
                              // the system prompt. When it is false, the settings dialog below is
                              // shown instead.
                              if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                   builder.setTitle(getString(R.string.permission_denied));
                                   builder.setMessage(getString(R.string.permission_storage_gallery));
                                   builder.setPositiveButton(
                                         getString(R.string.yes),
                                         new DialogInterface.OnClickListener() {
                                              public void onClick(DialogInterface dialog, int id) {
                                                   // Yes repeats the same request with code 102, so its
                                                   // outcome comes back through this method again.
                                                   ActivityCompat.requestPermissions(StickersHomeActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                                              }
                                         });

                                   builder.setNegativeButton(
                                         getString(R.string.no),
                                         new DialogInterface.OnClickListener() {
                                              public void onClick(DialogInterface dialog, int id) {

                                              }
                                         });
                                   AlertDialog alert = builder.create();
                                   alert.show();
                              } else {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                   builder.setTitle(getString(R.string.permission_denied));
                                   builder.setMessage(getString(R.string.permission_storage_gallery_settings));
                                   builder.setPositiveButton(
                                         getString(R.string.goToSettings),
                                         new DialogInterface.OnClickListener() {
                                              public void onClick(DialogInterface dialog, int id) {
                                                   Intent intent = new Intent();
                                                   intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                   Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                   intent.setData(uri);
                                                   // Settings is started with code 102, so on return
                                                   // onActivityResult rechecks the permission and opens
                                                   // the gallery if it is now granted.
                                                   startActivityForResult(intent, 102);
                                              }
                                         });

                                   builder.setNegativeButton(
                                         getString(R.string.cancel),
                                         new DialogInterface.OnClickListener() {
                                              public void onClick(DialogInterface dialog, int id) {

                                              }
                                         });
                                   AlertDialog alert = builder.create();
                                   alert.show();
                              }
                              break;
                    }
               }
          }
     }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          if (requestCode == 102) {
               // resultCode is not consulted for the settings return; the current permission state
               // alone decides whether the gallery opens.
               if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
               }
          }
          if (requestCode == 12234) {
               isCameraOn = false;
               // The captured image exists only in the file behind cameraCapturedImageUri, so that
               // saved URI is what the editor receives. Any other result code opens nothing.
               if (resultCode == RESULT_OK) {
                    activityToStart = StickersEditorActivity.class;
                    openEditActivity(activityToStart, cameraCapturedImageUri.toString());
               }
          }
          if (requestCode == 1) {
               if (resultCode == RESULT_OK) {
                    // StickersGalleryActivity puts the chosen photo's content URI in the result
                    // data, and a null URI is ignored.
                    Uri currentUri = data.getData();
                    if (currentUri != null) {
                         currentUriString = currentUri.toString();
                         activityToStart = StickersEditorActivity.class;
                         openEditActivity(activityToStart, currentUriString);
                    }
               }
          }


     }

     @Override
     protected void onSaveInstanceState(Bundle savedInstanceState) {
          // The bitmap and the capture URI are written before calling super, so they are in the
          // bundle the system keeps for recreation. The URI is what lets a camera result still be
          // handled after the activity was recreated.
          savedInstanceState.putParcelable("viewbitmap", cameraHelper.mImageBitmap);
          savedInstanceState.putBoolean("imageviewvisibility",
                cameraHelper.mImageBitmap != null);
          savedInstanceState.putParcelable("cameraCapturedImageUri", cameraCapturedImageUri);
          super.onSaveInstanceState(savedInstanceState);
     }

     @Override
     protected void onRestoreInstanceState(Bundle savedInstanceState) {
          super.onRestoreInstanceState(savedInstanceState);
          // Runs after onCreate, so cameraHelper already exists when its bitmap is restored.
          cameraHelper.mImageBitmap = savedInstanceState.getParcelable("viewbitmap");
          cameraCapturedImageUri = savedInstanceState.getParcelable("cameraCapturedImageUri");
     }

     @Override
     protected void onFirstInit() {
          super.onFirstInit();
          // Each button gets an X and a Y animator from scale 0 to 1, and all six play together
          // for 600 ms. The overshoot interpolator makes the buttons grow slightly past full size
          // before settling at 1.
          ObjectAnimator sgx = ObjectAnimator.ofFloat(buttonGallery, "scaleX", 0, 1);
          ObjectAnimator sgy = ObjectAnimator.ofFloat(buttonGallery, "scaleY", 0, 1);

          ObjectAnimator scx = ObjectAnimator.ofFloat(buttonCamera, "scaleX", 0, 1);
          ObjectAnimator scy = ObjectAnimator.ofFloat(buttonCamera, "scaleY", 0, 1);

          ObjectAnimator smx = ObjectAnimator.ofFloat(buttonMoreApps, "scaleX", 0, 1);
          ObjectAnimator smy = ObjectAnimator.ofFloat(buttonMoreApps, "scaleY", 0, 1);

          AnimatorSet animSet = new AnimatorSet();
          animSet.playTogether(sgx, sgy, scx, scy, smx, smy);
          animSet.setInterpolator(new OvershootInterpolator());
          animSet.setDuration(600);
          animSet.start();
     }


}
