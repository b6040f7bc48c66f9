/*
 * The header is hidden by giving it a top padding of minus its own measured height, and revealed
 * by shrinking that negative padding as the finger moves. onTouchEvent drives the four states, and
 * updateHeader maps each state to the arrow, spinner and tip text, and for DONE and REFRESHING
 * also to the header padding. recording and startY belong to one gesture. state carries over
 * between gestures until a release or onRefreshComplete moves it on.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with a pull-down header (one header row, layout_pull_to_refresh_header). Pulling at the
 * top of the list past the header's height and letting go calls OnRefreshListener.onRefresh and
 * keeps the header showing until onRefreshComplete. Without a listener the list does not pull and
 * works as a plain ListView.
 */
public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Finger travel is divided by this to get the header's pull distance. */
    private static final int RATIO = 3;

    /**
     * These are the gesture states. REFRESHING lasts from a release past the threshold until
     * onRefreshComplete.
     */
    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    private LinearLayout headerView;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView tipsView;
    private TextView lastUpdatedView;
    /**
     * Measured once in init, it serves both as the hidden offset and as the pull distance at which
     * the state switches to release.
     */
    private int headerHeight;

    private int state = DONE;
    /**
     * True while the current gesture began, or has since reached, the point where the first row is
     * visible; only then does movement pull the header.
     */
    private boolean recording;
    private float startY;

    private OnRefreshListener refreshListener;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_pull_to_refresh_header, this, false);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        arrowView = headerView.findViewById(R.id.tv_pull_to_refresh_head_arrow);
        progressBar = headerView.findViewById(R.id.pb_pull_to_refresh_head_progressBar);
        tipsView = headerView.findViewById(R.id.tv_pull_to_refresh_head_tips);
        lastUpdatedView = headerView.findViewById(R.id.tv_pull_to_refresh_head_last_updated);
        arrowView.setImageResource(R.drawable.ic_arrow_down);

        // The header is measured with UNSPECIFIED specs before it is attached, so headerHeight is
        // known from the start and the negative padding hides exactly that height.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        setHeaderPadding(-headerHeight);
        // isSelectable false keeps the header from being clicked or selected as an item. The
        // header is position 0, which is why the touch code checks getFirstVisiblePosition() == 0.
        addHeaderView(headerView, null, false);
        updateHeader();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Ends a refresh: hides the header and stamps the update time.
     */
    public void onRefreshComplete() {
        // The time is stamped only when a refresh was actually running. Called in any other state,
        // this just resets to DONE and hides the header.
        if (state == REFRESHING) {
            lastUpdatedView.setText("最近更新:" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        }
        state = DONE;
        updateHeader();
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recording starts only when the top row is on screen. Otherwise it can still
                // start later, during MOVE, once the list has scrolled to the top.
                if (getFirstVisiblePosition() == 0) {
                    recording = true;
                    startY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!recording && getFirstVisiblePosition() == 0) {
                    recording = true;
                    startY = ev.getY();
                }
                // While REFRESHING, moves go to the list as normal and the header stays at padding
                // 0.
                if (recording && state != REFRESHING) {
                    // Finger travel is divided by RATIO. With a 60px header, a 150px drag gives 50
                    // (still pull), and a 180px drag gives 60 (release).
                    int distance = (int) ((ev.getY() - startY) / RATIO);
                    if (distance > 0) {
                        state = distance >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                        updateHeader();
                        // The padding goes from -headerHeight at distance 0, to 0 at the
                        // threshold, to positive past it, which stretches the header.
                        setHeaderPadding(distance - headerHeight);
                        // Keeping the selection at 0 and consuming the event stops the list from
                        // scrolling itself while the header is being pulled.
                        setSelection(0);
                        return true;
                    } else if (state != DONE) {
                        state = DONE;
                        updateHeader();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recording = false;
                // CANCEL is handled like UP, so a cancelled gesture that is past the threshold
                // also starts a refresh.
                if (state == RELEASE_TO_REFRESH) {
                    state = REFRESHING;
                    updateHeader();
                    // State and header change before onRefresh, so the listener already sees
                    // isRefreshing() as true, and an onRefreshComplete called from inside it
                    // leaves the list in DONE.
                    refreshListener.onRefresh();
                } else if (state == PULL_TO_REFRESH) {
                    state = DONE;
                    updateHeader();
                }
                break;
        }
        // Events that are not consumed still reach ListView, so normal scrolling and clicks keep
        // working.
        return super.onTouchEvent(ev);
    }

    private void setHeaderPadding(int top) {
        headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
                headerView.getPaddingBottom());
    }

    private void updateHeader() {
        switch (state) {
            case PULL_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.ic_arrow_down);
                tipsView.setText("下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.ic_arrow_up);
                tipsView.setText("松开刷新");
                break;
            case REFRESHING:
                // Padding 0 shows the header at its natural height for as long as the refresh
                // runs.
                setHeaderPadding(0);
                progressBar.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.GONE);
                tipsView.setText("正在刷新...");
                break;
            default:
                setHeaderPadding(-headerHeight);
                progressBar.setVisibility(View.GONE);
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.ic_arrow_down);
                tipsView.setText("下拉刷新");
                break;
        }
    }
}
