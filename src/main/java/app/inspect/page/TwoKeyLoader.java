/*
 * Loads a module list from two keys. Every load hook returns loadModuleList(keyword, secondKey),
 * so first-page, page and all-pages loads send the same request, and reassigning either public
 * field changes the next one.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.utils.StateHolder;

public class TwoKeyLoader extends PagedListHelper {
	public String keyword;
	public String secondKey;
	

	public TwoKeyLoader(Activity activity, View rootView, String keyword, String secondKey) {
		super(activity, rootView);
		this.keyword = keyword;
		this.secondKey = secondKey;
	}

	@Override
	public StateHolder loadPageData() throws Exception {
		return client.loadModuleList(keyword, secondKey);
	}

	@Override
	public StateHolder loadFirstPageData() throws Exception {
		return client.loadModuleList(keyword, secondKey);
	}

	@Override
	public StateHolder loadAllPages() throws Exception {
		return client.loadModuleList(keyword, secondKey);
	}

}
