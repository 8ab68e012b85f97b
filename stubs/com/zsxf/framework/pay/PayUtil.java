/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * the billing call. No payment service exists here, so every purchase ends unpaid: onFail is
 * posted to the main looper and onSuccess is never called.
 */
package com.zsxf.framework.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zsxf.framework.bean.RechageBean;

public class PayUtil {
    /** Starts buying plan; the answer (always unpaid) arrives on the main looper. */
    public static void pay(Activity activity, RechageBean plan, PayListener listener) {
        String msg = plan == null ? "请选择会员套餐" : "暂不支持在线支付，未完成付款";
        new Handler(Looper.getMainLooper()).post(() -> listener.onFail(msg));
    }
}
