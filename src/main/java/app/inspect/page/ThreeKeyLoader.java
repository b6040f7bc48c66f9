/*
 * Loads check units for a building from three keys. The three load hooks make the same
 * loadCheckUnitsByBuilding call with the keys in constructor order, so every kind of load sends
 * one request.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.utils.StateHolder;

public class ThreeKeyLoader extends PagedListHelper {
	public String keyword;
	public String secondKey;
	public String thirdKey;
	

	public ThreeKeyLoader(Activity activity, View rootView, String keyword, String secondKey, String thirdKey) {
		super(activity, rootView);
		this.keyword = keyword;
		this.secondKey = secondKey;
		this.thirdKey = thirdKey;
	}
	
	/**
	 * Only the first key has a getter; the other two are read through their public fields.
	 */
	public String getKeyword() {
		return keyword;
	}

	@Override
	public StateHolder loadPageData() throws Exception {
		return client.loadCheckUnitsByBuilding(keyword, secondKey, thirdKey);
	}

	@Override
	public StateHolder loadFirstPageData() throws Exception {
		return client.loadCheckUnitsByBuilding(keyword, secondKey, thirdKey);
	}

	@Override
	public StateHolder loadAllPages() throws Exception {
		return client.loadCheckUnitsByBuilding(keyword, secondKey, thirdKey);
	}

}
