/*
 * Keeps one shared instance that sends NFC tag reads to NFCActivity while a registered screen is
 * in front. Callers set currentType, then call register, which stores the activity weakly, gets
 * the adapter, builds a PendingIntent and observes the lifecycle; onResume then enables foreground
 * dispatch and onPause disables it. Each register replaces the previous activity, adapter and
 * intent, and NFCActivity reads currentType to route a scanned tag.
 */
package com.dornemex.re.housekeeper.improve.nfc.fun;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.nfc.view.activity.NFCActivity;

import java.lang.ref.WeakReference;

import log.LogUtils;

public class NFCUtils implements LifecycleObserver {
    /**
     * Keeps its value until the next setType, so a later scan is routed by whichever screen set it
     * last.
     */
    public transient int currentType;
    private NfcAdapter mNfcAdapter;
    private PendingIntent pIntent;
    private WeakReference<Activity> weakActivity;

    public final static int TYPE_HOME = 1001;
    public final static int TYPE_INSPECTION = 1002;
    public final static int TYPE_MAINTENANCE = 1003;
    public final static int TYPE_PATROL = 1004;
    public final static int TYPE_INSPECT = 1004;


    public static class SingletonHolder {
        public static final NFCUtils INSTANCE = new NFCUtils();
    }

    /**
     * 单例对象实例
     *
     * @return NFCUtils
     */
    public static NFCUtils getInstance() {
        return NFCUtils.SingletonHolder.INSTANCE;
    }

    /**
     * Does nothing while the fragment has no activity; otherwise dispatch follows the fragment's
     * lifecycle rather than the activity's.
     */
    public void register(Fragment context) {
        if (context.getActivity() != null) {
            initialization(context.getActivity());
            context.getLifecycle().addObserver(this);
        }
    }

    public NFCUtils setType(int type){
        this.currentType=type;
        return this;
    }

    /**
     * An activity that is not a LifecycleOwner gets no observer, so dispatch is enabled only if
     * onResume is called directly.
     */
    public void register(Activity activity) {
        initialization(activity);
        if (activity instanceof LifecycleOwner){
            ((LifecycleOwner)activity).getLifecycle().addObserver(this);
        }
    }

    private void initialization(Activity activity) {
        weakActivity = new WeakReference<>(activity);
        mNfcAdapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
        // SINGLE_TOP lets a tag scanned while NFCActivity is already on top reach its onNewIntent
        // instead of a new instance; FLAG_MUTABLE is needed from Android 12 because the system
        // adds the tag extras to this intent.
        pIntent = PendingIntent.getActivity(activity, 0,
                new Intent(activity, NFCActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
    }

    public static boolean isEnable() {
        try {
            return NfcAdapter.getDefaultAdapter(KingdeeApp.getContext()) != null;
        }catch (Exception e){
            LogUtils.logError("NFC isEnable: ",e);
            return false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.logDebug("NFCUtils onDestroy");
        Activity current = weakActivity.get();
        if (current == null || current.isFinishing()) {
            weakActivity.clear();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (mNfcAdapter != null) {
            if (null != weakActivity.get()) {
                mNfcAdapter.disableForegroundDispatch(weakActivity.get());
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (mNfcAdapter != null) {
            if (null != weakActivity.get()) {
                // With null filters and tech lists, every discovered tag goes to pIntent while the
                // activity is resumed.
                mNfcAdapter.enableForegroundDispatch(weakActivity.get(), pIntent, null, null);
            }
        }
    }

    /**
     * Returns null for null or empty input; each byte is masked to 0..255 and padded to two
     * uppercase digits, so {10, -1} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(hv.toUpperCase());
        }
        return stringBuffer.toString();
    }
}
