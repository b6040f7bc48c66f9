package com.dornemex.re.housekeeper.model;

import android.content.Context;

import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 登录那块的model
 * 
 */
public class LoginEntity extends BaseEntity {

	private static final long	serialVersionUID	= -8932770732641736621L;

	public String			access_token		= "";
	public ResultEntity			resultEntity;

	/**
	 * 解析
	 * 
	 * @param jsonObject
	 * @return
	 * @throws org.json.JSONException
	 */
	public static LoginEntity parse(JSONObject jsonObject, Context context) throws JSONException {
		// Parses the login response into its result plus the access token.
		LoginEntity loginEntity = new LoginEntity();
		loginEntity.resultEntity = ResultEntity.parse(jsonObject);
		if (jsonObject.has("data")) {
			// "data" is read as a plain string, and the token is saved to DeviceInfoUtils at once,
			// before any caller inspects resultEntity.
			loginEntity.access_token = jsonObject.getString("data");
			DeviceInfoUtils.saveAccessToken(context, loginEntity.access_token);
		}

		return loginEntity;
	}

}
