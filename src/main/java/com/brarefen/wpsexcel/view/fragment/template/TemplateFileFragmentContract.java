/*
 * Contract between a template category list and its presenter. The presenter fills the view
 * through showMuban, and the view passes share choices and files edited in the editor back to it.
 */
package com.brarefen.wpsexcel.view.fragment.template;

import com.brarefen.wpsexcel.model.entity.TemplateFileModel;
import com.brarefen.wpsexcel.util.ShareType;
import com.brarefen.wpsexcel.view.BasePresenter;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;

import java.util.List;

public interface TemplateFileFragmentContract {

    interface View {
        void showMuban(List<TemplateFileModel> filesList);
    }

    interface Presenter extends BasePresenter<View> {
        void shareFileToOtherAPP(ShareType type, TemplateFileModel model);

        /** Keeps the edited file in the signed-in user's file records. */
        void updateModelInfo(WpsFileModel model);
    }
}
