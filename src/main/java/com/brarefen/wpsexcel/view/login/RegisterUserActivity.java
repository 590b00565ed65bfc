/*
 * Registration screen: it builds a consent line with two tappable links, checks the form locally
 * and passes the phone and password to the presenter, which reports success through succeed().
 * onCreate binds the views, creates the presenter and calls initView, which ends with takeView.
 * Resume, pause, destroy and activity results are forwarded to the presenter. Validation stops at
 * the first failing check and shows only that message.
 */
package com.brarefen.wpsexcel.view.login;

import android.content.Intent;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.view.BaseActivity;
import com.brarefen.wpsexcel.view.common.CommonWebActivity;
import com.viterbibi.module_common.activity.UserPrivacyOrAgreementActivity;

public class RegisterUserActivity extends BaseActivity implements RegisterUserActivityContract.View{

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_again)
    EditText etPhoneAgain;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.rb_agree_btn)
    CheckBox rb_agree_btn;
    @BindView(R.id.tv_contract)
    TextView tvContract;

    private RegisterUserActivityContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        // Binding must come before initView, which writes to tvContract.
        ButterKnife.bind(this);

        // Created before initView, since initView calls presenter.takeView.
        presenter = new RegisterUserActivityPresenter(this);
        initView(null);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView(View rootView) {
        // Each link is its own SpannableString with a ClickableSpan over its whole text, so the
        // span stays attached when the string is appended to tvContract.
        SpannableString privacyLink = new SpannableString("《隐私政策》");
        privacyLink.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set and super is not called, so the link is drawn without the
                // default underline.
                ds.setColor(Color.parseColor("#3C73FB"));
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterUserActivity.this, UserPrivacyOrAgreementActivity.class);
                // The enum name selects the privacy text; the company and app names are passed as
                // extras to that screen.
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName", "示例企业");
                intent.putExtra("replayAppName","Excel电子表格制作");
                startActivity(intent);
            }
        }, 0, privacyLink.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString agreementLink = new SpannableString("《用户协议》");
        agreementLink.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3C73FB"));
            }

            @Override
            public void onClick(View widget) {
                CommonWebActivity.startXieyi(RegisterUserActivity.this);
            }
        }, 0, agreementLink.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // setText and then append build the line in order: lead text, privacy link, joining text,
        // agreement link.
        tvContract.setText("注册即表示您已经同意");
        tvContract.append(privacyLink);
        tvContract.append("和");
        tvContract.append(agreementLink);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvContract.setMovementMethod(LinkMovementMethod.getInstance());

        presenter.takeView(this, getIntent().getExtras());
    }

    @OnClick({R.id.iv_back, R.id.tv_commit, R.id.tv_sign_in})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_commit:
                // Checks run in this order: agreement box, phone not empty, phone matches its
                // repeat, password not empty, password matches its repeat. Example: an empty phone
                // with the box unticked shows only the agreement message.
                if(!rb_agree_btn.isChecked()){
                    showMessage("请勾选底部用户同意通知内容");
                    return;
                }
                String phone = etPhone.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    showMessage("请输入手机号");
                    return;
                }
                // equals is exact, so a trailing space in only one of the two fields counts as a
                // mismatch.
                if(!phone.equals(etPhoneAgain.getText().toString())){
                    showMessage("两次输入手机号不一致");
                    return;
                }
                String pwd = etPwd.getText().toString();
                if(TextUtils.isEmpty(pwd)){
                    showMessage("请输入密码");
                    return;
                }
                if(!pwd.equals(etPwdAgain.getText().toString())){
                    showMessage("两次输入密码不一致");
                    return;
                }
                presenter.commit(phone, pwd);
                break;
            case R.id.tv_sign_in:
                // Finishing here takes registration off the back stack, so back from login does
                // not return to it.
                startActivity(new Intent(RegisterUserActivity.this, LoginActivity.class));
                finish();
                break;


        }
    }


    @Override
    public void succeed() {
        finish();
    }

}
