/*
 * Innermost level of the request JSON, reached through RequestDataBean.setParam. Gson writes the
 * field names as declared, underscores included. The primitive fields are always written, as 0 or
 * 0.0 when their setter was never called, while the two word lists are left out until they are
 * set.
 */
package com.braritia.sleep.gpt;

import java.util.List;

/**
 * Generation settings of a text request (serialized with these field names).
 */
public class RequestParamBean {
    private int generate_length;
    private float top_p;
    private int top_k;
    private float repetition_penalty;
    private float length_penalty;
    private int min_len;
    /**
     * Stays null until set; an empty list is written as [] rather than left out.
     */
    private List<String> bad_words;
    private List<String> end_words;
    private float temperature;

    public void setGenerate_length(int generate_length) {
        this.generate_length = generate_length;
    }

    public void setTop_p(float top_p) {
        this.top_p = top_p;
    }

    public void setTop_k(int top_k) {
        this.top_k = top_k;
    }

    public void setRepetition_penalty(float repetition_penalty) {
        this.repetition_penalty = repetition_penalty;
    }

    public void setLength_penalty(float length_penalty) {
        this.length_penalty = length_penalty;
    }

    public void setMin_len(int min_len) {
        this.min_len = min_len;
    }

    public void setBad_words(List<String> bad_words) {
        this.bad_words = bad_words;
    }

    public void setEnd_words(List<String> end_words) {
        this.end_words = end_words;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
