/*
 * Deletes old quality photos from the app's "quality" files directory at most once per calendar
 * day, and compresses and watermarks photos before they are kept. deleteExpiredQualityPhotos reads
 * the last clean time from ConfigPrefs, claims the shared cleaning flag, then scans the directory
 * on an io thread. It skips any file whose name appears in the task or rectify upload records and
 * deletes files whose date-stamped name is older than the configured save days. The remaining
 * static methods are the pure pieces of that decision and the image sizing logic, kept public so
 * each can be called on its own.
 */
package app.quality;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadRectifyBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadTaskBean;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.utils.WatermarkUtils;

import app.dao.QualityUploadRectifyDao;
import app.dao.QualityUploadTaskDao;
import app.device.FileUtils;
import log.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import io.reactivex.Observable;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;

import io.reactivex.schedulers.Schedulers;

public class QualityPhotoCleaner {

    /**
     * Fallback whenever the configured save days are missing, unparsable, zero or negative.
     */
    public static final int DEFAULT_SAVE_DAYS = 15;
    /**
     * Only read by calcSampleSize. MAX_HEIGHT divides the width and MAX_WIDTH divides the height.
     */
    public static final int MAX_WIDTH = 1920;
    public static final int MAX_HEIGHT = 1080;
    public static final String QUALITY_DIR = "quality";

    // 文件名形如 yyyy-MM-dd_数字
    public static final Pattern DATE_FILE_PATTERN =
            Pattern.compile("(\\d{4}-\\d{2}-\\d{2})_\\d+");

    /**
     * Shared across calls so two sweeps never overlap. It is set by the compareAndSet below and
     * cleared only in onComplete or onError.
     */
    public static final AtomicBoolean cleaning = new AtomicBoolean(false);

