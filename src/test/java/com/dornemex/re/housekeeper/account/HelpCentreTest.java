/*
 * Walks the help centre as a signed-in user through a type list, an article list and an article
 * page, each built from the intent the previous screen started. tapFirstRow waits for the paged
 * ListView's adapter to fill from the server, then taps the first row's selector. The article test
 * loads its HTML in the X5WebView's inner WebView and fires onPageFinished by hand. It then finds
 * the bridge method named in the injected script and calls it by reflection, as the page's script
 * would.
 */
package com.dornemex.re.housekeeper.account;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.ImageItem;
import com.dornemex.re.housekeeper.model.ModuleDetailListEntity;
import com.dornemex.re.housekeeper.module.tbs.X5WebView;
import com.dornemex.re.housekeeper.ui.GalleryActivityV3;
import com.dornemex.re.housekeeper.ui.ModuleDetailActivity;
import com.dornemex.re.housekeeper.ui.ModuleDetailLstActivity;
import com.dornemex.re.housekeeper.ui.ModuleTypeActivity;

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
 * Help centre: the mine tab's entry lists the module types, a type lists its articles, and an
 * article is fetched from the server and shown as HTML; once the page is loaded every picture gets a click handler that calls the page bridge
 * "Imagelistner", which opens the picture in the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {

    @Before
    public void signIn() {
        SignedIn.asSeedUser();
    }

    @Test
    public void theHelpCentreListsTypesThenArticles() {
        // The type extra "a" must appear as id=a in the type list request, which is checked below.
        ModuleTypeActivity types = Robolectric.buildActivity(ModuleTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModuleTypeActivity.class).putExtra("type", "a")).setup().get();
        tapFirstRow(types);
        Intent articlesIntent = shadowOf(types).getNextStartedActivity();
        assertEquals(ModuleDetailLstActivity.class.getName(), articlesIntent.getComponent().getClassName());
        assertTrue(SignedIn.lastRequest("GET /api/module/getModuleTypeList").contains("id=a"));

        ModuleDetailLstActivity articles = Robolectric.buildActivity(ModuleDetailLstActivity.class, articlesIntent).setup().get();
        tapFirstRow(articles);
        Intent detail = shadowOf(articles).getNextStartedActivity();
        assertEquals(ModuleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent must carry the chosen article as a Serializable extra.
        assertNotNull(detail.getSerializableExtra("ModuleDetailEntity"));
    }

    /** Waits for the paged list to load, then taps its first row. */
    private static void tapFirstRow(android.app.Activity screen) {
        ListView list = screen.findViewById(R.id.lst_default_list);
        // The adapter may not exist until the reply arrives, hence the null check before the
        // count.
        waitFor(() -> rows(list) != null && rows(list).getCount() > 0);
        // getView with no recycled view binds a fresh row. The test relies on the adapter setting
        // the selector's click listener there, so the click runs the same code as a real tap.
        View row = rows(list).getView(0, null, list);
        row.findViewById(R.id.lyt_selector).performClick();
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A ListView with header or footer views wraps its adapter, so the data adapter is taken
        // from inside the wrapper.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void anArticleIsShownAndItsPicturesOpenInTheGallery() throws Exception {
        ModuleDetailListEntity.ModuleDetailEntity article = new ModuleDetailListEntity.ModuleDetailEntity();
        // Only id and title are set. The body must come from the server, which the getModuleDetail
        // request count below confirms.
        article.id = "MA1";
        article.title = "忘记密码怎么办";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleDetailActivity.class)
                .putExtra("ModuleDetailEntity", article);
        ModuleDetailActivity activity = Robolectric.buildActivity(ModuleDetailActivity.class, intent).setup().get();

        X5WebView x5 = activity.findViewById(R.id.wv_target_contents);
        // The inner view is the first child of X5WebView, and its shadow records loads and
        // JavaScript interfaces.
        WebView page = (WebView) x5.getChildAt(0);
        ShadowWebView shadow = shadowOf(page);
        // Waits until HTML has been loaded with a base URL, which happens once the detail reply is
        // handled.
        waitFor(() -> shadow.getLastLoadDataWithBaseURL() != null);
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("忘记密码"));
        assertTrue(SignedIn.requests("GET /api/module/getModuleDetail") > 0);

        // The page finished loading: the click handler is injected into the page.
        shadow.getWebViewClient().onPageFinished(page, "about:blank");
        Matcher call = Pattern.compile("window\\.Imagelistner\\.(\\w+)\\(").matcher(shadow.getLastLoadedUrl());
        // The loaded URL is the failure message, so a mismatch shows the script that was injected.
        assertTrue(shadow.getLastLoadedUrl(), call.find());

        Object bridge = shadow.getJavascriptInterface("Imagelistner");
        assertNotNull(bridge);
        // The method is looked up by the name the script uses and takes one String, the picture
        // address.
        Method method = bridge.getClass().getMethod(call.group(1), String.class);
        // On API 17 and later, a method without @JavascriptInterface cannot be called from the
        // page, so the annotation is asserted too.
        assertNotNull(method.getAnnotation(JavascriptInterface.class));

        // Invoking the method as the page would must open the gallery with that single picture.
        method.invoke(bridge, "https://example.test/a.png");
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivityV3.class.getName(), gallery.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) gallery.getSerializableExtra("imageItemList");
        // The first gallery item must carry the address passed to the bridge.
        assertEquals("https://example.test/a.png", items.get(0).imgUrl);
    }
}
