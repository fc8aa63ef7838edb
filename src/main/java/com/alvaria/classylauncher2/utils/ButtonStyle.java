/*
 * A mutable set of settings for one app icon, filled through setters and read by
 * ClockUtils.createAppView. That method uses width and height for the row and height again for the
 * square icon. It applies the offsets as the view's X and Y, the border settings to a transparent
 * background, and the text settings to the label.
 */
package com.alvaria.classylauncher2.utils;

import android.graphics.Typeface;

/**
 * How one app icon is drawn and where it sits. Colours are hex digits without '#'.
 */
public class ButtonStyle {
    /**
     * In pixels, the unit LinearLayout.LayoutParams takes.
     */
    private int width;
    /**
     * Also the icon's side: the icon is height by height, so a row wider than that leaves room for
     * the label.
     */
    private int height;
    private String style;
    private int unit;
    private int widthPercent;
    private int heightPercent;
    private int insetX;
    private int insetY;
    private String color;
    private String borderColor;
    private Typeface typeface;
    /**
     * In sp; 0 or less shows the icon alone, with no label.
     */
    private int textSize;
    private String accentColor;
    /**
     * Stroke width in pixels; the corner radius is in pixels too.
     */
    private int borderWidth;
    private boolean shadow;
    /**
     * Applied through setX and setY, which AppsTest relies on to order icons from left to right.
     */
    private int offsetX;
    private int offsetY;
    private int cornerRadius;
    private int[] positions;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setWidthPercent(int widthPercent) {
        this.widthPercent = widthPercent;
    }

    public void setHeightPercent(int heightPercent) {
        this.heightPercent = heightPercent;
    }

    public void setInsetX(int insetX) {
        this.insetX = insetX;
    }

    public void setInsetY(int insetY) {
        this.insetY = insetY;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setAccentColor(String accentColor) {
        this.accentColor = accentColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Keeps the caller's array itself, so later writes to that array show through.
     */
    public void setPositions(int[] positions) {
        this.positions = positions;
    }
}
