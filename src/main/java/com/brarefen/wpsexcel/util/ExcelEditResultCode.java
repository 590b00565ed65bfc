/*
 * Gives the editor library's request code an app-side name, so result handling can match it
 * without importing EditActivity.
 */
package com.brarefen.wpsexcel.util;

import com.dradara.excel_lib_rary.ui.EditActivity;

public class ExcelEditResultCode {
    /** The request code under which the editor returns the edited file. */
    public static final int EDIT_WPS_FILE_TYPE_REQUEST = EditActivity.EDIT_WPS_FILE_TYPE_REQUEST;
}
