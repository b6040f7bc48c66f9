/*
 * Each test signs in the same user in signIn, fetches the group's permission timeline into
 * WorkMenuCache and checks that the four circle flags are on before any screen opens. Screens
 * opened through start are kept in started and torn down by close after the test; the video player
 * is built directly and finished by its test instead. Rows are found by post id: holderOf scrolls
 * to the row and lays the list out at a fixed size so a bound holder exists, while rowOf and post
 * read the adapter data and the server's circlePosts table without layout. Server effects are
 * awaited with waitFor, since uploads and replies arrive off the test thread.
 */
package com.dornemex.re.housekeeper.improve.circle;

import static com.dornemex.re.housekeeper.improve.circle.SignedInUser.layout;
import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.circle.adapter.CircleListAdapter;
import com.dornemex.re.housekeeper.improve.circle.adapter.viewholder.CircleViewHolder;
import com.dornemex.re.housekeeper.improve.circle.adapter.viewholder.URLViewHolder;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.improve.circle.view.AddCircleActivity;
import com.dornemex.re.housekeeper.improve.circle.view.CircleDetailActivity;
import com.dornemex.re.housekeeper.improve.circle.view.CircleIndexActivity;
import com.dornemex.re.housekeeper.improve.circle.view.CircleMessageListActivity;
import com.dornemex.re.housekeeper.improve.circle.view.PersonCircleActivity;
import com.dornemex.re.housekeeper.improve.circle.view.TakePhotoOrVideoActvity;
import com.dornemex.re.housekeeper.improve.circle.view.VideoPlayActivity;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.google.gson.JsonObject;

import cache.WorkMenuCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.HousekeeperServer;

