/*
 * Loads module types for the id given at construction; all three load hooks return the same
 * loadModuleTypes(id) call, so first-page, page and all-pages loads send one request.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.utils.StateHolder;

public class IdLoader extends PagedListHelper {

	public String id;

	public IdLoader(Activity activity, View rootView, String id) {
		super(activity, rootView);
		this.id = id;
	}

	@Override
	public StateHolder loadPageData() throws Exception {
		return client.loadModuleTypes(id);
	}

	@Override
	public StateHolder loadFirstPageData() throws Exception {
		return client.loadModuleTypes(id);
	}

	@Override
	public StateHolder loadAllPages() throws Exception {
		return client.loadModuleTypes(id);
	}

}
