/*
 * A RelativeLayout with a 26 dp icon and a single-line centred title below it, used by ExpandView
 * for each menu item and, with the title hidden, for the logo. The title is placed with a BELOW
 * rule against the icon's view id, so the icon must be created first. hideTitleTextView swaps the
 * icon's layout params so that it fills the item. The constructor creates both views, so the null
 * checks in the setters always pass after construction.
 */
package com.torvarex.logic.view.floatview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import privacy.DensityUtils;

/**
 * Menu Item
 */
public final class MenuItemView extends RelativeLayout {

    /**
     * 图片左右margin
     */
    private static final float IMAGE_MARGIN = 5;
    /**
     * 图标
     */
    private final static int iconID = 0x123456;
    /** 图标 ImageView */
    private ImageView iconImageView;
    /** 标题 TextView */
    private TextView titleTextView;

    /**
     * Icon before title, because the title's BELOW rule refers to the icon's id.
     */
    public MenuItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        initIconImageView(context);
        initTitleTextView(context);
    }

    /** 初始化图标ImageView */
    private void initIconImageView(Context context) {
        iconImageView = new ImageView(context);
        // The title's BELOW rule finds the icon by this id among its siblings, so no other child
        // here may share it.
        iconImageView.setId(iconID);
        iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        //设置布局
        LayoutParams lp = new LayoutParams(
                DensityUtils.dpToPx(context, 26), DensityUtils.dpToPx(context, 26)
        );
        //水平居中
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, TRUE);
        // A normal item keeps zero margins; hideTitleTextView replaces these params for the logo.
        lp.setMargins(0, 0, 0, 0);
        addView(iconImageView, lp);
    }

    /** 初始化标题TextView */
    private void initTitleTextView(Context context) {
        // Black by default; setTextColor overrides this per item.
        titleTextView = new TextView(context);
        //设置颜色
        titleTextView.setTextColor(Color.BLACK);
        //设置字体大小
        int px = DensityUtils.dpToPx(context, 10);
        //dp 转为 sp 就为这值
        px = (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        // setTextSize(float) takes sp, so the 10 dp pixel value is divided by scaledDensity and
        // rounded; with 30 px and scaledDensity 3 this gives (int)(10 + 0.5) = 10.
        titleTextView.setTextSize(px);
        //根据控件大小居中
        titleTextView.setGravity(Gravity.CENTER);
        //单行
        titleTextView.setSingleLine(true);
        //设置最大行数
        titleTextView.setMaxLines(1);
        //设置控件对关系
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        //设置tv前面的id
        lp.addRule(RelativeLayout.BELOW, iconID);
        //上下左右，间隔
        lp.setMargins(0, 0, 0, 0);
        //设置为水平居中
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Centred under the icon and wrapping its text, so a long title widens the item.
        addView(titleTextView, lp);
    }

    /**
     * 当调用此方法的时候，表示为悬浮球的logo
     * 隐藏标题，并且放大图标
     */
    public void hideTitleTextView() {
        if (titleTextView != null) {
            // GONE instead of INVISIBLE, so the hidden title takes no space.
            titleTextView.setVisibility(GONE);
        }
        if (iconImageView != null) {
            //为logo的时候需要，全屏显示
            RelativeLayout.LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            //设置间隔
            lp.setMargins(
                    DensityUtils.dpToPx(getContext(), IMAGE_MARGIN),
                    DensityUtils.dpToPx(getContext(), IMAGE_MARGIN),
                    DensityUtils.dpToPx(getContext(), IMAGE_MARGIN),
                    DensityUtils.dpToPx(getContext(), IMAGE_MARGIN)
            );
            // MATCH_PARENT with a 5 dp margin on each side makes the icon 30 dp inside the 40 dp
            // logo; the new params drop the CENTER_HORIZONTAL rule.
            iconImageView.setLayoutParams(lp);
            iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * 设置 图标 图片
     *
     * @param iconResource 图片（R.drawable.xxx）
     */
    public void setIconResource(int iconResource) {
        if (iconImageView != null) {
            // Takes a drawable resource id, either the logo icon or an item icon.
            iconImageView.setImageResource(iconResource);
        }
    }

    /**
     * 设置 标题 文字
     *
     * @param text 文字
     */
    public void setText(String text) {
        if (titleTextView != null) {
            // Text set after hideTitleTextView is kept but not shown.
            titleTextView.setText(text);
        }
    }

    /**
     * 设置 标题 文字颜色
     *
     * @param color 色值
     */
    public void setTextColor(int color) {
        if (titleTextView != null) {
            titleTextView.setTextColor(color);
        }
    }
}
