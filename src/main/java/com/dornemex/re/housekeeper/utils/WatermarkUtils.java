/*
 * Stamps photos with a watermark and saves them as JPEG copies under the app's temp_pic files
 * directory. addWatermarks and addWatermarkToFile decode each file, pass it through drawWatermark,
 * and write it with saveBitmap. drawWatermark puts a translucent band at the top with the address
 * and a masked operator name, and a band at the bottom with a masked phone number and the current
 * time. Each band picks a one-line or stacked layout depending on whether the measured text fits
 * the image width. findTempImage(s) later map an original path to a copy with the same file name
 * in the cache or files temp_pic directory.
 */
package com.dornemex.re.housekeeper.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;

import app.device.AndroidUtils;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import session.SessionManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 为照片加水印
 */
public class WatermarkUtils {

	/**
	 * This quality is passed to every compress call in saveBitmap whatever the format; PNG ignores
	 * it.
	 */
	public final static int JPEG_QUALITY = 60;// jpeg 压缩质量

	/**
	 * 为图片添加水印
	 * 
	 * @param paths 原图路径
	 * @param address 地址描述信息
	 * @return 水印图路径，列表为空时返回null
	 */
	public static List<String> addWatermarks(List<String> paths, String address) {
		// Returns null only when ListUtils reports the input as empty. Otherwise it returns a
		// list, which is empty if every file fails.
		if (ListUtils.isEmpty(paths)) {
			return null;
		}
		List<String> newPaths = new ArrayList<>();
		for (String path : paths) {
			String newPath = addWatermarkToFile(path, address);
			// Failed files are dropped, so the output can be shorter than the input and its
			// positions need not line up with it.
			if (!TextUtils.isEmpty(newPath)) {
				newPaths.add(newPath);
			}
		}
		return newPaths;
	}

