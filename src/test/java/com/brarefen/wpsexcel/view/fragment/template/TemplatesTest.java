/*
 * Robolectric tests of MainActivity's template tab, run against the StandInServer. setUp opens the
 * tab, and templates() idles the looper before it reads the RecyclerView, so rows bound from
 * background replies are present. Tests read row names through names() and press a row's button
 * through tap(position, buttonId). They then follow the activity, dialog or popup that the press
 * opens. The ad test sets the static RewardVideoAD.fillAndSkip and resets it in finally, so later
 * tests start with the flag false.
 */
package com.brarefen.wpsexcel.view.fragment.template;

import static com.brarefen.wpsexcel.TestUi.click;
import static com.brarefen.wpsexcel.TestUi.next;
import static com.brarefen.wpsexcel.TestUi.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wpsexcel.MainActivity;
import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.TestUi;
import com.brarefen.wpsexcel.model.UserInfo;
import com.brarefen.wpsexcel.view.login.LoginActivity;
import com.brarefen.wpsexcel.view.yulan.YulanActivity;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.dradara.excel_lib_rary.ui.EditActivity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before the activity is built, because the first template
        // list is loaded as soon as the tab opens.
        TestUi.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the tab shows its default category, which eachCategoryShowsItsTemplates lists
        // first.
        click(main.findViewById(R.id.tab_template));
    }

    private RecyclerView templates() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.rv);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so names()
        // relies on every row fitting on screen, which holds for these two-item lists.
        for (int i = 0; i < templates().getAdapter().getItemCount(); i++) {
            names.add(((TextView) templates().findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private void tap(int position, int button) {
        click(templates().findViewHolderForAdapterPosition(position).itemView.findViewById(button));
    }

    @Test
    public void eachCategoryShowsItsTemplates() {
        // The order is the adapter order of the default category; clicking rb_caiwu then rebinds
        // the list to the second category's two templates.
        assertEquals(List.of("周工作计划", "会议记录"), names());
        click(main.findViewById(R.id.rb_caiwu));
        assertEquals(List.of("收支明细表", "报销单"), names());
    }

    @Test
    public void previewShowsTheTemplatesRows() {
        // firstCells[i] is the text expected in the preview table of the template at position i.
        String[] firstCells = {"日期", "会议主题"};
        for (int position : new int[]{0, 1}) {
            tap(position, R.id.tv_preview);
            YulanActivity yulan = next(main, YulanActivity.class);
            // The preview screen's title must match the row the test tapped.
            assertEquals(names().get(position), ((TextView) yulan.findViewById(R.id.tv_name)).getText().toString());
            assertNotNull(TestUi.text(yulan.findViewById(R.id.table), firstCells[position]));
        }
    }

    @Test
    public void aSkippedRewardAdLetsLaterPreviewsAndEditsThrough() {
        RewardVideoAD.fillAndSkip = true;
        try {
            // Two previews in a row both start YulanActivity, which shows that the first skipped
            // ad does not hold back the second.
            for (int i = 0; i < 2; i++) {
                tap(0, R.id.tv_preview);
                next(main, YulanActivity.class);
            }
            // Editing needs a logged-in user, and without one the tap would open LoginActivity
            // instead of the dialog this loop expects.
            TestUi.signIn("13300000000");
            for (int i = 0; i < 2; i++) {
                tap(0, R.id.tv_edit);
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                // Dismissing the dialog makes the next tap show a fresh one, so getLatestDialog
                // checks the second edit and not the first.
                ShadowDialog.getLatestDialog().dismiss();
            }
        } finally {
            RewardVideoAD.fillAndSkip = false;
        }
    }

    @Test
    public void editNeedsLoginThenRunsThroughTheEditorAndKeepsTheResult() throws Exception {
        // While signed out, the edit button only sends the user to LoginActivity.
        tap(1, R.id.tv_edit);
        next(main, LoginActivity.class);

        TestUi.signIn("13400000000");
        tap(0, R.id.tv_edit);
        // The name typed here becomes the exported file's name, as the path checked further down
        // shows.
        TestUi.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("我的计划");
        TestUi.click("确定");
        // The editor is started for a result with the template's local path in "filePath" and mode
        // EDIT_LOCAL_FILE, and the test keeps the request to answer it later.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        File template = new File(request.intent.getStringExtra("filePath"));
        assertEquals(EditActivity.EDIT_LOCAL_FILE, request.intent.getIntExtra("mode", 0));
        assertEquals("weekly_plan.csv", template.getName());

        // The editor is built from the same intent, so it gets exactly the extras that
        // MainActivity sent.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, request.intent).setup().get();
        TextView export = edit.findViewById(R.id.tv_right);
        // Waiting for a loaded URL means the upload has finished, and exporting before that point
        // would have no file to save.
        assertNotNull(waitFor(() -> shadowOf((android.webkit.WebView) edit.findViewById(R.id.web_view)).getLastLoadedUrl()));
        click(export);
        TestUi.click("确定");
        assertNotNull(waitFor(() -> TestUi.dialogShows("导出本地成功")));
        File exported = new File(Environment.getExternalStorageDirectory(), "excel_download/我的计划.csv");
        // Equal bytes show that the export copies the template file unchanged into excel_download.
        assertArrayEquals(Files.readAllBytes(template.toPath()), Files.readAllBytes(exported.toPath()));

        // Going back and confirming makes the editor set a result intent holding the WpsFileModel.
        edit.onBackPressed();
        TestUi.click("确定");
        WpsFileModel model = (WpsFileModel) shadowOf(edit).getResultIntent().getSerializableExtra("wpsFileModel");
        // receiveResult passes the result to MainActivity's onActivityResult, matched by the
        // request intent that was captured earlier.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // Records are stored as JSON text in the "user_files" preferences under the user's id, so
        // the check looks for the model's id and preview_url in that text.
        String records = main.getSharedPreferences("user_files", Activity.MODE_PRIVATE).getString(UserInfo.getInstance().getUserId(), "");
        assertTrue(records.contains("\"id\":\"" + model.id + "\"") && records.contains(model.preview_url));
    }

    @Test
    public void shareMenuSendsTheFileToQqOrWechat() {
        String[] packages = {"com.tencent.mobileqq", "com.tencent.mm"};
        // items[i] is the menu entry that should target packages[i].
        int[] items = {R.id.menu_shared_qq, R.id.menu_shared_wechat};
        for (int i = 0; i < 2; i++) {
            tap(0, R.id.tv_share);
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // The popup is not clicked on screen; its listener is called directly with the chosen
            // menu item.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(items[i]));
            Intent sent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            Uri file = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // Row 0's template file is shared through the app's FileProvider under its templates
            // path, not as a raw file path.
            assertEquals("content://com.brarefen.wpsexcel.fileprovider/templates/Work/weekly_plan.csv", file.toString());
        }
    }
}
