/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * the phone login screen (views built in code). Extras: "myAppId" (appId sent to /login) and
 * "resultKey" (the name of the result extra). A successful reply sets RESULT_OK with the reply text
 * under that name and finishes; a refused one shows its msg. Views carry the tags "phone",
 * "password", "login" and "message".
 */
package com.zsxf.framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.util.EmptyUtils;

import okhttp3.Call;

public class LoginBaseActivity extends Activity {
    /** Login way of a phone login. */
    private static final String PHONE_WAY = "1";

    private EditText phoneView;
    private EditText passwordView;
    private Button loginButton;
    private TextView messageView;
    private String appId;
    private String resultKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getIntent().getStringExtra("myAppId");
        resultKey = getIntent().getStringExtra("resultKey");
        if (EmptyUtils.isEmpty(resultKey)) {
            resultKey = "resultKey";
        }
        setContentView(buildContent());
    }

    private LinearLayout buildContent() {
        int pad = dp(24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad * 2, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText("手机号登录");
        title.setTextSize(22);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title, row(pad));

        phoneView = new EditText(this);
        phoneView.setTag("phone");
        phoneView.setHint("请输入手机号");
        phoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneView.setSingleLine(true);
        root.addView(phoneView, row(dp(12)));

        passwordView = new EditText(this);
        passwordView.setTag("password");
        passwordView.setHint("请输入密码");
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(passwordView, row(dp(12)));

        loginButton = new Button(this);
        loginButton.setTag("login");
        loginButton.setText("登录");
        loginButton.setOnClickListener(v -> login());
        root.addView(loginButton, row(dp(12)));

        messageView = new TextView(this);
        messageView.setTag("message");
        messageView.setTextColor(Color.RED);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView, row(dp(12)));
        return root;
    }

    private void login() {
        String phone = phoneView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (!phone.matches("1\\d{10}")) {
            showMessage("请输入正确的手机号");
            return;
        }
        if (EmptyUtils.isEmpty(password)) {
            showMessage("请输入密码");
            return;
        }
        ReqLoginBean bean = new ReqLoginBean();
        bean.setAppId(appId);
        bean.setPhone(phone);
        bean.setPassword(password);
        bean.setLoginWay(PHONE_WAY);
        loginButton.setEnabled(false);
        messageView.setText("正在登录中...");
        RequestLogin.login(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isFinishing()) {
                    return;
                }
                loginButton.setEnabled(true);
                showMessage("登录失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                if (isFinishing()) {
                    return;
                }
                loginButton.setEnabled(true);
                String reply = ResponseBaseUtils.getRealResponse(response);
                RespLoginBean bean = null;
                try {
                    bean = new Gson().fromJson(reply, RespLoginBean.class);
                } catch (RuntimeException e) {
                    // not JSON: reported below as a failed login
                }
                if (bean != null && "0".equals(bean.getCode()) && EmptyUtils.isNotEmpty(bean.getData())) {
                    Intent data = new Intent();
                    data.putExtra(resultKey, reply);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    showMessage(bean == null || EmptyUtils.isEmpty(bean.getMsg()) ? "登录失败" : bean.getMsg());
                }
            }
        });
    }

    private void showMessage(String msg) {
        messageView.setText(msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private LinearLayout.LayoutParams row(int top) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = top;
        return params;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
