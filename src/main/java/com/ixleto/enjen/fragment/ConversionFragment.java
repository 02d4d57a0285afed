/*
 * Shows a spinner of effluent1 values read from a float array resource and fills a text field with
 * the effluent2 range matching the selection. onCreateView inflates the layout, initView builds
 * the spinner list, and init selects the first entry. The spinner's selection callback runs
 * updateUI, which looks the range up by comparing the selected value's string form against fixed
 * strings.
 */
package com.ixleto.enjen.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixleto.enjen.R;
import com.ixleto.enjen.adapter.SpinnerAdapter;

import java.util.ArrayList;

public class ConversionFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private Context
            mContext;
    private View
            rootView;
    protected Spinner
            spinnerEffluent1;
    protected EditText
            inputEffluent2;
    private ArrayList<String>
            effluent1List;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Opts the fragment into the options menu so onCreateOptionsMenu adds the items of
        // menu_empty.
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_conversion, container, false);
        initView(rootView);
        init();
        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_empty, menu);
    }

    private void initView(View rootView) {
        spinnerEffluent1 = (Spinner) rootView.findViewById(R.id.spinner_effluent1);
        inputEffluent2 = rootView.findViewById(R.id.input_effluent2);
        //effluent1
        effluent1List = new ArrayList<String>();
        TypedArray t_value = getContext().getResources().obtainTypedArray(R.array.array_effluent1);
        for (int i = 0; i < t_value.length(); i++) {
            // Each float becomes its String.valueOf text, for example 0.7 becomes "0.7" and 0
            // becomes "0.0"; an entry with no value falls back to 0.
            effluent1List.add(String.valueOf(t_value.getFloat(i, 0)));
        }
        // The TypedArray must be recycled once read; it is not used afterwards.
        t_value.recycle();
        SpinnerAdapter effluent1Adapter = new SpinnerAdapter(getContext(), R.layout.spinner_item, effluent1List);
        spinnerEffluent1.setAdapter(effluent1Adapter);
        // The listener is attached before init() selects the first entry, so that selection
        // reaches onItemSelected and fills effluent2.
        spinnerEffluent1.setOnItemSelectedListener(this);
    }

    private void init() {
        spinnerEffluent1.setSelection(0);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only selections from spinner_effluent1 update the display; any other parent is ignored.
        switch (parent.getId()) {
            case R.id.spinner_effluent1:
                updateUI();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    private void updateUI() {
        updateEffluent2();
    }

    /**
     * 更新effluent2的显示
     */
    private void updateEffluent2() {
        String effluent2Value = "";
        // Compared as text, so the matches below depend on the exact String.valueOf form built in
        // initView.
        String effluent1Value = spinnerEffluent1.getSelectedItem().toString();
        if (!TextUtils.isEmpty(effluent1Value)) {
            // Example: selecting "0.6" shows "0.8-1.0", and "0.0" shows "0.0-0.2".
            if (TextUtils.equals(effluent1Value, "0.7")) {
                effluent2Value = "1.6";
            } else if (TextUtils.equals(effluent1Value, "0.6")) {
                effluent2Value = "0.8-1.0";
            } else if (TextUtils.equals(effluent1Value, "0.5")) {
                effluent2Value = "0.5-1.0";
            } else if (TextUtils.equals(effluent1Value, "0.4")) {
                effluent2Value = "0.6-0.8";
            } else if (TextUtils.equals(effluent1Value, "0.2")) {
                effluent2Value = "0.3-0.6";
            } else if (TextUtils.equals(effluent1Value, "0.0")) {
                effluent2Value = "0.0-0.2";
            }
        }
        // A value with no match leaves effluent2Value empty, which clears the field.
        inputEffluent2.setText(effluent2Value);
    }

}
