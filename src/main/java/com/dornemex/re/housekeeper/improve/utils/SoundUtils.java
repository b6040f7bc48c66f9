/*
 * Plays short sounds three ways, each keeping shared static state. Ringtone objects are cached per
 * Uri, one MediaPlayer is reused for asset files, and one lazily built SoundPool holds three
 * loaded effects. Failures in the first two are caught and logged, so callers are not interrupted.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;

import java.util.HashMap;

import log.LogUtils;

public class SoundUtils {

    /**
     * playRingtone adds entries under the class lock and never removes them.
     */
    public static HashMap<Uri, Ringtone> ringtoneCache = new HashMap<>();

    /**
     * 使用 Ringtone 播放指定 Uri 的音频，Ringtone 按 Uri 缓存
     */
    public static synchronized void playRingtone(Context context, Uri uri) {
        try {
            Ringtone ringtone = ringtoneCache.get(uri);
            if (ringtone == null) {
                // Built from the application context, so the cache holds that context rather than
                // the caller's.
                ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
                ringtoneCache.put(uri, ringtone);
            }
            // Stopping first makes a repeated call restart the sound from the beginning.
            ringtone.stop();
            ringtone.play();
        } catch (Exception e) {
            LogUtils.exception("播放音频失败,", e);
        }
    }

    /**
     * Created on first use and reused for every later asset.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * 使用 MediaPlayer 播放 assets 中的音频
     *
     * @param fileName 音效文件
     */
    public static void playAssetAudio(String fileName) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }

            Context context = KingdeeApp.getContext();
            // openFd needs the asset stored uncompressed in the APK; otherwise it throws and the
            // failure is logged.
            AssetFileDescriptor fd = context.getAssets().openFd(fileName);

            // 复用前回到初始状态，播放结束后也能再次设置数据源
            mediaPlayer.reset();

            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_RING)
                    .build());
            // prepare runs synchronously, so the file is ready before start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LogUtils.exception("播放音频失败,", e);
        }
    }

    public static SoundPool soundPool;
    public static HashMap soundIdMap;

    /**
     * 使用 SoundPool 播放音效
     * <p>
     * 首次调用时加载三个音效，每次播放第一个
     */
    public static void playSoundEffect(Context context) {
        synchronized (SoundUtils.class) {
            // Both fields are rebuilt together if either is missing, and the three raw effects are
            // loaded under keys 1 to 3.
            if (soundPool == null || soundIdMap == null) {
                soundIdMap = new HashMap();
                soundPool = new SoundPool(3, AudioManager.STREAM_VOICE_CALL, 5);
                soundIdMap.put(1, soundPool.load(context, R.raw.workorder_add, 1));
                soundIdMap.put(2, soundPool.load(context, R.raw.workorder_send, 1));
                soundIdMap.put(3, soundPool.load(context, R.raw.woprocess_press, 1));
            }
            soundPool.stop((Integer) soundIdMap.get(1));
            // Full volume on both channels, priority 0, no loop, normal rate. Only the effect
            // under key 1 is ever played.
            soundPool.play((Integer) soundIdMap.get(1), 1, 1, 0, 0, 1);
        }
    }
}
