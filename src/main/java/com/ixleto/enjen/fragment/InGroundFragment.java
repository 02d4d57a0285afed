/*
 * Drives an Android form that sizes an in-ground layout from bedroom, flow, rate, module and
 * trench inputs, shows the derived values and two matching diagrams, and keeps named records.
 * Every edit to a watched input and every selection on the install-width spinner runs updateUI,
 * whose steps must stay in their order because each one reads views or cached fields set by the
 * steps before it. The inGround field holds the current record: save snapshots the form into a new
 * InGround, while open and new replace it, and init copies it back into the views, which fires the
 * watchers and recomputes everything. Menu actions that would discard edits first pass through
 * showSaveDialogIfModified, and email shares a bitmap of the scroll view.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixleto.enjen.OnBtnClickL;
import com.ixleto.enjen.R;
import com.ixleto.enjen.adapter.BaseListAdapter;
import com.ixleto.enjen.adapter.SpinnerAdapter;
import com.ixleto.enjen.dialog.DeleteDialog;
import com.ixleto.enjen.model.CheckableItem;
import com.ixleto.enjen.model.InGround;
import com.ixleto.enjen.preference.MyDB;
import com.ixleto.enjen.utils.DialogUtils;
import com.ixleto.enjen.utils.ImageUtil;
import com.ixleto.enjen.utils.InputElementToNumberUtils;
import com.ixleto.enjen.utils.MyToast;
import com.ixleto.enjen.utils.ObjectUtils;
import com.ixleto.enjen.utils.Round;
import com.ixleto.enjen.utils.ShareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered as the item-selected listener for both spinners; onItemSelected tells them apart by
 * the view id.
 */
