/*
 * Builds an alert dialog whose positive button opens the more-apps URL resource in whatever app
 * handles it, and whose negative button only closes the dialog.
 */
package com.elrivik.myComponents;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elrivik.R;

/**
 * Offers to open the publisher's page on the app store, or to close.
 */
public class CustomDialogMoreApps extends AlertDialog {
    public CustomDialogMoreApps(final Context context) {
        super(context);
        setTitle(context.getString(R.string.more_apps_title));
        setMessage(context.getString(R.string.more_apps_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.more_apps_open), (dialog, which) -> {
            String url = context.getString(R.string.more_apps_url);
            // An empty URL string makes the button only close the dialog, and a failed start, such
            // as no app for the URL, is swallowed.
            if (url.length() > 0) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> {
        });
    }
}
