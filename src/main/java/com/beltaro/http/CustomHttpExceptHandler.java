package com.beltaro.http;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.litesuits.http.exception.HttpException;

import java.io.IOException;

/**
 * Turns a failed request into a message for the user and hands it to onFailure.
 */
public abstract class CustomHttpExceptHandler {

    // The host screen is not needed to pick the message; the caller checks that it is alive.
    public CustomHttpExceptHandler(Activity activity) {
    }

    public CustomHttpExceptHandler(Fragment fragment) {
    }

    public abstract void onFailure(String msg);

    public void handleException(HttpException e) {
        // A failure with an I/O cause never reached the server; anything else is the server's reply.
        if (e != null && e.getCause() instanceof IOException) {
            onFailure("网络连接失败，请检查网络");
        } else {
            onFailure("服务器繁忙，请稍后重试");
        }
    }
}
