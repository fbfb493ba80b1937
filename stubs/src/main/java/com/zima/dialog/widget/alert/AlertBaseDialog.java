// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.widget.alert;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zima.dialog.listener.ButtonClickListener;
import com.zima.dialog.listener.cancel.DefaultCancelListener;
import com.zima.dialog.listener.confirm.DefaultConfirmListener;
import com.zima.dialog.widget.base.BaseDialog;

/**
 * Alert with a title, a message and up to three buttons. The views and style fields are made in the
 * constructor; a subclass lays them out in createView, and setupView applies texts, colours, sizes and
 * the button count. Button order left to right: 1 button = middle, 2 = left, right, 3 = all.
 */
public abstract class AlertBaseDialog<T extends AlertBaseDialog<T>> extends BaseDialog<T> {
    protected LinearLayout containerLayout;
    protected TextView titleView;
    protected TextView contentView;
    protected LinearLayout buttonLayout;
    protected TextView leftButton;
    protected TextView middleButton;
    protected TextView rightButton;

    protected int titleTextColor = Color.parseColor("#333333");
    protected float titleTextSize = 17f;
    protected int contentTextColor = Color.parseColor("#333333");
    protected float contentTextSize = 15f;
    protected int leftButtonTextColor = Color.parseColor("#333333");
    protected int middleButtonTextColor = Color.parseColor("#333333");
    protected int rightButtonTextColor = Color.parseColor("#333333");
    protected boolean titleShown = true;
    protected float cornerRadius = 3f; // dp
    protected int backgroundColor = Color.WHITE;
    protected int buttonPressColor = Color.parseColor("#E3E3E3");
    protected int buttonCount = 2;
    protected String[] buttonTexts = new String[0];
    protected float[] buttonTextSizes = new float[0];
    /** Read at click time; a button with none falls back to the default listeners, then to dismiss(). */
    protected ButtonClickListener[] buttonClickListeners = new ButtonClickListener[0];
    private DefaultConfirmListener confirmListener;
    private DefaultCancelListener cancelListener;

    public AlertBaseDialog(Context context) {
        super(context);
        containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = new TextView(context);
        leftButton.setGravity(Gravity.CENTER);
        middleButton = new TextView(context);
        middleButton.setGravity(Gravity.CENTER);
        rightButton = new TextView(context);
        rightButton.setGravity(Gravity.CENTER);
    }

    @Override
    public void setupView() {
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(titleTextSize);
        titleView.setVisibility(titleShown ? View.VISIBLE : View.GONE);
        contentView.setTextColor(contentTextColor);
        contentView.setTextSize(contentTextSize);
        leftButton.setTextColor(leftButtonTextColor);
        middleButton.setTextColor(middleButtonTextColor);
        rightButton.setTextColor(rightButtonTextColor);
        leftButton.setVisibility(View.GONE);
        middleButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        TextView[] buttons = buttonCount == 1 ? new TextView[]{middleButton}
                : buttonCount == 2 ? new TextView[]{leftButton, rightButton}
                : new TextView[]{leftButton, middleButton, rightButton};
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            buttons[i].setVisibility(View.VISIBLE);
            if (i < buttonTexts.length) buttons[i].setText(buttonTexts[i]);
            if (i < buttonTextSizes.length) buttons[i].setTextSize(buttonTextSizes[i]);
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(index);
                }
            });
        }
    }

    private void onButtonClick(int index) {
        if (index < buttonClickListeners.length) {
            buttonClickListeners[index].onBtnClick();
        } else if (index == 0 && confirmListener != null) {
            confirmListener.onConfirm(this);
        } else if (index == 1 && cancelListener != null) {
            cancelListener.onCancel(this);
        } else {
            dismiss();
        }
    }

    public T setMessage(String message) {
        contentView.setText(message);
        return self();
    }

    public T setButtonTexts(String... texts) {
        buttonTexts = texts;
        return self();
    }

    public T setButtonTextSizes(float... sizes) {
        buttonTextSizes = sizes;
        return self();
    }

    public T setButtonCount(int count) {
        buttonCount = count;
        return self();
    }

    /** Default handler of the first button. */
    public T setConfirmListener(DefaultConfirmListener listener) {
        confirmListener = listener;
        return self();
    }

    /** Default handler of the second button. */
    public T setCancelListener(DefaultCancelListener listener) {
        cancelListener = listener;
        return self();
    }
}
