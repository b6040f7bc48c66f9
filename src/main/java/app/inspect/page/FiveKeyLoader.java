/*
 * Loads check problems for a room from five string keys held in public fields. Each of the three
 * load hooks passes the keys in the same order to loadCheckProblemsByRoom, so whichever hook the
 * base class calls, the request is identical. The fields are read at call time, so reassigning one
 * after construction changes the next request.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.utils.StateHolder;

public class FiveKeyLoader extends PagedListHelper {
	public String keyword;
	public String secondKey;
	public String thirdKey;
	public String fourthKey;
	public String fifthKey;
	

	public FiveKeyLoader(Activity activity, View rootView, String keyword, String secondKey, String thirdKey,String fourthKey,String fifthKey) {
		super(activity, rootView);
		this.keyword = keyword;
		this.secondKey = secondKey;
		this.thirdKey = thirdKey;
		this.fourthKey = fourthKey;
		this.fifthKey = fifthKey;
	}

	@Override
	public StateHolder loadPageData() throws Exception {
		return client.loadCheckProblemsByRoom(keyword, secondKey, thirdKey,fourthKey,fifthKey);
	}

	@Override
	public StateHolder loadFirstPageData() throws Exception {
		return client.loadCheckProblemsByRoom(keyword, secondKey, thirdKey,fourthKey,fifthKey);
	}

	@Override
	public StateHolder loadAllPages() throws Exception {
		return client.loadCheckProblemsByRoom(keyword, secondKey, thirdKey,fourthKey,fifthKey);
	}

}
