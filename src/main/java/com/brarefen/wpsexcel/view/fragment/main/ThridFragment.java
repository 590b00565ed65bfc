/*
 * Builds a course home page with a two-image carousel, a horizontal course list, a vertical
 * hot-video list and four image cards. Each pick opens VideoPlayActivity with "pid" and "position"
 * extras. Except for the renli card, every pick first goes through a reward-video ad when isReview
 * is false, and playback starts when the ad closes or fails to load. The presenter gets the view
 * through takeView and pushes its lists back through showHotVideo and showKeChengVideo, which fill
 * the two adapters. A banner ad keyed "ThridFragmentBanner" is loaded in initView and destroyed in
 * onDestroy.
 */
package com.brarefen.wpsexcel.view.fragment.main;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.model.entity.KeChengModel;
import com.brarefen.wpsexcel.model.entity.VideoModel;
import com.brarefen.wpsexcel.util.GlideImageLoader;
import com.brarefen.wpsexcel.util.SizeUtil;
import com.brarefen.wpsexcel.view.adapter.Kecheng.HotAdapter;
import com.brarefen.wpsexcel.view.adapter.Kecheng.KeChengAdapter;
import com.brarefen.wpsexcel.view.fragment.BaseFragment;
import com.brarefen.wpsexcel.view.videoPlay.VideoPlayActivity;
import com.viterbibi.module_common.utils.Share;
import com.lorvovio.lib_gdtad.util.AdShowUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ThridFragment extends BaseFragment implements ThridFragmentContract.View{
    /**
     * Tag used for Log output in this class.
     */
    private static String TAG = "ThridFragment";
    private ThridFragmentContract.Presenter presenter;
    private KeChengAdapter keChengAdapter;

    private RecyclerView rv_kecheng;
    private Banner banner;
    private HotAdapter hotAdapter;
    private RecyclerView rv_hot;

    private ConstraintLayout layout_kecheng_more;
    private ConstraintLayout layout_hot_more;

    private ImageView iv_card_renli;
    private ImageView iv_card_caiwu;
    private ImageView iv_card_jiaoxue;
    private ImageView iv_card_bangong;

    private TextView tv_1;
    private FrameLayout layout_ad;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_thrid, container, false);
        presenter = new ThridFragmentPresenter(getActivity());
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Drops the presenter, then destroys the banner under the same key that initView used to
        // load it.
        presenter.dropView();
        super.onDestroy();
        AdShowUtils.getInstance().destroyBanner("ThridFragmentBanner");
    }

    @Override
    public void initView(@NonNull View rootView) {

        // The carousel gets drawable resource ids rather than URLs, and GlideImageLoader loads
        // them.
        List<Integer> list_path = new ArrayList<Integer>();
        list_path.add(R.mipmap.aa_home_banner);
        list_path.add(R.mipmap.aa_banner_02);
        // Converted once and then captured by the hot-list item decoration below, so it must stay
        // effectively final.
        int dp20 = SizeUtil.dp2pxEx(getActivity(),20);

        tv_1 = rootView.findViewById(R.id.tv_1);
        Typeface typefaceHeiti = Typeface.createFromAsset(getActivity().getAssets(),"fonts/xiaowei.otf");
        tv_1.setTypeface(typefaceHeiti);

        layout_kecheng_more = rootView.findViewById(R.id.layout_more_kecheng);
        layout_hot_more = rootView.findViewById(R.id.layout_more_hot);

        iv_card_renli = rootView.findViewById(R.id.iv_card_renli);
        // All four cards share one listener, which picks a target by view id.
        iv_card_renli.setOnClickListener(onClickListener);

        iv_card_caiwu = rootView.findViewById(R.id.iv_card_caiwu);
        iv_card_caiwu.setOnClickListener(onClickListener);

        iv_card_jiaoxue = rootView.findViewById(R.id.iv_card_jiaoxue);
        iv_card_jiaoxue.setOnClickListener(onClickListener);

        iv_card_bangong = rootView.findViewById(R.id.iv_card_bangong);
        iv_card_bangong.setOnClickListener(onClickListener);

        rv_kecheng = rootView.findViewById(R.id.rv_kecheng);
        rv_hot = rootView.findViewById(R.id.rv_hot);

        //初始化广告轮播
        banner = rootView.findViewById(R.id.head_banner);
        //设置banner样式
        banner.setImageLoader(new GlideImageLoader());
        // Images and loader must be set before start(), which begins showing the carousel.
        banner.setImages(list_path);
        banner.start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int pp) {
                // A carousel click only prints the clicked index. It opens nothing.
                System.out.println("pp========"+pp);
            }
        });

        //热门课程
        rv_kecheng = rootView.findViewById(R.id.rv_kecheng);
        // Course clicks go through the ad gate in playKeChengWithAD before playback starts.
        keChengAdapter = new KeChengAdapter(getActivity(), new KeChengAdapter.ItemOnSelectListener() {
            @Override
            public void OnSelectClick(int position, KeChengModel keChengModel) {
                Log.d(TAG,"KeChengAdapter OnSelectClick ");
                playKeChengWithAD(position,keChengModel);
            }
        });
        rv_kecheng.setAdapter(keChengAdapter);
        rv_kecheng.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_kecheng.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10-pixel gap to the right of each course item. It is raw pixels, not
                // converted like dp20.
                outRect.set(0, 0, 10, 0);
            }
        });


        //首页高频视频
        rv_hot = rootView.findViewById(R.id.rv_hot);
        hotAdapter = new HotAdapter(getActivity(), new HotAdapter.ItemOnSelectListener() {
            @Override
            public void OnSelectClick(int position, VideoModel videoModel) {
                playHotVideoWithAD(position,videoModel);
            }
        });
        rv_hot.setAdapter(hotAdapter);
        rv_hot.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_hot.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each hot item gets dp20 on the left and right and half of that below. For
                // example, if dp20 is 45, the insets are 45 left, 45 right and 22 below, because
                // of integer division.
                outRect.set(dp20, 0, dp20, dp20/2);
            }
        });

        // Called only after both adapters exist, so showHotVideo and showKeChengVideo always have
        // an adapter to fill.
        presenter.takeView(this, getArguments());
        layout_ad = rootView.findViewById(R.id.layout_ad);

        // The key passed here must match the one given to destroyBanner in onDestroy.
        if (!Share.getInstance().isReview) {
            AdShowUtils.getInstance().loadBannerAd(getActivity(),"ThridFragmentBanner",layout_ad);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Three cards go through videoLearnWithAD. The renli card calls showKeCheng directly
            // and skips the reward ad.
            switch (v.getId()) {
                case R.id.iv_card_renli:
                {
                    showKeCheng("iqy_playlist402364602");
                }
                    break;
                case R.id.iv_card_caiwu:
                {
                    videoLearnWithAD("iqy_a_19rrgi5o1p");
                }
                    break;
                case R.id.iv_card_jiaoxue:
                {
                    videoLearnWithAD("iqy_a_19rrh9sgjl");
                }
                    break;
                case R.id.iv_card_bangong:
                {
                    videoLearnWithAD("iqy_playlist398060902");
                }
                    break;
            }
        }
    };

    //热门课程 广告处理
    private void playKeChengWithAD(int position,KeChengModel keChengModel) {
        // onSkippedVideo and onVideoComplete do nothing. Playback starts only on onAdClose or
        // onAdLoadError, so a failed ad load still lets the course open.
        if (!Share.getInstance().isReview) {
            AdShowUtils.getInstance().loadRewardVideoAd(getActivity(), new AdShowUtils.RewardAdCompleteListener() {
                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onAdClose() {
                    startPlayKecheng(position,keChengModel);
                }

                @Override
                public void onAdLoadError() {
                    startPlayKecheng(position,keChengModel);
                }
            });
        } else {
            startPlayKecheng(position,keChengModel);
        }
    }

    /**
     * Passes the course pid and its list position to VideoPlayActivity as the "pid" and "position"
     * extras.
     */
    private void startPlayKecheng(int position,KeChengModel keChengModel) {
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("pid",keChengModel.pid);
        intent.putExtra("position",position);
        startActivity(intent);
    }

    //首页 高频
    private void playHotVideoWithAD(int position,VideoModel videoModel) {
        // Same ad gate as playKeChengWithAD, but it plays the hot video when the ad closes or
        // fails to load.
        if (!Share.getInstance().isReview) {
            AdShowUtils.getInstance().loadRewardVideoAd(getActivity(), new AdShowUtils.RewardAdCompleteListener() {
                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onAdClose() {
                    startPlayVideo(position,videoModel);
                }

                @Override
                public void onAdLoadError() {
                    startPlayVideo(position,videoModel);
                }
            });
        } else {
            startPlayVideo(position,videoModel);
        }
    }

    private void startPlayVideo(int position,VideoModel videoModel) {
        // Sends the same extras as startPlayKecheng, but takes the pid from a VideoModel.
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("pid",videoModel.pid);
        intent.putExtra("position",position);
        startActivity(intent);
    }

    //课程点击 广告处理
    private void videoLearnWithAD(final String videoPid) {
        // videoPid is final so that the anonymous listener can use it after this method returns.
        if (!Share.getInstance().isReview) {
            AdShowUtils.getInstance().loadRewardVideoAd(getActivity(), new AdShowUtils.RewardAdCompleteListener() {
                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onAdClose() {
                    showKeCheng(videoPid);
                }

                @Override
                public void onAdLoadError() {
                    showKeCheng(videoPid);
                }
            });
        } else {
            showKeCheng(videoPid);
        }
    }

    /**
     * Used by both card paths. There is no list entry here, so position is always 0.
     */
    private void showKeCheng(String videoPid) {
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("pid",videoPid);
        intent.putExtra("position",0);
        startActivity(intent);
    }

    @Override
    public void showHotVideo(List<VideoModel> videoList) {
        // Hands the presenter's hot-video list to the vertical list's adapter.
        hotAdapter.setData(videoList);
    }

    @Override
    public void showKeChengVideo(List<KeChengModel> keChengList) {
        // Hands the presenter's course list to the horizontal list's adapter.
        keChengAdapter.setData(keChengList);
    }
}
