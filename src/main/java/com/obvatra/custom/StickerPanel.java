package com.obvatra.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.obvatra.pipbottlecamera.R;
import com.obvatra.ultils.Data;

import java.util.List;

/**
 * The sticker panel (layout_more) of a collage screen: its grid lists the stickers b1..b16, and a
 * tap on one hands it to the screen and closes the panel.
 */
public class StickerPanel implements View.OnClickListener, AdapterView.OnItemClickListener {

	public interface OnStickerListener {
		public void onAddSticker(int sticker);
	}

	private View root;
	private View llMore;
	private OnStickerListener listener;

	public StickerPanel(View root, OnStickerListener listener) {
		this.root = root;
		this.listener = listener;
		llMore = root.findViewById(R.id.llMore);
		GridView grSticker = (GridView) root.findViewById(R.id.grSticker);
		// The grid is filled once, when the panel is built. The stickers come from
		// Data.getImageOverlay.
		grSticker.setAdapter(new StickerAdapter(root.getContext(), Data.getImageOverlay(root.getContext(), 17, "b")));
		grSticker.setOnItemClickListener(this);
	}

	/**
	 * Lets the panel open on btnMore and close on btnCancel, for screens that do not handle them.
	 */
	public void handleButtons() {
		// These calls replace any click listener the screen already set on the two buttons.
		root.findViewById(R.id.btnMore).setOnClickListener(this);
		root.findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than btnMore hides the panel. Any further button registered with this
		// listener would close it too.
		llMore.setVisibility(v.getId() == R.id.btnMore ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are drawable ids boxed as Integer. The cast fails if the adapter holds anything
		// else.
		listener.onAddSticker((Integer) parent.getItemAtPosition(position));
		// The panel closes after every pick, so each opening adds one sticker.
		llMore.setVisibility(View.GONE);
	}

	/** Shows drawables (stickers, frame overlays) in item_sticker. */
	public static class StickerAdapter extends ArrayAdapter<Integer> {

		public StickerAdapter(Context context, List<Integer> stickers) {
			super(context, R.layout.item_sticker, stickers);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sticker, parent, false);
			}
			((ImageView) convertView.findViewById(R.id.itemStiker)).setImageResource(getItem(position));
			return convertView;
		}
	}
}
