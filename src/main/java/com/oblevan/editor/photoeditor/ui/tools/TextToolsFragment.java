/*
 * Text tool that previews typed text with live styling (font from the app's fonts assets, colour,
 * opacity, stroke and X/Y rotation), then adds it to the photo editor or updates an existing text
 * view. Style state lives in fields that the sliders and pickers update. onAddClicked and
 * onUpdateClicked both pack those fields into an EditorTextStyle. When a placed text is tapped,
 * the editor's listener switches to edit mode, remembers that view and calls onEditRequested. The
 * text watcher re-applies the stroke span after partial deletions.
 */
package com.oblevan.editor.photoeditor.ui.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.util.store.PreferenceStore;

import com.oblevan.editor.R;
import com.oblevan.editor.binding.PhotoEditorTextToolsBinding;
import com.oblevan.editor.adapter.FontAdapter;
import com.xw.repo.BubbleSeekBar;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import com.oblevan.editor.photoeditor.util.EditorTextStyle;
import ja.burhanrashid52.photoeditor.ViewType;

import text.stroke.span.StrokeSpan;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class TextToolsFragment extends BaseToolFragment implements
        BubbleSeekBar.OnProgressChangedListener, FontAdapter.OnFontClickListener, TextWatcher {

    private static final String TAG = TextToolsFragment.class.getSimpleName();
    private PhotoEditorTextToolsBinding binding;
    private PhotoEditor photoEditor;
    private ToolListener listener;
    /**
     * Opacity from 0 to 1, applied to the preview and passed on in the style.
     */
    private float opacity = 1.0f;
    private int strokeColor = Color.BLACK;
    /**
     * Together with a black strokeColor, width 0 is the untouched default that beforeTextChanged
     * treats as no stroke.
     */
    private int strokeWidth = 0;
    private int rotationX;
    private int rotationY;

    /**
     * Chooses which action button shows: add when false, update when true. It turns true when a
     * placed text is tapped.
     */
    public boolean editMode;

    private int textColor = Color.BLACK;

    private List<String> fontNames = null;
    private Typeface typeface;
    private Context context;
    /**
     * The placed text view that was tapped, used as the target of onUpdateClicked. It stays null
     * until a tap.
     */
    private View editedView;


    /**
     * editMode is unboxed, so a null Boolean throws a NullPointerException here.
     */
    public TextToolsFragment(Boolean editMode, PhotoEditor pEditor, ToolListener listener) {
        photoEditor = pEditor;
        this.listener = listener;
        this.editMode = editMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.photo_editor_text_tools, container, false);
        Random rnd = new Random();

        binding.cancelButton.setOnClickListener(this::onBackClicked);
        binding.textInput.addTextChangedListener(this);

        try {
            // The list order of the fonts folder is the order the adapter shows and the order
            // onFontClick indexes.
            fontNames = Arrays.asList(getContext().getResources().getAssets().list("fonts"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        RecyclerView fontsRecycler = binding.fontsRecycler;
        FontAdapter fontAdapter = new FontAdapter(getContext(), this.fontNames, this);
        fontsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        fontsRecycler.setAdapter(fontAdapter);
        fontsRecycler.setHasFixedSize(true);

        // The first asset font is the starting typeface, so the fonts folder needs at least one
        // file.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + this.fontNames.get(0));
        binding.textInput.setTypeface(typeface);

        // context is set in onAttach, which runs before onCreateView. The colour stored under
        // TCOLOR when a placed text was tapped becomes the starting colour here.
        int savedTextColor = PreferenceStore.getInt(context, "TCOLOR");
        applyTextColor(savedTextColor);
        binding.textColorSeekBar.setOnColorChangeListener(this::applyTextColor);

        // One listener serves four seekbars, and onProgressChanged tells them apart by id.
        binding.textOpacitySeekBar.setOnProgressChangedListener(this);
        binding.textStrokeWidthSeekBar.setOnProgressChangedListener(this);
        binding.rotateXSeekBar.setOnProgressChangedListener(this);
        binding.rotateYSeekBar.setOnProgressChangedListener(this);

        binding.textStrokeColorSeekBar.setOnColorChangeListener(this::applyStrokeColor);

        // Add mode shows the add button and hides okay; edit mode does the reverse.
        if (!editMode) {
            binding.okayButton.setVisibility(View.GONE);
            binding.textInputColorButton.setVisibility(View.VISIBLE);
        }
        if (editMode) {
            binding.okayButton.setVisibility(View.VISIBLE);
            binding.textInputColorButton.setVisibility(View.GONE);
        }
        binding.textInputColorButton.setOnClickListener(this::onAddClicked);
        binding.okayButton.setOnClickListener(this::onUpdateClicked);

        photoEditor.setOnPhotoEditorListener(new OnPhotoEditorListener() {
            @Override
            public void onEditTextChangeListener(View rootView, String text, int color) {
                Log.d(TAG, "Trying to edit. Lets see.");
                // Stores the current colour so the next onCreateView reads it back as the starting
                // colour.
                PreferenceStore.putInt(context, "TCOLOR", textColor);
                listener.onEditRequested(TextToolsFragment.this);
                editMode = true;
                // Kept for onUpdateClicked, which edits this view in place.
                editedView = rootView;

            }

            @Override
            public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {

            }

            @Override
            public void onStartViewChangeListener(ViewType viewType) {

            }

            @Override
            public void onStopViewChangeListener(ViewType viewType) {

            }

            @Override
            public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {

            }

            @Override
            public void onTouchSourceImage(MotionEvent event) {

            }
        });

        return binding.getRoot();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {


        // The cases are layout ids of the seekbars; any other id changes nothing.
        switch (bubbleSeekBar.getId()) {
            case R.id.action_text_opacity:
                // Progress is a percentage: 50 gives 0.5. Only the preview changes now, and the
                // value goes into the style on add or update.
                opacity = (float) progress / 100;
                binding.textInput.setAlpha(opacity);
                break;
            case R.id.action_text_stroke_width:
                strokeWidth = progress;
                applyStroke(binding.textInput);
                break;
            case R.id.action_text_rotate_x:
                this.rotationX = progress;
                // Progress is used directly as degrees of rotation about the X axis.
                binding.textInput.setRotationX(progress);
                break;
            case R.id.action_text_rotate_y:
                this.rotationY = progress;
                binding.textInput.setRotationY(progress);
                break;
        }


    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void onFontClick(int fontIndex) {
        // fontIndex indexes fontNames in the same order the adapter was given.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontNames.get(fontIndex));
        binding.textInput.setTypeface(typeface);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // on deletion of part of the text, drop the deleted characters and reapply the stroke span
        if (after == 0) {
            // Skipped when the whole text or a single-character text is deleted, leaving those
            // cases to the field. For example, deleting "l" at start 2 of "hello" (count 1) writes
            // "helo" and puts the cursor back at 2.
            if (s.length() > 1 && count < s.length()) {
                binding.textInput.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                // A black stroke of width 0 means no stroke was chosen, so the plain text is left
                // without a span.
                if (strokeColor != Color.BLACK || strokeWidth != 0) {
                    applyStroke(binding.textInput);
                }
                binding.textInput.setSelection(start);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();

    }

    private void applyStrokeColor(int color) {
        strokeColor = color;
        applyStroke(binding.textInput);
    }

    /**
     * The colour goes on the preview at once and is kept for the style built on add or update.
     */
    private void applyTextColor(int color) {
        binding.textInput.setTextColor(color);
        textColor = color;
    }

    private void onAddClicked(View view) {
        // Builds the same style as onUpdateClicked from the current fields. The field's text is
        // added as a new text, after which the listener is told editing has finished.
        EditorTextStyle styleBuilder = new EditorTextStyle();
        styleBuilder.withTextFont(typeface);
        styleBuilder.withTextColor(textColor);
        styleBuilder.withTextOpacity(opacity);
        styleBuilder.withTextStroke(strokeColor, strokeWidth);
        styleBuilder.withRotationX(rotationX);
        styleBuilder.withRotationY(rotationY);

        photoEditor.addText(binding.textInput.getText().toString(), styleBuilder);
        listener.onEditFinished();
    }

    private void onUpdateClicked(View view) {
        EditorTextStyle styleBuilder = new EditorTextStyle();
        styleBuilder.withTextFont(typeface);
        styleBuilder.withTextColor(textColor);
        styleBuilder.withTextOpacity(opacity);
        styleBuilder.withTextStroke(strokeColor, strokeWidth);
        styleBuilder.withRotationX(rotationX);
        styleBuilder.withRotationY(rotationY);


        // Replaces the tapped view's text and style. editedView is null until a placed text has
        // been tapped.
        photoEditor.editText(editedView, binding.textInput.getText().toString(), styleBuilder);
        listener.onEditFinished();

    }

    private void applyStroke(EditText textInput) {
        // Wraps all current text in one StrokeSpan with the current colour and width, flagged
        // inclusive at both ends, then writes it back to the field.
        StrokeSpan strokeSpan = new StrokeSpan(strokeColor, strokeWidth);
        SpannableString styledText = new SpannableString(textInput.getText());
        styledText.setSpan(strokeSpan, 0, textInput.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textInput.setText(styledText);
    }


}
