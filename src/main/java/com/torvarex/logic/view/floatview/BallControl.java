/*
 * Owns the single floating ball and its expanded menu for an activity. init keeps the activity
 * weakly, takes its window manager and builds one layout params object, which is handed to both
 * the ball and the menu. show adds the ball; a tap with menu items swaps the ball for a menu built
 * from the config, and the menu's dismiss listener shows the ball again. setBallConfig must come
 * before init and show, because both read the config.
 */
package com.torvarex.logic.view.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.torvarex.logic.open.tools.Logcats;
import com.torvarex.logic.view.floatview.interf.BallSide;
import com.torvarex.logic.view.floatview.view.BallView;
import com.torvarex.logic.view.floatview.view.ExpandView;

import privacy.DensityUtils;
import privacy.ScreenUtils;

import java.lang.ref.WeakReference;

public final class BallControl {

    /**
     * Holder class: the instance is created the first time getInstance touches it.
     */
    public static final class SingleTon {
        private static final BallControl manager = new BallControl();

        private SingleTon() {
        }
    }

    private BallView objFloatBall;
    private ExpandView expandView;
    /**
     * Side the ball reported on its last tap; the menu is opened on that side.
     */
    private BallSide mCurrentSide = BallSide.LEFT;

    //判断浮标视图是否已经处于显示状态
    private boolean isBallShowing;

    private BallConfig ballConfig;

    public static BallControl getInstance() {
        return BallControl.SingleTon.manager;
    }

    //处理浮标点击事件
    private void handleBallClick() {
        // A tap with no items logs and returns, so the ball stays on screen.
        if (ballConfig.getMenuItems() == null || ballConfig.getMenuItems().size() == 0) {
            Logcats.showLog("未设置Item...不做处理");
            return;
        }
        // The menu is shown before the ball is removed; the ball object is kept so the menu's
        // dismiss listener can show it again.
        showExpand();
        objFloatBall.dismiss();
    }

    private WindowManager.LayoutParams lp;

    private void initFloatViewLayoutParams() {
        lp = new WindowManager.LayoutParams();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        //设置图片格式，效果为背景透明
        lp.format = PixelFormat.RGBA_8888;
        lp.windowAnimations = android.R.style.Animation_Translucent;
        //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A quarter of the screen height less 25 dp: a 1920 px screen at 3 px per dp gives (1920 -
        // 75) / 2 / 2 = 461, with integer division.
        int mOrientY = (ScreenUtils.getScreenHeight(activityWeakReference.get()) -
                DensityUtils.dpToPx(activityWeakReference.get(), 25f))
                / 2
                / 2;
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        if (ballConfig.getBallSide() == BallSide.LEFT) {
            lp.x = 0;
        } else {
            // 50 dp is the ball's measured width, so RIGHT puts it flush with the edge: 1080 - 150
            // = 930 at 3 px per dp.
            lp.x = ScreenUtils.getScreenWidth(activityWeakReference.get()) - DensityUtils.dpToPx(activityWeakReference.get(), 50f);
        }
        lp.y = mOrientY;
        lp.alpha = 1.0f;
    }

    //生成菜单视图对象
    private ExpandView generateMenu() {
        ExpandView menu = new ExpandView(activityWeakReference.get());
        menu.setWindowManager(getWindowManager());
        menu.setWindowLayoutParam(getWlp());
        menu.setMenuItemList(ballConfig.getMenuItems());
        menu.setScreenSide(mCurrentSide);
        menu.setBackgroundResource(ballConfig.getExpandViewBackgroundResourceId());
        menu.setLogoResource(ballConfig.getLogoResId());
        menu.setLogoBackgroundRes(ballConfig.getExpandLogoBackgroundResourceId());
        // Closing the menu adds the ball back to the window.
        menu.setDismissListener(() -> objFloatBall.show());
        return menu.generate();
    }

    //显示菜单
    private void showExpand() {
        // A fresh menu is built on each tap, so config changes appear the next time it opens.
        expandView = generateMenu();
        expandView.show();
    }

    //注销浮标和菜单组件
    public void dismiss() {
        // Only a showing ball is torn down; nulling both views makes the next show build a new
        // ball.
        if (!isBallShowing) return;

        isBallShowing = false;

        if (objFloatBall != null) {
            objFloatBall.clearAnimation();
            objFloatBall.dismiss();
            objFloatBall = null;
        }
        if (expandView != null) {
            expandView.dismiss();
            expandView = null;
        }
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public WindowManager.LayoutParams getWlp() {
        return lp;
    }

    private WeakReference<Activity> activityWeakReference;

    /**
     * Must run after setBallConfig and before show, since the layout params read the configured
     * side.
     */
    public void init(Activity activity) {
        // A new activity replaces the one kept, and the window manager is then taken from it.
        if (activityWeakReference == null || activityWeakReference.get() != activity) {
            activityWeakReference = new WeakReference<>(activity);
            windowManager = null;
        }

        initWindowManager();
        initFloatViewLayoutParams();
    }

    private WindowManager windowManager;

    /**
     * Looked up once per kept activity; init clears it when the activity changes.
     */
    public void initWindowManager() {
        if (windowManager == null)
            windowManager = (WindowManager) activityWeakReference.get().getSystemService(Context.WINDOW_SERVICE);
    }

    public void setBallConfig(BallConfig ballConfig) {
        this.ballConfig = ballConfig;
    }

    /**
     * A repeat call while showing does nothing; an existing ball is reused, otherwise a new one is
     * built from the config with the shared window manager and layout params.
     */
    public void show() {
        if (isBallShowing) {
            return;
        }
        if (objFloatBall == null) {
            objFloatBall = new BallView(activityWeakReference.get(), ballConfig.getLogoResId());
            objFloatBall.setBallSide(ballConfig.getBallSide());
            objFloatBall.setWindowManagerAndLayoutParams(getWindowManager(), getWlp());
            objFloatBall.setDrawDarkBg(true);
            objFloatBall.setClickListener(side -> {
                mCurrentSide = side;
                handleBallClick();
            });
        }
        objFloatBall.show();
        isBallShowing = true;
    }


}
