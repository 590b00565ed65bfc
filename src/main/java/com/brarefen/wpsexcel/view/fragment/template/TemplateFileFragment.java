/*
 * Lists one category of template spreadsheets in a two-column grid and sends each card's preview,
 * edit and share taps to the next screen, sometimes showing a reward video ad first. onCreateView
 * builds the presenter for the chosen category. initView then wires the adapter and hands the view
 * to the presenter, which delivers the list through showMuban. Edit and share taps store the
 * tapped model in selectFileModel, which the name dialog and the share callbacks read later, after
 * the ad has closed or failed to load. The isLoadAd flag blocks further preview and edit requests
 * while an ad is pending; the share path neither checks nor sets it.
 */
package com.brarefen.wpsexcel.view.fragment.template;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.dradara.excel_lib_rary.ui.EditActivity;
import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.model.UserInfo;
import com.brarefen.wpsexcel.model.entity.TemplateFileModel;
import com.brarefen.wpsexcel.util.ExcelEditResultCode;
import com.brarefen.wpsexcel.util.ShareType;
import com.brarefen.wpsexcel.util.SizeUtil;
import com.brarefen.wpsexcel.view.adapter.Template.TemplateAdapter;
import com.brarefen.wpsexcel.view.dialog.FileNameInputDialog;
import com.brarefen.wpsexcel.view.fragment.BaseFragment;
import com.brarefen.wpsexcel.view.login.LoginActivity;
import com.brarefen.wpsexcel.view.yulan.YulanActivity;
import com.viterbibi.module_common.utils.Share;
import com.lorvovio.lib_gdtad.util.AdShowUtils;

import java.util.List;

public class TemplateFileFragment extends BaseFragment implements TemplateFileFragmentContract.View {
    private String TAG = TemplateFileFragment.class.getSimpleName();
    /**
     * Category shown by this fragment; it stays Work when the no-argument constructor is used, and
     * onCreateView hands it to the presenter.
     */
    private TemplateFileType type = TemplateFileType.Work;
    /**
     * Template categories; one value is passed to the presenter's constructor.
     */
    public static enum TemplateFileType {
        Work, Caiwu, GanTe, Jiaoxue, Product, Xiangmu, Xiaoshou;
    }

    private TemplateAdapter templateAdapter;
    private RecyclerView rv;
    private TemplateFileFragmentContract.Presenter presenter;
    private Activity mActivity;
    /**
     * True from the moment a preview or edit ad is requested until the video completes, closes or
     * fails to load; while true, preview and edit taps return at once.
     */
    private boolean isLoadAd = false;

    public TemplateFileFragment() {

    }

