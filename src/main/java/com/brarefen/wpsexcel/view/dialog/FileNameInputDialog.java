/*
 * Wraps a QMUI text-input dialog builder. The constructor sets the title, the placeholder and two
 * actions, show displays the dialog, and the answer comes back through Callback.
 */
package com.brarefen.wpsexcel.view.dialog;

import android.content.Context;
import android.text.InputType;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Asks for the name of the file to make. 确定 hands on what was typed, which may be empty.
 */
public class FileNameInputDialog {

    public interface Callback {
        void onNo();

        void onYes(String fileName);
    }

    private final QMUIDialog.EditTextDialogBuilder builder;

    public FileNameInputDialog(Context context, Callback callback) {
        builder = new QMUIDialog.EditTextDialogBuilder(context);
        builder.setTitle("新建文件")
                .setPlaceholder("请输入文件名")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                    callback.onNo();
                })
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    // The text is passed untrimmed, so spaces alone count as a name; any check is
                    // left to onYes.
                    callback.onYes(builder.getEditText().getText().toString());
                });
    }

    public void show() {
        builder.show();
    }
}
