/*
 * Checks, under Robolectric, the hook order and the LoadSir state views of BaseActivity through a
 * small subclass, ScreenActivity, which records each hook it runs in a list. A @Before step
 * registers the LoadSir callbacks with loading as the default, so every screen built in a test
 * starts under the loading view. ScreenBinding builds its views in code: a root FrameLayout
 * holding one content FrameLayout. getContainerView hands that content view to BaseActivity as the
 * part LoadSir wraps.
 */
package com.dornemex.lib.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornemex.lib.R;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.lib.listener.ErrorMsgCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.ui.Starter;

/**
 * The base screen starts its presenter before the init hooks, and its LoadSir container shows the
 * loading and error states and reloads through initData.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActivityTest {

    /**
     * LoadSir keeps this configuration globally. It is committed before any screen is built, so
     * the error-message and loading states the tests look for are registered when BaseActivity
     * sets up its container.
     */
    @Before
    public void setUpLoadSir() {
        // The same callbacks KingdeeApp registers at start.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new ErrorMsgCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }

    @Test
    public void presenterStartsBeforeTheInitHooks() {
        // setup() runs create, start, resume and visible, so every hook has run once by the time
        // get() returns.
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();

        assertEquals(List.of("start", "initBundleData", "initView", "initListener", "initData"), activity.calls);
    }

    @Test
    public void errorMessageShowsAndItsReloadRerunsInitData() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        // LoadSir puts its own layout in the container's place, so the container's parent is the
        // layout that also receives each state view as a further child.
        FrameLayout loadLayout = (FrameLayout) activity.container.getParent();
        // Registered with the loading state as default.
        assertEquals(View.INVISIBLE, activity.container.getVisibility());

        // With false as the second argument, the assertions below expect the reload button to be
        // gone and only the message text to show.
        activity.showErrorMsgView("没有网络", false);
        // Idling the main looper lets any posted state change run before the layout is inspected.
        ShadowLooper.idleMainLooper();

        // Index 1 is the state view added after the container, which stays at index 0.
        View stateView = loadLayout.getChildAt(1);
        assertEquals("没有网络", ((TextView) stateView.findViewById(R.id.tv_error_msg)).getText().toString());
        assertEquals(View.GONE, stateView.findViewById(R.id.btn_reload).getVisibility());

        // A click on the state view triggers the reload, which ends in initData, so the count goes
        // from 1 (the call during setup) to 2.
        stateView.performClick();
        assertEquals(2, activity.calls.stream().filter("initData"::equals).count());

        // Hiding the loading state must show the container again and remove the state view,
        // leaving a single child.
        activity.hideLoading();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.container.getVisibility());
        assertEquals(1, loadLayout.getChildCount());
        assertSame(activity.container, loadLayout.getChildAt(0));
    }

    /**
     * Records every hook call in order so the tests can compare the sequence. The presenter is a
     * lambda that adds "start", so the first list entry shows when the presenter was started.
     */
    public static class ScreenActivity extends BaseActivity<Starter, ScreenBinding> {
        final List<String> calls = new ArrayList<>();
        FrameLayout container;

        @Override
        public ScreenBinding createBinding() {
            return new ScreenBinding(this);
        }

        @Override
        public View getContainerView() {
            // binding is the field filled from createBinding, so this works only after the binding
            // exists. The view is also kept for the test's visibility checks.
            container = binding.content;
            return container;
        }

        @Override
        public Starter getPresenter() {
            return () -> calls.add("start");
        }

        @Override
        public void initBundleData() {
            calls.add("initBundleData");
        }

        @Override
        public void initView() {
            calls.add("initView");
        }

        @Override
        public void initListener() {
            calls.add("initListener");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }
    }

    /**
     * A ViewBinding with no layout file: getRoot supplies the activity's content, and content is
     * the view that LoadSir wraps.
     */
    public static class ScreenBinding implements ViewBinding {
        final FrameLayout root;
        final FrameLayout content;

        ScreenBinding(android.content.Context context) {
            root = new FrameLayout(context);
            content = new FrameLayout(context);
            root.addView(content);
        }

        @Override
        public View getRoot() {
            return root;
        }
    }
}
