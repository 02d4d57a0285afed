/*
 * Shows long, centered toasts built from a custom layout holding an icon and a text view. show
 * uses the launcher icon and showWarn a warning drawable; otherwise the two build the view the
 * same way. The resource-id overloads look up the text first and pass it to the CharSequence
 * versions.
 */
package com.ixleto.enjen.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleto.enjen.R;

public class MyToast {

    /**
     * An id with no text resource throws Resources.NotFoundException before any toast is built.
     */
    public static void show(Context mContext, int resId) throws Resources.NotFoundException {
        show(mContext, mContext.getResources().getText(resId));
    }

    public static void showWarn(Context mContext, int resId) throws Resources.NotFoundException {
        showWarn(mContext, mContext.getResources().getText(resId));
    }

    public static void show(Context mContext, CharSequence text) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent because the toast, not a view hierarchy, hosts the layout; the
        // layout must contain toast_image and toast_text.
        View layout = inflater.inflate(R.layout.z_custom_toast, null);
        ImageView img = layout.findViewById(R.id.toast_image);
        img.setImageResource(R.mipmap.ic_launcher);
        TextView info = layout.findViewById(R.id.toast_text);
        info.setText(text);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public static void showWarn(Context mContext, CharSequence text) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.z_custom_toast, null);
        ImageView img = layout.findViewById(R.id.toast_image);
        img.setImageResource(R.drawable.ic_warning);
        TextView info = layout.findViewById(R.id.toast_text);
        info.setText(text);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }

}
