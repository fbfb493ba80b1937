// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.listener.cancel;

import android.app.Dialog;

/** 默认取消按钮: 只关闭对话框 */
public class DefaultCancelListener {
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
