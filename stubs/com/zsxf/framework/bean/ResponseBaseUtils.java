/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * unwraps a reply; the backend replacement sends plain JSON, so the text is returned as it is.
 */
package com.zsxf.framework.bean;

public class ResponseBaseUtils {
    /** The reply text unchanged; null gives "". */
    public static String getRealResponse(String response) {
        return response == null ? "" : response;
    }
}
