package com.ixleto.enjen.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ixleto.enjen.R;

import java.io.File;

public class ShareUtils {

    /**
     * Writes the bitmap as a PNG to external storage and offers it, with the subject and text, to
     * the apps that can send it.
     */
    public static void startShareActivity(Activity activity, String subject, String text, Bitmap bitmap) {
        File file = new File(activity.getExternalCacheDir(), "design.png");
        ImageUtil.saveBitmapToFile(bitmap, file.getPath());
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);

        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_email)));
    }
}