    /**
     * Sets the category that onCreateView later passes to the presenter.
     */
    public TemplateFileFragment(Activity activity, TemplateFileType type) {
        this.type = type;
        mActivity = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_template, container, false);
        Log.d(TAG, "onCreateView type:" + type);
        // The presenter must exist before initView, because initView ends by calling
        // presenter.takeView.
        presenter = new TemplateFileFragmentPresenter(getActivity(), type);
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        // presenter is only assigned in onCreateView, so a fragment destroyed before its view was
        // created skips dropView.
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
    }

    @Override
    public void initView(View root) {
        rv = root.findViewById(R.id.rv);
        templateAdapter = new TemplateAdapter(getActivity(), new TemplateAdapter.TemplateSelectListener() {
            @Override
            public void onSelectFileToPreview(int postion, TemplateFileModel obj) {
                //预览模板文件
                previewExcelTemplate(postion, obj);
            }

            //编辑模板文件
            @Override
            public void onSelectFileToEdit(int postion, TemplateFileModel obj) {
                // The model is stored rather than passed along, because the dialog's onYes runs
                // later and reads selectFileModel.
                selectFileModel = obj;
                showDialogForEdit(postion);
            }

            @Override
            public void onSelectFileToShare(int postion, TemplateFileModel obj, View view) {
                selectFileModel = obj;
                shareTemplateFile(view);
            }
        });

        int gap20 = SizeUtil.dp2pxEx(getActivity(), 20);
        int gap10 = SizeUtil.dp2pxEx(getActivity(), 10);
        rv.setAdapter(templateAdapter);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Even adapter positions (the left column of the 2-span grid) get a left inset of gap20 /
        // 2, odd positions get gap10 / 2; every item gets a bottom inset of gap20 / 2 and no top
        // or right inset. Example: position 4 gets a 10dp left inset and position 5 gets 5dp.
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int gap = gap10;
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    gap = gap20;
                }
                outRect.set(gap / 2, 0, 0, gap20 / 2);
            }
        });


        // Called last so that the adapter exists before the presenter delivers data through
        // showMuban.
        presenter.takeView(this, getArguments());
    }

    private void previewExcelTemplate(int postion, TemplateFileModel obj) {
        if (isLoadAd) {
            return;
        }
        // Every third position (0, 3, 6, ...) shows a reward ad before the preview when isReview
        // is false; for example, position 4 gives 4 % 3 = 1 and opens the preview at once.
        if (postion % 3 == 0) {
            if (!Share.getInstance().isReview) {
                // Set before the request, so taps made while the ad loads return at the isLoadAd
                // check above.
                isLoadAd = true;
                AdShowUtils.getInstance().loadRewardVideoAd(getActivity(), new AdShowUtils.RewardAdCompleteListener() {
                    @Override
                    public void onVideoComplete() {
                        // Completing the video only clears the flag; the preview waits for
                        // onAdClose or onAdLoadError.
                        isLoadAd = false;

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onAdClose() {
                        isLoadAd = false;
                        previewExcelTemplateAfterAD(obj);
                    }

                    @Override
                    public void onAdLoadError() {
                        isLoadAd = false;
                        previewExcelTemplateAfterAD(obj);
                    }
                });
            } else {
                previewExcelTemplateAfterAD(obj);
            }
        } else {
            previewExcelTemplateAfterAD(obj);
        }
    }

    private void previewExcelTemplateAfterAD(TemplateFileModel obj) {
        // Opens the preview screen with the model's name, type and path as extras under the keys
        // fileName, type and path.
        Intent intent = new Intent(getActivity(), YulanActivity.class);
        intent.putExtra("fileName", obj.fileName);
        intent.putExtra("type", obj.type);
        intent.putExtra("path", obj.filePath);
        startActivity(intent);
    }

    private void showDialogForEdit(int postion) {
        // Login is checked before the ad guard, so a logged-out user goes to LoginActivity; the
        // edit is not resumed when they come back.
        if (!UserInfo.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (isLoadAd) {
            return;
        }
        // Even positions (0, 2, 4, ...) show the ad first when isReview is false; odd positions
        // open the name dialog at once.
        if (postion % 2 == 0) {
            if (!Share.getInstance().isReview) {
                isLoadAd = true;
                AdShowUtils.getInstance().loadRewardVideoAd(getActivity(), new AdShowUtils.RewardAdCompleteListener() {
                    @Override
                    public void onVideoComplete() {
                        isLoadAd = false;

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onAdClose() {
                        isLoadAd = false;
                        startEditTemplateFile();
                    }

                    @Override
                    public void onAdLoadError() {
                        isLoadAd = false;
                        startEditTemplateFile();
                    }
                });
            } else {
                startEditTemplateFile();
            }

        } else {
            startEditTemplateFile();

        }
    }

    /**
     * The dialog is built with the fragment's current activity, which a fragment that the framework
     * recreated also has.
     */
    private void startEditTemplateFile() {
        Log.i(TAG, "currentThread:" + Thread.currentThread().toString());
        Log.i(TAG, "startEditTemplateFile 你为什么不弹框");
        FileNameInputDialog dialog = new FileNameInputDialog(getActivity(), new FileNameInputDialog.Callback() {
            @Override
            public void onNo() {
            }

            @Override
            public void onYes(String fileName) {
                Log.i(TAG, "initView onSelectFileToEdit filePath:" + selectFileModel.filePath);
                // Starts the editor on the stored template's path, using the name typed in the
                // dialog and fileType "s"; the result returns to onActivityResult under
                // EDIT_WPS_FILE_TYPE_REQUEST.
                Intent intent = new Intent(getActivity(), EditActivity.class);
                intent.putExtra("filePath", selectFileModel.filePath);
                intent.putExtra("mode", EditActivity.EDIT_LOCAL_FILE);
                intent.putExtra("fileName", fileName);
                intent.putExtra("fileType", "s");
                startActivityForResult(intent, ExcelEditResultCode.EDIT_WPS_FILE_TYPE_REQUEST);
            }
        });
        dialog.show();
    }

    private void shareTemplateFile(View view) {
        showPopupMenu(view);


    }

    private void showPopupMenu(View view) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        // menu布局
        popupMenu.getMenuInflater().inflate(R.menu.template_share_menu, popupMenu.getMenu());
        // menu的item点击事件
        popupMenu.show();
        // The listener is attached after show(), which still works because it is only consulted
        // when an item is clicked.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_shared_qq:
                        shareFileWithAd(ShareType.SHARE_QQ);
                        break;
                    case R.id.menu_shared_wechat:
                        shareFileWithAd(ShareType.SHARE_WECHAT);
                        break;

                }
                // Returning true marks every click as handled, including ids other than QQ and
                // WeChat, which do nothing.
                return true;
            }
        });
    }

    //分享文件后触发广告，同时走分享逻辑
    private void shareFileWithAd(ShareType type) {
        // Here type is the ShareType parameter, which hides the fragment's category field of the
        // same name. Unlike preview and edit, sharing shows an ad on every tap when isReview is
        // false, and the share runs after the ad closes or fails to load.
        if (!Share.getInstance().isReview) {
            AdShowUtils.getInstance().loadRewardVideoAd(getActivity(), new AdShowUtils.RewardAdCompleteListener() {
                @Override
                public void onAdLoadError() {

                    shareTemplateFileToOtherApp(type, selectFileModel);
                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onAdClose() {

                    shareTemplateFileToOtherApp(type, selectFileModel);

                }

                @Override
                public void onVideoComplete() {

                }
            });
        } else {
            shareTemplateFileToOtherApp(type, selectFileModel);
        }

    }

    /**
     * Set by the edit and share taps; read by the name dialog's onYes and by the share callbacks.
     */
    private TemplateFileModel selectFileModel;

    private void shareTemplateFileToOtherApp(ShareType type, TemplateFileModel obj) {
        // presenter is null before onCreateView, and in that case sharing does nothing.
        if (presenter != null) {
            presenter.shareFileToOtherAPP(type, obj);
        }
    }

    @Override
    public void showMuban(List<TemplateFileModel> filesList) {
        // Replaces the grid's contents with the list the presenter supplies.
        templateAdapter.setData(filesList);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //点击模板后编辑后返回实体
        if (requestCode == ExcelEditResultCode.EDIT_WPS_FILE_TYPE_REQUEST) {
            // Only a RESULT_OK result that carries data is handled; the edited file's model comes
            // back as the Serializable extra wpsFileModel and is passed to the presenter.
            if (resultCode == Activity.RESULT_OK && data != null) {
                WpsFileModel wpsFileModel = (WpsFileModel) data.getSerializableExtra("wpsFileModel");
                Log.i(TAG, " onActivityResult 1 fileID:" + wpsFileModel.id);
                presenter.updateModelInfo(wpsFileModel);
            }

        }
    }
}
