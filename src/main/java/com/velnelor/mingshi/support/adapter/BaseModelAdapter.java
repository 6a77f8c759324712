/*
 * Backs an Android list with a List of models. Subclasses supply only the row view through
 * createItemView, while count, item lookup and ids all come from the shared items list.
 */
package com.velnelor.mingshi.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnelor.mingshi.model.IModel;

import java.util.List;

public abstract class BaseModelAdapter<M extends IModel> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<M> items;

    /**
     * Keeps the caller's list reference, so later edits to that list appear once
     * notifyDataSetChanged runs.
     */
    public BaseModelAdapter(Context context, List<M> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    protected abstract View createItemView(int position, View convertView, ViewGroup parent);

    /**
     * Null comes back only for an empty list; any other index outside the list still reaches
     * List.get and throws.
     */
    public M getModel(int index) {
        return getCount() > 0 ? items.get(index) : null;
    }

    public void setItems(List<M> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id changes when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }
}
