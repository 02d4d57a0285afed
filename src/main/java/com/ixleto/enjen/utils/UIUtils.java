package com.ixleto.enjen.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class UIUtils {

    /**
     * Finds the list under root and lays it out as a vertical list.
     */
    public static RecyclerView createRecyclerView(Context context, View root, int id) {
        RecyclerView recyclerView = root.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }
}
