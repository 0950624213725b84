/*
 * A dialog with one text field out of three (id, password or nickname), chosen by setupDialog's
 * inputType. A text watcher per field decides whether OK is active by attaching or removing
 * InputButtonClickListener. That listener then returns the text through InputDialogListener.
 * Fields are package-visible so these helper classes can reach them. Cancel is wired at once, but
 * OK only after valid input.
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
import android.widget.EditText;
import android.widget.TextView;

import com.calvivia.android.yg.R;

public class InputDialog extends Dialog {

    /**
     * Starts with color_009 and no click listener, so it does nothing until a watcher accepts
     * input.
     */
    Button okButton;
    private Button cancelButton;
    private TextView titleView;
    private TextView contentsView;
    View inputContainer;
    EditText idField;
    EditText passwordField;
    EditText nicknameField;
    InputDialogListener listener;

    private View dividerView;
    /**
     * One shared instance, attached to cancel at bind time and to OK by the watchers.
     */
    View.OnClickListener clickListener = new InputButtonClickListener(this);
    /**
     * Kept for resource lookups by the watchers.
     */
    Context context;
    /**
     * Longest nickname, trimmed, that the nickname watcher accepts.
     */
    int maxLength;

    // inputType
    // 1 : id 입력 받을때
    // 2 : password 입력 받을때
    // 그 외 : nickname 입력 받을때
    int inputType = 1;

    /**
     * Follows the same construction order as DefaultDialog: window feature before setContentView,
     * then layout before view binding. cancel controls the back key and outside touches.
     */
    public InputDialog(Context context, boolean cancel, InputDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_input);
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);

        this.context = context;
        this.listener = listener;

        bindViews();
    }

    private void bindViews() {
        // The default is set here, before any caller can override it with setMaxLength.
        maxLength = 20;

        titleView = (TextView) findViewById(R.id.tv_default_dlg_title);
        idField = (EditText) findViewById(R.id.et_input_id);
        passwordField = (EditText) findViewById(R.id.et_input_pw);
        nicknameField = (EditText) findViewById(R.id.et_input_nick);
        inputContainer = findViewById(R.id.v_input);
        contentsView = (TextView) findViewById(R.id.tv_default_dlg_contents);
        cancelButton = (Button) findViewById(R.id.btn_default_dlg_cancel);
        dividerView = findViewById(R.id.v_default_dlg_devider);
        okButton = (Button) findViewById(R.id.btn_default_dlg_ok);

        okButton.setTextColor(context.getResources().getColor(R.color.color_009));

        // the ok button gets its listener from the text watchers once the input is valid
        cancelButton.setOnClickListener(clickListener);
        bindTextWatchers();
        bindFocusListeners();
    }

    /**
     * Each watcher gates OK for its own field and fires on every text change, so OK tracks the
     * current text.
     */
    private void bindTextWatchers() {
        idField.addTextChangedListener(new IdTextWatcher(this));
        passwordField.addTextChangedListener(new PasswordTextWatcher(this));
        nicknameField.addTextChangedListener(new ConfirmButtonWatcher(this));
    }

    private void bindFocusListeners() {
        idField.setOnFocusChangeListener(new IdFocusListener(this));
        passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));
        nicknameField.setOnFocusChangeListener(new NicknameFocusListener(this));
    }

    /**
     * Overrides the default of 20 set during binding, so call it after construction.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Fills the first visible field, checked in id, password, nickname order, so call it after
     * setupDialog to make the intended field the visible one. Setting text fires that field's
     * watcher, so a valid preset enables OK right away. If no field is visible, the text is
     * dropped.
     */
    public void setInputText(String text) {
        EditText visibleField = null;
        if (this.idField.getVisibility() == View.VISIBLE) {
            visibleField = this.idField;
        } else if (this.passwordField.getVisibility() == View.VISIBLE) {
            visibleField = this.passwordField;
        } else if (this.nicknameField.getVisibility() == View.VISIBLE) {
            visibleField = this.nicknameField;
        }

        if (visibleField != null) {
            visibleField.setText(text);
        }
    }

    /**
     * inputType 1 shows the id field, 2 the password field, and any other value the nickname
     * field. The value is kept so InputButtonClickListener can pick which text to return. Empty
     * content hides the message line, and empty cancelStr hides cancel and its divider. This
     * method does not show the dialog.
     */
    public void setupDialog(String title, String hint, String content, String okStr, String cancelStr, int inputType) {
        this.inputType = inputType;
        titleView.setText(title);

        if (inputType == 1) {
            idField.setVisibility(View.VISIBLE);
            passwordField.setVisibility(View.GONE);
            nicknameField.setVisibility(View.GONE);
            idField.setHint(hint);
        } else if (inputType == 2) {
            idField.setVisibility(View.GONE);
            passwordField.setVisibility(View.VISIBLE);
            nicknameField.setVisibility(View.GONE);
            passwordField.setHint(hint);
        } else {
            idField.setVisibility(View.GONE);
            passwordField.setVisibility(View.GONE);
            nicknameField.setVisibility(View.VISIBLE);
            nicknameField.setHint(hint);
        }

        if (TextUtils.isEmpty(content)) {
            contentsView.setVisibility(View.GONE);
        } else {
            contentsView.setVisibility(View.VISIBLE);
            contentsView.setText(content);
        }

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

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface InputDialogListener {
        void onInput(String input);

        void onCancel();
    }
}
