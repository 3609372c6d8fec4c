/*
 * Holds twelve int fields (a type, a review value, a background photo, and up to three mask values
 * each with a left and top offset) and moves them across Android parcels. The constructors fill
 * different subsets and leave the rest at 0. writeToParcel and readFromParcel walk the same
 * twelve-int order, and CREATOR rebuilds an instance through the Parcel constructor, which reads
 * that order back.
 */
package com.obvatra.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OneFrame implements Parcelable {

    private int type;
    private int review;
    private int bgPhoto;
    private int frMask1;
    private int frMask2;
    private int frMask3;
    private int leftMask1;
    private int topMask1;
    private int leftMask2;
    private int topMask2;
    private int leftMask3;
    private int topMask3;

    public int getFrMask2() {
        return frMask2;
    }

    public void setFrMask2(int frMask2) {
        this.frMask2 = frMask2;
    }

    public int getFrMask3() {
        return frMask3;
    }

    public void setFrMask3(int frMask3) {
        this.frMask3 = frMask3;
    }

    public int getLeftMask2() {
        return leftMask2;
    }

    public void setLeftMask2(int leftMask2) {
        this.leftMask2 = leftMask2;
    }

    public int getTopMask2() {
        return topMask2;
    }

    public void setTopMask2(int topMask2) {
        this.topMask2 = topMask2;
    }

    public int getLeftMask3() {
        return leftMask3;
    }

    public void setLeftMask3(int leftMask3) {
        this.leftMask3 = leftMask3;
    }

    public int getTopMask3() {
        return topMask3;
    }

    public void setTopMask3(int topMask3) {
        this.topMask3 = topMask3;
    }

    public OneFrame() {
    }

    /**
     * Sets only review; every other field keeps the int default of 0.
     */
    public OneFrame(int review) {
        this.review = review;
    }

    /**
     * Fills one mask with its left and top offsets; frMask2, frMask3 and their offsets stay 0.
     */
    public OneFrame(int type, int review, int bgPhoto, int frMask1, int leftMask1, int topMask1) {
        this.type = type;
        this.review = review;
        this.bgPhoto = bgPhoto;
        this.frMask1 = frMask1;
        this.leftMask1 = leftMask1;
        this.topMask1 = topMask1;
    }

    /**
     * Parameters list the three mask values first and then the offsets as left/top pairs for masks
     * 1 to 3, so callers must not interleave each mask with its offsets.
     */
    public OneFrame(int type, int review, int bgPhoto, int frMask1, int frMask2, int frMask3, int leftMask1, int topMask1, int leftMask2, int topMask2, int leftMask3, int topMask3) {
        this.type = type;
        this.review = review;
        this.bgPhoto = bgPhoto;
        this.frMask1 = frMask1;
        this.frMask2 = frMask2;
        this.frMask3 = frMask3;
        this.leftMask1 = leftMask1;
        this.topMask1 = topMask1;
        this.leftMask2 = leftMask2;
        this.topMask2 = topMask2;
        this.leftMask3 = leftMask3;
        this.topMask3 = topMask3;
    }

    /**
     * Two-mask form; frMask3, leftMask3 and topMask3 stay 0.
     */
    public OneFrame(int type, int review, int bgPhoto, int frMask1, int frMask2, int leftMask1, int topMask1, int leftMask2, int topMask2) {
        this.type = type;
        this.review = review;
        this.bgPhoto = bgPhoto;
        this.frMask1 = frMask1;
        this.frMask2 = frMask2;
        this.leftMask1 = leftMask1;
        this.topMask1 = topMask1;
        this.leftMask2 = leftMask2;
        this.topMask2 = topMask2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public int getBgPhoto() {
        return bgPhoto;
    }

    public void setBgPhoto(int bgPhoto) {
        this.bgPhoto = bgPhoto;
    }

    public int getFrMask1() {
        return frMask1;
    }

    public void setFrMask1(int frMask1) {
        this.frMask1 = frMask1;
    }

    public int getLeftMask1() {
        return leftMask1;
    }

    public void setLeftMask1(int leftMask1) {
        this.leftMask1 = leftMask1;
    }

    public int getTopMask1() {
        return topMask1;
    }

    public void setTopMask1(int topMask1) {
        this.topMask1 = topMask1;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: readFromParcel reads the same twelve ints in the
        // same sequence. A Parcel stores no field names, so reordering either side alone would
        // shift values into the wrong fields.
        dest.writeInt(type);
        dest.writeInt(review);
        dest.writeInt(bgPhoto);
        dest.writeInt(frMask1);
        dest.writeInt(frMask2);
        dest.writeInt(frMask3);
        dest.writeInt(leftMask1);
        dest.writeInt(topMask1);
        dest.writeInt(leftMask2);
        dest.writeInt(topMask2);
        dest.writeInt(leftMask3);
        dest.writeInt(topMask3);
    }

    public void readFromParcel(Parcel in) {
        type = in.readInt();
        review = in.readInt();
        bgPhoto = in.readInt();
        frMask1 = in.readInt();
        frMask2 = in.readInt();
        frMask3 = in.readInt();
        leftMask1 = in.readInt();
        topMask1 = in.readInt();
        leftMask2 = in.readInt();
        topMask2 = in.readInt();
        leftMask3 = in.readInt();
        topMask3 = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild OneFrame objects from a parcel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<OneFrame> CREATOR = new Parcelable.Creator<OneFrame>() {
        public OneFrame createFromParcel(Parcel in) {
            return new OneFrame(in);
        }

        // Returns an array of the given size whose entries are all null.
        public OneFrame[] newArray(int size) {
            return new OneFrame[size];
        }
    };

    /**
     * Reads from the parcel's current position, so the parcel must sit at the start of the twelve
     * ints that writeToParcel produced.
     */
    public OneFrame(Parcel in) {
        readFromParcel(in);
    }

}
