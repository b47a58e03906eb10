/*
 * Describes one menu entry: title, title and background colours, icon id and an optional click
 * listener. Equality and hash code use the title alone, so items with the same title match in sets
 * and lists whatever their icon, colours or listener. Fields are public and also have getters and
 * setters.
 */
package com.torvarex.logic.view.floatview.entity;

import com.torvarex.logic.open.interf.SingleClickListener;

/**
 * @description: 菜单Item对象
 */
public final class MenuItemInfo {

    /**
     * The two shorter constructors share these default colours; this one leaves the click listener
     * null.
     */
    public MenuItemInfo(String title, int resIconId) {
        this.title = title;
        this.titleColor = 0x99000000;
        this.bgColor = 0;
        this.iconResource = resIconId;
    }

    public MenuItemInfo(String title, int resIconId, SingleClickListener listener) {
        this.title = title;
        this.titleColor = 0x99000000;
        this.bgColor = 0;
        this.iconResource = resIconId;
        this.clickListener = listener;
    }

    /**
     * Sets every field, including the colours the shorter forms default.
     */
    public MenuItemInfo(String title, int titleColor, int bgColor, int resIcon, SingleClickListener listener) {
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
        this.iconResource = resIcon;
        this.clickListener = listener;
    }

    public String title;

    /**
     * 标题颜色
     */
    public int titleColor;

    /**
     * Item 背景颜色
     */
    public int bgColor;

    /**
     * Item 图标的资源id
     */
    public int iconResource;

    private SingleClickListener clickListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public SingleClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(SingleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares titles only; two items with the same title are equal even with different icons
        // or listeners.
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof MenuItemInfo) {
            return ((MenuItemInfo) obj).title.equals(this.title);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Kept in step with equals by hashing the title alone.
        return this.title.hashCode();
    }

    @Override
    public String toString() {
        // Leaves out the icon id and the listener.
        return "MenuItemInfo{" +
                "title='" + title + '\'' +
                ", titleColor=" + titleColor +
                ", bgColor=" + bgColor +
                '}';
    }
}
