/*
 * Displays the saved JPEG named by the "imagePath" extra and shares it as a content URI from the
 * app's FileProvider. The provider's authority is the package name plus ".provider". The
 * read-permission flag lets the receiving app open that URI without storage access.
 */
package com.landefen.mantraditionalphotosuit.photoeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shows the image just saved, at the path Global passes, and shares it.
 */
public class Save_Share_Activity extends AppCompatActivity {

    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_share_activity);
        imagePath = getIntent().getStringExtra("imagePath");
        ((ImageView) findViewById(R.id.img_saved)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // paths the provider is configured to serve.
                Uri uri = FileProvider.getUriForFile(Save_Share_Activity.this, getPackageName() + ".provider", new File(imagePath));
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, "Share"));
            }
        });
    }
}
