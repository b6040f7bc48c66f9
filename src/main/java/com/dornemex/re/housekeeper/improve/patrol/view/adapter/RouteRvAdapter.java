/*
 * Renders a patrol schedule as an expandable list with three row kinds: route headers, their
 * patrol points, and a feedback button row. The constructor binds each kind to its own layout, and
 * convert picks the branch by the holder's view type, checking the entity's class before reading
 * it. Tapping a route row expands or collapses the children the base adapter places after it.
 * Point rows read the shared "isNeedPatrolPhoto" preference on every bind and share one lazily
 * created requirement dialog. Because holders are recycled, branches reset visibility, colours,
 * sizes and listeners before applying the row's state.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.adapter;

import dialog.RequirementDialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolFeedBackActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolPhotoActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.PatrolTaskEntity;
import com.dornemex.re.housekeeper.model.PatrolTaskLineEntity;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import log.LogUtils;

import app.device.AndroidUtils;

public class RouteRvAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each entity's item type is matched against these values to pick the layout registered in the
     * constructor and the branch taken in convert.
     */
    public static final int TYPE_ROUTE = 5001;
    public static final int TYPE_POINT = 5002;
    public static final int TYPE_FEEDBACK = 5003;

    /**
     * Created on the first requirement tap and reused for every point row afterwards, so it holds
     * whichever requirement text was set last.
     */
    private RequirementDialog mRequirementDialog;

    public RouteRvAdapter() {
        super(null);
        addItemType(TYPE_ROUTE, R.layout.item_patrol_route);
        addItemType(TYPE_POINT, R.layout.item_patrol_point);
        addItemType(TYPE_FEEDBACK, R.layout.item_patrol_feedback);
    }

    @Override
    public void convert(BaseViewHolder helper, final MultiItemEntity entity) {
        switch (helper.getItemViewType()) {
            case TYPE_ROUTE:
                TextView tvRouteTime = helper.getView(R.id.tv_route_time);
                TextView tvRouteName = helper.getView(R.id.tv_route_name);
                ImageView ivRouteExpand = helper.getView(R.id.iv_route_expand);
                if (entity instanceof PatrolTaskLineEntity) {
                    PatrolTaskLineEntity data = (PatrolTaskLineEntity) entity;
                    // When daySpan is "1" the label shows a start~end range as month.day before
                    // the time, e.g. month 3 day 5 to month 3 day 7 with time "08:00" gives
                    // "3.5~3.7    08:00".
                    if ("1".equals(data.daySpan)) {
                        String startDate = "";
                        String endDate = "";
                        try {

                            // LocalDate.parse expects ISO yyyy-MM-dd text; a null or malformed
                            // date throws, is caught, and leaves that date and any not yet parsed
                            // empty, so the label can read "~    time".
                            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("M.d");
                            startDate = LocalDate.parse(data.planDate).format(formatter);
                            endDate = LocalDate.parse(data.endDate).format(formatter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvRouteTime.setText(String.format("%s~%s    %s", startDate, endDate, data.time));
                    }else {
                        tvRouteTime.setText(data.time);
                    }
                    tvRouteName.setText(data.name);

                    // Reset to white first because a recycled holder may still be green from a
                    // patrolling route; only the patrolling branch below overrides it.
                    helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    if (data.isExpanded()) {
                        ivRouteExpand.setImageResource(R.drawable.ic_arrow_down_black);
                    } else {
                        ivRouteExpand.setImageResource(R.drawable.ic_arrow_right_black);
                    }

                    // An error route whose feedback is not uploaded (isUploadedFeedback 0) is
                    // drawn red and wins over the patrolling style; a patrolling route gets a
                    // green background with white text and white arrows; any other route uses the
                    // normal title colour.
                    if (data.isError && data.isUploadedFeedback == 0) {
                        tvRouteTime.setTextColor(Color.RED);
                        tvRouteName.setTextColor(Color.RED);
                    } else if (data.isPatrolling) {
                        helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.green));
                        tvRouteTime.setTextColor(mContext.getResources().getColor(R.color.white));
                        tvRouteName.setTextColor(mContext.getResources().getColor(R.color.white));
                        if (data.isExpanded()) {
                            ivRouteExpand.setImageResource(R.drawable.ic_arrow_down_white);
                        } else {
                            ivRouteExpand.setImageResource(R.drawable.ic_arrow_right_white);
                        }
                    } else {
                        tvRouteTime.setTextColor(mContext.getResources().getColor(R.color.color_item_title_3));
                        tvRouteName.setTextColor(mContext.getResources().getColor(R.color.color_item_title_3));
                    }

                }

                // The position is read at tap time rather than at bind time, since it shifts when
                // other groups expand or collapse.
                helper.itemView.setOnClickListener(view -> {
                    int position = helper.getAdapterPosition();
                    if (entity instanceof IExpandable) {
                        IExpandable expandable = (IExpandable) entity;
                        if (expandable.isExpanded()) {
                            collapse(position);
                        } else {
                            // The first child is placed right after the route, so scrolling to
                            // position + 1 brings it into view.
                            expand(position);
                            getRecyclerView().scrollToPosition(position + 1);
                        }
                    }
                });

                break;
            case TYPE_POINT:
                // Read on every bind; only the value "1" shows the photo controls and allows the
                // photo hint.
                String isNeedPhoto = ConfigPrefs.getString("isNeedPatrolPhoto", "");
                TextView tvPointTime = helper.getView(R.id.tv_point_time);
                TextView tvPointName = helper.getView(R.id.tv_point_name);
                View axisLineTop = helper.getView(R.id.axis_line_top);
                View axisPoint = helper.getView(R.id.axis_point);
                View axisLineBottom = helper.getView(R.id.axis_line_bottom);
                View groupPhoto = helper.getView(R.id.group_photo);
                ImageView ivPhoto = helper.getView(R.id.iv_photo);
                TextView tvPhotoCount = helper.getView(R.id.tv_photo_count);
                View viewPhoto = helper.getView(R.id.view_photo);
                TextView tvPhotoHint = helper.getView(R.id.tv_photo_hint);
                ImageView ivRequirement = helper.getView(R.id.iv_requirement);

                groupPhoto.setVisibility("1".equals(isNeedPhoto) ? View.VISIBLE : View.GONE);
                // Hidden by default so a recycled holder does not keep it; it is shown again only
                // for a signed-in point without photos when photos are required.
                tvPhotoHint.setVisibility(View.GONE);

                if (entity instanceof PatrolTaskEntity) {
                    PatrolTaskEntity data = (PatrolTaskEntity) entity;

                    // Restore both timeline segments, then hide the one above the first point and
                    // the one below the last so the axis ends at the group's edges.
                    axisLineTop.setVisibility(View.VISIBLE);
                    axisLineBottom.setVisibility(View.VISIBLE);
                    if (data.isTop) {
                        axisLineTop.setVisibility(View.GONE);
                    }
                    if (data.isBottom) {
                        axisLineBottom.setVisibility(View.GONE);
                    }

                    // Unsigned with status "3" and signed with status "6" both get the 14dp error
                    // marker (a Bluetooth variant when isBlueTooth is "true"); other signed points
                    // get the Bluetooth status-2 marker or a 10dp signed dot; other unsigned
                    // points get the Bluetooth status-1 marker or a 10dp normal dot. Every branch
                    // sets the size so a recycled marker never keeps the previous row's size.
                    if (TextUtils.isEmpty(data.signInTime) && data.status.equals("3")) {
                        setWidthAndHeight(axisPoint, 14);
                        if ("true".equals(data.isBlueTooth)) {
                            axisPoint.setBackground(mContext.getResources().getDrawable(R.drawable.ic_bluetooth_status_3));
                        } else {
                            axisPoint.setBackground(mContext.getResources().getDrawable(R.drawable.ic_sign_err));
                        }
                    } else if (!TextUtils.isEmpty(data.signInTime)) {
                        if ("6".equals(data.status)) {
                            if ("true".equals(data.isBlueTooth)) {
                                setWidthAndHeight(axisPoint, 14);
                                axisPoint.setBackground(mContext.getResources().getDrawable(R.drawable.ic_bluetooth_status_3));
                            } else {
                                setWidthAndHeight(axisPoint, 14);
                                axisPoint.setBackground(mContext.getResources().getDrawable(R.drawable.ic_sign_err));
                            }
                        } else if ("true".equals(data.isBlueTooth)) {
                            setWidthAndHeight(axisPoint, 14);
                            axisPoint.setBackground(mContext.getResources().getDrawable(R.drawable.ic_bluetooth_status_2));
                        } else {
                            setWidthAndHeight(axisPoint, 10);
                            axisPoint.setBackground(mContext.getResources().getDrawable(R.drawable.patrol_axis_point_signed_bg));
                        }
                    } else {
                        if ("true".equals(data.isBlueTooth)) {
                            setWidthAndHeight(axisPoint, 14);
                            axisPoint.setBackground(mContext.getResources().getDrawable(R.drawable.ic_bluetooth_status_1));
                        } else {
                            setWidthAndHeight(axisPoint, 10);
                            axisPoint.setBackground(mContext.getResources().getDrawable(R.drawable.patrol_axis_point_normal_bg));
                        }
                    }

                    tvPointName.setText(data.pointName);

                    if (!TextUtils.isEmpty(data.signInTime)){
                        // A positive number is taken as epoch milliseconds and shown as
                        // hour:minute in the device's time zone without zero padding, e.g. 9 hours
                        // 5 minutes gives "9:5".
                        Long timeLong = TextSpanUtils.parseLongOrZero( data.signInTime);
                        if (timeLong>0){
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(timeLong);
                            tvPointTime.setText( calendar.get(Calendar.HOUR_OF_DAY)+":"+ calendar.get(Calendar.MINUTE));
                        }else if (data.signInTime.contains(" ")){
                            String[] split = data.signInTime.split(" ");
                            try {
                                if (split[1].contains(":")){
                                    String[] t = split[1].split(":");
                                    tvPointTime.setText(String.format("%s:%s", t[0],t[1]));
                                }
                            }catch (Exception e){
                                LogUtils.logError("巡更点位时间解析",e);
                            }
                        }else if (!"null".equals(data.signInTime)){
                            tvPointTime.setText(data.signInTime);
                        }else {
                            tvPointTime.setText("");
                        }
                    }else {
                        tvPointTime.setText("");
                    }

                    if (!TextUtils.isEmpty(data.imgList)) {
                        // The count comes from splitting imgList; the click splits it again at tap
                        // time and opens the pager on the first image.
                        ArrayList<String> list = ImageUtils.splitToStrings(data.imgList);
                        tvPhotoCount.setText(String.format(Locale.getDefault(), "%d", list.size()));
                        ivPhoto.setImageResource(R.drawable.ic_patrol_photo);
                        viewPhoto.setOnClickListener(v -> ImagePagerActivity.startImagePagerActivity(mContext, ImageUtils.splitToStrings(data.imgList), 0, null));
                    } else {
                        tvPhotoCount.setText("");
                        ivPhoto.setImageResource(R.drawable.ic_patrol_camera);

                        // Without photos, taking one is allowed only after sign-in; before that
                        // the tap only shows a toast asking the user to scan and sign in.
                        viewPhoto.setOnClickListener(v -> {
                            if (TextUtils.isEmpty(data.signInTime)) {
                                ToastUtils.showToast(mContext, "请先扫码签到!");
                                return;
                            }
                            PatrolPhotoActivity.show(mContext, data);
                        });

                        if ("1".equals(isNeedPhoto) && !TextUtils.isEmpty(data.signInTime)) {
                            tvPhotoHint.setVisibility(View.VISIBLE);
                        }
                    }

                    if (TextUtils.isEmpty(data.patrolRequire)) {
                        ivRequirement.setVisibility(View.GONE);
                    }else {
                        ivRequirement.setVisibility(View.VISIBLE);
                    }
                    // Attached even when the icon is hidden; the shared dialog is reset to type 0
                    // and given this point's requirement text before each show.
                    ivRequirement.setOnClickListener(v -> {
                        if (mRequirementDialog == null) {
                            mRequirementDialog = new RequirementDialog(mContext);
                        }
                        mRequirementDialog.setType(0);
                        mRequirementDialog.setRequire(data.patrolRequire);
                        mRequirementDialog.show();
                    });
                }

                break;
            case TYPE_FEEDBACK:
                Button btnFeedback = helper.getView(R.id.btn_feedback);
                if (entity instanceof PatrolTaskEntity) {
                    // The click casts mContext to Activity, so opening feedback works only when
                    // the adapter's context is an Activity.
                    btnFeedback.setEnabled(((PatrolTaskEntity) entity).feedbackEnabled);
                    btnFeedback.setOnClickListener(v -> PatrolFeedBackActivity.show((Activity) mContext,((PatrolTaskEntity) entity).feedbackBean));
                } else {
                    // A no-op listener replaces any listener left on a recycled holder, so other
                    // entity types do nothing when tapped.
                    btnFeedback.setOnClickListener(v -> {
                    });
                }
                break;
        }
    }

    /**
     * Makes the view a square of size dp converted to pixels; the cast needs the view's layout
     * params to be MarginLayoutParams.
     */
    private void setWidthAndHeight(View view, int size) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.height = AndroidUtils.dpToPx(size);
        layoutParams.width = AndroidUtils.dpToPx(size);
        view.setLayoutParams(layoutParams);
    }
}
