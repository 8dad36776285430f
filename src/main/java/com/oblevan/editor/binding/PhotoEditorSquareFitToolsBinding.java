/*
 * Holds the five views of the square-fit tool layout as public final fields: opacity and blur
 * BubbleSeekBars, a ColorSeekBar, and cancel and okay image views. A subclass finds these views
 * and passes them in through the protected constructor. That constructor forwards the component,
 * the root and the tracked-field count to ViewDataBinding before it stores each view.
 */
package com.oblevan.editor.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.xw.repo.BubbleSeekBar;

import com.divyanshu.colorseekbar.ColorSeekBar;

public abstract class PhotoEditorSquareFitToolsBinding extends ViewDataBinding {

    public final BubbleSeekBar opacitySeekBar;
    public final ColorSeekBar colorSeekBar;
    public final BubbleSeekBar blurSeekBar;
    public final ImageView cancelButton;
    public final ImageView okayButton;

    protected PhotoEditorSquareFitToolsBinding(Object bindingComponent, View root, int localFieldCount,
                                    BubbleSeekBar opacitySeekBar, ColorSeekBar colorSeekBar, BubbleSeekBar blurSeekBar,
                                    ImageView cancelButton, ImageView okayButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.opacitySeekBar = opacitySeekBar;
        this.colorSeekBar = colorSeekBar;
        this.blurSeekBar = blurSeekBar;
        this.cancelButton = cancelButton;
        this.okayButton = okayButton;
    }
}
