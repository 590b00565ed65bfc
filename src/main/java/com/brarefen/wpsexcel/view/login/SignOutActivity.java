/*
 * Account cancellation screen: it takes a phone number, a verification code, a password and a
 * ticked consent box, and shows the code-request countdown on the send button. onCreate binds the
 * views, creates the presenter, builds the consent line and only then calls takeView. Resume,
 * pause and destroy are forwarded to the presenter. The presenter's countdown values arrive
 * through showTimer, and completion arrives through signOutSuccess, which closes the screen.
 */
package com.brarefen.wpsexcel.view.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.view.BaseActivity;

public class SignOutActivity extends BaseActivity implements SignOutActivityContract.View {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.phone_et)
    TextView tvPhone_et;

    @BindView(R.id.send_code)
    TextView tvSend_Code;

    @BindView(R.id.code_et)
    EditText Code_et;

    @BindView(R.id.phone_pwd)
    TextView tvPhone_pwd;

    @BindView(R.id.over_check)
    TextView tvSignOut;

    @BindView(R.id.rb_agree_btn)
    CheckBox rb_agree_btn;

    @BindView(R.id.tv_gaozhi)
    TextView tvContract;

    private SignOutActivityContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_out);
        ButterKnife.bind(this);
        presenter = new SignOutActivityPresenter(this);

        // setText first, then append the link, so the lead text comes before it.
        tvContract.setText("注销即表示您已经同意");

        SpannableString noticeLink = new SpannableString("《注销告知》");
        noticeLink.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set and super is not called, so the link is not underlined.
                ds.setColor(Color.parseColor("#3C73FB"));
            }

            @Override
            public void onClick(View widget) {

            }
        }, 0, noticeLink.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContract.append(noticeLink);

        // Required for the ClickableSpan to receive taps.
        tvContract.setMovementMethod(LinkMovementMethod.getInstance());
        presenter.takeView(this, getIntent().getExtras());


    }

    @Override
    protected void onDestroy() {
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    protected void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @OnClick({R.id.iv_back, R.id.send_code, R.id.over_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The presenter's timer is stopped before finishing, so no further showTimer calls
                // are asked of a closing screen.
                if (presenter != null) {
                    presenter.stopTimer();
                }
                finish();
                break;
            case R.id.send_code:
                // The phone is only checked for being empty before a code is requested.
                String phone = tvPhone_et.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入手机号");
                    return;
                }
                if (presenter != null) {
                    presenter.getCode(phone);
                }
                break;
            case R.id.over_check:
                // Checked in order: agreement, phone, code, password. The presenter gets them as
                // phone, password, code.
                if (!rb_agree_btn.isChecked()) {
                    showMessage("请勾选底部用户同意通知内容");
                    return;
                }
                String phone1 = tvPhone_et.getText().toString();
                if (TextUtils.isEmpty(phone1)) {
                    showMessage("请输入手机号");
                    return;
                }
                String code = Code_et.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showMessage("请输入验证码");
                    return;
                }
                String pwd = tvPhone_pwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    showMessage("请输入密码");
                    return;
                }
                // The presenter takes the phone first, then the password, then the code.
                presenter.commit(phone1, pwd, code);
                break;
        }
    }

    @Override
    public void showTimer(int mCount) {
        // A count of 0 re-enables the button and restores its label; any other value disables it
        // and shows the seconds left, for example 42 becomes "42s".
        if(mCount == 0){
            tvSend_Code.setEnabled(true);
            tvSend_Code.setText("获取验证码");
        }else{
            tvSend_Code.setEnabled(false);
            tvSend_Code.setText(mCount+"s");
        }
    }

    @Override
    public void signOutSuccess() {
        finish();
    }

}
