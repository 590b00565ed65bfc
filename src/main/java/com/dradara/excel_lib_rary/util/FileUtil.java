/*
 * Maps WPS file types and file names to extensions. It places exported files in excel_download on
 * external storage and then announces them to the media scanner.
 */
package com.dradara.excel_lib_rary.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

public class FileUtil {
    /**
     * Where exported files go: 文件管理->excel_download.
     */
    public static final String DOWNLOAD_DIR = "excel_download";

    /**
     * The extension of a WPS file type: "s" sheets, "w" documents, "p" slides.
     */
    public static String getFileExtName(String fileType) {
        if ("w".equals(fileType)) {
            return ".docx";
        } else if ("p".equals(fileType)) {
            return ".pptx";
        }
        // Any other type, including null, falls back to .xlsx.
        return ".xlsx";
    }

    /**
     * The extension with its dot, or "" when the name has none.
     */
    public static String getExtName(String fileName) {
        // Only the last dot counts: "a.b.xlsx" gives ".xlsx", and a name starting with its only
        // dot is all extension.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    /**
     * The file to export into; a name without an extension takes the download URL's.
     */
    public static File creteFilePath(String name, String url) {
        File dir = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR);
        dir.mkdirs();
        // For example, name report with url .../f.xlsx gives excel_download/report.xlsx. A name
        // that already has an extension is kept as is.
        return new File(dir, getExtName(name).isEmpty() ? name + getExtName(url) : name);
    }

    /**
     * Lets the media store, and so file managers, see the file.
     */
    public static void scan(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
