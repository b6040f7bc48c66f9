/*
 * Shows the outcome of a patrol point sign-in in one reusable dialog: success with a photo
 * request, success after a photo, success with the next point, or one of two failures. Every show
 * method sets the status icon, the main hint, the next-point hint and the take-photo button itself
 * before calling show, so the dialog reflects only the latest call. Only the photo request stores
 * an entity, which the take-photo button uses to open the photo screen.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolPhotoActivity;
import com.dornemex.re.housekeeper.model.PatrolTaskEntity;

public class PatrolSignInDialog extends RxDialog {

    private TextView mTvSucHint;
    private ImageView mIvSignInStatus;
    private TextView mNextHint;
    private View mTvTakePhoto;
    /**
     * Set only by showAddPhoto and read when take-photo is tapped; the other show methods leave it
     * as it was but hide the button.
     */
    private PatrolTaskEntity mEntity;

    public PatrolSignInDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_patrol_sign_in);
        mTvSucHint = findViewById(R.id.tv_suc_hint);
        mIvSignInStatus = findViewById(R.id.iv_sign_status);
        mNextHint = findViewById(R.id.tv_next_hint);
        mTvTakePhoto = findViewById(R.id.tv_take_photo);
        // With no entity stored, the tap does nothing and the dialog stays open; otherwise it
        // opens the photo screen for that entity and closes.
        mTvTakePhoto.setOnClickListener(view -> {
            if (mEntity != null) {
                PatrolPhotoActivity.show(context, mEntity);
                dismiss();
            }
        });
    }

    public void showAddPhoto(PatrolTaskEntity entity) {
        mIvSignInStatus.setImageResource(R.drawable.ic_sign_in);
        mEntity = entity;
        // A null entity leaves the previous main text in place, while the photo hint and button
        // still appear.
        if (entity != null) {
            mTvSucHint.setText(String.format("%s 签到成功", entity.pointName));
        }
        mNextHint.setVisibility(View.VISIBLE);
        mNextHint.setText("该点位请拍照上传");
        mTvTakePhoto.setVisibility(View.VISIBLE);
        show();
    }

    public void showAddPhotoSuc(String nextPointName) {
        mIvSignInStatus.setImageResource(R.drawable.ic_sign_in);
        mTvSucHint.setText("照片添加成功");
        // An empty or null next point name hides the hint instead of showing a label with no name.
        if (!TextUtils.isEmpty(nextPointName)) {
            mNextHint.setText(String.format("下一点位：%s", nextPointName));
            mNextHint.setVisibility(View.VISIBLE);
        } else {
            mNextHint.setVisibility(View.GONE);
        }
        mTvTakePhoto.setVisibility(View.GONE);
        show();
    }

    public void showNextPoint(String pointName, String nextPointName) {
        mIvSignInStatus.setImageResource(R.drawable.ic_sign_in);
        mTvSucHint.setText(String.format("%s 签到成功", pointName));
        if (!TextUtils.isEmpty(nextPointName)) {
            mNextHint.setText(String.format("下一点位：%s", nextPointName));
            mNextHint.setVisibility(View.VISIBLE);
        } else {
            mNextHint.setVisibility(View.GONE);
        }
        mTvTakePhoto.setVisibility(View.GONE);
        show();
    }

    public void showNotSignInOrder(String pointName) {
        // The failure variants swap in the error icon and hide both the next-point hint and the
        // take-photo button.
        mIvSignInStatus.setImageResource(R.drawable.ic_sign_in_err);
        mTvSucHint.setText("签到失败,请按照路线巡更");
        mNextHint.setVisibility(View.GONE);
        mNextHint.setText(String.format("应当签到点位：%s", pointName));
        mTvTakePhoto.setVisibility(View.GONE);
        show();
    }

    public void showNotTakePhoto(String pointName) {
        mIvSignInStatus.setImageResource(R.drawable.ic_sign_in_err);
        mTvSucHint.setText("签到失败,上个点位拍照后才可以扫码");
        mNextHint.setVisibility(View.GONE);
        mNextHint.setText(String.format("应当拍照点位：%s", pointName));
        mTvTakePhoto.setVisibility(View.GONE);
        show();
    }
}
