/*
 * Shows the collage frames grouped under section titles and turns a tap on a frame into a run of
 * gallery picks. chooseFrame stores the frame and clears paths, and each gallery result adds one
 * file path. A new pick is asked for until paths holds frame.getType() entries. A fragment for
 * one, two or three photos is then built from the paths and placed in frContain. A failed or
 * cancelled pick ends the run with a toast.
 */
package com.obvatra.pipbottlecamera;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvatra.fragment.FragOneFrame;
import com.obvatra.fragment.FragThreeFrame;
import com.obvatra.fragment.FragTwoFrame;
import com.obvatra.model.OneFrame;
import com.obvatra.ultils.Composer;
import com.obvatra.ultils.Data;
import com.master.sdknew.helper.GATracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the collage frames by section; a tapped frame asks the gallery for one photo per mask and
 * then opens the matching collage screen over the list.
 */
public class CollageStyleActivity extends FragmentActivity {
	public static final int REQUEST_CODE_GALLERY = 1;
	private OneFrame frame;
	private ArrayList<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collage_style_layout);
		GATracker.trackScreenView(getBaseContext(), "Collage Style Screen");
		ListView lsComposer = (ListView) findViewById(R.id.lsComposer);
		lsComposer.setAdapter(new ComposerAdapter(Data.getAllData()));
	}

	private void chooseFrame(OneFrame oneFrame) {
		frame = oneFrame;
		paths.clear();
		openGallery();
	}

	private void openGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of other requests are ignored, as are results that arrive before any frame was
		// chosen.
		if (requestCode != REQUEST_CODE_GALLERY || frame == null) {
			return;
		}
		String path = null;
		try {
			// A cancelled pick or an empty Intent gives a null Uri, and so a null path.
			Uri imgSelect = resultCode == RESULT_OK && data != null ? data.getData() : null;
			if (imgSelect != null) {
				path = getPath(imgSelect);
			}
		} catch (Exception e) {
			// A lookup that throws is logged and treated like a missing path.
			e.printStackTrace();
		}
		if (path == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_gallery), Toast.LENGTH_SHORT).show();
			return;
		}
		paths.add(path);
		// One pick per mask of the frame; the collage screen opens after the last one.
		if (paths.size() < frame.getType()) {
			openGallery();
			return;
		}
		Fragment fragment;
		// Types 1 and 2 choose their own fragments. Any other type goes to FragThreeFrame with the
		// first three paths: for type 3 with picks a, b, c, that is FragThreeFrame(a, b, c,
		// frame).
		if (frame.getType() == 1) {
			fragment = FragOneFrame.newInstance(paths.get(0), frame);
		} else if (frame.getType() == 2) {
			fragment = FragTwoFrame.newInstance(paths.get(0), paths.get(1), frame);
		} else {
			fragment = FragThreeFrame.newInstance(paths.get(0), paths.get(1), paths.get(2), frame);
		}
		// The collage screen replaces whatever is in frContain, and the transaction is not added
		// to the back stack.
		getSupportFragmentManager().beginTransaction().replace(R.id.frContain, fragment).commit();
	}

	/**
	 * The media store's "_data" path of the Uri, or the Uri's own path when no cursor comes back.
	 */
	private String getPath(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, new String[] { "_data" }, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			cursor.moveToFirst();
			// getColumnIndexOrThrow throws IllegalArgumentException when the provider has no _data
			// column, and onActivityResult catches it and shows the error toast.
			return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
		} finally {
			// The cursor is closed on every way out, including when reading throws.
			cursor.close();
		}
	}

	/**
	 * Rows are the section titles (String) each followed by its Composers, three frames a row.
	 */
	private class ComposerAdapter extends BaseAdapter implements View.OnClickListener {
		private final List<Object> rows = new ArrayList<Object>();

		/**
		 * Flattens the sections in order: titles A and B, with Composers c1, c2 and c3, give the
		 * rows A, c1, c2, B, c3.
		 */
		ComposerAdapter(List<Pair<String, List<Composer>>> sections) {
			for (Pair<String, List<Composer>> section : sections) {
				rows.add(section.first);
				rows.addAll(section.second);
			}
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Titles use view type 0 and Composer rows use type 1, so the ListView only hands back
			// a recycled view of the same kind.
			return rows.get(position) instanceof String ? 0 : 1;
		}

		@Override
		public boolean isEnabled(int position) {
			// List rows never take clicks. Taps come only from the three images in a row.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object row = rows.get(position);
			if (row instanceof String) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.item_composer_header, parent, false);
				}
				((TextView) convertView.findViewById(R.id.header)).setText((String) row);
				return convertView;
			}
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_composer, parent, false);
			}
			Composer composer = (Composer) row;
			bind((ImageView) convertView.findViewById(R.id.imgItem1), composer.getOneFrame1());
			bind((ImageView) convertView.findViewById(R.id.imgItem2), composer.getOneFrame2());
			bind((ImageView) convertView.findViewById(R.id.imgItem3), composer.getOneFrame3());
			return convertView;
		}

		private void bind(ImageView img, OneFrame oneFrame) {
			img.setImageResource(oneFrame.getReview());
			// The tag is how onClick knows which frame was tapped, and binding a recycled row
			// overwrites it.
			img.setTag(oneFrame);
			img.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			chooseFrame((OneFrame) v.getTag());
		}
	}
}
