/*
 * Holds the floating ball's look and menu: drawable ids looked up by name, the menu items and the
 * starting side. Each setter returns the same object, so calls can be chained before the config is
 * handed to BallControl.
 */
package com.torvarex.logic.view.floatview;

import com.torvarex.logic.util.ResIdHelper;
import com.torvarex.logic.view.floatview.entity.MenuItemInfo;
import com.torvarex.logic.view.floatview.interf.BallSide;

import java.util.List;

public final class BallConfig {
    /**
     * Looked up by name when the config is created; BallControl uses it both as the ball icon and
     * as the logo in the expanded menu.
     */
    private int logoResId = ResIdHelper.get().getDrawableId("ball_icon");
    /**
     * Null until set; BallControl treats null or an empty list as no menu, and a tap on the ball
     * then does nothing.
     */
    private List<MenuItemInfo> menuItems;
    private int expandViewBackgroundResourceId = ResIdHelper.get().getDrawableId("ball_expand_bg");
    private int expandLogoBackgroundResourceId = ResIdHelper.get().getDrawableId("ball_expand_icon_bg");

    /**
     * Starting side; BallControl places the ball at x 0 for LEFT and flush with the far edge for
     * RIGHT.
     */
    private BallSide ballSide = BallSide.LEFT;

    public List<MenuItemInfo> getMenuItems() {
        return menuItems;
    }

    public BallConfig setMenuItems(List<MenuItemInfo> menuItems) {
        this.menuItems = menuItems;
        return this;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public BallConfig setLogoResId(int logoId) {
        this.logoResId = logoId;
        return this;
    }

    public int getExpandViewBackgroundResourceId() {
        return expandViewBackgroundResourceId;
    }

    public BallConfig setExpandViewBackgroundResourceId(int expandViewBackgroundResourceId) {
        this.expandViewBackgroundResourceId = expandViewBackgroundResourceId;
        return this;
    }

    public int getExpandLogoBackgroundResourceId() {
        return expandLogoBackgroundResourceId;
    }

    public BallConfig setExpandLogoBackgroundResourceId(int expandLogoBackgroundResourceId) {
        this.expandLogoBackgroundResourceId = expandLogoBackgroundResourceId;
        return this;
    }

    public BallSide getBallSide() {
        return ballSide;
    }

    public BallConfig setBallSide(BallSide ballSide) {
        this.ballSide = ballSide;
        return this;
    }
}
