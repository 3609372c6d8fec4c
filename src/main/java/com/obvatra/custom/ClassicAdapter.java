/*
 * Adapter that shows each Classic template as one icon, reading straight from the list handed in.
 * A change to that list shows only once the adapter's data is refreshed.
 */
package com.obvatra.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvatra.model.Classic;
import com.obvatra.pipbottlecamera.R;

import java.util.ArrayList;

/**
 * Lists the classic templates by their icons (item_classic).
 */
public class ClassicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Classic> arrClassic;

	public ClassicAdapter(Context context, ArrayList<Classic> arrClassic) {
		this.inflater = LayoutInflater.from(context);
		this.arrClassic = arrClassic;
	}

	@Override
	public int getCount() {
		return arrClassic.size();
	}

	@Override
	public Classic getItem(int position) {
		return arrClassic.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id names the same template only while the list
		// keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its inflated layout, and only the icon is set again for the new
		// position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_classic, parent, false);
		}
		ImageView itemClassic = (ImageView) convertView.findViewById(R.id.itemClassic);
		itemClassic.setImageResource(arrClassic.get(position).getImgIcon());
		return convertView;
	}
}
