// Stand-in for Splitties toast (com.louiscad.splitties:splitties-toast) ToastKt.createToast, what the inlined toast(...) calls compile to.
package splitties.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastKt {
    private ToastKt() {
    }

    public static Toast createToast(Context context, CharSequence text, int duration) {
        // Passes the context straight through; Splitties wraps it on API 25.
        return Toast.makeText(context, text, duration);
    }
}
