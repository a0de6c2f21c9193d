/*
 * Gives every subclass activity a slide-up entry and a slide-down exit, animating only the
 * activity that arrives or leaves while the other one stays still. Subclasses can override
 * getEnterAnimation or getExitAnimation to change the motion.
 */
package dk.brarono.dorviren.activities.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorviren.middlesex.R;

public abstract class BaseTransitionActivity extends AppCompatActivity {
    private int enterAnimation = R.anim.slide_up_enter;
    private int exitAnimation = R.anim.slide_down_exit;
    private int noChangeAnimation = R.anim.no_change;

    public int getEnterAnimation() {
        return this.enterAnimation;
    }

    public int getExitAnimation() {
        return this.exitAnimation;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must run after super.onBackPressed, which finishes the activity, so the exit slide
        // replaces the default close transition.
        overridePendingTransition(this.noChangeAnimation, getExitAnimation());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(getEnterAnimation(), this.noChangeAnimation);
    }
}
