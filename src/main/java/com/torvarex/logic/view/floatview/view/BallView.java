/*
 * Draws a floating ball in its own window and moves it by touch. Touches go from onTouchEvent to
 * the down, move and up handlers: small motions count as a tap and reach the click listener,
 * larger ones drag the window, and on release an animator glides the ball to the nearer side. A
 * four-second timer, queued whenever the ball turns VISIBLE, switches it to HALF_VISIBLE, drawn
 * partly past its edge. The layout params come from the caller and are changed in place, so
 * setWindowManagerAndLayoutParams must be called before show.
 */
package com.torvarex.logic.view.floatview.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.torvarex.logic.open.tools.Logcats;
import com.torvarex.logic.view.floatview.interf.BallClickListener;
import com.torvarex.logic.view.floatview.interf.BallSide;
import com.torvarex.logic.view.floatview.interf.BallState;

import privacy.DensityUtils;
import privacy.ScreenUtils;

public final class BallView extends View {
    /**
     * Pixels on either axis, measured from the last applied touch point, that a move must exceed
     * to count as a drag.
     */
    private static final int MINI_MOVE_DISTANCE = 20; // 判断认为是拖拽事件的最小阈值

    /**
     * Share of the view width by which onDraw shifts the ball past its side in HALF_VISIBLE.
     */
    private static final float HIDE_OFFSET = 0.6f; // 移动到屏幕边缘时，小球隐藏的偏移率

    /**
     * Screen size read once at construction; used for clamping, side choice and the scale offset.
     */
    private int sWidth;
    private int sHeight;

    //浮标布局参数，用于改变浮标位置时调用WindowManager#updateViewLayout更新自身状态
    private WindowManager.LayoutParams mLayoutParams;


    private float mTouchStartX; //触摸起始横坐标

    private float mTouchStartY; //触摸起始纵坐标

    private Paint mPaint; //画笔

    private Paint mPaintBg;

    private final int mBgColor = 0xffe4e3e1;

    /**
     * Set by setMoving: 1 on the screen's centre line and 0 at either edge; onDraw scales by 1
     * plus this.
     */
    private float scaleOffset; //浮标图标放大缩小时的比例

    /**
     * Holds 0 to 12 from the drag animator; onDraw multiplies it by 60, so the spin reaches 720
     * degrees.
     */
    private float mRotateValue = 1f; //拖拽动画过程中浮标图标需要旋转的角度

    private Camera mCamera;

    private Matrix mMatrix;

    private BallSide mBallSide = BallSide.LEFT; //浮标在水平方向的位置（左或右）

    private BallState mState = BallState.VISIBLE; //当前状态（可见、半隐藏、移动中）

    private WindowManager mWindowManager;

    //判断是否需要绘制浮标图片背景色
    public boolean bDrawDarkBg = true;

    //位移动画
    private ValueAnimator attachSideAni;

    /**
     * Set once a gesture passes the drag threshold and reset on each ACTION_DOWN; decides whether
     * a release is a tap or a glide to the side.
     */
    private boolean bDrag = false;

    //浮标点击监听器
    private BallClickListener clickListener;

    private final LinearInterpolator mLinearInterpolator = new LinearInterpolator();

    /**
     * Pixels the glide moves the ball on the current frame, taken from the attach animator's
     * value.
     */
    private int mResetLocationValue = 0;

    //用于生成拖拽动画的属性
    private ValueAnimator mDragValueAnimator;

    /**
     * Main-looper handler, so the hide timer runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // 设置浮标隐藏半隐藏状态对应的时间 (毫秒)
    private static final int TIME_MILLISECOND = 4 * 1000;

    /**
     * True while the glide calls setMoving; onDraw then flips the icon around the X axis instead
     * of spinning it. Cleared when the drag animator ends.
     */
    private boolean bResetPosition = false;

    private Bitmap mBitmap;

    /**
     * Radius in px of the inner 20 dp circle drawn behind the icon.
     */
    private int logoWhiteRadius;

    /**
     * Radius in px of the outer 25 dp circle; twice it is also the view's width and height.
     */
    private int logoBackgroundRadius;

    private void addTimerListener() {
        handler.postDelayed(timer, TIME_MILLISECOND);
    }

