/*
 * Shows one course's detail page. Each onResume fetches the course info, and that one reply fills
 * the video player, the text fields, a non-scrolling grid of other courses and the first page of
 * comments. The "more" button fetches later comment pages, which are appended to mCommenLists. The
 * favorite button sends the opposite of the current isCollect flag and flips the local flag only
 * once the request succeeds. New comments come back from InputDialogFragment through
 * notifyCommentSuccess and are put at the top of the list.
 */
package com.welvotec.shop.college;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.api.CourseApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.StringUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.bean.CommentBean;
import com.welvotec.lib.view.dialog.ICommentCallback;
import com.welvotec.lib.view.dialog.InputDialogFragment;
import com.welvotec.lib.view.video.MyVideoPlayer;
import com.welvotec.shop.R;
import com.welvotec.shop.college.adapter.CourseEvalutionAdapter;
import com.welvotec.shop.college.bean.CourseBean;
import com.welvotec.shop.common.SharePresenter;
import com.welvotec.shop.home.adapter.CourseHomeFeaturedAdapter;
import com.welvotec.shop.home.utils.CourseFeaturedGridSpacesDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品课详情
 */

public class CourseDetailActivity extends AbsActivity implements ICommentCallback {
    /**
     * Extra key for the course id; forwart writes it and getIntentParams reads it back.
     */
    public static final String INTENT_ID = "id";

    private MyVideoPlayer mPlayer;
    private TextView mViewTitle, mViewReview, mViewFavority, mViewLectorName, mViewLectorJob, mViewContent, mViewGetMore;
    private RoundedImageView mViewAvatar;
    private RecyclerView mGridFeatured, mViewListEvalution;
    private CourseHomeFeaturedAdapter mGridFeaturedAdapter;
    private CourseEvalutionAdapter mLineEvalutionAdapter;

    private String mCourseId;
    private CourseBean mCourseInfo;
    private SharePresenter mSharePresenter;
    private TextView mViewAddEvalution, mViewNoEvalution;
    private InputDialogFragment mInputDialogFragment;
    private LinearLayout mContainerComments;
    private List<CommentBean> mCommenLists;
    /**
     * Starts at 2 because the first page of comments arrives inside the courseInfo response. Each
     * non-empty load advances it by one, and an empty load steps it back by one. Each courseInfo
     * response sets it back to 2.
     */
    private int mCommentPage = 2;

