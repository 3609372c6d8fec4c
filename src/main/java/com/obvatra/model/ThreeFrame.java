/*
 * Holds the same twelve int fields as OneFrame (a type, a review value, a background photo, and
 * three mask values with left and top offsets) and parcels them. Its parcel order differs from
 * OneFrame's: after the three mask values it writes all three left offsets, then all three top
 * offsets. The no-argument constructor leaves every field 0, the full constructor sets all twelve,
 * and CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.obvatra.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreeFrame implements Parcelable {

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

    /**
     * Every field stays 0 until it is set through the setters.
     */
    public ThreeFrame() {

    }

    /**
     * Argument order is the three masks, then left/top pairs per mask, which is not the parcel
     * order.
     */
    public ThreeFrame(int type, int review, int bgPhoto, int frMask1, int frMask2, int frMask3, int leftMask1, int topMask1, int leftMask2, int topMask2, int leftMask3, int topMask3) {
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

    @Override
    public int describeContents() {
        // Returns 0: none of the written values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is lefts 1 to 3, then tops 1 to 3, unlike the constructor's left/top pairs.
        // readFromParcel mirrors it exactly, and because a Parcel carries no names, a one-sided
        // change would misassign fields. A OneFrame parcel, which interleaves left and top, cannot
        // be read as a ThreeFrame without swapping offsets.
        dest.writeInt(type);
        dest.writeInt(review);
        dest.writeInt(bgPhoto);
        dest.writeInt(frMask1);
        dest.writeInt(frMask2);
        dest.writeInt(frMask3);
        dest.writeInt(leftMask1);
        dest.writeInt(leftMask2);
        dest.writeInt(leftMask3);
        dest.writeInt(topMask1);
        dest.writeInt(topMask2);
        dest.writeInt(topMask3);
    }

    /**
     * For example, the seventh int read is leftMask1 and the eighth is leftMask2, matching the
     * writes above.
     */
    public void readFromParcel(Parcel in) {
        type = in.readInt();
        review = in.readInt();
        bgPhoto = in.readInt();
        frMask1 = in.readInt();
        frMask2 = in.readInt();
        frMask3 = in.readInt();
        leftMask1 = in.readInt();
        leftMask2 = in.readInt();
        leftMask3 = in.readInt();
        topMask1 = in.readInt();
        topMask2 = in.readInt();
        topMask3 = in.readInt();
    }

    /**
     * Static CREATOR that Android uses to unparcel ThreeFrame; it calls the Parcel constructor.
     */
    public static final Parcelable.Creator<ThreeFrame> CREATOR = new Parcelable.Creator<ThreeFrame>() {
        public ThreeFrame createFromParcel(Parcel in) {
            return new ThreeFrame(in);
        }

        // Entries of the returned array start as null.
        public ThreeFrame[] newArray(int size) {
            return new ThreeFrame[size];
        }
    };

    /**
     * Expects the parcel to be positioned at this object's first int.
     */
    public ThreeFrame(Parcel in) {
        readFromParcel(in);
    }

}