    /**
     * Runs after TIME_MILLISECOND; does nothing if already half visible, else tucks the ball
     * toward its edge and dims it to 80% opacity.
     */
    private final Runnable timer = () -> {
        if (mState == BallState.HALF_VISIBLE) return;
        mState = BallState.HALF_VISIBLE;

        setStatus(BallState.HALF_VISIBLE);
        setCurrentAlpha(0.8f);
    };

    /**
     * Called on every frame of the glide. Once x reaches 0 or the screen width, the glide stops, x
     * is clamped inside the screen and the ball turns VISIBLE, which queues the hide timer.
     * Otherwise x moves by the current step toward mBallSide, so frames move farther as the step
     * grows.
     */
    private void checkBallPosition() {
        int currentX = mLayoutParams.x;
        if (currentX <= 0 || currentX >= sWidth) {
            if (attachSideAni.isRunning()) {
                attachSideAni.cancel();
            }
            viewMoveRestrict();
            updateLocation(mLayoutParams.x, mLayoutParams.y);
            setStatus(BallState.VISIBLE);
            return;
        }
        if (mBallSide == BallSide.LEFT) {
            mLayoutParams.x = currentX - mResetLocationValue;
        } else {
            mLayoutParams.x = currentX + mResetLocationValue;
        }
        updateLocation(mLayoutParams.x, mLayoutParams.y);
        // With sWidth 1080, edge is 540 and x 270 gives (540 - 270) / 540 = 0.5; x 0 gives 0.
        double edge = sWidth >> 1;
        setMoving((float) ((edge - Math.abs(mLayoutParams.x - edge)) / (edge)), true);
    }

    private void createAttachAnim() {
        // One value only, so the animated integer rises to 64 over the 1000 ms set below,
        // linearly.
        attachSideAni = ValueAnimator.ofInt(64);
        attachSideAni.setInterpolator(mLinearInterpolator);
        attachSideAni.addUpdateListener(animation -> {
            mResetLocationValue = (Integer) animation.getAnimatedValue();
            checkBallPosition();
        });
        attachSideAni.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        attachSideAni.setDuration(1000);
    }

    /**
     * mBallSide is set even while a glide runs, and checkBallPosition reads it each frame, so a
     * running glide follows the new side instead of restarting.
     */
    private void fastMoveScreenEdge() {
        mBallSide = targetScreenSide();
        if (attachSideAni == null) {
            createAttachAnim();
        }
        if (!attachSideAni.isRunning()) {
            attachSideAni.start();
        }
    }

    /**
     * Full opacity, raw screen start point, and the hide timer cancelled so the ball does not tuck
     * away mid-touch.
     */
    private void handleActionDown(MotionEvent event) {
        setCurrentAlpha(1.0f);
        mTouchStartX = event.getRawX();
        mTouchStartY = event.getRawY();
        bDrag = false;
        removeTimerListener();
    }

    private void handleActionMove(MotionEvent event) {

        float moveX = event.getRawX();

        float moveY = event.getRawY();

        // A half-hidden ball ignores moves, so its release takes the tap path and only reveals it.
        if (mState == BallState.HALF_VISIBLE) {
            return;
        }

        // The start point moves only when a step is applied, so motion collects until it passes 20
        // px on an axis from the last applied point.
        if (Math.abs(mTouchStartX - moveX) > MINI_MOVE_DISTANCE
                || Math.abs(mTouchStartY - moveY) > MINI_MOVE_DISTANCE) {
            bDrag = true;
            mState = BallState.MOVING;
            float deltaX = moveX - mTouchStartX;
            float deltaY = moveY - mTouchStartY;
            mTouchStartX = moveX;
            mTouchStartY = moveY;
            updateDeltaLocation(deltaX, deltaY);
        }
        // Runs even under the threshold, keeping the scale in step with x and the spin animator
        // going.
        double edge = sWidth >> 1;
        setMoving((float) ((edge - Math.abs(mLayoutParams.x - edge)) / (edge)), false);
    }

