/*
 * Inflates a layout through its generated binding class, sets one binding variable and checks that
 * the bound text view then shows the value.
 */
package dk.brarono.dorviren.binding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.AppTest;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Data binding as a screen uses it: a layout inflated through its generated binding shows a bound value. */
public class BindingTest extends AppTest {

    @Test
    public void boundValueReachesItsView() {
        ValueTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.item_bind_footer, null, false);
        // setVariable only stages the value, and executePendingBindings forces it into the views
        // at once, so the assertion reads the bound text.
        binding.setVariable(3, "No clips used yet");
        binding.executePendingBindings();
        assertEquals("No clips used yet", binding.textView.getText().toString());
    }
}
