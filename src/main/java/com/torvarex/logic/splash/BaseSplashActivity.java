/*
 * Base for a full-screen splash screen; subclasses supply the background colour and what happens
 * when the splash ends. onCreate builds a root layout holding one stretched image view, then
 * queues one AssetImageLoader step for each file in the ReadOnly.SP_DIR_NAME asset folder.
 * onResume starts that StepList at step 0 with a callback that calls onSplashFinish, or calls
 * onSplashFinish at once when nothing was queued. The immersive system-UI flags are applied in
 * onCreate and again each time the window gains focus.
 */
package com.torvarex.logic.splash;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import animation.AssetImageLoader;
import animation.ChainStep;
import animation.CompletionCallback;
import animation.StepChain;
import animation.StepList;

import com.torvarex.logic.open.ReadOnly;

import java.io.IOException;

public abstract class BaseSplashActivity extends Activity {
    /**
     * Filled only in onCreate, so it holds the steps for this activity instance.
     */
    private StepList sequence = new StepList();
    /**
     * Immersive sticky: the bars stay hidden and come back only briefly after a swipe, while the
     * layout flags let content draw underneath them.
     */
    int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Called from onResume, either directly when no step was queued or from the chain's completion
     * callback.
     */
    public abstract void onSplashFinish();

    /**
     * Colour int for the root layout behind the image; read once in onCreate.
     */
    public abstract int getBackgroundColor();

    private void setSystemProperties() {
        int sdkInt = Build.VERSION.SDK_INT;
        //刘海屏适配
        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Short-edges mode lets the window extend into a display cutout on the short edges of
            // the screen.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
        //状态栏(Status Bar) 底部导航栏(Navigation Bar)
        getWindow().getDecorView().setSystemUiVisibility(flags);
        // setForceDarkAllowed exists from API 29; turning it off keeps the splash colours exactly
        // as given.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.setForceDarkAllowed(false);
        }
    }

    @Override
    public Resources getResources() {
        // 防止系统字体被改大
        Resources res = super.getResources();
        // Any scale other than 1, larger or smaller, is reset on every call; for example 1.3
        // becomes 1.0, so text ignores the user's font size setting.
        if (res != null && res.getConfiguration().fontScale != 1) {
            Configuration config = res.getConfiguration();
            config.fontScale = 1f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setSystemProperties();

        ViewGroup.LayoutParams pm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(getBackgroundColor());
        ImageView launchImageView = new ImageView(this);
        // FIT_XY stretches each frame to fill the view and ignores its aspect ratio.
        launchImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        launchImageView.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        launchImageView.setLayoutParams(rp);
        root.addView(launchImageView);
        setContentView(root, pm);

        AssetManager am = getAssets();
        String[] items = null;
        try {
            boolean exist = false;
            // The asset root is listed first to check that the splash folder exists; a null or
            // empty root listing leaves exist false.
            String[] list = am.list("");
            if (list == null || list.length == 0) {
                exist = false;
            } else {
                for (String s : list) {
                    if (TextUtils.equals(ReadOnly.SP_DIR_NAME, s)) {
                        exist = true;
                        break;
                    }
                }
            }
            if (exist) {
                list = am.list(ReadOnly.SP_DIR_NAME);
                // A folder that exists but is empty leaves items null, so no step is queued.
                if (list.length != 0) {
                    items = list;
                }
            }
        } catch (IOException e) {
            // After a listing failure items stays null and onCreate returns early, so the splash
            // finishes at once on resume.
            e.printStackTrace();
        }
        if (items == null) {
            return;
        }
        // One step per file, in the order the listing returned them, and every step draws into the
        // same image view.
        for (int i = 0; i < items.length; i++) {
            sequence.steps.add(new AssetImageLoader(launchImageView, ReadOnly.SP_DIR_NAME + "/" + items[i]));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    public void onResume() {
        super.onResume();
        CompletionCallback finishCallback = new CompletionCallback() {
            @Override
            public final void onFinished() {
                onSplashFinish();
            }
        };
        // An empty list, for example when the asset folder is missing, ends the splash
        // immediately.
        if (sequence.steps.size() == 0) {
            onSplashFinish();
        } else {
            ChainStep step = sequence.steps.get(0);
            // Only the first step is started here; the StepChain receives the list, this activity,
            // the finish callback and index 0. This runs again on every resume.
            step.load(this, new StepChain(sequence, this, finishCallback, 0));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the cutout mode and the bar flags each time focus returns, so they hold after
        // focus comes back.
        if (hasFocus) {
            setSystemProperties();
        }
    }
}
