/*
 * Runs a mound sizing form: the user enters bedroom, flow, rate, slope, module and height values
 * and picks a unit model and install width, and each edit recomputes a chain of derived sizes
 * shown in output fields and on drawing labels. MyTextWatcher and onItemSelected both funnel into
 * updateUI, which calls the update methods in a fixed order. Each method caches its result in a
 * private field, and later methods reuse a non-zero cache or reparse the displayed text. The
 * options menu saves, opens, deletes and shares designs through DialogUtils and MyDB. The current
 * Mound holds the last loaded or saved values, and isModified compares the form against it to
 * decide whether to offer a save.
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
import com.ixleto.enjen.model.Mound;
import com.ixleto.enjen.preference.MyDB;
import com.ixleto.enjen.utils.DialogUtils;
import com.ixleto.enjen.utils.ImageUtil;
import com.ixleto.enjen.utils.InputElementToNumberUtils;
import com.ixleto.enjen.utils.MyToast;
import com.ixleto.enjen.utils.ObjectUtils;
import com.ixleto.enjen.utils.ShareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the item-selected listener for both spinners and tells them apart by the parent view
 * id in onItemSelected.
 */
public class MoundFragment extends Fragment implements AdapterView.OnItemSelectedListener
{
    /**
     * Its rendered content is turned into the bitmap that sendEmail shares, so everything inside
     * it ends up in the image.
     */
    protected ScrollView scrollView;
    /**
     * Only the fields given a MyTextWatcher in initView take user input; the others are outputs
     * written by the update methods and carry no watcher.
     */
    protected EditText inputTotalNumberOfBedrooms;
    protected EditText inputDdfPerBedroom;
    protected EditText inputDdf;
    protected EditText inputSoilApplicationRate;
    protected EditText inputMeasurementToRestrictiveLayer;
    protected Spinner spinnerUnitUsed;
    protected Spinner spinnerUnitInstallWidth;
    protected EditText inputSandSlope;
    protected EditText inputBermSlope;
    protected EditText inputSystemAreaSlope;
    protected EditText inputSquareFootagePerUnit;
    protected EditText inputMinimumDistributionCellRequiredArea;
    protected TextView textMinimumNumberOfEljenGsfModulesRequiredComment;
    protected EditText inputMinimumNumberOfEljenGsfModulesRequired;
    protected TextView textAmountOfEljenGsfModulesUsedComment;
    protected EditText inputAmountOfEljenGsfModulesUsed;
    protected EditText inputNumberOfRows;
    protected EditText inputDistributionCellWidth;
    protected EditText inputDistributionCellLength;
    protected EditText inputUnitsPerRow;
    protected EditText inputTotalSquareFootprint;
    protected EditText inputUpslopeSandFillUnderDistributionCell;
    protected EditText inputDownslopeSandFillUnderDistributionCell;
    protected EditText inputUnitHeight;
    protected EditText inputMoundHeightOverEdgeOfDistributionCell;
    protected EditText inputMoundHeightOverCenterOfDistributionCell;
    protected EditText inputUpslopeSandFromDistributionCell;
    protected EditText inputDownslopeSandFromDistributionCell;
    protected EditText inputSandSideSlopeFromDistributionCell;
    protected EditText inputUpslopeBermFromDistributionCell;
    protected EditText inputDownslopeBermFromDistributionCell;
    protected EditText inputSideSlopeBermFromDistributionCell;
    protected EditText inputOverallMoundLength;
    protected EditText inputOverMoundWidth;

    /**
     * These caches let later update steps skip reparsing display text. Each reader treats 0 as not
     * yet computed and then parses the matching output field, so a true result of 0 also leads to
     * that reparse.
     */
    private double totalDdf = 0;
    private int squareFootagePerUnit = 0;
    private double minimumDistributionCellArea = 0;
    private int minimumNumberOfModules = 0;
    private double distributionCellWidth = 0;
    private int distributionCellLength = 0;
    private int unitsPerRow = 0;
    private double totalSquareFootprint = 0;
    private double upslopeSandFill = 0;
    private double downslopeSandFill = 0;
    private double upslopeSandFromCell = 0;
    private double downslopeSandFromCell = 0;
    private double sandSideSlopeFromCell = 0;
    private double upslopeBermFromCell = 0;
    private double downslopeBermFromCell = 0;
    private double sideSlopeBermFromCell = 0;
    private double overallMoundLength = 0;
    private double overMoundWidth = 0;

	/**
	 * Drawing labels, each set by the same update method and to the same string as its matching
	 * output field.
	 */
	protected TextView textDistributionCellWidth;
	protected TextView textDistributionCellLength;
	protected TextView textOverallMoundLength;

	protected TextView textUnitHeight;
	protected TextView textMoundHeightOverEdgeOfDistributionCell;
	protected TextView textMoundHeightOverCenterOfDistributionCell;


	protected TextView textUpslopeSandFromDistributionCell;
	protected TextView textDownslopeSandFromDistributionCell;
	protected TextView textOverMoundWidth;

	/**
	 * The labels ending in 1 get the same string as their counterparts, so those values appear in
	 * a second place in the layout.
	 */
	protected TextView textDistributionCellWidth1;
	protected TextView textUpslopeSandFromDistributionCell1;
	protected TextView textDownslopeSandFromDistributionCell1;
	protected TextView textOverMoundWidth1;

	protected TextView textSandSideSlopeFromDistributionCell;
	protected TextView textSandSideSlopeFromDistributionCell1;

	protected TextView textSideSlopeBermFromDistributionCell;
	protected TextView textSideSlopeBermFromDistributionCell1;

	protected TextView textUpslopeBermFromDistributionCell;
	protected TextView textDownslopeBermFromDistributionCell;
	protected TextView textUpslopeBermFromDistributionCell1;
	protected TextView textDownslopeBermFromDistributionCell1;

	protected TextView textUpslopeSandFillUnderDistributionCell;
	protected TextView textDownslopeSandFillUnderDistributionCell;


	/**
	 * Set in onAttach and used as the context for every dialog and toast, so the dialog flows
	 * assume the fragment is attached.
	 */
	public Context mContext;

	/**
	 * Baseline for isModified and the source that init copies into the form. Replaced by save, by
	 * the open dialog and by the new-mound action.
	 */
	public Mound mound;
	/**
	 * Strings of the integer install widths read from resources; the width spinner's selected text
	 * is parsed back to a number by the update methods.
	 */
	private ArrayList<String> unitInstallWidthList = new ArrayList<>();
	private ArrayList<String> unitUsedList = new ArrayList<>();
	private View rootView;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Without this the fragment never gets onCreateOptionsMenu, so none of the mound menu
		// actions would appear.
		setHasOptionsMenu(true);

		// initView must run before init: it binds the views that init writes and attaches the
		// watchers, so each setText in init already triggers updateUI and the outputs are rebuilt
		// while the saved values load.
		rootView = inflater.inflate(R.layout.fragment_mound, container, false);
		initView(rootView);
		init();

