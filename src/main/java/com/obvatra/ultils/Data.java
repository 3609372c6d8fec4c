/*
 * Supplies the frame catalogue as a hard-coded table of Composer rows grouped into three named
 * sections, and serves it whole, by section, flattened, or paged four rows at a time. Every row
 * path goes through getOneSection, which rebuilds the whole table on each call, so getAllData and
 * getFlattenedData construct it three times. getImageOverlay stands apart and turns a name prefix
 * into drawable resource ids.
 */
package com.obvatra.ultils;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import com.obvatra.model.OneFrame;
import com.obvatra.pipbottlecamera.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Data {
	public static final String TAG = Data.class.getSimpleName();

	/**
	 * Returns sections 0, 1 and 2 in that order, each as a name paired with its rows; the loop
	 * bound 3 must match the lengths of sectionNames and sectionData in getOneSection.
	 */
	public static List<Pair<String, List<Composer>>> getAllData() {
		final List<Pair<String, List<Composer>>> pair = new ArrayList<Pair<String, List<Composer>>>();
		for (int i = 0; i < 3; ++i) {
			final Pair<String, List<Composer>> section = getOneSection(
					i);
			pair.add(section);
		}
		return pair;
	}

	/**
	 * Concatenates the rows of sections 0, 1 and 2 in order, giving 11 + 1 + 2 = 14 Composers with
	 * the current table; addAll copies them into a growable list, unlike the fixed-size lists from
	 * getOneSection.
	 */
	public static List<Composer> getFlattenedData() {
		final List<Composer> flat = new ArrayList<Composer>();
		for (int i = 0; i < 3; ++i) {
			final Pair<String, List<Composer>> sectionData = Data.getOneSection(i);
			flat.addAll(sectionData.second);
		}
		return flat;
	}
	/**
	 * Pages the flattened rows four per page, counting pages from 1; the Boolean tells whether
	 * rows remain past this page. With 14 rows, page 2 gives rows 4 to 7 with hasMore 8 < 14 =
	 * true, and page 4 gives rows 12 and 13 with hasMore 16 < 14 = false. Page 0, or a page whose
	 * start (page - 1) * 4 exceeds the size, such as page 5, makes subList throw
	 * IndexOutOfBoundsException.
	 */
	public static Pair<Boolean, List<Composer>> getRows(final int page) {
		List<Composer> flatData = Data.getFlattenedData();

		// The first page returns at once and reports true without checking the size; subList(0, 4)
		// needs at least four rows.
		if (page == 1) {
			return new Pair<Boolean, List<Composer>>(true, flatData.subList(0,
					4));
		} else {
			// Blocks the calling thread for two seconds on every page after the first.
			SystemClock.sleep(2000);
			boolean hasMore = (page * 4) < flatData.size();
			// Math.min trims the last page to the rows that exist; the result is a view over
			// flatData, which is rebuilt on each call.
			return new Pair<Boolean, List<Composer>>(hasMore, flatData.subList((page - 1) * 4,
					Math.min(page * 4, flatData.size())));
		}
	}

	/**
	 * Builds the full table and returns section sectionIndex, which must be 0, 1 or 2, or the
	 * array lookups throw ArrayIndexOutOfBoundsException.
	 */
	public static Pair<String, List<Composer>> getOneSection(int sectionIndex) {
		String []sectionNames={"1 Frame","2 Frame","3 Frame"};
		// The sections hold 11, 1 and 2 rows, each a Composer of three OneFrames, including the
		// rows of sections 1 and 2. Each OneFrame starts with its section's slot count (1, 2 or
		// 3), then two drawables, then one mask drawable per slot, then two integers per slot, so
		// section 1 entries carry 2 masks and 4 integers and section 2 entries 3 masks and 6
		// integers.
		Composer[][] sectionData = {{
				new Composer(new OneFrame(1, R.drawable.portrait_fr1,R.drawable.bg_portrait_fr1, R.drawable.portrait_fr_mask_1, 120, 380),new OneFrame(1,R.drawable.portrait_fr2,	R.drawable.bg_portrait_fr2, R.drawable.portrait_fr_mask_2, 56, 380),
							new OneFrame(1, R.drawable.portrait_fr3,R.drawable.bg_portrait_fr3, R.drawable.portrait_fr_mask_3, 44, 230)),
				new Composer(new OneFrame(1, R.drawable.portrait_fr4,R.drawable.bg_portrait_fr4, R.drawable.portrait_fr_mask_4, 196, 124),new OneFrame(1,R.drawable.portrait_fr5,R.drawable.bg_portrait_fr5,R.drawable.portrait_fr_mask_5,228, 268), 
						    new OneFrame(1,R.drawable.portrait_fr6, R.drawable.bg_portrait_fr6,R.drawable.portrait_fr_mask_6, 50, 215)),
				new Composer(new OneFrame(1, R.drawable.portrait_fr7,R.drawable.bg_portrait_fr7,R.drawable.portrait_fr_mask_7, 65, 372),new OneFrame(1,R.drawable.portrait_fr8,R.drawable.bg_portrait_fr8, R.drawable.portrait_fr_mask_8, 148, 420),
							new OneFrame(1, R.drawable.portrait_fr9, R.drawable.bg_portrait_fr9,R.drawable.portrait_fr_mask_9, 172, 412)),
				new Composer(new OneFrame(1, R.drawable.portrait_fr10,R.drawable.bg_portrait_fr10,R.drawable.portrait_fr_mask_10, 180, 305),new OneFrame(1,R.drawable.portrait_fr11,R.drawable.bg_portrait_fr11, R.drawable.portrait_fr_mask_11, 16, 600),
							new OneFrame(1, R.drawable.portrait_fr12, R.drawable.bg_portrait_fr12,R.drawable.portrait_fr_mask12, 102, 52)),
				new Composer(new OneFrame(1, R.drawable.portrait_fr13,R.drawable.bg_portrait_fr13,R.drawable.portrait_fr_mask_13, 88, 585),new OneFrame(1,R.drawable.portrait_fr14,R.drawable.bg_portrait_fr14,R.drawable.portrait_fr_mask_14, 210, 444),
							new OneFrame(1, R.drawable.portrait_fr15,R.drawable.bg_portrait_fr15, R.drawable.portrait_fr_mask_15,94, 528)),
				new Composer(new OneFrame(1, R.drawable.portrait_fr16,R.drawable.bg_portrait_fr16,R.drawable.portrait_fr_mask_16,108, 305),new OneFrame(1,R.drawable.portrait_fr17, R.drawable.bg_portrait_fr17,R.drawable.portrait_fr_mask_17, 184, 515),
							new OneFrame(1, R.drawable.square_fr1,R.drawable.bg_square_fr1, R.drawable.square_fr_mask1, 95, 34)),
				new Composer(new OneFrame(1, R.drawable.square_fr2, R.drawable.bg_square_fr2,R.drawable.square_fr_mask2,62, 175),new OneFrame(1,R.drawable.square_fr3,R.drawable.bg_square_fr3,R.drawable.square_fr_mask3, 190, 56),
							new OneFrame(1, R.drawable.square_fr4,R.drawable.bg_square_fr4, R.drawable.square_fr_mask4,241, 208)),
				new Composer(new OneFrame(1, R.drawable.square_fr5,R.drawable.bg_square_fr5,R.drawable.square_fr_mask5, 338, 238),new OneFrame(1,R.drawable.square_fr6, R.drawable.bg_square_fr6,R.drawable.square_fr_mask6, 163, 112),
							new OneFrame(1, R.drawable.square_fr7, R.drawable.bg_square_fr7,R.drawable.square_fr_mask7, 95, 37)),
				new Composer(new OneFrame(1, R.drawable.square_fr8, R.drawable.bg_square_fr8,R.drawable.square_fr_mask8, 90, 77),new OneFrame(1,R.drawable.square_fr9, R.drawable.bg_square_fr9,R.drawable.square_fr_mask9,212, 285),
							new OneFrame(1, R.drawable.square_fr10,R.drawable.bg_square_fr10, R.drawable.square_fr_mask10,88, 108)),
				new Composer(new OneFrame(1, R.drawable.square_fr11,R.drawable.bg_square_fr11,R.drawable.square_fr_mask11, 68, 281),new OneFrame(1,R.drawable.square_fr12,R.drawable.bg_square_fr12, R.drawable.square_fr_mask12, 98, 54),
							new OneFrame(1, R.drawable.lanscape_fr1,R.drawable.bg_lanscape_fr1, R.drawable.lanscape_fr_mask_1,342,145)),
				new Composer(new OneFrame(1, R.drawable.lanscape_fr2,R.drawable.bg_lanscape_fr2,R.drawable.lanscape_fr_mask_2, 40, 55),new OneFrame(1,R.drawable.lanscape_fr3,R.drawable.bg_lanscape_fr3,R.drawable.lanscape_fr_mask_3,95,97),
							new OneFrame(1, R.drawable.lanscape_fr4,R.drawable.bg_lanscape_fr4, R.drawable.lanscape_fr_mask_4,204, 48))
				},
			  {
				 		new Composer(new OneFrame(2, R.drawable.portrait_two_fr1,R.drawable.bg_portrait_two_fr1,R.drawable.portrait_fr_two_mask_1,R.drawable.portrait_fr_two_mask_2, 10, 54, 238, 410),
								 	 new OneFrame(2,R.drawable.square_two_fr1,R.drawable.square_bg_two_fr1, R.drawable.square_bg_two_mask1,R.drawable.square_bg_two_mask2,95, 93, 305, 315),
								 	 new OneFrame(2, R.drawable.lanscape_tw0_fr1,R.drawable.bg_lanscape_two_fr1,R.drawable.lanscape_fr_mask_two1,R.drawable.lanscape_fr_mask_two2, 73, 115, 362, 94))
			 },						
			  	{
				 		new Composer(new OneFrame(3, R.drawable.portrait_three_fr1,R.drawable.bg_portrait_three_fr1,R.drawable.item1_mask_three1, R.drawable.item1_mask_three2,R.drawable.item1_mask_three3,138, 0, 161, 283,191, 684),
								 	 new OneFrame(3,R.drawable.portrait_three_fr2, R.drawable.bg_portrait_three_fr2,R.drawable.item2_mask_three2, R.drawable.item2_mask_three1,R.drawable.item2_mask_three3,273, 40, 0, 300, 316, 513),
								 	 new OneFrame(3, R.drawable.lanscape_three_fr1,R.drawable.bg1_lanscape_three_fr1,R.drawable.item3_mask_three1,R.drawable.item3_mask_three2,R.drawable.item3_mask_three3, 32, 60, 398, 40, 230, 80)),
								new Composer(new OneFrame(3, R.drawable.portrait_three_fr4,R.drawable.bg_portrai_three4,	R.drawable.item4_three_mask1,R.drawable.item4_three_mask2, R.drawable.item4_three_mask3,208, 45, 26, 369,  242, 564),
										new OneFrame(3,R.drawable.portrait_three_fr5, R.drawable.bg_portrai_three5,	R.drawable.item5_three_mask1,R.drawable.item5_three_mask2,R.drawable.item5_three_mask1, 97, 115, 236, 385, 406, 712),
										new OneFrame(3,R.drawable.lanscape_three_fr6, R.drawable.bg_lanscape_three6,R.drawable.item6_lanscape_mask3, R.drawable.item6_lanscape_mask3,R.drawable.item6_lanscape_mask3, 60, 67, 256, 173, 483, 276))
			       }};
		// Arrays.asList gives a fixed-size list backed by the row array, so add or remove on it
		// throws UnsupportedOperationException.
		return new Pair<String, List<Composer>>(sectionNames[sectionIndex], Arrays.asList(sectionData[sectionIndex]));
	}
	

	/**
	 * Looks up drawable ids for name followed by 1 up to itemMax - 1, so itemMax 4 with name ov
	 * returns the ids of ov1, ov2 and ov3, and itemMax 1 or less returns an empty list.
	 * getIdentifier yields 0 for a name with no drawable, so such entries come back as 0 rather
	 * than being skipped.
	 */
	public static ArrayList<Integer> getImageOverlay(Context context, int itemMax, String name) {
		ArrayList<Integer> wpList = new ArrayList<Integer>();
		for (int index = 1; index < itemMax; index++) {
			wpList.add(context.getResources().getIdentifier(name + index, "drawable", context.getPackageName()));
		}
		return wpList;
	}

}
