/*
 * Lets the user pick an image through the system content picker and copies the chosen bytes into a
 * fixed file in app storage. Only after the copy succeeds does it store the background type, the
 * file path and the opacity in SessionManager. The seek bar starts at the stored opacity, and its
 * value is read only when a pick returns, so moving it alone stores nothing.
 */
package com.taltero.marathi.keyboard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.taltero.marathi.keyboard.R;
import com.taltero.marathi.keyboard.utils.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick a photo as the keyboard background. The photo is copied into app storage
 * and stored as custom_background with the opacity chosen on the screen.
 */
public class Ash_CustomizeKeyboardActivity extends AppCompatActivity {

    /**
     * Request code that ties the picker launched in onCreate to the check in onActivityResult.
     */
    static final int PICK_IMAGE = 1;
    private SessionManager sessionManager;
    private SeekBar sb_opacity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_keyboard);
        sessionManager = new SessionManager(this);
        sb_opacity = findViewById(R.id.sb_opacity);
        sb_opacity.setProgress(sessionManager.getBackgroundOpacity());
        findViewById(R.id.btn_pick).setOnClickListener(view -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or an empty result leaves every setting as it was.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Each pick overwrites the same file, so only the latest photo is kept.
        File file = new File(getFilesDir(), "custom_background.jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        sessionManager.setBackgroundType("custom_background");
        sessionManager.setBackgroundColor(file.getAbsolutePath());
        sessionManager.setBackgroundOpacity(sb_opacity.getProgress());
    }
}
