/*
 * Holds nine int fields (a type, a review value, a background photo, and two mask values each with
 * a left and top offset) and parcels them. writeToParcel and readFromParcel share one order: the
 * three leading values, both masks, then left/top per mask. CREATOR rebuilds an instance through
 * the Parcel constructor.
 */
package com.obvatra.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TwoFrame implements Parcelable {

    private int type;
    private int review;
    private int bgPhoto;
    private int frMask1;
    private int frMask2;
    private int leftMask1;
    private int topMask1;
    private int leftMask2;
    private int topMask2;

    /**
     * Leaves all nine fields at 0.
     */
    public TwoFrame() {

    }

    /**
     * Parameter order matches the parcel order: type, review, bgPhoto, both masks, then left/top
     * for mask 1 and for mask 2.
     */
    public TwoFrame(int type, int review, int bgPhoto, int frMask1, int frMask2, int leftMask1, int topMask1, int leftMask2, int topMask2) {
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

    public int getFrMask2() {
        return frMask2;
    }

    public void setFrMask2(int frMask2) {
        this.frMask2 = frMask2;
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

    /**
     * Must stay in step with writeToParcel below, since the parcel carries bare ints: the sixth
     * int read is leftMask1 and the seventh is topMask1. It reads exactly nine ints and leaves any
     * later data for the next reader.
     */
    public void readFromParcel(Parcel in) {
        type = in.readInt();
        review = in.readInt();
        bgPhoto = in.readInt();
        frMask1 = in.readInt();
        frMask2 = in.readInt();
        leftMask1 = in.readInt();
        topMask1 = in.readInt();
        leftMask2 = in.readInt();
        topMask2 = in.readInt();
    }

    /**
     * Static CREATOR that Android uses to unparcel TwoFrame through the Parcel constructor.
     */
    public static final Parcelable.Creator<TwoFrame> CREATOR = new Parcelable.Creator<TwoFrame>() {
        public TwoFrame createFromParcel(Parcel in) {
            return new TwoFrame(in);
        }

        public TwoFrame[] newArray(int size) {
            return new TwoFrame[size];
        }
    };

    /**
     * The parcel must be positioned at this object's first int.
     */
    public TwoFrame(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added to the class needs a matching write here and a read in readFromParcel at
        // the same position.
        dest.writeInt(type);
        dest.writeInt(review);
        dest.writeInt(bgPhoto);
        dest.writeInt(frMask1);
        dest.writeInt(frMask2);
        dest.writeInt(leftMask1);
        dest.writeInt(topMask1);
        dest.writeInt(leftMask2);
        dest.writeInt(topMask2);
    }
}
