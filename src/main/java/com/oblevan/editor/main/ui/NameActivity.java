/*
 * Asks the user for a name made only of letters, shows how many of 20 characters remain, and saves
 * the name under user_name in a private SharedPreferences file named after the app's name string.
 * A saved name is loaded back into the field at start. Pressing the button stores the text and
 * replaces this screen with MainActivity.
 */
package com.oblevan.editor.main.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.oblevan.editor.R;

public class NameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        setContentView(R.layout.activity_name);

        final SharedPreferences sharedPref = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        final EditText editText = (EditText) findViewById(R.id.inputEditText);
        final TextView charactersLeftText = (TextView) findViewById(R.id.name_left_chracters);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();

                // Strips every character outside A to Z and a to z, so typing Ann3 leaves Ann.
                // When anything was removed, setText fires this watcher again with the cleaned
                // text; the lengths then match, so the loop ends after one extra pass, and the
                // cursor is moved to the end.
                String txt = input.replaceAll("[^a-zA-Z]", "");

                if (s.toString().length() != txt.length()) {
                    editText.setText(txt);
                    editText.setSelection(txt.length());
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Counts down from 20, so three letters give 17 Characters left.
                String text = (20 - editText.length()) + " " + "Characters left";
                charactersLeftText.setText(text);
            }


        });


        String savedName = sharedPref.getString("user_name", null);
        if (savedName != null) {
            // Setting the saved text runs it through the watcher above, so the counter updates and
            // any non-letters are removed.
            editText.setText(savedName);


        }


        Button btnOkay = (Button) findViewById(R.id.btnOkay);
        btnOkay.setOnClickListener(v -> {

            saveName(sharedPref, editText, v);
        });


    }

    private void saveName(SharedPreferences sharedPref, EditText editText, View v) {

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("user_name", editText.getText().toString());
        // apply writes the change in the background without blocking this click.
        editor.apply();

        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        // finish removes this screen, so pressing Back from MainActivity does not return to it.
        finish();

    }
}