		return rootView;
	}

	/**
	 * The items inflated here are the ids that onOptionsItemSelected handles.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.menu_mound, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every branch returns true, so this fragment also consumes ids that match none of its
		// cases.
		int id = item.getItemId();

		if (id == R.id.action_delete_mound)
		{
			showDeleteDialog();
		}
		else if (id == R.id.action_email_mound)
		{
			// Sharing goes through the dispatcher instead of calling sendEmail directly;
			// onRequestPermissionsResult sends the outcome back to the same dispatcher.
			MoundFragmentPermissionsDispatcher.sendEmailWithCheck(this);
		}
		else if (id == R.id.action_new_mound)
		{
			// The new and open actions first offer to save unsaved edits, and they run only once a
			// dialog path calls the callback. If the user saves, the new or opened mound replaces
			// the current one only after that save.
			showSaveDialogIfModified(false, new Callback()
			{
				@Override
				public void done()
				{
					mound = new Mound();
					init();
				}
			});
		}
		else if (id == R.id.action_open_mound)
		{
			showSaveDialogIfModified(false, new Callback()
			{
				@Override
				public void done()
				{
					open();
				}
			});
		}
		else if (id == R.id.action_save_mound)
		{
			// Passing true shows the save dialog even with no changes. A null callback means
			// nothing happens after saving.
			showSaveDialogIfModified(true, null);
		}

		return true;
	}

	/**
	 * Shares a bitmap of the whole form with an empty body. The subject has the trimmed name
	 * appended when there is one, for example a name of " Lot 4 " gives "Mound - Lot 4", and a
	 * blank name gives just "Mound".
	 */
	public void sendEmail()
	{
		String subject;
		if (ObjectUtils.isEmpty(mound) || TextUtils.isEmpty(mound.getName().trim()))
		{
			subject = "Mound";
		}
		else
		{
			subject = "Mound - " + mound.getName().trim();
		}

		ShareUtils.startShareActivity(getActivity(), subject, "",
			ImageUtil.getBitmapByView(scrollView));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		MoundFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	/**
	 * @param save false - show dialog only when it is modified
	 */
	private void showSaveDialogIfModified(boolean save, final Callback callback)
	{
		if (save || isModified())
		{
			DialogUtils.showSaveDialog(mContext, new OnBtnClickL()
			{
				@Override
				public void onBtnClick()
				{
					if (ObjectUtils.isEmpty(mound) || TextUtils.isEmpty(mound.getName()))
					{
						showInputDialog(callback);
					}
					else
					{
						save(mound.getName());
						if (callback != null)
						{
							callback.done();
						}
					}
				}
			}, new OnBtnClickL()
			{
				@Override
				public void onBtnClick()
				{
					showInputDialog(callback);
				}
			}, new OnBtnClickL()
			{
				@Override
				public void onBtnClick()
				{
					if (callback != null)
					{
						callback.done();
					}
				}
			});
		}
		else
		{
			if (callback != null)
			{
				callback.done();
			}
		}
	}

	/**
	 * Asks for a name. If that name is already stored, the user confirms an overwrite or is asked
	 * again through a recursive call. The second listener still runs the callback, so an abandoned
	 * name prompt lets a pending new or open go ahead without saving.
	 */
	public void showInputDialog(final Callback callback)
	{
		DialogUtils.showSaveInputDialog(mContext, new DialogUtils.SaveInputOKClickListener()
		{
			@Override
			public void onClick(View dialog, final String nameToSave)
			{
				if (MyDB.checkMoundExist(nameToSave))
				{
					DialogUtils.showMaterialDialog(mContext,
						"Already Exist",
						"Do you want to override it?",
						new OnBtnClickL()
						{
							@Override
							public void onBtnClick()
							{
								save(nameToSave);
								if (callback != null)
								{
									callback.done();
								}
							}
						}, new OnBtnClickL()
						{
							@Override
							public void onBtnClick()
							{
								showInputDialog(callback);
							}
						});
				}
				else
				{
					save(nameToSave);
					if (callback != null)
					{
						callback.done();
					}
				}
			}
		}, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (callback != null)
				{
					callback.done();
				}
			}
		});
	}

	/**
	 * Works only on stored records: it deletes each checked name but leaves the mound being edited
	 * and the form as they are.
	 */
	private void showDeleteDialog()
	{
		final List<Mound> moundList = MyDB.getMoundList();
		if (moundList.isEmpty())
		{
			MyToast.show(mContext, "No mound data available");
		}
		else
		{
			List<CheckableItem> names = new ArrayList<>();
			for (Mound mound : moundList)
			{
				// Each item starts with the checked flag kept on the stored mound, not unchecked.
				names.add(new CheckableItem().setName(mound.getName()).setChecked(mound.isChecked()));
			}
			DialogUtils.showDeleteDialog(mContext, names, new DeleteDialog.OnOKClickListener()
			{
				@Override
				public void onOKClicked(List<CheckableItem> titleList)
				{
					for (CheckableItem item : titleList)
					{
						if (item.isChecked())
						{
							MyDB.deleteMound(item.getName());
						}
					}
				}
			});
		}
	}

	/**
	 * Compares only the ten persisted text fields and the two spinner positions. TextUtils.equals
	 * compares the String and Editable by characters. Edits to the restrictive-layer measurement
	 * are never counted as changes, since that value is not part of a Mound.
	 */
	private boolean isModified()
	{
		return !TextUtils.equals(mound.getTotalNumberOfBedrooms(), inputTotalNumberOfBedrooms.getText()) ||
			!TextUtils.equals(mound.getDdfPerBedroom(), inputDdfPerBedroom.getText()) ||
			!TextUtils.equals(mound.getSoilApplicationRate(), inputSoilApplicationRate.getText()) ||
			!TextUtils.equals(mound.getSandSlope(), inputSandSlope.getText()) ||
			!TextUtils.equals(mound.getBermSlope(), inputBermSlope.getText()) ||
			!TextUtils.equals(mound.getSystemAreaSlope(), inputSystemAreaSlope.getText()) ||
			!TextUtils.equals(mound.getAmountOfEljenGsfModulesUsed(), inputAmountOfEljenGsfModulesUsed.getText()) ||
			!TextUtils.equals(mound.getNumberOfRows(), inputNumberOfRows.getText()) ||
			!TextUtils.equals(mound.getMoundHeightOverEdgeOfDistributionCell(), inputMoundHeightOverEdgeOfDistributionCell.getText()) ||
			!TextUtils.equals(mound.getMoundHeightOverCenterOfDistributionCell(), inputMoundHeightOverCenterOfDistributionCell.getText()) ||
			mound.getUnitUsed() != spinnerUnitUsed.getSelectedItemPosition() ||
			mound.getUnitInstallWidth() != spinnerUnitInstallWidth.getSelectedItemPosition();
	}

	/**
	 * The dialog position indexes the list loaded here, and init then copies the chosen record
	 * into the form.
	 */
	public void open()
	{
		final List<Mound> moundList = MyDB.getMoundList();
		if (moundList.isEmpty())
		{
			MyToast.show(mContext, "No mound data available");
		}
		else
		{
			ArrayList<String> titles = new ArrayList<>();
			for (Mound mound : moundList)
			{
				titles.add(mound.getName());
			}
			DialogUtils.showOpenDialog(mContext, titles, new BaseListAdapter.OnItemClickedListener()
			{
				@Override
				public void onItemClicked(int position)
				{
					mound = moundList.get(position);
					init();
				}
			});
		}
	}

	/**
	 * Builds a new Mound from the entry fields and spinner positions and calls save on it. Derived
	 * outputs and the restrictive-layer measurement are not stored; reopening rebuilds the outputs
	 * through init and the watchers.
	 */
	public void save(String nameToSave)
	{
		String totalNumberOfBedrooms = inputTotalNumberOfBedrooms.getText().toString();
		String ddfPerBedroom = inputDdfPerBedroom.getText().toString();
		String soilApplicationRate = inputSoilApplicationRate.getText().toString();
		String sandSlope = inputSandSlope.getText().toString();
		String bermSlope = inputBermSlope.getText().toString();
		String systemAreaSlope = inputSystemAreaSlope.getText().toString();
		String amountOfEljenGsfModulesUsed = inputAmountOfEljenGsfModulesUsed.getText().toString();
		String numberOfRows = inputNumberOfRows.getText().toString();
		String moundHeightOverEdgeOfDistributionCell = inputMoundHeightOverEdgeOfDistributionCell.getText().toString();
		String moundHeightOverCenterOfDistributionCell = inputMoundHeightOverCenterOfDistributionCell.getText().toString();
		int unitUsed = spinnerUnitUsed.getSelectedItemPosition();
		int unitInstallWidth = spinnerUnitInstallWidth.getSelectedItemPosition();

		mound = new Mound()
			.setName(nameToSave)
			.setTotalNumberOfBedrooms(totalNumberOfBedrooms)
			.setDdfPerBedroom(ddfPerBedroom)
			.setSoilApplicationRate(soilApplicationRate)
			.setSandSlope(sandSlope)
			.setBermSlope(bermSlope)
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
	 * Binds every view, fills both spinner adapters and attaches the listeners. It runs once per
	 * created view, before init.
	 */
	private void initView(View rootView)
	{
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		inputTotalNumberOfBedrooms = (EditText) rootView.findViewById(R.id.input_total_number_of_bedrooms);
		inputDdfPerBedroom = (EditText) rootView.findViewById(R.id.input_ddf_per_bedroom);
		inputDdf = (EditText) rootView.findViewById(R.id.input_ddf);
		inputSoilApplicationRate = (EditText) rootView.findViewById(R.id.input_soil_application_rate);
		inputMeasurementToRestrictiveLayer = (EditText) rootView.findViewById(R.id.input_measurement_to_restrictive_layer);
		spinnerUnitUsed = (Spinner) rootView.findViewById(R.id.spinner_unit_used);
		spinnerUnitInstallWidth = (Spinner) rootView.findViewById(R.id.spinner_unit_install_width);
		inputSandSlope = (EditText) rootView.findViewById(R.id.input_sand_slope);
		inputBermSlope = (EditText) rootView.findViewById(R.id.input_berm_slope);
		inputSystemAreaSlope = (EditText) rootView.findViewById(R.id.input_system_area_slope);
		inputSquareFootagePerUnit = (EditText) rootView.findViewById(R.id.input_square_footage_per_unit);
		inputMinimumDistributionCellRequiredArea = (EditText) rootView.findViewById(R.id.input_minimum_distribution_cell_required_area);
		textMinimumNumberOfEljenGsfModulesRequiredComment = (TextView) rootView.findViewById(R.id.text_minimum_number_of_eljen_gsf_modules_required_comment);
		inputMinimumNumberOfEljenGsfModulesRequired = (EditText) rootView.findViewById(R.id.input_minimum_number_of_eljen_gsf_modules_required);
		textAmountOfEljenGsfModulesUsedComment = (TextView) rootView.findViewById(R.id.text_amount_of_eljen_gsf_modules_used_comment);
		inputAmountOfEljenGsfModulesUsed = (EditText) rootView.findViewById(R.id.input_amount_of_eljen_gsf_modules_used);
		inputNumberOfRows = (EditText) rootView.findViewById(R.id.input_number_of_rows);
		inputDistributionCellWidth = (EditText) rootView.findViewById(R.id.input_distribution_cell_width);
		inputDistributionCellLength = (EditText) rootView.findViewById(R.id.input_distribution_cell_length);
		inputUnitsPerRow = (EditText) rootView.findViewById(R.id.input_units_per_row);
		inputTotalSquareFootprint = (EditText) rootView.findViewById(R.id.input_total_square_footprint);
		inputUpslopeSandFillUnderDistributionCell = (EditText) rootView.findViewById(R.id.input_upslope_sand_fill_under_distribution_cell);
		inputDownslopeSandFillUnderDistributionCell = (EditText) rootView.findViewById(R.id.input_downslope_sand_fill_under_distribution_cell);
		inputUnitHeight = (EditText) rootView.findViewById(R.id.input_unit_height);
		inputMoundHeightOverEdgeOfDistributionCell = (EditText) rootView.findViewById(R.id.input_mound_height_over_edge_of_distribution_cell);
		inputMoundHeightOverCenterOfDistributionCell = (EditText) rootView.findViewById(R.id.input_mound_height_over_center_of_distribution_cell);
		inputUpslopeSandFromDistributionCell = (EditText) rootView.findViewById(R.id.input_upslope_sand_from_distribution_cell);
		inputDownslopeSandFromDistributionCell = (EditText) rootView.findViewById(R.id.input_downslope_sand_from_distribution_cell);
		inputSandSideSlopeFromDistributionCell = (EditText) rootView.findViewById(R.id.input_sand_side_slope_from_distribution_cell);
		inputUpslopeBermFromDistributionCell = (EditText) rootView.findViewById(R.id.input_upslope_berm_from_distribution_cell);
		inputDownslopeBermFromDistributionCell = (EditText) rootView.findViewById(R.id.input_downslope_berm_from_distribution_cell);
		inputSideSlopeBermFromDistributionCell = (EditText) rootView.findViewById(R.id.input_side_slope_berm_from_distribution_cell);
		inputOverallMoundLength = (EditText) rootView.findViewById(R.id.input_overall_mound_length);
		inputOverMoundWidth = (EditText) rootView.findViewById(R.id.input_over_mound_width);

		textUpslopeSandFillUnderDistributionCell = (TextView) rootView.findViewById(R.id.text_upslope_sand_fill_under_distribution_cell);
		textDownslopeSandFillUnderDistributionCell = (TextView) rootView.findViewById(R.id.text_downslope_sand_fill_under_distribution_cell);

		textUpslopeBermFromDistributionCell = (TextView) rootView.findViewById(R.id.text_upslope_berm_from_distribution_cell);
		textDistributionCellWidth = (TextView) rootView.findViewById(R.id.text_distribution_cell_width);
		textDownslopeBermFromDistributionCell = (TextView) rootView.findViewById(R.id.text_downslope_berm_from_distribution_cell);

		textMoundHeightOverEdgeOfDistributionCell = (TextView) rootView.findViewById(R.id.text_mound_height_over_edge_of_distribution_cell);
		textUnitHeight = (TextView) rootView.findViewById(R.id.text_unit_height);
		textMoundHeightOverCenterOfDistributionCell = (TextView) rootView.findViewById(R.id.text_mound_height_over_center_of_distribution_cell);

		textUpslopeSandFromDistributionCell = (TextView) rootView.findViewById(R.id.text_upslope_sand_from_distribution_cell);
		textDownslopeSandFromDistributionCell = (TextView) rootView.findViewById(R.id.text_downslope_sand_from_distribution_cell);
		textOverMoundWidth = (TextView) rootView.findViewById(R.id.text_over_mound_width);

		textUpslopeBermFromDistributionCell1 = (TextView) rootView.findViewById(R.id.text_upslope_berm_from_distribution_cell1);
		textUpslopeSandFromDistributionCell1 = (TextView) rootView.findViewById(R.id.text_upslope_sand_from_distribution_cell1);
		textDistributionCellWidth1 = (TextView) rootView.findViewById(R.id.text_distribution_cell_width1);
		textDownslopeBermFromDistributionCell1 = (TextView) rootView.findViewById(R.id.text_downslope_berm_from_distribution_cell1);
		textDownslopeSandFromDistributionCell1 = (TextView) rootView.findViewById(R.id.text_downslope_sand_from_distribution_cell1);
		textOverMoundWidth1 = (TextView) rootView.findViewById(R.id.text_over_mound_width1);


		textSandSideSlopeFromDistributionCell = (TextView) rootView.findViewById(R.id.text_sand_side_slope_from_distribution_cell);
		textSandSideSlopeFromDistributionCell1 = (TextView) rootView.findViewById(R.id.text_sand_side_slope_from_distribution_cell1);

		textSideSlopeBermFromDistributionCell = (TextView) rootView.findViewById(R.id.text_side_slope_berm_from_distribution_cell);
		textDistributionCellLength = (TextView) rootView.findViewById(R.id.text_distribution_cell_length);
		textSideSlopeBermFromDistributionCell1 = (TextView) rootView.findViewById(R.id.text_side_slope_berm_from_distribution_cell1);
		textOverallMoundLength = (TextView) rootView.findViewById(R.id.text_overall_mound_length);

		// Each spinner position is what Mound stores, so reordering these resource arrays changes
		// what saved designs mean.
		unitUsedList = new ArrayList<>(Arrays.asList(getContext().getResources().getStringArray(R.array.array_unit_used)));
		spinnerUnitUsed.setAdapter(new SpinnerAdapter(getContext(), R.layout.spinner_item, unitUsedList));

		// The width list starts from the same array that onItemSelected uses for one of the two
		// model strings, whatever model the spinner ends up showing.
		unitInstallWidthList = new ArrayList<>();
		for (int item : getContext().getResources().getIntArray(R.array.array_unit_install_width_b43))
		{
			unitInstallWidthList.add(String.valueOf(item));
		}
		spinnerUnitInstallWidth.setAdapter(new SpinnerAdapter(getContext(), R.layout.spinner_item, unitInstallWidthList));

		// Watchers go only on entry fields. Output fields are written on every updateUI, and a
		// watcher on them would start a new updateUI from inside one.
		inputTotalNumberOfBedrooms.addTextChangedListener(new MyTextWatcher(inputTotalNumberOfBedrooms));
		inputDdfPerBedroom.addTextChangedListener(new MyTextWatcher(inputDdfPerBedroom));
		inputSoilApplicationRate.addTextChangedListener(new MyTextWatcher(inputSoilApplicationRate));
		inputMeasurementToRestrictiveLayer.addTextChangedListener(new MyTextWatcher(inputMeasurementToRestrictiveLayer));
		inputSandSlope.addTextChangedListener(new MyTextWatcher(inputSandSlope));
		inputBermSlope.addTextChangedListener(new MyTextWatcher(inputBermSlope));
		inputSystemAreaSlope.addTextChangedListener(new MyTextWatcher(inputSystemAreaSlope));
		inputAmountOfEljenGsfModulesUsed.addTextChangedListener(new MyTextWatcher(inputAmountOfEljenGsfModulesUsed));
		inputNumberOfRows.addTextChangedListener(new MyTextWatcher(inputNumberOfRows));
		inputMoundHeightOverEdgeOfDistributionCell.addTextChangedListener(new MyTextWatcher(inputMoundHeightOverEdgeOfDistributionCell));
		inputMoundHeightOverCenterOfDistributionCell.addTextChangedListener(new MyTextWatcher(inputMoundHeightOverCenterOfDistributionCell));

		spinnerUnitUsed.setOnItemSelectedListener(this);
		spinnerUnitInstallWidth.setOnItemSelectedListener(this);
	}

	/**
	 * Creates an empty Mound when none is set, then copies its values into the form. Spinner
	 * positions are restored by index, not by label.
	 */
	public void init()
	{
		if (mound == null)
		{
			mound = new Mound();
		}

		inputTotalNumberOfBedrooms.setText(mound.getTotalNumberOfBedrooms());
		inputDdfPerBedroom.setText(mound.getDdfPerBedroom());
		inputSoilApplicationRate.setText(mound.getSoilApplicationRate());
		inputSandSlope.setText(mound.getSandSlope());
		inputBermSlope.setText(mound.getBermSlope());
		inputSystemAreaSlope.setText(mound.getSystemAreaSlope());
		inputAmountOfEljenGsfModulesUsed.setText(mound.getAmountOfEljenGsfModulesUsed());
		inputNumberOfRows.setText(mound.getNumberOfRows());
		inputMoundHeightOverEdgeOfDistributionCell.setText(mound.getMoundHeightOverEdgeOfDistributionCell());
		inputMoundHeightOverCenterOfDistributionCell.setText(mound.getMoundHeightOverCenterOfDistributionCell());
		spinnerUnitUsed.setSelection(mound.getUnitUsed());
		spinnerUnitInstallWidth.setSelection(mound.getUnitInstallWidth());
	}

	/**
	 * Keeps numeric entry from holding a stray leading zero and starts a full recompute after
	 * every edit of its field.
	 */
	private class MyTextWatcher implements TextWatcher
	{
		/**
		 * The field this watcher was attached to; afterTextChanged casts it to EditText to rewrite
		 * its text.
		 */
		private View view;
		/**
		 * Flag carried from beforeTextChanged to afterTextChanged for the same edit; it is reset
		 * on every edit.
		 */
		private boolean init = false;

		private MyTextWatcher(View view)
		{
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int before, int count)
		{
			// Records whether the field held exactly "0" before this edit, so afterTextChanged can
			// tell a digit typed next to that zero.
			// An edit that replaces the "0" (before != 0), such as a setText that fills the field,
			// is not such a digit.
			if (TextUtils.equals(s, "0") && before == 0)
			{
				init = true;
			}
			else
			{
				init = false;
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Strip a leading zero typed in front of a "0" value
			if (init && s.length() <= 2
				&& !TextUtils.equals("0", s.toString()) && !TextUtils.equals("0.", s.toString()))
			{
				// "00" collapses to "0". Otherwise the leading zero is removed, e.g. "07" becomes "7".
				if (TextUtils.equals("00", s.toString()))
				{
					((EditText) view).setText("0");
					((EditText) view).setSelection(((EditText) view).getText().toString().length());
				}
				else
				{
					((EditText) view).setText(s.toString().replaceFirst("^0", ""));
					((EditText) view).setSelection(((EditText) view).getText().toString().length());
				}
			}
			// Runs for every change, including setText calls from init and the rewrites above.
			updateUI();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// Switching on the view id requires each case to be a compile-time constant resource id.
		switch (parent.getId())
		{
			case R.id.spinner_unit_install_width:
				updateUI();
				break;
			case R.id.spinner_unit_used:
			{
				// Rebuilds the width list for the selected model. A model text matching neither
				// compared string keeps the current list.
				String unitUsed = spinnerUnitUsed.getSelectedItem().toString();
				if (TextUtils.equals(unitUsed, "B43"))
				{
					unitInstallWidthList = new ArrayList<>();
					for (int item : getContext().getResources().getIntArray(R.array.array_unit_install_width_b43))
					{
						unitInstallWidthList.add(String.valueOf(item));
					}
				}
				else if (TextUtils.equals(unitUsed, "A42"))
				{
					unitInstallWidthList = new ArrayList<>();
					for (int item : getContext().getResources().getIntArray(R.array.array_unit_install_width_a42))
					{
						unitInstallWidthList.add(String.valueOf(item));
					}
				}
				// Re-setting the adapter resets the selection, so the old position is reapplied by
				// index. The width value at that index may differ in the new list. This branch
				// itself makes no updateUI call.
				int selected = spinnerUnitInstallWidth.getSelectedItemPosition();
				spinnerUnitInstallWidth.setAdapter(new SpinnerAdapter(getContext(), R.layout.spinner_item, unitInstallWidthList));
				spinnerUnitInstallWidth.setSelection(selected);
			}

			break;
			default:
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	/**
	 * The order matters. Cell width and length come before the footprint, both sand fills before
	 * every slope output, the upslope and downslope berms before the sand distances that clamp
	 * against them, the side berm before the overall length, and both berms before the overall
	 * width.
	 */
	public void updateUI()
	{
		updateDDF();
		updateSquareFootagePerUnit();
		updateMinimumDistributionCellRequiredArea();
		updateMinimumNumberOfEljenGsfModulesRequired();
		updateDistributionCellWidth();
		updateDistributionCellLength();
		updateUnitsPerRow();
		updateTotalSquareFootprint();
		updateUpslopeSandFillUnderDistributionCell();
		updateDownslopeSandFillUnderDistributionCell();
		updateUnitHeight();
		updateUpslopeBermFromDistributionCell();
		updateDownslopeBermFromDistributionCell();
		updateUpslopeSandFromDistributionCell();
		updateDownslopeSandFromDistributionCell();
		updateSandSideSlopeFromDistributionCell();
		updateSideSlopeBermFromDistributionCell();
		updateOverallMoundLength();
		updateOverMoundWidth();
		updateDrawing();
	}

	/**
	 * Copies the two height entries onto drawing labels unchanged, with no parsing or rounding.
	 */
	private void updateDrawing()
	{
		textMoundHeightOverEdgeOfDistributionCell.setText(inputMoundHeightOverEdgeOfDistributionCell.getText().toString());
		textMoundHeightOverCenterOfDistributionCell.setText(inputMoundHeightOverCenterOfDistributionCell.getText().toString());
	}

	private void updateDDF()
	{
		String s = "";
		String input = inputDdfPerBedroom.getText().toString();
		// Reset so a failed or blank parse leaves 0, which later steps take as uncomputed. A blank
		// or non-numeric bedroom count also ends up here and shows an empty field.
		totalDdf = 0;
		if (!TextUtils.isEmpty(input))
		{
			try
			{
				// Example: 3 bedrooms * 150 = 450.0. A blank per-bedroom field clears the output
				// and leaves totalDdf at 0.
				totalDdf = Double.parseDouble(inputTotalNumberOfBedrooms.getText().toString()) * Double.parseDouble(input);
				s = String.valueOf(totalDdf);
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputDdf.setText(s);
	}

	/**
	 * Multiplies the selected install width by 4, for example a width of 3 gives 12. On a parse
	 * failure the cache and the field keep their previous values.
	 */
	private void updateSquareFootagePerUnit()
	{
		try
		{
			squareFootagePerUnit = Integer.parseInt(spinnerUnitInstallWidth.getSelectedItem().toString()) * 4;
			inputSquareFootagePerUnit.setText(String.valueOf(squareFootagePerUnit));
		}
		catch (NumberFormatException e)
		{
		}
	}

	/**
	 * The gate checks the square-footage field, not the flow. When totalDdf is 0 the displayed
	 * flow is reparsed, and a blank one throws and clears this output. Example: 450.0 gives 225.0.
	 */
	private void updateMinimumDistributionCellRequiredArea()
	{
		String s = "";
		if (!TextUtils.isEmpty(inputSquareFootagePerUnit.getText().toString()))
		{
			try
			{
				double ddf = totalDdf == 0 ? Double.parseDouble(inputDdf.getText().toString()) : totalDdf;
				totalDdf = ddf;
				minimumDistributionCellArea = ddf / 2;
				s = String.valueOf(minimumDistributionCellArea);
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputMinimumDistributionCellRequiredArea.setText(s);
	}

	/**
	 * The result is the larger of a per-bedroom floor and half the flow divided by the square
	 * footage per unit, or a flow-only count when the rate is 0.3 or less. It is only shown; the
	 * separate modules-used entry drives the later sizes.
	 */
	private void updateMinimumNumberOfEljenGsfModulesRequired()
	{
		String s = "";
		String input = inputSquareFootagePerUnit.getText().toString();
		if (!TextUtils.isEmpty(input))
		{
			try
			{
				// Both fall back to the displayed field only when the cache holds 0, as totalDdf
				// does whenever the ddf text is blank.
				totalDdf = totalDdf == 0 ? Double.parseDouble(inputDdf.getText().toString()) : totalDdf;
				squareFootagePerUnit = squareFootagePerUnit == 0 ? Integer.parseInt(input) : squareFootagePerUnit;
				double totalNumberOfBedrooms = Double.parseDouble(inputTotalNumberOfBedrooms.getText().toString());
				double soilApplicationRate = Double.parseDouble(inputSoilApplicationRate.getText().toString());
				String modelNumber = spinnerUnitUsed.getSelectedItem().toString();

				if (soilApplicationRate <= 0.3)
				{
					// Example: a flow of 450 gives 450 / 4.5 / 4.0 = 25.
					minimumNumberOfModules = (int) Math.round(totalDdf / 4.5 / 4.0);
				}
				else
				{
					// The per-bedroom multiplier is 5 when the model text matches the first
					// compared string and 6 for any other selection.
					int moduleNumber = TextUtils.equals(modelNumber, "B43") ? 5 : 6;
					// Example: flow 450, 12 square feet per unit, 3 bedrooms, multiplier 5. 450 /
					// 2 / 12 = 18.75 is not below 15, so the result is round(18.75) = 19. With 48
					// square feet, 4.69 is below 15, so the result is 15.
					if ((totalDdf / 2 / squareFootagePerUnit) < totalNumberOfBedrooms * moduleNumber)
					{
						minimumNumberOfModules = (int) Math.round(totalNumberOfBedrooms * moduleNumber);
					}
					else
					{
						minimumNumberOfModules = (int) Math.round((totalDdf / 2) / squareFootagePerUnit);
					}
				}

				s = String.valueOf(minimumNumberOfModules);
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputMinimumNumberOfEljenGsfModulesRequired.setText(s);
	}

	/**
	 * Install width times rows, for example 3 x 2 = 6.0. The result goes to the output field and
	 * both drawing labels. The gate needs a modules-used entry even though that value is not in
	 * the formula.
	 */
	private void updateDistributionCellWidth()
	{
		String s = "";
		if (!TextUtils.isEmpty(inputAmountOfEljenGsfModulesUsed.getText().toString()))
		{
			try
			{
				double unitInstallWidth = Double.parseDouble(spinnerUnitInstallWidth.getSelectedItem().toString());
				double numberOfRows = Double.parseDouble(inputNumberOfRows.getText().toString());
				distributionCellWidth = unitInstallWidth * numberOfRows;
				s = String.valueOf(distributionCellWidth);
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputDistributionCellWidth.setText(s);

		textDistributionCellWidth.setText(s);
		textDistributionCellWidth1.setText(s);
	}

	private void updateDistributionCellLength()
	{
		String s = "";
		String input = inputAmountOfEljenGsfModulesUsed.getText().toString();
		if (!TextUtils.isEmpty(input))
		{
			try
			{
				double modules = Double.parseDouble(input);
				double rows = Double.parseDouble(inputNumberOfRows.getText().toString());
				if (rows != 0)
				{
					// Units per row rounded half up, times 4, plus 1. Example: 19 modules in 2
					// rows gives round(9.5) = 10, so the length is 41. Zero rows skips the
					// division and shows "0".
					distributionCellLength = (int) (Math.round(modules / rows) * 4 + 1);
					s = String.valueOf(distributionCellLength);
				}
				else
				{
					distributionCellLength = 0;
					s = "0";
				}
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputDistributionCellLength.setText(s);

		textDistributionCellLength.setText(s);
	}

	/**
	 * Runs only after the length field has text and uses the same rounding, so whenever rows is
	 * non-zero the length equals this value times 4 plus 1. Example: 19 / 2 gives 10.
	 */
	private void updateUnitsPerRow()
	{
		String s = "";
		String input = inputDistributionCellLength.getText().toString();
		if (!TextUtils.isEmpty(input))
		{
			try
			{
				double totalNumberOfUnits = Double.parseDouble(inputAmountOfEljenGsfModulesUsed.getText().toString());
				double rows = Double.parseDouble(inputNumberOfRows.getText().toString());
				if (rows != 0)
				{
					unitsPerRow = (int) Math.round(totalNumberOfUnits / rows);
					s = String.valueOf(unitsPerRow);
				}
				else
				{
					unitsPerRow = 0;
					s = "0";
				}
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputUnitsPerRow.setText(s);
	}

	/**
	 * Width times length, for example 6.0 x 41 = 246.0. A zero cache reparses its field, so zero
	 * rows gives a footprint of 0.0.
	 */
	private void updateTotalSquareFootprint()
	{
		String s = "";
		if (!TextUtils.isEmpty(inputAmountOfEljenGsfModulesUsed.getText().toString()))
		{
			try
			{
				distributionCellWidth = distributionCellWidth == 0 ? Double.parseDouble(inputDistributionCellWidth.getText().toString()) : distributionCellWidth;
				distributionCellLength = distributionCellLength == 0 ? Integer.parseInt(inputDistributionCellLength.getText().toString()) : distributionCellLength;
				totalSquareFootprint = distributionCellWidth * distributionCellLength;
				s = String.valueOf(totalSquareFootprint);
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputTotalSquareFootprint.setText(s);
	}

	private void updateUpslopeSandFillUnderDistributionCell()
	{
		String s = "";
		if (!TextUtils.isEmpty(inputAmountOfEljenGsfModulesUsed.getText().toString()))
		{
			try
			{
				// 3.0 minus the restrictive-layer measurement, with 0.0 passed as the fallback.
				// Example: 1.2 gives 1.8.
				upslopeSandFill = 3.0 -
					InputElementToNumberUtils.ToDouble(inputMeasurementToRestrictiveLayer, 0.0);

				// Math.round(x * 100) / 100f rounds to two decimals and divides a long by a float,
				// so the shown string comes from a float, such as "1.8". Every later output uses
				// the same pattern.
				s = String.valueOf(Math.round(upslopeSandFill * 100) / 100f);
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputUpslopeSandFillUnderDistributionCell.setText(s);
		textUpslopeSandFillUnderDistributionCell.setText(s);
	}

	private void updateDownslopeSandFillUnderDistributionCell()
	{
		String s = "";
		String inputUphillSandFillUnderDistributionCell = inputUpslopeSandFillUnderDistributionCell.getText().toString();
		if (!TextUtils.isEmpty(inputUphillSandFillUnderDistributionCell))
		{
			try
			{
				double slope = Double.parseDouble(inputSystemAreaSlope.getText().toString()) / 100;
				distributionCellWidth = distributionCellWidth == 0 ? Double.parseDouble(inputDistributionCellWidth.getText().toString()) : distributionCellWidth;
				upslopeSandFill = upslopeSandFill == 0 ? Double.parseDouble(inputUphillSandFillUnderDistributionCell) : upslopeSandFill;
				// The upslope fill plus the cell width times the slope percentage divided by 100.
				// Example: 1.8 + 6 x 0.05 = 2.1.
				downslopeSandFill = (upslopeSandFill + distributionCellWidth * slope);
				s = String.valueOf(Math.round(downslopeSandFill * 100) / 100f);
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputDownslopeSandFillUnderDistributionCell.setText(s);
		textDownslopeSandFillUnderDistributionCell.setText(s);
	}

	/**
	 * Shows a fixed height. The same 0.58 is typed as a separate literal in each sand and berm
	 * formula, so changing the string here does not change those results.
	 */
	private void updateUnitHeight()
	{
		String s = "0.58";
		inputUnitHeight.setText(s);
		textUnitHeight.setText(s);
	}

	private void updateUpslopeSandFromDistributionCell()
	{
		String s = "";
		if (!TextUtils.isEmpty(inputDownslopeSandFillUnderDistributionCell.getText().toString()))
		{
			try
			{
				final double sandSlope = Double.parseDouble(inputSandSlope.getText().toString());
				double slope = Double.parseDouble(inputSystemAreaSlope.getText().toString()) / 100;
				upslopeSandFill = upslopeSandFill == 0 ? Double.parseDouble(inputUpslopeSandFillUnderDistributionCell.getText().toString()) : upslopeSandFill;
				upslopeBermFromCell = upslopeBermFromCell == 0 ? Double.parseDouble(inputUpslopeBermFromDistributionCell.getText().toString()) : upslopeBermFromCell;
				// Example: fill 1.8, sand slope 3, system slope 5 gives (1.8 + 0.58) x 3 x 100 /
				// (0.05 x 100 x 3 + 100) = 7.14 x 100 / 115, about 6.21.
				upslopeSandFromCell = (upslopeSandFill + 0.58) * sandSlope * (100.0 / (slope * 100.0 * sandSlope + 100.0));


				// Raises the distance to at least the upslope berm distance minus 2.0. With the
				// berm at about 8.82, 6.21 becomes 6.82. The berm is computed earlier in updateUI
				// for this reason.
				if (upslopeSandFromCell <= upslopeBermFromCell - 2.0)
				{
					upslopeSandFromCell = upslopeBermFromCell - 2.0;
				}

				s = String.valueOf(Math.round(upslopeSandFromCell * 100) / 100f);
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputUpslopeSandFromDistributionCell.setText(s);
		textUpslopeSandFromDistributionCell.setText(s);
		textUpslopeSandFromDistributionCell1.setText(s);
	}

	private void updateDownslopeSandFromDistributionCell()
	{
		String s = "";
		String inputDownslopeSandFillUnderDistributionCell = this.inputDownslopeSandFillUnderDistributionCell.getText().toString();
		if (!TextUtils.isEmpty(inputDownslopeSandFillUnderDistributionCell))
		{
			try
			{
				final double sandSlope = Double.parseDouble(inputSandSlope.getText().toString());
				double slope = Double.parseDouble(inputSystemAreaSlope.getText().toString()) / 100;
				downslopeSandFill = downslopeSandFill == 0 ? Double.parseDouble(inputDownslopeSandFillUnderDistributionCell) : downslopeSandFill;
				downslopeBermFromCell = downslopeBermFromCell == 0 ? Double.parseDouble(inputDownslopeBermFromDistributionCell.getText().toString()) : downslopeBermFromCell;
				// The same form as the upslope case, but the slope term is subtracted in the
				// denominator. Example: fill 2.1, sand slope 3, system slope 5 gives 2.68 x 3 x
				// 100 / 85, about 9.46. With the downslope berm at about 12.99, the floor lifts
				// this to 10.99.
				downslopeSandFromCell = (downslopeSandFill + 0.58) * sandSlope * (100.0 / (100.0 - slope * 100.0 * sandSlope));
				if (downslopeSandFromCell <= downslopeBermFromCell - 2.0)
				{
					downslopeSandFromCell = downslopeBermFromCell - 2.0;
				}

				s = String.valueOf(Math.round(downslopeSandFromCell * 100) / 100f);
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		this.inputDownslopeSandFromDistributionCell.setText(s);
		textDownslopeSandFromDistributionCell.setText(s);
		textDownslopeSandFromDistributionCell1.setText(s);
	}

	/**
	 * Uses the sand fills on both sides and no system slope, so one value serves both ends of the
	 * cell.
	 */
	private void updateSandSideSlopeFromDistributionCell()
	{
		String s = "";
		String inputDownslopeSandFillUnderDistributionCell = this.inputDownslopeSandFillUnderDistributionCell.getText().toString();
		if (!TextUtils.isEmpty(inputDownslopeSandFillUnderDistributionCell))
		{
			try
			{
				final double sandSlope = Double.parseDouble(inputSandSlope.getText().toString());
				upslopeSandFill = upslopeSandFill == 0 ? Double.parseDouble(inputUpslopeSandFillUnderDistributionCell.getText().toString()) : upslopeSandFill;
				downslopeSandFill = downslopeSandFill == 0 ? Double.parseDouble(inputDownslopeSandFillUnderDistributionCell) : downslopeSandFill;
				// Mean of the two sand heights, each plus 0.58, times the sand slope. Example:
				// (2.56 + 2.08) / 2 * 3 = 6.96.
				sandSideSlopeFromCell = ((downslopeSandFill + 0.58) + (upslopeSandFill + 0.58)) * sandSlope / 2;
				s = String.valueOf(Math.round(sandSideSlopeFromCell * 100) / 100f);
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputSandSideSlopeFromDistributionCell.setText(s);
		textSandSideSlopeFromDistributionCell.setText(s);
		textSandSideSlopeFromDistributionCell1.setText(s);
	}

	private void updateUpslopeBermFromDistributionCell()
	{
		String s = "";
		// Reset first so a failed parse leaves 0. The upslope sand and overall width steps then
		// reparse this method's output field, which was just blanked, and blank out too.
		upslopeBermFromCell = 0;
		String inputDownslopeSandFillUnderDistributionCell = this.inputDownslopeSandFillUnderDistributionCell.getText().toString();
		if (!TextUtils.isEmpty(inputDownslopeSandFillUnderDistributionCell))
		{
			try
			{
				final double bermSlope = Double.parseDouble(inputBermSlope.getText().toString());
				double slope = Double.parseDouble(inputSystemAreaSlope.getText().toString()) / 100;
				upslopeSandFill = upslopeSandFill == 0 ? Double.parseDouble(inputUpslopeSandFillUnderDistributionCell.getText().toString()) : upslopeSandFill;
				// Adds the edge height to the fill and 0.58, then uses the upslope denominator.
				// Example: fill 1.8, edge 1.0, berm slope 3, system slope 5 gives 3.38 x 3 x 100 /
				// 115, about 8.82.
				upslopeBermFromCell = (upslopeSandFill + 0.58 +
					Double.parseDouble(inputMoundHeightOverEdgeOfDistributionCell.getText().toString())) * bermSlope * (100.0 / (slope * 100.0 * bermSlope + 100.0));

				s = String.valueOf(Math.round(upslopeBermFromCell * 100) / 100f);
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputUpslopeBermFromDistributionCell.setText(s);
		textUpslopeBermFromDistributionCell.setText(s);
		textUpslopeBermFromDistributionCell1.setText(s);
	}

	private void updateDownslopeBermFromDistributionCell()
	{
		String s = "";
		downslopeBermFromCell = 0;
		String inputDownslopeSandFillUnderDistributionCell = this.inputDownslopeSandFillUnderDistributionCell.getText().toString();
		if (!TextUtils.isEmpty(inputDownslopeSandFillUnderDistributionCell))
		{
			try
			{
				totalDdf = totalDdf == 0 ? Double.parseDouble(inputDdf.getText().toString()) : totalDdf;
				final double soilApplicationRate = Double.parseDouble(inputSoilApplicationRate.getText().toString());
				final double bermSlope = Double.parseDouble(inputBermSlope.getText().toString());
				double slope = Double.parseDouble(inputSystemAreaSlope.getText().toString()) / 100;
				distributionCellWidth = distributionCellWidth == 0 ? Double.parseDouble(inputDistributionCellWidth.getText().toString()) : distributionCellWidth;
				distributionCellLength = distributionCellLength == 0 ? Integer.parseInt(inputDistributionCellLength.getText().toString()) : distributionCellLength;
				downslopeSandFill = downslopeSandFill == 0 ? Double.parseDouble(inputDownslopeSandFillUnderDistributionCell) : downslopeSandFill;
				// Example: fill 2.1, edge 1.0, berm slope 3, system slope 5 gives 3.68 x 3 x 100 /
				// 85, about 12.99.
				double result = (downslopeSandFill + 0.58 +
					Double.parseDouble(inputMoundHeightOverEdgeOfDistributionCell.getText().toString())) * bermSlope * (100.0 / (100.0 - slope * 100.0 * bermSlope));
				// A flat site takes the sloped formula as it is. On a slope, the berm is widened
				// when width plus berm, times cell length, falls short of flow divided by rate.
				if (slope == 0)
				{
					downslopeBermFromCell = result;
					s = String.valueOf(Math.round(downslopeBermFromCell * 100) / 100f);

				}
				else if (((distributionCellWidth + result) * distributionCellLength) < totalDdf / soilApplicationRate)
				{
					downslopeBermFromCell = (totalDdf / soilApplicationRate / distributionCellLength) - distributionCellWidth;
					s = String.valueOf(Math.round(downslopeBermFromCell * 100) / 100f);
				}
				else
				{
					downslopeBermFromCell = result;
					s = String.valueOf(Math.round(downslopeBermFromCell * 100) / 100f);
				}
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputDownslopeBermFromDistributionCell.setText(s);
		textDownslopeBermFromDistributionCell.setText(s);
		textDownslopeBermFromDistributionCell1.setText(s);
	}

	private void updateSideSlopeBermFromDistributionCell()
	{
		String s = "";
		sideSlopeBermFromCell = 0;
		String inputDownslopeSandFillUnderDistributionCell = this.inputDownslopeSandFillUnderDistributionCell.getText().toString();
		if (!TextUtils.isEmpty(inputDownslopeSandFillUnderDistributionCell))
		{
			try
			{
				final double bermSlope = Double.parseDouble(inputBermSlope.getText().toString());
				upslopeSandFill = upslopeSandFill == 0 ? Double.parseDouble(inputUpslopeSandFillUnderDistributionCell.getText().toString()) : upslopeSandFill;
				downslopeSandFill = downslopeSandFill == 0 ? Double.parseDouble(inputDownslopeSandFillUnderDistributionCell) : downslopeSandFill;
				final double mound = Double.parseDouble(inputMoundHeightOverCenterOfDistributionCell.getText().toString());
				// Uses the center height, where the upslope and downslope berms use the edge
				// height. Example: fills 1.8 and 2.1, center 1.5, berm slope 3 give (3.88 + 4.18)
				// / 2 x 3 = 12.09.
				double result = ((downslopeSandFill + 0.58 + mound) + (upslopeSandFill + 0.58 + mound)) / 2 * bermSlope;

				sideSlopeBermFromCell = result;
				s = String.valueOf(Math.round(sideSlopeBermFromCell * 100) / 100f);
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputSideSlopeBermFromDistributionCell.setText(s);
		textSideSlopeBermFromDistributionCell.setText(s);
		textSideSlopeBermFromDistributionCell1.setText(s);
	}

	private void updateOverallMoundLength()
	{
		String s = "";
		String inputDownslopeSandFillUnderDistributionCell = this.inputDownslopeSandFillUnderDistributionCell.getText().toString();
		if (!TextUtils.isEmpty(inputDownslopeSandFillUnderDistributionCell))
		{
			try
			{
				distributionCellLength = distributionCellLength == 0 ? Integer.parseInt(inputDistributionCellLength.getText().toString()) : distributionCellLength;
				sideSlopeBermFromCell = sideSlopeBermFromCell == 0 ? Double.parseDouble(inputSideSlopeBermFromDistributionCell.getText().toString()) : sideSlopeBermFromCell;
				// Cell length plus a side berm at each end, for example 41 + 2 x 12.09 = 65.18.
				overallMoundLength = distributionCellLength + (sideSlopeBermFromCell * 2);
				s = String.valueOf(Math.round(overallMoundLength * 100) / 100f);
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputOverallMoundLength.setText(s);
		textOverallMoundLength.setText(s);
	}

	private void updateOverMoundWidth()
	{
		String s = "";
		String inputDownslopeSandFillUnderDistributionCell = this.inputDownslopeSandFillUnderDistributionCell.getText().toString();
		if (!TextUtils.isEmpty(inputDownslopeSandFillUnderDistributionCell))
		{
			try
			{
				distributionCellWidth = distributionCellWidth == 0 ? Double.parseDouble(inputDistributionCellWidth.getText().toString()) : distributionCellWidth;
				upslopeBermFromCell = upslopeBermFromCell == 0 ? Double.parseDouble(inputUpslopeBermFromDistributionCell.getText().toString()) : upslopeBermFromCell;
				downslopeBermFromCell = downslopeBermFromCell == 0 ? Double.parseDouble(inputDownslopeBermFromDistributionCell.getText().toString()) : downslopeBermFromCell;
				// Cell width plus both berms, for example 6 + 8.82 + 12.99 = 27.81. Both berm
				// caches are reset by their own update methods earlier in the same pass.
				overMoundWidth = distributionCellWidth + upslopeBermFromCell + downslopeBermFromCell;
				s = String.valueOf(Math.round(overMoundWidth * 100) / 100f);
			}
			catch (NumberFormatException e)
			{
				s = "";
			}
		}
		inputOverMoundWidth.setText(s);
		textOverMoundWidth.setText(s);
		textOverMoundWidth1.setText(s);
	}
}
