/*
 * Lets the user set a gesture code by drawing it twice. The first valid drawing, of at least four
 * characters, is kept in mFirstPassword and shown on the LockIndicator. The next drawing is
 * compared with it: a match returns the code to the caller as the "GESTURE_PASSWORD" extra with
 * RESULT_OK and finishes, while a mismatch shows a shaking warning and waits for another second
 * drawing. The reset text returns the flow to the first step, and onCreate sets the content view
 * before any view lookup runs.
 */
package com.dornemex.re.housekeeper.widget.gesture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.gesture.widget.GestureContentView;
import com.dornemex.re.housekeeper.widget.gesture.widget.GestureDrawline;
import com.dornemex.re.housekeeper.widget.gesture.widget.LockIndicator;

/**
 * 手势密码设置界面
 */
public class GestureEditActivity extends Activity {
    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;
    private LockIndicator mLockIndicator;
    private TextView mTextTip;
    private TextView mTextReset;   //重置按钮
    /**
     * While true, the next valid drawing becomes the candidate; while false, it is compared with
     * mFirstPassword. It turns false only after a valid drawing and back to true only through
     * reset.
     */
    private boolean mIsFirstInput = true;//首次输入
    private String mFirstPassword = null;//首次输入的密码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);
        initTitleButtonBar();
        initWindow();
    }
    
    private void initWindow(){
        setUpViews();
        setUpListeners();
    }
    
    private void initTitleButtonBar() {
        View btnAction = findViewById(R.id.btn_back);
        btnAction.setVisibility(View.VISIBLE);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GestureEditActivity.this.finish();
            }
        });
        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.setup_gesture_code));
    }

    private void setUpViews() {
        mTextReset = (TextView) findViewById(R.id.text_reset);
        mTextReset.setClickable(false);
        mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

        // The view is given false and an empty code, and only onGestureCodeInput is handled here;
        // the two checked callbacks are left empty.
        mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
                // A short drawing such as "123" is rejected in either step, and the early return
                // leaves mIsFirstInput unchanged.
                if (!isInputPassValidate(inputCode)) {
                    mTextTip.setText(Html.fromHtml("<font color='#ffffff'>" +
                            getString(R.string.setup_gesture_tip_1) + "</font>"));
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }
                if (mIsFirstInput) {
                    mFirstPassword = inputCode;
                    updateCodeList(inputCode);
                    mGestureContentView.clearDrawlineState(0L);
                    mTextReset.setClickable(true);
                    mTextTip.setText("");
                    mTextReset.setText(Html.fromHtml("<u>" +
                            getString(R.string.reset_gesture_code) + "</u>"));
                } else {
                    // After a mismatch mFirstPassword stays as it was, so each retry is compared
                    // against the same first drawing.
                    if (inputCode.equals(mFirstPassword)) {
                        Toast.makeText(GestureEditActivity.this,
                                getString(R.string.setup_gesture_success),
                                Toast.LENGTH_SHORT).show();
                        mGestureContentView.clearDrawlineState(0L);
                        //返回手势
                        Intent intent = new Intent();
                        intent.putExtra("GESTURE_PASSWORD", inputCode);
                        GestureEditActivity.this.setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        mTextTip.setText(Html.fromHtml("<font color='#f57328'>" +
                                getString(R.string.setup_gesture_tip_2) + "</font>"));

                        Animation shakeAnimation = AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
                        mTextTip.startAnimation(shakeAnimation);
                        // 保持绘制的线，1.3秒后清除
                        mGestureContentView.clearDrawlineState(1300L);
                    }
                }
                // Runs after both steps, but the invalid case returned earlier and never reaches
                // it.
                mIsFirstInput = false;
            }

            @Override
            public void checkedSuccess() {

            }

            @Override
            public void checkedFail() {

            }
        });
        mGestureContentView.setParentView(mGestureContainer);
        // An empty path clears the indicator when the screen opens.
        updateCodeList("");
    }

    private void setUpListeners() {
        mTextReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mFirstPassword is not cleared here; the next valid drawing overwrites it because
                // the flow is back in the first step.
                mIsFirstInput = true;
                updateCodeList("");
                mTextTip.setText(Html.fromHtml("<font color='#ffffff'>" +
                        getString(R.string.set_gesture_pattern) + "</font>"));
            }
        });
    }

    private void updateCodeList(String inputCode) {
        mLockIndicator.setPath(inputCode);
    }

    /**
     * 检查输入的密码是否符合要求
     */
    private boolean isInputPassValidate(String inputPassword){
        // isEmpty covers null and "" before the length is read; "1234" (length 4) passes and "123"
        // fails.
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }
}
