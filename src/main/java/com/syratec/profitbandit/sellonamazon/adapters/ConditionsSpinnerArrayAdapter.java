/*
 * Shows strings from a list set through setCategoriesList, in rows inflated from the layout id
 * given to the constructor, with one TextView with the text1 id per row. getItem and getCount read
 * that list, so positions beyond it, or a null list, produce no data.
 */
package com.syratec.profitbandit.sellonamazon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class ConditionsSpinnerArrayAdapter extends ArrayAdapter<String> {

    public LayoutInflater layoutInflater;
    public List<String> categoriesList;
    public int layoutId;

    public ConditionsSpinnerArrayAdapter(Context context,
                                         int layoutId,
                                         LayoutInflater layoutInflater) {
        super(context, layoutId);
        this.layoutId = layoutId;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder;
        // A reused row carries its ViewHolder as its tag, so only new rows are inflated and bound.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(layoutId,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        String conditionsString = getItem(position);
        // A null item leaves the recycled row's old text in place.
        if (conditionsString != null) {
            viewHolder.text1TextView.setText(conditionsString);
        }

        return convertView;
    }

    /**
     * Stores the given reference, not a copy, and redraws.
     */
    public void setCategoriesList(List<String> categoriesList) {
        this.categoriesList = categoriesList;
        notifyDataSetChanged();
    }

    @Override
    public String getItem(int position) {
        // Null for a null list or for a position at or past its size.
        return categoriesList != null && position < categoriesList.size() ?
                categoriesList.get(position) : null;
    }

    @Override
    public int getCount() {
        return categoriesList != null ? categoriesList.size() : 0;
    }

    public static class ViewHolder {
        @BindView(android.R.id.text1)
        public TextView text1TextView;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
