/*
 * Abstract launch screen shown before the game. It builds a full-screen layout with a
 * health-advice picture, an age-rating badge and optional software info text, then either asks for
 * privacy consent or carries straight on. Subclasses supply three hooks: initContainer, called in
 * onCreate before the layout is set; agreeUserPrivacy, called once consent is given or not needed;
 * and healthImageTimerEnd, called SHOW_TIME ms later on the main thread. Consent is asked only
 * when PrivacyPrefs has no stored agreement, the channel config turns the switch on, and a privacy
 * URL exists. Refusing kills the process. legalStartGame hands off to JellyShowLogoActivity.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvarex.logic.open.ChannelProperties;
import com.torvarex.logic.open.ConfigWrapper;
import com.torvarex.logic.open.JellyShowLogoActivity;
import com.torvarex.logic.open.interf.SingleClickListener;
import com.torvarex.logic.open.tools.Logcats;
import com.torvarex.logic.open.tools.Utils;
import com.torvarex.logic.util.ResIdHelper;
import com.torvarex.logic.view.CommonDialog;
import com.torvarex.logic.view.PrivacyAlert;

import privacy.ClickToggleSpan;
import privacy.DensityUtils;
import privacy.PrivacyPrefs;

public abstract class SplashActivity extends Activity {
    /**
     * Milliseconds between onClickAgree and healthImageTimerEnd; mHealthImageShowEndFlag turns
     * true at that moment.
     */
    public static final long SHOW_TIME = 3000; // 健康游戏忠告壁纸显示时间
    public boolean mHealthImageShowEndFlag = false;// 是否显示健康游戏忠告壁纸时间结束

    // 在 legalStartGame() 中启动 JellyShowLogoActivity。
    // 若尚未同意隐私政策、isShowUserPrivacy() 返回 true 且隐私政策地址不为空，则会显示隐私政策弹窗。

    private ImageView healthImageView, ageImageView;

    /**
     * Builds the consent message as a SpannableString with one clickable span that opens the
     * privacy-policy dialog through onClickUrlText.
     */
    private SpannableString buildUserPrivacyText() {
        String privacyText =
                "         " + // 空格
                "\u672c\u6e38\u620f\u5C0A\u91CD\u5e76\u4fdd\u62a4\u6240\u6709\u7528\u6237\u7684\u4E2A\u4EBA\u9690\u79C1\u6743\u3002" +
                "\u4e3A\u4E86\u7ED9\u60A8\u63D0\u4F9B\u66F4\u7A33\u5B9A\u3001\u5B8C\u6574\u3001\u5B89\u5168\u7684\u670D\u52A1\uFF0C\u8BF7\u8BA4" +
                "\u771F\u6D4F\u89C8\u9605\u8BFB\u300A\u9690\u79C1\u653F\u7B56\u300B\u6240\u6709\u5185\u5BB9\u3002" +
                "\u672C\u6E38\u620F\u5C06\u4E25\u683C\u6309\u7167\u9690\u79C1\u653F\u7B56\u7684\u89C4\u5B9A\u4F7F\u7528\u548C\u62AB\u9732\u60A8" +
                "\u7684\u4E2A\u4EBA\u4FE1\u606F\u3002";
        SpannableString spannableString = new SpannableString(privacyText);
        ClickToggleSpan clickToggleSpan = new ClickToggleSpan(Color.parseColor("#1e90ff"), Color.parseColor("#FAC200")) {
            @Override
            public void onClick(View view) {
                onClickUrlText();
            }
        };
        // 可点击范围为《隐私政策》
        int start = 54;
        // The span covers characters start to start+6 of privacyText (end exclusive), counting the
        // leading spaces, so any change to the text or its padding means recomputing start.
        int end = start + 6;
        spannableString.setSpan(clickToggleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void createAgeView(RelativeLayout layout) {
        ageImageView = new ImageView(this);
        ageImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The badge is a fixed 76×140 dp box pinned to the top-end corner with 30 dp top and end
        // margins; FIT_CENTER scales the drawable to fit without cropping.
        int w = DensityUtils.dpToPx(this, 76);
        int h = DensityUtils.dpToPx(this, 140);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        lp.setMargins(0, DensityUtils.dpToPx(this, 30), DensityUtils.dpToPx(this, 30), 0);
        ageImageView.setLayoutParams(lp);
        ageImageView.setImageResource(getAgeImageID());
        layout.addView(ageImageView);
    }

    private void createHealthImageView(RelativeLayout layout) {
        healthImageView = new ImageView(this);
        healthImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        healthImageView.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        healthImageView.setLayoutParams(lp);
        healthImageView.setImageResource(getHealthImageID());
        healthImageView.setBackgroundColor(Color.TRANSPARENT);
        layout.addView(healthImageView);
    }

    private void createSoftInfoTextView(RelativeLayout layout) {
        TextView t = new TextView(this);
        t.setTextColor(Color.WHITE); // 设置显示文字的颜色
        float sizeInPx = DensityUtils.dpToPx(this, 12);
        // Converts 12 dp to pixels, then divides by scaledDensity and rounds to get the sp value
        // setTextSize expects. Because getResources forces fontScale to 1, this stays near 12. At
        // density 3.0: 36 px / 3.0 + 0.5 → 12.
        int textSize = (int) (sizeInPx / getResources().getDisplayMetrics().scaledDensity + 0.5f);
        t.setTextSize(textSize);
        t.setGravity(Gravity.CENTER);
        t.setTypeface(Typeface.DEFAULT_BOLD); // 设置粗体
        t.setText(softInformation());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.setMargins(
                DensityUtils.dpToPx(this, 12),
                0,
                DensityUtils.dpToPx(this, 12),
                DensityUtils.dpToPx(this, 20));
        layout.addView(t, lp);
    }

    private int getAgeImageID() {
        // The 12 badge is the default when metadata can't be read or has no J_AGE key.
        int ageIdCard = 12;
        Bundle applicationMeta;
        try {
            applicationMeta = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            applicationMeta = null;
        }
        if (applicationMeta != null && applicationMeta.containsKey("J_AGE")) {
            ageIdCard = applicationMeta.getInt("J_AGE");
        }

        // Only 18, 16 and 8 have their own drawable; any other J_AGE value, such as 14, falls back
        // to age12. Drawables are looked up by name through ResIdHelper.
        switch (ageIdCard) {
            case 18:
                return ResIdHelper.get().getDrawableId("age18");
            case 16:
                return ResIdHelper.get().getDrawableId("age16");
            case 8:
                return ResIdHelper.get().getDrawableId("age8");
            case 12:
            default:
                return ResIdHelper.get().getDrawableId("age12");
        }
    }

    private int getHealthImageID() {
        // Picks the portrait or landscape health picture according to Utils.isVertical at the time
        // the layout is built.
        return Utils.isVertical(this) ?
                ResIdHelper.get().getDrawableId("health_portrait_pic") :
                ResIdHelper.get().getDrawableId("health_landscape_pic");
    }

    /**
     * Shared path whether or not the dialog was shown: it saves agreement first, lets the subclass
     * react, then starts the timer. onCreate also reaches it directly, so PrivacyPrefs records
     * agreement even when consent was never asked.
     */
    private void onClickAgree() {
        PrivacyPrefs.agreePrivacy();
        agreeUserPrivacy();
        startHealthImageShowTimer();
    }

    /**
     * Finishes the activity and then ends the process; killProcess follows System.exit as a second
     * way of ending it.
     */
    private void onClickRefuse() {
        finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void onClickUrlText() {
        PrivacyAlert privacyAlert = PrivacyAlert.getInstance();
        privacyAlert.setURL(privacyUrl());
        // PrivacyAlert is a shared instance. If it is already added to the fragment manager, its
        // dialog is shown again, because adding the same fragment twice throws
        // IllegalStateException.
        if (!privacyAlert.isAdded()) {
            privacyAlert.show(getFragmentManager(), "policy");
        } else {
            privacyAlert.getDialog().show();
        }
    }

    private String privacyUrl() {
        ChannelProperties configProperties = ConfigWrapper.get().properties();
        // Returns null when ConfigWrapper has no properties loaded; softInformation and
        // isShowUserPrivacy handle a missing config the same way.
        if (configProperties == null) {
            return null;
        }
        return configProperties.getPrivacyUrl();
    }

    private void setActivityLayout() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout layout = new RelativeLayout(this);
        // Dark gray root. The health image is added first and fills the parent, and the badge is
        // added after it so it draws on top. The info text is added only when non-empty.
        layout.setBackgroundColor(Color.parseColor("#282828"));
        setContentView(layout, lp);
        createHealthImageView(layout);
        createAgeView(layout);
        if (!TextUtils.isEmpty(softInformation())) {
            createSoftInfoTextView(layout);
        }
    }

    private void setSystemProperties() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // On Android 9 and later, lets the window extend into display-cutout areas on the
            // short edges, so the full-screen layout also covers notch regions.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Immersive-sticky full screen: status and navigation bars are hidden with content laid
        // out behind them; a swipe brings them back briefly, and then they hide again.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(flags);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ViewGroup contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            // On Android 10 and later, turns off force-dark on the content view so the system does
            // not recolor the splash in dark mode.
            contentView.setForceDarkAllowed(false);
        }
    }

    private String softInformation() {
        ChannelProperties configProperties = ConfigWrapper.get().properties();
        if (configProperties == null) {
            return null;
        }
        return configProperties.getSoftInformation();
    }

    /**
     * A new main-looper Handler runs the task once, SHOW_TIME ms later. The flag is set before the
     * subclass hook is called, so the hook already sees it as true.
     */
    private void startHealthImageShowTimer() {
        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(() -> {
            mHealthImageShowEndFlag = true;
            healthImageTimerEnd();
        }, SHOW_TIME);
    }

    /**
     * Subclass hook run in onCreate after the window flags are set and before setActivityLayout
     * calls setContentView.
     */
    public abstract void initContainer(Bundle savedInstanceState);

    /**
     * Called on every launch that reaches onClickAgree, right after agreement is saved, whether or
     * not the dialog was shown.
     */
    public abstract void agreeUserPrivacy();

    /**
     * Called on the main thread when the health-image timer expires, with mHealthImageShowEndFlag
     * already true.
     */
    public abstract void healthImageTimerEnd();

    /**
     * Hides both images through runOnUiThread, so it can be called from any thread; the views
     * exist only after setActivityLayout has run in onCreate.
     */
    public void dismissHealthImage() {
        runOnUiThread(() -> {
            healthImageView.setVisibility(View.GONE);
            ageImageView.setVisibility(View.GONE);
        });
    }

    @Override
    public Resources getResources() {
        // Forces fontScale to 1 on every call, so text sizes ignore the user's font-size setting.
        // updateConfiguration changes the Resources object itself, so later lookups see the change
        // too.
        Resources resources = super.getResources();
        if (resources != null) {
            if (resources.getConfiguration().fontScale != 1) {
                Configuration configuration = resources.getConfiguration();
                configuration.fontScale = 1;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    /**
     * False when the config is absent; otherwise the channel's privacy switch.
     */
    public boolean isShowUserPrivacy() {
        ChannelProperties configProperties = ConfigWrapper.get().properties();
        if (configProperties == null) {
            return false;
        }
        return configProperties.isPrivacySwitch();
    }

    /**
     * Starts the SDK logo activity and finishes this one, so pressing back does not return to the
     * splash.
     */
    public void legalStartGame() {
        startActivity(new Intent(this, JellyShowLogoActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only as a fresh task root. If it is launched on top of an existing task, or
        // recreated from saved state, it finishes without building the UI or asking for consent.
        if (!isTaskRoot() || savedInstanceState != null) {
            finish();
            return;
        }

        setSystemProperties();
        initContainer(savedInstanceState);
        // The layout must exist before onClickAgree can run, because the timer leads to subclass
        // code that may call dismissHealthImage on these views.
        setActivityLayout();

        // 是否需要用户隐私授权
        if (!PrivacyPrefs.isPrivacyAgreed() && isShowUserPrivacy() && Utils.notEmpty(privacyUrl())) {
            // All three conditions must hold; if any one fails, the dialog is skipped and consent
            // is treated as given.
            showUserPrivacyDialog();
        } else {
            onClickAgree();
        }
    }

    public void showUserPrivacyDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.title = "隐私政策";
        builder.message = buildUserPrivacyText();
        builder.gravity = Gravity.START;
        builder.cancelText = "拒绝并退出";
        builder.cancelListener = new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                onClickRefuse();
            }
        };
        builder.confirmText = "同意并进入";
        builder.confirmListener = new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                onClickAgree();
            }
        };
        // If the dialog has no window, the activity finishes without consent and without starting
        // the game.
        Dialog dialog = builder.build();

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            Logcats.showError("Can't show dialog, Window get null.");
            finish();
            return;
        }

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog gets a fixed 260×210 dp size on its window attributes before it is shown.
        lp.width = DensityUtils.dpToPx(this, 260);
        lp.height = DensityUtils.dpToPx(this, 210);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
