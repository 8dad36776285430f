package com.oblevan.editor.statussaver.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.oblevan.editor.R;
import com.oblevan.editor.adapter2.StatusListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * "Saved in Phone" tab: the statuses this app saved, newest first
 */
public class SavedStatusesFragment extends Fragment {
    public static String ARG_POSITION = "saved_a";
    private GridView gridView;

    public static SavedStatusesFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        SavedStatusesFragment fragment = new SavedStatusesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Every folder the status tabs save to: personal and business on Android 11+, the app folder below
    private List<File> saveFolders() {
        String root = String.valueOf(Environment.getExternalStorageDirectory());
        return Arrays.asList(
                new File(root + File.separator + Environment.DIRECTORY_PICTURES + "/PixelDock/Status Saver by PixelDock"),
                new File(root + File.separator + Environment.DIRECTORY_PICTURES + "/WAPunch/Status Saver by WAPunch"),
                new File(root + getResources().getString(R.string.save_foldername_with) + "/WhatsApp Statuses"));
    }

    private List<String> loadSavedPaths() {
        List<File> files = new ArrayList<>();
        for (File folder : saveFolders()) {
            File[] list = folder.listFiles();
            if (list == null) continue;
            for (File file : list) {
                if (file.isFile() && !file.getName().startsWith(".")) files.add(file);
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File file : files) paths.add(file.getAbsolutePath());
        return paths;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_saved_statuses, container, false);
        gridView = rootView.findViewById(R.id.saved_grid);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        gridView.setAdapter(new StatusListAdapter(requireActivity(), R.layout.rowforstatusfragment, loadSavedPaths()));
    }
}
