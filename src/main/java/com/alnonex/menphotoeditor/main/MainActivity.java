/*
 * Picks a photo and opens the editor with it. The button starts the system content picker for
 * images. onActivityResult decodes the returned URI, and on success stores the bitmap in App
 * before it starts EditorActivity, because the launch Intent carries no data of its own.
 */
package com.alnonex.menphotoeditor.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.alnonex.menphotoeditor.R;

import java.io.IOException;
import java.io.InputStream;

/** The start: picks a photo with the system picker and opens it in EditorActivity. */
public class MainActivity extends BaseActivity {
    /**
     * onActivityResult checks this code so that it ignores results from any other request.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnPick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
    }

    /** The picked photo goes to the editor through app's temp bitmap; one that can't be decoded stays here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns without a message when the pick was cancelled or no URI came back.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        // try-with-resources closes the stream on both success and failure. openInputStream
        // signals a missing file with an IOException subtype.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
        // decodeStream returns null for data that is not an image, so both an undecodable image
        // and a read failure end up here.
        if (bitmap == null) {
            Toast.makeText(activity, R.string.photo_unreadable, Toast.LENGTH_LONG).show();
        } else {
            app.setTempBitmap(bitmap);
            startActivity(new Intent(activity, EditorActivity.class));
        }
    }
}
