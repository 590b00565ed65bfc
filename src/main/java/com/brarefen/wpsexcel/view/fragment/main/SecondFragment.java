/*
 * Shows seven radio buttons above one content area and swaps a TemplateFileFragment into that area
 * for whichever button is checked. onCreateView builds one child fragment per button, each with
 * its own TemplateFileType, and stores it in mapArray under that button's view id. A single shared
 * listener looks up the checked button's id in mapArray and replaces the content with that
 * fragment. The Work fragment is shown first. A banner ad is loaded only when isReview is false,
 * and the presenter is created with the view and dropped in onDestroy.
 */
package com.brarefen.wpsexcel.view.fragment.main;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.view.fragment.BaseFragment;
import com.brarefen.wpsexcel.view.fragment.template.TemplateFileFragment;
import com.viterbibi.module_common.utils.Share;
import com.lorvovio.lib_gdtad.util.AdShowUtils;

public class SecondFragment extends BaseFragment implements SecondFragmentContract.View{

    /**
     * Bound by ButterKnife in onCreateView. Each button's view id is also its key in mapArray.
     */
    @BindView(R.id.rb_caiwu)
    RadioButton rb_caiwu;
    @BindView(R.id.rb_gante)
    RadioButton rb_gante;
    @BindView(R.id.rb_jiaoxue)
    RadioButton rb_jiaoxue;
    @BindView(R.id.rb_product)
    RadioButton rb_product;
    @BindView(R.id.rb_work)
    RadioButton rb_work;
    @BindView(R.id.rb_xiangmu)
    RadioButton rb_xiangmu;
    @BindView(R.id.rb_xiaoshou)
    RadioButton rb_xiaoshou;
    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;


    private SecondFragmentContract.Presenter presenter;
    /**
     * Kept so onDestroy can release the ButterKnife bindings made in onCreateView.
     */
    Unbinder unbinder;

    /**
     * Maps a radio button's view id to the fragment it shows. Each fragment is created once here
     * and reused on every switch. SparseArray.get returns null for an id with no entry.
     */
    private SparseArray<TemplateFileFragment> mapArray = new SparseArray<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_second, container, false);
        // Must run before the RadioButton fields are used below, since those fields are still null
        // until binding.
        unbinder = ButterKnife.bind(this, view);
        presenter = new SecondFragmentPresenter(getActivity());
        // Held in a local as well as stored in the map, because it is also the fragment shown when
        // the page first opens.
        TemplateFileFragment fragment = new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Work);
        mapArray.put(R.id.rb_work, fragment);
        mapArray.put(R.id.rb_caiwu,new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Caiwu));
        mapArray.put(R.id.rb_gante,new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.GanTe));
        mapArray.put(R.id.rb_jiaoxue,new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Jiaoxue));
        mapArray.put(R.id.rb_product,new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Product));
        mapArray.put(R.id.rb_xiangmu,new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Xiangmu));
        mapArray.put(R.id.rb_xiaoshou,new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Xiaoshou));
        // Sets the starting content to the Work fragment. commit() schedules the transaction
        // rather than running it at once.
        getChildFragmentManager().beginTransaction().replace(R.id.layout_content,fragment).commit();

        // All seven buttons share one listener, which tells them apart by view id.
        rb_work.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_caiwu.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_gante.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_jiaoxue.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_product.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_xiangmu.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_xiaoshou.setOnCheckedChangeListener(onCheckedChangeListener);
        initView(view);
        return view;
    }

    @Override
    public void initView(@NonNull View rootView) {
        // The key passed here must match the one given to destroyBanner in onDestroy.
        if (!Share.getInstance().isReview) {
            AdShowUtils.getInstance().loadBannerAd(getActivity(),"SecondFragmentBanner",layoutAd);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    public void onDestroy() {
        // Guarded so that onDestroy does not fail when the presenter was never created.
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        AdShowUtils.getInstance().destroyBanner("SecondFragmentBanner");
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks also reach this listener, with isChecked false, and are skipped. Only the
            // newly checked button causes a replace.
            if (isChecked) {
                int checkId = buttonView.getId();
                // The id always comes from one of the seven buttons registered above, so the
                // lookup finds the fragment stored for it in onCreateView.
                TemplateFileFragment fragment = mapArray.get(checkId);
                getChildFragmentManager().beginTransaction().replace(R.id.layout_content,fragment).commit();
            }
        }
    };


}
