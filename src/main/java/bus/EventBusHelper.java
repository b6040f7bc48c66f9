/*
 * Both getters return the same EventBus.getDefault() instance, so registering through one and
 * posting through the other reach the same subscribers.
 */
package bus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus: greenrobot's default EventBus. Subscribers register and unregister
 * through it and receive what is posted to it in their @Subscribe methods.
 */
public class EventBusHelper {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
