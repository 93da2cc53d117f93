/*
 * Lists PbHistory entries from a list set through setProductsList, which getItem and getCount
 * read. Each row shows a date header only where the date changes from the row above, plus a title
 * built from the entry. It also has a delete icon whose click passes the entry to the
 * HistoryItemListener.
 */
package com.syratec.profitbandit.sellonamazon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.HistoryItemListener;
import com.syratec.profitbandit.sellonamazon.models.history.PbHistory;

import java.util.List;

public class HistoryArrayAdapter extends ArrayAdapter<PbHistory> {
    public LayoutInflater layoutInflater;
    public List<PbHistory> productsList;
    public HistoryItemListener historyItemListener;
    /**
     * Used to format the barcode string resource when an entry has no title.
     */
    public Context context;

    public HistoryArrayAdapter(Context context,
                               LayoutInflater layoutInflater,
                               HistoryItemListener historyItemListener) {
        super(context, R.layout.history_item);
        this.context = context;
        this.layoutInflater = layoutInflater;
        this.historyItemListener = historyItemListener;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the ViewHolder that was stored as their tag at inflation.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.history_item,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        PbHistory pbHistory = getItem(position);
        if (pbHistory != null) {
            // Dates A, A, B show headers on rows 0 and 2 only, and position 0 always shows one.
            // GONE on the other rows removes the header's space, and the explicit VISIBLE undoes a
            // GONE left on a recycled row.
            if (position == 0 || !getItem(position - 1).getDate().equals(pbHistory.getDate())) {
                viewHolder.historyDateTextView.setText(pbHistory.getDate());
                viewHolder.historyDateTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.historyDateTextView.setVisibility(View.GONE);
            }
            try {
                // An empty or null title falls back to the formatted barcode. Otherwise each non-null
                // extra is appended after one space, e.g. "Book A B".
                if (pbHistory.getTitle() != null && !pbHistory.getTitle().equals("")) {
                    viewHolder.historyTitleTextView.setText(pbHistory.getTitle());
                    if (pbHistory.getExtra1() != null) {
                        // Reads back the text just set, so the extras accumulate within this bind
                        // only and not across recycled rows.
                        viewHolder.historyTitleTextView.setText(viewHolder.historyTitleTextView.getText()
                                .toString() + " " + pbHistory.getExtra1());
                    }
                    if (pbHistory.getExtra2() != null) {
                        viewHolder.historyTitleTextView.setText(viewHolder.historyTitleTextView.getText()
                                .toString() + " " + pbHistory.getExtra2());
                    }
                } else {
                    // The barcode fills the format argument of the barcode_formatted string
                    // resource.
                    viewHolder.historyTitleTextView.setText(context.getString(R.string.barcode_formatted,
                            pbHistory.getBarcode()));
                }
            } catch (NullPointerException e) {
                // Any other null here is only printed, and the title text is left as it
                // was.
                e.printStackTrace();
            }

            // A new listener per bind ties the delete click to this row's current entry.
            viewHolder.deleteImageView.setOnClickListener(new OnHistoryItemDeleteClickListener(
                    pbHistory));
        }

        return convertView;
    }

    /**
     * Stores the given reference and redraws the list.
     */
    public void setProductsList(List<PbHistory> productsList) {
        this.productsList = productsList;
        notifyDataSetChanged();
    }

    @Override
    public PbHistory getItem(int position) {
        // Null for a null list or for a position at or past its size; getView then leaves the row
        // as it was recycled.
        return productsList != null && position < productsList.size() ?
                productsList.get(position) : null;
    }

    @Override
    public int getCount() {
        return productsList != null ? productsList.size() : 0;
    }

    public static class ViewHolder {
        @BindView(R.id.history_date_text_view)
        public TextView historyDateTextView;
        @BindView(R.id.history_title_text_view)
        public TextView historyTitleTextView;
        @BindView(R.id.delete_image_view)
        public ImageView deleteImageView;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * As an inner class it reads the adapter's historyItemListener at click time, so a null
     * listener at that moment makes the click do nothing.
     */
    public class OnHistoryItemDeleteClickListener implements View.OnClickListener {
        public PbHistory pbHistory;

        public OnHistoryItemDeleteClickListener(PbHistory pbHistory) {
            this.pbHistory = pbHistory;
        }

        @Override
        public void onClick(View v) {
            if (historyItemListener != null) {
                historyItemListener.onHistoryItemDeleteClick(pbHistory);
            }
        }
    }
}
