// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.listener;

public interface ButtonClickListener {
    void onBtnClick();
}
