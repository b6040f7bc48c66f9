/*
 * Groups a CircleItem, a User and a boolean flag in public fields that can be reassigned; the
 * getters return the stored values.
 */
package app.model;

import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.improve.circle.bean.User;

/**
 * Simple holder containing a CircleItem, a User and a flag state.
 */
public class CircleUserState {
    public CircleItem circleItem;
    public User user;
    /**
     * Has no setter; it changes only through the constructor or by writing the field directly.
     */
    public boolean flagged;

    public CircleUserState(CircleItem circleItem, User user, boolean flagged) {
        this.circleItem = circleItem;
        this.user = user;
        this.flagged = flagged;
    }

    public CircleItem getCircleItem() {
        return circleItem;
    }

    public User getUser() {
        return user;
    }

    public boolean getFlagged() {
        return flagged;
    }
}
