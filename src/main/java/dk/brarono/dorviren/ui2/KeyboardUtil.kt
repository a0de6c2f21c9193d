package dk.brarono.dorviren.ui2

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Returns without doing anything when there is no activity or no focused view.
 */
object KeyboardUtil {

    /**
     * Easy to use hideKeyboard method that uses internal references to hide the soft keyboard.
     *
     * @param activity - Activity to be used for view and windowToken retrieval.
     */
    fun hideKeyboard(activity: Activity? = null) {
        // Return quickly if activity is null.
        if (activity == null) {
            return
        }

        // Try to extract current focused view, make sure it is not null.
        // If it is, return again since we can't continue from here.
        val focusedView = activity.currentFocus
                ?: return


        // Declare an InputMethodManager and extract it from the system service
        // context. Using this manager we can send our hide command along with
        // the windowToken which can be extracted from the currently focused
        // view.
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Send the command to the InputMethodManager to hide the
        // soft keyboard.
        // Notice we add a HIDE flag in this case.
        imm.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

    }
}