	/**
	 * 查找临时的图片路径
	 * 
	 * @param path 原图路径
	 * @return 临时图片路径，找不到时返回null
	 */
	public static String findTempImage(String path) {
		try {
			// The cache copy is checked before the files copy. Matching uses only the file name,
			// so originals in different folders with the same name resolve to the same temp file.
			String cacheDirPath = StorageUtils.getCacheSubDir("temp_pic");
			String desDirPath = StorageUtils.getFilesSubDir("temp_pic");
			File cacheDir = new File(cacheDirPath);
			// Only the cache directory is created here. A missing files directory just makes
			// desFile.exists() false.
			cacheDir.mkdirs();
			File pathFile = new File(path);
			File cacheFile = new File(cacheDir, pathFile.getName());
			File desFile = new File(desDirPath, pathFile.getName());
			if (cacheFile.exists()) {
				return cacheFile.getAbsolutePath();
			}
			if (desFile.exists()) {
				return desFile.getAbsolutePath();
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查找图片的多个临时路径
	 * 
	 * @param images 原图路径
	 * @return 找到的临时图片路径，列表为空时返回null
	 */
	public static List<String> findTempImages(List<String> images) {
		if (ListUtils.isEmpty(images)) {
			return null;
		}
		List<String> newPaths = new ArrayList<>();
		for (String path : images) {
			String imagePath = findTempImage(path);
			if (!TextUtils.isEmpty(imagePath)) {
				newPaths.add(imagePath);
			}
		}
		return newPaths;
	}

	/**
	 * A null bitmap, or one with zero width or height, counts as empty.
	 */
	public static boolean isEmptyBitmap(Bitmap bitmap) {
		return bitmap == null || bitmap.getWidth() == 0
				|| bitmap.getHeight() == 0;
	}

	/**
	 * bitmap保存到磁盘
	 * 
	 * @param bitmap
	 *            图片
	 * @param file
	 *            保存的 图片的文件
	 * @param format
	 *            图片保存的格式
	 * @param needRecycle
	 *            保存之后，bitmap是否需要释放
	 * @return 成功true， 失败false
	 */
	public static boolean saveBitmap(Bitmap bitmap, File file,
			Bitmap.CompressFormat format, boolean needRecycle) {

		// An empty bitmap returns false before the output stream is opened, so the file is not
		// written.
		if (isEmptyBitmap(bitmap)) {
			return false;
		}
		boolean saved = false;
		try (BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(file))) {
			// The result is whatever compress reports. Recycling happens only after compress, so
			// if opening the stream throws, the bitmap is left unrecycled and false is returned.
			saved = bitmap.compress(format, JPEG_QUALITY, bos);
			if (needRecycle && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return saved;
	}

	/**
	 * 保存图片，并且返回图片路径
	 * 
	 * @param source 图片
	 * @param desFilePath 保存路径
	 * @return 保存成功时返回保存路径，否则返回null
	 */
	public static String saveJpeg(Bitmap source, String desFilePath) {
		try {
			File saveFile = new File(desFilePath);
			// Creates the file if it is absent. If creation fails, the method returns null before
			// anything is compressed.
			if (!saveFile.exists() && !saveFile.createNewFile()) {
				return null;
			}

			// needRecycle is true, so the caller's bitmap is recycled after a save and must not be
			// drawn again.
			boolean saved = saveBitmap(source, saveFile,
					Bitmap.CompressFormat.JPEG, true);
			if (saved) {
				return desFilePath;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * ARGB black with alpha 0x99 (153 of 255), roughly 60% opaque. The field is public and not
	 * final, so changing it affects every later watermark.
	 */
	public static int BACKGROUND_COLOR = Color.parseColor("#99000000");

	/**
	 * Draws onto a new ARGB_8888 bitmap of the same size, leaving src unmodified and unrecycled.
	 */
	public static Bitmap drawWatermark(Bitmap src, String address) {
		int srcw = src.getWidth();
		int srch = src.getHeight();
		Bitmap result = Bitmap.createBitmap(srcw, srch, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		// draw source
		canvas.drawBitmap(src, 0, 0, null);
		Paint paint = new Paint();

		String phone;

		// Numbers of at least 11 characters keep the first 3 characters and everything from index
		// 7, for example 13800001234 becomes 138****1234. Shorter values are shown as they are.
		phone = DeviceInfoUtils.getPhone(KingdeeApp.getContext());
		if (!TextUtils.isEmpty(phone) && phone.length() >= (7 + 4)) {

			String start = phone.substring(0, 3);
			String end = phone.substring(7);
			phone = start + "****" + end;
		}
		phone = "手机号：" + phone;
		// draw date
		String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss",
				Locale.CHINA).format(new Date());

		time = "时间：" + time;
		// An empty address becomes "" with no label, so its measured width is 0 and the top block
		// takes the operator-only layout.
		if (TextUtils.isEmpty(address)) {
			address = "";
		}else{
			address = "地址：" + address;
		}

		String empName = DeviceInfoUtils.getEmpName(KingdeeApp.getContext());

		if (!TextUtils.isEmpty(empName)) {
			// Three or more characters keep only the first and last, for example ABCD becomes
			// A**D. Two characters hide the first, so AB becomes *B.
			if (empName.length() >= 3) {
				char[] chars = empName.toCharArray();
				for (int i = 0; i < chars.length; i++) {
					if (i != 0) {
						if (i != chars.length - 1) {
							chars[i] = '*';
						}
					}
				}
				empName = new String(chars);
			} else if (empName.length() == 2) {
				empName = "*" + empName.substring(1);
			}
		}

		empName = "操作人：" + empName;

		// The padding comes from AndroidUtils.dpToPx, not from this class's dpToPx.
		int padding = AndroidUtils.dpToPx(7.0F);
		// 根据高度来制定字体的大小
		int textSize;
		// The text size, in pixels, is chosen from the image height: for example 1920 gives 20,
		// 1080 gives 18 and 640 gives 15.
		if (srch > 1280) {
			textSize = 20;
		} else if (srch > 720) {
			textSize = 18;
		} else {
			textSize = 15;
		}

		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.SANS_SERIF);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// 字宽
		float phoneWidth = paint.measureText(phone);
		float timeWidth = paint.measureText(time);
		float addressWidth = paint.measureText(address);
		float empNameWidth = paint.measureText(empName);
		// 字高
		float fontHeight = fontMetrics.descent - fontMetrics.ascent;

		top: {
			// The top band uses one of four layouts: operator only, address and operator on one
			// row, the address split over two lines above the operator, or the two stacked. Each
			// branch ends with break top.
			if (TextUtils.isEmpty(address)) {
				// 没有地址描述信息
				Rect rect = new Rect(0, 0, srcw,(int)( fontHeight + padding * 2));
				paint.setColor(BACKGROUND_COLOR);
				canvas.drawRect(rect, paint);
				paint.setColor(Color.WHITE);
				float empNameX = (srcw - empNameWidth) / 2.0f;

				canvas.drawText(empName, empNameX, fontHeight + padding, paint);
				break top;
			}

			// 有地址描述信息,在一行显示的情况
			else if ((addressWidth + empNameWidth) < srcw) {
				Rect rect = new Rect(0, 0, srcw,(int)( fontHeight + padding * 2));
				paint.setColor(BACKGROUND_COLOR);
				canvas.drawRect(rect, paint);
				paint.setColor(Color.WHITE);
				float topBaseline = fontHeight + padding;

				float addressX = (srcw - empNameWidth - addressWidth) / 3.0f;

				float empNameX = 2 * addressX + addressWidth;
				canvas.drawText(address, addressX, topBaseline, paint);
				canvas.drawText(empName, empNameX, topBaseline, paint);
				break top;
			}

			// 有地址描述信息，地址 操作人，在不同行显示的情况
			else if (addressWidth > srcw) {
				Rect rect = new Rect(0, 0, srcw,(int)( 3 * fontHeight + padding * 2));
				paint.setColor(BACKGROUND_COLOR);
				canvas.drawRect(rect, paint);
				paint.setColor(Color.WHITE);
				float x = AndroidUtils.dpToPx(7.0F);
				// 第一行
				String address1 = address.substring(0, address.length() / 2);
				canvas.drawText(address1, x, fontHeight + padding, paint);
				// 第二行

				String address2 = address.substring(address.length() / 2);

				canvas.drawText(address2, x, fontHeight * 2 + padding, paint);

				canvas.drawText(empName, x, 3 * fontHeight + padding, paint);

				break top;
			} else {
				// 有地址描述信息，地址 操作人，在在一列显示的情况
				float max = Math.max(addressWidth, empNameWidth);

				// Both lines start at the same x, which centres the wider of the two.
				float x1 = (srcw - max) / 2.0f;
				Rect rect = new Rect(0, 0, srcw,(int)( 2 * fontHeight + padding * 2));
				paint.setColor(BACKGROUND_COLOR);
				canvas.drawRect(rect, paint);
				paint.setColor(Color.WHITE);

				canvas.drawText(address, x1, fontHeight + padding, paint);
				canvas.drawText(empName, x1, 2 * fontHeight + padding, paint);
				break top;
			}

		}

		bottom: {
			// Baseline of the last line, padding above the bottom edge; in the two-line case time
			// goes there and phone one line above.
			float bottomBaseline = srch - padding;
			// Uses the same three-equal-gaps spacing as the single top row, but with phone and
			// time.
			if (phoneWidth + timeWidth < srcw) {

				Rect rect = new Rect(0,(int)( srch - (fontHeight + padding * 2)), srcw,
						srch);
				paint.setColor(BACKGROUND_COLOR);
				canvas.drawRect(rect, paint);
				paint.setColor(Color.WHITE);

				float phoneX = (srcw - phoneWidth - timeWidth) / 3.0f;
				float timeX = 2 * phoneX + phoneWidth;

				canvas.drawText(phone, phoneX, bottomBaseline, paint);
				canvas.drawText(time, timeX, bottomBaseline, paint);
				break bottom;

			} else {
				// Stacked case: both lines share one x that centres the wider text, and the band
				// grows to two text lines.
				float max = Math.max(phoneWidth, timeWidth);
				float x2 = (srcw - max) / 2.0f;
				Rect rect = new Rect(0,(int)( srch - (2 * fontHeight + padding * 2)), srcw,
						srch);
				paint.setColor(BACKGROUND_COLOR);
				canvas.drawRect(rect, paint);
				paint.setColor(Color.WHITE);
				canvas.drawText(time, x2, bottomBaseline, paint);
				canvas.drawText(phone, x2,(int)( bottomBaseline - fontHeight), paint);

			}
		}

		return result;
	}

	/**
	 * Converts using SessionManager's context display metrics. drawWatermark does not use it.
	 */
	public static int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, SessionManager.getContext().getResources().getDisplayMetrics());
	}

	/**
	 * 生成带有水印的图片
	 * 
	 * @param src
	 *            原始图片
	 * @param desFilePath
	 *            水印图的路径
	 * @param address
	 *            图片地址的描述信息
	 * @return 水印图路径
	 */
	public static String addWatermark(Bitmap src, String desFilePath,
			String address) {
		// The result of createNewFile is ignored here, unlike in saveJpeg and addWatermarkToFile.
		// The drawn copy is recycled by saveBitmap, but src is not.
		try {

			File desFile = new File(desFilePath);
			if (!desFile.exists()) {
				// 创建文件
				desFile.createNewFile();
			}
			Bitmap bitmap = drawWatermark(src, address);
			saveBitmap(bitmap, desFile, Bitmap.CompressFormat.JPEG, true);
			desFilePath = desFile.getAbsolutePath();
			log.LogUtils.info("水印图:" + desFilePath);
			return desFilePath;
		} catch (Exception e) {
			log.LogUtils.error("添加水印失败", e);
			return null;
		}
	}

	/**
	 * 给File 文件路径的图片添加水印
	 * 
	 * @param path 原图路径
	 * @param address 地址描述信息
	 * @return 水印图路径，失败时返回null
	 */
	public static String addWatermarkToFile(String path, String address) {
		try {
			String dir = StorageUtils.getFilesSubDir("temp_pic");
			File file = new File(dir);
			file.mkdirs();
			// decodeFile returns null for a missing or undecodable file. drawWatermark then throws
			// on getWidth, and the catch turns that into a null return.
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			File source = new File(path);
			// The output takes the source file name in files/temp_pic, which replaces any earlier
			// watermark with that name and is what findTempImage later finds.
			File desFile = new File(file, source.getName());
			if (!desFile.exists() && !desFile.createNewFile()) {
				return null;
			}
			bitmap = drawWatermark(bitmap, address);
			saveBitmap(bitmap, desFile, Bitmap.CompressFormat.JPEG, true);
			path = desFile.getAbsolutePath();
			log.LogUtils.info("水印图:" + path);
			return path;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A callback for watermarked paths that no method in this class calls.
	 */
	public interface PathsCallback {
		/**
		 * 打印了水印后的图片
		 * 
		 * @param paths
		 *            图片路径
		 */
		void onPathsReady(List<String> paths);
	}

}
