/*
 * Runs NFCListActivity against HousekeeperServer after EquSignIn signs in. Tab pages are found
 * among the support fragment manager's fragments. Each RecyclerView is measured and laid out by
 * hand so its rows exist as child views that can be clicked. The first test goes group tab → bind
 * screen → unbind and checks the posted request. The second binds an equipment tag using
 * NFCBindActivityTest's shadows, moves the ViewPager away and back, and checks the row now shows
 * its tag. The third feeds a bar code to the patrol tab and checks that nothing starts.
 */
package com.dornemex.re.housekeeper.improve.nfc;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.equ_maintenance.EquSignIn;
import com.dornemex.re.housekeeper.improve.nfc.view.activity.NFCBindActivity;
import com.dornemex.re.housekeeper.improve.nfc.view.activity.NFCListActivity;
import com.dornemex.re.housekeeper.improve.nfc.view.fragment.NFCEquFragment;
import com.dornemex.re.housekeeper.improve.nfc.view.fragment.NFCEquGroupFragment;
import com.dornemex.re.housekeeper.improve.nfc.view.fragment.NFCPatrolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.HousekeeperServer;

/**
 * NFCListActivity (Work menu → NFC登记) loads its pages from the server. Checked here: the
 * equipment-group tab lists the project's groups (seed SA1, SA2), and a listed group opens its binding,
 * where the bound group (SA2) is unbound with the button the screen shows for it; equipment whose tag
 * was bound shows it bound when its tab is left and its list loaded again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NFCListActivityTest {

    @Test
    public void groupTabListsTheProjectGroupsAndTheBoundOneIsUnbound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app context is set before signing in, the same order the other tests in this package
        // use.
        KingdeeApp.appContext = app;
        EquSignIn.signIn(app);
        NFCListActivity activity = Robolectric.buildActivity(NFCListActivity.class,
                new Intent(app, NFCListActivity.class)).setup().get();
        // Both list requests must reach the server before the tab's adapter is worth inspecting.
        waitFor(() -> EquSignIn.received("GET /api/equRepair/getEquipmentList"));
        waitFor(() -> EquSignIn.received("GET /api/equSubarea/getAllEquSubareas"));
        Fragment groups = null;
        // The loop keeps the last NFCEquGroupFragment it finds; null would mean the group page was
        // never attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NFCEquGroupFragment) {
                groups = f;
            }
        }
        assertNotNull(groups);
        RecyclerView list = groups.requireView().findViewById(R.id.rv_equ_list);
        // The wait is on the count of two (SA1 and SA2) rather than on the adapter existing, so an
        // adapter set before the response arrived is not read too early.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // the rows are drawn, and a tapped one opens its binding
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // This activity was not made visible, so nothing lays the list out. Without a forced
        // 1080×2000 measure and layout, getChildCount would be 0 and no row could be clicked.
        list.layout(0, 0, 1080, 2000);
        assertEquals(2, list.getChildCount());
        // This is the second row, which the assertions that follow expect to be SA2.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NFCBindActivity.class.getName(), next.getComponent().getClassName());

        // SA2 (消防泵房) is bound: its binding screen shows the unbind button, which tells the server.
        NFCBindActivity bind = Robolectric.buildActivity(NFCBindActivity.class, next).setup().visible().get();
        ScreenText.onPhone(bind);
        TextView unbind = bind.findViewById(R.id.tv_unbind);
        assertTrue(unbind.isShown() && unbind.getHeight() > 0 && unbind.getText().length() > 0);
        unbind.performClick();
        waitFor(() -> EquSignIn.received("POST /api/equRepair/addorUpdateEquExtinfo"));
        String told = null;
        for (String r : HousekeeperServer.get().received()) {
            if (r.startsWith("POST /api/equRepair/addorUpdateEquExtinfo")) told = r;
        }
        // cancelNFC=1 is what separates this unbind from the bind request in NFCBindActivityTest,
        // which must not contain cancelNFC.
        assertTrue(told, told.contains("billID=SA2") && told.contains("billType=equSubarea") && told.contains("cancelNFC=1"));
    }

    /**
     * Adds NFCBindActivityTest's shadows to the class config so the bind screen can write to a
     * mock tag.
     */
    @Test
    @Config(shadows = {NFCBindActivityTest.ShadowNdefTag.class, NFCBindActivityTest.ShadowTagConnection.class})
    public void boundEquipmentShowsItsTagAfterTheListReloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KingdeeApp.appContext = app;
        EquSignIn.signIn(app);
        NFCListActivity activity = Robolectric.buildActivity(NFCListActivity.class,
                new Intent(app, NFCListActivity.class)).setup().visible().get();
        // Tapping the row starts NFCBindActivity. Its intent is turned into a real activity on the
        // next line, and the tag arrives through newIntent after setup, just as when a tag is
        // tapped while that screen is in front.
        row(equipmentList(activity), "1栋2号电梯").performClick();
        Robolectric.buildActivity(NFCBindActivity.class, shadowOf(activity).getNextStartedActivity()).setup()
                .newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, NFCBindActivityTest.ndefTag()));
        // The bind post must be logged before the list is reloaded, or the reload could return the
        // old state.
        waitFor(() -> EquSignIn.received("POST /api/equRepair/addorUpdateEquExtinfo"));

        // leaving the tab drops its page; coming back loads the list again from the server
        ViewPager pager = activity.findViewById(R.id.vp_nfc);
        // ViewPager keeps one page on either side by default, so moving to page 2 destroys page
        // 0's view. Returning to page 0 creates that view again and fetches the list anew.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        View row = row(equipmentList(activity), "1栋2号电梯");
        // tv_tag_nfc being VISIBLE shows that the reloaded data, not the first list, is on screen.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_tag_nfc).getVisibility());
    }

    @Test
    public void anOrdinaryCodeScannedOnThePatrolTabIsIgnored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KingdeeApp.appContext = app;
        EquSignIn.signIn(app);
        NFCListActivity activity = Robolectric.buildActivity(NFCListActivity.class,
                new Intent(app, NFCListActivity.class)).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.vp_nfc)).setCurrentItem(2, false);
        // Only a patrol fragment that has a view counts, since the pager can hold an instance
        // whose view has been destroyed.
        Fragment patrol = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NFCPatrolFragment && f.getView() != null) {
                patrol = f;
            }
        }
        assertNotNull(patrol);
        ScreenText.tap(activity, patrol.requireView().findViewById(R.id.btn_scan));
        // The scan button starts a scanner for a result, and that captured intent is needed to
        // answer it with receiveResult.
        Intent scan = shadowOf(activity).getNextStartedActivity();
        // a product bar code, not a point's JSON: nothing opens
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "6901234567892"));
        // null means the result was dropped rather than routed to a point's screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The equipment tab's list once its rows are there. */
    private static RecyclerView equipmentList(NFCListActivity activity) {
        // Takes the first NFCEquFragment that currently has a view and prepares its list.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NFCEquFragment && f.getView() != null) {
                RecyclerView list = f.requireView().findViewById(R.id.rv_equ_list);
                // Five is the number of seeded devices; waiting for it keeps a half-loaded adapter
                // from being laid out.
                waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
                // 3000 pixels of height leaves room for all five rows to be laid out as children,
                // so row can find any of them.
                list.layout(0, 0, 1080, 3000);
                return list;
            }
        }
        // This is reached when no equipment page currently has a view.
        throw new AssertionError("no equipment tab");
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches the row by its exact name. Only rows that are currently laid out as children
            // are searched.
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_equ_name)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
