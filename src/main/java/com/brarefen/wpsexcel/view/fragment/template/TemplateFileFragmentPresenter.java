/*
 * Presenter for one template category. takeView reads the template index from assets, copies each
 * listed file of its category under filesDir/templates and hands the models to the view.
 * shareFileToOtherAPP sends one copied file to the app named by ShareType through a FileProvider
 * URI. updateModelInfo appends an edited file to a per-user JSON list kept in preferences. Sharing
 * and editing both read filePath, so they depend on the copies made in takeView.
 */
package com.brarefen.wpsexcel.view.fragment.template;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.brarefen.wpsexcel.model.UserInfo;
import com.brarefen.wpsexcel.model.entity.TemplateFileModel;
import com.brarefen.wpsexcel.util.ShareType;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the templates of one category (assets/templates/index.json names each type's files and
 * their names), shares them and keeps the files edited from them.
 */
public class TemplateFileFragmentPresenter implements TemplateFileFragmentContract.Presenter {
    private final Activity activity;
    /**
     * Its enum name picks the array read from index.json and is stored as each model's type.
     */
    private final TemplateFileFragment.TemplateFileType type;
    private TemplateFileFragmentContract.View view;

    public TemplateFileFragmentPresenter(Activity activity, TemplateFileFragment.TemplateFileType type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Copies the category's templates into the app's files, where the editor and other apps can
     * read them, and shows them.
     */
    @Override
    public void takeView(TemplateFileFragmentContract.View view, Bundle arguments) {
        this.view = view;
        List<TemplateFileModel> templates = new ArrayList<>();
        // The index is an object keyed by category name, each entry an array of objects with file
        // and name. For {"A":[{"file":"f1","name":"Sales"}]} and type A, the view gets one model
        // named Sales whose path ends in templates/f1.
        try (Reader index = new InputStreamReader(activity.getAssets().open("templates/index.json"), StandardCharsets.UTF_8)) {
            for (JsonElement item : new JsonParser().parse(index).getAsJsonObject().getAsJsonArray(type.name())) {
                String asset = item.getAsJsonObject().get("file").getAsString();
                // file may include subfolders, which mkdirs creates. The output stream truncates
                // any earlier copy, so every attach rewrites the file at that path from the asset.
                File file = new File(activity.getFilesDir(), "templates/" + asset);
                file.getParentFile().mkdirs();
                try (InputStream in = activity.getAssets().open("templates/" + asset); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream; it returns 0 only for a zero-length
                    // buffer, so stopping on 0 never cuts a copy short here.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                templates.add(new TemplateFileModel(item.getAsJsonObject().get("name").getAsString(), type.name(), file.getPath()));
            }
        } catch (IOException e) {
            // Any read or copy failure ends the loop, so the view gets the templates copied before
            // the failure, plus a toast.
            Toast.makeText(activity, "模板读取失败", Toast.LENGTH_SHORT).show();
        }
        // Called even after a failure, so the view is always filled, possibly with an empty list.
        view.showMuban(templates);
    }

    @Override
    public void dropView() {
        view = null;
    }

    @Override
    public void shareFileToOtherAPP(ShareType type, TemplateFileModel model) {
        // The authority is the package name plus .fileprovider and must match the provider
        // declared for the app. The file must lie under a path that provider exposes, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(model.filePath));
        // The read grant lets the receiving app open the content URI without any storage
        // permission of its own.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/csv")
                .setPackage(type.packageName)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Because setPackage limits the intent to one app, startActivity throws
            // ActivityNotFoundException when that app is missing, and the toast names it.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, type == ShareType.SHARE_QQ ? "未安装QQ" : "未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The records are kept per user id in the "user_files" preferences, as a JSON list.
     */
    @Override
    public void updateModelInfo(WpsFileModel model) {
        SharedPreferences records = activity.getSharedPreferences("user_files", Activity.MODE_PRIVATE);
        String user = UserInfo.getInstance().getUserId();
        Gson gson = new Gson();
        // A user with no records starts from an empty JSON array, so their first file gives a
        // one-element list.
        List<WpsFileModel> files = gson.fromJson(records.getString(user, "[]"), new TypeToken<List<WpsFileModel>>() {
        }.getType());
        files.add(model);
        // The whole list is read, appended to and written back, so adding the same file twice
        // stores it twice.
        records.edit().putString(user, gson.toJson(files)).apply();
    }
}
