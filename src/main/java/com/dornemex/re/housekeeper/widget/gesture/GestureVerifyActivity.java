/*
 * Asks the user to redraw the stored gesture code. The code read through GestureCodeUtils is
 * handed to GestureContentView, which reports the outcome through checkedSuccess or checkedFail;
 * the activity never compares codes itself. Success finishes with RESULT_OK and no data, and
 * failure keeps the screen open with a shaking error tip. When the launching intent sets
 * CAN_NOT_BACK to true, the title back button and the key handling stop the screen from closing
 * that way.
 */
package com.dornemex.re.housekeeper.widget.gesture;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.utils.GestureCodeUtils;
import com.dornemex.re.housekeeper.widget.gesture.widget.GestureContentView;
import com.dornemex.re.housekeeper.widget.gesture.widget.GestureDrawline;

/**
 * 手势验证
 */
public class GestureVerifyActivity extends Activity {
    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;
    private TextView mTextTip;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        initTitleButtonBar();
        initWindow();
    }
    
    private void initTitleButtonBar() {
        View btnAction = findViewById(R.id.btn_back);
        btnAction.setVisibility(View.VISIBLE);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An absent extra reads as false, so by default the back button simply finishes.
                if (!getIntent().getBooleanExtra("CAN_NOT_BACK", false)) {
                    finish();
                }
            }
        });
        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.verify_gesture_code));
    }
    
    private void initWindow() {
        setUpViews();
    }

    private void setUpViews() {
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        String gestureCode = GestureCodeUtils.getGestureCode(this);
        // Unlike the setup screen, the view is given true and the stored code, and
        // onGestureCodeInput is left empty.
        mGestureContentView = new GestureContentView(this, true, gestureCode,
                new GestureDrawline.GestureCallBack() {

                    @Override
                    public void onGestureCodeInput(String inputCode) {
                    }

                    @Override
                    public void checkedSuccess() {
                        // The drawn path is cleared with no delay, since the screen closes right
                        // after.
                        mGestureContentView.clearDrawlineState(0L);
                        Toast.makeText(GestureVerifyActivity.this,
                                getString(R.string.verify_gesture_code_success),
                                Toast.LENGTH_SHORT).show();
                        // The caller learns the outcome only from the result code; leaving any
                        // other way gives the default RESULT_CANCELED.
                        GestureVerifyActivity.this.setResult(RESULT_OK);
                        GestureVerifyActivity.this.finish();
                    }

                    @Override
                    public void checkedFail() {
                        // The wrong path stays on screen for 1300 ms before it is cleared, while
                        // the tip is made visible and shows the failure text.
                        mGestureContentView.clearDrawlineState(1300L);
                        mTextTip.setVisibility(View.VISIBLE);
                        mTextTip.setText(Html.fromHtml("<font color='#f57328'>" +
                                getString(R.string.verify_gesture_code_failed) + "</font>"));
                        // 左右移动动画
                        Animation shakeAnimation = AnimationUtils.loadAnimation(
                                GestureVerifyActivity.this, R.anim.shake);
                        mTextTip.startAnimation(shakeAnimation);
                    }
                });
        mGestureContentView.setParentView(mGestureContainer);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for every key code, not just back, skips the default handling in
        // super.onKeyDown, so the back key cannot close the screen while the flag is set.
        if (getIntent().getBooleanExtra("CAN_NOT_BACK", false)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
