/*
 * Immutable value object for a banner's placement: every field is final and set once by the
 * constructor, which stores its arguments as given without checks, and the getters only return
 * them.
 */
package com.torvarex.logic.open;

import android.view.ViewGroup;

/**
 * Where the banner goes: its container, position, size and margins, all in pixels.
 */
public final class BannerAdConfigs {
    /**
     * The three anchors a banner can take; GameActivity passes BOTTOM.
     */
    public enum Position {
        TOP,
        CENTER,
        BOTTOM
    }

    private final ViewGroup container;
    private final Position position;
    /**
     * Width and height may be layout constants rather than sizes: GameActivity passes
     * WRAP_CONTENT, which is -2, for both.
     */
    private final int width, height;
    private final int marginLeft, marginTop, marginRight, marginBottom;

    public BannerAdConfigs(ViewGroup container, Position position, int width, int height,
                           int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.container = container;
        this.position = position;
        this.width = width;
        this.height = height;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public Position getPosition() {
        return position;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }
}
