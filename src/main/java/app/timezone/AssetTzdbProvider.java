/*
 * Loads time-zone rules for threetenbp from an APK asset at the given path and registers them as a
 * TzdbZoneRulesProvider. The stream is closed in finally once the rules are parsed. A missing or
 * unreadable asset is rethrown as IllegalStateException naming the path.
 */
package app.timezone;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

public final class AssetTzdbProvider extends ZoneRulesInitializer {

    public final Context context;
    public final String path;

    public AssetTzdbProvider(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void initializeProviders() {
        InputStream is = null;
        TzdbZoneRulesProvider rules;
        try {
            is = context.getAssets().open(path);
            rules = new TzdbZoneRulesProvider(is);
        } catch (IOException e) {
            throw new IllegalStateException(path + " missing from assets", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                    // ignore
                }
            }
        }
        // Registration happens only after the stream is closed; threetenbp calls this method when
        // it first needs zone rules.
        ZoneRulesProvider.registerProvider(rules);
    }
}
