/*
 * Wraps a single CircleItem in a public field; the constructor stores it as given and the getter
 * returns it.
 */
package app.model;

import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;

/**
 * Simple holder for a CircleItem.
 */
public class CircleItemHolder {
    public CircleItem circleItem;

    public CircleItemHolder(CircleItem circleItem) {
        this.circleItem = circleItem;
    }

    public CircleItem getCircleItem() {
        return circleItem;
    }
}
