// Stand-in for the LianLian (yintong) pay SDK (not served by any registry): the payment service is not
// rebuilt. pay() answers the Handler (later, through its queue) that the order was NOT paid.
// Only a test can switch it to paying (setPaysForTest): then the order content, with
// "result_pay":"SUCCESS", is POSTed as JSON to its notify_url (the server settles the order
// there) on a background thread, and the Handler gets ret_code 0000 / SUCCESS.
package com.yintong.pay.utils;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MobileSecurePayer {
    private static volatile boolean pays;

    /** 仅供测试调用：true 时 pay() 真正完成支付 */
    public static void setPaysForTest(boolean pays) {
        MobileSecurePayer.pays = pays;
    }

    public boolean pay(final String content, final Handler handler, final int what, Activity activity,
                       boolean isTestMode) {
        if (!pays) {
            handler.sendMessage(handler.obtainMessage(what, result(content, "1006", "用户取消支付", "FAILURE")));
            return true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ret;
                try {
                    JSONObject order = new JSONObject(content);
                    order.put("result_pay", "SUCCESS");
                    int code = post(order.optString("notify_url"), order.toString());
                    ret = code >= 200 && code < 300 ? result(content, "0000", "交易成功", "SUCCESS")
                            : result(content, "1001", "支付失败(HTTP " + code + ")", "FAILURE");
                } catch (Exception e) {
                    ret = result(content, "1001", "支付失败(" + e + ")", "FAILURE");
                }
                handler.sendMessage(handler.obtainMessage(what, ret));
            }
        }).start();
        return true;
    }

    /** 支付结果：订单内容加 ret_code、ret_msg、result_pay */
    private static String result(String content, String retCode, String retMsg, String resultPay) {
        JSONObject json = BaseHelper.string2JSON(content);
        try {
            json.put("ret_code", retCode);
            json.put("ret_msg", retMsg);
            json.put("result_pay", resultPay);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json.toString();
    }

    private static int post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(15 * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            return conn.getResponseCode();
        } finally {
            conn.disconnect();
        }
    }
}
