/*
 * Prompts for a name with OK and Cancel buttons. A TextWatcher keeps OK enabled only while the
 * field holds text, and the OK handler checks again and shows a toast rather than closing on an
 * empty name. The OK listener receives only the button view, so callers read the entered text
 * through getName(), which stays valid after dismiss because the EditText is kept. show() creates
 * the AlertDialog on first use and rebinds both handlers each time.
 */
package com.ixleto.enjen.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ixleto.enjen.R;
import com.ixleto.enjen.utils.MyToast;

public class SaveInputDialog {

    Button mButtonOK;
    Button mButtonCancel;
    View.OnClickListener okClickListener;
    View.OnClickListener cancelClickListener;
    private EditText mEditTextName;

    private AlertDialog.Builder alertDialogBuilder;
    private AlertDialog dialog = null;
    private final Context mContext;


    public SaveInputDialog(Context context) {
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

    public SaveInputDialog setOnOKClickListener(View.OnClickListener listener) {
        this.okClickListener = listener;
        return this;
    }

    public SaveInputDialog setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelClickListener = listener;
        return this;
    }

    public View onCreateView() {
        View rootView = View.inflate(mContext, R.layout.dialog_save_input, null);
        // The watcher below reads mButtonOK, which is assigned after it is added; no text change
        // can reach it before then.
        mEditTextName = (EditText) rootView.findViewById(R.id.input_name);

        mEditTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing "a" enables OK; deleting back to "" disables it again.
                mButtonOK.setEnabled(!TextUtils.isEmpty(editable));
            }
        });

        mButtonOK = (Button) rootView.findViewById(R.id.buttonOK);
        mButtonCancel = (Button) rootView.findViewById(R.id.buttonCancel);


        // Runs after mButtonOK is found, so the watcher sees empty text and disables OK without a
        // null button.
        mEditTextName.setText("");
        return rootView;
    }

    public String getName() {
        // Returned as typed, without trimming.
        return mEditTextName.getText().toString();
    }

    public void setUiBeforShow() {
        mButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only zero-length text is rejected here; a name of spaces passes, since
                // TextUtils.isEmpty checks length only.
                if (TextUtils.isEmpty(getName())) {
                    MyToast.show(mContext, "Name field couldn't be empty.");
                    return;
                }

                if (okClickListener != null) {
                    okClickListener.onClick(v);
                }
                // Dismissed only after the listener runs, so the listener can still read
                // getName().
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
}