public class InGroundFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private View rootView;
    /**
     * Set in onAttach and used as the context for every dialog and toast, so those calls assume
     * the fragment is attached.
     */
    public Context mContext;

    /**
     * The record the form was loaded from or last saved as; isModified compares the views against
     * it, and init creates an empty one when it is null.
     */
    InGround inGround;

    /**
     * Values cached by the update chain. totalDdf, requiredBasalArea and squareFootagePerUnit are
     * treated as unset when 0, and the step that reads one then parses the matching displayed
     * field instead; minimumModulesRequired holds the last minimum shown.
     */
    private double totalDdf = 0;
    private double requiredBasalArea = 0;
    private double squareFootagePerUnit = 0;
    private int minimumModulesRequired = 0;

    /**
     * Strings of the integers from whichever install-width resource array is active;
     * updateSquareFootagePerUnit and updateTrenchWidth parse the selected entry back to a number,
     * so every entry must stay numeric.
     */
    private ArrayList<String> unitInstallWidthList = new ArrayList<>();
    /**
     * Entries of the unit-type spinner, loaded once from resources in initView.
     */
    private ArrayList<String> unitUsedList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept before any view exists, so it is ready for dialogs raised from menu actions.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);

        // Views must be bound by initView before init writes the record into them.
        rootView = inflater.inflate(R.layout.fragment_in_ground, container, false);
        initView(rootView);
        // init sets text on watched inputs, so building the view already runs the full calculation
        // once for each field it fills.
        init();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_in_ground, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_delete_in_ground) {
            showDeleteDialog();
        } else if (id == R.id.action_email_in_ground) {
            // Email goes through the permissions dispatcher rather than calling sendEmail
            // directly; the result of its request is handed back in onRequestPermissionsResult.
            InGroundFragmentPermissionsDispatcher.sendEmailWithCheck(this);
        } else if (id == R.id.action_new_in_ground) {
            // New first offers to save unsaved edits; the callback then starts an empty record and
            // clears the form through init.
            showSaveDialogIfModified(false, new Callback() {
                @Override
                public void done() {
                    inGround = new InGround();
                    init();
                }
            });
        } else if (id == R.id.action_open_in_ground) {
            // Opening likewise offers a save first, then shows the list of stored records.
            showSaveDialogIfModified(false, new Callback() {
                @Override
                public void done() {
                    open();
                }
            });
        } else if (id == R.id.action_save_in_ground) {
            // Save always shows the dialog and has no follow-up action, so a null callback is
            // passed.
            showSaveDialogIfModified(true, null);
        }

        // Every branch reaches this return, so items not matched above are also reported as
        // handled.
        return true;
    }

    /**
     * Shares a screenshot of the whole scroll view. The title is "In Ground", with " - " and the
     * trimmed record name appended when that name is not blank, for example "In Ground - Lot 4".
     */
    public void sendEmail() {
        String name = "In Ground";
        if (!ObjectUtils.isEmpty(inGround)) {
            if (!TextUtils.isEmpty(inGround.getName().trim())) {
                name += " - " + inGround.getName().trim();
            }
        }
        ShareUtils.startShareActivity(getActivity(), name, "", ImageUtil.getBitmapByView(scrollView));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can finish or drop the pending email request.
        InGroundFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * With isSave the dialog is always shown; otherwise it appears only when the form differs from
     * the loaded record. The first listener saves under the current name, or asks for one if there
     * is none, and the second asks for a name. The third runs the callback without saving.
     * callback may be null.
     */
    private void showSaveDialogIfModified(boolean isSave, Callback callback) {
        if (isSave || isModified()) {
            DialogUtils.showSaveDialog(mContext, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            // With no record or no name there is nothing to save under, so the
                            // name prompt takes over and runs the callback itself.
                            if (ObjectUtils.isEmpty(inGround) || TextUtils.isEmpty(inGround.getName())) {
                                showInputDialog(callback);
                            } else {
                                save(inGround.getName());
                                if (callback != null) {
                                    callback.done();
                                }
                            }
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            showInputDialog(callback);
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            if (callback != null) {
                                callback.done();
                            }
                        }
                    }
            );
        } else {
            if (callback != null) {
                callback.done();
            }
        }
    }

    /**
     * Prompts for a record name and saves under it. When MyDB.checkInGroundExist reports the name
     * taken, a confirmation either overwrites it or reopens this prompt, which can repeat until a
     * free name or an overwrite is chosen. The second listener runs the callback without saving,
     * so new and open still proceed when naming is abandoned.
     */
    public void showInputDialog(Callback callback) {
        DialogUtils.showSaveInputDialog(mContext, new DialogUtils.SaveInputOKClickListener() {
                    @Override
                    public void onClick(View v, final String name) {
                        if (MyDB.checkInGroundExist(name)) {
                            DialogUtils.showMaterialDialog(mContext, "Already Exist", "Do you want to override it?", new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    save(name);
                                    if (callback != null) {
                                        callback.done();
                                    }
                                }
                            }, new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    showInputDialog(callback);
                                }
                            });
                        } else {
                            save(name);
                            if (callback != null) {
                                callback.done();
                            }
                        }
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.done();
                        }
                    }
                }

        );
    }

    /**
     * Lists every stored record as a checkable item; on OK each checked name is passed to
     * MyDB.deleteInGround. With no records a toast is shown and no dialog opens.
     */
    private void showDeleteDialog() {
        final List<InGround> inGroundList = MyDB.getInGroundList();
        if (inGroundList.isEmpty()) {
            MyToast.show(mContext, "No in ground data available");
            return;
        }
        List<CheckableItem> data = new ArrayList<>();
        for (InGround inGround : inGroundList) {
            // Each item starts in the checked state stored on its record rather than unchecked.
            CheckableItem item = new CheckableItem().setName(inGround.getName()).setChecked(inGround.isChecked());
            data.add(item);
        }

        DialogUtils.showDeleteDialog(mContext, data, new DeleteDialog.OnOKClickListener() {
            @Override
            public void onOKClicked(List<CheckableItem> data) {
                //check if item selected to be delete
                for (CheckableItem item : data) {
                    if (item.isChecked()) {
                        MyDB.deleteInGround(item.getName());
                    }
                }
            }
        });
    }

    /**
     * True when any of the six watched inputs differs in text from the record, or either spinner
     * position differs from the stored index. TextUtils.equals compares characters, so a String in
     * the record and the Editable in a view match when their contents match.
     */
    private boolean isModified() {
        boolean isModified =
                !TextUtils.equals(inGround.getAmountOfEljenGSFModulesUsed(), inputAmountOfEljenGsfModulesUsed.getText()) ||
                        !TextUtils.equals(inGround.getApplicationRate(), inputApplicationRate.getText()) ||
                        !TextUtils.equals(inGround.getDdfPerBedroom(), inputDdfPerBedroom.getText()) ||
                        !TextUtils.equals(inGround.getNumberOfTrenchRows(), inputNumberOfTrenchRows.getText()) ||
                        !TextUtils.equals(inGround.getTotalNumberOfBedrooms(), inputTotalNumberOfBedrooms.getText()) ||
                        !TextUtils.equals(inGround.getNumberOfLaterals(), input_number_of_laterals_inside_cell.getText()) ||
                        inGround.getUnitUsed() != spinnerUnitUsed.getSelectedItemPosition() ||
                        inGround.getUnitInstallWidth() != spinnerUnitInstallWidth.getSelectedItemPosition();

        return isModified;
    }

    /**
     * Shows stored record names in list order; the clicked position indexes the same list, so the
     * record loaded is the one at that position, and init then refills the form. With no records a
     * toast is shown instead.
     */
    public void open() {
        final List<InGround> inGroundList = MyDB.getInGroundList();
        if (inGroundList.isEmpty()) {
            MyToast.show(mContext, "No in ground data available");
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (InGround inGround : inGroundList) {
            names.add(inGround.getName());
        }
        DialogUtils.showOpenDialog(mContext, names, new BaseListAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int pos) {
                // When reached from the menu, unsaved edits were already saved or dropped by the
                // dialog that led here, so replacing the record loses nothing the user kept.
                inGround = inGroundList.get(pos);
                init();
            }
        });
    }

    /**
     * Builds a new InGround from the current views rather than updating the old one, then calls
     * its save; afterwards inGround is this snapshot, so isModified reports false until the next
     * edit. Only the six inputs and the two spinner positions are kept, and the derived fields are
     * recomputed whenever the record is loaded.
     */
    public void save(String name) {
        String totalNumberOfBedrooms = inputTotalNumberOfBedrooms.getText().toString();
        String ddfPerBedroom = inputDdfPerBedroom.getText().toString();
        String applicationRate = inputApplicationRate.getText().toString();
        String amountOfEljenGsfModulesUsed = inputAmountOfEljenGsfModulesUsed.getText().toString();
        String numberOfTrenchRows = inputNumberOfTrenchRows.getText().toString();
        String numberOfLaterals = input_number_of_laterals_inside_cell.getText().toString();
        int unitUsed = spinnerUnitUsed.getSelectedItemPosition();
        int unitInstallWidth = spinnerUnitInstallWidth.getSelectedItemPosition();

        inGround = new InGround()
                .setName(name)
                .setTotalNumberOfBedrooms(totalNumberOfBedrooms)
                .setDdfPerBedroom(ddfPerBedroom)
                .setApplicationRate(applicationRate)
                .setAmountOfEljenGSFModulesUsed(amountOfEljenGsfModulesUsed)
                .setNumberOfTrenchRows(numberOfTrenchRows)
                .setUnitUsed(unitUsed)
                .setUnitInstallWidth(unitInstallWidth)
                .setNumberOfLaterals(numberOfLaterals)
                .save();
    }

    /**
     * Binds every view field, fills both spinners and attaches the listeners; called once from
     * onCreateView before init.
     */
    private void initView(View rootView) {
        scrollView = rootView.findViewById(R.id.scrollView);
        inputTotalNumberOfBedrooms = rootView.findViewById(R.id.input_total_number_of_bedrooms);
        inputDdfPerBedroom = rootView.findViewById(R.id.input_ddf_per_bedroom);
        inputDdf = rootView.findViewById(R.id.input_ddf);
        inputApplicationRate = rootView.findViewById(R.id.input_application_rate);
        inputRequiredBasalArea = rootView.findViewById(R.id.input_required_basal_area);
        spinnerUnitUsed = rootView.findViewById(R.id.spinner_unit_used);
        spinnerUnitInstallWidth = rootView.findViewById(R.id.spinner_unit_install_width);
        inputSquareFootagePerUnit = rootView.findViewById(R.id.input_square_footage_per_unit);
        textMinimumNumberOfEljenGsfModulesRequiredComment = rootView.findViewById(R.id.text_minimum_number_of_eljen_gsf_modules_required_comment);
        inputMinimumNumberOfEljenGsfModulesRequired = rootView.findViewById(R.id.input_minimum_number_of_eljen_gsf_modules_required);
        textAmountOfEljenGsfModulesUsedComment = rootView.findViewById(R.id.text_amount_of_eljen_gsf_modules_used_comment);
        inputAmountOfEljenGsfModulesUsed = rootView.findViewById(R.id.input_amount_of_eljen_gsf_modules_used);
        inputNumberOfTrenchRows = rootView.findViewById(R.id.input_number_of_trench_rows);
        inputTrenchWidth = rootView.findViewById(R.id.input_trench_width);
        inputTrenchLength = rootView.findViewById(R.id.input_trench_length);
        inputUnitsPerRow = rootView.findViewById(R.id.input_units_per_row);
        inputTotalSquareFootprint = rootView.findViewById(R.id.input_total_square_footprint);
        input_number_of_laterals_inside_cell = rootView.findViewById(R.id.input_number_of_laterals_inside_cell);
        input_lateral_to_lateral_spacing = rootView.findViewById(R.id.input_lateral_to_lateral_spacing);
        input_lateral_to_edge_spacing = rootView.findViewById(R.id.input_lateral_to_edge_spacing);


        unitUsedList = new ArrayList<>(Arrays.asList(getContext().getResources().getStringArray(R.array.array_unit_used)));
        spinnerUnitUsed.setAdapter(new SpinnerAdapter(getContext(), R.layout.spinner_item, unitUsedList));

        // The width list starts from the same resource array that onItemSelected uses for the
        // first unit type it checks, and is swapped when the unit spinner reports a different
        // type.
        unitInstallWidthList = new ArrayList<>();
        int[] unitInstallWidthIntArr = getContext().getResources().getIntArray(R.array.array_unit_install_width_b43);
        for (int i : unitInstallWidthIntArr) {
            unitInstallWidthList.add(String.valueOf(i));
        }

        text_diagram_a_width = rootView.findViewById(R.id.text_diagram_a_width);
        text_diagram_b_length = rootView.findViewById(R.id.text_diagram_b_length);
        text_diagram_c_lateral_lateral = rootView.findViewById(R.id.text_diagram_c_lateral_lateral);
        text_diagram_d_lateral_edge = rootView.findViewById(R.id.text_diagram_d_lateral_edge);

        in_ground_plan = rootView.findViewById(R.id.in_ground_plan);
        in_ground_cross = rootView.findViewById(R.id.in_ground_cross);

        spinnerUnitInstallWidth.setAdapter(new SpinnerAdapter(getContext(), R.layout.spinner_item, unitInstallWidthList));

        // Only these six inputs are watched. The derived fields are written with setText but carry
        // no watcher, so filling them does not restart the chain.
        inputTotalNumberOfBedrooms.addTextChangedListener(new MyTextWatcher(inputTotalNumberOfBedrooms));
        inputDdfPerBedroom.addTextChangedListener(new MyTextWatcher(inputDdfPerBedroom));
        inputApplicationRate.addTextChangedListener(new MyTextWatcher(inputApplicationRate));
        inputAmountOfEljenGsfModulesUsed.addTextChangedListener(new MyTextWatcher(inputAmountOfEljenGsfModulesUsed));
        inputNumberOfTrenchRows.addTextChangedListener(new MyTextWatcher(inputNumberOfTrenchRows));
        input_number_of_laterals_inside_cell.addTextChangedListener(new MyTextWatcher(input_number_of_laterals_inside_cell));

        // Both spinners share this fragment as listener; onItemSelected branches on the spinner
        // id.
        spinnerUnitUsed.setOnItemSelectedListener(this);
        spinnerUnitInstallWidth.setOnItemSelectedListener(this);
    }

    /**
     * Input views and the derived-value views filled by the update steps, all bound in initView.
     */
    protected ScrollView scrollView;
    protected EditText inputTotalNumberOfBedrooms;
    protected EditText inputDdfPerBedroom;
    protected EditText inputDdf;
    protected EditText inputApplicationRate;
    protected EditText inputRequiredBasalArea;
    protected Spinner spinnerUnitUsed;
    protected Spinner spinnerUnitInstallWidth;
    protected EditText inputSquareFootagePerUnit;
    protected TextView textMinimumNumberOfEljenGsfModulesRequiredComment;
    protected EditText inputMinimumNumberOfEljenGsfModulesRequired;
    protected TextView textAmountOfEljenGsfModulesUsedComment;
    protected EditText inputAmountOfEljenGsfModulesUsed;
    protected EditText inputNumberOfTrenchRows;
    protected EditText inputTrenchWidth;
    protected EditText inputTrenchLength;
    protected EditText inputUnitsPerRow;
    protected EditText inputTotalSquareFootprint;
    protected EditText input_number_of_laterals_inside_cell;
    protected EditText input_lateral_to_lateral_spacing;
    protected EditText input_lateral_to_edge_spacing;
    protected TextView text_diagram_a_width;
    protected TextView text_diagram_b_length;
    protected TextView text_diagram_c_lateral_lateral;
    protected TextView text_diagram_d_lateral_edge;

    /**
     * Plan and cross-section images, swapped by updatePlanDiagram and updateCrossDiagram.
     */
    private ImageView in_ground_plan;
    private ImageView in_ground_cross;

    /**
     * Copies the record into the views, creating an empty record first when none is loaded. Each
     * setText fires that field's watcher, so the derived fields are recomputed as the values
     * arrive.
     */
    public void init() {
        if (inGround == null) {
            inGround = new InGround();
        }

        inputTotalNumberOfBedrooms.setText(inGround.getTotalNumberOfBedrooms());
        inputDdfPerBedroom.setText(inGround.getDdfPerBedroom());
        inputApplicationRate.setText(inGround.getApplicationRate());
        inputAmountOfEljenGsfModulesUsed.setText(inGround.getAmountOfEljenGSFModulesUsed());
        inputNumberOfTrenchRows.setText(inGround.getNumberOfTrenchRows());
        input_number_of_laterals_inside_cell.setText(inGround.getNumberOfLaterals());

        // Spinner positions are stored as indices, so a saved install width refers to a position
        // in whichever width list is active when it is restored.
        spinnerUnitUsed.setSelection(inGround.getUnitUsed());
        spinnerUnitInstallWidth.setSelection(inGround.getUnitInstallWidth());
    }

    /**
     * Watches one input: beforeTextChanged and afterTextChanged strip a leading zero, and every
     * change then recomputes all derived fields through updateUI.
     */
    private class MyTextWatcher implements TextWatcher {
        /**
         * The watched view, cast back to EditText when its text is rewritten.
         */
        private View view;
        private boolean init = false;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records whether the text just before this edit was exactly "0". afterTextChanged
            // uses this to decide whether to strip the leading zero.
            // An edit that replaces the "0" (count != 0), such as a setText that fills the field,
            // is left as it is.
            if (TextUtils.equals(s, "0") && count == 0) {
                init = true;
            } else {
                init = false;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only acts when the text was exactly "0" before this edit and is now at most two
            // characters long. "00" collapses back to "0", and "0." is kept so a decimal can be
            // typed. Any other result loses its leading '0', so typing 5 after the 0 turns "05"
            // into "5". The setText calls re-enter this watcher, but beforeTextChanged then sees
            // the new text rather than "0", so the rewrite happens only once.
            if (init && s.length() <= 2 && !TextUtils.equals("0", s.toString()) && !TextUtils.equals("0.", s.toString())) {
                if (TextUtils.equals("00", s.toString())) {
                    ((EditText) view).setText("0");
                    ((EditText) view).setSelection(((EditText) view).getText().toString().length());
                } else {
                    ((EditText) view).setText(s.toString().replaceFirst("^0", ""));
                    ((EditText) view).setSelection(((EditText) view).getText().toString().length());
                }
            }
            // Runs for every change, including the nested change caused by the rewrite above.
            updateUI();
        }
    }

    /**
     * A width change just recomputes. A unit change rebuilds the width list from the resource
     * array for that type and keeps the previous position, so the same index then points into the
     * new list; a unit matching neither compared string leaves the list as it was.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
        int id = parent.getId();
        if (id == R.id.spinner_unit_install_width) {
            updateUI();
        } else if (id == R.id.spinner_unit_used) {
            String unitUsed = spinnerUnitUsed.getSelectedItem().toString();

            if (TextUtils.equals(unitUsed, "B43")) {
                unitInstallWidthList = new ArrayList<>();
                int[] unitInstallWidthIntArr = getContext().getResources().getIntArray(R.array.array_unit_install_width_b43);
                for (int i : unitInstallWidthIntArr) {
                    unitInstallWidthList.add(String.valueOf(i));
                }
            } else if (TextUtils.equals(unitUsed, "A42")) {
                unitInstallWidthList = new ArrayList<>();
                int[] unitInstallWidthIntArr = getContext().getResources().getIntArray(R.array.array_unit_install_width_a42);
                for (int i : unitInstallWidthIntArr) {
                    unitInstallWidthList.add(String.valueOf(i));
                }
            }

            // Read before setAdapter replaces the adapter, so the old index can be restored
            // afterwards.
            int selected = spinnerUnitInstallWidth.getSelectedItemPosition();
            spinnerUnitInstallWidth.setAdapter(new SpinnerAdapter(getContext(), R.layout.spinner_item, unitInstallWidthList));
            spinnerUnitInstallWidth.setSelection(selected);

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The order is a dependency chain: DDF feeds the basal area, which together with the square
     * footage feeds the minimum; trench width feeds the lateral spacings, the diagrams and the
     * footprint; trench length gates units per row and feeds the footprint; the labels copy the
     * final values. Moving a step earlier makes it read stale view text.
     */
    public void updateUI() {
        updateDDF();
        updateRequiredBasalArea();
        updateSquareFootagePerUnit();
        updateMinimumNumberOfEljenGSFModulesRequired();
        updateTrenchWidth();
        updateTrenchLength();
        updateLateralToLateralSpacing();
        updateLateralToEdgeSpacing();
        updateUnitsPerRow();
        updateTotalSquareFootprint();
        updateCrossDiagram();
        updatePlanDiagram();
        updateDiagramLabels();
    }

    /**
     * Picks a plan image from the laterals, trench rows and trench width. The first set is used
     * for exactly two laterals in one row or a trench wider than 6, and the second set otherwise.
     * The index is the lateral count for one row and the row count for several. Example: one row,
     * three laterals and width 108 give the first set's third image; two rows, one lateral and
     * width 5 give the second set's second image. Any other combination clears the image.
     */
    private void updatePlanDiagram() {
        int[] type_B_ids = {
                R.drawable.plan_b_01, R.drawable.plan_b_02, R.drawable.plan_b_03, R.drawable.plan_b_04, R.drawable.plan_b_05, R.drawable.plan_b_06
        };
        int[] type_C_ids = {
                R.drawable.plan_c_01, R.drawable.plan_c_02, R.drawable.plan_c_03, R.drawable.plan_c_04
        };
        int[] type_D_ids = {
                R.drawable.plan_d_01
        };

        int[][] diagramIds = new int[][]{
                type_B_ids, type_C_ids, type_D_ids
        };
        // Starts on the second set; only the check below switches it to the first.
        int diagramType = 2;
        int numberOfLaterals = InputElementToNumberUtils.ToInt(input_number_of_laterals_inside_cell, 0);
        int numberOfTrenchRows = InputElementToNumberUtils.ToInt(inputNumberOfTrenchRows, 0);
        int trenchWidth = InputElementToNumberUtils.ToInt(inputTrenchWidth, 0);
        int diagramIndex;

        if (numberOfLaterals != 2 || numberOfTrenchRows != 1) {
            int[] diagramTypeCValid = new int[]{1, 2, 3, 4};
            if (numberOfTrenchRows == 1) {
                diagramIndex = numberOfLaterals;
            } else {
                diagramIndex = numberOfTrenchRows;
            }
            // only indices 1 to 4 are valid, anything else leaves no diagram
            int validIndex = -1;
            for (int i = 0; i < diagramTypeCValid.length; i++) {
                if (diagramTypeCValid[i] == diagramIndex) {
                    validIndex = diagramIndex;
                    break;
                }
            }
            diagramIndex = validIndex;
        } else {
            // Two laterals in a single row always use index 2.
            diagramIndex = 2;
        }

        //update the diagram type
        if (numberOfLaterals == 2 && numberOfTrenchRows == 1 || trenchWidth > 6) {
            diagramType = 1;
        }

        if (diagramIndex != -1 && diagramType != -1) {
            try {
                int diagramId = diagramIds[diagramType - 1][diagramIndex - 1];
                in_ground_plan.setImageResource(diagramId);
            } catch (ArrayIndexOutOfBoundsException ex) {
                in_ground_plan.setImageBitmap(null);
            }
        } else {
            in_ground_plan.setImageBitmap(null);
        }
    }

    /**
     * Chooses the cross-section image by the same rules as updatePlanDiagram, using the cross
     * drawables, so a rule change has to be made in both methods to keep the two images matching.
     */
    private void updateCrossDiagram() {
        int[] type_B_ids = {
                R.drawable.cross_b_01, R.drawable.cross_b_02, R.drawable.cross_b_03, R.drawable.cross_b_04, R.drawable.cross_b_05, R.drawable.cross_b_06
        };
        int[] type_C_ids = {
                R.drawable.cross_c_01, R.drawable.cross_c_02, R.drawable.cross_c_03, R.drawable.cross_c_04
        };
        int[] type_D_ids = {
                R.drawable.cross_d_01
        };

        int[][] diagramIds = new int[][]{
                type_B_ids, type_C_ids, type_D_ids
        };
        int diagramType = 2;
        int numberOfLaterals = InputElementToNumberUtils.ToInt(input_number_of_laterals_inside_cell, 0);
        int numberOfTrenchRows = InputElementToNumberUtils.ToInt(inputNumberOfTrenchRows, 0);
        int trenchWidth = InputElementToNumberUtils.ToInt(inputTrenchWidth, 0);
        int diagramIndex;

        if (numberOfLaterals != 2 || numberOfTrenchRows != 1) {
            int[] diagramTypeCValid = new int[]{1, 2, 3, 4};
            if (numberOfTrenchRows == 1) {
                diagramIndex = numberOfLaterals;
            } else {
                diagramIndex = numberOfTrenchRows;
            }
            // only indices 1 to 4 are valid, anything else leaves no diagram
            int validIndex = -1;
            for (int i = 0; i < diagramTypeCValid.length; i++) {
                if (diagramTypeCValid[i] == diagramIndex) {
                    validIndex = diagramIndex;
                    break;
                }
            }
            diagramIndex = validIndex;
        } else {
            diagramIndex = 2;
        }

        //update the diagram type
        if (numberOfLaterals == 2 && numberOfTrenchRows == 1 || trenchWidth > 6) {
            diagramType = 1;
        }

        if (diagramIndex != -1 && diagramType != -1) {
            try {
                int diagramId = diagramIds[diagramType - 1][diagramIndex - 1];
                in_ground_cross.setImageResource(diagramId);
            } catch (ArrayIndexOutOfBoundsException ex) {
                in_ground_cross.setImageBitmap(null);
            }
        } else {
            in_ground_cross.setImageBitmap(null);
        }
    }

    /**
     * Mirrors the computed width, length and two spacings onto the diagram labels as they are
     * displayed, so the labels are blank wherever the source fields are blank.
     */
    private void updateDiagramLabels() {
        text_diagram_a_width.setText(inputTrenchWidth.getText().toString());
        text_diagram_b_length.setText(inputTrenchLength.getText().toString());
        text_diagram_c_lateral_lateral.setText(input_lateral_to_lateral_spacing.getText().toString());
        text_diagram_d_lateral_edge.setText(input_lateral_to_edge_spacing.getText().toString());
    }

    private void updateDDF() {
        String ddfPerBedroom = inputDdfPerBedroom.getText().toString();
        // Reset first so a skipped or failed calculation leaves 0, which updateRequiredBasalArea
        // treats as unset.
        totalDdf = 0;
        if (TextUtils.isEmpty(ddfPerBedroom)) {
            inputDdf.setText("");
            return;
        }

        try {
            // Example: 3 bedrooms × 150 = 450.0. A blank or unparsable bedroom count clears the
            // DDF, and its cached value stays 0.
            double ddf = Double.parseDouble(inputTotalNumberOfBedrooms.getText().toString()) * Double.parseDouble(ddfPerBedroom);
            totalDdf = ddf;
            inputDdf.setText(String.valueOf(ddf));
        } catch (NumberFormatException ex) {
            inputDdf.setText("");

        }
    }

    /**
     * Required area is the total DDF divided by the application rate. It is rounded to one decimal
     * for display, while the unrounded value is cached. Example: 450 / 0.7 = 642.857; times 10
     * this is 6428.57, which rounds to 6429 and divides by 10f to give 642.9. A rate of 0 shows a
     * blank field and leaves the cache at 0.
     */
    private void updateRequiredBasalArea() {
        String applicationRate = inputApplicationRate.getText().toString();
        // Reset so the minimum falls back to the displayed field whenever this step shows no
        // value.
        requiredBasalArea = 0;
        if (TextUtils.isEmpty(applicationRate)) {
            inputRequiredBasalArea.setText("");
            return;
        }
        try {
            double applicationRateNumeric = Double.parseDouble(applicationRate);
            // A cached zero falls back to the displayed DDF. If that is blank, the parse throws
            // and the field is cleared.
            double totalDdf = this.totalDdf == 0 ? Double.parseDouble(inputDdf.getText().toString()) : this.totalDdf;
            this.totalDdf = totalDdf;
            String requiredBasalAreaText = "";
            if (applicationRateNumeric != 0) {
                double requiredBasalArea = totalDdf / applicationRateNumeric;
                this.requiredBasalArea = requiredBasalArea;
                requiredBasalAreaText = String.valueOf(Math.round(requiredBasalArea * 10) / 10f);
            }
            inputRequiredBasalArea.setText(requiredBasalAreaText);
        } catch (Exception e) {
            inputRequiredBasalArea.setText("");

        }
    }

    /**
     * Square footage per unit is the selected install width times 4, so 36 gives 144.0. When the
     * selected entry does not parse, both the cache and the field keep their previous values.
     */
    private void updateSquareFootagePerUnit() {
        try {
            int unitInstallWidth = Integer.parseInt(spinnerUnitInstallWidth.getSelectedItem().toString());
            double squareFootagePerUnit = unitInstallWidth * 4;
            this.squareFootagePerUnit = squareFootagePerUnit;
            inputSquareFootagePerUnit.setText(String.valueOf(squareFootagePerUnit));
        } catch (NumberFormatException ex) {

        }
    }

    /**
     * The minimum is the larger of two counts, passed through Round.roundUp: the area count
     * (required area divided by square footage per unit) and a per-bedroom floor of 5 times the
     * bedrooms for the unit compared below, or 6 times for any other unit. Example: 562.5 / 144 =
     * 3.9 against 5 × 3 = 15, so 15 is used. A blank or unparsable bedroom count clears the field.
     */
    private void updateMinimumNumberOfEljenGSFModulesRequired() {
        String squareFootagePerUnit = inputSquareFootagePerUnit.getText().toString();
        if (TextUtils.isEmpty(squareFootagePerUnit)) {
            inputMinimumNumberOfEljenGsfModulesRequired.setText("");
            return;
        }

        try {
            // When a cache is 0, the displayed value is parsed instead; a blank field throws and
            // clears the result.
            requiredBasalArea = requiredBasalArea == 0 ? Double.parseDouble(inputRequiredBasalArea.getText().toString()) : requiredBasalArea;
            this.squareFootagePerUnit = this.squareFootagePerUnit == 0 ? Double.parseDouble(squareFootagePerUnit) : this.squareFootagePerUnit;
            double totalNumberOfBedrooms = Double.parseDouble(inputTotalNumberOfBedrooms.getText().toString());
            String unitUsed = spinnerUnitUsed.getSelectedItem().toString();

            // The same unit test picks the factor for both the comparison and the floor, so both
            // sides use one factor.
            if (requiredBasalArea / this.squareFootagePerUnit < (TextUtils.equals(unitUsed, "B43") ? 5 : 6) * totalNumberOfBedrooms) {
                minimumModulesRequired = Round.roundUp((TextUtils.equals(unitUsed, "B43") ? 5 : 6) * totalNumberOfBedrooms);
            } else {
                minimumModulesRequired = Round.roundUp(requiredBasalArea / this.squareFootagePerUnit);
            }

            inputMinimumNumberOfEljenGsfModulesRequired.setText(String.valueOf(minimumModulesRequired));

        } catch (NumberFormatException ex) {
            inputMinimumNumberOfEljenGsfModulesRequired.setText("");
        }
    }

    /**
     * Trench width is the install width times the lateral count, for example 36 × 3 = 108. It is
     * shown only when the row count is filled, even though the row count is not part of the
     * product.
     */
    private void updateTrenchWidth() {
        String numberOfTrenchRowsString = inputNumberOfTrenchRows.getText().toString();
        if (TextUtils.isEmpty(numberOfTrenchRowsString)) {
            inputTrenchWidth.setText("");
            return;
        }

        // Both values are read through InputElementToNumberUtils with 0 as the default argument.
        int unitInstallWidth = InputElementToNumberUtils.ToInt(spinnerUnitInstallWidth.getSelectedItem().toString(), 0);
        int numberOfLaterals = InputElementToNumberUtils.ToInt(input_number_of_laterals_inside_cell.getText().toString(), 0);
        inputTrenchWidth.setText(String.valueOf(unitInstallWidth * numberOfLaterals));
    }

    private void updateTrenchLength() {
        CharSequence numberOfLaterals = input_number_of_laterals_inside_cell.getText();
        if (TextUtils.isEmpty(numberOfLaterals)) {
            inputTrenchLength.setText("");
        } else {
            try {
                String numberOfTrenchRowsString = inputNumberOfTrenchRows.getText().toString();
                // Modules per lateral per row, rounded, times 4 plus 1. Example: 24 modules, 3
                // laterals and 2 rows give 4, so the length is 4 × 4 + 1 = 17. A blank or
                // unparsable module or row field, or no laterals or rows, clears the length.
                if (Double.parseDouble(numberOfLaterals.toString()) * Double.parseDouble(numberOfTrenchRowsString) == 0) {
                    inputTrenchLength.setText("");
                    return;
                }
                long result = Math.round(Double.parseDouble(inputAmountOfEljenGsfModulesUsed.getText().toString()) / Double.parseDouble(numberOfLaterals.toString()) / Double.parseDouble(numberOfTrenchRowsString)) * 4L + 1L;
                inputTrenchLength.setText(String.valueOf(result));
            } catch (NumberFormatException ex) {
                inputTrenchLength.setText("");

            }
        }
    }

    /**
     * Spacing between laterals is the trench width divided by the lateral count, for example 108 /
     * 3 = 36.0; with a blank count, 0 or 1 lateral, there is no spacing to show.
     */
    private void updateLateralToLateralSpacing() {
        String numberOfLateralString = input_number_of_laterals_inside_cell.getText().toString();

        double numberOfLateral = InputElementToNumberUtils.ToDouble(numberOfLateralString, 0);
        if (TextUtils.isEmpty(numberOfLateralString) || numberOfLateral == 1 || numberOfLateral == 0) {
            input_lateral_to_lateral_spacing.setText("");
        } else {
            double trenchWidth = InputElementToNumberUtils.ToDouble(inputTrenchWidth, 0);
            input_lateral_to_lateral_spacing.setText(String.valueOf(trenchWidth / numberOfLateral));
        }
    }

    /**
     * Edge spacing is half the lateral-to-lateral spacing computed just before, for example 36.0 /
     * 2 = 18.0; it is blank for a single lateral or a blank count.
     */
    private void updateLateralToEdgeSpacing() {
        String numberOfLateralString = input_number_of_laterals_inside_cell.getText().toString();

        double numberOfLateral = InputElementToNumberUtils.ToDouble(numberOfLateralString, 0);
        if (TextUtils.isEmpty(numberOfLateralString) || numberOfLateral == 1) {
            input_lateral_to_edge_spacing.setText("");
        } else {
            double lateralToLateralSpacing = InputElementToNumberUtils.ToDouble(input_lateral_to_lateral_spacing, 0);
            input_lateral_to_edge_spacing.setText(String.valueOf(lateralToLateralSpacing / 2));
        }
    }

    /**
     * Units per row is the module count divided by the laterals and by the rows, rounded to the
     * nearest integer, for example 24 / 3 / 2 = 4. It is computed only when a trench length is
     * shown, and updateTrenchLength shows one only for nonzero laterals and rows.
     */
    private void updateUnitsPerRow() {
        String trenchLength = inputTrenchLength.getText().toString();
        if (TextUtils.isEmpty(trenchLength)) {
            inputUnitsPerRow.setText("");
            return;
        }
        try {
            double amountOfEljenGsfModulesUsed = InputElementToNumberUtils.ToDouble(inputAmountOfEljenGsfModulesUsed, 0);
            double numberOfLaterals = InputElementToNumberUtils.ToDouble(input_number_of_laterals_inside_cell, 0);
            double numberOfTrenchRows = InputElementToNumberUtils.ToDouble(inputNumberOfTrenchRows, 0);
            int unitsPerRow = (int) Math.round(amountOfEljenGsfModulesUsed / numberOfLaterals / numberOfTrenchRows);
            inputUnitsPerRow.setText(String.valueOf(unitsPerRow));
        } catch (NumberFormatException ex) {

        }
    }

    /**
     * Shown whenever a module count is entered; the factors come from the fields computed earlier
     * in updateUI, read with 0 as the default argument.
     */
    private void updateTotalSquareFootprint() {
        String amountOfEljenGSFModules = inputAmountOfEljenGsfModulesUsed.getText().toString();
        if (TextUtils.isEmpty(amountOfEljenGSFModules)) {
            inputTotalSquareFootprint.setText("");
        } else {
            double trenchLength = InputElementToNumberUtils.ToDouble(inputTrenchLength, 0);
            double trenchWidth = InputElementToNumberUtils.ToDouble(inputTrenchWidth, 0);
            double numberOfTrenchRows = InputElementToNumberUtils.ToDouble(inputNumberOfTrenchRows, 0);
            // Example: length 17, width 108 and 2 rows give 17 × 108 × 2 = 3672.0.
            double totalSquareFootprint = trenchLength * trenchWidth * numberOfTrenchRows;
            inputTotalSquareFootprint.setText(String.valueOf(totalSquareFootprint));
        }
    }
}
