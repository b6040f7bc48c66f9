/*
 * A consumer that casts its argument to Throwable and rethrows it unchanged, even when it is a
 * checked exception.
 */
package app.functional;

import app.consumer.Consumers;
import app.consumer.ThrowingConsumer;

import org.apache.commons.lang3.exception.ExceptionUtils;

public final class RethrowingConsumer implements ThrowingConsumer {
    @Override
    public final void accept(final Object throwable) {
        // A non-Throwable argument fails the cast with ClassCastException instead.
        ExceptionUtils.rethrow((Throwable) throwable);
    }

    @Override
    public ThrowingConsumer andThen(final ThrowingConsumer next) {
        return Consumers.andThen(this, next);
    }
}
