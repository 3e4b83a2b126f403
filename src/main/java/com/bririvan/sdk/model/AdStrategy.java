package com.bririvan.sdk.model;


/**
 * Click record of one ad interaction (touch down/up points in px and dp, view size, click type,
 * shake values), filled by the click handling and written into the click tracking URLs.
 */
public class AdStrategy {

    private float downX = -999;
    private float downY = -999;
    private float upX = -999;
    private float upY = -999;
    private int downDpX = -999;
    private int downDpY = -999;
    private int upDpX = -999;
    private int upDpY = -999;
    private int width;
    private int height;
    private int clickType;
    private int actionType;
    private int shakeX;
    private int shakeY;
    private int shakeZ;

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }

    public void setUpX(float upX) {
        this.upX = upX;
    }

    public void setUpY(float upY) {
        this.upY = upY;
    }

    public void setDownDpX(int downDpX) {
        this.downDpX = downDpX;
    }

    public void setDownDpY(int downDpY) {
        this.downDpY = downDpY;
    }

    public void setUpDpX(int upDpX) {
        this.upDpX = upDpX;
    }

    public void setUpDpY(int upDpY) {
        this.upDpY = upDpY;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setViewWidth(int width) {
        setWidth(width);
    }

    public void setViewHeight(int height) {
        setHeight(height);
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setShakeX(int shakeX) {
        this.shakeX = shakeX;
    }

    public void setShakeY(int shakeY) {
        this.shakeY = shakeY;
    }

    public void setShakeZ(int shakeZ) {
        this.shakeZ = shakeZ;
    }

    /** Back to the untouched state before the next interaction. */
    public void reset() {
        downX = downY = upX = upY = -999;
        downDpX = downDpY = upDpX = upDpY = -999;
        clickType = 0;
        actionType = 0;
        shakeX = shakeY = shakeZ = 0;
    }

    public String getClickType() {
        return String.valueOf(clickType);
    }

    public String getDownX() {
        return String.valueOf(downDpX);
    }

    public String getDownY() {
        return String.valueOf(downDpY);
    }

    public String getUpX() {
        return String.valueOf(upDpX);
    }

    public String getUpY() {
        return String.valueOf(upDpY);
    }

    public String getRDownX() {
        return String.valueOf((int) downX);
    }

    public String getRDownY() {
        return String.valueOf((int) downY);
    }

    public String getRUpX() {
        return String.valueOf((int) upX);
    }

    public String getRUpY() {
        return String.valueOf((int) upY);
    }

    public String getWidth() {
        return String.valueOf(width);
    }

    public String getHeight() {
        return String.valueOf(height);
    }

    public String getSensorX() {
        return String.valueOf(shakeX);
    }

    public String getSensorY() {
        return String.valueOf(shakeY);
    }

    public String getSensorZ() {
        return String.valueOf(shakeZ);
    }
}
