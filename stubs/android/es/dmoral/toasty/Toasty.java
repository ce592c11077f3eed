/* Stand-in for es.dmoral.toasty (Toasty), which no registry here serves: typed toasts made from the
 * platform's plain Toast, tinted and with a platform icon where the platform still gives the toast a
 * view of its own. */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Makes toasts with the message; the caller shows them.
 */
public class Toasty {

    private static final int ERROR_COLOR = Color.rgb(0xD5, 0x00, 0x00);
    private static final int SUCCESS_COLOR = Color.rgb(0x38, 0x8E, 0x3C);
    private static final int INFO_COLOR = Color.rgb(0x3F, 0x51, 0xB5);

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return tinted(context, message, duration, ERROR_COLOR, withIcon ? android.R.drawable.ic_dialog_alert : 0);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return tinted(context, message, duration, SUCCESS_COLOR, withIcon ? android.R.drawable.checkbox_on_background : 0);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return tinted(context, message, duration, INFO_COLOR, withIcon ? android.R.drawable.ic_dialog_info : 0);
    }

    /**
     * A plain toast without tint or icon.
     */
    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /**
     * Since API 30 the system draws a text toast itself and the toast has no view, so there the
     * toast stays plain.
     */
    @SuppressWarnings("deprecation")
    private static Toast tinted(Context context, CharSequence message, int duration, int color, int iconRes) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        if (view != null) {
            Drawable background = view.getBackground();
            if (background != null) {
                background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            TextView text = view.findViewById(android.R.id.message);
            if (text != null) {
                text.setTextColor(Color.WHITE);
                text.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            }
        }
        return toast;
    }
}
