package com.oblevan.editor.photoeditor.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import ja.burhanrashid52.photoeditor.TextStyleBuilder;

import text.stroke.span.StrokeSpan;

// The editor's text style with what the library's builder lacks: opacity, an outline and a rotation
// about the X and Y axes, set on the text view itself when its colour is applied.
public class EditorTextStyle extends TextStyleBuilder {
    private float opacity = 1f;
    private int strokeColor;
    private int strokeWidth;
    private float rotationX;
    private float rotationY;

    public void withTextOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void withTextStroke(int color, int width) {
        strokeColor = color;
        strokeWidth = width;
    }

    public void withRotationX(float rotationX) {
        this.rotationX = rotationX;
    }

    public void withRotationY(float rotationY) {
        this.rotationY = rotationY;
    }

    @Override
    protected void applyTextColor(TextView textView, int color) {
        super.applyTextColor(textView, color);
        textView.setAlpha(opacity);
        textView.setRotationX(rotationX);
        textView.setRotationY(rotationY);
        if (strokeWidth > 0) {
            SpannableString text = new SpannableString(textView.getText());
            text.setSpan(new StrokeSpan(strokeColor, strokeWidth), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(text);
        }
    }
}
