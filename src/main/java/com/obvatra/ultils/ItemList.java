/*
 * Holds three OneFrame references with a getter and setter for each, the same shape as the
 * OneFrame group in Composer but without the TwoFrame and ThreeFrame groups.
 */
package com.obvatra.ultils;

import com.obvatra.model.OneFrame;

public class ItemList {
		private OneFrame oneFrame1;
		private OneFrame oneFrame2;
		private OneFrame oneFrame3;
		/**
		 * Stores the arguments as given, null entries included.
		 */
		public ItemList(OneFrame oneFrame1, OneFrame oneFrame2,
				OneFrame oneFrame3) {
			super();
			this.oneFrame1 = oneFrame1;
			this.oneFrame2 = oneFrame2;
			this.oneFrame3 = oneFrame3;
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

}
