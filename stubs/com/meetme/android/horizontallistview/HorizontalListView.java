/*
 * Stand-in for MeetMe's HorizontalListView (com.meetme.android.horizontallistview), which no
 * package registry serves. It is not that library: it hands the work on to the framework's
 * Gallery, an AdapterView that scrolls horizontally and reports item clicks (setAdapter,
 * setOnItemClickListener). Unlike the original, Gallery centres the selected item.
 * Item views must carry no layout params of another parent type (inflate them with this view as
 * parent, attachToRoot false).
 */
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context) {
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
