package com.ixleto.enjen.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows a list of strings in a Spinner, each in the given text layout.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, int layoutId, List<String> items) {
        super(context, layoutId, items);
    }
}
