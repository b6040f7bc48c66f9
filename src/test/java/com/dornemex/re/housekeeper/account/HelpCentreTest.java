package com.dornemex.re.housekeeper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.ImageItem;
import com.dornemex.re.housekeeper.model.ModuleDetailListEntity;
import com.dornemex.re.housekeeper.module.tbs.X5WebView;
import com.dornemex.re.housekeeper.ui.GalleryActivityV3;
import com.dornemex.re.housekeeper.ui.ModuleDetailActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Help centre: an article (opened from the module list) is fetched from the server and shown as
 * HTML; once the page is loaded every picture gets a click handler that calls the page bridge
 * "Imagelistner", which opens the picture in the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {

    @Before
    public void signIn() {
        SignedIn.asSeedUser();
    }

    @Test
    public void anArticleIsShownAndItsPicturesOpenInTheGallery() throws Exception {
        ModuleDetailListEntity.ModuleDetailEntity article = new ModuleDetailListEntity.ModuleDetailEntity();
        article.id = "MD1";
        article.title = "如何开始巡更";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleDetailActivity.class)
                .putExtra("ModuleDetailEntity", article);
        ModuleDetailActivity activity = Robolectric.buildActivity(ModuleDetailActivity.class, intent).setup().get();

        X5WebView x5 = activity.findViewById(R.id.wv_target_contents);
        WebView page = (WebView) x5.getChildAt(0);
        ShadowWebView shadow = shadowOf(page);
        assertTrue(SignedIn.await(() -> shadow.getLastLoadDataWithBaseURL() != null));
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("<img"));
        assertTrue(SignedIn.requests("GET /api/module/getModuleDetail") > 0);

        // The page finished loading: the click handler is injected into the page.
        shadow.getWebViewClient().onPageFinished(page, "about:blank");
        Matcher call = Pattern.compile("window\\.Imagelistner\\.(\\w+)\\(").matcher(shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastLoadedUrl(), call.find());

        Object bridge = shadow.getJavascriptInterface("Imagelistner");
        assertNotNull(bridge);
        Method method = bridge.getClass().getMethod(call.group(1), String.class);
        assertNotNull(method.getAnnotation(JavascriptInterface.class));

        method.invoke(bridge, "https://example.test/a.png");
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivityV3.class.getName(), gallery.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) gallery.getSerializableExtra("imageItemList");
        assertEquals("https://example.test/a.png", items.get(0).imgUrl);
    }
}
