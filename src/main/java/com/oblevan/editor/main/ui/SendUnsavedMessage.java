package com.oblevan.editor.main.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.oblevan.editor.R;
import com.oblevan.editor.utils.AppState;

/** Sends a WhatsApp message to a number that is not saved in the contacts. */
public class SendUnsavedMessage extends AppCompatActivity {

    private EditText numberInput;
    private EditText messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_unsaved_message);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        numberInput = findViewById(R.id.unsaved_number);
        messageInput = findViewById(R.id.unsaved_message);
        Button sendButton = findViewById(R.id.btn_send_unsaved);
        TextView hint = findViewById(R.id.unsaved_hint);
        if (AppState.language.equals("Bahasa Indonesia")) {
            setTitle("Pesan ke nomor");
            hint.setText("Kirim pesan WhatsApp tanpa menyimpan nomor. Masukkan nomor dengan kode negara.");
            numberInput.setHint("Nomor dengan kode negara (mis. 6281234567890)");
            messageInput.setHint("Pesan");
            sendButton.setText("Kirim");
        }
        sendButton.setOnClickListener(v -> sendMessage());
    }

    private void sendMessage() {
        String number = numberInput.getText().toString().replaceAll("[^0-9]", "");
        if (number.isEmpty()) {
            Toast.makeText(this, AppState.language.equals("Bahasa Indonesia")
                    ? "Masukkan nomor dengan kode negara" : "Please enter a number with country code", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri chatLink = Uri.parse("https://api.whatsapp.com/send?phone=" + number
                + "&text=" + Uri.encode(messageInput.getText().toString()));
        Intent intent = new Intent(Intent.ACTION_VIEW, chatLink);
        if (getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null) {
            intent.setPackage("com.whatsapp");
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please install whatsapp first", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
