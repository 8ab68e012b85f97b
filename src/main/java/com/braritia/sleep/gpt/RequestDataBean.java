/*
 * Middle level of the request JSON. Gson writes these fields under their Java names, so
 * model_version keeps its underscore, and it leaves out any field that is still null.
 */
package com.braritia.sleep.gpt;

/**
 * The prompt, model version and settings of a text request.
 */
public class RequestDataBean {
    private String prompt;
    private String model_version;
    private RequestParamBean param;

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setModel_version(String model_version) {
        this.model_version = model_version;
    }

    public void setParam(RequestParamBean param) {
        this.param = param;
    }
}
