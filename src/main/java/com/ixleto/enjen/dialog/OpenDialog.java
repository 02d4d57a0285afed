/*
 * Shows a list of strings in a RecyclerView and reports which row was tapped. The constructor
 * inflates the view and attaches an adapter whose click handler forwards the position to the
 * listener given to setOnItemClickedListener and then closes the dialog. show() creates the
 * AlertDialog only on its first call.
 */
package com.ixleto.enjen.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.enjen.R;
import com.ixleto.enjen.adapter.BaseListAdapter;
import com.ixleto.enjen.adapter.OpenRecyclerAdapter;
import com.ixleto.enjen.utils.UIUtils;

import java.util.List;

public class OpenDialog {
    RecyclerView recyclerView;
    List<String> list;
    private OpenRecyclerAdapter mAdapter;
    BaseListAdapter.OnItemClickedListener onItemClickedListener;

    private AlertDialog.Builder alertDialogBuilder;
    private AlertDialog dialog = null;
    private final Context mContext;


    public OpenDialog(Context context, List<String> list) {
        this.list = list;
        this.mContext = context;
        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder
                .setView(onCreateView());
    }

    public void show() {
        if (dialog == null) {
            dialog = alertDialogBuilder.create();
        }
        setUiBeforShow();

        dialog.show();
    }

    /**
     * Stored and read when a row is tapped, so it can be set before or after show().
     */
    public OpenDialog setOnItemClickedListener(BaseListAdapter.OnItemClickedListener listener) {
        this.onItemClickedListener = listener;
        return this;
    }


    public View onCreateView() {
        View rootView = View.inflate(mContext, R.layout.dialog_open, null);

        recyclerView = UIUtils.createRecyclerView(mContext, rootView, R.id.recyclerView);
        mAdapter = new OpenRecyclerAdapter(mContext, list);
        mAdapter.setOnItemClickedListener(new BaseListAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // With no listener set, a tap is ignored and the dialog stays open.
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClicked(position);
                    // dialog was assigned by show(), which must have run for a row to be visible
                    // and tapped.
                    dialog.dismiss();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        return rootView;
    }

    /**
     * show() calls this on every display, but it has no body; all wiring happens once in
     * onCreateView.
     */
    public void setUiBeforShow() {


    }
}
