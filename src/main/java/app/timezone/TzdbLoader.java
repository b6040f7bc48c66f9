/*
 * Installs AssetTzdbProvider as threetenbp's zone-rules initializer. init and initDefault use the
 * default asset path, and loadFromAssets takes any path. The initialized flag makes only the first
 * call take effect, so later calls are ignored even with a different path.
 */
package app.timezone;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import org.threeten.bp.zone.ZoneRulesInitializer;

/**
 * Registers the timezone rules (TZDB.dat) from APK assets with threetenbp.
 *
 * Idempotent: subsequent calls are no-ops.
 */
public final class TzdbLoader {

    private static final String DEFAULT_ASSET_PATH = "org/threeten/bp/TZDB.dat";

    public static final AtomicBoolean initialized = new AtomicBoolean();

    /**
     * Throws so that the class, which has only static members, is never instantiated.
     */
    public TzdbLoader() {
        throw new AssertionError();
    }

    public static void init(Application app) {
        initDefault(app);
    }

    public static void initDefault(Context context) {
        loadFromAssets(context, DEFAULT_ASSET_PATH);
    }

    public static void loadFromAssets(Context context, String assetFileName) {
        // getAndSet sets the flag before setInitializer runs, so if setInitializer throws, later
        // calls still return here; it must run before zone rules are first used, since threetenbp
        // rejects a new initializer afterwards.
        if (initialized.getAndSet(true)) return;
        ZoneRulesInitializer.setInitializer(new AssetTzdbProvider(context, assetFileName));
    }
}
