/*
 * Saves the App's temp bitmap and offers it for sharing. onCreate shows the bitmap and writes it
 * once as a PNG into the public pictures folder. The share button later wraps that same file in a
 * FileProvider URI and sends it to a chooser, so the file kept in the field connects the two
 * steps.
 */
package com.alnonex.menphotoeditor.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alnonex.menphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes app's temp bitmap as a new picture in the pictures folder, shows it and shares it. */
public class ShareActivity extends BaseActivity {
    /**
     * Set in onCreate and read by the share click, which shares whatever was written there.
     */
    private File file;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The App's temp bitmap must be set before this activity starts.
        Bitmap bitmap = app.getTempBitmap();
        ((ImageView) findViewById(R.id.ivPhoto)).setImageBitmap(bitmap);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs returns false when the folder already exists; that result is not checked.
        folder.mkdirs();
        // The name carries the current time in milliseconds, so each save gets a new name. Every
        // run of onCreate, including one on a recreated activity, writes one more file.
        file = new File(folder, "MenPhotoEditor_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // After a failure the share button is still wired to the same path, whether or not a
            // file exists there.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority must match a FileProvider declared in the manifest whose paths
                // cover the pictures folder, or getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(activity, getPackageName() + ".fileprovider", file);
                Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}
