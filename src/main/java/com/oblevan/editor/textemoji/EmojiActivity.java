/*
 * Turns typed text into text art, loading one asset file per input character and replacing each
 * '*' in it with whatever the emoji field holds. convertText runs once from onCreate on a greeting
 * built from the stored user name. ConvertListener repeats the same loop on each button press,
 * after checking that an emoji and some text were entered. Both loops share the activity's
 * charIndex, skipNextChar and outputString fields and append to resultText. CopyListener copies
 * that text to the clipboard, and ShareListener sends it through a share chooser.
 */
package com.oblevan.editor.textemoji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.oblevan.editor.R;
import com.oblevan.editor.utils.AppState;

import java.io.IOException;
import java.io.InputStream;

public class EmojiActivity extends Activity {

    ImageView backButton;

    private Button convertButton;
    private EditText resultText;
    private EditText inputText;
    private String inputString;
    private String outputString;
    private EditText emojiInput;
    private Button copyButton;
    private Button shareButton;
    /**
     * Carries across loop iterations: set when a ':' has used the following character as its
     * emoticon name, so that character is not drawn again on the next pass.
     */
    private boolean skipNextChar;
    /**
     * Counts characters consumed so far. It is incremented before a character is handled, so
     * during that pass it equals the array index of the following character.
     */
    private int charIndex;
    /**
     * Matches a string made only of characters 0x00 to 0x7F; ConvertListener uses it to reject an
     * emoji field holding no non-ASCII character.
     */
    private final String asciiPattern = "[\\x00-\\x7F]+";


    /**
     * Converts inputText without the checks ConvertListener makes; onCreate calls it once so the
     * screen opens with converted output. Its loop matches ConvertListener's, so a change to the
     * character rules must be made in both.
     */
    public void convertText() {
        emojiInput.getText().toString();
        hideKeyboard();
        charIndex = 0;
        inputString = inputText.getText().toString(); // set input string
        // Replaces any earlier output, leaving a first line holding a single '.' before the art is
        // appended.
        resultText.setText(".\n");


        char[] arr = inputString.toCharArray();

        for (char c : arr) { // iterate array of input chars
            charIndex++; // index of the next input char

            outputString = ""; // empty output string per char

            // Consumes the flag from a preceding ':' pair and appends nothing for this character.
            if (skipNextChar) { // skip next
                skipNextChar = false;
            } else {

                if (c == '?') {
//                    question_mark
                    try {
                        // read file
                        InputStream is = getAssets().open("ques.txt");
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        // Each '*' in the asset text becomes the emoji field's current text, so
                        // the art is drawn with the chosen emoji.
                        outputString = new String(buffer).replace("*", emojiInput.getText().toString());

                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    // If the asset is missing, open throws, outputString stays empty and only two
                    // blank lines are appended for this character.
                    resultText.append(outputString + "\n" + "\n");
                } // end of question_mark

                else if (c == ':' && charIndex < arr.length) { // check char for emoji emo icon
//                    emoticon chosen by the following char
                    try {
                        // charIndex already points past the ':', so for input "a:b" the ':' pass
                        // reads emob.txt and the flag set below skips the 'b'. A ':' as the last
                        // character fails the length check and falls to the later branches.
                        String setEmo = "emo" + arr[charIndex];

                        // read file
                        InputStream is = getAssets().open(setEmo + ".txt");
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        outputString = new String(buffer).replace("*", emojiInput.getText().toString());

                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }


                    resultText.append(outputString + "\n" + "\n");

                    outputString = ""; // empty output string

                    skipNextChar = true; // set to skip next char


                } else if (c == (char) (c & 0x5f) || Character.isDigit(c)) {
//                    Capital alphabet + numbers
                    try {
                        // read file
                        InputStream is = getAssets().open(c + ".txt");
                        // 'A' (0x41) is unchanged by & 0x5f, so upper-case letters and other
                        // characters from 0x40 to 0x5F such as '@' reach this branch and load
                        // their own character plus .txt. Digits get here only through isDigit,
                        // since '0' (0x30) & 0x5f is 0x10.
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        outputString = new String(buffer).replace("*", emojiInput.getText().toString());

                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    resultText.append(outputString + "\n" + "\n");


                } else {
//                    small case alphabet
                    try {
                        // Everything else lands here: 'a' (0x61) & 0x5f is 0x41, so it differs and
                        // loads smla.txt. A space loads "sml .txt", and a trailing ':' loads
                        // "sml:.txt".
                        String setStr = "sml" + c;

                        // read file
                        InputStream is = getAssets().open(setStr + ".txt");
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        outputString = new String(buffer).replace("*", emojiInput.getText().toString());

                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }


                    resultText.append(outputString + "\n" + "\n");
                }

            }


        }
        hideKeyboard();
    }


    /**
     * Hides the soft keyboard for the focused view. If nothing has focus, getCurrentFocus returns
     * null and the resulting exception is caught and printed, so the call then does nothing.
     */
    @SuppressLint("WrongConstant")
    public void hideKeyboard() {
        try {
            InputMethodManager inputManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_emoji);

        backButton = (ImageView) findViewById(R.id.b11);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        convertButton = (Button) findViewById(R.id.Art);
        resultText = (EditText) findViewById(R.id.text_TV);
        // While a finger is on resultText, the parent is told not to intercept touches, so
        // dragging scrolls the text field rather than its parent; ACTION_UP hands control back.
        resultText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                if (view.getId() == R.id.text_TV) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event to the EditText's own handling, such as cursor
                // placement and scrolling.
                return false;
            }
        });
        inputText = (EditText) findViewById(R.id.inputEditText);
        // Reads the stored name from preferences named after the app_name string.
        SharedPreferences prefs = this.getSharedPreferences(
                getString(R.string.app_name), Context.MODE_PRIVATE);
        String username = prefs.getString("user_name", null);

