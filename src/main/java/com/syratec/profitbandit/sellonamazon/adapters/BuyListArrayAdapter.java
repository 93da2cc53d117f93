/*
 * Shows BuyListObject rows whose getItem and getCount read the list set through
 * setBuyListObjectList rather than ArrayAdapter's own storage. getView reuses a row and its
 * ViewHolder when one is passed in, and fills the title, weight and price text from the item. It
 * also attaches a click listener that reports the item and its position to the
 * BuyListItemCallback.
 */
package com.syratec.profitbandit.sellonamazon.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.BuyListItemCallback;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;
import com.syratec.profitbandit.sellonamazon.util.Util;

import java.text.NumberFormat;
import java.util.List;

public class BuyListArrayAdapter extends ArrayAdapter<BuyListObject> {

    public BuyListItemCallback buyListItemCallback;
    public LayoutInflater layoutInflater;
    public List<BuyListObject> buyListObjectList;

    public BuyListArrayAdapter(Context context,
                               BuyListItemCallback buyListItemCallback,
                               LayoutInflater layoutInflater) {
        super(context, R.layout.list_item_buy_list);
        this.layoutInflater = layoutInflater;
        this.buyListItemCallback = buyListItemCallback;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row must carry the ViewHolder that was set as its tag when it was first
        // inflated below.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.list_item_buy_list,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        BuyListObject buyListObject = getItem(position);
        // A position past the end of the list yields null, and the row then keeps whatever a
        // recycled view showed.
        if (buyListObject != null) {
            NumberFormat currency = Util.initNumberFormat(buyListObject.getLocale());
            final int quantity = buyListObject.getQuantity();
            final String title = buyListObject.getTitle();
            // Quantity 1 shows the bare title, while quantity 3 shows "[3] Title "; Html.fromHtml
            // reads the title as HTML markup.
            viewHolder.buyListItemTitleTextView
                    .setText(Html.fromHtml((quantity == 1 ? "" :
                            "[" + quantity + "] ")
                            + title + " "));
            // Two decimals in the default locale, so 1.5 gives "1.50" where that locale uses a
            // dot.
            viewHolder.buyListItemWeightTextView
                    .setText(String.format("%.2f", buyListObject.getWeight()));
            // Shows the sell price, then the total profit as per-unit profit times quantity. A
            // negative per-unit profit wraps the total in a red font tag, so -1.5 times 2 shows -3
            // in red, formatted with the item's locale currency.
            viewHolder.buyListItemProfitTextView
                    .setText(
                            Html.fromHtml(currency.format(buyListObject.getSellPrice()) + "/\n" +
                                              (buyListObject.getProfit() < 0f ? "<font color='red'>" :
                                                       "<font>") +
                                              currency.format(buyListObject.getProfit() * buyListObject.getQuantity()) +
                                              "</font>"));
            // A fresh listener per bind ties the click to the current item and position, not to an
            // earlier one shown by a recycled row.
            viewHolder.buyListItemContainer.setOnClickListener(
                    new BuyListItemClickListener(buyListObject,
                            position,
                            buyListItemCallback));
        }

        return convertView;
    }

    /**
     * Keeps the given list reference and redraws; a null list empties the view.
     */
    public void setBuyListObjectList(List<BuyListObject> buyListObjectList) {
        this.buyListObjectList = buyListObjectList;
        notifyDataSetChanged();
    }

    @Override
    public BuyListObject getItem(int position) {
        // A position at or past the size, or a null list, gives null.
        return buyListObjectList != null && position < buyListObjectList.size() ?
                buyListObjectList.get(position) : null;
    }

    @Override
    public int getCount() {
        return buyListObjectList != null ? buyListObjectList.size() : 0;
    }

    public static class ViewHolder {
        @BindView(R.id.buy_list_item_title_text_view)
        public TextView buyListItemTitleTextView;
        @BindView(R.id.buy_list_item_weight_text_view)
        public TextView buyListItemWeightTextView;
        @BindView(R.id.buy_list_item_profit_text_view)
        public TextView buyListItemProfitTextView;
        @BindView(R.id.buy_list_item_container)
        public LinearLayout buyListItemContainer;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Captures the item, position and callback at bind time; a click does nothing if the item or
     * the callback is null.
     */
    public class BuyListItemClickListener implements View.OnClickListener {
        public BuyListObject buyListObject;
        public int position;
        public BuyListItemCallback buyListItemCallback;

        public BuyListItemClickListener(BuyListObject buyListObject, int position,
                                 BuyListItemCallback buyListItemCallback) {
            this.buyListObject = buyListObject;
            this.position = position;
            this.buyListItemCallback = buyListItemCallback;
        }

        @Override
        public void onClick(View v) {
            if (buyListObject != null && buyListItemCallback != null) {
                buyListItemCallback.onBuyListItemClicked(buyListObject, position);
            }
        }
    }
}