    /**
     * With no drag, a half-hidden ball is shown again and a visible one reports a click with its
     * side; a MOVING ball is left as is. After a drag the ball glides to the nearer edge.
     */
    private void handleActionUP() {
        if (!bDrag) {
            if (mState == BallState.HALF_VISIBLE) {
                setStatus(BallState.VISIBLE);
            } else if (mState == BallState.VISIBLE) {
                if (clickListener != null) {
                    clickListener.click(mBallSide);
                }
            }
        } else {
            fastMoveScreenEdge();
        }
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);
        mPaintBg.setStyle(Paint.Style.FILL);
        mPaintBg.setColor(mBgColor);

        // Camera and matrix are reused by onDraw for the flip around the X axis.
        mCamera = new Camera();
        mMatrix = new Matrix();
    }

    private void initProperties(Context context, int drawableId) {
        // Decoded once here and drawn centred on every frame.
        mBitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        sWidth = ScreenUtils.getScreenWidth(context);
        sHeight = ScreenUtils.getScreenHeight(context);
        logoWhiteRadius = DensityUtils.dpToPx(getContext(), 20f);
        logoBackgroundRadius = DensityUtils.dpToPx(getContext(), 25f);
    }

    private void removeTimerListener() {
        handler.removeCallbacks(timer);
    }

    /**
     * x at or left of half the width picks LEFT: with width 1080, x 540 goes left and x 541 right.
     */
    private BallSide targetScreenSide() {
        int edge = sWidth >> 1;
        return mLayoutParams.x <= (edge) ? BallSide.LEFT : BallSide.RIGHT;
    }

    private void setCurrentAlpha(float alpha) {
        setAlpha(alpha);
    }

    /**
     * Adds a drag step, clamps it to the screen, then pushes the params to the window.
     */
    private void updateDeltaLocation(float dx, float dy) {
        mLayoutParams.x += dx;
        mLayoutParams.y += dy;
        viewMoveRestrict();
        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    /**
     * Sets an absolute position, truncating to int, with no clamping of its own.
     */
    private void updateLocation(float newX, float newY) {
        mLayoutParams.x = (int) newX;
        mLayoutParams.y = (int) newY;
        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    /**
     * Keeps the whole ball on screen: x within 0 to screen width minus view width, y within 0 to
     * screen height minus view height.
     */
    private void viewMoveRestrict() {
        if (mLayoutParams.x > sWidth - getWidth()) {
            mLayoutParams.x = sWidth - getWidth();
        } else if (mLayoutParams.x <= 0) {
            mLayoutParams.x = 0;
        }

        if (mLayoutParams.y > sHeight - getHeight()) {
            mLayoutParams.y = sHeight - getHeight();
        } else if (mLayoutParams.y <= 0) {
            mLayoutParams.y = 0;
        }

    }

    /**
     * Paints are made first, then the bitmap, screen size and radii are read through the context.
     */
    public BallView(Context context, int resId) {
        super(context);
        initPaint();
        initProperties(context, resId);
    }

    /**
     * Cancels the pending hide timer, then removes the view at once; any exception from the window
     * manager is only logged.
     */
    public void dismiss() {
        handler.removeCallbacks(timer);
        try {
            mWindowManager.removeViewImmediate(this);
        } catch (Exception e) {
            Logcats.showException("BallView#dismiss", e);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Matches the final restore, so every transform below is undone before the next frame.
        canvas.save();
        mCamera.save();
        int radius = logoBackgroundRadius;

        if (mState == BallState.MOVING) {
            // Scales about the centre: an offset of 0.5 draws the ball at 1.5 times its size.
            canvas.scale(1 + scaleOffset, 1 + scaleOffset, getWidth() >> 1, getHeight() >> 1);
            if (bResetPosition) {
                mCamera.save();
                // The flip is 720 times the offset, so two full turns on the centre line and none
                // at an edge.
                mCamera.rotateX(scaleOffset * 720);
                mCamera.getMatrix(mMatrix);
                // Moves the pivot from the view's corner to its centre, so the camera rotation
                // turns the ball in place.
                mMatrix.preTranslate(-getWidth() >> 1, (-getHeight() >> 1));
                mMatrix.postTranslate(getWidth() / 2, getHeight() / 2);
                canvas.concat(mMatrix); //此处应该注意顺序
                mCamera.restore();
            } else {
                // mRotateValue runs 0, 6, 12, 0, giving a spin out to 720 degrees and back.
                canvas.rotate(mRotateValue * 60, getWidth() >> 1, getHeight() >> 1);
            }
        } else if (mState == BallState.HALF_VISIBLE) {
            // Half visible: pushes 60% of the width past the ball's side and tilts it 45 degrees,
            // the sign following the side.
            if (mBallSide == BallSide.LEFT) {
                canvas.translate(-getWidth() * HIDE_OFFSET, 0);
                canvas.rotate(-45, getWidth() >> 1, getHeight() >> 1);
            } else {
                canvas.translate(getWidth() * HIDE_OFFSET, 0);
                canvas.rotate(45, getWidth() >> 1, getHeight() >> 1);
            }
        }

        canvas.save();
        float cx = getWidth() >> 1, cy = getHeight() >> 1;
        // Background circles are skipped while moving, so a dragged or gliding ball shows only its
        // icon.
        if (mState != BallState.MOVING) {
            if (bDrawDarkBg) {
                mPaintBg.setColor(mBgColor);
                canvas.drawCircle(cx, cy, radius, mPaintBg);
                mPaint.setColor(0x99ffffff);
            } else {
                mPaint.setColor(Color.WHITE);
            }
            canvas.drawCircle(cx, cy, logoWhiteRadius, mPaint);
        }
        canvas.restore();

        mPaint.setColor(Color.WHITE);
        // Centres the bitmap: in a 150 px view with a 96 px bitmap, the offset is 75 - 48 = 27.
        int widthOffset = (int) (cx - mBitmap.getWidth() / 2);
        int heightOffset = (int) (cy - mBitmap.getHeight() / 2);
        canvas.drawBitmap(mBitmap, widthOffset, heightOffset, mPaint);
        mCamera.restore();
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Always a square of twice the outer radius, 50 dp, whatever the parent asks for.
        setMeasuredDimension(logoBackgroundRadius << 1, logoBackgroundRadius << 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture the system cancels is no click: the ball only shows again.
                if (event.getAction() == MotionEvent.ACTION_CANCEL && !bDrag) {
                    setStatus(BallState.VISIBLE);
                } else {
                    handleActionUP();
                }
                break;
        }
        // Consumes every event so the whole gesture keeps reaching this view.
        return true;
    }

    public void setBallSide(BallSide ballSide) {
        this.mBallSide = ballSide;
    }

    public void setClickListener(BallClickListener listener) {
        clickListener = listener;
    }

    public void setDrawDarkBg(boolean bDrawDarkBg) {
        this.bDrawDarkBg = bDrawDarkBg;
        invalidate();
    }

    /**
     * Stores the flip flag and any new positive scale, then starts a one-second spin unless one is
     * running; calls during a running spin only update the flag and scale. An offset of 0, at a
     * screen edge, keeps the previous scale.
     */
    public void setMoving(float scaleOffset, boolean bResetPosition) {
        this.bResetPosition = bResetPosition;
        if (scaleOffset > 0 && scaleOffset != this.scaleOffset) {
            this.scaleOffset = scaleOffset;
        }
        if (mDragValueAnimator != null && mDragValueAnimator.isRunning()) {
            return;
        }
        mDragValueAnimator = ValueAnimator.ofFloat(0,
                6,
                12,
                0);
        mDragValueAnimator.setInterpolator(mLinearInterpolator);
        mDragValueAnimator.addUpdateListener(animation -> {
            mRotateValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        mDragValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ends the flip, so later MOVING frames spin instead.
                BallView.this.bResetPosition = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mDragValueAnimator.setDuration(1000);
        mDragValueAnimator.start();
    }

    /**
     * Each switch to VISIBLE queues the hide timer again; other states only redraw.
     */
    public void setStatus(BallState status) {
        mState = status;
        if (status == BallState.VISIBLE) {
            addTimerListener();
        }
        invalidate();
    }

    public void setWindowManagerAndLayoutParams(WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        mWindowManager = windowManager;
        mLayoutParams = layoutParams;
    }

    /**
     * Queues the hide timer before adding the view; an exception from addView is only logged.
     */
    public void show() {
        addTimerListener();
        try {
            mWindowManager.addView(this, mLayoutParams);
        } catch (Exception e) {
            Logcats.showException("BallView#show", e);
        }
    }
}
