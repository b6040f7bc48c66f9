/*
 * Maps a tab position to a fresh fragment through each fragment's newInstance factory.
 */
package fragment;

import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.re.housekeeper.improve.patrol.view.fragment.ElectMapFragment;
import com.dornemex.re.housekeeper.improve.patrol.view.fragment.PatrolPointFragment;
import com.dornemex.re.housekeeper.improve.patrol.view.fragment.PatrolReportFragment;
import com.dornemex.re.housekeeper.improve.patrol.view.fragment.RecentNoSignatureFragment;

/**
 * Tabs of PatrolTaskActivity: 0 report, 1 electronic map, 2 patrol points, 3 missed sign-ins.
 */
public class PatrolFragmentFactory {

    /**
     * Each call creates a new fragment, so calling twice for one tab gives two separate instances.
     */
    public static BaseFragment create(int position) {
        switch (position) {
            case 0:
                return PatrolReportFragment.newInstance();
            case 1:
                return ElectMapFragment.newInstance();
            case 2:
                return PatrolPointFragment.newInstance();
            case 3:
                return RecentNoSignatureFragment.newInstance();
            default:
                // Positions outside 0 to 3 throw, so a pager that reports more than four tabs
                // fails when it asks for the fifth.
                throw new IllegalArgumentException("no patrol tab " + position);
        }
    }
}
