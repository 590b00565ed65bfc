/*
 * Robolectric tests of the register, login and account-cancel screens, run against the
 * StandInServer. The test keeps the server so it can read the verification code the server last
 * issued for a phone. Each check types into fields with type(), presses a button, and reads the
 * toast that toastAfter returns. toastAfter clears older toasts first, so an earlier message
 * cannot satisfy the wait. A successful step is detected by waiting for isFinishing, because the
 * server's replies reach the activity through the main looper.
 */
package com.brarefen.wpsexcel.view.login;

import static com.brarefen.wpsexcel.TestUi.click;
import static com.brarefen.wpsexcel.TestUi.next;
import static com.brarefen.wpsexcel.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.TestUi;
import com.brarefen.wpsexcel.model.UserInfo;
import com.brarefen.wpsexcel.view.common.CommonWebActivity;
import com.dradara.excel_lib_rary.config.WpsConfig;
import com.viterbibi.module_common.activity.UserPrivacyOrAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestUi.server();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toastAfter(Activity activity, int id) throws InterruptedException {
        ShadowToast.reset();
        click(activity.findViewById(id));
        // A null toast after the timeout makes the caller's assertEquals fail, showing null as the
        // actual value.
        return waitFor(ShadowToast::getTextOfLatestToast);
    }

    @Test
    public void registerChecksEachFieldThenCreatesTheAccount() throws Exception {
        RegisterUserActivity register = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        // The checks run in a fixed order (agreement box, phone, repeated phone, password,
        // repeated password). Each step fixes only the field that failed before, so the next
        // message in that order appears.
        assertEquals("请勾选底部用户同意通知内容", toastAfter(register, R.id.tv_commit));
        click(register.findViewById(R.id.rb_agree_btn));
        assertEquals("请输入手机号", toastAfter(register, R.id.tv_commit));
        type(register, R.id.et_phone, "13700000000");
        type(register, R.id.et_phone_again, "13700000001");
        assertEquals("两次输入手机号不一致", toastAfter(register, R.id.tv_commit));
        type(register, R.id.et_phone_again, "13700000000");
        assertEquals("请输入密码", toastAfter(register, R.id.tv_commit));
        type(register, R.id.et_pwd, "pw1");
        type(register, R.id.et_pwd_again, "pw2");
        assertEquals("两次输入密码不一致", toastAfter(register, R.id.tv_commit));
        type(register, R.id.et_pwd_again, "pw1");
        click(register.findViewById(R.id.tv_commit));
        // A finishing activity is the only sign of a successful registration that this test
        // checks.
        assertNotNull(waitFor(register::isFinishing));

        // A second screen with the same phone and password gets the server's duplicate-phone toast
        // and stays open.
        RegisterUserActivity again = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        click(again.findViewById(R.id.rb_agree_btn));
        for (int id : new int[]{R.id.et_phone, R.id.et_phone_again}) type(again, id, "13700000000");
        for (int id : new int[]{R.id.et_pwd, R.id.et_pwd_again}) type(again, id, "pw1");
        assertEquals("该手机号已注册", toastAfter(again, R.id.tv_commit));
        assertFalse(again.isFinishing());
    }

    @Test
    public void registerLinksOpenPrivacyAgreementAndLogin() {
        RegisterUserActivity register = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        TextView contract = register.findViewById(R.id.tv_contract);
        // The spans come in text order: the first opens the privacy policy screen and the second
        // opens the agreement page.
        ClickableSpan[] links = ((Spanned) contract.getText()).getSpans(0, contract.length(), ClickableSpan.class);
        links[0].onClick(contract);
        ScrollView privacy = TestUi.find(next(register, UserPrivacyOrAgreementActivity.class).getWindow().getDecorView(), ScrollView.class);
        String policy = TestUi.texts(privacy).get(0).getText().toString();
        assertTrue(policy.contains("Excel电子表格制作") && policy.contains("示例企业"));
        links[1].onClick(contract);
        CommonWebActivity web = next(register, CommonWebActivity.class);
        // The agreement is the bundled asset page xieyi.html shown in CommonWebActivity, not a
        // page fetched from the server.
        assertEquals("file:///android_asset/xieyi.html", shadowOf(TestUi.find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        // The sign-in link starts LoginActivity and also finishes the register screen.
        click(register.findViewById(R.id.tv_sign_in));
        next(register, LoginActivity.class);
        assertTrue(register.isFinishing());
    }

    @Test
    public void loginKeepsTheUserAndHandsTheTokenToTheEditor() throws Exception {
        TestUi.signIn("13600000000");
        // Clearing WpsConfig here means the equality check at the end proves that the login screen
        // itself handed the token to WpsConfig.
        WpsConfig.getInstance().setUser(null, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13600000000");
        type(login, R.id.et_pwd, "wrong");
        // A wrong password for an existing phone gets the same toast as an unknown phone, which
        // the end of the cancel test relies on.
        assertEquals("手机号或密码错误", toastAfter(login, R.id.tv_login));
        type(login, R.id.et_pwd, "secret");
        click(login.findViewById(R.id.tv_login));
        assertNotNull(waitFor(login::isFinishing));
        assertTrue(UserInfo.getInstance().isLogin());
        assertEquals(UserInfo.getInstance().getToken(), WpsConfig.getInstance().getToken());
    }

    @Test
    public void cancelSendsACodeCountsDownAndCancelsOnlyWithIt() throws Exception {
        // Cancelling needs a logged-in user, whose account this test then removes.
        TestUi.signIn("13500000000");
        SignOutActivity signOut = Robolectric.buildActivity(SignOutActivity.class).setup().get();
        TextView sendCode = signOut.findViewById(R.id.send_code);
        assertEquals("请输入手机号", toastAfter(signOut, R.id.send_code));
        type(signOut, R.id.phone_et, "13500000000");
        click(sendCode);
        // After a successful send, the button shows a seconds label and stays disabled until the
        // countdown ends.
        assertNotNull(waitFor(() -> "60s".contentEquals(sendCode.getText())));
        assertFalse(sendCode.isEnabled());
        // idleFor moves the looper's clock forward, so the countdown runs without any real
        // waiting: 60s becomes 59s after one second, and after 59 more seconds the label is
        // restored and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", sendCode.getText().toString());
        for (int second = 59; second > 0; second--) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("获取验证码", sendCode.getText().toString());
        assertTrue(sendCode.isEnabled());

        type(signOut, R.id.phone_pwd, "secret");
        type(signOut, R.id.code_et, server.lastCode("13500000000"));
        // The correct code is refused while the agreement box is unchecked, so the agreement is
        // checked before the code.
        assertEquals("请勾选底部用户同意通知内容", toastAfter(signOut, R.id.over_check));
        click(signOut.findViewById(R.id.rb_agree_btn));
        // Prefixing "x" turns the issued code into a wrong one.
        type(signOut, R.id.code_et, "x" + server.lastCode("13500000000"));
        assertEquals("验证码错误", toastAfter(signOut, R.id.over_check));
        type(signOut, R.id.code_et, server.lastCode("13500000000"));
        click(signOut.findViewById(R.id.over_check));
        assertNotNull(waitFor(signOut::isFinishing));
        // After a successful cancel the screen finishes and the local session is cleared.
        assertFalse(UserInfo.getInstance().isLogin());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13500000000");
        type(login, R.id.et_pwd, "secret");
        // The account is gone on the server, so its old password now gets the login error.
        assertEquals("手机号或密码错误", toastAfter(login, R.id.tv_login));
    }
}
