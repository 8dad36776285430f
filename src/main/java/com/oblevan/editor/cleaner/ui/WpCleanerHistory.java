package com.oblevan.editor.cleaner.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.oblevan.editor.R;

public  class WpCleanerHistory extends AppCompatActivity {
    SharedPreferences preferences;
    private ImageView backButton;
   LinearLayout thirdLayout,firstLayout,secondLayout;
    TextView firstDateText,secondDateText,thirdDateText,firstSizeText,secondSizeText,thirdSizeText,firstTimeText,secondTimeText,thirdTimeText,noFoundText;
    String firstDate,secondDate,thirdDate,firstSize,secondSize,thirdSize,firstTime,secondTime,thirdTime;
    ActionBar actionBar;
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);preferences= PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.activity_whatsapp_cleaner_history);
        backButton =(ImageView) findViewById(R.id.btnBackMain);
        thirdLayout = findViewById(R.id.thirdtLyout);
        firstLayout = findViewById(R.id.firstLyout);
        secondLayout = findViewById(R.id.twotLyout);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                WpCleanerHistory.this.finish();
            }
        });
        actionBar = getSupportActionBar();
        actionBar.hide();
        firstDateText = findViewById(R.id.data);
        secondDateText = findViewById(R.id.data1);
        thirdDateText = findViewById(R.id.data2);
        firstSizeText = findViewById(R.id.cleanData);
        secondSizeText = findViewById(R.id.cleanData1);
        thirdSizeText = findViewById(R.id.cleanData2);
        firstTimeText = findViewById(R.id.time);
        secondTimeText = findViewById(R.id.time1);
        thirdTimeText = findViewById(R.id.time2);
        noFoundText = findViewById(R.id.nofound);
        firstDate = preferences.getString("dateOne", "");
        secondDate = preferences.getString("dateTwo", "");
        thirdDate = preferences.getString("dateThree", "");
        firstSize = preferences.getString("mb", "");
        secondSize = preferences.getString("mb1", "");
        thirdSize = preferences.getString("mb2", "");
        firstTime = preferences.getString("setTime", "");
        secondTime = preferences.getString("setTime1", "");
        thirdTime = preferences.getString("setTime2", "");
        firstDateText.setText(firstDate + "");
        secondDateText.setText(secondDate+ "");
        thirdDateText.setText(thirdDate+ "");
        firstSizeText.setText(firstSize + " Mb");
        secondSizeText.setText(secondSize + " Mb");
        thirdSizeText.setText(thirdSize + " Mb");
        if (firstSize.isEmpty()) {
            firstSizeText.setText("0 Mb");
        }

        if (secondSize.isEmpty()) {
            secondSizeText.setText("0 Mb");
        }
        if (thirdSize.isEmpty()) {
            thirdSizeText.setText("0 Mb");
        }
        firstTimeText.setText(firstTime + "");
        secondTimeText.setText(secondTime + "");
        thirdTimeText.setText(thirdTime + "");
        if (firstTime.isEmpty()) {
            firstLayout.setVisibility(View.GONE);
        }
        if (secondTime.isEmpty()) {
            secondLayout.setVisibility(View.GONE);
        }
        if (thirdTime.isEmpty()) {
            thirdLayout.setVisibility(View.GONE);

        }
        if (firstTime.isEmpty() && secondTime.isEmpty() && thirdTime.isEmpty() ) {
            noFoundText.setVisibility(View.VISIBLE);
        }


    }
}
