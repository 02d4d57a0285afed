/*
 * Implements a calculator screen that takes six numeric inputs (B3, B5, B6, B7, B8, B9), derives a
 * chain of values shown in fields B11 to B34 and in two labels, and saves, opens, deletes and
 * shares those inputs as named Material records. Each edit to one of the six inputs passes through
 * MyTextWatcher, which may strip a leading zero and then calls updateUI to recompute every derived
 * value in a fixed order. Derived steps share results through the cachedBxx fields, so each step
 * must run after the steps whose caches it reads. Menu actions go through
 * showSaveDialogIfModified, which offers to save unsaved input before init loads a new or opened
 * record.
 */
package com.ixleto.enjen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixleto.enjen.OnBtnClickL;
import com.ixleto.enjen.R;
import com.ixleto.enjen.adapter.BaseListAdapter;
import com.ixleto.enjen.dialog.DeleteDialog;
import com.ixleto.enjen.model.CheckableItem;
import com.ixleto.enjen.model.Material;
import com.ixleto.enjen.preference.MyDB;
import com.ixleto.enjen.utils.DialogUtils;
import com.ixleto.enjen.utils.ImageUtil;
import com.ixleto.enjen.utils.MyToast;
import com.ixleto.enjen.utils.ObjectUtils;
import com.ixleto.enjen.utils.Round;
import com.ixleto.enjen.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class MaterialsFragment extends Fragment {

    private View rootView;

    /**
     * Set in onAttach; every dialog and toast in this class is built with it, so those calls
     * depend on the fragment having been attached first.
     */
    public Context mContext;

    /**
     * Holds the record that the six inputs were last loaded from or saved to. init replaces null
     * with an empty Material, and isModified compares the inputs against its stored strings.
     */
    public Material material;

    /**
     * Used by sendEmail, which captures this view as the bitmap that is shared.
     */
    protected ScrollView scrollView;
    /**
     * Only B3 to B9 are user inputs: they have watchers and are stored by save. The remaining
     * fields are written by the update methods and read back as text by later steps whose caches
     * are 0.
     */
    protected EditText inputB3, inputB5, inputB6, inputB7, inputB8, inputB9, inputB11, inputB12, inputB14, inputB15, inputB16, inputB17, inputB18, inputB19, inputB20, inputB22, inputB23, inputB25, inputB26, inputB28, inputB29, inputB31, inputB33, inputB34;
    /**
     * Final outputs: textE3 shows B23 plus B31, and textE5 mirrors the text of inputB29.
     */
    protected TextView textE3, textE5;

    /**
     * A cached value of 0 means "not yet computed", so every reader parses the field's displayed
     * text instead. An empty field then throws and clears that reader's output. A true zero result
     * is re-read from its text on each use. NaN never equals 0, so once cached it stays and
     * travels through the isNaN checks. On a parse failure the field is cleared and its cache
     * reset to 0, so later steps parse the empty field and are cleared too.
     */
    private double cachedB11 = 0;
    private double cachedB12 = 0;
    private double cachedB14 = 0;
    private double cachedB15 = 0;
    private double cachedB16 = 0;
    private double cachedB17 = 0;
    private double cachedB18 = 0;
    /**
     * updateB19 writes the constant "0.58" and never assigns this field; readers parse that text.
     * Because 0.58 is not 0, it is parsed once by the first reader and then kept.
     */
    private double cachedB19 = 0;
    private double cachedB20 = 0;
    private double cachedB22 = 0;
    private double cachedB23 = 0;
    private double cachedB25 = 0;
    private double cachedB26 = 0;
    private double cachedB28 = 0;
    private double cachedB29 = 0;
    private double cachedB31 = 0;
    private double cachedB33 = 0;
    private double cachedB34 = 0;

    public MaterialsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Order matters: initView must find the views and attach the watchers before init writes the
     * stored inputs. Each of init's six setText calls fires a watcher and therefore a full
     * updateUI pass. setHasOptionsMenu is what makes onCreateOptionsMenu run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_materials, container, false);
        initView(rootView);
        init();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_material, menu);
    }

    /**
     * Dispatches on item id. New, open and save go through the save prompt, which runs the given
     * callback once the user has resolved it. Delete and email act at once.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_delete_material) {
            showDeleteDialog();
        } else {
            if (i == R.id.action_email_material) {
                // The email action goes through the permissions dispatcher rather than calling
                // sendEmail directly; the result of the permission request is forwarded to it in
                // onRequestPermissionsResult.
                MaterialsFragmentPermissionsDispatcher.sendEmailWithCheck(this);
            } else {
                if (i == R.id.action_new_material) {
                    // The current inputs are replaced by an empty Material only after the prompt
                    // is resolved, so a save chosen in the prompt stores the old inputs before
                    // init clears them.
                    showSaveDialogIfModified(false, new Callback() {
                        @Override
                        public void done() {
                            material = new Material();
                            init();
                        }
                    });
                } else {
                    if (i == R.id.action_open_material) {
                        showSaveDialogIfModified(false, new Callback() {
                            @Override
                            public void done() {
                                open();
                            }
                        });
                    } else {
                        if (i == R.id.action_save_material) {
                            // Passing true shows the save dialog even when isModified is false,
                            // and the null callback means nothing runs after saving.
                            showSaveDialogIfModified(true, null);
                        }
                    }
                }
            }
        }

        // Returns true for any id, including ids not matched above, so every item is reported as
        // handled.
        return true;
    }

    /**
     * When there is no material or its trimmed name is empty, the title is just "Material";
     * otherwise the name is appended, as in "Material - Wall" for a material named " Wall ".
     */
    public void sendEmail() {
        String title = (ObjectUtils.isEmpty(material) || TextUtils.isEmpty(material.getName().trim())) ? "Material" : "Material - " + material.getName().trim();
        ShareUtils.startShareActivity(getActivity(), title, "", ImageUtil.getBitmapByView(scrollView));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MaterialsFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Shows a three-choice save dialog when force is set or the inputs differ from the loaded
     * record; otherwise it runs the callback at once. The callback, which may be null, runs after
     * a completed save or when the user declines to save.
     */
    private void showSaveDialogIfModified(boolean force, final Callback callback) {
        if (force || isModified()) {
            DialogUtils.showSaveDialog(mContext, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    // First choice: save under the current name when one exists. Otherwise ask for
                    // a name, and the callback then runs from the name dialog.
                    if (ObjectUtils.isEmpty(material) || TextUtils.isEmpty(material.getName())) {
                        showInputDialog(callback);
                    } else {
                        save(material.getName());
                        if (callback != null) {
                            callback.done();
                        }
                    }
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    // Second choice always asks for a name, even if the record already has one, so
                    // the inputs can be stored under a different name.
                    showInputDialog(callback);
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    // Third choice skips saving and continues straight to the callback.
                    if (callback != null) {
                        callback.done();
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done();
            }
        }
    }

    /**
     * Asks for a name and saves the six inputs under it. An existing name needs confirmation
     * before it is overwritten. The callback runs after a save, and also when the name dialog is
     * cancelled.
     */
    public void showInputDialog(final Callback callback) {
        DialogUtils.showSaveInputDialog(mContext, new DialogUtils.SaveInputOKClickListener() {
            @Override
            public void onClick(View view, final String nameToSave) {
                if (MyDB.checkMaterialExist(nameToSave)) {
                    DialogUtils.showMaterialDialog(mContext, "Already Exist", "Do you want to override it?", new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            save(nameToSave);

                            if (callback != null) {
                                callback.done();
                            }
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            // Declining the overwrite reopens the name prompt with the same
                            // callback, so the pending new or open action waits for either a save
                            // or a cancel.
                            showInputDialog(callback);
                        }
                    });
                } else {
                    save(nameToSave);

                    if (callback != null) {
                        callback.done();
                    }
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling still runs the callback, so a pending new or open goes ahead with the
                // unsaved inputs discarded.
                if (callback != null) {
                    callback.done();
                }
            }
        });
    }

    /**
     * Lists every stored material as a checkable item, copying each record's checked flag. When
     * nothing is stored, a toast is shown instead of the dialog.
     */
    private void showDeleteDialog() {
        final List<Material> materialList = MyDB.getMaterialList();
        if (materialList.isEmpty()) {
            MyToast.show(mContext, "No material data available");
        } else {
            List<CheckableItem> checkableItemList = new ArrayList<CheckableItem>();
            for (Material material : materialList) {
                CheckableItem checkableItem = new CheckableItem().setName(material.getName()).setChecked(material.isChecked());
                checkableItemList.add(checkableItem);
            }

            DialogUtils.showDeleteDialog(mContext, checkableItemList, new DeleteDialog.OnOKClickListener() {
                @Override
                public void onOKClicked(List<CheckableItem> list) {
                    // Deletes by name only the items left checked when OK is pressed. The
                    // currently loaded material and the fields on screen are left as they are.
                    for (CheckableItem checkableItem : list) {
                        if (checkableItem.isChecked()) {
                            MyDB.deleteMaterial(checkableItem.getName());
                        }
                    }
                }
            });
        }
    }

    /**
     * Compares only the six user inputs with the loaded record's strings, by text content. Derived
     * fields are not compared, since they are recomputed from these inputs.
     */
    private boolean isModified() {
        if (!TextUtils.equals(material.getB3(), inputB3.getText()) ||
                !TextUtils.equals(material.getB5(), inputB5.getText()) ||
                !TextUtils.equals(material.getB6(), inputB6.getText()) ||
                !TextUtils.equals(material.getB7(), inputB7.getText()) ||
                !TextUtils.equals(material.getB8(), inputB8.getText()) ||
                !TextUtils.equals(material.getB9(), inputB9.getText())) {
            return true;
        }
        return false;
    }


    /**
     * Shows the stored material names in the same order as materialList, so the clicked position
     * indexes the matching record.
     */
    public void open() {
        final List<Material> materialList = MyDB.getMaterialList();
        if (materialList.isEmpty()) {
            MyToast.show(mContext, "No material data available");
        } else {
            ArrayList<String> nameList = new ArrayList<String>();
            for (Material material : materialList) {
                nameList.add(material.getName());
            }

            DialogUtils.showOpenDialog(mContext, nameList, new BaseListAdapter.OnItemClickedListener() {
                @Override
                public void onItemClicked(int position) {
                    // Loading the chosen record through init rewrites the six inputs, which
                    // triggers six updateUI passes.
                    material = materialList.get(position);
                    init();
                }
            });
        }
    }

    /**
     * Reads the six inputs as strings exactly as typed (empty text included) and stores them with
     * the given name.
     */
    public void save(String nameToSave) {
        String B3 = inputB3.getText().toString();
        String B5 = inputB5.getText().toString();
        String B6 = inputB6.getText().toString();
        String B7 = inputB7.getText().toString();
        String B8 = inputB8.getText().toString();
        String B9 = inputB9.getText().toString();
        // The Material returned by the chain replaces the field, so later isModified checks
        // compare against what was just saved and no save prompt appears until the inputs change
        // again.
        material = new Material().setName(nameToSave).setB3(B3).setB5(B5).setB6(B6).setB7(B7).setB8(B8).setB9(B9).save();
    }

    /**
     * Only the six user inputs get watchers. The derived fields have none, so the update methods
     * can write to them without starting another recomputation.
     */
    private void initView(View v) {
        scrollView = (ScrollView) v.findViewById(R.id.scrollView);
        inputB3 = (EditText) v.findViewById(R.id.input_b3);
        inputB5 = (EditText) v.findViewById(R.id.input_b5);
        inputB6 = (EditText) v.findViewById(R.id.input_b6);
        inputB7 = (EditText) v.findViewById(R.id.input_b7);
        inputB8 = (EditText) v.findViewById(R.id.input_b8);
        inputB9 = (EditText) v.findViewById(R.id.input_b9);
        inputB11 = (EditText) v.findViewById(R.id.input_b11);
        inputB12 = (EditText) v.findViewById(R.id.input_b12);
        inputB14 = (EditText) v.findViewById(R.id.input_b14);
        inputB15 = (EditText) v.findViewById(R.id.input_b15);
        inputB16 = (EditText) v.findViewById(R.id.input_b16);
        inputB17 = (EditText) v.findViewById(R.id.input_b17);
        inputB18 = (EditText) v.findViewById(R.id.input_b18);
        inputB19 = (EditText) v.findViewById(R.id.input_b19);
        inputB20 = (EditText) v.findViewById(R.id.input_b20);
        inputB22 = (EditText) v.findViewById(R.id.input_b22);
        inputB23 = (EditText) v.findViewById(R.id.input_b23);
        inputB25 = (EditText) v.findViewById(R.id.input_b25);
        inputB26 = (EditText) v.findViewById(R.id.input_b26);
        inputB28 = (EditText) v.findViewById(R.id.input_b28);
        inputB29 = (EditText) v.findViewById(R.id.input_b29);
        inputB31 = (EditText) v.findViewById(R.id.input_b31);
        inputB33 = (EditText) v.findViewById(R.id.input_b33);
        inputB34 = (EditText) v.findViewById(R.id.input_b34);

        textE3 = (TextView) v.findViewById(R.id.text_e3);
        textE5 = (TextView) v.findViewById(R.id.text_e5);

        inputB3.addTextChangedListener(new MyTextWatcher(inputB3));
        inputB5.addTextChangedListener(new MyTextWatcher(inputB5));
        inputB6.addTextChangedListener(new MyTextWatcher(inputB6));
        inputB7.addTextChangedListener(new MyTextWatcher(inputB7));
        inputB8.addTextChangedListener(new MyTextWatcher(inputB8));
        inputB9.addTextChangedListener(new MyTextWatcher(inputB9));
    }

    /**
     * Watches one user input. It turns a single character typed after a lone "0" into a number
     * without a leading zero, then recomputes all derived values.
     */
    private class MyTextWatcher implements TextWatcher {
        /**
         * Always an EditText, the one this watcher was added to in initView; afterTextChanged
         * casts it back to call setText and setSelection.
         */
        private View view;
        private boolean init = false;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        /**
         * i1 is the number of characters about to be replaced, so init is set only when the text
         * is "0" and the edit inserts without removing anything. Deleting or selecting over the
         * zero leaves init false.
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (TextUtils.equals(charSequence, "0") && i1 == 0) {
                init = true;
            } else {
                init = false;
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // init is true only when the text was exactly "0" before this edit. The new text is
            // kept as is when it is "0" or "0.", so a decimal can still be typed after a leading
            // zero.
            // A setText that fills the field replaces the "0", so init stays false for it.
            if (init && editable.length() <= 2) {
                if (!TextUtils.equals("0", editable.toString()) && !TextUtils.equals("0.", editable.toString())) {
                    // "00" collapses to "0". Any other short text loses its leading '0', so "05"
                    // becomes "5". setText re-enters this
                    // watcher, but beforeTextChanged then sees the new text rather than "0", so
                    // init is false and the rewrite happens once.
                    if (!TextUtils.equals("00", editable.toString())) {
                        ((EditText) view).setText(editable.toString().replaceFirst("^0", ""));
                        ((EditText) view).setSelection(((EditText) view).getText().toString().length());
                    } else {
                        ((EditText) view).setText("0");
                        ((EditText) view).setSelection(((EditText) view).getText().toString().length());
                    }
                }
            }
            // Runs after every change, including the nested change caused by setText above, so a
            // rewritten edit recomputes twice. Inserting before the zero, as in "70", does not
            // match the "^0" pattern: the same text is set again and the cursor moves to the end.
            updateUI();
        }
    }

    /**
     * Fills the six user inputs from the current material, creating an empty one when none is
     * loaded. Derived fields are not set here; the watchers fired by these setText calls recompute
     * them.
     */
    public void init() {
        if (material == null) {
            material = new Material();
        }
        inputB3.setText(material.getB3());
        inputB5.setText(material.getB5());
        inputB6.setText(material.getB6());
        inputB7.setText(material.getB7());
        inputB8.setText(material.getB8());
        inputB9.setText(material.getB9());
    }

    /**
     * Steps run in dependency order rather than by number, so each reads caches set earlier in the
     * same pass. updateB14 precedes updateB12 because B12 reads B14, and updateB19 precedes
     * updateB16, the first step to read B19. Moving a step ahead of one it reads would make it use
     * the previous pass's cached value.
     */
    public void updateUI() {
        updateB11();
        updateB14();
        updateB12();
        updateB15();
        updateB19();
        updateB16();
        updateB17();
        updateB18();
        updateB20();
        updateB22();
        updateB23();
        updateB25();
        updateB26();
        updateB28();
        updateB29();
        updateB31();
        updateB33();
        updateB34();
        updateE3();
        updateE5();
    }

    /**
     * B11 = B6 × B8/100 + B7. For example, B6=20, B8=10 and B7=1 give 20 × 0.1 + 1 = 3. Any
     * unparsable input, including an empty field, clears B11.
     */
    private void updateB11() {
        try {
            double B6 = Double.parseDouble(inputB6.getText().toString());

            double B11 = B6 * (Double.parseDouble(inputB8.getText().toString()) / 100) + Double.parseDouble(inputB7.getText().toString());

            cachedB11 = B11;

            inputB11.setText(String.valueOf(Round.roundByLength(B11, 8)));
        } catch (NumberFormatException e) {
            inputB11.setText("");
            cachedB11 = 0;
        }
    }

    /**
     * B12 = (B11 + 0.58) × 3 × 100/(100 − 3·B8%), raised to at least B14 − 2. It is NaN when B14
     * is NaN.
     */
    private void updateB12() {
        try {
            double B8 = Double.parseDouble(inputB8.getText().toString()) / 100;

            B11:
            {
                // If updateB11 or updateB14 threw earlier in this pass, their caches were reset
                // to 0. When the cache is 0, the now-empty field
                // is parsed, which throws and clears B12.
                if (cachedB11 == 0) {
                    cachedB11 = Double.parseDouble(inputB11.getText().toString());
                }
            }
            B14:
            {
                if (cachedB14 == 0) {
                    cachedB14 = Double.parseDouble(inputB14.getText().toString());
                }
            }

            double B12;

            if (Double.isNaN(cachedB14)) {
                B12 = Double.NaN;
            } else {
                // With B11=3 and B8 input 10: 3.58 × 3 × 100/70 ≈ 15.343. If B14 is 17.486, the
                // floor 15.486 is larger, so B12 becomes 15.486.
                B12 = (cachedB11 + 0.58) * 3 * (100 / (100 - B8 * 100 * 3));

                // The floor keeps B15 = B14 − B12 at 2 or less whenever B12 is finite.
                if (B12 < cachedB14 - 2) {
                    B12 = cachedB14 - 2;
                }
            }

            cachedB12 = B12;

            inputB12.setText(String.valueOf(Round.roundByLength(B12, 8)));
        } catch (NumberFormatException e) {
            inputB12.setText("");
            cachedB12 = 0;
        }
    }

    /**
     * B14 picks between two candidates: B3/B9/B5 − B6 when the padded (B11 + 1.08) term, plus B6
     * and times B5, is below B3/B9; otherwise the padded term itself. A B9 of zero yields NaN,
     * which flows on to B12, B15 and later steps.
     */
    private void updateB14() {
        try {
            double B3 = Double.parseDouble(inputB3.getText().toString());

            double B5 = Double.parseDouble(inputB5.getText().toString());

            double B6 = Double.parseDouble(inputB6.getText().toString());

            double B8 = Double.parseDouble(inputB8.getText().toString()) / 100;

            double B9 = Double.parseDouble(inputB9.getText().toString());

            B11:
            {
                if (cachedB11 == 0) {
                    cachedB11 = Double.parseDouble(inputB11.getText().toString());
                }
            }

            double B14;

            // Checked first so that B3/B9 is never evaluated with a zero divisor.
            if (B9 == 0) {
                B14 = Double.NaN;
            } else {
                // Example: B11=3, B8 input 10, B6=20, B5=2 give (17.486 + 20) × 2 ≈ 74.97. With
                // B3=200 and B9=2, 74.97 < 100, so B14 = 200/2/2 − 20 = 30. With B3=50, 74.97 < 25
                // is false, so B14 ≈ 17.486.
                if ((((cachedB11 + 0.58 + 0.5) * 3 * (100 / (100 - B8 * 100 * 3)) + B6) * B5) < (B3 / B9)) {
                    B14 = B3 / B9 / B5 - B6;
                } else {
                    B14 = (cachedB11 + 0.58 + 0.5) * 3 * (100 / (100 - B8 * 100 * 3));
                }
            }

            cachedB14 = B14;

            inputB14.setText(String.valueOf(Round.roundByLength(B14, 8)));
        } catch (NumberFormatException e) {
            inputB14.setText("");
            cachedB14 = 0;
        }
    }

    /**
     * B15 = B14 − B12. Because of B12's floor, this is at most 2; it is NaN if either input is
     * NaN.
     */
    private void updateB15() {
        try {
            B14:
            {
                if (cachedB14 == 0) {
                    cachedB14 = Double.parseDouble(inputB14.getText().toString());
                }
            }
            B12:
            {
                if (cachedB12 == 0) {
                    cachedB12 = Double.parseDouble(inputB12.getText().toString());
                }
            }

            double B15;

            if (Double.isNaN(cachedB14) || Double.isNaN(cachedB12)) {
                B15 = Double.NaN;
            } else {
                B15 = cachedB14 - cachedB12;
            }

            cachedB15 = B15;

            inputB15.setText(String.valueOf(Round.roundByLength(B15, 8)));
        } catch (NumberFormatException e) {
            inputB15.setText("");
            cachedB15 = 0;
        }
    }

    /**
     * B16 = (B19 + B7) × 3/(3·B8% + 1). With B7=1 and B8 input 10: 1.58 × 3/1.3 ≈ 3.646. No NaN
     * input reaches it, so it is either a number or cleared.
     */
    private void updateB16() {
        try {
            double B7 = Double.parseDouble(String.valueOf(inputB7.getText().toString()));

            double B8 = Double.parseDouble(inputB8.getText().toString()) / 100;
            B19:
            {
                if (cachedB19 == 0) {
                    cachedB19 = Double.parseDouble(inputB19.getText().toString());
                }
            }

            double B16 = (cachedB19 + B7) * 3 * (1 / (B8 * 3 + 1));

            cachedB16 = B16;

            inputB16.setText(String.valueOf(Round.roundByLength(B16, 8)));
        } catch (NumberFormatException e) {
            inputB16.setText("");
            cachedB16 = 0;
        }
    }

    /**
     * B17 = ((B11 + B7)/2 + B19) × 3. With B11=3 and B7=1: (2 + 0.58) × 3 = 7.74.
     */
    private void updateB17() {
        try {
            double B7 = Double.parseDouble(String.valueOf(inputB7.getText().toString()));
            B11:
            {
                if (cachedB11 == 0) {
                    cachedB11 = Double.parseDouble(inputB11.getText().toString());
                }
            }
            B19:
            {
                if (cachedB19 == 0) {
                    cachedB19 = Double.parseDouble(inputB19.getText().toString());
                }
            }

            double B17 = ((cachedB11 + B7) / 2 + cachedB19) * 3;

            cachedB17 = B17;

            inputB17.setText(String.valueOf(Round.roundByLength(B17, 8)));
        } catch (NumberFormatException e) {
            inputB17.setText("");
            cachedB17 = 0;
        }
    }

    /**
     * The factor 100/(B8·300 + 100) equals B16's 1/(3·B8 + 1), so subtracting B16 leaves 1.5/(1 +
     * 3·B8%) when B16 was computed this pass. With B8 input 10: 4.8 − 3.646 ≈ 1.154.
     */
    private void updateB18() {
        try {
            double B7 = Double.parseDouble(String.valueOf(inputB7.getText().toString()));
            double B8 = Double.parseDouble(inputB8.getText().toString()) / 100;
            B16:
            {
                if (cachedB16 == 0) {
                    cachedB16 = Double.parseDouble(inputB16.getText().toString());
                }
            }
            B19:
            {
                if (cachedB19 == 0) {
                    cachedB19 = Double.parseDouble(inputB19.getText().toString());
                }
            }
            double B18 = (cachedB19 + B7 + 0.5) * 3 * (100 / (B8 * 100 * 3 + 100)) - cachedB16;

            cachedB18 = B18;

            inputB18.setText(String.valueOf(Round.roundByLength(B18, 8)));
        } catch (NumberFormatException e) {
            inputB18.setText("");
            cachedB18 = 0;
        }
    }

    /**
     * Writes a fixed value that every B19 reader parses. It has no try block because no parsing
     * happens here.
     */
    private void updateB19() {
        inputB19.setText("0.58");
    }

    /**
     * Substituting B17's formula, the B11, B7 and B19 terms cancel, so the result works out to 3
     * apart from floating-point rounding. For example, B11=3, B7=1, B19=0.58: (4.58 + 2.58)/2 × 3
     * = 10.74, and 10.74 − 7.74 = 3.
     */
    private void updateB20() {
        try {
            double B7 = Double.parseDouble(String.valueOf(inputB7.getText().toString()));

            B11:
            {
                if (cachedB11 == 0) {
                    cachedB11 = Double.parseDouble(inputB11.getText().toString());
                }
            }
            B17:
            {
                if (cachedB17 == 0) {
                    cachedB17 = Double.parseDouble(inputB17.getText().toString());
                }
            }
            B19:
            {
                if (cachedB19 == 0) {
                    cachedB19 = Double.parseDouble(inputB19.getText().toString());
                }
            }

            double B20 = (cachedB11 + cachedB19 + 1 + (cachedB19 + B7 + 1)) / 2 * 3 - cachedB17;

            cachedB20 = B20;

            inputB20.setText(String.valueOf(Round.roundByLength(B20, 8)));
        } catch (NumberFormatException e) {
            inputB20.setText("");
            cachedB20 = 0;
        }
    }

    /**
     * A weighted sum of products of the inputs and earlier results, divided by 25. It is NaN only
     * when B12 is NaN; every cache it reads has been set earlier in the pass.
     */
    private void updateB22() {
        try {
            double B5 = Double.parseDouble(String.valueOf(inputB5.getText().toString()));
            double B6 = Double.parseDouble(String.valueOf(inputB6.getText().toString()));
            double B7 = Double.parseDouble(String.valueOf(inputB7.getText().toString()));
            B11:
            {
                if (cachedB11 == 0) {
                    cachedB11 = Double.parseDouble(inputB11.getText().toString());
                }
            }
            B12:
            {
                if (cachedB12 == 0) {
                    cachedB12 = Double.parseDouble(inputB12.getText().toString());
                }
            }
            B16:
            {
                if (cachedB16 == 0) {
                    cachedB16 = Double.parseDouble(inputB16.getText().toString());
                }
            }
            B17:
            {
                if (cachedB17 == 0) {
                    cachedB17 = Double.parseDouble(inputB17.getText().toString());
                }
            }
            B19:
            {
                if (cachedB19 == 0) {
                    cachedB19 = Double.parseDouble(inputB19.getText().toString());
                }
            }

            double B22;

            if (Double.isNaN(cachedB12)) {
                B22 = Double.NaN;
            } else {
                B22 = (B5 * B6 * ((cachedB11 + B7) / 2) + (cachedB11 + cachedB19) * (B5 / 2) * cachedB12 +
                        (B5 / 2) * (cachedB19 + B7) * cachedB16 + (cachedB11 + B7) * B6 +
                        cachedB11 / 2 * cachedB17 * cachedB12 + B7 / 2 * cachedB17 * cachedB16) / 25;
            }

            cachedB22 = B22;

            inputB22.setText(String.valueOf(Round.roundByLength(B22, 8)));
        } catch (NumberFormatException e) {
            inputB22.setText("");
            cachedB22 = 0;
        }
    }

    /**
     * B23 is B22 scaled by 1.2, with NaN passed through. It is cleared when B22's field is empty
     * and its cache is 0.
     */
    private void updateB23() {
        try {
            B22:
            {
                if (cachedB22 == 0) {
                    cachedB22 = Double.parseDouble(inputB22.getText().toString());
                }
            }

            double B23;

            if (Double.isNaN(cachedB22)) {
                B23 = Double.NaN;
            } else {
                B23 = cachedB22 * 1.2;
            }

            cachedB23 = B23;

            inputB23.setText(String.valueOf(Round.roundByLength(B23, 8)));
        } catch (NumberFormatException e) {
            inputB23.setText("");
            cachedB23 = 0;
        }
    }

    /**
     * B25 = B3/((B12 + B6 + B15) × B5). Double division by a zero sum gives infinity or NaN rather
     * than an exception, so only unparsable text reaches the catch.
     */
    private void updateB25() {
        try {
            double B3 = Double.parseDouble(String.valueOf(inputB3.getText().toString()));
            double B5 = Double.parseDouble(String.valueOf(inputB5.getText().toString()));
            double B6 = Double.parseDouble(String.valueOf(inputB6.getText().toString()));
            B12:
            {
                if (cachedB12 == 0) {
                    cachedB12 = Double.parseDouble(inputB12.getText().toString());
                }
            }
            B15:
            {
                if (cachedB15 == 0) {
                    cachedB15 = Double.parseDouble(inputB15.getText().toString());
                }
            }

            double B25;

            if (Double.isNaN(cachedB12) || Double.isNaN(cachedB15)) {
                B25 = Double.NaN;
            } else {
                B25 = B3 / ((cachedB12 + B6 + cachedB15) * B5);
            }

            cachedB25 = B25;

            inputB25.setText(String.valueOf(Round.roundByLength(B25, 8)));
        } catch (NumberFormatException e) {
            inputB25.setText("");
            cachedB25 = 0;
        }
    }

    /**
     * Same form as B25 without the B15 term: B3/((B12 + B6) × B5).
     */
    private void updateB26() {
        try {
            double B3 = Double.parseDouble(String.valueOf(inputB3.getText().toString()));
            double B5 = Double.parseDouble(String.valueOf(inputB5.getText().toString()));
            double B6 = Double.parseDouble(String.valueOf(inputB6.getText().toString()));
            B12:
            {
                if (cachedB12 == 0) {
                    cachedB12 = Double.parseDouble(inputB12.getText().toString());
                }
            }

            double B26;

            if (Double.isNaN(cachedB12)) {
                B26 = Double.NaN;
            } else {
                B26 = B3 / ((cachedB12 + B6) * B5);
            }

            cachedB26 = B26;

            inputB26.setText(String.valueOf(Round.roundByLength(B26, 8)));
        } catch (NumberFormatException e) {
            inputB26.setText("");
            cachedB26 = 0;
        }
    }

    /**
     * ((B17 + B20) × 2 + B5) times the same five terms that B33 adds up, divided by 25. It is NaN
     * when B12 or B15 is NaN.
     */
    private void updateB28() {
        try {
            double B5 = Double.parseDouble(String.valueOf(inputB5.getText().toString()));
            double B6 = Double.parseDouble(String.valueOf(inputB6.getText().toString()));
            B12:
            {
                if (cachedB12 == 0) {
                    cachedB12 = Double.parseDouble(inputB12.getText().toString());
                }
            }
            B15:
            {
                if (cachedB15 == 0) {
                    cachedB15 = Double.parseDouble(inputB15.getText().toString());
                }
            }
            B16:
            {
                if (cachedB16 == 0) {
                    cachedB16 = Double.parseDouble(inputB16.getText().toString());
                }
            }
            B17:
            {
                if (cachedB17 == 0) {
                    cachedB17 = Double.parseDouble(inputB17.getText().toString());
                }
            }
            B18:
            {
                if (cachedB18 == 0) {
                    cachedB18 = Double.parseDouble(inputB18.getText().toString());
                }
            }
            B20:
            {
                if (cachedB20 == 0) {
                    cachedB20 = Double.parseDouble(inputB20.getText().toString());
                }
            }

            double B28;

            if (Double.isNaN(cachedB12) || Double.isNaN(cachedB15)) {
                B28 = Double.NaN;
            } else {
                B28 = ((cachedB17 + cachedB20) * 2 + B5) * (cachedB18 + cachedB16 + B6 + cachedB12 + cachedB15) / 25;
            }

            cachedB28 = B28;

            inputB28.setText(String.valueOf(Round.roundByLength(B28, 8)));
        } catch (NumberFormatException e) {
            inputB28.setText("");
            cachedB28 = 0;
        }
    }

    /**
     * B29 is B28 scaled by 1.2. updateE5 copies its displayed text, so this step must run before
     * updateE5.
     */
    private void updateB29() {
        try {
            B28:
            {
                if (cachedB28 == 0) {
                    cachedB28 = Double.parseDouble(inputB28.getText().toString());
                }
            }

            double B29;

            if (Double.isNaN(cachedB28)) {
                B29 = Double.NaN;
            } else {
                B29 = cachedB28 * 1.2;
            }

            cachedB29 = B29;

            inputB29.setText(String.valueOf(Round.roundByLength(B29, 8)));
        } catch (NumberFormatException e) {
            inputB29.setText("");
            cachedB29 = 0;
        }
    }

    /**
     * B31 = 0.58 × B5 × B6/27. It depends only on user inputs and the constant B19, so B9 = 0 does
     * not affect it.
     */
    private void updateB31() {
        try {
            double B5 = Double.parseDouble(String.valueOf(inputB5.getText().toString()));
            double B6 = Double.parseDouble(String.valueOf(inputB6.getText().toString()));
            B19:
            {
                if (cachedB19 == 0) {
                    cachedB19 = Double.parseDouble(inputB19.getText().toString());
                }
            }

            double B31 = (cachedB19 * 1) * B5 * B6 / 27;

            cachedB31 = B31;

            inputB31.setText(String.valueOf(Round.roundByLength(B31, 8)));

        } catch (NumberFormatException e) {
            inputB31.setText("");
            cachedB31 = 0;
        }
    }

    /**
     * B33 = B12 + B6 + B15 + B16 + B18. It is NaN when B12 or B15 is NaN, and cleared when any
     * input field is unparsable.
     */
    private void updateB33() {
        try {
            double B6 = Double.parseDouble(String.valueOf(inputB6.getText().toString()));
            B12:
            {
                if (cachedB12 == 0) {
                    cachedB12 = Double.parseDouble(inputB12.getText().toString());
                }
            }
            B15:
            {
                if (cachedB15 == 0) {
                    cachedB15 = Double.parseDouble(inputB15.getText().toString());
                }
            }
            B16:
            {
                if (cachedB16 == 0) {
                    cachedB16 = Double.parseDouble(inputB16.getText().toString());
                }
            }
            B18:
            {
                if (cachedB18 == 0) {
                    cachedB18 = Double.parseDouble(inputB18.getText().toString());
                }
            }

            double B33;

            if (Double.isNaN(cachedB12) || Double.isNaN(cachedB15)) {
                B33 = Double.NaN;
            } else {
                B33 = cachedB12 + B6 + cachedB15 + cachedB16 + cachedB18;
            }

            cachedB33 = B33;

            inputB33.setText(String.valueOf(Round.roundByLength(B33, 8)));
        } catch (NumberFormatException e) {
            inputB33.setText("");
            cachedB33 = 0;
        }
    }

    /**
     * Since B20 works out to 3, B34 is about 6 + B5 whenever both parse.
     */
    private void updateB34() {
        try {
            double B5 = Double.parseDouble(String.valueOf(inputB5.getText().toString()));
            B20:
            {
                if (cachedB20 == 0) {
                    cachedB20 = Double.parseDouble(inputB20.getText().toString());
                }
            }

            double B34 = cachedB20 * 2 + B5;

            cachedB34 = B34;

            inputB34.setText(String.valueOf(Round.roundByLength(B34, 8)));
        } catch (NumberFormatException e) {
            inputB34.setText("");
            cachedB34 = 0;
        }
    }

    /**
     * E3 = B23 + B31. There is no cache, since nothing later reads it, and failure only blanks the
     * label.
     */
    private void updateE3() {
        try {
            B23:
            {
                if (cachedB23 == 0) {
                    cachedB23 = Double.parseDouble(inputB23.getText().toString());
                }
            }
            B31:
            {
                if (cachedB31 == 0) {
                    cachedB31 = Double.parseDouble(inputB31.getText().toString());
                }
            }

            double E3;

            if (Double.isNaN(cachedB23)) {
                E3 = Double.NaN;
            } else {
                E3 = cachedB23 + cachedB31;
            }

            textE3.setText(String.valueOf(Round.roundByLength(E3, 8)));
        } catch (NumberFormatException e) {
            textE3.setText("");
        }
    }

    /**
     * Mirrors B29's field as displayed, empty text included, so it depends on updateB29 having
     * already run in this pass.
     */
    private void updateE5() {
        textE5.setText(inputB29.getText());
    }
}
