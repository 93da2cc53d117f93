/*
 * Shows a list of PbMenuItem rows, each with a title and a left-hand icon, and reports a tap on a
 * row to a MenuItemListener. The items live only in pbMenuItemsList, which setPbMenuItemsList
 * sets. getCount and getItem read that field instead of the ArrayAdapter's own storage. getView
 * reuses the ViewHolder kept in a recycled row's tag.
 */
package com.syratec.profitbandit.sellonamazon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.MenuItemListener;
import com.syratec.profitbandit.sellonamazon.models.PbMenuItem;

import java.util.List;

public class OverflowMenuArrayAdapter extends ArrayAdapter<PbMenuItem> {


	public LayoutInflater layoutInflater;
	public List<PbMenuItem> pbMenuItemsList;
	public MenuItemListener menuItemListener;

	/**
	 * No list is set at first, so getCount returns 0 until setPbMenuItemsList is called.
	 */
	public OverflowMenuArrayAdapter(Context context, LayoutInflater layoutInflater, MenuItemListener menuItemListener) {
		super(context, R.layout.list_item_overflow_menu);
		this.layoutInflater = layoutInflater;
		this.menuItemListener = menuItemListener;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A recycled row already carries its ViewHolder in its tag, so only a newly inflated row
		// gets a holder created and stored.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = layoutInflater.inflate(R.layout.list_item_overflow_menu, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		PbMenuItem pbMenuItem = getItem(position);
		if (pbMenuItem != null) {
			holder.menuItemTitleTextView.setText(pbMenuItem.getTitle());
			holder.menuItemTitleTextView.setCompoundDrawablesWithIntrinsicBounds(pbMenuItem.getDrawableResourceId(), 0, 0, 0);
			// A new listener is set on every bind so that a recycled row reports the item now at
			// its position, not the one it showed before.
			holder.menuItemWrapper.setOnClickListener(new OnMenuItemClickListener(pbMenuItem));
		}
		return convertView;
	}

	public void setPbMenuItemsList(List<PbMenuItem> pbMenuItemsList) {
		this.pbMenuItemsList = pbMenuItemsList;
		notifyDataSetChanged();
	}

	@Override
	public PbMenuItem getItem(int position) {
		// Returns null when no list is set or the position is past the end, e.g. position 3 in a
		// 3-item list; getView then leaves the row's views as they were.
		if (pbMenuItemsList != null && position < pbMenuItemsList.size()) {
			return pbMenuItemsList.get(position);
		}
		return null;
	}


	@Override
	public int getCount() {
		return pbMenuItemsList != null ? pbMenuItemsList.size() : 0;
	}

	public class OnMenuItemClickListener implements View.OnClickListener {

		public PbMenuItem pbMenuItem;

		public OnMenuItemClickListener(PbMenuItem pbMenuItem) {
			this.pbMenuItem = pbMenuItem;
		}

		@Override
		public void onClick(View v) {
			// With a null listener a tap does nothing.
			if(menuItemListener != null){
				menuItemListener.onMenuItemClicked(pbMenuItem);
			}
		}
	}

	public static class ViewHolder {
		@BindView(R.id.menu_item_wrapper) public RelativeLayout menuItemWrapper;
		@BindView(R.id.pb_menu_item_title) public TextView menuItemTitleTextView;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
