/*
 * Holds one row of three frames in one of three parallel groups of fields: OneFrame, TwoFrame or
 * ThreeFrame. Each constructor fills just its own group of three and leaves the other six fields
 * null, so a reader must use the getters of the group that was set. Setters replace single fields
 * and can mix groups in one object. Data builds every row with the OneFrame constructor.
 */
package com.obvatra.ultils;

import com.obvatra.model.OneFrame;
import com.obvatra.model.ThreeFrame;
import com.obvatra.model.TwoFrame;

public class Composer {
	public static final String	TAG				= Composer.class.getSimpleName();
	private OneFrame						oneFrame1;
	private OneFrame						oneFrame2;
	private OneFrame						oneFrame3;
	private TwoFrame						twoFrame1;
	private TwoFrame						twoFrame2;
	private TwoFrame						twoFrame3;
	private ThreeFrame					threeFrame1;
	private ThreeFrame					threeFrame2;
	private ThreeFrame					threeFrame3;
	
	/**
	 * Sets oneFrame1 to oneFrame3 only; the TwoFrame and ThreeFrame getters return null until
	 * their setters are called.
	 */
	public Composer(OneFrame oneFrame1, OneFrame oneFrame2, OneFrame oneFrame3) {
		super();
		this.oneFrame1 = oneFrame1;
		this.oneFrame2 = oneFrame2;
		this.oneFrame3 = oneFrame3;
	}
	/**
	 * Fills only the TwoFrame group; the OneFrame and ThreeFrame getters return null afterwards.
	 */
	public Composer(TwoFrame twoFrame1, TwoFrame twoFrame2, TwoFrame twoFrame3) {
		super();
		this.twoFrame1 =twoFrame1;
		this.twoFrame2 =twoFrame2;
		this.twoFrame3 =twoFrame3;
	}
	/**
	 * Fills only the ThreeFrame group; the OneFrame and TwoFrame getters return null afterwards.
	 */
	public Composer(ThreeFrame threeFrame1, ThreeFrame threeFrame2, ThreeFrame threeFrame3) {
		super();
		this.threeFrame1 =threeFrame1;
		this.threeFrame2 =threeFrame2;
		this.threeFrame3 =threeFrame3;
	}
	public OneFrame getOneFrame1() {
		return oneFrame1;
	}
	public void setOneFrame1(OneFrame oneFrame1) {
		this.oneFrame1 = oneFrame1;
	}
	public OneFrame getOneFrame2() {
		return oneFrame2;
	}
	public void setOneFrame2(OneFrame oneFrame2) {
		this.oneFrame2 = oneFrame2;
	}
	public OneFrame getOneFrame3() {
		return oneFrame3;
	}
	public void setOneFrame3(OneFrame oneFrame3) {
		this.oneFrame3 = oneFrame3;
	}
	public static String getTag() {
		return TAG;
	}
	
	
	public TwoFrame getTwoFrame1() {
		return twoFrame1;
	}
	public void setTwoFrame1(TwoFrame twoFrame1) {
		this.twoFrame1 = twoFrame1;
	}
	public TwoFrame getTwoFrame2() {
		return twoFrame2;
	}
	public void setTwoFrame2(TwoFrame twoFrame2) {
		this.twoFrame2 = twoFrame2;
	}
	public TwoFrame getTwoFrame3() {
		return twoFrame3;
	}
	public void setTwoFrame3(TwoFrame twoFrame3) {
		this.twoFrame3 = twoFrame3;
	}
	public ThreeFrame getThreeFrame1() {
		return threeFrame1;
	}
	public void setThreeFrame1(ThreeFrame threeFrame1) {
		this.threeFrame1 = threeFrame1;
	}
	public ThreeFrame getThreeFrame2() {
		return threeFrame2;
	}
	public void setThreeFrame2(ThreeFrame threeFrame2) {
		this.threeFrame2 = threeFrame2;
	}
	public ThreeFrame getThreeFrame3() {
		return threeFrame3;
	}
	public void setThreeFrame3(ThreeFrame threeFrame3) {
		this.threeFrame3 = threeFrame3;
	}	

}
