/*
 * Loads check batches matching one keyword; the three load hooks are identical calls to
 * loadCheckBatches, so the base class gets the same request whichever kind of load it starts.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.utils.StateHolder;

public class KeywordLoader extends PagedListHelper {
	public String keyword;

	public KeywordLoader(Activity activity, View rootView, String keyword) {
		super(activity, rootView);
		this.keyword = keyword;
	}

	@Override
	public StateHolder loadPageData() throws Exception {
		return client.loadCheckBatches(keyword);
	}

	@Override
	public StateHolder loadFirstPageData() throws Exception {
		return client.loadCheckBatches(keyword);
	}

	@Override
	public StateHolder loadAllPages() throws Exception {
		return client.loadCheckBatches(keyword);
	}

}
