package com.obvatra.model;

/**
 * A classic template: its list icon, the overlay picture, the mask the photo shows through, and
 * the mask's width, height, left and top in the 612 design square.
 */
public class Classic {

    private int imgIcon;
    private int imgPhoto;
    private int imgMask;
    private int width;
    private int height;
    private int left;
    private int top;

    /**
     * All seven arguments are ints, so swapping two of them still compiles. Keep the order: icon,
     * photo, mask, width, height, left, top.
     */
    public Classic(int imgIcon, int imgPhoto, int imgMask, int width, int height, int left, int top) {
        this.imgIcon = imgIcon;
        this.imgPhoto = imgPhoto;
        this.imgMask = imgMask;
        // The sizes are in 612 units. To place the mask, scale by viewSize / 612; for example,
        // left 306 on a 1224 px view is 612 px.
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    public int getImgIcon() {
        return imgIcon;
    }

    public int getImgPhoto() {
        return imgPhoto;
    }

    public int getImgMask() {
        return imgMask;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }
}
