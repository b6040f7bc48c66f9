package app.event;

import app.model.Event;
import app.handler.EventHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes application events to registered handlers.
 */
public class EventBus {

    public final Map<Class<? extends Event>, EventHandler> handlers = new HashMap<>(32);

    /**
     * Registers a handler for every event type it declares.
     *
     * @param handler event handler to register
     */
    public void register(final EventHandler handler) {
        for (final Class<? extends Event> eventType : handler.getEventTypes()) {
            // One handler per type: a later handler declaring the same type replaces the earlier
            // one.
            this.handlers.put(eventType, handler);
        }
    }

    /**
     * Dispatches an event to the handler registered for its concrete type.
     *
     * @param event event to dispatch
     */
    public void dispatch(final Event event) {
        // Lookup matches only the exact runtime class, so subclass events find no handler and are
        // silently dropped.
        final EventHandler handler = this.handlers.get(event.getClass());
        if (handler != null) {
            handler.handle(event);
        }
    }

}
