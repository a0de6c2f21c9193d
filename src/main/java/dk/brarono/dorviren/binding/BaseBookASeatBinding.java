/*
 * Holds typed references to the views of the seat-booking screen so callers reach them without
 * looking views up by id. A subclass supplies every view through the protected constructor in a
 * fixed parameter order, and the constructor keeps a subset of them in public final fields, some
 * under names that differ from their parameters. The included toolbar arrives as its own binding
 * and is attached as a child of this one.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import dk.brarono.dorviren.ui.bookaseat.chart.BubbleChart;

abstract public class BaseBookASeatBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final BubbleChart chart;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView currentLabel;
    @NonNull
    public final TextView buttonText;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final FrameLayout bubbleLayout;
    @NonNull
    public final TextView availableText;
    @NonNull
    public final AppCompatTextView selectedText;
    @NonNull
    public final AppCompatTextView selectedLabel;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final BaseToolbarBinding toolbarLayout;
    /**
     * Arguments are matched by position, not by name: tvSelected ends up in selectedText and
     * toolbar in toolbarLayout. Reordering these parameters needs the same reorder in every
     * subclass call.
     */
    protected BaseBookASeatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , Barrier barrier
        , BubbleChart chart
        , ConstraintLayout rootLayout
        , AppCompatTextView descriptionText
        , AppCompatTextView headerText
        , ProgressBar progressBar
        , TextView availableText
        , TextView instructorText
        , LinearLayout bubbleDescriptionLayout
        , TextView bubbleOccupiedText
        , TextView bubbleSelectedText
        , FrameLayout bubbleLayout
        , TextView buttonText
        , LinearLayout buttonLayout
        , AppCompatTextView currentLabel
        , LinearLayout descriptionLayout
        , BaseToolbarBinding toolbar
        , AppCompatTextView selectedLabel
        , AppCompatTextView tvSelected
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.chart = chart;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.availableText = availableText;
        this.bubbleLayout = bubbleLayout;
        this.buttonText = buttonText;
        this.buttonLayout = buttonLayout;
        this.currentLabel = currentLabel;
        this.toolbarLayout = toolbar;
        // Runs after toolbarLayout is assigned, since it reads that field. It makes this binding
        // the toolbar binding's container, so work on this binding can reach the toolbar.
        setContainedBinding(this.toolbarLayout);
        this.selectedLabel = selectedLabel;
        this.selectedText = tvSelected;
    }
}