    /**
     * Launches from whatever activity ActivityStackManager reports on top, so callers pass no
     * Context.
     */
    public static void forwart(String courseId) {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra(INTENT_ID, courseId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_course_detail;
    }

    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        // Every request on this screen (info, comments, collect, dialog) uses this id.
        mCourseId = getIntent().getStringExtra(INTENT_ID);
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.college_course_6));
        setRightBtn();
        initView();
    }

    private void setRightBtn() {
        ImageView mViewRightBtn = findViewById(R.id.btn_title_right);
        // The button is wired to doShare but stays GONE, so nothing on screen reaches the share
        // panel while it stays hidden.
        mViewRightBtn.setVisibility(View.GONE);
        mViewRightBtn.setImageResource(R.mipmap.ic_college_2);
        mViewRightBtn.setOnClickListener(v -> doShare());
    }

    private void initView() {
        mPlayer = findViewById(R.id.vp_player);
        mViewTitle = findViewById(R.id.tv_title);
        mViewReview = findViewById(R.id.tv_review);
        mViewFavority = findViewById(R.id.tv_favority);
        mViewAvatar = findViewById(R.id.iv_avatar);
        mViewLectorName = findViewById(R.id.tv_lector_name);
        mViewLectorJob = findViewById(R.id.tv_lector_job);
        mViewContent = findViewById(R.id.tv_content);

        mGridFeatured = findViewById(R.id.grid_featured);
        //禁止滚动
        mGridFeatured.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        initGridFeaturedDecoration();
        mViewAddEvalution = findViewById(R.id.tv_add_evalution);
        mViewNoEvalution = findViewById(R.id.tv_no_evaluation);
        mContainerComments = findViewById(R.id.container_comments);
        mViewGetMore = findViewById(R.id.btn_more);
        mViewListEvalution = findViewById(R.id.list_evaluation);
        mViewListEvalution.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mViewFavority.setOnClickListener(v -> doCollect());

        // A null reply puts no reply bean into the dialog's arguments.
        mViewAddEvalution.setOnClickListener(v -> openCommentInputWindow(null));

        mViewGetMore.setOnClickListener(v -> getMoreComment());
    }

    /**
     * 设置播放地址
     */
    private void setPlayUrl(String url, String thumb) {
        // onResume always passes "" as the thumb here; the poster image is loaded separately by
        // setThumb.
        mPlayer.setUp(url, thumb);
    }

    /**
     * 设置缩略图
     */
    private void setThumb(String url) {
        ImgLoader.display(mContext, url, mPlayer.posterImageView);
    }

    /**
     * 填充课程信息
     */
    private void setCourseInfo(CourseBean mCourseInfo) {
        // The parameter shadows the field; a null course leaves every view unchanged.
        if (mCourseInfo != null) {
            mViewTitle.setText(mCourseInfo.getTitle());
            // Shows the view count followed by a suffix string, e.g. 120 views gives "120" joined
            // to college_course_11.
            mViewReview.setText(StringUtil.contact(String.valueOf(mCourseInfo.getViews()), ResUtil.getString(R.string.college_course_11)));
            // Only an isCollect of 1 shows the collected state; any other value shows not
            // collected.
            updateCollect(mCourseInfo.getIsCollect() == 1);
            ImgLoader.display(mContext, mCourseInfo.getLectorAvatar(), mViewAvatar);
            mViewLectorName.setText(mCourseInfo.getLectorName());
            mViewLectorJob.setText(mCourseInfo.getLectorJob());
            mViewContent.setText(mCourseInfo.getDesc());
        }
    }

    /**
     * 填充点评列表
     */
    private void injectCommentList(List<CommentBean> commentList) {
        // A null or empty list shows the placeholder; otherwise a new adapter is built on each
        // call, replacing the previous one.
        if (CollectionUtils.isEmpty(commentList)) {
            mViewNoEvalution.setVisibility(View.VISIBLE);
            mContainerComments.setVisibility(View.GONE);
        } else {
            mViewNoEvalution.setVisibility(View.GONE);
            mContainerComments.setVisibility(View.VISIBLE);

            mLineEvalutionAdapter = new CourseEvalutionAdapter(mContext, commentList);
            mViewListEvalution.setAdapter(mLineEvalutionAdapter);
        }

    }

    /**
     * 获取更多评论
     */
    private void getMoreComment() {
        // Requests page mCommentPage; the counter changes only in addMoreComments once the reply
        // arrives. After a courseInfo load the first tap asks for page 2, and a non-empty reply
        // moves the counter to 3.
        CourseApiRequest.commentList(mCourseId, "1", mCommentPage, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                if (!TextUtils.isEmpty(info)) {
                    JSONObject obj = JSON.parseObject(info);
                    List<CommentBean> list = JSON.parseArray(obj.getString("list"), CommentBean.class);
                    addMoreComments(list);
                }
            }
        });
    }

    /**
     * 去下加载的内容添加到原来的点评列表中
     */
    private void addMoreComments(List<CommentBean> addList) {
        // An empty page hides the "more" button and steps the counter back by one, e.g. from 3 to
        // 2.
        if (CollectionUtils.isEmpty(addList)) {
            mCommentPage--;
            mViewGetMore.setVisibility(View.GONE);
        } else {
            mCommentPage++;
            mViewGetMore.setVisibility(View.VISIBLE);
            // Appends to the list that came from the courseInfo reply, then asks the adapter to
            // redraw.
            mCommenLists.addAll(addList);
            mLineEvalutionAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 打开分享框
     */
    private void doShare() {
        // Created lazily; onStop unsubscribes it and nulls it, so the first share after a stop
        // builds a new presenter.
        if (mSharePresenter == null) {
            mSharePresenter = new SharePresenter(mContext);
            mSharePresenter.subscribeActivityLifeCycle();
        }
        mSharePresenter.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads everything. Any appended
        // pages or locally added comments are replaced by the fresh first page.
        CourseApiRequest.courseInfo(mCourseId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                if (!TextUtils.isEmpty(info)) {
                    JSONObject obj = JSON.parseObject(info);
                    if (obj != null) {
                        mCourseInfo = JSON.parseObject(obj.getString("info"), CourseBean.class);

                        if (mCourseInfo != null) {
                            // The thumb is passed empty here because setThumb loads the poster
                            // into the player's own image view.
                            setPlayUrl(mCourseInfo.getLinkUrl(), "");
                            setThumb(mCourseInfo.getThumb());
                        }
                        setCourseInfo(mCourseInfo);

                        List<CourseBean> list = JSON.parseArray(obj.getString("courseList"), CourseBean.class);
                        // An empty or missing courseList keeps whatever grid adapter was set
                        // before.
                        if (!CollectionUtils.isEmpty(list)) {
                            mGridFeaturedAdapter = new CourseHomeFeaturedAdapter(mContext, list);
                            mGridFeatured.setAdapter(mGridFeaturedAdapter);
                        }

                        mCommenLists = JSON.parseArray(obj.getString("commentList"), CommentBean.class);
                        // Back to 2 because commentList in this reply already holds page 1.
                        mCommentPage = 2;
                        injectCommentList(mCommenLists);
                    }
                }
            }
        });
    }

    /***
     * 收藏
     */

    private void doCollect() {
        // Does nothing until courseInfo has loaded a course.
        if (mCourseInfo == null) return;
        CourseApiRequest.collect(
                mCourseInfo.getCourseId(),
                "1",
                mCourseInfo.getIsCollect() == 0 ? "1" : "2",
                new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        //调接口成功后,对view进行更新
                        if (mCourseInfo.getIsCollect() == 0) {
                            mCourseInfo.setIsCollect(1);
                            updateCollect(true);
                        } else {
                            mCourseInfo.setIsCollect(0);
                            updateCollect(false);
                        }
                    }
                });
    }

    private void updateCollect(boolean status) {
        // false shows college_course_7 with ic_college_4; true shows college_course_7_1 with
        // ic_college_5.
        mViewFavority.setText(ResUtil.getString(!status ? R.string.college_course_7 : R.string.college_course_7_1));
        mViewFavority.setCompoundDrawablesWithIntrinsicBounds(ResUtil.getDrawable(!status ? R.mipmap.ic_college_4 : R.mipmap.ic_college_5), null, null, null);
    }

    @Override
    public void onStop() {
        if (mSharePresenter != null) {
            mSharePresenter.unSubscribeActivityLifeCycle();
            mSharePresenter = null;
        }
        // Cancels pending requests by their tag names before the activity stops.
        CourseApiRequest.cancel("courseInfo");
        CourseApiRequest.cancel("collect");
        CourseApiRequest.cancel("courseInfo");
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handles back itself, such as leaving
        // fullscreen, and then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // All players are released on pause; the next onResume sets the URL up again.
        Jzvd.releaseAllVideos();
    }

    /**
     * 设置推荐课程的间距
     */
    protected void initGridFeaturedDecoration() {
        // Puts 7dp on the left and right of each grid item, with no vertical spacing.
        int leftSpace = DpUtil.dp2px(7);
        Rect space = new Rect(leftSpace, 0, leftSpace, 0);
        mGridFeatured.addItemDecoration(new CourseFeaturedGridSpacesDecoration(space));
    }

    @Override
    public void hideCommentWindow(boolean isChange) {
    }

    @Override
    public void openCommentInputWindow(CommentBean reply) {
        // This local shadows the field; the assignment below stores it, and notifyCommentSuccess
        // clears the field again.
        InputDialogFragment mInputDialogFragment = new InputDialogFragment();
        mInputDialogFragment.setInfo(mCourseId, "1");
        mInputDialogFragment.setICommentCallback(this);
        Bundle args = new Bundle();
        // The reply, possibly null, goes under this key as spelled.
        args.putParcelable("commnetBean", reply);
        mInputDialogFragment.setArguments(args);
        this.mInputDialogFragment = mInputDialogFragment;
        mInputDialogFragment.show(getSupportFragmentManager(), "InputDialogFragment");
    }

    @Override
    public void notifyCommentSuccess(CommentBean comment) {
        mInputDialogFragment = null;
        if (comment != null) {
            mViewNoEvalution.setVisibility(View.GONE);
            mContainerComments.setVisibility(View.VISIBLE);
            // A null or empty list is replaced by a new list holding only this comment; otherwise
            // the comment goes in at index 0 so the newest shows first.
            if (mCommenLists == null || CollectionUtils.isEmpty(mCommenLists)) {
                mCommenLists = new ArrayList<CommentBean>();
                mCommenLists.add(comment);
            } else {
                mCommenLists.add(0, comment);
            }
            // The adapter is still null when no comments had been shown yet, so it is built here
            // on the list.
            if (mLineEvalutionAdapter == null) {
                mLineEvalutionAdapter = new CourseEvalutionAdapter(mContext, mCommenLists);
                mViewListEvalution.setAdapter(mLineEvalutionAdapter);
            } else {
                mLineEvalutionAdapter.notifyDataSetChanged();
            }
        }
    }
}
