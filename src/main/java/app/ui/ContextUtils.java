package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class ContextUtils {

    /**
     * Ищет содержащий Activity для указанного Context внутри вложенных Context'ов
     */
    public static Activity findActivity(Context context, int maxDepth) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            int depth = 0;
            // A null context or a non-wrapper base context ends the search with null.
            while ((context instanceof ContextWrapper)) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                // The check comes before unwrapping, so up to maxDepth + 1 unwraps happen. The
                // limit also stops wrapper cycles.
                if (depth > maxDepth) {
                    return null;
                }
                context = ((ContextWrapper) context).getBaseContext();
                depth++;
            }
            return null;
        }
    }

    /**
     * Удаляет представление из родительского контейнера, если таковой имеется
     */
    public static View removeFromParent(View view) {
        if(view == null) {
            // Returns the same view so calls can be chained. null passes through.
            return view;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove the view. Any other parent is left as is.
        if(parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    /**
     * Возвращает <c>true</c> если Drawable является пустым значением или цвет отсутствует <c>Color.TRANSPARENT</c>
     */
    public static boolean isEmptyDrawable(Drawable drawable) {
        // Only a null drawable or a ColorDrawable of exactly Color.TRANSPARENT counts as empty.
        // Any other drawable type is not empty.
        return (drawable == null || drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getColor() == Color.TRANSPARENT);
    }

    /**
     * Возвращает <c>true</c> если List является пустым значением или размер списка равен нулю
     */
    public static boolean isEmptyList(List<?> list) {
        // A size is never negative, so this is true only for null or size 0.
        return (list == null || list.size() <= 0);
    }
}
