/*
 * Collects the inputs for one mound-in-a-box design, derives its sizes, draws them onto two
 * diagram images, and saves, opens, deletes and shares designs through MyDB, DialogUtils and
 * ShareUtils. onCreateView runs initView to look up views and attach listeners, then init to copy
 * the current MoundInABox record into the inputs. Watched text edits, site-type changes and width
 * picks call updateUI, which refills the disabled result fields in a fixed order and ends in
 * updateDrawing. The moundInABox field is the baseline that isModified compares against. The
 * updating_ui flag stops updateUI's own writes to watched fields from re-entering it endlessly.
 */
package com.ixleto.enjen.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.widget.RadioGroup;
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
import com.ixleto.enjen.model.MoundInABox;
import com.ixleto.enjen.preference.MyDB;
import com.ixleto.enjen.utils.DialogUtils;
import com.ixleto.enjen.utils.EljenTextUtils;
import com.ixleto.enjen.utils.ImageUtil;
import com.ixleto.enjen.utils.InputElementToNumberUtils;
import com.ixleto.enjen.utils.MyToast;
import com.ixleto.enjen.utils.ObjectUtils;
import com.ixleto.enjen.utils.ShareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Registered as the item-selected listener of both spinners; onItemSelected tells them apart by
 * view id.
 */
