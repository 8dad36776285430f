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

public class AngryFacesFragment extends Fragment {
    ListView facesList;
    public static ArrayList<AsciiFace> faces = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.happy_ascii_faces, container, false);
        AngryFacesFragment.faces = new ArrayList<AsciiFace>(Arrays.asList(
                new AsciiFace("(\u2256\ufe3f\u2256 )",40),
                new AsciiFace("(\u0e07 \u0360\u00b0 \u035f\u0644\u035c \u0361\u00b0)\u0e07", 40),
                new AsciiFace("\u0ca0_\u0ca0", 40),
                new AsciiFace("( \u0360\u00b0\u0414\u00b0\u0360 )", 40),
                new AsciiFace("\u10da(\u0ca0\u76ca\u0ca0\u10da)", 40),
                new AsciiFace("(>\u10da)", 40),
                new AsciiFace("(\u0e07'-\u0300'\u0301)\u0e07", 40),
                new AsciiFace("(\u30ce\u0ca0\u76ca\u0ca0)\u30ce\u5f61\u253b\u2501\u253b", 30),
                new AsciiFace("(\u256f\u00b0\u25a1\u00b0\uff09\u256f\ufe35( .o.)", 30),
                new AsciiFace("(\u256f\u00b0\u25a1\u00b0\uff09\u256f\ufe35 /( \u203f\u2313\u203f )\\", 28),
                new AsciiFace("(\u256f\u00b0\u25a1\u00b0\uff09\u256f\ufe35 \u253b\u2501\u253b", 30),
                new AsciiFace("\u253b\u2501\u253b \ufe35\u30fd(`\u0414\u00b4)\uff89\ufe35 \u253b\u2501\u253b", 28),
                new AsciiFace("(\u251b\u25c9\u0414\u25c9)\u251b\u5f61\u253b\u2501\u253b ", 30),
                new AsciiFace("(\u00ac_\u00ac)",40),
                new AsciiFace("\u0ca0o\u0ca0", 40),
                new AsciiFace("\u1559(\u21c0\u2038\u21bc\u2036)\u1557",40),
                new AsciiFace("\u1566(\u00f2_\u00f3\u02c7)\u1564", 40),
                new AsciiFace("\u00af\\_(\u0298_\u0298)_/\u00af", 40),
                new AsciiFace("( \u0361\u00b0_\u0296 \u0361\u00b0)", 40),
                new AsciiFace("( \u00b0 \u035c\u0296\u0361\u00b0)\u256d\u2229\u256e", 40),
                new AsciiFace("( \u0361\u00b0\u0139\u032f \u0361\u00b0 )",40),
                new AsciiFace("( \u0360\u00b0 \u035f\u0296 \u00b0\u0360 )",40),
                new AsciiFace("\u00af\\_( \u0360\u00b0 \u035f\u0296 \u00b0\u0360 )_/\u00af",40),
                new AsciiFace("( \u0361\u00b0\u2296 \u0361\u00b0)",40),
                new AsciiFace("\u0628_\u0628", 40),
                new AsciiFace("\u0cb0_\u0cb0",40),
                new AsciiFace("(>\u4eba<)",40),
                new AsciiFace("\u0ca0\u256d\u256e\u0ca0",40),
                new AsciiFace("(\u25e3_\u25e2)", 40),
                new AsciiFace("(\u22cb\u2582\u22cc)",40),
                new AsciiFace("\u3034\u22cb_\u22cc\u3035",40),
                new AsciiFace("(\u2579\u25e1\u2579)\u51f8",40),
                new AsciiFace("\u10da(\u0360\u00b0\u25de\u0c6a\u25df\u00b0\u0360\u10da)",40),
                new AsciiFace("\u256d\u2229\u256e(\ufe36\ufe3f\ufe36)\u256d\u2229\u256e",30),
                new AsciiFace("(\u3186_\u3186)",40)
        ));

        facesList = v.findViewById(R.id.listView);
        AsciiFaceAdapter adapter = new AsciiFaceAdapter(getContext(), AngryFacesFragment.faces);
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
