/*
 * Start hub with two ways out: the start button opens AppActivity and back opens BackActivity.
 * Each path finishes this screen so it does not stay on the back stack.
 */
package belbezo.hidephotos.hidevideos.Splash.Splesh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import belbezo.hidephotos.hidevideos.AppActivity;
import belbezo.hidephotos.hidevideos.R;

/**
 * Start hub: its start button opens the feature chooser, back opens the exit screen.
 */
public class StartBtnActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_btn);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartBtnActivity.this, AppActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour entirely. super is not called, so back always leads
        // to the exit screen.
        startActivity(new Intent(this, BackActivity.class));
        finish();
    }
}
