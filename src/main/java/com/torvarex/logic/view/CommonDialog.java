/*
 * Builds the app's confirm-style dialog from a style and layout looked up by name through
 * ResIdHelper, so ResIdHelper must be initialised first. Callers fill the Builder's public fields
 * and then call build. build hides the title row, and the cancel button with its divider, when
 * their text is empty. It wires the confirm button to a wrapper that dismisses the dialog when
 * cancelable is set. The back key and outside touches can't cancel the dialog, so closing it is
 * left to the button listeners.
 */
package com.torvarex.logic.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvarex.logic.open.interf.SingleClickListener;
import com.torvarex.logic.open.tools.Utils;
import com.torvarex.logic.util.ResIdHelper;

import privacy.DensityUtils;
import privacy.SpanTouchHandler;

public final class CommonDialog extends Dialog {

    public CommonDialog(Context context, int themeId) {
        super(context, themeId);
    }

    public static final class Builder {
        public int gravity = Gravity.CENTER;//消息框的内容显示位置
        public final Context context;
        public boolean cancelable;//点击确定键后是否关闭对话框
        public String title;
        public CharSequence message;
        public String confirmText;
        public SingleClickListener confirmListener;
        public String cancelText;
        public SingleClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
            // Defaults to true, so confirm closes the dialog unless a caller clears this. It has
            // no effect on back-key cancelling, which build always turns off.
            this.cancelable = true;
        }

        public final CommonDialog build() {
            // An unresolved style or layout name gives an id of 0, or -1 before ResIdHelper.init.
            CommonDialog dialog = new CommonDialog(context, ResIdHelper.get().getStyleId("jelly_ui"));
            @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(ResIdHelper
                    .get().getLayoutId("jelly_view_dialog"), null);
            // title
            TextView tvTitle = view.findViewById(ResIdHelper.get().getId("tv_zy_cd_title"));
            if (Utils.isEmpty(title)) {
                //如果没设置标题,就隐藏title那一栏
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            // message
            TextView tvMessage = view.findViewById(ResIdHelper.get().getId("tv_zy_cd_text"));
            // When the message is null or empty, the layout's own text stays and gravity is not
            // applied.
            if (message != null && Utils.notEmpty(message.toString())) {
                // A custom movement method handles touches on the message text; the transparent
                // highlight keeps pressed or selected spans from being tinted.
                tvMessage.setMovementMethod(new SpanTouchHandler());
                tvMessage.setHighlightColor(Color.TRANSPARENT);
                tvMessage.setText(message);
                tvMessage.setGravity(gravity);
            }
            // cancel btn
            TextView tvCancel = view.findViewById(ResIdHelper.get().getId("tv_zy_cd_cancel"));
            View vBtnLine = view.findViewById(ResIdHelper.get().getId("v_zy_cd_btn_line"));
            if (Utils.isEmpty(cancelText)) {
                // 没有设置取消键时，隐藏取消键和分隔线
                tvCancel.setVisibility(View.GONE);
                vBtnLine.setVisibility(View.GONE);
            } else {
                tvCancel.setText(cancelText);
                // The cancel listener is installed as given and is not wrapped, so it does not
                // dismiss the dialog on its own.
                tvCancel.setOnClickListener(cancelListener);
                vBtnLine.setVisibility(View.VISIBLE);
            }
            // confirm btn
            TextView tvConfirm = view.findViewById(ResIdHelper.get().getId("tv_zy_cd_ok"));
            if (Utils.isEmpty(confirmText)) {
                // 没有确定键时， 设置默认确定键， 并且关闭Dialog
                tvConfirm.setText("确定");
                // The default confirm button only dismisses the dialog, and only when cancelable
                // is true; otherwise it does nothing.
                tvConfirm.setOnClickListener(new DismissClickListener(this, dialog));
            } else {
                tvConfirm.setText(confirmText);
                // The wrapper dismisses the dialog first when cancelable is set, then calls the
                // caller's confirmListener.
                tvConfirm.setOnClickListener(new ConfirmClickListener(this, dialog));
            }
            // Fixed 260 dp width, for example 780 px on a density-3 screen; the height wraps the
            // content.
            final int width = DensityUtils.dpToPx(context, 260f);
            dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
