/*
 * Simulates a device for Robolectric tests. launch and open push ActivityControllers onto running,
 * whose last entry is the front activity, and drive each one through the lifecycle in Android's
 * order. advance runs the main looper in 16 ms frames; each frame steps animations, handles the
 * activities the app started and retires finishing ones. tap, touch, rotate, home and bringBack
 * play the user, each ending with one frame. With verbose set, report and say print tagged logs
 * and screen changes stamped with the device's own clock.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.torvarex.logic.open.JellyOpenActivity;
import com.torvarex.logic.util.ResIdHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays Android and the user under Robolectric: it starts the launcher activity, follows every
 * activity the app starts, runs the main looper's clock, steps running view animations as a
 * frame would, and answers the HMS sign-in screen with signInResult.
 */
public final class Device {
    /**
     * One frame in milliseconds; advance never idles the looper longer than this in one step.
     */
    private static final long FRAME = 16;
    private static final List<String> TAGS = List.of("jellyLog", "HwAds", "HMS", "Unity", "AGConnect");

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /** 登录界面的回答；null 表示不带数据返回 */
    public Intent signInResult = signInResult(0, "player-1001");
    /** Intents the app started that no activity of the app handles, such as the browser. */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Counts the sign-in intents frame has answered, with data or without.
     */
    public int signInRequests;
    public boolean verbose;
    /**
     * The device's clock in ms since it was made, moved only by advance and printed by say.
     */
    private long time;
    /**
     * Index of the first ShadowLog entry report has not yet looked at, so each entry prints at
     * most once.
     */
    private int logsRead;
    private String lastScreen = "";

    /**
     * Builds the sign-in screen's answer as a JSON extra: signInResult(0, "player-1001") carries
     * {"status":0,"id":"player-1001"}.
     */
    public static Intent signInResult(int status, String id) {
        return new Intent().putExtra("HUAWEIID_SIGNIN_RESULT",
                "{\"status\":" + status + ",\"id\":\"" + id + "\"}");
    }

    /** A new device: nobody is signed in to HMS. */
    public Device() {
        // The signed-in account is static in AccountAuthManager, so each new Device resets
        // whatever an earlier one left.
        AccountAuthManager.signIn(null);
    }

