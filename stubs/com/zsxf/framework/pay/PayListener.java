/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * the outcome of a PayUtil.pay call.
 */
package com.zsxf.framework.pay;

public interface PayListener {
    void onSuccess();

    void onFail(String msg);
}
