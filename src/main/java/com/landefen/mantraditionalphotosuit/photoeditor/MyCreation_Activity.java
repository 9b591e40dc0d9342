/*
 * Builds a three-column grid of the .jpg files in the folder named after the app on external
 * storage. Glide loads each thumbnail from its absolute path. The paths are gathered once in
 * onCreate, so images saved while this screen is open appear only after it is created again.
 */
package com.landefen.mantraditionalphotosuit.photoeditor;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.photo.editor.ui.adapter.BindingAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photo.editor.ui.BackClickListener;

/**
 * Lists the JPEGs the editor saved in the app_name folder on external storage, newest first.
 */
public class MyCreation_Activity extends AppCompatActivity {

    public ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation_activity);
        findViewById(R.id.ic_back).setOnClickListener(new BackClickListener(this));

        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        // listFiles returns null when the folder is missing or cannot be read. In that case the
        // list stays empty and the grid shows nothing.
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
        if (files != null) {
            // Sorted by file name, descending. This order matches save time only when the names
            // grow with the time they were saved.
            Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
            for (File file : files) {
                imagePaths.add(file.getAbsolutePath());
            }
        }

        RecyclerView list = findViewById(R.id.recycler_creations);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter holds the same list object, so later changes to imagePaths appear only after
        // a notify call.
        BindingAdapter<String> adapter = new BindingAdapter<>(imagePaths, R.layout.overlay_graphics);
        adapter.itemBinder = new BindingAdapter.ItemBinder() {
            @Override
            public Object createHolder(ViewGroup parent, int typeIndex, int layoutId) {
                // Rows reuse the edit screen's thumbnail holder, inflated from the layout id given
                // to the adapter.
                return new Image_Edit_Activity.ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            }

            @Override
            public void bindHolder(Object holder, int position, Object item, List<Object> payloads) {
                Glide.with(MyCreation_Activity.this).load((String) item).into(((Image_Edit_Activity.ImageViewHolder) holder).thumb);
            }
        };
        list.setAdapter(adapter);
    }
}
