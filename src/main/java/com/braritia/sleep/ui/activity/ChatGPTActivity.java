/*
 * Shows a screen that, on creation, builds a text-generation request and sends it through
 * ChatGPTUtil.chatData. The request uses fixed sampling settings, a fixed prompt and two word
 * lists. onCreate fills the bad and end lists from the two source arrays before initView runs,
 * because the request bean is handed these same list objects. The reply or error is only written
 * to the log, and nothing on screen is updated.
 */
package com.braritia.sleep.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.braritia.sleep.R;
import com.braritia.sleep.gpt.ChatGPTUtil;
import com.braritia.sleep.gpt.RequestBean;
import com.braritia.sleep.gpt.RequestDataBean;
import com.braritia.sleep.gpt.RequestParamBean;
import com.braritia.sleep.util.StatusBarUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class ChatGPTActivity extends AppCompatActivity {

    private static final String TAG = "ChatGPTActivity";
    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.txtAiGPT)
    TextView txtAiGPT;

    /**
     * Filled once in onCreate from badWordSource and handed to the request as its bad_words list.
     */
    private List<String> bad = new ArrayList<>();

    /**
     * Filled from endWordSource and passed as end_words, so the request holds this same list
     * object.
     */
    private List<String> end = new ArrayList<>();

    private String[] badWordSource = {"一二三", "四五六"};
    private String[] endWordSource = {"[EOS]"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .autoDarkModeEnable(true)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_chat_gpt);
        // ButterKnife needs the inflated layout to find topBar and txtAiGPT, so binding must
        // follow setContentView and precede the topBar use on the next line.
        ButterKnife.bind(this);
        StatusBarUtil.setMyBarHeight(topBar, this);

        // Must run before initView, which reads bad and end while building the request.
        setBadList(badWordSource);
        setEndList(endWordSource);
        initView();
    }

    private void initView() {
        try {
            RequestBean requestBean = new RequestBean();
            RequestDataBean requestDataBean = new RequestDataBean();
            RequestParamBean requestParamBean = new RequestParamBean();

            //所需参数
            requestParamBean.setGenerate_length(512);
            requestParamBean.setTop_p(1f);
            requestParamBean.setTop_k(10);
            requestParamBean.setRepetition_penalty(1f);
            requestParamBean.setLength_penalty(1f);
            requestParamBean.setMin_len(5);
            requestParamBean.setBad_words(bad);
            requestParamBean.setEnd_words(end);
            requestParamBean.setTemperature(1f);

            //大模型推理任务必须输入prompt
            requestDataBean.setParam(requestParamBean);
            requestDataBean.setPrompt("中国是一个伟大的国家");
            //所使用的大模型的版本号
            requestDataBean.setModel_version("benetnasch_common_gpt3");
            requestBean.setData(requestDataBean);

            // The callback runs once the call completes, and an error only logs its message. Any
            // exception thrown while building or sending the request is caught below and logged
            // instead of crashing onCreate.
            ChatGPTUtil.chatData(requestBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "onError: " + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw reply passes through ResponseBaseUtils.getRealResponse only for
                    // logging, and the result is not kept.
                    Log.d(TAG, "onResponse: " + ResponseBaseUtils.getRealResponse(response));
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "initView: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Appends rather than replaces, so a second call would add duplicate entries; onCreate calls
     * it once per activity instance.
     */
    private void setBadList(String[] red_words) {
        bad.addAll(Arrays.asList(red_words));
    }

    private void setEndList(String[] stop_token) {
        end.addAll(Arrays.asList(stop_token));
    }

}
