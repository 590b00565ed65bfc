/*
 * Sign-in screen. It checks both fields locally, calls the login endpoint through
 * UserClient.request, and on success stores the session and closes. The register link swaps this
 * screen for registration. The pending request is held so that onDestroy can cancel it.
 */
package com.brarefen.wpsexcel.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.model.UserInfo;
import com.brarefen.wpsexcel.model.net.UserClient;
import com.brarefen.wpsexcel.view.BaseActivity;
import com.dradara.excel_lib_rary.config.WpsConfig;

import io.reactivex.disposables.Disposable;

/**
 * Signs a user in with phone and password. The session is kept in UserInfo and handed to the
 * editor through WpsConfig.
 */
public class LoginActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etPwd;
    /**
     * Only the latest request is held. Disposing it in onDestroy stops its success callback from
     * running on a finished activity.
     */
    private Disposable call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.et_phone);
        etPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_register).setOnClickListener(v -> {
            startActivity(new Intent(this, RegisterUserActivity.class));
            // finish takes sign-in off the back stack, so going back from registration does not
            // return here.
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        if (call != null) {
            call.dispose();
        }
        super.onDestroy();
    }

    private void login() {
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        // Empty fields are refused before any request; a field of spaces passes this check.
        if (TextUtils.isEmpty(phone)) {
            showMessage("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showMessage("请输入密码");
            return;
        }
        call = UserClient.request(UserClient.userService(this).login(phone, pwd), this, data -> {
            // token and user_id must both be present; if one is missing, the exception goes to
            // UserClient's error handler and the user sees the network message. The same pair goes
            // to UserInfo and to WpsConfig, so the editor and later app starts share one session.
            String token = data.get("token").getAsString();
            String userId = data.get("user_id").getAsString();
            UserInfo.getInstance().login(token, userId);
            WpsConfig.getInstance().setUser(token, userId);
            showMessage("登录成功");
            finish();
        });
    }
}