    public static void deleteExpiredQualityPhotos() {

        long now = System.currentTimeMillis();
        // A value of 0 means never cleaned, which isDifferentDay treats as a different day.
        long lastCleanTime = ConfigPrefs.getLong(
                "quality_photo_last_clean_time", 0L);

        // This cheap early check lets the skip be logged. It is not atomic, so the compareAndSet
        // that follows still decides which caller wins.
        if (!shouldClean(lastCleanTime, now, cleaning.get())) {
            LogUtils.logInfo("跳过品质图片清理,上次清理时间:" + formatLastCleanTime(lastCleanTime));
            return;
        }

        // If another thread claimed the flag between the check and here, return silently and leave
        // that sweep to finish and clear the flag.
        if (!cleaning.compareAndSet(false, true)) {
            return;
        }

        Observable.<File>create(emitter -> {
            int saveDays = getSaveDays();
            LocalDate today = LocalDate.now();

            // If the database query fails, this throws inside create. RxJava routes that to
            // onError, so nothing is deleted and the last clean time is not advanced.
            Set<String> uploadedImages = collectUploadedImageNames();
            File qualityDir = new File(StorageUtils.getFilesSubDir(QUALITY_DIR));
            File[] files = qualityDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // A file is deleted only if all three hold: it is a regular file, its bare
                    // name is not referenced by any upload record, and its name parses as an
                    // expired date.
                    if (file.isFile()
                            && !uploadedImages.contains(file.getName())
                            && isExpired(file.getName(), saveDays, today)) {
                        emitter.onNext(file);
                    }
                }
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleObserver<File>() {
                    // Counts only successful deletes within this one sweep, for the completion
                    // log.
                    public int deletedCount = 0;

                    @Override
                    public void onNext(File file) {
                        if (file.delete()) {
                            deletedCount++;
                            LogUtils.logInfo("\u5220\u9664\u8fc7\u671f\u56fe\u7247:" + file.getName());
                        } else {
                            LogUtils.logWarn("\u5220\u9664\u8fc7\u671f\u56fe\u7247\u5931\u8d25:" + file.getName());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The timestamp is written only on success. After an error, the next call
                        // on the same day retries the sweep.
                        ConfigPrefs.putLong(
                                "quality_photo_last_clean_time",
                                System.currentTimeMillis());
                        cleaning.set(false);
                        LogUtils.logInfo("自动清理品质图片完成,共删除" + deletedCount + "张");
                    }

                    @Override
                    public void onError(Throwable e) {
                        cleaning.set(false);
                        LogUtils.logError("自动删除图片", e);
                    }
                });
    }

    /**
     * Returns false for non-matching names or a null today. Otherwise it takes the date before the
     * first underscore, adds the save days and checks whether the result is strictly before today.
     * With 15 days, a file stamped day D survives through D+15 and expires from D+16.
     */
    public static boolean isExpired(String fileName, int saveDays, LocalDate today) {
        if (!isDateFileName(fileName) || today == null) {
            return false;
        }
        try {
            int safeSaveDays = saveDays <= 0 ? DEFAULT_SAVE_DAYS : saveDays;
            int separator = fileName.indexOf('_');
            String datePart = fileName.substring(0, separator);
            // The pattern accepts any digits, so an impossible month or day passes the match but
            // throws here, and that file is kept.
            return LocalDate.parse(datePart, DateTimeFormatter.ISO_LOCAL_DATE)
                    .plusDays(safeSaveDays)
                    .isBefore(today);
        } catch (DateTimeParseException ignored) {
            return false;
        }
    }

    /**
     * matches() requires the whole name to fit, so any suffix after the digits, such as an
     * extension, makes this false.
     */
    public static boolean isDateFileName(String fileName) {
        return fileName != null && DATE_FILE_PATTERN.matcher(fileName).matches();
    }

    /**
     * Trims before parsing. For example " 30 " gives 30, while "abc", null, "0" or "-5" all give
     * 15.
     */
    public static int parseSaveDays(String raw) {
        int saveDays;
        try {
            saveDays = raw == null ? 0 : Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            saveDays = 0;
        }
        return saveDays <= 0 ? DEFAULT_SAVE_DAYS : saveDays;
    }

    /**
     * Gathers bare file names from the imagePath of every record from both DAOs. Any exception is
     * logged and rethrown, so a partial set is never returned.
     */
    public static Set<String> collectUploadedImageNames() {
        Set<String> names = new HashSet<>();
        try {
            List<QualityUploadTaskBean> tasks = new QualityUploadTaskDao().queryByUserProject();
            if (tasks != null) {
                for (QualityUploadTaskBean task : tasks) {
                    names.addAll(parseImageNames(task.imagePath));
                }
            }
            List<QualityUploadRectifyBean> rectifies = new QualityUploadRectifyDao().queryByUserProject();
            if (rectifies != null) {
                for (QualityUploadRectifyBean rectify : rectifies) {
                    names.addAll(parseImageNames(rectify.imagePath));
                }
            }
        } catch (Exception e) {
            LogUtils.logError("查询待上传品质照片", e);
            throw new IllegalStateException(e);
        }
        return names;
    }

    /**
     * Splits on commas, skips blank entries and keeps only the last path segment. For example
     * "a/x.jpg, ,b/y.jpg" gives {x.jpg, y.jpg}, and the same name in two directories counts once.
     */
    public static Set<String> parseImageNames(String paths) {
        Set<String> names = new HashSet<>();
        if (paths == null || paths.trim().isEmpty()) {
            return names;
        }
        for (String path : paths.split(",")) {
            if (path == null || path.trim().isEmpty()) {
                continue;
            }
            names.add(new File(path.trim()).getName());
        }
        return names;
    }

    /**
     * Integer division truncates before the float cast. For 4000x3000, 4000/1080 is 3 and
     * 3000/1920 is 1, giving 3. Anything with width under 2160 and height under 3840 yields 1.
     */
    public static int calcSampleSize(int width, int height) {
        return Math.max(1, (int) Math.max(
                (float) (width / MAX_HEIGHT),
                (float) (height / MAX_WIDTH)));
    }

    /**
     * Compares year and day of year in the default time zone. A non-positive start always counts
     * as a different day, so a first run proceeds.
     */
    public static boolean isDifferentDay(long start, long end) {
        if (start <= 0) {
            return true;
        }

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(start);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(end);

        return startCalendar.get(Calendar.YEAR) != endCalendar.get(Calendar.YEAR)
                || startCalendar.get(Calendar.DAY_OF_YEAR) != endCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Used only for the skip log message. It returns a fixed text when nothing has been recorded
     * yet.
     */
    public static String formatLastCleanTime(long timestamp) {
        if (timestamp <= 0) {
            return "从未清理";
        }
        return new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean shouldClean(long lastCleanTime, long now, boolean running) {
        return !running && isDifferentDay(lastCleanTime, now);
    }

    /**
     * When the preference is unset, the default string "15" is parsed, so the result is always
     * positive.
     */
    public static int getSaveDays() {
        return parseSaveDays(ConfigPrefs.getString(
                "quality_photo_save_time",
                String.valueOf(DEFAULT_SAVE_DAYS)));
    }

    /**
     * Returns newPath on success or photoPath if anything throws, so callers can compare the
     * result with newPath to detect failure. The source is deleted only after the new file has
     * been written.
     */
    public static String compressImage(
            String photoPath,
            String newPath,
            String wmText,
            boolean deleteOld) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode reads only the dimensions and allocates no pixels. The stream is then
        // reopened for the real decode, because this one has been consumed.
        opts.inJustDecodeBounds = true;

        try {

            FileInputStream fis = new FileInputStream(new File(photoPath));
            BitmapFactory.decodeStream(fis, null, opts);

            int sampleSize = calcSampleSize(opts.outWidth, opts.outHeight);

            // With no downsampling the photo is rewritten at JPEG quality 100. Otherwise fresh
            // Options carry inSampleSize and the output uses quality 80.
            if (sampleSize == 1) { // 不缩放
                opts.inJustDecodeBounds = false;
                fis = new FileInputStream(new File(photoPath));
                Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opts);
                bitmap = WatermarkUtils.drawWatermark(bitmap, wmText);
                File newFile = new File(newPath);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(newFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bitmap.recycle();
                fis.close();
                bos.flush();
                bos.close();
                if (deleteOld) {
                    FileUtils.deleteRecursively(photoPath);
                }
            } else { // 缩放
                // A new Options object is needed because the old one still has inJustDecodeBounds
                // set, which would make decodeStream return no bitmap.
                opts = new BitmapFactory.Options();
                opts.inSampleSize = sampleSize;
                fis = new FileInputStream(new File(photoPath));
                Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opts);
                bitmap = WatermarkUtils.drawWatermark(bitmap, wmText);
                File newFile = new File(newPath);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(newFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bitmap.recycle();
                fis.close();
                bos.flush();
                bos.close();
                if (deleteOld) {
                    FileUtils.deleteRecursively(photoPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return photoPath;
        }

        return newPath;
    }
}
