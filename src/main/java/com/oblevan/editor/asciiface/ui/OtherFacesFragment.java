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

public class OtherFacesFragment extends Fragment {
    ListView facesList;
    public static ArrayList<AsciiFace> faces = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.happy_ascii_faces, container, false);


        // Other faces
        OtherFacesFragment.faces = new ArrayList<AsciiFace>(Arrays.asList(
                new AsciiFace("( \u0f40 \u0296\u032f \u0f40)",40),
                new AsciiFace("(\u2565\ufe4f\u2565)",40),
                new AsciiFace("( \u0361\u00b0\u1d25 \u0361\u00b0 \u028b)",40),
                new AsciiFace("\u0ca0_\u0ca5",40),
                new AsciiFace("\u0ca0~\u0ca0",40),
                new AsciiFace("\u0295\u25c9.\u25c9\u0294",40),
                new AsciiFace("\u0f3c \u3064 \u25d5_\u25d5 \u0f3d\u3064",40),
                new AsciiFace("(\u0ca5\ufe4f\u0ca5)",40),
                new AsciiFace("\u30fe(\u2310\u25a0_\u25a0)\u30ce",40),
                new AsciiFace("( \ufe36\ufe3f\ufe36)",40),
                new AsciiFace("(\u2716\u256d\u256e\u2716)",40),
                new AsciiFace("\u0f3c \u3064 \u0ca5_\u0ca5 \u0f3d\u3064",40),
                new AsciiFace("(\"\u00ba _ \u00ba)",40),
                new AsciiFace("\u252c\u2500\u252c\u30ce( \u00ba _ \u00ba\u30ce)",30),
                new AsciiFace("(._.) ( l: ) ( .-. ) ( :l ) (._.)", 25),
                new AsciiFace("\u0f3c \u00ba\u0644\u035f\u00ba \u0f3c \u00ba\u0644\u035f\u00ba \u0f3c \u00ba\u0644\u035f\u00ba \u0f3d \u00ba\u0644\u035f\u00ba \u0f3d \u00ba\u0644\u035f\u00ba \u0f3d", 18),
                new AsciiFace("\u252c\u2534\u252c\u2534\u2524(\uff65_\u251c\u252c\u2534\u252c\u2534", 30),
                new AsciiFace("(\u00b0\u30ed\u00b0)\u261d",40),
                new AsciiFace("(\u2580\u033f\u0139\u032f\u2580\u033f \u033f)",40),
                new AsciiFace("\ufd3e\u0361\u0e4f\u032f\u0361\u0e4f\ufd3f O'RLY?", 40),
                new AsciiFace("\u2686 _ \u2686",40),
                new AsciiFace("\u0ca0\u203f\u21bc", 40),
                new AsciiFace("\u263c.\u263c", 40),
                new AsciiFace("\u25c9_\u25c9",40),
                new AsciiFace("( \u2727\u2256 \u035c\u0296\u2256)", 40),
                new AsciiFace("( \u0360\u00b0 \u035f\u0296 \u0361\u00b0)", 40),
                new AsciiFace("( \u203e \u0296\u032b \u203e)", 40),
                new AsciiFace("(\u0361 \u0361\u00b0 \u035c \u3064 \u0361\u0361\u00b0)", 40),
                new AsciiFace("( \uff9f\u0434\uff9f)", 40),
                new AsciiFace("\u252c\u2500\u2500\u252c \u30ce( \u309c-\u309c\u30ce)", 30),
                new AsciiFace("\u00af\\(\u00b0_o)/\u00af",40),
                new AsciiFace("(\u0298\u15e9\u0298')", 40),
                new AsciiFace("\u261c(\u2312\u25bd\u2312)\u261e", 40),
                new AsciiFace("(;\u00b4\u0f0e\u0eb6\u0414\u0f0e\u0eb6`)", 40),
                new AsciiFace("\u033f\u033f \u033f\u033f \u033f\u033f \u033f'\u033f'\\\u0335\u0347\u033f\u033f\\\u0437= ( \u2580 \u035c\u035e\u0296\u2580) =\u03b5/\u0335\u0347\u033f\u033f/\u2019\u033f\u2019\u033f \u033f \u033f\u033f \u033f\u033f \u033f\u033f", 25),
                new AsciiFace("[\u0332\u0305$\u0332\u0305(\u0332\u03055\u0332\u0305)\u0332\u0305$\u0332\u0305]",40),
                new AsciiFace("(\u11c2\ufb8c\u11c2)", 40),
                new AsciiFace("(\u2267\u03c9\u2266)",40),
                new AsciiFace("\u25ba_\u25c4", 40),
                new AsciiFace("\u0623 \u032f \u0623", 40),
                new AsciiFace("\u10da(\u2579\u03b5\u2579\u10da)",40),
                new AsciiFace("\u11c2_\u11c2",40),
                new AsciiFace("\uff3c(\uffe3\u30fc\uff3c)(\uff0f\u30fc\uffe3)\uff0f", 30),
                new AsciiFace("\u266a\u250f ( \uff65o\uff65) \u251b\u266a\u2517 (\uff65o\uff65 ) \u2513\u266a\u250f(\uff65o\uff65)\u251b\u266a", 20),
                new AsciiFace("\u2558[\u25c9\ufe43\u25c9]\u2555",40),
                new AsciiFace("( \uff65_\uff65)\u2661",40),
                new AsciiFace("(\u00a4\ufe4f\u00a4)",40),
                new AsciiFace("( \u02d8\ufe39\u02d8 )",40)
        ));

        facesList = v.findViewById(R.id.listView);
        AsciiFaceAdapter adapter = new AsciiFaceAdapter(getContext(), OtherFacesFragment.faces);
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
