/*
 * Pairs one CircleItem with one Comment in public fields that can be reassigned; the getters
 * return the stored references.
 */
package app.model;

import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.improve.circle.bean.Comment;

/**
 * Simple holder for a CircleItem and an associated Comment.
 */
public class CircleCommentPair {
    public CircleItem circleItem;
    public Comment comment;

    /**
     * Either argument may be null; both are stored as given.
     */
    public CircleCommentPair(CircleItem circleItem, Comment comment) {
        this.circleItem = circleItem;
        this.comment = comment;
    }

    public CircleItem getCircleItem() {
        return circleItem;
    }

    public Comment getComment() {
        return comment;
    }
}