    public Device launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, JellyOpenActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open(intent);
        return this;
    }

    public Activity current() {
        return running.isEmpty() ? null : running.get(running.size() - 1).get();
    }

    /** Runs the clock on, frame by frame, following the app. */
    public Device advance(long millis) {
        // Steps of at most one frame: advance(40) idles 16, 16, then 8 ms, with a frame after each
        // step.
        for (long end = time + millis; time < end; ) {
            long step = Math.min(FRAME, end - time);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            time += step;
            frame();
        }
        return this;
    }

    /** Runs the clock until the given activity is in front, for at most a minute. */
    public Device until(Class<? extends Activity> activity) {
        // 60000 / 16 is 3750 frames of 16 ms, which is 60 s; the loop stops as soon as the wanted
        // activity is in front.
        for (int i = 0; i < 60000 / FRAME && !activity.isInstance(current()); i++) {
            advance(FRAME);
        }
        return this;
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts; otherwise the result is null, and tap needs
        // a non-null one.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the view with this resource name in the dialog that shows. */
    public Device tap(String idName) {
        // The resource name is turned into an id by ResIdHelper, and one frame runs after the
        // click.
        dialog().findViewById(ResIdHelper.get().getId(idName)).performClick();
        return advance(FRAME);
    }

    /** Puts a finger on the view at (x, y), moves it to (x, toY) and lifts it: a tap, or a swipe. */
    public Device touch(View view, float x, float y, float toY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // Twelve events 16 ms apart: DOWN at i 0, MOVE for 1 to 10, UP at 11. The y value moves a
        // tenth of the way per step and stays at toY for UP, so a move from 100 to 300 is at 200
        // when i is 5. x never changes, and every point is offset by the view's place in its
        // window.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + i * FRAME, action,
                    at[0] + x, at[1] + y + (toY - y) * Math.min(i, 10) / 10, 0));
        }
        return advance(FRAME);
    }

    public static String text(Dialog dialog, String idName) {
        View view = dialog.findViewById(ResIdHelper.get().getId(idName));
        // Returns null for a missing view, a view that is not a TextView, or one that is not
        // VISIBLE, so a hidden label reads as absent.
        return view instanceof TextView && view.getVisibility() == View.VISIBLE
                ? ((TextView) view).getText().toString() : null;
    }

    /** Turns the device: the activity in front is made again in the other orientation. */
    public Device rotate() {
        RuntimeEnvironment.setQualifiers(app.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT ? "+land" : "+port");
        running.get(running.size() - 1).configurationChange().visible().windowFocusChanged(true);
        return advance(FRAME);
    }

    /** Sends the app to the background, as the home key does. */
    public Device home() {
        ActivityController<? extends Activity> top = running.get(running.size() - 1);
        top.pause().stop();
        return advance(FRAME);
    }

    /** Brings the app back from the background. */
    public Device bringBack() {
        ActivityController<? extends Activity> top = running.get(running.size() - 1);
        top.restart().resume().windowFocusChanged(true);
        return advance(FRAME);
    }

    private void frame() {
        if (current() != null) {
            // Each frame moves the front window's running animations to the current animation
            // time, so they progress and end as the clock runs.
            stepAnimations(current().getWindow().getDecorView());
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                open(intent);
            } else if (AccountAuthService.ACTION_SIGN_IN.equals(intent.getAction())) {
                // The sign-in screen shows over the game, which pauses until it answers.
                say("HMS sign-in screen answers " + (signInResult == null ? "with no data" : signInResult.getStringExtra("HUAWEIID_SIGNIN_RESULT")));
                signInRequests++;
                ActivityController<? extends Activity> top = running.get(running.size() - 1);
                // onActivityResult arrives between pause and resume. A non-null signInResult is
                // sent as RESULT_OK; null is sent as RESULT_CANCELED with no data.
                top.pause();
                shadowOf(top.get()).receiveResult(intent,
                        signInResult == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, signInResult);
                top.resume();
            } else {
                outside.add(intent);
                say("started outside the app: " + intent);
            }
        }
        // Walks from the top down so that remove(i) never shifts an index still to be visited.
        // With running [A, B] and B finishing, B is removed at i 1, which then equals the size. B
        // is paused as the front one, stopped and destroyed, and A is restarted and resumed.
        for (int i = running.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = running.get(i);
            if (controller.get().isFinishing()) {
                running.remove(i);
                if (i == running.size()) {
                    controller.pause();
                }
                controller.stop().destroy();
                if (!running.isEmpty() && i == running.size()) {
                    running.get(i - 1).restart().resume();
                }
            }
        }
        report();
    }

    private void open(Intent intent) {
        // The front activity is paused before the new one is created and stopped only after the
        // new one is visible, the order Android uses for a switch.
        ActivityController<? extends Activity> previous = running.isEmpty() ? null : running.get(running.size() - 1);
        if (previous != null) {
            previous.pause();
        }
        ActivityController<? extends Activity> controller;
        try {
            // The intent must name a component; its class is loaded by name and must be an
            // Activity.
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        running.add(controller);
        controller.create().start().postCreate(null).resume().visible().windowFocusChanged(true);
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                running.remove(previous);
                previous.destroy();
            }
        }
        report();
    }

    private void stepAnimations(View view) {
        Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            // Asking for the transformation at the current animation time moves the animation on,
            // letting it reach its end and call its listener; the Transformation itself is
            // discarded.
            animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                stepAnimations(group.getChildAt(i));
            }
        }
    }

    private void report() {
        if (!verbose) {
            return;
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsRead < logs.size(); logsRead++) {
            ShadowLog.LogItem item = logs.get(logsRead);
            if (TAGS.contains(item.tag)) {
                // Error entries print as E/; every other level, warnings included, prints as D/.
                say((item.type == Log.ERROR ? "E/" : "D/") + item.tag + ": " + item.msg);
            }
        }
        Activity top = current();
        Dialog dialog = dialog();
        String screen = "activity " + (top == null ? "none" : top.getClass().getSimpleName())
                + ", dialog " + (dialog == null ? "none" : title(dialog));
        if (!screen.equals(lastScreen)) {
            lastScreen = screen;
            say("showing: " + screen);
        }
    }

    private static String title(Dialog dialog) {
        String title = text(dialog, "tv_zy_cd_title");
        return title != null ? title : dialog.getClass().getSimpleName();
    }

    public void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected means a Wi-Fi network in CONNECTED state; false clears the active network, so
        // the app sees none.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Sets how important the app's process is, as the system would when it leaves the screen. */
    public void importance(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[]{app.getPackageName()});
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(info));
    }

    /** How many times the app has logged this line under this tag. */
    public static long logged(String tag, String line) {
        // Counts exact message matches among all entries logged under the tag, not only those
        // since the last call.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(line)).count();
    }

    public void say(String line) {
        if (verbose) {
            // The clock is padded to six places: at 1016 ms a line starts with [  1016 ms].
            System.out.printf("[%6d ms] %s%n", time, line);
        }
    }
}