public class MoundInABoxFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Set in onAttach and used as the context for every dialog and toast started from the menu
     * actions.
     */
    public Context mContext;
    private View rootView;

    private ScrollView scrollView;

    /**
     * imageViewBox receives the first diagram bitmap and imageViewBoxLevel the second, for both
     * site types; both are cleared when no site type is checked.
     */
    private ImageView imageViewBox, imageViewBoxLevel;

    private RadioGroup siteTypeRadioGroup;

    /**
     * Nine of these fields are watched by MyTextWatcher. The ones disabled in initView only
     * receive results that updateUI writes.
     */
    private EditText inputTotalNumberOfBedrooms;
    private EditText inputDdfPerBedroom;
    private EditText inputDdf;
    private EditText inputSoilApplicationRate;
    private EditText inputMeasurementToRestrictiveLayer;
    private Spinner spinnerUnitUsed;
    private Spinner spinnerUnitInstallWidth;
    private EditText inputSystemAreaSlope;
    private EditText inputSquareFootagePerUnit;
    private EditText inputMinimumDistributionCellRequiredArea;
    private EditText inputMinimumNumberOfEljenGsfModulesRequired;
    private TextView textAmountOfEljenGsfModulesUsedComment;
    private EditText inputAmountOfEljenGsfModulesUsed;
    private EditText inputNumberOfRows;
    private EditText inputDistributionCellWidth;
    private EditText inputDistributionCellLength;
    private EditText inputUnitsPerRow;
    private EditText inputTotalSquareFootprint;
    private EditText inputUpslopeSandFillUnderDistributionCell;
    private EditText inputDownslopeSandFillUnderDistributionCell;
    private EditText inputUnitHeight;
    private EditText inputMoundInABoxHeightOverEdgeOfDistributionCell;
    private EditText inputMoundInABoxHeightOverCenterOfDistributionCell;
    private EditText inputUpslopeSandFromDistributionCell;
    private EditText inputDownslopeSandFromDistributionCell;
    private EditText inputSandSideSlopeFromDistributionCell;
    private EditText inputDownslopeBermFromDistributionCell;
    private EditText inputOverallMoundInABoxLength;
    private EditText inputOverMoundInABoxWidth;

    /**
     * Heading whose wording the site-type listener swaps between the level and sloped labels.
     */
    private TextView textDistributionCell;
    private TextView textUpslopeSandFillUnderDistributionCell;
    private TextView textDownslopeSandFillUnderDistributionCell;
    private TextView textUpslopeBermFromDistributionCell;
    private TextView textDistributionCellWidth;
    private TextView textDownslopeBermFromDistributionCell;
    private TextView textMoundInABoxHeightOverEdgeOfDistributionCell;
    private TextView textUnitHeight;
    private TextView textMoundInABoxHeightOverCenterOfDistributionCell;
    private TextView textUpslopeSandFromDistributionCell;
    private TextView textDownslopeSandFromDistributionCell;
    private TextView textOverMoundInABoxWidth;

    private TextView textUpslopeBermFromDistributionCell1;
    private TextView textUpslopeSandFromDistributionCell1;
    private TextView textDistributionCellWidth1;
    private TextView textDownslopeBermFromDistributionCell1;
    private TextView textDownslopeSandFromDistributionCell1;
    private TextView textOverMoundInABoxWidth1;

    private TextView textSandSideSlopeFromDistributionCell;
    private TextView textSandSideSlopeFromDistributionCell1;
    private TextView textSideSlopeBermFromDistributionCell;
    private TextView textDistributionCellLength;
    private TextView textSideSlopeBermFromDistributionCell1;
    private TextView textOverallMoundInABoxLength;

    /**
     * Backing lists for the two spinners. unitInstallWidthList is rebuilt from the B43 or A42
     * width array when a unit is picked, while the stored width stays a position index into
     * whichever list is showing.
     */
    private ArrayList<String> unitInstallWidthList = new ArrayList<>();
    private ArrayList<String> unitUsedList = new ArrayList<>();

    /**
     * Current design record. init fills the inputs from it, isModified compares the inputs with
     * it, and save and open replace it. It stays null until init first runs.
     */
    private MoundInABox moundInABox;

    /**
     * True while a listener-started updateUI pass is running. updateUI writes to watched fields,
     * such as the two mound-height fields, and each write runs MyTextWatcher again; the flag makes
     * those nested watchers skip their own updateUI call.
     */
    private boolean updating_ui = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_mound_in_a_box, container, false);
        // initView must run before init, because init writes to the views initView looks up, and
        // those writes go through the watchers it attaches.
        initView(rootView);
        init();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_mound_in_a_box, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, matched or not, is reported as handled by returning true. New replaces the
        // record with an empty MoundInABox and reruns init, which drops unsaved inputs without a
        // prompt.
        int i = item.getItemId();
        if (i == R.id.action_delete_mound_in_a_box) {
            showDeleteDialog();
        } else if (i == R.id.action_email_mound_in_a_box) {
            // The email action goes through MoundInABoxFragmentPermissionsDispatcher instead of
            // calling sendEmail directly.
            MoundInABoxFragmentPermissionsDispatcher.sendEmailWithCheck(this);
        } else if (i == R.id.action_new_mound_in_a_box) {
            moundInABox = new MoundInABox();
            init();
        } else if (i == R.id.action_open_mound_in_a_box) {
            open();
        } else if (i == R.id.action_save_mound_in_a_box) {
            showSaveDialogIfModified();
        }
        return true;
    }

    /**
     * Shares a screenshot of the whole scroll view, so the image carries both the form and the
     * diagrams. The share text is the title plus the trimmed name, or the bare title when the
     * record is empty or its name is blank after trimming. The second text argument is passed
     * empty.
     */
    void sendEmail() {
        String shareText;
        if (!ObjectUtils.isEmpty(moundInABox) && !TextUtils.isEmpty(moundInABox.getName().trim())) {
            shareText = "Mound In A Box - " + moundInABox.getName().trim();
        } else {
            shareText = "Mound In A Box";
        }
        ShareUtils.startShareActivity(this.getActivity(), shareText, "", ImageUtil.getBitmapByView(scrollView));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission handling to the dispatcher
        MoundInABoxFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Does nothing, with no message, when isModified finds no difference from the record. Of the
     * three listeners given to DialogUtils.showSaveDialog, the first saves under the record's name
     * when it has one and otherwise asks for a name. The second always asks for a new name, and
     * the third closes without action.
     */
    private void showSaveDialogIfModified() {
        if (isModified()) {
            DialogUtils.showSaveDialog(mContext, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    // A blank or missing record name falls back to the name prompt instead of
                    // saving under an empty name.
                    if (!ObjectUtils.isEmpty(moundInABox) && !TextUtils.isEmpty(moundInABox.getName())) {
                        MoundInABoxFragment.this.save(moundInABox.getName());
                    } else {
                        showInputDialog(null);
                    }
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    showInputDialog(null);
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                }
            });
        }
    }

    /**
     * Asks for a save name. callback may be null and is notified after a save or when the second
     * listener fires; every caller in this class passes null. A name already in MyDB needs
     * confirmation: accepting overwrites it, and declining reopens this dialog with the same
     * callback, so the prompt repeats until a free name or an overwrite is chosen.
     */
    private void showInputDialog(final Callback callback) {
        DialogUtils.showSaveInputDialog(mContext, new DialogUtils.SaveInputOKClickListener() {
            @Override
            public void onClick(View v, final String saveName) {
                if (MyDB.checkMoundInABoxExist(saveName)) {
                    DialogUtils.showMaterialDialog(mContext, "Already Exist", "Do you want to override it?", new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            MoundInABoxFragment.this.save(saveName);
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
                    MoundInABoxFragment.this.save(saveName);
                    if (callback != null) {
                        callback.done();
                    }
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.done();
                }
            }
        });
    }

    /**
     * Lists every stored design with its stored checked flag. Only the names ticked when OK is
     * pressed are removed, with one MyDB.deleteMoundInABox call each.
     */
    private void showDeleteDialog() {
        final List<MoundInABox> moundInABoxList = MyDB.getMoundInABoxList();

        // An empty store shows a toast and no dialog.
        if (moundInABoxList.isEmpty()) {
            MyToast.show(mContext, "No Mound In A Box data available");
            return;
        }

        final List<CheckableItem> items = new ArrayList<>();

        for (MoundInABox moundInABoxTmp : moundInABoxList) {
            items.add(new CheckableItem().setName(moundInABoxTmp.getName()).setChecked(moundInABoxTmp.isChecked()));
        }

        // Deletion happens only inside the OK listener. Until then, the ticks live in the
        // CheckableItem copies, not in the stored records.
        DialogUtils.showDeleteDialog(mContext, items, new DeleteDialog.OnOKClickListener() {
            @Override
            public void onOKClicked(List<CheckableItem> data) {
                for (CheckableItem item : data) {
                    if (item.isChecked()) {
                        MyDB.deleteMoundInABox(item.getName());
                    }
                }
            }
        });
    }

    /**
     * Reports true if any of the nine user-entered text fields, the site type or either spinner
     * position differs from the record. TextUtils.equals compares the record's strings with the
     * live Editable text character by character, so a field that differs only by a trailing space
     * counts as modified. A cleared radio group maps to an empty site type. Computed result fields
     * are not compared.
     */
    private boolean isModified() {
        int radioButtonID = siteTypeRadioGroup.getCheckedRadioButtonId();
        String siteType = "";
        if (radioButtonID == R.id.site_type_level) {
            siteType = MoundInABox.SITE_TYPE_LEVEL;
        } else if (radioButtonID == R.id.site_type_sloped) {
            siteType = MoundInABox.SITE_TYPE_SLOPED;
        }

        return !TextUtils.equals(moundInABox.getTotalNumberOfBedrooms(), inputTotalNumberOfBedrooms.getText())
                || !TextUtils.equals(moundInABox.getDdfPerBedroom(), inputDdfPerBedroom.getText())
                || !TextUtils.equals(moundInABox.getSiteType(), siteType)
                || !TextUtils.equals(moundInABox.getSoilApplicationRate(), inputSoilApplicationRate.getText())
                || !TextUtils.equals(moundInABox.getMeasurementToRestrictiveLayer(), inputMeasurementToRestrictiveLayer.getText())
                || !TextUtils.equals(moundInABox.getSystemAreaSlope(), inputSystemAreaSlope.getText())
                || !TextUtils.equals(moundInABox.getAmountOfEljenGsfModulesUsed(), inputAmountOfEljenGsfModulesUsed.getText())
                || !TextUtils.equals(moundInABox.getNumberOfRows(), inputNumberOfRows.getText())
                || !TextUtils.equals(moundInABox.getMoundHeightOverEdgeOfDistributionCell(), inputMoundInABoxHeightOverEdgeOfDistributionCell.getText())
                || !TextUtils.equals(moundInABox.getMoundHeightOverCenterOfDistributionCell(), inputMoundInABoxHeightOverCenterOfDistributionCell.getText())
                || moundInABox.getUnitUsed() != spinnerUnitUsed.getSelectedItemPosition()
                || moundInABox.getUnitInstallWidth() != spinnerUnitInstallWidth.getSelectedItemPosition();
    }

    /**
     * Shows stored names in MyDB order. Picking position pos loads that same list entry, so the
     * name list and moundInABoxList must stay in step.
     */
    private void open() {
        final List<MoundInABox> moundInABoxList = MyDB.getMoundInABoxList();

        if (moundInABoxList.isEmpty()) {
            MyToast.show(mContext, "No Mound In A Box data available");
            return;
        }

        ArrayList<String> dataList = new ArrayList<>();
        // The loop variable shadows the field; the field changes only when an item is picked.
        for (MoundInABox moundInABox : moundInABoxList) {
            dataList.add(moundInABox.getName());
        }

        DialogUtils.showOpenDialog(mContext, dataList, new BaseListAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int pos) {
                // Replaces the record without checking isModified, then init refills every input
                // and recomputes.
                moundInABox = moundInABoxList.get(pos);
                init();
            }
        });
    }

    /**
     * Stores what isModified compares (the nine text inputs, the site type and both spinner
     * positions) under name, and keeps the new record as the baseline for isModified. Computed
     * results are not stored; updateUI derives them again when the record is opened. The width is
     * stored as a position, not a value: position 1 means the second entry of whichever width list
     * matches the stored unit.
     */
    public void save(String name) {
        // This radio-to-constant mapping must match isModified and the equalsIgnoreCase checks in
        // init, or a saved design would reload with a different site type.
        int radioButtonID = siteTypeRadioGroup.getCheckedRadioButtonId();
        String siteType = "";
        if (radioButtonID == R.id.site_type_level) {
            siteType = MoundInABox.SITE_TYPE_LEVEL;
        } else if (radioButtonID == R.id.site_type_sloped) {
            siteType = MoundInABox.SITE_TYPE_SLOPED;
        }
        String totalNumberOfBedrooms = inputTotalNumberOfBedrooms.getText().toString();
        String ddfPerBedroom = inputDdfPerBedroom.getText().toString();
        String soilApplicationRate = inputSoilApplicationRate.getText().toString();
        String systemAreaSlope = inputSystemAreaSlope.getText().toString();

        String amountOfEljenGsfModulesUsed = inputAmountOfEljenGsfModulesUsed.getText().toString();
        String numberOfRows = inputNumberOfRows.getText().toString();
        String measurementToRestrictiveLayer = inputMeasurementToRestrictiveLayer.getText().toString();
        String moundHeightOverEdgeOfDistributionCell = inputMoundInABoxHeightOverEdgeOfDistributionCell.getText().toString();
        String moundHeightOverCenterOfDistributionCell = inputMoundInABoxHeightOverCenterOfDistributionCell.getText().toString();
        int unitUsed = spinnerUnitUsed.getSelectedItemPosition();
        int unitInstallWidth = spinnerUnitInstallWidth.getSelectedItemPosition();
        moundInABox = new MoundInABox()
                .setName(name)
                .setSiteType(siteType)
                .setTotalNumberOfBedrooms(totalNumberOfBedrooms)
                .setDdfPerBedroom(ddfPerBedroom)
                .setSoilApplicationRate(soilApplicationRate)
                .setMeasurementToRestrictiveLayer(measurementToRestrictiveLayer)
                .setSystemAreaSlope(systemAreaSlope)
                .setAmountOfEljenGsfModulesUsed(amountOfEljenGsfModulesUsed)
                .setNumberOfRows(numberOfRows)
                .setMoundHeightOverEdgeOfDistributionCell(moundHeightOverEdgeOfDistributionCell)
                .setMoundHeightOverCenterOfDistributionCell(moundHeightOverCenterOfDistributionCell)
                .setUnitUsed(unitUsed)
                .setUnitInstallWidth(unitInstallWidth)
                .save();
    }

    /**
     * Looks up every view once and wires the listeners; it runs before init, so no record data is
     * present yet.
     */
    private void initView(View rootView) {
        scrollView = rootView.findViewById(R.id.scrollView);

        imageViewBox = rootView.findViewById(R.id.imageBox);
        imageViewBoxLevel = rootView.findViewById(R.id.imageBoxLevel);

        siteTypeRadioGroup = rootView.findViewById(R.id.site_type_radio_group);

        inputTotalNumberOfBedrooms = rootView.findViewById(R.id.input_total_number_of_bedrooms);
        inputDdfPerBedroom = rootView.findViewById(R.id.input_ddf_per_bedroom);

        inputDdf = rootView.findViewById(R.id.input_ddf);

        inputSoilApplicationRate = rootView.findViewById(R.id.input_soil_application_rate);
        inputMeasurementToRestrictiveLayer = rootView.findViewById(R.id.input_measurement_to_restrictive_layer);
        spinnerUnitUsed = rootView.findViewById(R.id.spinner_unit_used);
        spinnerUnitInstallWidth = rootView.findViewById(R.id.spinner_unit_install_width);
        inputSystemAreaSlope = rootView.findViewById(R.id.input_system_area_slope);

        inputSquareFootagePerUnit = rootView.findViewById(R.id.input_square_footage_per_unit);
        inputMinimumDistributionCellRequiredArea = rootView.findViewById(R.id.input_minimum_distribution_cell_required_area);
        inputMinimumNumberOfEljenGsfModulesRequired = rootView.findViewById(R.id.input_minimum_number_of_eljen_gsf_modules_required);
        textAmountOfEljenGsfModulesUsedComment = rootView.findViewById(R.id.text_amount_of_eljen_gsf_modules_used_comment);
        inputAmountOfEljenGsfModulesUsed = rootView.findViewById(R.id.input_amount_of_eljen_gsf_modules_used);
        inputNumberOfRows = rootView.findViewById(R.id.input_number_of_rows);
        inputDistributionCellWidth = rootView.findViewById(R.id.input_distribution_cell_width);
        inputDistributionCellLength = rootView.findViewById(R.id.input_distribution_cell_length);
        inputUnitsPerRow = rootView.findViewById(R.id.input_units_per_row);
        inputTotalSquareFootprint = rootView.findViewById(R.id.input_total_square_footprint);
        inputUpslopeSandFillUnderDistributionCell = rootView.findViewById(R.id.input_upslope_sand_fill_under_distribution_cell);
        inputDownslopeSandFillUnderDistributionCell = rootView.findViewById(R.id.input_downslope_sand_fill_under_distribution_cell);
        inputUnitHeight = rootView.findViewById(R.id.input_unit_height);
        inputMoundInABoxHeightOverEdgeOfDistributionCell = rootView.findViewById(R.id.input_mound_height_over_edge_of_distribution_cell);
        inputMoundInABoxHeightOverCenterOfDistributionCell = rootView.findViewById(R.id.input_mound_height_over_center_of_distribution_cell);
        inputUpslopeSandFromDistributionCell = rootView.findViewById(R.id.input_upslope_sand_from_distribution_cell);
        inputDownslopeSandFromDistributionCell = rootView.findViewById(R.id.input_downslope_sand_from_distribution_cell);
        inputSandSideSlopeFromDistributionCell = rootView.findViewById(R.id.input_sand_side_slope_from_distribution_cell);
        inputDownslopeBermFromDistributionCell = rootView.findViewById(R.id.input_downslope_berm_from_distribution_cell);
        inputOverallMoundInABoxLength = rootView.findViewById(R.id.input_overall_mound_length);
        inputOverMoundInABoxWidth = rootView.findViewById(R.id.input_over_mound_width);

        textDistributionCell = rootView.findViewById(R.id.text_distribution_cell);
        textUpslopeSandFillUnderDistributionCell = rootView.findViewById(R.id.text_upslope_sand_fill_under_distribution_cell);
        textDownslopeSandFillUnderDistributionCell = rootView.findViewById(R.id.text_downslope_sand_fill_under_distribution_cell);
        textUpslopeBermFromDistributionCell = rootView.findViewById(R.id.text_upslope_berm_from_distribution_cell);
        textDistributionCellWidth = rootView.findViewById(R.id.text_distribution_cell_width);
        textDownslopeBermFromDistributionCell = rootView.findViewById(R.id.text_downslope_berm_from_distribution_cell);
        textMoundInABoxHeightOverEdgeOfDistributionCell = rootView.findViewById(R.id.text_mound_height_over_edge_of_distribution_cell);
        textUnitHeight = rootView.findViewById(R.id.text_unit_height);
        textMoundInABoxHeightOverCenterOfDistributionCell = rootView.findViewById(R.id.text_mound_height_over_center_of_distribution_cell);
        textUpslopeSandFromDistributionCell = rootView.findViewById(R.id.text_upslope_sand_from_distribution_cell);
        textDownslopeSandFromDistributionCell = rootView.findViewById(R.id.text_downslope_sand_from_distribution_cell);
        textOverMoundInABoxWidth = rootView.findViewById(R.id.text_over_mound_width);
        textUpslopeBermFromDistributionCell1 = rootView.findViewById(R.id.text_upslope_berm_from_distribution_cell1);
        textUpslopeSandFromDistributionCell1 = rootView.findViewById(R.id.text_upslope_sand_from_distribution_cell1);
        textDistributionCellWidth1 = rootView.findViewById(R.id.text_distribution_cell_width1);
        textDownslopeBermFromDistributionCell1 = rootView.findViewById(R.id.text_downslope_berm_from_distribution_cell1);
        textDownslopeSandFromDistributionCell1 = rootView.findViewById(R.id.text_downslope_sand_from_distribution_cell1);
        textOverMoundInABoxWidth1 = rootView.findViewById(R.id.text_over_mound_width1);

        textSandSideSlopeFromDistributionCell = rootView.findViewById(R.id.text_sand_side_slope_from_distribution_cell);
        textSandSideSlopeFromDistributionCell1 = rootView.findViewById(R.id.text_sand_side_slope_from_distribution_cell1);
        textSideSlopeBermFromDistributionCell = rootView.findViewById(R.id.text_side_slope_berm_from_distribution_cell);
        textDistributionCellLength = rootView.findViewById(R.id.text_distribution_cell_length);
        textSideSlopeBermFromDistributionCell1 = rootView.findViewById(R.id.text_side_slope_berm_from_distribution_cell1);
        textOverallMoundInABoxLength = rootView.findViewById(R.id.text_overall_mound_length);

        // The install-width list starts with the B43 widths; onItemSelected swaps it when the unit
        // spinner reports A42.
        unitUsedList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_unit_used)));
        spinnerUnitUsed.setAdapter(new SpinnerAdapter(getContext(), R.layout.spinner_item, unitUsedList));

        unitInstallWidthList = new ArrayList<>();
        // getIntArray returns int[], so each element is boxed to Integer before String.valueOf.
        for (Integer itemCode : getResources().getIntArray(R.array.array_unit_install_width_b43)) {
            unitInstallWidthList.add(String.valueOf(itemCode));
        }
        spinnerUnitInstallWidth.setAdapter(new SpinnerAdapter(getContext(), R.layout.spinner_item, unitInstallWidthList));

        // input listeners
        inputTotalNumberOfBedrooms.addTextChangedListener(new MyTextWatcher(inputTotalNumberOfBedrooms));
        inputDdfPerBedroom.addTextChangedListener(new MyTextWatcher(inputDdfPerBedroom));
        inputSoilApplicationRate.addTextChangedListener(new MyTextWatcher(inputSoilApplicationRate));
        inputMeasurementToRestrictiveLayer.addTextChangedListener(new MyTextWatcher(inputMeasurementToRestrictiveLayer));
        inputSystemAreaSlope.addTextChangedListener(new MyTextWatcher(inputSystemAreaSlope));
        inputAmountOfEljenGsfModulesUsed.addTextChangedListener(new MyTextWatcher(inputAmountOfEljenGsfModulesUsed));
        inputNumberOfRows.addTextChangedListener(new MyTextWatcher(inputNumberOfRows));
        inputMoundInABoxHeightOverEdgeOfDistributionCell.addTextChangedListener(new MyTextWatcher(inputMoundInABoxHeightOverEdgeOfDistributionCell));
        inputMoundInABoxHeightOverCenterOfDistributionCell.addTextChangedListener(new MyTextWatcher(inputMoundInABoxHeightOverCenterOfDistributionCell));

        // Both spinners share this fragment's onItemSelected.
        spinnerUnitUsed.setOnItemSelectedListener(this);
        spinnerUnitInstallWidth.setOnItemSelectedListener(this);

        // Disabled fields cannot be typed into, but setText still changes them, which is how
        // updateUI fills them. The two mound-height fields are both watched and disabled, so only
        // program writes reach their watchers.
        inputMoundInABoxHeightOverEdgeOfDistributionCell.setEnabled(false);
        inputMoundInABoxHeightOverCenterOfDistributionCell.setEnabled(false);
        inputDdf.setEnabled(false);
        inputSquareFootagePerUnit.setEnabled(false);
        inputMinimumDistributionCellRequiredArea.setEnabled(false);
        inputMinimumNumberOfEljenGsfModulesRequired.setEnabled(false);
        inputDistributionCellWidth.setEnabled(false);
        inputDistributionCellLength.setEnabled(false);
        inputUnitsPerRow.setEnabled(false);
        inputTotalSquareFootprint.setEnabled(false);
        inputUpslopeSandFillUnderDistributionCell.setEnabled(false);
        inputDownslopeSandFillUnderDistributionCell.setEnabled(false);
        inputUnitHeight.setEnabled(false);
        inputDownslopeBermFromDistributionCell.setEnabled(false);
        inputOverallMoundInABoxLength.setEnabled(false);
        inputOverMoundInABoxWidth.setEnabled(false);
    }

    /**
     * Copies the record into the inputs and recomputes. A null record is replaced with an empty
     * MoundInABox first. Each setText here fires that field's watcher, so updateUI runs several
     * times on partly filled data. Only the passes after the slope is filled see the whole record.
     */
    private void init() {
        if (moundInABox == null) {
            moundInABox = new MoundInABox();
        }

        inputTotalNumberOfBedrooms.setText(moundInABox.getTotalNumberOfBedrooms());
        inputDdfPerBedroom.setText(moundInABox.getDdfPerBedroom());
        inputSoilApplicationRate.setText(moundInABox.getSoilApplicationRate());
        inputMeasurementToRestrictiveLayer.setText(moundInABox.getMeasurementToRestrictiveLayer());
        inputAmountOfEljenGsfModulesUsed.setText(moundInABox.getAmountOfEljenGsfModulesUsed());
        inputNumberOfRows.setText(moundInABox.getNumberOfRows());
        inputMoundInABoxHeightOverEdgeOfDistributionCell.setText(moundInABox.getMoundHeightOverEdgeOfDistributionCell());
        inputMoundInABoxHeightOverCenterOfDistributionCell.setText(moundInABox.getMoundHeightOverCenterOfDistributionCell());
        // setSelection takes the stored positions directly. The unit change then makes
        // onItemSelected rebuild the width list and reapply the current width position.
        spinnerUnitUsed.setSelection(moundInABox.getUnitUsed());
        spinnerUnitInstallWidth.setSelection(moundInABox.getUnitInstallWidth());

        // The listener is replaced on each init, so repeated New or Open actions do not stack
        // listeners. Level forces the slope to 0 and disables its field; sloped re-enables the
        // field but keeps its current text.
        siteTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonID = group.getCheckedRadioButtonId();
                // -1 means the group was cleared; the heading and the slope field keep their last
                // state. The picked site type is left to save(), so isModified() sees the change.
                if (radioButtonID == R.id.site_type_level) {
                    textDistributionCell.setText("Up/Down Slope from Distribution Cell");
                    inputSystemAreaSlope.setText("0");
                    inputSystemAreaSlope.setEnabled(false);
                } else if (radioButtonID == R.id.site_type_sloped) {
                    textDistributionCell.setText("Downslope Berm from Distribution Cell");
                    inputSystemAreaSlope.setEnabled(true);
                }
                if (!updating_ui) {
                    updating_ui = true;
                    updateUI();
                    updating_ui = false;
                }
            }
        });

        // Site type matches ignoring case. Any other stored value clears the group.
        if (moundInABox.getSiteType().equalsIgnoreCase(MoundInABox.SITE_TYPE_LEVEL)) {
            siteTypeRadioGroup.check(R.id.site_type_level);
        } else if (moundInABox.getSiteType().equalsIgnoreCase(MoundInABox.SITE_TYPE_SLOPED)) {
            siteTypeRadioGroup.check(R.id.site_type_sloped);
        } else {
            siteTypeRadioGroup.check(-1);
        }
        // Filled after the check, whose listener also reports a Level button that it unticks and
        // then writes 0.
        inputSystemAreaSlope.setText(moundInABox.getSystemAreaSlope());
        // Runs unflagged, so each watched field it writes may start one nested pass of its own.
        updateUI();
    }

    /**
     * Width picks recompute directly. Unit picks rebuild the width list from the B43 or A42 array;
     * any other label keeps the current list.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spinner_unit_install_width) {
            updateUI();
        } else if (parent.getId() == R.id.spinner_unit_used) {
            String item = spinnerUnitUsed.getSelectedItem().toString();
            // Labels are matched exactly here, while updateUI compares the same labels ignoring
            // case.
            if (TextUtils.equals(item, "B43")) {
                unitInstallWidthList = new ArrayList<>();
                for (Integer itemCode : getResources().getIntArray(R.array.array_unit_install_width_b43)) {
                    unitInstallWidthList.add(String.valueOf(itemCode));
                }
            } else if (TextUtils.equals(item, "A42")) {
                unitInstallWidthList = new ArrayList<>();
                for (Integer itemCode : getResources().getIntArray(R.array.array_unit_install_width_a42)) {
                    unitInstallWidthList.add(String.valueOf(itemCode));
                }
            }
            // setAdapter resets the selection, so the old position is saved first and reapplied.
            // For example, width position 2 under B43 becomes position 2 in the A42 list, whatever
            // width that position holds there.
            int selectedItem = spinnerUnitInstallWidth.getSelectedItemPosition();
            spinnerUnitInstallWidth.setAdapter(new SpinnerAdapter(getContext(), R.layout.spinner_item, unitInstallWidthList));
            spinnerUnitInstallWidth.setSelection(selectedItem);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * One instance per watched field. It strips a stray leading zero when the field held "0", then
     * recomputes through updateUI under the updating_ui flag.
     */
    private class MyTextWatcher implements TextWatcher {

        /**
         * The field this watcher is attached to; afterTextChanged casts it to EditText.
         */
        private View view;
        /**
         * Carries the beforeTextChanged check into afterTextChanged of the same edit.
         */
        private boolean init = false;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        /**
         * init is set only when the old text is exactly "0" and nothing is being replaced, so the
         * edit is a pure insertion. Selecting the "0" and typing over it replaces one character
         * (count 1), so no strip follows.
         */
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (TextUtils.equals(s, "0") && count == 0) {
                init = true;
            } else {
                init = false;
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * The field held exactly "0" before this edit, so a leading zero is stripped from the new
         * short text. For example, "0" becomes "05" and is set to "5", and "00" collapses to "0".
         * "0." is left alone so decimals can be typed. The setText below re-enters this watcher,
         * but beforeTextChanged then sees "05" rather than "0", so init is false and the strip
         * runs only once.
         * A setText that fills the field replaces the "0" (count != 0) and is kept as it is.
         */
        public void afterTextChanged(Editable s) {
            if (init) {
                // Typing a digit in front of the zero gives "50"; replaceFirst finds no leading
                // zero, so the text is set unchanged and the cursor moves to the end. Pasting
                // several digits after "0", such as "0123", exceeds two characters and keeps the
                // zero.
                if (s.length() <= 2 && !TextUtils.equals("0", s.toString()) && !TextUtils.equals("0.", s.toString())) {
                    if (TextUtils.equals("00", s.toString())) {
                        ((EditText) view).setText("0");
                        ((EditText) view).setSelection(((EditText) view).getText().toString().length());
                    } else {
                        ((EditText) view).setText(s.toString().replaceFirst("^0", ""));
                        ((EditText) view).setSelection(((EditText) view).getText().toString().length());
                    }
                }
            }
            // Skipped when this edit came from updateUI itself, which already recomputes
            // everything.
            if (!updating_ui) {
                updating_ui = true;
                updateUI();
                updating_ui = false;
            }
        }
    }

    /**
     * Recomputes every result field from the inputs in a fixed order, because later steps read the
     * text that earlier steps just wrote. DDF feeds the module counts and berm, and cell width and
     * length feed the footprint, sand fill and berm. Each step blanks its field when its input is
     * empty, and a blank field in turn blanks later steps. It ends by redrawing both diagrams from
     * the new text.
     */
    private void updateUI() {
        String inputDdfPerBedroomStr = inputDdfPerBedroom.getText().toString().trim();

        // DDF is DDF per bedroom times bedrooms; for example, 150 × 3 gives "450.0".
        if (!TextUtils.isEmpty(inputDdfPerBedroomStr)) {
            double ddfPerBedroom = InputElementToNumberUtils.ToDouble(inputDdfPerBedroomStr, 0.0);
            double totalNumberOfBedrooms = InputElementToNumberUtils.ToDouble(inputTotalNumberOfBedrooms, 0.0);
            double ddf = ddfPerBedroom * totalNumberOfBedrooms;
            inputDdf.setText(String.valueOf(ddf));
        } else {
            inputDdf.setText("");
        }

        String inputSystemAreaSlopeStr = inputSystemAreaSlope.getText().toString().trim();
        String spinnerUnitUsedStr = spinnerUnitUsed.getSelectedItem().toString().trim();
        String spinnerUnitInstallWidthStr = spinnerUnitInstallWidth.getSelectedItem().toString().trim();

        // Cleared first so it stays blank unless slope, unit and width are all present. The slope
        // is required even though the footage uses only unit and width, so a blank slope blanks
        // this and every step that reads it.
        inputSquareFootagePerUnit.setText("");

        if (!TextUtils.isEmpty(inputSystemAreaSlopeStr)
                && !TextUtils.isEmpty(spinnerUnitUsedStr)
                && !TextUtils.isEmpty(spinnerUnitInstallWidthStr)) {
            int unitInstallWidth = InputElementToNumberUtils.ToInt(spinnerUnitInstallWidthStr, 0);
            int squareFootagePerUnit = 0;
            // B43 maps width minus 2 to footage: widths 4, 5 and 6 give 16, 20 and 24. Any other
            // width leaves 0, which is still written as "0".
            if (spinnerUnitUsedStr.equalsIgnoreCase("B43")) {
                int unitInstallWidthB43 = unitInstallWidth - 2;
                if (unitInstallWidthB43 == 2) {
                    squareFootagePerUnit = 16;
                }
                if (unitInstallWidthB43 == 3) {
                    squareFootagePerUnit = 20;
                }
                if (unitInstallWidthB43 == 4) {
                    squareFootagePerUnit = 24;
                }
                inputSquareFootagePerUnit.setText(String.valueOf(squareFootagePerUnit));
            }
            // A42 maps width minus 1 to footage: widths 3, 4 and 5 give 12, 16 and 20; other
            // widths give "0".
            if (spinnerUnitUsedStr.equalsIgnoreCase("A42")) {
                int unitInstallWidthA42 = unitInstallWidth - 1;
                if (unitInstallWidthA42 == 2) {
                    squareFootagePerUnit = 12;
                }
                if (unitInstallWidthA42 == 3) {
                    squareFootagePerUnit = 16;
                }
                if (unitInstallWidthA42 == 4) {
                    squareFootagePerUnit = 20;
                }
                inputSquareFootagePerUnit.setText(String.valueOf(squareFootagePerUnit));
            }
        }

        // Minimum cell area is half the DDF, shown only when footage per unit exists: DDF 450
        // gives "225.0".
        if (!TextUtils.isEmpty(inputSquareFootagePerUnit.getText().toString())) {
            double ddf = InputElementToNumberUtils.ToDouble(inputDdf, 0.0);
            inputMinimumDistributionCellRequiredArea.setText(String.valueOf(ddf / 2));
        } else {
            inputMinimumDistributionCellRequiredArea.setText("");
        }

        inputMinimumNumberOfEljenGsfModulesRequired.setText("");

        String squareFootagePerUnitStr = inputSquareFootagePerUnit.getText().toString().trim();
        String soilApplicationRateStr = inputSoilApplicationRate.getText().toString().trim();
        String ddfStr = inputDdf.getText().toString().trim();
        String totalNumberOfBedroomsStr = inputTotalNumberOfBedrooms.getText().toString().trim();

        // Runs only when footage, soil rate, DDF, bedrooms and unit all pass
        // EljenTextUtils.IsEmpty as non-empty.
        if (!EljenTextUtils.IsEmpty(squareFootagePerUnitStr, soilApplicationRateStr, ddfStr, totalNumberOfBedroomsStr, spinnerUnitUsedStr)) {
            double soilApplicationRate = InputElementToNumberUtils.ToDouble(soilApplicationRateStr, 0.0);
            double ddf = InputElementToNumberUtils.ToDouble(ddfStr, 0.0);
            // At a soil rate of 0.3 or less, the count ignores the unit: DDF 450 gives 450 / 4.5 /
            // 4 = 25. Rounding to two decimals before the int cast means 24.996 shows as 25, not
            // 24.
            if (soilApplicationRate <= 0.3) {
                String result = String.format(Locale.US, "%.2f", (ddf / 4.5) / 4);
                double minimumNumberOfEljenGsfModulesRequired = Double.parseDouble(result);
                inputMinimumNumberOfEljenGsfModulesRequired.setText(String.valueOf((int) minimumNumberOfEljenGsfModulesRequired));
            } else {
                // Above 0.3, the count is the larger of the loading count (half the DDF over
                // footage per unit) and bedrooms × 5 for B43 or × 6 otherwise. For DDF 450,
                // footage 20, 3 bedrooms and B43, 225 / 20 = 11.25 is below 15, so 15 shows. DDF
                // 900 gives 22.5, which wins and shows as 22.
                double maximumLoadingSquareFootagePerModule = InputElementToNumberUtils.ToDouble(squareFootagePerUnitStr, 0.0);
                double maximumNumberOfEljenGsfModulesRequired;
                double totalNumberOfBedrooms = InputElementToNumberUtils.ToDouble(totalNumberOfBedroomsStr, 0.0);
                double fieldGeneratedEffluent = ddf / 2;
                double hydraulicFieldLoadingEffluent = fieldGeneratedEffluent / maximumLoadingSquareFootagePerModule;
                if (spinnerUnitUsedStr.equalsIgnoreCase("B43")) {
                    maximumNumberOfEljenGsfModulesRequired = totalNumberOfBedrooms * 5;
                } else {
                    maximumNumberOfEljenGsfModulesRequired = totalNumberOfBedrooms * 6;
                }
                // the per-bedroom minimum applies unless the loading-based count is not below it
                if (!(hydraulicFieldLoadingEffluent < maximumNumberOfEljenGsfModulesRequired)) {
                    maximumNumberOfEljenGsfModulesRequired = hydraulicFieldLoadingEffluent;
                }
                String result = String.format(Locale.US, "%.2f", (maximumNumberOfEljenGsfModulesRequired));
                maximumNumberOfEljenGsfModulesRequired = Double.parseDouble(result);
                inputMinimumNumberOfEljenGsfModulesRequired.setText(String.valueOf((int) maximumNumberOfEljenGsfModulesRequired));
            }
        }

        // Cell width is the selected install width, read straight from the spinner, times rows:
        // width 5 and 2 rows give "10.0". It requires the module count to be filled, though the
        // value does not use it.
        if (!TextUtils.isEmpty(inputAmountOfEljenGsfModulesUsed.getText().toString().trim())) {
            double unitInstallWidth = InputElementToNumberUtils.ToDouble(spinnerUnitInstallWidth, 0.0);
            double numberOfRows = InputElementToNumberUtils.ToDouble(inputNumberOfRows, 0.0);
            inputDistributionCellWidth.setText(String.valueOf(unitInstallWidth * numberOfRows));
        } else {
            inputDistributionCellWidth.setText("");
        }

        String amountOfEljenGsfModulesUsedStr = inputAmountOfEljenGsfModulesUsed.getText().toString().trim();

        // Cell length is (modules / rows, truncated) × 4 + 1. For example, 12 modules in 2 rows
        // gives 6 per row and a length of 25. An odd split truncates: 13 / 2 = 6.5 → 6 → 25.
        // With no rows the length stays empty.
        if (!TextUtils.isEmpty(amountOfEljenGsfModulesUsedStr) && InputElementToNumberUtils.ToDouble(inputNumberOfRows, 0.0) != 0) {
            double amountOfEljenGsfModulesUsed = InputElementToNumberUtils.ToDouble(amountOfEljenGsfModulesUsedStr, 0.0);
            double numberOfRows = InputElementToNumberUtils.ToDouble(inputNumberOfRows, 0.0);
            // Formatting to two decimals before the int cast rounds first, so 12.999 modules per
            // row count as 13, not 12.
            String result = String.format(Locale.US, "%.2f", (amountOfEljenGsfModulesUsed / numberOfRows));
            int unitsPerRow = (int) Double.parseDouble(result);
            int distributionCellLength = unitsPerRow * 4 + 1;
            inputDistributionCellLength.setText(String.valueOf(distributionCellLength));
        } else {
            inputDistributionCellLength.setText("");
        }

        // Units per row repeats the truncated split used for the length and is shown only when the
        // length was written, so zero rows leave it blank too: 13 modules over 2 rows show 6.
        if (!TextUtils.isEmpty(inputDistributionCellLength.getText().toString().trim())) {
            double totalNumberOfUnits = InputElementToNumberUtils.ToDouble(inputAmountOfEljenGsfModulesUsed.getText().toString().trim(), 0.0);
            double numberOfRows = InputElementToNumberUtils.ToDouble(inputNumberOfRows, 0.0);
            String result = String.format(Locale.US, "%.2f", (totalNumberOfUnits / numberOfRows));
            double unitsPerRow = Double.parseDouble(result);
            inputUnitsPerRow.setText(String.valueOf((int) unitsPerRow));
        } else {
            inputUnitsPerRow.setText("");
        }

        // Footprint is cell length times cell width: 25 × 10.0 gives "250.0".
        if (!TextUtils.isEmpty(inputAmountOfEljenGsfModulesUsed.getText().toString().trim())) {
            double distributionCellLength = InputElementToNumberUtils.ToDouble(inputDistributionCellLength, 0.0);
            double distributionCellWidth = InputElementToNumberUtils.ToDouble(inputDistributionCellWidth, 0.0);
            inputTotalSquareFootprint.setText(String.valueOf(distributionCellLength * distributionCellWidth));
        } else {
            inputTotalSquareFootprint.setText("");
        }

        // Upslope sand fill is 3 minus the measurement to the restrictive layer: 1.5 gives "1.5",
        // and a measurement above 3 gives a negative number.
        if (!TextUtils.isEmpty(inputAmountOfEljenGsfModulesUsed.getText().toString().trim())) {
            double measurementToRestrictiveLayer = InputElementToNumberUtils.ToDouble(inputMeasurementToRestrictiveLayer, 0.0);
            inputUpslopeSandFillUnderDistributionCell.setText(String.valueOf(3 - measurementToRestrictiveLayer));
        } else {
            inputUpslopeSandFillUnderDistributionCell.setText("");
        }

        String upslopeSandFillUnderDistributionCellStr = inputUpslopeSandFillUnderDistributionCell.getText().toString().trim();
        // Downslope fill adds the slope rise across the cell width: upslope 1.5, slope 5 and width
        // 10 give 1.5 + 0.05 × 10 = "2.0". Level sites have slope 0, so both fills match.
        if (!TextUtils.isEmpty(upslopeSandFillUnderDistributionCellStr)) {
            double upslopeSandFillUnderDistributionCell = InputElementToNumberUtils.ToDouble(upslopeSandFillUnderDistributionCellStr, 0.0);
            double systemAreaSlopeDouble = InputElementToNumberUtils.ToDouble(inputSystemAreaSlope, 0.0);
            // Slope is a percent, so 5 becomes a rise of 0.05 per unit of cell width.
            double rise = systemAreaSlopeDouble / 100.0;
            double distributionCellWidth = InputElementToNumberUtils.ToDouble(inputDistributionCellWidth, 0.0);
            inputDownslopeSandFillUnderDistributionCell.setText(String.valueOf(upslopeSandFillUnderDistributionCell + rise * distributionCellWidth));
        } else {
            inputDownslopeSandFillUnderDistributionCell.setText("");
        }

        // These three are fixed on every pass and overwrite whatever init loaded into the two
        // mound-height fields. Those two fields are watched, so these writes are what the
        // updating_ui guard contains.
        inputUnitHeight.setText("0.58");
        inputMoundInABoxHeightOverEdgeOfDistributionCell.setText("0.50");
        inputMoundInABoxHeightOverCenterOfDistributionCell.setText("1.00");

        // Sloped berm is DDF over soil rate, spread along the cell length, minus the cell width:
        // DDF 450, rate 0.6, length 25 and width 10 give 750 / 25 − 10 = "20.00". Level splits
        // that excess across both sides, giving "10.00". With no site type checked, neither branch
        // runs and the berm keeps its previous text.
        if (siteTypeRadioGroup.getCheckedRadioButtonId() == R.id.site_type_sloped) {
            if (!TextUtils.isEmpty(inputDownslopeSandFillUnderDistributionCell.getText().toString().trim())) {
                double ddf = InputElementToNumberUtils.ToDouble(inputDdf, 0.0);
                double soilApplicationRate = InputElementToNumberUtils.ToDouble(inputSoilApplicationRate, 0.0);
                double distributionCellLength = InputElementToNumberUtils.ToDouble(inputDistributionCellLength, 0.0);
                double distributionCellWidth = InputElementToNumberUtils.ToDouble(inputDistributionCellWidth, 0.0);
                String result = String.format(Locale.US, "%.2f", ((ddf / soilApplicationRate) / distributionCellLength) - distributionCellWidth);
                inputDownslopeBermFromDistributionCell.setText(result);
            } else {
                inputDownslopeBermFromDistributionCell.setText("");
            }
        } else if (siteTypeRadioGroup.getCheckedRadioButtonId() == R.id.site_type_level) {
            if (!TextUtils.isEmpty(inputDownslopeSandFillUnderDistributionCell.getText().toString().trim())) {
                double ddf = InputElementToNumberUtils.ToDouble(inputDdf, 0.0);
                double soilApplicationRate = InputElementToNumberUtils.ToDouble(inputSoilApplicationRate, 0.0);
                double distributionCellLength = InputElementToNumberUtils.ToDouble(inputDistributionCellLength, 0.0);
                double distributionCellWidth = InputElementToNumberUtils.ToDouble(inputDistributionCellWidth, 0.0);
                String result = String.format(Locale.US, "%.2f", ((((ddf / soilApplicationRate) / distributionCellLength) - distributionCellWidth) / 2));
                inputDownslopeBermFromDistributionCell.setText(result);
            } else {
                inputDownslopeBermFromDistributionCell.setText("");
            }
        }

        // Overall length is cell length plus 1: 25 gives "26.00".
        if (!TextUtils.isEmpty(inputDownslopeSandFillUnderDistributionCell.getText().toString().trim())) {
            double DistributionCellLength = InputElementToNumberUtils.ToDouble(inputDistributionCellLength, 0.0);
            inputOverallMoundInABoxLength.setText(String.format(Locale.US, "%.2f", DistributionCellLength + 1));
        } else {
            inputOverallMoundInABoxLength.setText("");
        }

        // Sloped width is cell width plus the one berm plus 1.5 (10 + 20 + 1.5 = "31.50"). Level
        // adds the berm on both sides (10 + 2 × 10 = "30.00"). As with the berm, no checked site
        // type leaves the old text.
        if (siteTypeRadioGroup.getCheckedRadioButtonId() == R.id.site_type_sloped) {
            if (!TextUtils.isEmpty(inputDownslopeSandFillUnderDistributionCell.getText().toString().trim())) {
                double distributionCellWidth = InputElementToNumberUtils.ToDouble(inputDistributionCellWidth, 0.0);
                double downslopeBermFromDistributionCell = InputElementToNumberUtils.ToDouble(inputDownslopeBermFromDistributionCell, 0.0);
                inputOverMoundInABoxWidth.setText(String.format(Locale.US, "%.2f", distributionCellWidth + downslopeBermFromDistributionCell + 1.5));
            } else {
                inputOverMoundInABoxWidth.setText("");
            }
        } else if (siteTypeRadioGroup.getCheckedRadioButtonId() == R.id.site_type_level) {
            if (!TextUtils.isEmpty(inputDownslopeSandFillUnderDistributionCell.getText().toString().trim())) {
                double distributionCellWidth = InputElementToNumberUtils.ToDouble(inputDistributionCellWidth, 0.0);
                double downslopeBermFromDistributionCell = InputElementToNumberUtils.ToDouble(inputDownslopeBermFromDistributionCell, 0.0);
                inputOverMoundInABoxWidth.setText(String.format(Locale.US, "%.2f", distributionCellWidth + 2 * downslopeBermFromDistributionCell));
            } else {
                inputOverMoundInABoxWidth.setText("");
            }
        }

        // Drawn last so the labels read the values just written.
        updateDrawing();
    }

    /**
     * Draws one red label with 20 px text and its baseline at (x + scale, y + scale), so every
     * caller's coordinates are shifted by scale in both directions. A new Paint is built for each
     * label.
     */
    private void drawTextOnBitmap(Canvas canvas, String text, int x, int y, int scale) {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(20f);
        canvas.drawText(text, x + scale, y + scale, paint);
    }

    /**
     * Picks the level or sloped pair of drawables by site type and copies each into a mutable
     * bitmap, because Canvas can only draw on a mutable one. It then writes the current result
     * texts at fixed pixel positions, some measured from the bitmap's centre or bottom edge. Each
     * call decodes the drawables again, so labels never pile up on an earlier drawing. With no
     * site type checked, both bitmaps stay null and both image views are cleared.
     */
    private void updateDrawing() {
        Bitmap bm = null, bm2 = null;
        if (siteTypeRadioGroup.getCheckedRadioButtonId() == R.id.site_type_level) {
            Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mound_in_a_box_level01);
            Bitmap mutableBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
            bm = mutableBitmap;
            Canvas c = new Canvas(bm);
            c.drawBitmap(bm, 0.0f, 0.0f, null);

            int width = bm.getWidth();
            int height = bm.getHeight();
            int scale = 20;

            // Coordinates are pixel offsets into the level01 drawable, so changing that artwork
            // needs matching changes here.
            drawTextOnBitmap(c, inputUpslopeSandFillUnderDistributionCell.getText().toString(), width / 2 - 115, 108, scale);
            drawTextOnBitmap(c, inputDownslopeSandFillUnderDistributionCell.getText().toString(), width / 2 + 45, 108, scale);
            drawTextOnBitmap(c, inputDistributionCellWidth.getText().toString(), width / 2 - 50, 205, scale);
            drawTextOnBitmap(c, inputOverMoundInABoxWidth.getText().toString(), width / 2 - 23, height - 20, scale);
            drawTextOnBitmap(c, inputDownslopeBermFromDistributionCell.getText().toString(), width / 2 + 170, 202, scale);
            // The level berm is the same on both sides, so the one value is drawn left and right
            // of the cell.
            drawTextOnBitmap(c, inputDownslopeBermFromDistributionCell.getText().toString(), width / 2 - 265, 202, scale);

            Bitmap sourceBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.mound_in_a_box_level02);
            Bitmap mutableBitmap2 = sourceBitmap2.copy(sourceBitmap2.getConfig(), true);
            bm2 = mutableBitmap2;
            Canvas c2 = new Canvas(bm2);
            c2.drawBitmap(bm2, 0.0f, 0.0f, null);

            int width2 = bm2.getWidth();
            int height2 = bm2.getHeight();

            drawTextOnBitmap(c2, inputDistributionCellWidth.getText().toString(), 5, height2 / 2 - 63, scale);
            // On the second level diagram, the berm is drawn above and below the cell width label.
            drawTextOnBitmap(c2, inputDownslopeBermFromDistributionCell.getText().toString(), 5, height2 / 2 - 170, scale);
            drawTextOnBitmap(c2, inputDownslopeBermFromDistributionCell.getText().toString(), 5, height2 / 2 + 39, scale);
            drawTextOnBitmap(c2, inputOverallMoundInABoxLength.getText().toString(), width2 / 2 - 60, height2 - 20, scale);
            drawTextOnBitmap(c2, inputDistributionCellLength.getText().toString(), width2 / 2 - 60, 425, scale);
            drawTextOnBitmap(c2, inputOverMoundInABoxWidth.getText().toString(), 835, 182, scale);
        }

        if (siteTypeRadioGroup.getCheckedRadioButtonId() == R.id.site_type_sloped) {
            Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mound_in_a_box01);
            Bitmap mutableBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
            bm = mutableBitmap;
            Canvas c = new Canvas(bm);
            c.drawBitmap(bm, 0.0f, 0.0f, null);

            int width = bm.getWidth();
            int height = bm.getHeight();
            int scale = 20;
            // Mostly absolute pixel positions tuned to the sloped drawable, unlike the
            // centre-relative level labels.
            drawTextOnBitmap(c, inputUpslopeSandFillUnderDistributionCell.getText().toString(), 110, 111, scale);
            drawTextOnBitmap(c, inputDownslopeSandFillUnderDistributionCell.getText().toString(), 270, 111, scale);
            drawTextOnBitmap(c, inputDistributionCellWidth.getText().toString(), 185, 205, scale);
            drawTextOnBitmap(c, inputOverMoundInABoxWidth.getText().toString(), width / 2 - 20, height - 20, scale);
            // Sloped sites have only a downslope berm, so it is drawn once.
            drawTextOnBitmap(c, inputDownslopeBermFromDistributionCell.getText().toString(), width / 2 + 67, 202, scale);

            Bitmap sourceBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.mound_in_a_box02);
            Bitmap mutableBitmap2 = sourceBitmap2.copy(sourceBitmap2.getConfig(), true);
            bm2 = mutableBitmap2;
            Canvas c2 = new Canvas(bm2);
            c2.drawBitmap(bm2, 0.0f, 0.0f, null);

            int width2 = bm2.getWidth();
            int height2 = bm2.getHeight();

            drawTextOnBitmap(c2, inputDistributionCellWidth.getText().toString(), 5, 50, scale);
            drawTextOnBitmap(c2, inputDownslopeBermFromDistributionCell.getText().toString(), 5, height2 / 2 + 20, scale);
            drawTextOnBitmap(c2, inputOverallMoundInABoxLength.getText().toString(), width2 / 2 - 60, height2 - 20, scale);
            drawTextOnBitmap(c2, inputDistributionCellLength.getText().toString(), width2 / 2 - 60, 425, scale);
            drawTextOnBitmap(c2, inputOverMoundInABoxWidth.getText().toString(), 835, height2 / 2 - 65, scale);
        }
        // imageViewBox always gets the first bitmap and imageViewBoxLevel the second, whatever the
        // site type.
        imageViewBox.setImageBitmap(bm);
        imageViewBoxLevel.setImageBitmap(bm2);
    }
}
