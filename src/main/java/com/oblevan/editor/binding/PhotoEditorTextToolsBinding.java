/*
 * Holds the eleven views of the text tool layout as public final fields, so callers can reach them
 * without lookups. They are cancel, okay and colour image views, a fonts RecyclerView, the text
 * EditText, ColorSeekBars for fill and stroke colour, and BubbleSeekBars for opacity, stroke width
 * and rotation about X and Y. A subclass supplies the views through the protected constructor,
 * whose parameter order matches the field order. That constructor forwards bindingComponent, root
 * and localFieldCount to ViewDataBinding first and then stores each view.
 */
package com.oblevan.editor.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.xw.repo.BubbleSeekBar;

public abstract class PhotoEditorTextToolsBinding extends ViewDataBinding {
    public final ImageView cancelButton;
    public final ImageView okayButton;
    public final RecyclerView fontsRecycler;
    /**
     * The field names only set what callers call each view; the subclass's constructor arguments
     * decide which layout view ends up in each field.
     */
    public final ImageView textInputColorButton;
    public final ColorSeekBar textColorSeekBar;
    public final EditText textInput;
    public final BubbleSeekBar textOpacitySeekBar;
    public final BubbleSeekBar rotateXSeekBar;
    public final BubbleSeekBar rotateYSeekBar;
    public final ColorSeekBar textStrokeColorSeekBar;
    public final BubbleSeekBar textStrokeWidthSeekBar;

    protected PhotoEditorTextToolsBinding(Object bindingComponent, View root, int localFieldCount,
                              ImageView cancelButton, ImageView okayButton, RecyclerView fontsRecycler,
                              ImageView textInputColorButton, ColorSeekBar textColorSeekBar, EditText textInput,
                              BubbleSeekBar textOpacitySeekBar, BubbleSeekBar rotateXSeekBar,
                              BubbleSeekBar rotateYSeekBar, ColorSeekBar textStrokeColorSeekBar,
                              BubbleSeekBar textStrokeWidthSeekBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.okayButton = okayButton;
        this.fontsRecycler = fontsRecycler;
        this.textInputColorButton = textInputColorButton;
        this.textColorSeekBar = textColorSeekBar;
        this.textInput = textInput;
        this.textOpacitySeekBar = textOpacitySeekBar;
        this.rotateXSeekBar = rotateXSeekBar;
        this.rotateYSeekBar = rotateYSeekBar;
        this.textStrokeColorSeekBar = textStrokeColorSeekBar;
        this.textStrokeWidthSeekBar = textStrokeWidthSeekBar;
    }
}