        // With no stored name, username is null and String.format writes "hi null".
        inputText.setText(String.format("hi %s", username));
        emojiInput = (EditText) findViewById(R.id.pickemo);
        // Only an exact "English" value gives the English label; any other value gets the other
        // one.
        if (AppState.language.equals("English")) {
            convertButton.setText("Convert Text to Emoji");
        } else {
            convertButton.setText("konversi teks menjadi emoji");
        }

        copyButton = (Button) findViewById(R.id.Copy);
        shareButton = (Button) findViewById(R.id.shareastxt);

        // Cleared before the first conversion so its first character is handled, not skipped.
        skipNextChar = false;



        convertButton.setOnClickListener(new EmojiActivity.ConvertListener(this));


        // Runs after the views are found because the loop reads inputText, emojiInput and
        // resultText.
        convertText();


        copyButton.setOnClickListener(new EmojiActivity.CopyListener(this));

        shareButton.setOnClickListener(new EmojiActivity.ShareListener(this));


    }

    /**
     * Handles the convert button: validates both fields, then runs the same character loop as
     * convertText. activity is the enclosing EmojiActivity, since onCreate passes this, so reading
     * emojiInput directly and reading activity fields touch the same object.
     */
    class ConvertListener implements View.OnClickListener {
        final EmojiActivity activity;
        ConvertListener(EmojiActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {

            String mystring = emojiInput.getText().toString();
            // matches needs the whole string to be ASCII: "abc" is rejected, while a string
            // holding any emoji character passes, even mixed with letters.
            if (mystring.isEmpty() || mystring.matches(asciiPattern)) { // no emoji picked, only ASCII characters
                //toast asking to choose an emoji
                Toast.makeText(getApplicationContext(), "Please choose a emoji", Toast.LENGTH_LONG).show(); return;
            }

            hideKeyboard();
            activity.charIndex = 0;
            activity.inputString = inputText.getText().toString(); // set input string
            // Checked after the emoji field, so an empty emoji field is reported first; on either
            // failure resultText keeps its earlier output.
            if (activity.inputString.isEmpty()) { //when is your code empty
                //toast asking to please input some characters
                Toast.makeText(getApplicationContext(), "Please input some text", Toast.LENGTH_LONG).show();
                return;
            }
            activity.resultText.setText(".\n");


            char[] arr = activity.inputString.toCharArray();

            for (char c : arr) { // iterate array of input chars
                activity.charIndex++; // index of the next input char

                activity.outputString = ""; // empty output string per char

                if (activity.skipNextChar) { // skip next
                    activity.skipNextChar = false;
                } else {

                    if (c == '?') {
//                    question_mark
                        try {
                            // read file
                            InputStream is = getAssets().open("ques.txt");
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            activity.outputString = new String(buffer).replace("*", emojiInput.getText().toString());

                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        activity.resultText.append(activity.outputString + "\n" + "\n");
                    } // end of question_mark

                    else if (c == ':' && activity.charIndex < arr.length) { // check char for emoji emo icon
//                    emoticon chosen by the following char
                        try {
                            String setEmo = "emo" + arr[activity.charIndex];

                            // read file
                            InputStream is = getAssets().open(setEmo + ".txt");
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            activity.outputString = new String(buffer).replace("*", emojiInput.getText().toString());

                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }


                        activity.resultText.append(activity.outputString + "\n" + "\n");

                        activity.outputString = ""; // empty output string

                        activity.skipNextChar = true; // set to skip next char


                    } else if (c == (char) (c & 0x5f) || Character.isDigit(c)) {
//                    Capital alphabet + numbers
                        try {
                            // read file
                            InputStream is = getAssets().open(c + ".txt");
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            activity.outputString = new String(buffer).replace("*", emojiInput.getText().toString());

                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        activity.resultText.append(activity.outputString + "\n" + "\n");


                    } else {
//                    small case alphabet
                        try {
                            String setStr = "sml" + c;

                            // read file
                            InputStream is = getAssets().open(setStr + ".txt");
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            activity.outputString = new String(buffer).replace("*", emojiInput.getText().toString());

                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }


                        activity.resultText.append(activity.outputString + "\n" + "\n");
                    }

                }


            }
            activity.hideKeyboard();
        }
    }

    /**
     * Copies the whole of resultText as plain text to the clipboard.
     */
    class CopyListener implements View.OnClickListener {
        final EmojiActivity activity;
        CopyListener(EmojiActivity activity) {
            this.activity = activity;
        }

        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            String newString = activity.resultText.getText().toString();
            if(newString.isEmpty()){ //nothing converted yet
                Toast.makeText(getApplicationContext(), "First convert something", Toast.LENGTH_SHORT).show();
                return;
            }
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(activity.outputString, activity.resultText.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Copied to Clipboard", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends resultText as plain text through ACTION_SEND; createChooser makes the system show an
     * app picker titled by the given string.
     */
    class ShareListener implements View.OnClickListener {
        final EmojiActivity activity;
        ShareListener(EmojiActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            String newString = activity.resultText.getText().toString();
            if(newString.isEmpty()){ //nothing converted yet
                Toast.makeText(getApplicationContext(), "First convert something", Toast.LENGTH_LONG).show();
                return;
            }
                Intent txtIntent = new Intent();
                txtIntent.setAction(Intent.ACTION_SEND);
                txtIntent.putExtra(Intent.EXTRA_TEXT, activity.resultText.getText().toString());
                txtIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(txtIntent, "Select App to Share Art"));

        }
    }
}
