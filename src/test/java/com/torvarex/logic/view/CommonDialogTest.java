/*
 * Checks how the fields of CommonDialog.Builder decide what the dialog shows. With only a message,
 * the title, the cancel button and the line between the buttons are hidden, and confirm shows a
 * default label and just closes the dialog. With title, cancel text, confirm text and a confirm
 * listener set, those views show, cancel leaves the dialog open, and confirm closes it and runs
 * the listener once.
 */
package com.torvarex.logic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.torvarex.logic.open.interf.SingleClickListener;
import com.torvarex.logic.util.ResIdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {
    /**
     * Finds a dialog view by its resource name through ResIdHelper.
     */
    private static View view(CommonDialog dialog, String name) {
        return dialog.findViewById(ResIdHelper.get().getId(name));
    }

    @Test
    public void withoutTitleOrCancelTheyHideAndTheDefaultConfirmCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.message = "网络异常，请重试";
        CommonDialog dialog = builder.build();
        dialog.show();
        assertEquals(View.GONE, view(dialog, "tv_zy_cd_title").getVisibility());
        assertEquals(View.GONE, view(dialog, "tv_zy_cd_cancel").getVisibility());
        assertEquals(View.GONE, view(dialog, "v_zy_cd_btn_line").getVisibility());
        // The default confirm label used when confirmText is not set.
        assertEquals("确定", ((android.widget.TextView) view(dialog, "tv_zy_cd_ok")).getText().toString());

        view(dialog, "tv_zy_cd_ok").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void givenTextsShowAndConfirmClosesThenRunsItsListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final int[] confirmed = {0};
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.title = "温馨提示";
        builder.cancelText = "取消";
        builder.confirmText = "重试";
        builder.confirmListener = new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                confirmed[0]++;
            }
        };
        CommonDialog dialog = builder.build();
        dialog.show();
        assertEquals(View.VISIBLE, view(dialog, "tv_zy_cd_title").getVisibility());
        assertEquals(View.VISIBLE, view(dialog, "v_zy_cd_btn_line").getVisibility());
        // With no cancel listener set, tapping cancel does not close the dialog.
        view(dialog, "tv_zy_cd_cancel").performClick();
        assertTrue(dialog.isShowing());

        // Confirm closes the dialog and calls the listener exactly once.
        view(dialog, "tv_zy_cd_ok").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed[0]);
    }
}
