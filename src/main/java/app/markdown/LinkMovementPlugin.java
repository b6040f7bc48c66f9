package app.markdown;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.core.CorePlugin;

/**
 * This plugin exists to provide means to prevent applying {@link LinkMovementMethod} on Markdown
 * content.
 * <p>Use this plugin in cases when you need to disable this {@link MovementMethod}.
 */
public class LinkMovementPlugin extends AbstractMarkwonPlugin {

    /**
     * @return Plugin instance, which will set TextView's {@link MovementMethod} as null, removing
     * any link capturing TextView for text
     */
    @NonNull
    public static LinkMovementPlugin noMovement() {
        // With a null method, beforeSetText clears any movement method on the TextView, so links
        // stop taking clicks.
        return new LinkMovementPlugin(null);
    }

    /**
     * @return Plugin instance, which will set TextView's {@link MovementMethod} as plain {link
     * android.text.method.LinkMovementMethod}
     * @deprecated use {@link #defaultLinkMovement()}
     */
    @Deprecated
    @NonNull
    public static LinkMovementPlugin linkMovement() {
        // Gives the same result as defaultLinkMovement().
        return of(LinkMovementMethod.getInstance());
    }

    /**
     * @return Plugin instance, which will set TextView's {@link MovementMethod} as provided
     * @see #defaultLinkMovement()
     * @see #noMovement()
     */
    @NonNull
    public static LinkMovementPlugin of(@NonNull final MovementMethod movementMethod) {
        return new LinkMovementPlugin(movementMethod);
    }

    /**
     * @return Plugin instance, which will set TextView's {@link MovementMethod} as plain {link
     * android.text.method.LinkMovementMethod}
     * @see #of(MovementMethod)
     */
    @NonNull
    public static LinkMovementPlugin defaultLinkMovement() {
        return of(LinkMovementMethod.getInstance());
    }

    /**
     * When null, rendering removes the TextView's movement method rather than leaving it as it is.
     */
    @Nullable
    public final MovementMethod movementMethod;

    public LinkMovementPlugin(@Nullable final MovementMethod movementMethod) {
        this.movementMethod = movementMethod;
    }

    @Override
    public void beforeSetText(@NonNull final TextView textView, @NonNull final Spanned markdown) {

        // This is a reference comparison. The setter is skipped when the same instance is already
        // installed, so repeated renders do not set it again.
        final MovementMethod movementMethod = textView.getMovementMethod();

        if (movementMethod != this.movementMethod) {
            textView.setMovementMethod(this.movementMethod);
        }
    }

    @Override
    public void configure(@NonNull MarkwonPlugin.Registry registry) {
        registry.require(CorePlugin.class)
                .hasExplicitMovementMethod(true);
    }
}
