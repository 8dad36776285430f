package com.oblevan.editor.asciiface.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.oblevan.editor.R;
import com.oblevan.editor.adapters.AsciiFaceAdapter;
import com.oblevan.editor.model.AsciiFace;

import java.util.ArrayList;
import java.util.Arrays;

public class SmileyFacesFragment extends Fragment {
    ListView facesList;
    public static ArrayList<AsciiFace> faces = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.happy_ascii_faces, container, false);

        // Happy faces
        SmileyFacesFragment.faces = new ArrayList<AsciiFace>(Arrays.asList(
                new AsciiFace("( \u0361\u00b0 \u035c\u0296 \u0361\u00b0)", 40),
                new AsciiFace("\u30fd(\u2022\u203f\u2022)\u30ce", 40),
                new AsciiFace("(\u25d5\u203f\u25d5)", 40),
                new AsciiFace("(\uff3e\u25bd\uff3e)", 40),
                new AsciiFace("\u0295\u2022\u1d25\u2022\u0294", 40),
                new AsciiFace("(\u3065\uff61\u25d5\u203f\u203f\u25d5\uff61)\u3065", 30),
                new AsciiFace("\u00af\\_(\u30c4)_/\u00af", 40),
                new AsciiFace("(\u273f\u25e0\u203f\u25e0)", 40),
                new AsciiFace("\u30fd(\u00b4\u25bd`)/", 40),
                new AsciiFace("(\u2267\u25e1\u2266)", 40),
                new AsciiFace("\u0669(\u25d5\u203f\u25d5\uff61)\u06f6", 40),
                new AsciiFace("(\uff89\u25d5\u30ee\u25d5)\uff89*:\uff65\uff9f\u2727", 30),
                new AsciiFace("\u2570(*\u00b4\ufe36`*)\u256f", 40),
                new AsciiFace("(\u1d54\u1d25\u1d54)", 40),
                new AsciiFace("\u263a\u203f\u263a", 40),
                new AsciiFace("(\u00b4\uff61\u2022 \u1d55 \u2022\uff61`)", 40),
                new AsciiFace("\u1555( \u141b )\u1557", 40),
                new AsciiFace("(\u2310\u25a0_\u25a0)", 40),
                new AsciiFace("(\u2022\u203f\u2022)", 40),
                new AsciiFace("^_^", 40),
                new AsciiFace("(^o^)", 40),
                new AsciiFace("\\(^o^)/", 40)
        ));

        facesList = v.findViewById(R.id.listView);
        AsciiFaceAdapter adapter = new AsciiFaceAdapter(getContext(), SmileyFacesFragment.faces);
        facesList.setAdapter(adapter);
        facesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager clipMan = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", faces.get(position).text);
                clipMan.setPrimaryClip(clip);
                Toast.makeText(getActivity().getApplicationContext(), "Face copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        return v;
    }
}
