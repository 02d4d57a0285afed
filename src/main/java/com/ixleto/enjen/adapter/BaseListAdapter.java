/*
 * Holds the list, context and row layout a RecyclerView adapter needs, and leaves view holders and
 * binding to subclasses. Subclasses inflate rows through inflateView and wrap them in the inner
 * ViewHolder, which hooks each row's click to the single listener set on the adapter. The list is
 * kept by reference, so later changes to it show up in getItemCount and getData.
 */
package com.ixleto.enjen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list, with one row layout; a tap on a row is reported to the
 * OnItemClickedListener with the row's position.
 */
public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    private final Context context;
    private final List<T> dataList;
    private final int layoutId;
    private OnItemClickedListener onItemClickedListener;

    public BaseListAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    public Context getContext() {
        return context;
    }

    public T getData(int position) {
        return dataList.get(position);
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Passing the parent with attachToRoot false gives the row the parent's layout params while
     * leaving RecyclerView to attach it.
     */
    public View inflateView(ViewGroup container) {
        return LayoutInflater.from(context).inflate(layoutId, container, false);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.onItemClickedListener = listener;
    }

    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            // Being an inner class, the holder reads the adapter's current listener on each tap,
            // so a listener set after rows exist still gets the clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onItemClicked(getAdapterPosition());
                    }
                }
            });
        }
    }
}
