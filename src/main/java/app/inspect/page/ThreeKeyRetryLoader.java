/*
 * Loads check parts for a room from three keys. Each load hook returns the same
 * loadCheckPartsByRoom call with the keys in constructor order, so the request is identical
 * whichever load runs. Edits to the public fields apply on the next call.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.utils.StateHolder;

public class ThreeKeyRetryLoader extends PagedListHelper {
	public String keyword;
	public String secondKey;
	public String thirdKey;
	

	public ThreeKeyRetryLoader(Activity activity, View rootView, String keyword, String secondKey, String thirdKey) {
		super(activity, rootView);
		this.keyword = keyword;
		this.secondKey = secondKey;
		this.thirdKey = thirdKey;
	}

	@Override
	public StateHolder loadPageData() throws Exception {
		return client.loadCheckPartsByRoom(keyword, secondKey, thirdKey);
	}

	@Override
	public StateHolder loadFirstPageData() throws Exception {
		return client.loadCheckPartsByRoom(keyword, secondKey, thirdKey);
	}

	@Override
	public StateHolder loadAllPages() throws Exception {
		return client.loadCheckPartsByRoom(keyword, secondKey, thirdKey);
	}

}
