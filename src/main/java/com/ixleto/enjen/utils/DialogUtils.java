/*
 * Builds and shows the app's dialogs: two AlertDialogs (an OK/Cancel confirmation and a save
 * prompt with Save, Save As and No) and thin wrappers around SaveInputDialog, OpenDialog and
 * DeleteDialog. Each method constructs the dialog, attaches listeners that forward to the caller's
 * callbacks and shows it at once, returning nothing, so results reach the caller only through
 * those callbacks. Callbacks that are checked for null may be null, in which case that button only
 * closes the dialog.
 */
package com.ixleto.enjen.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixleto.enjen.OnBtnClickL;
import com.ixleto.enjen.adapter.BaseListAdapter;
import com.ixleto.enjen.dialog.DeleteDialog;
import com.ixleto.enjen.dialog.OpenDialog;
import com.ixleto.enjen.dialog.SaveInputDialog;
import com.ixleto.enjen.model.CheckableItem;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
    /**
     * show a confirmation dialog with OK and Cancel buttons
     *
     * @param context
     * @param title
     * @param message
     * @param okClickListener
     * @param cancelClickListener
     */
    public static void showMaterialDialog(Context context, String title, String message, final OnBtnClickL okClickListener, final OnBtnClickL cancelClickListener) {
        // Cancel is the negative button and OK the positive one; each runs its listener, when
        // given, and then dismisses.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelClickListener != null) {
                            cancelClickListener.onBtnClick();
                        }
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okClickListener != null) {
                            okClickListener.onBtnClick();
                        }
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * show save dialog to ask whether the changes should be saved
     *
     * @param context
     * @param saveButtonListener
     * @param saveAsButtonListener
     * @param noButtonListener
     */
    public static void showSaveDialog(Context context, final OnBtnClickL saveButtonListener, final OnBtnClickL saveAsButtonListener, final OnBtnClickL noButtonListener) {
        // Here each button dismisses first and then calls its listener, the reverse order of
        // showMaterialDialog. Save is the positive button, Save As the neutral one and No the
        // negative one.
        new AlertDialog.Builder(context)
                .setMessage("Do you want to save the changes?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (noButtonListener != null) {
                            noButtonListener.onBtnClick();
                        }
                    }
                })
                .setPositiveButton("Save", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (saveButtonListener != null) {
                            saveButtonListener.onBtnClick();
                        }
                    }
                })
                .setNeutralButton("Save As", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (saveAsButtonListener != null) {
                            saveAsButtonListener.onBtnClick();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Callback for the name dialog's OK button, receiving the clicked view and the text entered as
     * the name.
     */
    public interface SaveInputOKClickListener {

        void onClick(View v, String name);
    }

    /**
     * show input dialog to enter the name to save under
     *
     * @param context
     * @param okClickListener
     * @param cancelClickListener
     */
    public static void showSaveInputDialog(Context context, final SaveInputOKClickListener okClickListener, View.OnClickListener cancelClickListener) {
        SaveInputDialog dialog = new SaveInputDialog(context);
        // The name is read from the dialog when OK is clicked, not when it is built, so it holds
        // what the user typed. The dialog local can be captured by the anonymous listener because
        // it is never reassigned.
        dialog.setOnOKClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClickListener != null) {
                    okClickListener.onClick(v, dialog.getName());
                }
            }
        }).setOnCancelClickListener(cancelClickListener)
                .show();
    }

    /**
     * show open dialog to choose the item to import
     *
     * @param context
     * @param data
     * @param clickListener
     */
    public static void showOpenDialog(Context context, ArrayList<String> data, final BaseListAdapter.OnItemClickedListener clickListener) {
        // pos is the index of the clicked entry, so the caller maps it back into the same data
        // list it passed in. clickListener is called without a null check and so must be non-null.
        OpenDialog openDialog = new OpenDialog(context, data);
        openDialog.setOnItemClickedListener(new BaseListAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int pos) {
                clickListener.onItemClicked(pos);
            }
        });
        openDialog.show();
    }

    public static void showDeleteDialog(Context context, List<CheckableItem> data, final DeleteDialog.OnOKClickListener OKClickListener) {
        DeleteDialog deleteDialog = new DeleteDialog(context, data);
        // The OK callback receives the list that DeleteDialog reports, so the caller can read
        // which items are checked; with a null OKClickListener nothing is forwarded.
        deleteDialog.setOnOKClickListener(new DeleteDialog.OnOKClickListener() {
            @Override
            public void onOKClicked(List<CheckableItem> data) {
                if (OKClickListener != null) {
                    OKClickListener.onOKClicked(data);
                }
            }
        });
        deleteDialog.show();
    }
}
