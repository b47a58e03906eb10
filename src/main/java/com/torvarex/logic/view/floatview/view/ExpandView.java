/*
 * Builds and shows a horizontal pop-up menu as its own window through a WindowManager. Callers set
 * the items, logo resources, screen side, window manager and layout params, call generate to add
 * the item views and the logo, then call show to add the window. show also posts a 5-second timer
 * on the main thread. The timer and the logo and item clicks all end in dismissWithListener, which
 * cancels the timer, notifies the dismiss listener and removes the window; dismiss does the same
 * without notifying. One Runnable and one Handler serve every show and dismiss path.
 */
package com.torvarex.logic.view.floatview.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.torvarex.logic.open.interf.SingleClickListener;
import com.torvarex.logic.open.tools.Logcats;
import com.torvarex.logic.view.floatview.entity.MenuItemInfo;
import com.torvarex.logic.view.floatview.interf.BallSide;

import privacy.DensityUtils;

import java.util.List;

/*
 * 操作pop菜单
 */
public final class ExpandView extends LinearLayout {
    
    /** 悬浮球Logo 大小 */
    private static final float ITEM_SIZE = 40;
    /** 左右边距 */
    private static final float PADDING_LR = 10;
    /** 上下边距 */
    private static final float PADDING_TB = 4;
    /** 超时时间 (ms) */
    private static final int TIME_MILLISECOND = 5000;
    
    /**
     * Called by the timeout and by logo and item clicks, never by dismiss(); when null, nobody is
     * told.
     */
    private        ExpandViewDismissListener dismissListener;
    /** logo背景图资源 */
    private        int                       logoBackgroundRes;
    /** Logo图标资源 */
    private        int                       logoResource;
    /**
     * A single Runnable is kept in a field so that removeCallbacks can match it; a fresh lambda
     * would be a different instance and could not be cancelled.
     */
    private final  Runnable                  timer     = this::dismissWithListener;
    /** 菜单列表 */
    private        List< MenuItemInfo >      menuItemList;
    /** 当前所在屏幕Side */
    private        BallSide                  mCurrentScreenSide;
    /** 窗口属性布局参数 */
    private        WindowManager.LayoutParams mWindowLayoutParam;
    /** 窗口 */
    private        WindowManager             windowManager;
    /** 超时 */
    private final  Handler                   handler   = new Handler(Looper.getMainLooper());
    
    /**
     * Only sets the layout and padding; there are no child views until generate runs.
     */
    public ExpandView(Context context) {
        super(context);
        init(context);
    }
    
