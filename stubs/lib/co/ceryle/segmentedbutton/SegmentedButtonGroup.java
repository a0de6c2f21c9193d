// Stand-in for SegmentedButton 2.x (co.ceryle.segmentedbutton) SegmentedButtonGroup: a LinearLayout whose children are the segments; one is selected, a click selects it and is reported.
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {
    private OnClickedButtonListener onClickedButtonListener;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> {
                setPosition(position, true);
                if (onClickedButtonListener != null) {
                    onClickedButtonListener.onClickedButton(position);
                }
            });
        }
        setPosition(0, false);
    }

    /**
     * withAnimation is ignored here; the library animates its selector to the new position when it
     * is true.
     */
    public void setPosition(int position, boolean withAnimation) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setOnClickedButtonListener(OnClickedButtonListener onClickedButtonListener) {
        this.onClickedButtonListener = onClickedButtonListener;
    }

    public interface OnClickedButtonListener {
        void onClickedButton(int position);
    }
}
