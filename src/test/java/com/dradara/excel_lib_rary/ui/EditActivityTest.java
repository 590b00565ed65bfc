/*
 * Robolectric tests of EditActivity's four ways in (createFile, editLocalFile, editRemoteFile and
 * previewTemplateFile), each started from a plain caller activity after signIn has put a token
 * into WpsConfig. Each static start method only records an intent on the caller, and next() builds
 * the editor from that intent. loadedUrl waits until the WebView has loaded the page the server
 * returned. page() then fetches that URL so a test can check which file the page names or holds.
 * Dialog buttons and messages are matched by their exact text.
 */
package com.dradara.excel_lib_rary.ui;

import static com.brarefen.wpsexcel.TestUi.click;
import static com.brarefen.wpsexcel.TestUi.dialogShows;
import static com.brarefen.wpsexcel.TestUi.next;
import static com.brarefen.wpsexcel.TestUi.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brarefen.wpsexcel.TestUi;
import com.dradara.excel_lib_rary.R;
import com.dradara.excel_lib_rary.config.WpsConfig;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private StandInServer server;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        server = TestUi.server();
        TestUi.signIn("13800000000");
        // A bare Activity serves as the caller, so the only started intents recorded on it are the
        // editor's.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String loadedUrl(EditActivity edit) throws InterruptedException {
        WebView webView = edit.findViewById(R.id.web_view);
        return waitFor(() -> shadowOf(webView).getLastLoadedUrl());
    }

    private static String page(String url) throws Exception {
        // try-with-resources closes the stream, and the whole body is read and decoded as UTF-8.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void newFileIsNamedCreatedAndReturnedOnBack() throws Exception {
        EditActivity.createFile(caller, "s");
        EditActivity edit = next(caller, EditActivity.class);
        // Confirming with an empty name only shows a toast and leaves the name dialog open.
        click("确定");
        assertEquals("请输入文件名", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        TestUi.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("月报");
        click("确定");
        String url = loadedUrl(edit);
        // The page names the file with .xlsx added to the typed name.
        assertTrue(page(url).contains("月报.xlsx"));

        edit.onBackPressed();
        click("确定");
        // Going back and confirming returns RESULT_OK and a model whose preview_url is the loaded
        // URL and whose id is the URL's last path segment.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        WpsFileModel model = (WpsFileModel) shadowOf(edit).getResultIntent().getSerializableExtra("wpsFileModel");
        assertEquals(url, model.preview_url);
        assertTrue(url.endsWith("/" + model.id));
    }

    @Test
    public void localFileIsUploadedAndPreviewed() throws Exception {
        File local = new File(caller.getFilesDir(), "local.csv");
        Files.write(local.toPath(), "a,b\n1,2\n".getBytes(StandardCharsets.UTF_8));
        EditActivity.editLocalFile(caller, local.getPath(), "s");
        EditActivity edit = next(caller, EditActivity.class);
        // The served page holds the local CSV's text, which shows that the file's bytes were
        // uploaded.
        assertTrue(page(loadedUrl(edit)).contains("a,b\n1,2"));
    }

    @Test
    public void missingLocalFileShowsNothingAndCannotBeExported() throws Exception {
        EditActivity.editLocalFile(caller, new File(caller.getFilesDir(), "none.csv").getPath(), "s");
        EditActivity edit = next(caller, EditActivity.class);
        // A path that does not exist loads nothing and shows no dialog.
        assertNull(shadowOf((WebView) edit.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());

        ((TextView) edit.findViewById(R.id.tv_right)).performClick();
        click("确定");
        assertTrue(dialogShows("获取文件id异常，保存失败"));
    }

    @Test
    public void signedOutUploadFails() throws Exception {
        // Clearing the user makes the upload fail, and the editor reports it in a dialog.
        WpsConfig.getInstance().setUser(null, null);
        File local = new File(caller.getFilesDir(), "local.csv");
        Files.write(local.toPath(), "x".getBytes(StandardCharsets.UTF_8));
        EditActivity.editLocalFile(caller, local.getPath(), "s");
        next(caller, EditActivity.class);
        assertNotNull(waitFor(() -> dialogShows("编辑本地文件失败")));
    }

    @Test
    public void remoteFileIsPreviewedAndItsPageGetsTheFilesItAsksFor() throws Exception {
        // Remote id "2" is the file the server serves as 收支表.csv.
        EditActivity.editRemoteFile(caller, "2", "s");
        EditActivity edit = next(caller, EditActivity.class);
        assertTrue(page(loadedUrl(edit)).contains("收支表.csv"));

        WebView webView = edit.findViewById(R.id.web_view);
        List<Uri[]> chosen = new ArrayList<>();
        Uri picked = Uri.parse("content://media/image/1");
        // The first round answers the chooser with a picked image and RESULT_OK; the second
        // cancels with no data. onShowFileChooser must return true and start a picker each time.
        for (Intent result : new Intent[]{new Intent().setData(picked), null}) {
            assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, chosen::add, null));
            Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
            shadowOf(edit).receiveResult(request, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        }
        assertArrayEquals(new Uri[]{picked}, chosen.get(0));
        // A cancelled pick still calls the callback, with null, so the page is not left waiting.
        assertEquals(Arrays.asList(chosen.get(0), null), chosen);
    }

    @Test
    public void remoteFileThatIsNotThereLeavesTheEditorUp() throws Exception {
        // For id "404" the loading dialog closes, but the editor stays open and loads nothing.
        EditActivity.editRemoteFile(caller, "404", "s");
        EditActivity edit = next(caller, EditActivity.class);
        // The result of this wait is ignored, and the next line asserts the same condition.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
        assertNull(shadowOf((WebView) edit.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void templateIsPreviewedThenCopiedForEditAndExported() throws Exception {
        EditActivity.previewTemplateFile(caller, "t2", "s");
        EditActivity edit = next(caller, EditActivity.class);
        String preview = loadedUrl(edit);
        assertTrue(page(preview).contains("收支表.csv"));
        TextView right = edit.findViewById(R.id.tv_right);
        // A template first opens read-only, with the right-hand button offering to edit.
        assertEquals("编辑", right.getText().toString());

        right.performClick();
        // Pressing the button makes an editable copy; the button then offers export, and a new URL
        // is loaded.
        assertNotNull(waitFor(() -> "导出".contentEquals(right.getText())));
        String copy = loadedUrl(edit);
        assertFalse(copy.equals(preview));

        File exported = new File(Environment.getExternalStorageDirectory(), "excel_download/收支表.csv");
        // Deleting any earlier export makes the byte comparison read the file written by this run.
        exported.delete();
        right.performClick();
        click("确定");
        assertNotNull(waitFor(() -> dialogShows("导出本地成功")));
        assertTrue(dialogShows("路径：文件管理->excel_download"));
        // The exported bytes must equal what the server stores for the copy under wps/files/2.
        assertArrayEquals(server.object("wps/files/2/收支表.csv"), Files.readAllBytes(exported.toPath()));
    }
}
