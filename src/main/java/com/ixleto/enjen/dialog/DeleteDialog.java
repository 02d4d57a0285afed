/*
 * Builds a dialog that lists checkable items in a RecyclerView with OK and Cancel buttons. The
 * constructor inflates the view and wires the adapter once, and show() creates the AlertDialog on
 * first use and rebinds the button handlers. OK hands the adapter's data list to the
 * OnOKClickListener and Cancel forwards its click to the cancel listener; both then dismiss.
 * Handlers read the listener fields at click time, so the chained setters may be called before or
 * after show().
 */
package com.ixleto.enjen.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.enjen.R;
import com.ixleto.enjen.adapter.DeleteRecyclerAdapter;
import com.ixleto.enjen.model.CheckableItem;
import com.ixleto.enjen.utils.UIUtils;

import java.util.List;

public class DeleteDialog {
    /**
     * Public so callers can reach the adapter, which wraps the list passed to the constructor.
     */
    public DeleteRecyclerAdapter mAdapter;
    RecyclerView recyclerView;
    Button mButtonOK;
    Button mButtonCancel;
    OnOKClickListener okClickListener;
    View.OnClickListener cancelClickListener;

    private AlertDialog.Builder alertDialogBuilder;
    private AlertDialog dialog = null;
    private final Context mContext;
    List<CheckableItem> list;

    public DeleteDialog(Context context, List<CheckableItem> list) {
        this.list = list;
        this.mContext = context;
        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder
                .setView(onCreateView());
    }

    public void show() {
        if (dialog == null) {
            // Created only on the first show, so later calls reopen the same dialog with the same
            // inflated view.
            dialog = alertDialogBuilder.create();
        }
        // The handlers set here call dialog.dismiss(), so they depend on dialog being assigned
        // just above.
        setUiBeforShow();

        dialog.show();
    }

    public DeleteDialog setOnOKClickListener(OnOKClickListener listener) {
        this.okClickListener = listener;
        return this;
    }

    public DeleteDialog setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelClickListener = listener;
        return this;
    }


    public View onCreateView() {
        View rootView = View.inflate(mContext, R.layout.dialog_delete, null);

        recyclerView = UIUtils.createRecyclerView(mContext, rootView, R.id.recyclerView);

        mButtonOK = (Button) rootView.findViewById(R.id.buttonOK);
        mButtonCancel = (Button) rootView.findViewById(R.id.buttonCancel);

        // The adapter is built over the caller's list without filtering.
        mAdapter = new DeleteRecyclerAdapter(mContext, list);
        recyclerView.setAdapter(mAdapter);
        return rootView;
    }

    public void setUiBeforShow() {
        mButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClickListener != null) {
                    // The listener receives the adapter's data list; if no listener is set, OK
                    // only closes the dialog.
                    okClickListener.onOKClicked(mAdapter.getDataList());
                }
                dialog.dismiss();
            }
        });


        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Called with the adapter's item list when OK is pressed, just before the dialog closes.
     */
    public interface OnOKClickListener {
        void onOKClicked(List<CheckableItem> data);
    }
}
