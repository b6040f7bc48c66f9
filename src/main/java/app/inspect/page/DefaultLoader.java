/*
 * Supplies the base class with door-key data: the first-page, page and all-pages hooks each return
 * the same loadDoorKeys(true) call, so every kind of load sends one identical request.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.utils.StateHolder;

public class DefaultLoader extends PagedListHelper {

	public DefaultLoader(Activity activity, View rootView) {
		super(activity, rootView);
	}

	@Override
	public StateHolder loadPageData() throws Exception {
		return client.loadDoorKeys(true);
	}

	@Override
	public StateHolder loadFirstPageData() throws Exception {
		return client.loadDoorKeys(true);
	}

	@Override
	public StateHolder loadAllPages() throws Exception {
		return client.loadDoorKeys(true);
	}

}
