/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * whether the QQ and WeChat sign-in SDKs were set up. Neither is here, so both stay false.
 */
package com.zsxf.framework.pay;

public class InitPayConfig {
    public static boolean QQ_INIT_FLAG = false;
    public static boolean WX_INIT_FLAG = false;
}
