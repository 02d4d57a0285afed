/*
 * Binds a list of checkable items to rows that show a name and a check box. Each box's state is
 * written back into its item, so the list itself records which entries are checked.
 */
package com.ixleto.enjen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixleto.enjen.R;
import com.ixleto.enjen.model.CheckableItem;

import java.util.List;

public class DeleteRecyclerAdapter extends BaseListAdapter<DeleteRecyclerAdapter.ViewHolder, CheckableItem> {

    private static final String TAG = "DeleteRecyclerAdapter";

    private Context mContext;
    protected View rootView;

    public DeleteRecyclerAdapter(Context context, List<CheckableItem> list) {
        super(context, list, R.layout.item_delete);
        this.mContext = context;
    }

    @NonNull
    @Override
    public DeleteRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflateView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull DeleteRecyclerAdapter.ViewHolder holder, int position) {
        final CheckableItem item = getData(position);
        holder.textName.setText(item.getName());
        // The listener is replaced before setChecked so that restoring a recycled row's state does
        // not write into the item this holder showed previously.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);
            }
        });
        // This call fires the new listener, which only writes back the value the item already
        // holds.
        holder.checkBox.setChecked(item.isChecked());
    }

    @Override
    public View inflateView(ViewGroup container) {
        return super.inflateView(container);
    }

    /**
     * Holder that caches the name text view and the check box, looked up once for each inflated
     * row.
     */
    class ViewHolder extends BaseListAdapter.ViewHolder {
        TextView textName;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(DeleteRecyclerAdapter.this.getContext(), itemView);
            textName = itemView.findViewById(R.id.text_name);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
