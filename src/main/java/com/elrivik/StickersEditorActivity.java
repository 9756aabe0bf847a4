package com.elrivik;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elrivik.helpers.Constants;
import com.zallalin.application.basemodule.adapter.NativeAdRecyclerViewAdapterBaseKt;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the picture whose URI string comes under the "uriToFile" extra, lets the user put the
 * rage_* stickers on it and drag them, and saves the result as a JPEG into the device's pictures.
 */
public class StickersEditorActivity extends Activity {
     private FrameLayout editorFrame;
     private ImageView editorPhoto;
     private LinearLayout editorStickers;
     private Bitmap photo;
     /** Touch point minus the dragged sticker's translation, from ACTION_DOWN. */
     private float dragX, dragY;

     private void findViews() {
          editorFrame = findViewById(R.id.editorFrame);
          editorPhoto = findViewById(R.id.editorPhoto);
          editorStickers = findViewById(R.id.editorStickers);
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_stickers_editor);
          findViews();
          // A gallery content URI or the camera's FileProvider URI, both read through the
          // ContentResolver. A missing extra, unreadable or undecodable picture leaves photo null.
          try {
               photo = decode(Uri.parse(getIntent().getStringExtra("uriToFile")));
          } catch (Exception e) {
          }
          if (photo == null) {
               Toast.makeText(this, getString(R.string.editor_cannot_open), Toast.LENGTH_LONG).show();
               finish();
               return;
          }
          editorPhoto.setImageBitmap(photo);
          int size = (int) NativeAdRecyclerViewAdapterBaseKt.dpToPixel(64f, this);
          for (final int rawId : Constants.getInstance().rawIds) {
               ImageView thumb = new ImageView(this);
               thumb.setImageResource(rawId);
               thumb.setOnClickListener(v -> addSticker(rawId));
               editorStickers.addView(thumb, new LinearLayout.LayoutParams(size, size));
          }
          findViewById(R.id.editorSave).setOnClickListener(v -> save());
     }

     /** Halves the picture's size until its longer side is at most 2048 px, then decodes it. */
     private Bitmap decode(Uri uri) throws Exception {
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds = true;
          try (InputStream in = getContentResolver().openInputStream(uri)) {
               BitmapFactory.decodeStream(in, null, options);
          }
          options.inSampleSize = 1;
          while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048)
               options.inSampleSize *= 2;
          options.inJustDecodeBounds = false;
          try (InputStream in = getContentResolver().openInputStream(uri)) {
               return BitmapFactory.decodeStream(in, null, options);
          }
     }

     /** Puts the sticker in the middle of the photo; a finger then moves it by its translation. */
     private void addSticker(int rawId) {
          ImageView sticker = new ImageView(this);
          sticker.setImageResource(rawId);
          sticker.setOnTouchListener((v, event) -> {
               if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dragX = event.getRawX() - v.getTranslationX();
                    dragY = event.getRawY() - v.getTranslationY();
               } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    v.setTranslationX(event.getRawX() - dragX);
                    v.setTranslationY(event.getRawY() - dragY);
               }
               return true;
          });
          editorFrame.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
     }

     /**
      * The frame hugs the shown photo, so drawing it scaled up to the photo's width gives the photo
      * at its decoded size with the stickers where they were put.
      */
     private void save() {
          float scale = (float) photo.getWidth() / editorFrame.getWidth();
          Bitmap result = Bitmap.createBitmap(photo.getWidth(), Math.round(editorFrame.getHeight() * scale),
                Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(result);
          canvas.scale(scale, scale);
          editorFrame.draw(canvas);
          ContentValues values = new ContentValues();
          values.put(MediaStore.Images.Media.DISPLAY_NAME, "Stickers_" + System.currentTimeMillis() + ".jpg");
          values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
          values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
          int message = R.string.editor_saved;
          try {
               Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
               try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                    result.compress(Bitmap.CompressFormat.JPEG, 95, out);
               }
          } catch (Exception e) {
               message = R.string.editor_save_failed;
          }
          Toast.makeText(this, getString(message), Toast.LENGTH_LONG).show();
     }
}
