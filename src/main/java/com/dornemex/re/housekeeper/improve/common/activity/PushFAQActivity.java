/*
 * Shows a two-question FAQ about push notifications as a collapsible section list. initView loads
 * the answer texts from resources. initListener builds the section adapter. initData then adds the
 * question headers with their answer rows, so it depends on both having run first. The second
 * question ends in one row of screenshots, picked by the device brand, shown in a nested
 * horizontal list. Tapping a header expands or collapses its answers and flips its arrow icon.
 */
package com.dornemex.re.housekeeper.improve.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityPushFaqBinding;
import com.dornemex.re.housekeeper.improve.common.bean.FAQBean;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.Utils;

import app.ui.Starter;

import java.util.ArrayList;
import java.util.List;

import statusbar.StatusBarUtils;

public class PushFAQActivity extends BaseActivity<Starter, ActivityPushFaqBinding> {

    /**
     * Holds two kinds of entry. FAQBean entries are headers, and FAQBean.ChildEntity entries are
     * answer rows, so the casts in convertHead and convert depend on this split.
     */
    private BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> mAdapter;

    /**
     * Both are filled in initView and read in initData. They are null if initData runs before
     * initView.
     */
    private String notifyReasonStr;
    private String[] pushBackgroundArr;

    @Override
    public void initBundleData() {

    }

    @Override
    public void initData() {
        // Relies on mAdapter existing already. It is created in initListener, so calling this
        // first would throw a NullPointerException.
        FAQBean question1 = new FAQBean("1.收不到通知栏消息?");

        ArrayList<FAQBean.ChildEntity> list1 = new ArrayList<>();

        // The first question has a single text answer taken from one string resource.
        list1.add(new FAQBean.ChildEntity(notifyReasonStr));
        question1.reasons = list1;
        mAdapter.addData(question1);

        FAQBean question2 = new FAQBean("2.锁屏后一段时间收不到消息?");

        ArrayList<FAQBean.ChildEntity> list2 = new ArrayList<>();

        // Each entry of the string array becomes its own answer row, in array order.
        for (String str : pushBackgroundArr) {
            list2.add(new FAQBean.ChildEntity(str));
        }

        // An empty reason together with a non-null resID marks this row as an image row; convert
        // tests resID alone to choose the layout.
        FAQBean.ChildEntity images = new FAQBean.ChildEntity("");

        // The brand is compared in lower case, so "Xiaomi" and "XIAOMI" both match. Huawei and
        // Honor share the same screenshots.
        String brand = Build.BRAND;
        if (brand.toLowerCase().equals("xiaomi")) {
            images.resID = new int[]{R.drawable.xiaomi_1, R.drawable.xiaomi_2, R.drawable.xiaomi_3, R.drawable.xiaomi_4};
        } else if (brand.toLowerCase().equals("huawei") || brand.toLowerCase().equals("honor")) {
            images.resID = new int[]{R.drawable.huawei_1, R.drawable.huawei_2, R.drawable.huawei_3};
        } else if (brand.toLowerCase().equals("oppo")) {
            images.resID = new int[]{R.drawable.oppo_1, R.drawable.oppo_2, R.drawable.oppo_3, R.drawable.oppo_4
                    , R.drawable.oppo_5, R.drawable.oppo_6, R.drawable.oppo_7};
        } else if (brand.toLowerCase().equals("vivo")) {
            images.resID = new int[]{R.drawable.vivo_1, R.drawable.vivo_2, R.drawable.vivo_3};
        } else {
            // Any brand not listed gets the Xiaomi screenshots, so the image row is never empty.
            images.resID = new int[]{R.drawable.xiaomi_1, R.drawable.xiaomi_2, R.drawable.xiaomi_3, R.drawable.xiaomi_4};
        }
        list2.add(images);

        question2.reasons = list2;
        mAdapter.addData(question2);
    }

    @Override
    public void initListener() {
        binding.rvFaq.setLayoutManager(new LinearLayoutManager(this));
        // The first layout is used for answer rows and the second for section headers, following
        // BaseSectionQuickAdapter's (item layout, header layout, data) constructor order.
        mAdapter = new BaseSectionQuickAdapter<SectionEntity, BaseViewHolder>(
                R.layout.item_faq_reason,
                R.layout.item_faq_title,
                new ArrayList<>()) {
            @Override
            public void convertHead(BaseViewHolder helper, SectionEntity item) {

                // isShow only chooses the arrow icon. The expanded state itself comes from
                // bean.isExpanded() when the header is clicked.
                final FAQBean bean = (FAQBean) item;
                helper.setText(R.id.tv_title, bean.header);

                ImageView imageView = helper.getView(R.id.iv_arrow);
                if (bean.isShow) {
                    imageView.setImageResource(R.drawable.ic_arrow_up);
                } else {
                    imageView.setImageResource(R.drawable.ic_arrow_down);
                }

                helper.itemView.setOnClickListener(v -> {
                    // The position is read when the click happens, not when the view is bound, so
                    // it stays correct after other sections above have expanded or collapsed.
                    int position = helper.getAdapterPosition();
                    // Expanding inserts the header's reasons as rows below it, and collapsing
                    // removes them. isShow is updated so the next bind of this header shows the
                    // matching arrow.
                    if (bean.isExpanded()) {
                        collapse(position);
                        bean.isShow = false;
                    } else {
                        expand(position);
                        bean.isShow = true;
                    }
                });
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void convert(BaseViewHolder helper, SectionEntity item) {
                final FAQBean.ChildEntity child = (FAQBean.ChildEntity) item;

                TextView textView = helper.getView(R.id.tv_faq_reason);
                RecyclerView rvFAQ = helper.getView(R.id.rv_faq);

                textView.setText(child.reason);

                // Image rows hide the text view and show the nested list; text rows do the
                // reverse, because a recycled view may have shown either kind before.
                if (child.resID != null) {
                    textView.setVisibility(View.GONE);
                    rvFAQ.setVisibility(View.VISIBLE);

                    List<Integer> imgList = new ArrayList<>();
                    for (int picId : child.resID) {
                        imgList.add(picId);
                    }

                    // Puts a 20dp gap to the left of every image except the first. For example,
                    // with four Xiaomi screenshots, images 2 to 4 get the gap.
                    rvFAQ.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            int position = parent.getChildAdapterPosition(view);
                            if (position != 0) {
                                outRect.left = (int) Utils.dip2Dimension(20, mContext);
                            }
                        }
                    });

                    rvFAQ.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

                    // Each resource id from resID becomes one image cell of the horizontal list,
                    // in the order given.
                    new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_faq_image, imgList) {
                        @Override
                        public void convert(BaseViewHolder helper, Integer item) {
                            ImageView imageView = helper.getView(R.id.iv_faq);
                            imageView.setImageResource(item);
                        }
                    }.bindToRecyclerView(rvFAQ);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    rvFAQ.setVisibility(View.GONE);
                }
            }
        };
        mAdapter.bindToRecyclerView(binding.rvFaq);
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        setTitle("推送常见问题");

        // Loaded here because initData reads both values when it builds the answer rows.
        notifyReasonStr = getString(R.string.push_notify_reason);
        pushBackgroundArr = getResources().getStringArray(R.array.push_back_ground);

    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, PushFAQActivity.class));
    }

    @Override
    public ActivityPushFaqBinding createBinding() {
        return ActivityPushFaqBinding.inflate(getLayoutInflater());
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

}
