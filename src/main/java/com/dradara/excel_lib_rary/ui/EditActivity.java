/*
 * Hosts a WebView that shows an online document page, reached through one of four modes set by the
 * launching intent. onCreate reads the extras and then takes one path. A new file asks for a name
 * and is created on the server, and a local file is uploaded to OSS and then registered with the
 * server. A remote file is previewed by its id, and a template is previewed by its id. Each path
 * ends in startWebView with a returned URL and records fileId. The top-bar button later uses
 * fileId to turn a template into an editable file or to export the file to local storage. The
 * create and local-upload paths also fill fileModel, which a confirmed back press returns to the
 * caller.
 */
package com.dradara.excel_lib_rary.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonObject;
import com.dradara.excel_lib_rary.R;
import com.dradara.excel_lib_rary.config.WpsConfig;
import com.dradara.excel_lib_rary.data.RemoteResp;
import com.dradara.excel_lib_rary.data.entity.WpsCommon;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.dradara.excel_lib_rary.listener.LoadDataListener;
import com.dradara.excel_lib_rary.oss.OssDownloadListener;
import com.dradara.excel_lib_rary.oss.OssManager;
import com.dradara.excel_lib_rary.oss.OssUploadListener;
import com.dradara.excel_lib_rary.util.FileUtil;
import com.dradara.excel_lib_rary.util.WpsHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EditActivity extends AppCompatActivity {
    /**
     * Mode values carried in the "mode" extra. onCreate dispatches on them, and setMode and
     * initTopBar check for PREVIEW_REMOTE_TEMPLATE to choose the button's label and action.
     */
    public static final int NEW_FILE = 35;
    public static final int EDIT_LOCAL_FILE = 36;
    public static final int EDIT_REMOTE_FILE = 37;
    public static final int PREVIEW_REMOTE_TEMPLATE = 38;

    public static int WPS_FILE_CREATE_REQUEST = 30000;
    public static int EDIT_WPS_FILE_TYPE_REQUEST = 30001;
    /*Activity 启动模式*/
    private int mode = NEW_FILE;
    /*文件类型*/
    private String fileType;

    /**
     * Read only in EDIT_LOCAL_FILE mode. getExcelIntentData overwrites it with the extra, which is
     * null when absent, and uploadFileToOss treats null and empty alike.
     */
    private String filePath = "";

    private String templateId = "";

    /**
     * Starts as the intent extra for remote edits. It is replaced by the server's id after a
     * create, an upload, a template preview or a template conversion, and editTemplate and
     * downloadCurrentFile send whatever value it holds.
     */
    private String fileId;

    /**
     * None of the static launchers here put a "fileName" extra. Unless a caller adds one, it is
     * null and uploadFileToOss falls back to the local file's name.
     */
    private String fileName = "";

    /**
     * Created at most once, from the first successful create or upload response, and holds that
     * file's id and URL. onBackPressed returns it as the activity result.
     */
    private WpsFileModel fileModel;

    WebView webView;

    TextView mTvRight;

    /**
     * Built with the activity on the main thread. OSS upload callbacks use it to hide the loading
     * dialog, and showTipDialog uses it to schedule each tip's dismissal.
     */
    private Handler handler = new Handler();

    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * The page's pending file request, answered in onActivityResult.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    QMUITipDialog loadingDialog;

    ImageView ivBack;

    private static final String TAG = EditActivity.class.getSimpleName();

    /**
     * Each launcher puts "mode" and "fileType" plus the one extra its mode needs.
     * getExcelIntentData reads back the same keys.
     */
    public static void createFile(Context context, String fileType) {
        Intent intent = new Intent(context, EditActivity.class);

        intent.putExtra("fileType", fileType);
        intent.putExtra("mode", NEW_FILE);

        context.startActivity(intent);

    }

    public static void editLocalFile(Context context, String filePath, String fileType) {
        Intent intent = new Intent(context, EditActivity.class);

        intent.putExtra("filePath", filePath);
        intent.putExtra("mode", EDIT_LOCAL_FILE);
        intent.putExtra("fileType", fileType);
        context.startActivity(intent);

    }

    public static void editRemoteFile(Context context, String fileId, String fileType) {
        Intent intent = new Intent(context, EditActivity.class);

        intent.putExtra("fileId", fileId);
        intent.putExtra("mode", EDIT_REMOTE_FILE);
        intent.putExtra("fileType", fileType);

        context.startActivity(intent);

    }

    public static void previewTemplateFile(Context context, String templateId, String fileType) {
        Intent intent = new Intent(context, EditActivity.class);

        intent.putExtra("templateId", templateId);
        intent.putExtra("mode", PREVIEW_REMOTE_TEMPLATE);
        intent.putExtra("fileType", fileType);

        context.startActivity(intent);

    }

    /**
     * The views must be found before initTopBar, which sets listeners on mTvRight and ivBack. The
     * intent must be read before setMode so that the label matches the launched mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wps_activity_new_excel);
        webView = findViewById(R.id.web_view);
        mTvRight = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        initDialog();
        initTopBar();
        getExcelIntentData();    //获取传递过来的数据
        setMode(mode);
        Log.d(TAG, " onCreate file mode:" + mode + " filePath：" + filePath);
         // Each branch starts an asynchronous load. The WebView stays empty until one of them
         // reaches startWebView.
         if (mode == NEW_FILE) {
            this.inputFileNameDialog();
        } else if (mode == EDIT_LOCAL_FILE) {
            openFile();
        } else if (mode == EDIT_REMOTE_FILE) {
            prepareRemoteFile();
        } else if (mode == PREVIEW_REMOTE_TEMPLATE) {
             // A successful preview replaces fileId with the template copy's id, which is the id
             // editTemplate later converts. Errors are only logged.
             RemoteResp.previewTemplate(templateId, fileType, new LoadDataListener<WpsCommon>() {
                 @Override
                 public void onStart() {

                 }

                 @Override
                 public void onError(String s) {
                     Log.e(TAG, "previewTemplate:" + s);
                 }

                 @Override
                 public void onSuccess(WpsCommon wpsCommon) {
                        fileId = wpsCommon.getId();
                        startWebView(wpsCommon.getPreview_url());
                 }
             });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryDialog();
    }

    /**
     * Asks for confirmation before leaving. Confirming with a fileModel finishes with RESULT_OK
     * and the model under "wpsFileModel", and confirming without one falls back to the default
     * back behaviour.
     */
    @Override
    public void onBackPressed() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("确定要退出编辑吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    if (fileModel != null) {
                        Log.i(TAG, "onBackPressed");
                        Intent intent = new Intent();
                        intent.putExtra("wpsFileModel", fileModel);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Inside the lambda, super still means the activity's superclass, so this
                        // runs the default back handling without opening the dialog again.
                        super.onBackPressed();
                    }
                })
                .show();
    }

    /**
     * Template previews label the button for editing and every other mode for export. Because
     * initTopBar reads mode on each click, changing it here also changes what the button does.
     */
    private void setMode(int mode) {
        this.mode = mode;
        if (mode != PREVIEW_REMOTE_TEMPLATE) {
            mTvRight.setText("导出");
        } else {
            mTvRight.setText("编辑");
        }
    }


    /**
     * The dialog cannot be dismissed by back or by an outside touch. Cancel finishes the activity,
     * and confirm with empty text shows a toast and keeps the dialog open.
     */
    private void inputFileNameDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("提示")
                .setPlaceholder("在此输入您的文件名")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                    finish();
                })
                .addAction("确定", (dialog, index) -> {
                    CharSequence text = builder.getEditText().getText();
                    if (text != null && text.length() > 0) {
                        // The extension comes from FileUtil.getFileExtName(fileType), so the user
                        // types only the base name, for example "report".
                        newFile(text.toString() + FileUtil.getFileExtName(fileType));
                        dialog.dismiss();
                    } else {
                        Toast.makeText(this, "请输入文件名", Toast.LENGTH_SHORT).show();
                    }
                }).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }


    /**
     * Sends the token, app id, environment, fileType, platform and chosen name to create a file. A
     * response code of 0 yields the editor URL and new id, and any other code offers only a dialog
     * whose confirm button finishes the activity.
     */
    private void newFile(String name) {
        showLoadDialog();
        WpsConfig instance = WpsConfig.getInstance();
        Log.i(TAG, " newFile:" + name);
        WpsClient.getInstance()
                .wpsService()
                .newFile(
                        instance.getToken(),
                        instance.getAppid(),
                        instance.get_w_env(),
                        fileType,
                        instance.get_w_platform(),
                        name
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        hideLoadDialog();
                        Log.i(TAG, "onNext:" + jsonObject.toString());
                        try {
                            int code = jsonObject.get("code").getAsInt();
                            if (code == 0) {
                                String url = jsonObject.getAsJsonObject("data").get("redirect_url").getAsString();
                                // The id arrives as a number and is turned into a string, so an id
                                // of 123 becomes "123" for later requests.
                                fileId = jsonObject.getAsJsonObject("data").get("id").getAsInt() + "";
                                Log.i(TAG, "================" + jsonObject.toString());
                                if (fileModel == null) {
                                    fileModel = new WpsFileModel();
                                    fileModel.id = fileId;
                                    fileModel.preview_url = url;
                                }
                                startWebView(url);
                            } else {
                                new QMUIDialog.MessageDialogBuilder(EditActivity.this)
                                        .setTitle("提示")
                                        .setMessage("确定要退出编辑吗？")
                                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                                        .addAction("确定", (dialog, index) -> {
                                            dialog.dismiss();
                                            finish();
                                        })
                                        .show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        hideLoadDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Opening a local file always goes through an upload first, because the editor page is served
     * only for files the server knows.
     */
    private void openFile() {
        uploadFileToOss();
    }

    /**
     * Asks the server for a preview of the file whose id came in the intent and loads
     * data.preview_url.
     */
    private void prepareRemoteFile() {
        WpsConfig instance = WpsConfig.getInstance();
        showLoadDialog();
        WpsClient.getInstance()
                .wpsService()
                .preview(instance.getToken(),
                        fileId,
                        instance.getAppid(),
                        instance.get_w_env(),
                        fileType,
                        instance.get_w_platform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "prepareRemoteFile jsonObject " + jsonObject.toString());
                        try {
                            String previewUrl = jsonObject.get("data").getAsJsonObject().get("preview_url").getAsString();
                            startWebView(previewUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This runs after the try block, so the loading dialog also closes when
                        // the response cannot be parsed.
                        hideLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, "prepareRemoteFile onError" + e.getMessage());
                        hideLoadDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Copies the local file to OSS under a random object name, then registers it with the server.
     * A missing path or missing file returns before the dialog appears, which leaves an empty
     * page.
     */
    private void uploadFileToOss() {

        WpsConfig instance = WpsConfig.getInstance();

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        String extName = FileUtil.getExtName(file.getName());

        // A random UUID without its dashes is 32 hex characters. The OSS name is those characters
        // plus whatever FileUtil.getExtName returns for the original name, so the name does not
        // collide with other uploads.
        String fileNameWithoutExt = UUID.randomUUID().toString().replace("-", "");
        String ossFileName = fileNameWithoutExt + extName;

        showLoadDialog();
        OssManager.getInstance()
                .updateWpsFileToIjjStatic(file.getAbsolutePath(),
                        ossFileName,
                        instance.getAppid(),
                        instance.getEnvString(),
                        instance.getUserId(), new OssUploadListener() {
                            @Override
                            public void progress(int percent) {
                                Log.i(TAG, "OssUploadProgress:" + percent);
                            }

                            @Override
                            public void success(PutObjectRequest request, PutObjectResult result) {
                                Log.i(TAG, "OssUploadSuccess:" + request.toString());
                                String name = fileName;
                                // isEmpty covers both null and "", so any absent fileName extra
                                // takes the local file's own name.
                                if (TextUtils.isEmpty(fileName) || fileName.length() <= 0) {
                                    name = file.getName();
                                }
                                // The object key from the upload request is what the server
                                // receives as "download_url".
                                uploadInfoToServer(request.getObjectKey(), name);
                                // Dialog work is posted through the handler so that it runs on the
                                // main thread whatever thread the callback arrives on.
                                handler.post(() -> hideLoadDialog());

                            }

                            @Override
                            public void success(List<String> fileList) {
                                Log.i(TAG, "OssUploadPathList:" + fileList.size());
                            }

                            @Override
                            public void failure() {
                                Log.e(TAG, "OssUploadFailure:");
                                handler.post(() -> {
                                    hideLoadDialog();
                                });
                            }
                        });
    }

    /**
     * Registers an uploaded OSS object with the server and loads the preview URL it returns. On
     * success it sets fileId and, the first time, fileModel.
     */
    private void uploadInfoToServer(String key, String name) {
        Log.d(TAG, "uploadInfoToServer downloadUrl:" + key + " name:" + name);
        WpsConfig instance = WpsConfig.getInstance();
        // If building the JSON fails, body stays "" and the request is still sent with an empty
        // body.
        String body = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("download_url", key);
            jsonObject.put("name", name);
            jsonObject.put("_w_app_id", instance.getAppid());
            jsonObject.put("_w_env", instance.get_w_env());
            jsonObject.put("_w_platform", instance.get_w_platform());
            jsonObject.put("file_type" , fileType);
            body = jsonObject.toString();
            Log.d(TAG , body);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is OkHttp 3's create(MediaType, String) overload, which sends the string as JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        WpsClient.getInstance()
                .wpsService()
                .upload(instance.getToken(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "uploadInfoToServer onNext" + jsonObject.toString());
                        try {
                            String url = jsonObject.get("data").getAsJsonObject().get("preview_url").getAsString();
                            // Unlike the create path, this response's id is read directly as a
                            // string.
                            fileId = jsonObject.get("data").getAsJsonObject().get("id").getAsString();
                            if (fileModel == null) {
                                fileModel = new WpsFileModel();
                                fileModel.id = fileId;
                                fileModel.preview_url = url;
                            }
                            startWebView(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, "onError" + e.toString());
                        // An upload that reaches OSS but fails here shows a three-second tip and
                        // leaves the page empty.
                        showTipDialog("编辑本地文件失败", 3000);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Absent string extras come back null, and an absent mode defaults to NEW_FILE.
     */
    private void getExcelIntentData() {
        /* 获取EXCEL的文件 */
        fileType = getIntent().getStringExtra("fileType");
        mode = getIntent().getIntExtra("mode", NEW_FILE);
        filePath = getIntent().getStringExtra("filePath");
        fileId = getIntent().getStringExtra("fileId");
        templateId = getIntent().getStringExtra("templateId");

        fileName = getIntent().getStringExtra("fileName");
    }

    /**
     * Settings and clients are reapplied on every call, including the second load after a template
     * is converted. JavaScript, DOM storage and pop-up windows are enabled because the editor page
     * runs in the browser.
     */
    private void startWebView(String url) {
        WebSettings ws = webView.getSettings();
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setJavaScriptEnabled(true); // run javascript in webview
        ws.setBlockNetworkImage(false); // load and show images on web page
        ws.setJavaScriptCanOpenWindowsAutomatically(true); // allow javascript open windows automatically
        ws.setAllowFileAccess(true); // enable File System Access in webview
        ws.setSupportZoom(true); // allow support zoom
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setSupportMultipleWindows(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setAppCacheMaxSize(Long.MAX_VALUE);
        // LOAD_NO_CACHE makes every load come from the network, so the editor never shows a stale
        // copy.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Defines a global WPS_GetToken for the page through a javascript: URL. With the
                // token "abc", the function returns {token : 'abc'}. The token is read again each
                // time, so a newer one in WpsConfig is picked up.
                String call = String.format(
                        "javascript:function WPS_GetToken(){return {token : '%s'} }",
                        WpsConfig.getInstance().getToken()
                );
                view.loadUrl(call);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The same definition is injected on every progress step, so WPS_GetToken is
                // defined again as each part of the page loads.
                String call = String.format("javascript:function WPS_GetToken(){return {token : '%s'} }", WpsConfig.getInstance().getToken());
                Log.i(TAG, "inject WPS_GetToken, progress:" + newProgress);
                view.loadUrl(call);
            }

            // Returning true tells the WebView this chooser request is handled here. An image
            // picker opens under FILE_CHOOSER_RESULT_CODE, and its result answers the callback.
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Kept until onActivityResult answers it. A new chooser request replaces the old
                // reference.
                fileChooserCallback = filePathCallback;
                openImageChooserActivity();
                return true;
            }

        });


        // Loading starts only after both clients are set, so the first page start already gets the
        // token injection.
        webView.loadUrl(url);
    }


    /**
     * 导出当前文件到本地
     */
    private void downloadCurrentFile() {
        WpsConfig instance = WpsConfig.getInstance();
        if (TextUtils.isEmpty(fileId)) {
            showTipDialog("获取文件id异常，保存失败", 2000);
            return;
        }
        showLoadDialog();
         WpsClient.getInstance()
                .wpsService()
                .getNewFile(instance.getToken(),
                        fileId,
                        instance.getAppid(),
                        instance.get_w_env(),
                        instance.get_w_platform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> result.getData())
                .flatMap(remoteFile -> Observable.create(emitter -> {
                    // The local path is derived by FileUtil.creteFilePath from the file's name and
                    // its download URL.
                    File file = FileUtil.creteFilePath(remoteFile.getName(), remoteFile.getDownload_url());
                    OssManager.getInstance()
                            .downloadWps(file.getAbsolutePath(), remoteFile.getDownload_url(), new OssDownloadListener() {
                                @Override
                                public void success(String filePath) {
                                    // The saved path goes to FileUtil.scan before the file is
                                    // emitted, so the export is reported only after that call
                                    // returns.
                                    FileUtil.scan(filePath, EditActivity.this);
                                    emitter.onNext(file);
                                }

                                @Override
                                public void failure(Exception e) {
                                    // Download failures become an Exception whose message is
                                    // prefixed with a fixed text, and they reach onError below.
                                    emitter.onError(new Exception("上传异常" + e.getMessage()));
                                }
                            });
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        hideLoadDialog();
                        // Both tips are open at once, and each is dismissed two seconds after it
                        // was shown.
                        showTipDialog("导出本地成功", 2000);
                        showTipDialog("路径：文件管理->excel_download", 2000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showTipDialog("导出本地失败", 2000);
                        Log.d(TAG, "downloadCurrentFile onError:" + e.getMessage());
                        hideLoadDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
     }


    /**
     * One loading dialog is created in onCreate and reused by every show and hide.
     */
    private void initDialog() {
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
    }

    /**
     * The field is nulled here, so hideLoadDialog's null check makes late network callbacks after
     * destruction do nothing.
     */
    private void destoryDialog() {
        loadingDialog.cancel();
        loadingDialog = null;
    }

    private void showLoadDialog() {
         loadingDialog.show();
     }

    /**
     * Each call builds a new dialog. The handler dismisses it after delay milliseconds, so 2000
     * keeps it up for two seconds.
     */
    private void showTipDialog(String tip, long delay) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setTipWord(tip)
                .create();
        dialog.show();
        handler.postDelayed(dialog::dismiss, delay);
    }

    private void hideLoadDialog() {
         if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    /**
     * mode is read when the button is clicked, so a template converted by editTemplate then
     * exports on the next click.
     */
    private void initTopBar() {
        mTvRight.setOnClickListener(v -> {
            if (mode == PREVIEW_REMOTE_TEMPLATE) {
                editTemplate();
            } else {
                outPort();
            }
        });
        ivBack.setOnClickListener(v->onBackPressed());
    }

    /**
     * Turns the previewed template, whose id is in fileId, into an editable file. On success it
     * loads the new URL and switches to EDIT_REMOTE_FILE. Errors are ignored.
     */
    private void editTemplate() {
        RemoteResp.editPublicTemplate(fileId, fileType, new LoadDataListener<WpsCommon>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onSuccess(WpsCommon wpsCommon) {
                fileId = wpsCommon.getId();
                startWebView(wpsCommon.getPreview_url());
                setMode(EDIT_REMOTE_FILE);
            }
        });
    }

    private void outPort() {
        // A registered business callback can veto the export by returning false from
        // canImportFile. With no callback registered, the export always proceeds.
        if (WpsHelper.getBizCallBack() != null && !WpsHelper.getBizCallBack().canImportFile()) {
            return;
        }
        showDownloadTipDialog();

    }

    /**
     * The download starts only after the user confirms a reminder to save a version in the page
     * first.
     */
    private void showDownloadTipDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("为确保您保存为最新版本，请先点击页面右上角“设置”按钮中的“保存版本”，再进行导出")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    downloadCurrentFile();
                })
                .show();
    }

    /**
     * Offers only image content, through the system chooser, so the page's file request always
     * receives an image or nothing.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Hands the picked image to the page, or null when the picker was cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes pass through, as do results that arrive with no pending page
        // request.
        if (requestCode == FILE_CHOOSER_RESULT_CODE && fileChooserCallback != null) {
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            fileChooserCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            // The callback is cleared after it is answered, so a later result cannot answer the
            // same request twice.
            fileChooserCallback = null;
        }
    }

}