    /**
     * 添加Logo悬浮球
     */
    private void addLogo() {
        // The logo is an item with its title hidden and its icon stretched, in a 40 dp square.
        final MenuItemView itemView = new MenuItemView(getContext());
        itemView.hideTitleTextView();
        itemView.setIconResource(logoResource);
        itemView.setBackgroundResource(logoBackgroundRes);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dpToPx(getContext(), ITEM_SIZE),
                DensityUtils.dpToPx(getContext(), ITEM_SIZE));
        // On the LEFT side the logo goes in at index 0, before the items that generate added
        // first; for any other side, null included, it is appended at the right end.
        if (mCurrentScreenSide == BallSide.LEFT) {
            addView(itemView, 0, layoutParams);
        }
        else {
            addView(itemView, layoutParams);
        }
        itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clicking the logo closes the menu and notifies the listener.
                dismissWithListener();
            }
        });
    }
    
    private void addOperationItems() {
        // menuItemList must be set before generate: a null list throws NullPointerException here,
        // and an empty list adds no items, leaving only the logo.
        for (final MenuItemInfo info : menuItemList) {
            // item图标
            MenuItemView itemView = new MenuItemView(getContext());
            itemView.setText(info.getTitle());
            itemView.setTextColor(info.getTitleColor());
            itemView.setIconResource(info.getIconResource());
            itemView.setBackgroundColor(info.getBgColor());
            itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The window removal is attempted before the item's own listener runs, and
                    // that listener receives this item's view.
                    dismissWithListener();
                    if (info.getClickListener() != null) {
                        info.getClickListener().onClick(itemView);
                    }
                }
            });
            // Items wrap their width and share the logo's 40 dp height; PADDING_TB (4 dp) serves
            // here as the left and right margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(getContext(), ITEM_SIZE));
            layoutParams.setMargins(DensityUtils.dpToPx(getContext(), PADDING_TB), 0,
                    DensityUtils.dpToPx(getContext(), PADDING_TB), 0);
            addView(itemView, layoutParams);
        }
    }
    
    /**
     * 添加超时
     */
    private void addTimer() {
        // Each show posts again; removeCallbacks later clears every pending posting of this
        // Runnable at once.
        handler.postDelayed(timer, TIME_MILLISECOND);
    }
    
    /**
     * 关闭
     */
    private void dismissWithListener() {
        // 移除计时器
        removeTimer();
        // The listener is notified before the removal, whether or not the removal then succeeds.
        if (dismissListener != null) {
            dismissListener.expandViewDismissed();
        }
        // If either field is unset, nothing is removed, though the timer has already been
        // cancelled.
        if (windowManager != null && mWindowLayoutParam != null) {
            try {
                // Removes the view synchronously; an exception, for example when the view is not
                // attached, is logged instead of being thrown.
                windowManager.removeViewImmediate(ExpandView.this);
            }
            catch (Exception e) {
                Logcats.showException("ExpandView#dismissWithListener", e);
            }
        }
    }
    
    /* ************************* 私有方法 ************************* */
    
    /**
     * 初始化
     */
    private void init(Context context) {
        // Items sit in a vertically centred row with 10 dp left and right padding and 4 dp top and
        // bottom padding.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DensityUtils.dpToPx(context, PADDING_LR),
                DensityUtils.dpToPx(context, PADDING_TB),
                DensityUtils.dpToPx(context, PADDING_LR),
                DensityUtils.dpToPx(context, PADDING_TB));
    }
    
    /**
     * 移除超时
     */
    private void removeTimer() {
        // After this, a pending timeout can no longer close a menu that is already closed.
        handler.removeCallbacks(timer);
    }
    
    /**
     * 关闭
     */
    public void dismiss() {
        // 移除计时器
        removeTimer();
        // Unlike dismissWithListener, this never calls the dismiss listener.
        if (windowManager != null && mWindowLayoutParam != null) {
            try {
                windowManager.removeViewImmediate(ExpandView.this);
            }
            catch (Exception e) {
                Logcats.showException("ExpandView#dismiss", e);
            }
        }
    }
    
    /* ************************* 外部方法（set） ************************* */
    
    /**
     * 生成Menu
     */
    public ExpandView generate() {
        // Items are added before the logo so that addLogo can place the logo before or after all
        // of them; a second call adds a second set of views.
        addOperationItems();
        addLogo();
        return this;
    }
    
    /**
     * 关闭监听
     */
    public void setDismissListener(ExpandViewDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
    
    /**
     * 设置logo背景图资源
     */
    public void setLogoBackgroundRes(final int logoBackgroundRes) {
        this.logoBackgroundRes = logoBackgroundRes;
    }
    
    /**
     * 设置Logo图标
     */
    public void setLogoResource(final int logoResource) {
        this.logoResource = logoResource;
    }
    
    /**
     * 设置所有菜单Item
     */
    public void setMenuItemList(final List< MenuItemInfo > menuItemList) {
        // Read only by generate, so a change after generate does not affect views already built.
        this.menuItemList = menuItemList;
    }
    
    /**
     * 设置当前屏幕侧面
     */
    public void setScreenSide(final BallSide ballSide) {
        // Must be set before generate, because addLogo reads it to choose the logo's position.
        this.mCurrentScreenSide = ballSide;
    }
    
    /**
     * 设置属性布局参数
     */
    public void setWindowLayoutParam(final WindowManager.LayoutParams layoutParam) {
        // show passes these params to addView; the dismiss paths only check them for null.
        this.mWindowLayoutParam = layoutParam;
    }
    
    /**
     * 设置窗口管理器
     */
    public void setWindowManager(final WindowManager windowManager) {
        this.windowManager = windowManager;
    }
    
    /**
     * 显示
     */
    public void show() {
        // The window is added only when both the manager and the params are set; an exception from
        // addView is logged.
        if (windowManager != null && mWindowLayoutParam != null) {
            try {
                windowManager.addView(ExpandView.this, mWindowLayoutParam);
            }
            catch (Exception e) {
                Logcats.showException("ExpandView#show", e);
            }
        }
        // The timer is posted even when the window was not added, so the listener is still
        // notified after 5 seconds.
        addTimer();
    }
    
    /**
     * Tells the owner that the menu closed because of a timeout or a click.
     */
    public interface ExpandViewDismissListener {
        void expandViewDismissed();
    }
}
