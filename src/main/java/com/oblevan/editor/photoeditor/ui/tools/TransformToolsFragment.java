package com.oblevan.editor.photoeditor.ui.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.oblevan.editor.R;
import com.oblevan.editor.binding.ActionButtonsBinding;

import ja.burhanrashid52.photoeditor.l;

public class TransformToolsFragment extends Fragment {

    private l photoEditor;
    private ActionButtonsBinding binding;

    public TransformToolsFragment(l pEditor) {
        photoEditor = pEditor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        binding = DataBindingUtil.inflate(inflater, R.layout.photo_editor_transform_tools, container, false);

        return binding.getRoot();


    }

    @Override
    public void C0() {
        super.C0();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        super.onViewCreated(view, savedInstanceState);


        binding.flipHorizontalText.setOnClickListener(this::onFirstToolClicked);
        binding.flipVerticalText.setOnClickListener(this::onSecondToolClicked);
        binding.rotateText.setOnClickListener(this::onThirdToolClicked);
        binding.cancelButton.setOnClickListener(this::onBackClicked);

    }

    private void onFirstToolClicked(View view) {
        photoEditor.q();
    }

    private void onSecondToolClicked(View view) {
        photoEditor.r();
    }

    private void onThirdToolClicked(View view) {
        photoEditor.v();
    }

    private void onBackClicked(View view) {
        n().onBackPressed();

    }
}
