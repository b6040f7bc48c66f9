package com.dornemex.re.housekeeper.account;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.mine.view.fragment.MineFragment;
import com.dornemex.re.housekeeper.ui.ModuleTypeActivity;
import com.dornemex.re.housekeeper.ui.UserSafeCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Mine tab: the header shows the signed-in user's profile from the server, and the rows open the
 * security centre, the help centre and the configured FAQ page.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private AppCompatActivity host;
    private MineFragment mine;

    @Before
    public void showTheTab() {
        SignedIn.asSeedUser();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mine = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
    }

    @Test
    public void theHeaderShowsTheProfileFromTheServer() {
        TextView nickname = mine.getView().findViewById(R.id.tv_nickname);
        TextView project = mine.getView().findViewById(R.id.tv_project);

        waitFor(() -> SignedIn.requests("GET /users/getUserInfo") > 0 && "张伟".equals(nickname.getText().toString()));
        assertEquals("翠湖花园", project.getText().toString());
    }

    @Test
    public void theRowsOpenTheirScreens() {
        mine.getView().findViewById(R.id.ll_safe_center).performClick();
        assertEquals(UserSafeCenterActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        mine.getView().findViewById(R.id.ll_help_center).performClick();
        Intent help = shadowOf(host).getNextStartedActivity();
        assertEquals(ModuleTypeActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("a", help.getStringExtra("type"));

        mine.getView().findViewById(R.id.ll_questions_2).performClick();
        waitFor(() -> SignedIn.requests("GET /business/getCommunityUrl") > 0);
        assertTrue(SignedIn.lastRequest("GET /business/getCommunityUrl").contains("paramKey=home.question.redirectUrl"));
    }
}
