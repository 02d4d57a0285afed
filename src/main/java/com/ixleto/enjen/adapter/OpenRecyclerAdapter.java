/*
 * Shows a list of strings, one per row, each placed in the row's name text view. The rows carry no
 * other state and no listeners.
 */
package com.ixleto.enjen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixleto.enjen.R;

import java.util.List;

public class OpenRecyclerAdapter extends BaseListAdapter<OpenRecyclerAdapter.ViewHolder, String> {

    private static final String TAG = "DeleteRecyclerAdapter";

    private Context mContext;
    protected View rootView;

    public OpenRecyclerAdapter(Context mContext, List<String> items) {
        // The row layout is handed to the base class together with the list the rows are drawn
        // from.
        super(mContext, items, R.layout.item_open);
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public OpenRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OpenRecyclerAdapter.ViewHolder(inflateView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The text is set on every bind, replacing whatever a recycled row showed before.
        holder.textName.setText(getData(position));
    }

    @Override
    public View inflateView(ViewGroup container) {
        return super.inflateView(container);
    }

    /**
     * Holder that keeps the name text view, looked up once when the row is created rather than on
     * each bind.
     */
    class ViewHolder extends BaseListAdapter.ViewHolder {
        TextView textName;

        ViewHolder(View itemView) {
            super(OpenRecyclerAdapter.this.getContext(), itemView);

            textName = itemView.findViewById(R.id.text_name);

        }
    }
}
