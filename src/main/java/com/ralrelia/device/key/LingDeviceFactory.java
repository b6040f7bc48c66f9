/*
 * Turns an encoded device key string into a device descriptor. createDevice picks between two
 * formats. V3 keys are decrypted into JSON, and their serial number and count become a
 * LimitedDevice. V2 keys are decoded and validated, and their fields become a WifiDevice. Both
 * paths hand the serial number to SeriCodeParser to derive MAC and password data. Each caught
 * parsing exception becomes the same LingException, so callers see one failure type.
 */
package com.ralrelia.device.key;

import android.text.TextUtils;

import cipher.StringCipher;

import org.json.JSONException;

import com.talvelio.api.lling.exception.LingException;
import com.talvelio.api.lling.utils.CodeValidator;
import com.talvelio.api.lling.utils.JsonHelper;
import com.talvelio.api.lling.utils.Logger;
import com.talvelio.api.lling.utils.OpenDoorUtils;
import com.ralrelia.codec.RalreliaException;
import com.ralrelia.codec.V2Decoder;
import com.ralrelia.device.model.DeviceDescriptor;
import com.ralrelia.device.model.DeviceInfo;
import com.ralrelia.device.model.LimitedDevice;
import com.ralrelia.device.model.WifiDevice;

public class LingDeviceFactory {

	/**
	 * Shared helper reused for every field lookup; set once in the private constructor.
	 */
	private JsonHelper jsonHelper = null;

	private LingDeviceFactory() {
		jsonHelper = JsonHelper.getInstance();
	}

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static LingDeviceFactory instance = new LingDeviceFactory();

	public static LingDeviceFactory getInstance() {
		return instance;
	}

	public DeviceDescriptor createDevice(String key) {
		// Null or empty keys produce null rather than an exception.
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		try {
			boolean isV3 = OpenDoorUtils.isV3Key(key);
			Logger.info("createLLingDevice.isV3Key:" + isV3);
			if(isV3) {
				return createV3Device(key);
			}
			return createV2Device(key);
		} catch (SeriCodeException e) {
			e.printStackTrace();
			throw new LingException("密钥解析错误!");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new LingException("密钥解析错误!");
		} catch (RalreliaException e) {
			e.printStackTrace();
			throw new LingException("密钥解析错误!");
		}
	}

	/**
	 * 创建V3密钥的设备
	 * 
	 * @throws SeriCodeException
	 * @throws JSONException
	 */
	private DeviceDescriptor createV3Device(String key) throws SeriCodeException, JSONException {
		String mac = null;
		long maxCount = 0;
		DeviceInfo device = null;
		String decodeStr = StringCipher.decrypt(key);
		// Drops the text from the last comma onward, so only the part before it is checked as
		// JSON.
		decodeStr = decodeStr.substring(0, decodeStr.lastIndexOf(","));
		if (JsonHelper.isJson(decodeStr)) {
			mac = jsonHelper.getJsonString(decodeStr, "SN");
			// MD is scaled by 1000, e.g. an MD of 30 gives a maxCount of 30000.
			maxCount = jsonHelper.getJsonLong(decodeStr, "MD")*1000L;
			device = SeriCodeParser.getInstance().parse(mac);
			// The parser yields null when the serial length is not 9, 11 or 13, and then no device
			// is created.
			if (device == null) {
				return null;
			}
			return new LimitedDevice(key, device, maxCount, Integer.MAX_VALUE);
		} else {
			throw new LingException("密钥格式错误!");
		}
	}

	/**
	 * 创建V2密钥的设备
	 * 
	 * @throws RalreliaException
	 * @throws SeriCodeException
	 * @throws JSONException
	 */
	private DeviceDescriptor createV2Device(String key) throws RalreliaException, SeriCodeException, JSONException {
		// 解密
		String SN = null;
		String wifiPassword = null;
		long effectiveDate = 0;
		String regCode = null;
		String decodeStr = V2Decoder.decode(key);
		// An invalid decoded string is rejected with a format error; the empty if-branch lets
		// valid input fall through to field extraction.
		if (CodeValidator.isValid(decodeStr)) {
		} else {
			throw new LingException("密钥格式错误!");
		}
		SN = jsonHelper.getJsonString(decodeStr, "SN");
		Logger.debug("createV2Device:SN=" + SN);
		wifiPassword = jsonHelper.getJsonString(decodeStr, "wifiPassword");
		String effectiveDateStr = jsonHelper.getJsonString(decodeStr, "effecDate");
		// effecDate arrives as text and is parsed as a plain long.
		effectiveDate = Long.parseLong(effectiveDateStr);
		regCode = jsonHelper.getJsonString(decodeStr, "regcode");
		// Unlike the V3 path, the parsed device is passed on without a null check.
		return new WifiDevice(SeriCodeParser.getInstance().parse(SN), key, wifiPassword, effectiveDate, regCode);
	}

}