/**
 * The neighbourhood circle against the server stand-in, signed in as 张伟 (U1) with the circle
 * permissions the menus grant (post, like, comment, delete): a post with two photos is uploaded and
 * published, a like and a comment reach the post, an own post is deleted, a circle message opens the post's detail, a
 * tapped avatar opens that person's page, a link shared from another app is posted and its row opens
 * the page, the camera's photo starts a new post, a video post plays its video, and an empty text post
 * is not sent. What a row's tap needs is checked shown with a size on the laid-out list first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleTest {

    /**
     * Every controller opened through start, in start order, so close can take each one down after
     * the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Runs before every test, so each test starts signed in with freshly saved circle permissions.
     */
    @Before
    public void signIn() throws Exception {
        SignedInUser.signIn("13800000001", "Passw0rd!", "U1", "C1", "张伟");
        // The permissions come with the menus, as the work tab fetches and keeps them.
        WorkMenuCache.saveTimeline(null);
        // The fetched timeline is what sets the ConstantUtil flags checked next.
        WorkMenuCache.saveTimeline(RetrofitManager.getService().getGroupPermissionList(4).blockingFirst().data.timeline);
        // Fails here, before any screen opens, if the saved timeline did not switch on all four
        // circle flags the tests below depend on.
        assertTrue(ConstantUtil.FLAG_CIRCLE_POST && ConstantUtil.FLAG_CIRCLE_LIKE && ConstantUtil.FLAG_CIRCLE_COMMENT && ConstantUtil.FLAG_CIRCLE_DELETE);
    }

    /**
     * Walks the controllers in start order and takes each through pause, stop and destroy, so no
     * screen stays resumed into the next test.
     */
    @After
    public void close() {
        for (ActivityController<?> c : started) {
            // setup left each activity resumed, so pause must come first for the lifecycle calls
            // to be in a legal order.
            c.pause().stop().destroy();
        }
    }

    /**
     * Robolectric's setup runs create, start and resume, so the returned activity is already on
     * screen; the controller is recorded for close.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Used by tests that check the index after another screen changes the server, so the index is
     * already showing page 1 when they start.
     */
    private CircleIndexActivity openIndex() {
        // MainActivity's circle icon starts the index with a plain intent.
        CircleIndexActivity index = start(CircleIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleIndexActivity.class));
        RecyclerView list = index.binding.rvIndex;
        // The first page loads asynchronously; without this wait the adapter can still be empty
        // and holderOf would find no row.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Gives the index's views real sizes so tappability checks on them can pass.
        layout(index);
        return index;
    }

    /**
     * The adapter's own data list, so a reload of the index shows up here on the next read.
     */
    private static List<CircleItem> rows(RecyclerView list) {
        return ((CircleListAdapter) list.getAdapter()).getDatas();
    }

    /**
     * Locates the row by post id rather than position, because new posts are inserted at the top
     * and shift every position.
     */
    private static CircleViewHolder holderOf(RecyclerView list, String circleId) {
        List<CircleItem> items = rows(list);
        for (int i = 0; i < items.size(); i++) {
            if (circleId.equals(items.get(i).getId())) {
                list.scrollToPosition(i);
                // Exact 1080 by 6000 specs make the list lay out its children; a RecyclerView
                // returns null from findViewHolderForAdapterPosition for any position it has not
                // laid out.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 6000);
                // The cast holds for every row type the tests use here, since VideoViewHolder is
                // treated as a CircleViewHolder by the video test.
                return (CircleViewHolder) list.findViewHolderForAdapterPosition(i);
            }
        }
        // Fails the test with the missing id instead of returning null and failing later on a
        // NullPointerException.
        throw new AssertionError("no row " + circleId);
    }

    /** The control can be seen and tapped on the laid-out row: shown, with a width and a height. */
    private static void assertTappable(View view) {
        // isShown is false if the view or any ancestor is not visible or the view is detached, so
        // this also catches a hidden parent.
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    /**
     * Scans the server's circlePosts rows by id; null means the post no longer exists, which the
     * delete test waits for.
     */
    private static JsonObject post(String id) {
        for (JsonObject p : HousekeeperServer.get().rows("circlePosts")) {
            if (id.equals(p.get("id").getAsString())) {
                return p;
            }
        }
        return null;
    }

    /**
     * Writes a 64 by 48 blue bitmap as a quality 90 JPEG into the cache directory and returns its
     * path, giving the upload a real image file.
     */
    private static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void postWithTwoPhotosIsUploadedThenPublished() throws Exception {
        // Counted before anything is sent so exactly one new row can be required afterwards.
        int before = HousekeeperServer.get().rows("circlePosts").size();
        // As the index starts it after two photos are picked from the album.
        ArrayList<String> images = new ArrayList<>();
        images.add(photo("a.jpg"));
        images.add(photo("b.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCircleActivity.class);
        // Type "2" goes with the images extra, the same pair the camera test expects the index to
        // send when a photo post starts.
        intent.putExtra("type", "2");
        intent.putStringArrayListExtra("images", images);
        CircleIndexActivity index = openIndex();
        AddCircleActivity add = start(AddCircleActivity.class, intent);
        // The grid count alone is only a lower bound, so picsOf also reads the activity's pics
        // list to require exactly the two picked photos.
        waitFor(() -> ((android.widget.GridView) add.findViewById(R.id.gv_add_wb_content_pic)).getAdapter().getCount() >= 2
                && add.findViewById(R.id.gv_add_wb_content_pic).getVisibility() == View.VISIBLE
                && picsOf(add) == 2);
        add.binding.etAddWb.setText("2号楼电梯已修好");

        // The toolbar's right text is the send action for a new post.
        add.findViewById(R.id.toolbarRightTv).performClick();

        // The activity finishes once the post is accepted, so this marks the upload and publish as
        // done.
        waitFor(add::isFinishing);
        List<JsonObject> posts = HousekeeperServer.get().rows("circlePosts");
        assertEquals(before + 1, posts.size());
        JsonObject created = null;
        // Matches by content and keeps the last match, so earlier seeded posts with other text are
        // skipped.
        for (JsonObject p : posts) {
            if ("2号楼电梯已修好".equals(p.get("content").getAsString())) {
                created = p;
            }
        }
        assertNotNull(created);
        assertEquals("U1", created.get("userId").getAsString());
        assertEquals("2", created.get("type").getAsString());
        // One uploaded file id per picked photo.
        assertEquals(2, created.getAsJsonArray("fileIdList").size());
        // The index reloads page 1 and shows the new post first, with its two pictures.
        waitFor(() -> "2号楼电梯已修好".equals(rows(index.binding.rvIndex).get(0).getContent()));
        assertEquals(2, rows(index.binding.rvIndex).get(0).getSmallPicList().size());
    }

    @Test
    public void videoPostPlaysItsVideo() throws Exception {
        // As the index starts it when the camera has recorded a clip: its cover frame and the video.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Arbitrary bytes, not a playable video; the same string is read back through the player's
        // URL further down, proving the uploaded file is what was written.
        java.nio.file.Files.write(clip.toPath(), "ftypmp42-video-bytes".getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCircleActivity.class);
        intent.putExtra("type", "3");
        // The cover frame is a real JPEG from photo, uploaded alongside the clip.
        intent.putExtra("videoImage", photo("cover.jpg"));
        intent.putExtra("videoUrl", clip.getPath());
        CircleIndexActivity index = openIndex();
        AddCircleActivity add = start(AddCircleActivity.class, intent);
        add.binding.etAddWb.setText("消防演练视频");

        add.findViewById(R.id.toolbarRightTv).performClick();

        waitFor(add::isFinishing);
        waitFor(() -> "消防演练视频".equals(rows(index.binding.rvIndex).get(0).getContent()));
        CircleItem shown = rows(index.binding.rvIndex).get(0);
        // A video post binds to VideoViewHolder, which holds the cover view that starts playback.
        com.dornemex.re.housekeeper.improve.circle.adapter.viewholder.VideoViewHolder row =
                (com.dornemex.re.housekeeper.improve.circle.adapter.viewholder.VideoViewHolder) holderOf(index.binding.rvIndex, shown.getId());
        assertTappable(row.videoImage);
        row.videoImage.performClick();
        // The tap only records the started intent; the player screen is built from it below.
        Intent play = shadowOf(index).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // the player is handed the uploaded video, the cover stays the picture
        JsonObject created = post(shown.getId());
        // As asserted here, fileIdList holds the cover at index 0 and the video at index 1, and
        // both URLs end in /files/ plus that id.
        String video = created.getAsJsonArray("fileIdList").get(1).getAsString();
        String cover = created.getAsJsonArray("fileIdList").get(0).getAsString();
        assertTrue(play.getStringExtra("videoUrl").endsWith("/files/" + video));
        assertTrue(play.getStringExtra("videoImage").endsWith("/files/" + cover));
        // A plain OkHttp GET on the player's URL must return the exact bytes written to the clip,
        // so the URL points at the stored upload.
        try (okhttp3.Response body = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(play.getStringExtra("videoUrl")).build()).execute()) {
            assertEquals("ftypmp42-video-bytes", body.body().string());
        }
        // closed while the stream is still buffering (prepared, not yet started), the player is released
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                play.getStringExtra("videoUrl")), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Built directly rather than through start, so it is not in started and is finished by
        // hand below.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        // The player's MediaPlayer is private, so it is read by reflection; the wait stops at
        // PREPARED, before playback starts.
        waitFor(() -> ReflectionHelpers.getField(player, "mMediaPlayer") != null && shadowOf(
                (MediaPlayer) ReflectionHelpers.getField(player, "mMediaPlayer")).getState() == ShadowMediaPlayer.State.PREPARED);
        // Kept in a local so its state can still be read after the activity lets go of it.
        MediaPlayer stream = ReflectionHelpers.getField(player, "mMediaPlayer");
        player.finish();
        // END is the state a MediaPlayer reaches after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stream).getState());
    }

    /**
     * getDeclaredField only sees fields declared on the named class, so the lookup goes to
     * BaseMultiPhotoActivity, where pics is declared, not to AddCircleActivity.
     */
    private static int picsOf(AddCircleActivity add) {
        try {
            java.lang.reflect.Field f = com.dornemex.re.housekeeper.improve.photo.BaseMultiPhotoActivity.class.getDeclaredField("pics");
            f.setAccessible(true);
            return ((List<?>) f.get(add)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void likeAndCommentReachThePost() {
        CircleIndexActivity index = openIndex();
        RecyclerView list = index.binding.rvIndex;

        // 赞 from the row's menu: the server records U1 among the likers and the row shows it.
        CircleViewHolder row = holderOf(list, "TL2");
        assertTappable(row.snsBtn);
        row.snsBtn.performClick();
        assertTrue(row.snsPopupWindow.isShowing() && row.snsPopupWindow.getContentView().findViewById(R.id.llDig).isShown());
        row.snsPopupWindow.getContentView().findViewById(R.id.llDig).performClick();
        // The server records the like first; the row's data and text are checked afterwards, once
        // the index has caught up.
        waitFor(() -> post("TL2").getAsJsonArray("thumbUpList").size() == 1);
        assertEquals("U1", post("TL2").getAsJsonArray("thumbUpList").get(0).getAsJsonObject().get("userId").getAsString());
        waitFor(() -> rowOf(list, "TL2").getThumbUpList().size() == 1);
        // Fetched again through holderOf so the list is laid out after its data changed before the
        // liker's name is read.
        assertTrue(holderOf(list, "TL2").praiseListView.getText().toString().contains("张伟"));
        assertTappable(holderOf(list, "TL2").digCommentBody);

        // 评论: the comment bar opens, the typed text is sent and appears under the post.
        row = holderOf(list, "TL2");
        row.snsPopupWindow.getContentView().findViewById(R.id.llComment).performClick();
        // Choosing comment shows the index's comment bar, where the text is typed and sent.
        assertEquals(View.VISIBLE, index.binding.layoutAddComment.llAddComment.getVisibility());
        index.binding.layoutAddComment.etComment.setText("谢谢大家");
        index.binding.layoutAddComment.sendIv.performClick();
        waitFor(() -> post("TL2").getAsJsonArray("commentVoList").size() == 1);
        JsonObject comment = post("TL2").getAsJsonArray("commentVoList").get(0).getAsJsonObject();
        assertEquals("谢谢大家", comment.get("commentContent").getAsString());
        assertEquals("U1", comment.get("userId").getAsString());
        waitFor(() -> rowOf(list, "TL2").getCommentVoList().size() == 1);
        assertEquals("谢谢大家", rowOf(list, "TL2").getCommentVoList().get(0).getCommentContent());

        // A second 赞 takes the like back.
        row = holderOf(list, "TL2");
        // A second like on the same post, already liked by this user, removes it, so the server's
        // liker list drops back to empty.
        row.snsPopupWindow.getContentView().findViewById(R.id.llDig).performClick();
        waitFor(() -> post("TL2").getAsJsonArray("thumbUpList").size() == 0);
    }

    @Test
    public void ownPostIsDeletedFromItsButton() {
        CircleIndexActivity index = openIndex();
        // TL1 is the signed-in user's own post, the only kind that shows a delete button.
        CircleViewHolder row = holderOf(index.binding.rvIndex, "TL1");
        assertTappable(row.deleteBtn);

        row.deleteBtn.performClick();
        // The delete asks for confirmation in a dialog; its sure button sends the delete.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_time_sure).performClick();

        waitFor(() -> post("TL1") == null);
        // The row must also leave the index's data, not only the server table.
        waitFor(() -> rows(index.binding.rvIndex).stream().noneMatch(item -> "TL1".equals(item.getId())));
    }

    /**
     * Looks up a post's data by id without laying out the list; throws if the id is absent.
     */
    private static CircleItem rowOf(RecyclerView list, String id) {
        for (CircleItem item : rows(list)) {
            if (id.equals(item.getId())) {
                return item;
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void circleMessageOpensThePostDetail() {
        // the index's messages icon opens the list
        CircleIndexActivity index = openIndex();
        View icon = index.findViewById(R.id.toolbarRightIv);
        assertTrue(icon.isShown() && icon.getWidth() > 0);
        icon.performClick();
        // The messages screen is started from the intent the icon tap recorded, so its extras are
        // exactly what the index sent.
        CircleMessageListActivity messages = start(CircleMessageListActivity.class, shadowOf(index).getNextStartedActivity());
        RecyclerView list = messages.findViewById(R.id.rvMessage);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Laid out so the row checks below see real heights.
        layout(messages);
        // the rows show, no loading block stays over them: the newest, a like, as a heart; then the comment's text
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.isShown() && row.getHeight() > 0);
        // Guards against the loading overlay staying on top of loaded rows.
        assertFalse(messages.binding.loading.getRoot().isShown());
        assertTrue(row.findViewById(R.id.ivFavorite).isShown() && row.findViewById(R.id.ivFavorite).getHeight() > 0);
        // A like message shows the heart and hides the comment text, while the next row, a
        // comment, shows its text.
        assertFalse(row.findViewById(R.id.tvComentContent).isShown());
        View comment = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvComentContent);
        assertTrue(comment.isShown());
        assertEquals("辛苦了", ((android.widget.TextView) comment).getText().toString());

        // Tapping the message row opens the detail of the post the message is about, passed by its
        // id.
        row.findViewById(R.id.rlItem).performClick();

        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TL1", next.getStringExtra("id"));
        CircleDetailActivity detail = start(CircleDetailActivity.class, next);
        RecyclerView body = detail.binding.rvIndex;
        // The detail shows just that post, so its list holds exactly one item.
        waitFor(() -> body.getAdapter().getItemCount() == 1);
        CircleItem shown = ((CircleListAdapter) body.getAdapter()).getDatas().get(0);
        assertEquals("TL1", shown.getId());
        assertEquals("今天完成了2号楼消防设施全面检查", shown.getContent());
        assertEquals(1, shown.getCommentVoList().size());
    }

    @Test
    public void avatarOpensThatPersonsPage() {
        CircleIndexActivity index = openIndex();
        CircleViewHolder row = holderOf(index.binding.rvIndex, "TL2");
        assertTappable(row.headIv);

        row.headIv.performClick();

        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(PersonCircleActivity.class.getName(), next.getComponent().getClassName());
        // The avatar belongs to TL2's author, whose id is passed as userId.
        assertEquals("U2", next.getStringExtra("userId"));
        PersonCircleActivity person = start(PersonCircleActivity.class, next);
        RecyclerView list = person.findViewById(R.id.rvIndex);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Every row on the person's page must be by that user; the earlier wait ensures the loop
        // checks at least one row.
        for (CircleItem item : ((CircleListAdapter) list.getAdapter()).getDatas()) {
            assertEquals("U2", item.getUserId());
        }
    }

    @Test
    public void sharedLinkIsPostedAndItsRowOpensThePage() {
        // As another app shares a link: the text before "http" is the title.
        Intent share = new Intent(RuntimeEnvironment.getApplication(), AddCircleActivity.class)
                .setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "小区停水通知 http://example.com/notice");
        CircleIndexActivity index = openIndex();
        AddCircleActivity add = start(AddCircleActivity.class, share);
        // A shared link needs no typed text; sending right away must still post it.
        add.findViewById(R.id.toolbarRightTv).performClick();
        waitFor(add::isFinishing);
        // A link post has type "4" and is shown first once the index reloads.
        waitFor(() -> "4".equals(rows(index.binding.rvIndex).get(0).getType()));
        URLViewHolder row = (URLViewHolder) holderOf(index.binding.rvIndex, rows(index.binding.rvIndex).get(0).getId());
        // The title keeps the space that stood before "http", since everything before it is taken.
        assertEquals("小区停水通知 ", row.tvLinkTitle.getText().toString());
        assertTappable(row.llLink);

        row.llLink.performClick();

        Intent page = shadowOf(index).getNextStartedActivity();
        assertEquals(com.dornemex.re.housekeeper.improve.web.TargetDetailActivityV10.class.getName(), page.getComponent().getClassName());
        // The row opens the web screen with the shared URL unchanged.
        assertEquals("http://example.com/notice", page.getStringExtra("targetUrl"));
    }

    @Test
    public void cameraPhotoStartsANewPost() {
        CircleIndexActivity index = openIndex();
        // Granted before the camera screen starts, so it does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent camera = new Intent(RuntimeEnvironment.getApplication(), TakePhotoOrVideoActvity.class);
        camera.putExtra("from", TakePhotoOrVideoActvity.FROM_CIRCLE_INDEX);
        camera.putExtra("mode", 259);
        TakePhotoOrVideoActvity take = start(TakePhotoOrVideoActvity.class, camera);

        // Tapping the capture area takes the photo.
        take.binding.jcameraview.findViewById(R.id.capture_layout).performClick();

        // The camera screen finishes as soon as the photo is taken and the next screen is started.
        assertTrue(take.isFinishing());
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(AddCircleActivity.class.getName(), next.getComponent().getClassName());
        // Type "2" with one image path in images, the same extras the two-photo test builds by
        // hand.
        assertEquals("2", next.getStringExtra("type"));
        ArrayList<String> images = next.getStringArrayListExtra("images");
        assertEquals(1, images.size());
        // The path must point at a file that was really written, not an empty placeholder.
        assertTrue(new File(images.get(0)).length() > 0);
    }

    @Test
    public void emptyTextPostIsNotSent() {
        int before = HousekeeperServer.get().rows("circlePosts").size();
        // Started with no extras, so there is no picture, video or link, and the text box is left
        // empty.
        AddCircleActivity add = start(AddCircleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCircleActivity.class));

        add.findViewById(R.id.toolbarRightTv).performClick();
        // Runs the main-thread tasks the tap posted, so the toast has been shown before it is
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals("请输入发送内容", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The server's post count is unchanged, so nothing was sent.
        assertEquals(before, HousekeeperServer.get().rows("circlePosts").size());
    }
}
