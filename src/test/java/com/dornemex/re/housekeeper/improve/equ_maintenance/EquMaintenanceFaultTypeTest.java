/*
 * Downloads today's maintenance tasks, opens EquMaintenanceDetailActivity for EQ1, marks the
 * record abnormal and picks fault type HT2 in EquHitchTypeActivity. Robolectric does not deliver
 * activity results, so the picker's result is handed back with receiveResult. The description,
 * hours and cost are then filled in, and submit stores the record locally. The maiPictureRequired
 * preference is set false before the screen opens, and the test adds no photo. current finds the
 * resumed EquMaintenanceFragment, the page being edited.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.improve.equ_maintenance.service.EquMainDownloadService;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMaintenanceDetailActivity;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.fragment.EquMaintenanceFragment;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity.EquHitchTypeEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.ui.EquHitchTypeActivity;
import com.dornemex.re.housekeeper.utils.DateUtils;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dao.MaintenanceEquipmentDao;
import app.dao.MaintenanceProjectSubmitDao;

/**
 * Maintenance record of a downloaded task marked abnormal (its page shows the days it may be done
 * in as 维保时间): the fault type is picked in
 * ui.EquHitchTypeActivity, comes back as its result intent, and is stored with the record.
 */
@RunWith(RobolectricTestRunner.class)
public class EquMaintenanceFaultTypeTest {

    @Test
    public void pickedFaultTypeIsStoredWithTheRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EquSignIn.signIn(app);
        Robolectric.buildService(EquMainDownloadService.class).create().get().onHandleWork(new Intent());
        waitFor(() -> !new MaintenanceEquipmentDao().queryByDate("C1", "P1", DateUtils.getCurrentDate()).isEmpty());
        ConfigPrefs.putBoolean("maiPictureRequired", false);

        Intent open = new Intent(app, EquMaintenanceDetailActivity.class).putExtra("equID", "EQ1").putExtra("sign_type", 3);
        EquMaintenanceDetailActivity detail = Robolectric.buildActivity(EquMaintenanceDetailActivity.class, open).setup().get();
        // The fragment must be resumed, have a view and be in editing mode before its widgets are
        // used; current returns null until one is resumed.
        waitFor(() -> current(detail) != null && current(detail).getView() != null
                && ((EquMaintenanceFragment) current(detail)).editing);
        View page = current(detail).getView();
        // 曳引机润滑 may be done from its plan day up to its 3 days' delay: the page shows those days as its 维保时间
        String today = DateUtils.getCurrentDate();
        ScreenText.onPhone(detail);
        // LocalDate.parse assumes getCurrentDate's ISO form; a plan day of today with a 3-day
        // delay gives "today ~ today plus 3".
        assertTrue(ScreenText.of(page).containsAll(List.of("维保时间：", today + " ~ " + LocalDate.parse(today).plusDays(3))));
        // This choice marks the record abnormal, which is stored as isMai "2".
        ScreenText.tap(detail, page.findViewById(R.id.rb_is_mai_2));

        ScreenText.tap(detail, page.findViewById(R.id.tv_equ_hitch_type));
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertNotNull(pick);
        assertEquals(EquHitchTypeActivity.class.getName(), pick.getComponent().getClassName());

        EquHitchTypeActivity picker = Robolectric.buildActivity(EquHitchTypeActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.lst_default_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ListAdapter adapter = list.getAdapter();
        // The list is searched for HT2 by id rather than assuming its position; -1 means it was
        // not found.
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof EquHitchTypeEntity && "HT2".equals(((EquHitchTypeEntity) item).id)) {
                position = i;
            }
        }
        assertTrue("HT2 listed", position >= 0);
        // getView builds the row for that position, and clicking its selector picks the type and
        // finishes the picker with RESULT_OK.
        adapter.getView(position, null, list).findViewById(R.id.lyt_selector).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) page.findViewById(R.id.et_description)).setText("异响");
        ((EditText) page.findViewById(R.id.et_man_haur)).setText("1");
        ((EditText) page.findViewById(R.id.et_money)).setText("20");
        detail.findViewById(R.id.btn_submit).performClick();

        // Read straight after the click with no polling, so submit must store the record
        // synchronously.
        List<MaintenanceProjectSubmitEntity> stored = new MaintenanceProjectSubmitDao().findByUserId("C1");
        assertEquals(1, stored.size());
        assertEquals("EQ1", stored.get(0).equId);
        assertEquals("2", stored.get(0).isMai);
        assertEquals("HT2", stored.get(0).equipHitchTypeID);
        // The name comes from the picked entity carried back in the result intent.
        assertEquals("电气故障", stored.get(0).equipHitchTypeName);
    }

    private static Fragment current(EquMaintenanceDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof EquMaintenanceFragment && f.isResumed()) {
                return f;
            }
        }
        return null;
    }
}
