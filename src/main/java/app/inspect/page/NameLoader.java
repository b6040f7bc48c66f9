/*
 * Loads dialling codes for the name given at construction; every load hook returns
 * loadDiallingCodes(name), so first, single-page and all-pages loads all send the same request.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.utils.StateHolder;

public class NameLoader extends PagedListHelper {
	public String name;

	public NameLoader(Activity activity, View rootView, String name) {
		super(activity, rootView);
		this.name = name;
	}

	@Override
	public StateHolder loadPageData() throws Exception {
		return client.loadDiallingCodes(name);
	}

	@Override
	public StateHolder loadFirstPageData() throws Exception {
		return client.loadDiallingCodes(name);
	}

	@Override
	public StateHolder loadAllPages() throws Exception {
		return client.loadDiallingCodes(name);
	}

}
