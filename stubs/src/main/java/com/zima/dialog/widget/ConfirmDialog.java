// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zima.dialog.listener.ButtonClickListener;
import com.zima.dialog.utils.ShapeUtils;
import com.zima.dialog.widget.alert.AlertBaseDialog;

/**
 * Title (shown once setTitle is called), message and two buttons: the first cancels, the second
 * confirms. Style 1 centres the title and the message.
 */
public class ConfirmDialog extends AlertBaseDialog<ConfirmDialog> {
    private int style;
    private int messageGravity = Gravity.CENTER_VERTICAL;

    public ConfirmDialog(Context context) {
        super(context);
        titleShown = false;
    }

    public ConfirmDialog(Context context, boolean cancelOnTouchOutside) {
        this(context);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    @Override
    public View createView() {
        containerLayout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayout.addView(leftButton, new LinearLayout.LayoutParams(0, dpToPx(45), 1));
        buttonLayout.addView(rightButton, new LinearLayout.LayoutParams(0, dpToPx(45), 1));
        containerLayout.addView(buttonLayout);
        setButtonTexts("取消", "确定");
        return containerLayout;
    }

    @Override
    public void setupView() {
        super.setupView();
        titleView.setMinHeight(dpToPx(45));
        titleView.setGravity(style == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        titleView.setPadding(dpToPx(15), dpToPx(10), dpToPx(15), 0);
        contentView.setMinHeight(dpToPx(68));
        contentView.setGravity(messageGravity);
        contentView.setPadding(dpToPx(15), dpToPx(20), dpToPx(15), dpToPx(20));
        float radius = dpToPx(cornerRadius);
        containerLayout.setBackgroundDrawable(ShapeUtils.roundRect(backgroundColor, radius));
        leftButton.setBackgroundDrawable(ShapeUtils.buttonSelector(radius, backgroundColor, buttonPressColor, 0));
        rightButton.setBackgroundDrawable(ShapeUtils.buttonSelector(radius, backgroundColor, buttonPressColor, 1));
    }

    public ConfirmDialog setTitle(String title) {
        titleView.setText(title);
        titleShown = true;
        return this;
    }

    public ConfirmDialog setStyle(int style) {
        this.style = style;
        if (style == 1) messageGravity = Gravity.CENTER;
        return this;
    }

    public ConfirmDialog setMessageGravity(int gravity) {
        messageGravity = gravity;
        return this;
    }

    public ConfirmDialog setMessageTextSize(float size) {
        contentTextSize = size;
        return this;
    }

    public ConfirmDialog setMessageColor(int color) {
        contentTextColor = color;
        return this;
    }

    /** Text colour of both buttons. */
    public ConfirmDialog setButtonColor(int color) {
        leftButtonTextColor = color;
        rightButtonTextColor = color;
        return this;
    }

    public ConfirmDialog setConfirmColor(int color) {
        rightButtonTextColor = color;
        return this;
    }

    public ConfirmDialog setCancelColor(int color) {
        leftButtonTextColor = color;
        return this;
    }

    public ConfirmDialog setButtonTextSize(float size) {
        return setButtonTextSizes(size, size);
    }

    /** Listeners left to right; read when a button is clicked, so they may be set after show(). */
    public void setOnButtonClickListeners(ButtonClickListener... listeners) {
        buttonClickListeners = listeners;
    }
}
