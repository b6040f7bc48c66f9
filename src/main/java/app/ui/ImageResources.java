/*
 * Supplies an icon, title and placeholder drawable for display.
 */
package app.ui;

import androidx.annotation.DrawableRes;

public interface ImageResources {
    @DrawableRes
    int getIconRes();

   String getTitle();

    @DrawableRes
    int getPlaceholderRes();
}
