// Stand-in for HwTxtReader (com.github.bifan-wei:HwTxtReader, not served here): a screen that
// shows a text file (UTF-8) under its name in a scrolling view, or the reason it cannot be read.
package com.bifan.txtreaderlib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HwTxtPlayActivity extends Activity {

    public static final String EXTRA_FILE_PATH = "FilePath";

    /** Opens the reader on the text file at filePath. */
    public static void loadTxtFile(Context context, String filePath) {
        Intent intent = new Intent(context, HwTxtPlayActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(this);
        titleView.setTextSize(18);
        layout.addView(titleView);
        ScrollView scrollView = new ScrollView(this);
        TextView contentView = new TextView(this);
        contentView.setTextIsSelectable(true);
        scrollView.addView(contentView);
        layout.addView(scrollView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        // HwTxtReader lays the text out in pages and follows saved settings such as the vertical
        // page mode from TxtConfig; this stub puts the whole file, read as UTF-8, into one
        // scrolling view.
        File file = new File(getIntent().getStringExtra(EXTRA_FILE_PATH));
        titleView.setText(file.getName());
        try {
            contentView.setText(read(file));
        } catch (IOException e) {
            contentView.setText("Cannot read " + file.getName() + ": " + e.getMessage());
        }
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
