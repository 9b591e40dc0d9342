/*
 * Launch screen with two tabbed pages, Gallery and My Creation. The pages are the pager's own
 * child views from the layout and are never inflated separately. The gallery button starts the
 * system image picker. onActivityResult decodes the picked image into EditorState.selectedBitmap
 * and replaces this screen with the crop screen, which reads the bitmap from that static field.
 * The My Creation button opens the saved-images list on top of this screen.
 */
package com.landefen.mantraditionalphotosuit.photoeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.photo.editor.ui.state.EditorState;

import java.io.IOException;
import java.io.InputStream;

import photo.editor.ui.PagerChangeListener;

/**
 * The launcher: two tabbed pages, Gallery (pick a photo to crop) and My Creation.
 */
public class Image_Select_Activity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_select_activity);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        // the pages are the pager's two children in the layout
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Fixed at two to match the pager's two children. With fewer children, getChildAt
                // returns null for the missing page.
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                // The page object is the view itself, because instantiateItem returns the child
                // directly.
                return view == page;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The child is already attached to the container from the layout, so it is
                // returned without being added.
                return container.getChildAt(position);
            }

            // Nothing is removed here. The children belong to the layout and must stay attached so
            // that instantiateItem can return them again.
            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Gallery" : "My Creation";
            }
        });
        // Takes the tab count and titles from the adapter, so it must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new PagerChangeListener(this));

        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        });
        findViewById(R.id.btn_my_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Image_Select_Activity.this, MyCreation_Activity.class));
            }
        });
    }

    /**
     * A picked photo is decoded into EditorState.selectedBitmap and the crop screen opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the current state as it was.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Cleared first, so a failed decode leaves selectedBitmap null and the crop screen never
        // opens with a previous image.
        EditorState.reset();
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            EditorState.selectedBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // decodeStream returns null for data it cannot decode. That case, like an IOException,
        // keeps the user on this screen.
        if (EditorState.selectedBitmap != null) {
            // openActivity also finishes this screen and puts this class's name in the "caller"
            // extra. That sends the crop result down the erase-screen path.
            EditorState.openActivity(this, SquareCrop_Activity.class);
        }
    }
}
