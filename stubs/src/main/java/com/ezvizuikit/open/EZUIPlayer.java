// Stand-in for the Ezviz UIKit's com.ezvizuikit.open.EZUIPlayer: a view that takes an ezopen:// URL, reports
// onPrepared once the URL and token are set, and then "plays" (onPlaySuccess) without a video cloud behind it.
package com.ezvizuikit.open;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Calendar;

public class EZUIPlayer extends FrameLayout {

    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar calendar);

        void onPlayFinish();
    }

    private EZUIPlayerCallBack callBack;
    private String url;
    private View loadingView;
    private boolean playing;

    public EZUIPlayer(Context context) {
        super(context);
    }

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingView(View view) {
        if (loadingView != null) {
            removeView(loadingView);
        }
        loadingView = view;
        if (view != null) {
            addView(view);
        }
    }

    public void setCallBack(EZUIPlayerCallBack callBack) {
        this.callBack = callBack;
    }

    public void setUrl(String url) {
        this.url = url;
        if (callBack == null) {
            return;
        }
        if (url == null || !url.startsWith("ezopen://") || EZUIKit.getAccessToken() == null) {
            callBack.onPlayFail(new EZUIError("UE_ERROR_PARAM", -1));
            return;
        }
        callBack.onPrepared();
    }

    public String getUrl() {
        return url;
    }

    public void startPlay() {
        playing = true;
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (callBack != null) {
            // Reports success at once with no stream behind it, and onVideoSizeChange, onPlayTime
            // and onPlayFinish are never called, whereas the UIKit reports these while a stream
            // plays.
            callBack.onPlaySuccess();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void resumePlay() {
        if (url != null && !playing && EZUIKit.getAccessToken() != null) {
            startPlay();
        }
    }

    public void stopPlay() {
        playing = false;
    }

    public void releasePlayer() {
        playing = false;
        callBack = null;
    }
}
