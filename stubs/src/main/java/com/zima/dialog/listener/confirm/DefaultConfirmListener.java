// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.listener.confirm;

import android.app.Dialog;

/** 默认确认按钮: 只关闭对话框 */
public class DefaultConfirmListener {
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
    }
}
