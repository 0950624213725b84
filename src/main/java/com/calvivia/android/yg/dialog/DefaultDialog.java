/*
 * A message dialog with one or two buttons whose outcome goes to a DefaultDialogListener, together
 * with an opaque callbackTarget the caller supplied. create builds it and fills in the text, and
 * ButtonClickListener handles the buttons. dismiss turns any close made without a button into
 * onCancel.
 */
package com.calvivia.android.yg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calvivia.android.yg.R;

public class DefaultDialog extends Dialog {

    /**
     * Set by ButtonClickListener so dismiss can tell a button close from a back-key or
     * outside-touch close.
     */
    boolean buttonPressed = false;

    private Button okButton;
    private Button cancelButton;
    private TextView titleView;
    private TextView contentsView;
    private View dividerView;
    /**
     * Passed back unchanged in each listener call.
     */
    Object callbackTarget;
    DefaultDialogListener listener;
    private View.OnClickListener clickListener = new ButtonClickListener(this);

    /**
     * requestWindowFeature must come before setContentView, as the platform requires. The cancel
     * flag governs both the back key and touches outside the dialog, and views are bound only
     * after the layout is set.
     */
    public DefaultDialog(Context context, Object callbackTarget, boolean cancel, DefaultDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_default);
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);

        this.callbackTarget = callbackTarget;
        this.listener = listener;

        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_default_dlg_title);
        contentsView = (TextView) findViewById(R.id.tv_default_dlg_contents);
        cancelButton = (Button) findViewById(R.id.btn_default_dlg_cancel);
        dividerView = findViewById(R.id.v_default_dlg_devider);
        okButton = (Button) findViewById(R.id.btn_default_dlg_ok);

        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
    }

    /**
     * An empty or null title hides the title row. An empty or null cancelStr hides the cancel
     * button and its divider, leaving a single-button dialog, e.g. setContents("", "Saved", "OK",
     * null).
     */
    public void setContents(String title, String content, String okStr, String cancelStr) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        contentsView.setText(content);
        okButton.setText(okStr);

        if (TextUtils.isEmpty(cancelStr)) {
            dividerView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelStr);
        }
    }

    /**
     * Convenience factory that constructs and fills the dialog but does not show it.
     */
    public static DefaultDialog create(Context context, String title, String contents, String okStr, String cancelStr,
                                       boolean cancel, Object callbackTarget,
                                       DefaultDialogListener listener) {
        DefaultDialog dialog = new DefaultDialog(context, callbackTarget, cancel, listener);
        dialog.setContents(title, contents, okStr, cancelStr);
        return dialog;
    }


    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Runs for both button closes and other closes, since cancel also ends in dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if ((!buttonPressed) && (listener != null)) {
            // 버튼이 클릭되지 않았는데 창이 사라졌다면 화면 자체를 취소 시킨것 이므로
            // listener 가 있다면 해당 listener 에게 onCancel 로 알린다
            listener.onCancel(callbackTarget);
        }
    }

    public static interface DefaultDialogListener {
        public void onConfirm(Object callbackTarget);

        public void onCancel(Object callbackTarget);
    }

}
