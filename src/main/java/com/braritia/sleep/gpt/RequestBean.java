/*
 * Outer JSON object; Gson writes its data field, or leaves it out while unset.
 */
package com.braritia.sleep.gpt;

/**
 * Body of a text-generation request: {"data": {...}}.
 */
public class RequestBean {
    private RequestDataBean data;

    public void setData(RequestDataBean data) {
        this.data = data;
    }
}
