// Stand-in for eu.faircode.netguard.ActivityMain (the NetGuard firewall's main screen, not served): a plain screen
// titled "Pause/Play WhatsApp". The firewall itself is not rebuilt here.
package eu.faircode.netguard;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityMain extends AppCompatActivity {
    static final String TITLE = "Pause/Play WhatsApp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(TITLE);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(TITLE);
        setContentView(text);
    }
}
