/*
 * An Android screen for decorating one picture. It shows EditorState.defaultBitmap and lets the
 * user add movable sticker views, both downloaded ones and ones rendered from typed text, blend a
 * drawable overlay onto the picture with a chosen PorterDuff mode, and change contrast, saturation
 * and brightness with seek bars. Save flattens the main layout to a JPEG file. onCreate finds the
 * views, fills the recycler lists and attaches the listeners, and onClick drives every button,
 * keeping at most one bottom panel open. Static fields are shared with the static addSticker and
 * with helper classes, so onCreate must run before any of them is used.
 */
package com.landefen.mantraditionalphotosuit.photoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.q.y;

import c.d.a.h;
import c.k.a.d.c.d_2;
import c.k.a.e.a_2;

import com.landefen.mantraditionalphotosuit.photoeditor.Common.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import photo.editor.ui.BrightnessListener;
import photo.editor.app.ui.FilterOpenTask;
import photo.editor.ui.FontItemBinder;
import photo.editor.ui.ImageItemBinder;
import photo.editor.ui.MediaScanCallback;
import photo.editor.ui.StickerLoadCallback;
import photo.editor.ui.TextItemBinder;
import com.photo.editor.ui.adapter.BindingAdapter;
import com.photo.editor.ui.state.EditorState;
import com.photo.editor.ui.filter.FilterChangeListener;
import photo.editor.app.ui.sticker.StickerView;

/**
 * Acts as the click listener for every button, as the listener for all three seek bars, and as an
 * a_2, whose a(filter) override below draws a filter preview.
 */
public class Image_Edit_Activity extends AppCompatActivity implements View.OnClickListener, a_2, SeekBar.OnSeekBarChangeListener {

    /**
     * Set to the newest instance in onCreate. addSticker uses it as the context for new
     * StickerViews, and the text dialog and the empty-text toast use it too.
     */
    public static Activity activity;
    /**
     * Holds the picture and the stickers. Save renders this layout to a file, and tapping it
     * closes whichever panel is open.
     */
    public static RelativeLayout mainLayout;
    /**
     * Parent of every StickerView. addSticker adds views to it and each sticker's onDelete removes
     * its own view.
     */
    public static RelativeLayout stickerLayout;
    /**
     * The one sticker in edit mode. It is null until the first addSticker call, and every click in
     * onClick takes it out of edit mode first.
     */
    public static StickerView currentSticker;
    public static LinearLayout filterEditLayout;
    /**
     * Blend mode that applyOverlay uses. getBlendMode maps list positions to modes, and OVERLAY is
     * the starting value.
     */
    public static PorterDuff.Mode blendMode = PorterDuff.Mode.OVERLAY;
    /**
     * Reset at the start of each applyOverlay call and then scaled, so scales from earlier calls
     * do not build up.
     */
    public static Matrix overlayMatrix = new Matrix();
    /**
     * Kept in the same order as the stickers' stacking: onBringToFront moves a sticker to the end,
     * so the last element is the front-most one.
     */
    public static ArrayList<View> stickerViews = new ArrayList<>();
    public ImageView mainImage;
    public RecyclerView stickerRecycler;
    public ImageView selectedColorImage;
    public RecyclerView fontRecycler;
    public EditText editText;
    public RelativeLayout addTextLayout;
    public TextView doneText;
    public ImageView selectColorImage;
    public TextView textPreview;
    public Dialog textDialog;
    public FrameLayout textFrameLayout;
    public SeekBar saturationSeekBar;
    public SeekBar contrastSeekBar;
    public SeekBar brightnessSeekBar;
    public FilterChangeListener adjustmentListener;
    public RecyclerView filterRecycler;
    public RelativeLayout filterContainer;
    /**
     * Starts as a mutable copy of originalBitmap. onStopTrackingTouch replaces it with the
     * contrast, tint and saturation result.
     */
    public Bitmap editedBitmap;
    /**
     * The same object as EditorState.defaultBitmap. Every seek-bar filter pass copies it first, so
     * it is not changed by those passes.
     */
    public Bitmap originalBitmap;
    public RelativeLayout overlayContainer;
    public RecyclerView overlayTypeRecycler;
    public RecyclerView overlayRecycler;
    public String savedPath;
    public ImageView textButton;
    public ImageView backButton;
    public ImageView overlayButton;
    public AssetManager assets;
    public ImageView filterButton;
    /**
     * Current saturation factor, stored by the saturation branch of onProgressChanged. 1.0 matches
     * saturation progress 10.
     */
    public float saturation = 1.0F;
    /**
     * Current contrast factor, stored by the contrast branch. 1.0 matches contrast progress 0.
     */
    public float contrast = 1.0F;
    /**
     * Passed as the second filter in each contrast, tint and saturation chain. resetAdjustments
     * sets it back to 0.
     */
    public int tintLevel = 0;
    public ArrayList<String> overlayNames = new ArrayList<>();
    public ArrayList<String> fontNames = new ArrayList<>();
    /**
     * The last trimmed text confirmed with OK. The text dialog is filled with it each time it
     * opens.
     */
    public String currentText = "";
    /**
     * Thumbnail resources for the overlay list, by position. applyOverlay looks up the same
     * position, except that position 0 decodes R.drawable.ol instead of this list's entry.
     */
    public List<Integer> overlayResIds = new ArrayList<>();
    public ImageView saveButton;
    public ImageView stickerButton;

    // native backend of the photo filter library
    static {
        // Runs once, when the class is first initialised, so the native library is loaded before
        // onCreate. If it cannot be found, loadLibrary throws and the class does not load.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Wraps a bitmap in a new StickerView, adds it to stickerLayout and stickerViews, and makes it
     * the one sticker in edit mode. A null bitmap is ignored, and any exception is printed and the
     * sticker dropped. It needs activity and stickerLayout from onCreate.
     */
    public static void addSticker(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                StickerView sticker = new StickerView(activity);
                sticker.setBitmap(bitmap);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    // Removes the sticker from both the list and the layout, so the two stay in
                    // step.
                    public void onDelete() {
                        stickerViews.remove(sticker);
                        stickerLayout.removeView(sticker);
                    }

                    public void onBringToFront(StickerView stickerView) {
                        // The stickerViews list is reordered, so its last element is the most
                        // recently brought-to-front sticker, and the sticker is drawn over the
                        // others.
                        stickerView.bringToFront();
                        int currentIndex = stickerViews.indexOf(stickerView);
                        // move the touched sticker to the end of the list
                        if (currentIndex != stickerViews.size() - 1) {
                            // Example: for [A, B, C] with A touched at index 0, remove gives [B,
                            // C] and the add at position 2 gives [B, C, A]. A sticker already last
                            // is left where it is.
                            StickerView movedSticker = (StickerView) stickerViews.remove(currentIndex);
                            ArrayList<View> arrayList = stickerViews;
                            arrayList.add(arrayList.size(), movedSticker);
                        }
                    }

                    // Moves edit mode from the current sticker to the tapped one. addSticker sets
                    // currentSticker before any sticker can be tapped, so it is not null here.
                    public void onEdit(StickerView stickerView) {
                        Image_Edit_Activity.currentSticker.setInEdit(false);
                        Image_Edit_Activity.currentSticker = stickerView;
                        Image_Edit_Activity.currentSticker.setInEdit(true);
                    }
                });
                // MATCH_PARENT on both sides, so each sticker view covers the whole sticker
                // layout.
                stickerLayout.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                stickerViews.add(sticker);
                // Clears edit mode on the previous sticker, so only the new one shows as being
                // edited.
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                currentSticker = sticker;
                sticker.setInEdit(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds and shows the colour picker by setting the builder's fields one by one. The title is
     * "Choose Color", the starting colour is colorPrimary, and the FLOWER renderer uses density
     * 12. Picking a colour recolours textPreview and the swatch at once; OK and cancel add nothing
     * beyond closing. Each optional block below runs only when its builder flag is set.
     */
    public final void showColorPicker() {
        c.d.a.j.c_2 builder = new c.d.a.j.c_2(this);
        builder.a.a.f = "Choose Color";
        int primaryColor = getResources().getColor(R.color.colorPrimary);
        builder.n[0] = primaryColor;
        c.d.a.k.c_2 style = y.a(c.d.a.c_2.c_3.FLOWER);
        builder.c_4.setRenderer(style);
        builder.c_4.setDensity(12);
        // Runs on every colour pick, so the text preview changes while the dialog is still open.
        c.d.a.e_2 colorSelectedListener = new c.d.a.e_2() {
            public void a(int selectedColor) {
                textPreview.setTextColor(selectedColor);
                selectedColorImage.setImageDrawable(new ColorDrawable(selectedColor));
            }
        };
        builder.c_4.a(colorSelectedListener);
        c.d.a.j.a_2 okListener = new c.d.a.j.a_2() {
        };
        builder.a.b("ok", new c.d.a.j.b_2(builder, okListener));
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        };
        builder.a.a("cancel", cancelListener);
        Context mActivity = builder.a.b();
        c.d.a.c_2 pickerView = builder.c_4;
        Integer[] initialColors = builder.n;
        pickerView.a(initialColors, builder.b(initialColors).intValue());
        // When builder.h is set, a slider is created, added to builder.b, registered through
        // setLightnessSlider and given the starting colour.
        if (builder.h) {
            LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    c.d.a.j.c_2.a(mActivity, c.d.a.f.default_slider_height));
            builder.d = new c.d.a.l.c_2(mActivity);
            builder.d.setLayoutParams(sliderParams);
            builder.b.addView(builder.d);
            builder.c_4.setLightnessSlider(builder.d);
            builder.d.setColor(builder.a(builder.n));
        }
        // When builder.i is set, a second slider is added and registered through setAlphaSlider.
        if (builder.i) {
            LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    c.d.a.j.c_2.a(mActivity, c.d.a.f.default_slider_height));
            builder.e = new c.d.a.l.b_2(mActivity);
            builder.e.setLayoutParams(sliderParams);
            builder.b.addView(builder.e);
            builder.c_4.setAlphaSlider(builder.e);
            builder.e.setColor(builder.a(builder.n));
        }
        if (builder.j) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            builder.f_2 = (EditText) View.inflate(mActivity, h.picker_edit, null);
            builder.f_2.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            builder.f_2.setSingleLine();
            builder.f_2.setVisibility(View.GONE);
            // The edit field allows 9 characters when builder.i is set, the same flag that adds
            // the alpha slider above, and 7 otherwise.
            int hexDigits = builder.i ? 9 : 7;
            builder.f_2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(hexDigits)});
            builder.b.addView(builder.f_2, layoutParams);
            builder.f_2.setText(y.a(builder.a(builder.n), builder.i));
            builder.c_4.setColorEdit(builder.f_2);
        }
        // When builder.k is set, a row of colour swatches is added, one for each entry in
        // builder.n.
        if (builder.k) {
            builder.g = (LinearLayout) View.inflate(mActivity, h.color_preview, null);
            builder.g.setVisibility(View.GONE);
            builder.b.addView(builder.g);
            if (builder.n.length != 0) {
                int index = 0;
                while (true) {
                    Integer[] colors = builder.n;
                    // Stops at the end of the array, after builder.l swatches, or at the first
                    // null entry. Here builder.n[0] holds colorPrimary, so at least one swatch is
                    // drawn if builder.l allows it.
                    if (index >= colors.length || index >= builder.l || colors[index] == null) {
                        break;
                    }
                    LinearLayout linearLayout = (LinearLayout) View.inflate(mActivity, h.color_selector, null);
                    ((ImageView) linearLayout.findViewById(c.d.a.g.image_preview))
                            .setImageDrawable(new ColorDrawable(builder.n[index].intValue()));
                    builder.g.addView(linearLayout);
                    index++;
                }
            } else {
                ((ImageView) View.inflate(mActivity, h.color_selector, null)).setImageDrawable(new ColorDrawable(-1));
            }
            builder.g.setVisibility(View.VISIBLE);
            builder.c_4.a(builder.g, builder.b(builder.n));
        }
        // Builds the dialog from the configured builder and shows it.
        builder.a.a().show();
    }

    @Override
    public void onClick(View view) {
        // Every click, whatever its target, first takes the current sticker out of edit mode.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        // Cases that break fall through to resetButtonAlpha at the end and dim every toolbar
        // button. Cases that return keep the highlight they just set.
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (this.textDialog != null) {
                    try {
                        this.textDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.textDialog.dismiss();
                break;
            // OK closes the dialog. Only non-empty input replaces currentText, after trimming, and
            // shows it in the text panel. Empty input just closes the dialog.
            case R.id.btn_ok:
                if (this.textDialog != null) {
                    try {
                        this.textDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.textDialog.dismiss();
                if (this.editText.getText().toString().length() != 0) {
                    if (this.addTextLayout.getVisibility() == View.GONE) {
                        EditorState.showView(this.addTextLayout);
                    }
                    this.textDialog.dismiss();
                    this.currentText = this.editText.getText().toString().trim();
                    this.textPreview.setText(this.currentText);
                }
                return;
            case R.id.ic_back:
                onBackPressed();
                return;
            case R.id.img_select_color:
            case R.id.img_selected_color:
                showColorPicker();
                return;

            // Closes the sticker, text and filter panels, then toggles the overlay panel. Closing
            // breaks so the buttons are dimmed; opening dims them all and highlights the overlay
            // button.
            case R.id.ic_overlay:
                if (this.stickerRecycler.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.stickerRecycler);
                }
                if (this.addTextLayout.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.addTextLayout);
                }
                if (this.filterContainer.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(filterEditLayout);
                    EditorState.hideView(this.filterContainer);
                }
                if (this.overlayContainer.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.overlayContainer);
                    break;
                }
                resetButtonAlpha();
                EditorState.showView(this.overlayContainer);
                this.overlayButton.setAlpha(1.0f);
                return;
            // Renders mainLayout, with the picture and stickers as shown, to a JPEG in a folder
            // named after the app on external storage. It then registers the file with the media
            // scanner and hands over to Save_Share_Activity through Global.
            case R.id.ic_save:
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                try {
                    // The drawing cache is turned on and built just for this capture and turned
                    // off again right after the bitmap is created from it.
                    mainLayout.setDrawingCacheEnabled(true);
                    mainLayout.buildDrawingCache(true);
                    Bitmap imgBitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
                    mainLayout.setDrawingCacheEnabled(false);
                    File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
                    // mkdirs also creates any missing parent folders. Its result is not checked,
                    // so a failure shows up as an exception when the stream opens, and the catch
                    // below reports it.
                    if (!folder.exists()) {
                        Log.i("LLLLL_C", "CREATE");
                        folder.mkdirs();
                    }
                    // The file name uses the current time in milliseconds, and JPEG quality 100 is
                    // the maximum. On any exception the user is told, and the editor stays open.
                    String imgName = "IMG_" + System.currentTimeMillis() + ".jpg";
                    File destination = new File(folder.getAbsolutePath() + "/" + imgName);
                    Log.i("path...", "" + destination.getAbsolutePath());
                    FileOutputStream out = new FileOutputStream(destination);
                    imgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    // Asks the media scanner to index the new file; MediaScanCallback receives the
                    // result.
                    MediaScannerConnection.scanFile(this, new String[]{destination.toString()}, null, new MediaScanCallback(this));
                    // Global.openNext reads these four fields; it receives this activity,
                    // Save_Share_Activity as the next screen and the saved file's path.
                    Global.currentActivity = this;
                    Global.nextActivity = Save_Share_Activity.class;
                    Global.imagePath = folder.getAbsolutePath() + "/" + imgName;
                    Global.afterAction = "finish";
                    Global.openNext(Global.currentActivity);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
            // All buttons are dimmed first, the other panels are closed, and then the sticker list
            // is toggled. Opening it refreshes its adapter and highlights the sticker button. An
            // INVISIBLE list is left as it is.
            case R.id.ic_sticker:
                resetButtonAlpha();
                if (this.addTextLayout.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.addTextLayout);
                }
                if (this.filterContainer.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(filterEditLayout);
                    EditorState.hideView(this.filterContainer);
                }
                if (this.overlayContainer.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.overlayContainer);
                }
                if (this.stickerRecycler.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.stickerRecycler);
                    return;
                } else if (this.stickerRecycler.getVisibility() == View.GONE) {
                    EditorState.showView(this.stickerRecycler);
                    this.stickerRecycler.getAdapter().notifyDataSetChanged();
                    this.stickerButton.setAlpha(1.0f);
                    return;
                } else {
                    return;
                }

            // Toggles text entry. If the text panel is open it is closed. If it is gone, a
            // non-cancelable dialog opens, so only its OK or Cancel buttons, both routed back to
            // onClick, can close it.
            case R.id.ic_text:
                if (this.stickerRecycler.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.stickerRecycler);
                }
                if (this.overlayContainer.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.overlayContainer);
                }
                if (this.filterContainer.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(filterEditLayout);
                    EditorState.hideView(this.filterContainer);
                }
                if (this.addTextLayout.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.addTextLayout);
                    break;
                } else if (this.addTextLayout.getVisibility() == View.GONE) {
                    resetButtonAlpha();
                    // A new dialog is built on every opening, and editText is rebound to that
                    // dialog's field, so the OK case reads the current dialog's input.
                    this.textDialog = new Dialog(activity, R.style.CustomDialog);
                    this.textDialog.setContentView(R.layout.text_dialog);
                    android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
                    lp.copyFrom(this.textDialog.getWindow().getAttributes());
                    // -2 is WRAP_CONTENT and -1 is MATCH_PARENT, so the dialog fills the width and
                    // fits its content in height. The attributes are applied after show().
                    lp.height = -2;
                    lp.width = -1;
                    this.textDialog.setCancelable(false);
                    this.textDialog.show();
                    this.textDialog.getWindow().setAttributes(lp);
                    this.editText = this.textDialog.findViewById(R.id.editText);
                    this.editText.setText(this.currentText);
                    ((Button) this.textDialog.findViewById(R.id.btn_ok)).setOnClickListener(this);
                    ((Button) this.textDialog.findViewById(R.id.btn_cancel)).setOnClickListener(this);
                    this.textButton.setAlpha(1.0f);
                    return;
                } else {
                    return;
                }

            // Closes the other panels, then toggles the filter panel. Opening posts FilterOpenTask
            // to a Handler on this thread, so it runs after this click returns, and sets up the
            // seek bars at once.
            case R.id.ic_filter:
                if (this.stickerRecycler.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.stickerRecycler);
                }
                if (this.addTextLayout.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.addTextLayout);
                }
                if (this.overlayContainer.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.overlayContainer);
                }
                if (this.filterContainer.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(filterEditLayout);
                    EditorState.hideView(this.filterContainer);
                    break;
                }
                resetButtonAlpha();
                new Handler().post(new FilterOpenTask(this));
                setupSeekBars();
                this.filterButton.setAlpha(1.0f);
                return;

            // A tap on the picture closes the first open panel, checked in the order sticker list,
            // text, overlay, filter. Only closing the sticker list returns without dimming the
            // buttons.
            case R.id.relative_main:
                if (this.stickerRecycler.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.stickerRecycler);
                    return;
                } else if (this.addTextLayout.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.addTextLayout);
                    break;
                } else if (this.overlayContainer.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(this.overlayContainer);
                    break;
                } else if (this.filterContainer.getVisibility() == View.VISIBLE) {
                    EditorState.hideView(filterEditLayout);
                    EditorState.hideView(this.filterContainer);
                    break;
                } else {
                    return;
                }
            // Turns the text preview into a sticker. It hides the text panel and the keyboard,
            // renders textFrameLayout at its measured size to Text_1.png in the app's files
            // folder, and decodes that file back into a bitmap for addSticker.
            case R.id.textView_done:
                if (this.textPreview.getText().length() != 0) {
                    if (this.addTextLayout.getVisibility() == View.VISIBLE) {
                        EditorState.hideView(this.addTextLayout);
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isAcceptingText()) {
                        imm.hideSoftInputFromWindow(this.doneText.getApplicationWindowToken(), 0);
                    }
                    // The same file name is used each time, so each new text sticker overwrites
                    // the previous PNG before it is decoded.
                    File file = new File(getFilesDir(), "Text_1.png");
                    this.textFrameLayout.setDrawingCacheEnabled(true);
                    FrameLayout frameLayout = this.textFrameLayout;
                    // Lays the frame out at its measured width and height so the drawing cache has
                    // that size to draw into.
                    frameLayout.layout(0, 0, frameLayout.getMeasuredWidth(), this.textFrameLayout.getMeasuredHeight());
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        this.textFrameLayout.getDrawingCache(true).compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    System.out.println("Robintext_path:" + file.getAbsolutePath());
                    // decodeFile returns null when the file cannot be decoded, and addSticker
                    // ignores a null bitmap, so a failed write adds no sticker.
                    addSticker(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    break;
                }
                // Reached only when the preview text is empty, which is why a sticker is only made
                // from text that was entered.
                Toast.makeText(activity, "Please Enter Text", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
        resetButtonAlpha();
    }

    /**
     * Sets the static activity, finds every view, gives all five lists horizontal layout managers,
     * starts the sticker download, and fills the font, blend-mode and overlay lists. It then loads
     * the starting bitmap and attaches click listeners. adjustmentListener is created last, and
     * the seek-bar callbacks skip their work while it is null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_edit_activity);
        activity = this;
        this.assets = getAssets();

        this.backButton = findViewById(R.id.ic_back);
        this.filterButton = findViewById(R.id.ic_filter);
        this.saveButton = findViewById(R.id.ic_save);
        this.overlayButton = findViewById(R.id.ic_overlay);
        this.doneText = findViewById(R.id.textView_done);
        stickerLayout = findViewById(R.id.stickerLayout);
        mainLayout = findViewById(R.id.relative_main);
        this.stickerRecycler = findViewById(R.id.recyler_sticker);
        this.stickerButton = findViewById(R.id.ic_sticker);
        this.addTextLayout = findViewById(R.id.relative_add_text);
        this.selectedColorImage = findViewById(R.id.img_selected_color);
        this.selectColorImage = findViewById(R.id.img_select_color);
        this.textButton = findViewById(R.id.ic_text);
        this.mainImage = findViewById(R.id.main_image);
        this.filterContainer = findViewById(R.id.relative_filter_container);
        this.brightnessSeekBar = findViewById(R.id.seekbar_brightness);
        filterEditLayout = findViewById(R.id.linear_edit_filter);
        this.fontRecycler = findViewById(R.id.recycler_font_list);
        this.textFrameLayout = findViewById(R.id.Text_frame_layout);
        this.contrastSeekBar = findViewById(R.id.seekbar_contrast);
        this.saturationSeekBar = findViewById(R.id.seekbar_saturation);
        this.overlayContainer = findViewById(R.id.relative_overlay_container);
        this.filterRecycler = findViewById(R.id.recyler_filter);
        this.overlayTypeRecycler = findViewById(R.id.recyler_overlay_type);
        this.textPreview = findViewById(R.id.Text_txt);
        this.overlayRecycler = findViewById(R.id.recyler_overlay);

        this.overlayTypeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.stickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.overlayRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        resetButtonAlpha();
        // Runs before setupSeekBars attaches the seek-bar listener, so these progress changes
        // start no filtering.
        resetAdjustments();

        try {
            // The progress indicator is shown before the request starts. StickerLoadCallback
            // handles the response, and the catch hides the indicator when the request cannot be
            // built or started.
            EditorState.showProgress(this, true);
            c.b.b.a_2.g stickerRequest = new c.b.b.a_2.g<>("http://stickers.example/frames/Sticker");
            stickerRequest.a = c.b.b.f.HIGH;
            new c.b.b.a_2<>(stickerRequest).a(new StickerLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            EditorState.showProgress(this, false);
        }
        this.fontNames.clear();
        try {
            // Lists the file names under assets/fonts. On IOException the error is logged and the
            // font list stays empty.
            Collections.addAll(this.fontNames, this.assets.list("fonts"));
        } catch (IOException e) {
            Log.e("LLLLLL", e.getMessage());
        }
        BindingAdapter<String> fontAdapter = new BindingAdapter<>(this.fontNames, R.layout.fonts_graphics);
        fontAdapter.itemBinder = new FontItemBinder(this);
        this.fontRecycler.setAdapter(fontAdapter);

        // The order of these names must match the positions in getBlendMode: position 0 is OVERLAY
        // through position 5, ADD.
        ArrayList<String> filterTypes = new ArrayList<>();
        filterTypes.add("OVERLAY");
        filterTypes.add("SCREEN");
        filterTypes.add("DARKEN");
        filterTypes.add("MULTIPLY");
        filterTypes.add("LIGHTEN");
        filterTypes.add("ADD");
        BindingAdapter<String> filterTypeAdapter = new BindingAdapter<>(filterTypes, R.layout.overlay_type_graphics);
        filterTypeAdapter.itemBinder = new TextItemBinder(this, filterTypes);
        this.overlayTypeRecycler.setAdapter(filterTypeAdapter);

        // The position of each resource is what applyOverlay receives, so reordering this list
        // changes which overlay each thumbnail applies.
        this.overlayResIds.clear();
        this.overlayResIds.add(0, R.drawable.none);
        this.overlayResIds.add(1, R.drawable.ol11);
        this.overlayResIds.add(2, R.drawable.ol12);
        this.overlayResIds.add(3, R.drawable.ol13);
        this.overlayResIds.add(4, R.drawable.ol14);
        this.overlayResIds.add(5, R.drawable.ol15);
        this.overlayResIds.add(6, R.drawable.ol6);
        this.overlayResIds.add(7, R.drawable.ol7);
        this.overlayResIds.add(8, R.drawable.ol8);
        this.overlayResIds.add(9, R.drawable.ol9);
        this.overlayResIds.add(10, R.drawable.ol1);
        this.overlayResIds.add(11, R.drawable.ol2);
        this.overlayResIds.add(12, R.drawable.ol3);
        this.overlayResIds.add(13, R.drawable.ol4);
        this.overlayResIds.add(14, R.drawable.ol5);
        this.overlayResIds.add(15, R.drawable.ol10);
        this.overlayResIds.add(16, R.drawable.ol16);
        this.overlayResIds.add(17, R.drawable.ol17);
        this.overlayResIds.add(18, R.drawable.ol18);
        this.overlayResIds.add(19, R.drawable.ol19);

        BindingAdapter<Integer> overlayAdapter = new BindingAdapter<>(this.overlayResIds, R.layout.overlay_graphics);
        overlayAdapter.itemBinder = new ImageItemBinder(this);
        this.overlayRecycler.setAdapter(overlayAdapter);
        // EditorState.defaultBitmap must be set before this activity is created, because copy is
        // called on it directly.
        this.originalBitmap = EditorState.defaultBitmap;
        this.editedBitmap = this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.mainImage.setImageBitmap(this.originalBitmap);
        this.textButton.setOnClickListener(this);
        this.filterButton.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.stickerButton.setOnClickListener(this);
        this.overlayButton.setOnClickListener(this);
        this.selectedColorImage.setOnClickListener(this);
        this.doneText.setOnClickListener(this);
        this.selectColorImage.setOnClickListener(this);
        this.adjustmentListener = new BrightnessListener(this);
    }

    /**
     * Brightness goes to the listener's applyBrightness. Contrast and saturation each store their
     * new value and run contrast, tint and saturation filters, in that order, over a fresh copy of
     * originalBitmap, then show the result.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.adjustmentListener != null) {
            if (seekBar.getId() == R.id.seekbar_brightness) {
                ((BrightnessListener) this.adjustmentListener).applyBrightness(progress - 100);
            }
            if (seekBar.getId() == R.id.seekbar_contrast) {
                // Contrast progress runs from 0 to 20, and adding 10 before scaling by 0.1 gives
                // 1.0 to 3.0; for example, progress 5 gives 15 × 0.1 = 1.5.
                progress += 10;
                float contrastValue = progress * 0.1F;
                BrightnessListener listener = (BrightnessListener) this.adjustmentListener;
                listener.activity.contrast = contrastValue;
                List<c.k.a.d.b_2> filters = new ArrayList<>();
                filters.add(new c.k.a.d.c.c_2(contrastValue));
                filters.add(new c.k.a.d.c.a_2(listener.activity.tintLevel));
                filters.add(new d_2(listener.activity.saturation));
                Image_Edit_Activity editor = listener.activity;
                ImageView imageView = editor.mainImage;
                // Each contrast step filters a fresh copy of the original with the other two
                // values, as onStopTrackingTouch does, so moving the bar does not stack effects.
                // The preview is not stored; only onStopTrackingTouch writes editedBitmap.
                Bitmap bitmap = getOriginalBitmap(editor).copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap != null) {
                    for (c.k.a.d.b_2 subFilter : filters) {
                        try {
                            // After an OutOfMemoryError the filter is retried once after a gc. If
                            // the retry also fails, the bitmap from the previous step is kept and
                            // the chain goes on.
                            bitmap = subFilter.a(bitmap);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                bitmap = subFilter.a(bitmap);
                            } catch (OutOfMemoryError e1) {
                            }
                        }
                    }
                }
                imageView.setImageBitmap(bitmap);
                Log.e("onContrastChanged", "LLLLLLLLLL");
            }
            if (seekBar.getId() == R.id.seekbar_saturation) {
                // Saturation progress runs from 0 to 30 and is scaled by 0.1; for example,
                // progress 10 gives 1.0 and progress 30 gives 3.0.
                float saturationValue = progress * 0.1F;
                BrightnessListener listener = (BrightnessListener) this.adjustmentListener;
                listener.activity.saturation = saturationValue;
                List<c.k.a.d.b_2> filters = new ArrayList<>();
                filters.add(new c.k.a.d.c.c_2(listener.activity.contrast));
                filters.add(new c.k.a.d.c.a_2(listener.activity.tintLevel));
                filters.add(new d_2(saturationValue));
                Image_Edit_Activity editor = listener.activity;
                ImageView imageView = editor.mainImage;
                Bitmap bitmap = getOriginalBitmap(editor).copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap != null) {
                    for (c.k.a.d.b_2 subFilter : filters) {
                        try {
                            bitmap = subFilter.a(bitmap);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                bitmap = subFilter.a(bitmap);
                            } catch (OutOfMemoryError e1) {
                            }
                        }
                    }
                }
                imageView.setImageBitmap(bitmap);
                Log.e("onSaturationChanged", "LLLLLLLLLL");
            }
        }
    }

    /**
     * Calls the listener's resetFilter before each drag begins.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        FilterChangeListener filterChangeListener = this.adjustmentListener;
        if (filterChangeListener != null) {
            ((BrightnessListener) filterChangeListener).resetFilter();
        }
    }

    /**
     * When a drag ends, the same three-filter chain is run from originalBitmap with the stored
     * values, and the result becomes editedBitmap. EditorState.selectedIndex is then set to -1 and
     * the filter list is rebound so its items redraw against that value.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        FilterChangeListener filterChangeListener = this.adjustmentListener;
        if (filterChangeListener != null) {
            BrightnessListener listener = (BrightnessListener) filterChangeListener;
            Bitmap bitmap = getOriginalBitmap(listener.activity).copy(Bitmap.Config.ARGB_8888, true);
            List<c.k.a.d.b_2> filters = new ArrayList<>();
            filters.add(new c.k.a.d.c.c_2(listener.activity.contrast));
            filters.add(new c.k.a.d.c.a_2(listener.activity.tintLevel));
            filters.add(new d_2(listener.activity.saturation));
            Image_Edit_Activity editor = listener.activity;
            if (bitmap != null) {
                for (c.k.a.d.b_2 subFilter : filters) {
                    try {
                        bitmap = subFilter.a(bitmap);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        try {
                            bitmap = subFilter.a(bitmap);
                        } catch (OutOfMemoryError e1) {
                        }
                    }
                }
            }
            // From here editedBitmap holds all three adjustments.
            editor.editedBitmap = bitmap;
            EditorState.selectedIndex = -1;
            getFilterRecycler(listener.activity).getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Static accessors that let code outside this class read these fields from a given instance.
     */
    public static TextView getTextView(Image_Edit_Activity v) {
        return v.textPreview;
    }

    public static Bitmap getOriginalBitmap(Image_Edit_Activity v) {
        return v.originalBitmap;
    }

    public static RecyclerView getFilterRecycler(Image_Edit_Activity v) {
        return v.filterRecycler;
    }

    /**
     * Shows a filter preview on a 640×640 copy of defaultBitmap, scaled without smoothing and
     * without keeping the aspect ratio; for example, 1080×1920 becomes 640×640. The result is not
     * stored in editedBitmap.
     */
    @Override
    public void a(c.k.a.d.a_2 filter) {
        this.mainImage.setImageBitmap(filter.a(Bitmap.createScaledBitmap(EditorState.defaultBitmap, 640, 640, false)));
    }

    /**
     * Draws defaultBitmap onto a new bitmap of the same size, then draws overlay i over it with
     * the current blendMode and a scale from the picture's longer side, and shows the result. The
     * result is only displayed; editedBitmap is left as it was.
     */
    public void applyOverlay(int i) {
        Bitmap image;
        Bitmap overlay;
        overlayMatrix.reset();
        Bitmap bitmap = null;
        try {
            Bitmap bw = EditorState.defaultBitmap;
            // Position 0 decodes R.drawable.ol, not the entry at position 0 of overlayResIds.
            if (i == 0) {
                overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ol);
            } else {
                overlay = BitmapFactory.decodeResource(activity.getResources(), this.overlayResIds.get(i));
            }
            Bitmap.Config bC = bw.getConfig();
            // getConfig can return null for some bitmaps, so ARGB_8888 is used in that case.
            if (bC == null) {
                bC = Bitmap.Config.ARGB_8888;
            }
            image = Bitmap.createBitmap(bw.getWidth(), bw.getHeight(), bC);
            try {
                Canvas canvas = new Canvas(image);
                canvas.drawBitmap(bw, 0.0f, 0.0f, null);
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(blendMode));
                int width;
                int height;
                // The scale is the longer side divided by 300, in integer arithmetic. A 1080×1920
                // picture gives 1920 / 300 = 6, so the overlay is drawn six times larger. Below
                // 300 pixels it is 0, and the overlay is drawn at zero size.
                if (bw.getHeight() > bw.getWidth()) {
                    width = bw.getHeight() / 300;
                    height = bw.getHeight() / 300;
                } else {
                    width = bw.getWidth() / 300;
                    height = bw.getWidth() / 300;
                }
                overlayMatrix.postScale(width, height);

                canvas.drawBitmap(overlay, overlayMatrix, paint);
            } catch (Exception e) {
                e.printStackTrace();
                if (image == null) {
                    this.mainImage.setImageBitmap(EditorState.defaultBitmap);
                } else {
                    this.mainImage.setImageBitmap(image);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            image = null;
            this.mainImage.setImageBitmap(null);
        }
        // The composed image is shown when there is one, and defaultBitmap otherwise.
        ImageView imageView = this.mainImage;
        if (image != null) {
            bitmap = image;
        } else {
            bitmap = EditorState.defaultBitmap;
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Maps a position in the blend-mode list to a PorterDuff mode; for example, position 3 gives
     * MULTIPLY. Positions outside 0 to 5 fall back to OVERLAY.
     */
    public final PorterDuff.Mode getBlendMode(int position) {
        switch (position) {
            case 0:
                return PorterDuff.Mode.OVERLAY;
            case 1:
                return PorterDuff.Mode.SCREEN;
            case 2:
                return PorterDuff.Mode.DARKEN;
            case 3:
                return PorterDuff.Mode.MULTIPLY;
            case 4:
                return PorterDuff.Mode.LIGHTEN;
            case 5:
                return PorterDuff.Mode.ADD;
            default:
                return PorterDuff.Mode.OVERLAY;
        }
    }

    /**
     * Sets the neutral positions and ranges: brightness 100 of 200, contrast 0 of 20, saturation
     * 10 of 30. It then attaches this activity to all three seek bars, so they do nothing until
     * the filter panel has been opened once. On later openings the listener is already attached,
     * so a changed progress value starts filtering.
     */
    public void setupSeekBars() {
        // Progress is set before the new maximum. The default maximum of 100 still allows 100, 0
        // and 10, so no value is clamped.
        this.brightnessSeekBar.setProgress(100);
        this.brightnessSeekBar.setMax(200);
        this.contrastSeekBar.setProgress(0);
        this.contrastSeekBar.setMax(20);
        this.saturationSeekBar.setProgress(10);
        this.saturationSeekBar.setMax(30);
        this.saturationSeekBar.setOnSeekBarChangeListener(this);
        this.contrastSeekBar.setOnSeekBarChangeListener(this);
        this.brightnessSeekBar.setOnSeekBarChangeListener(this);
        // The adjustment controls are shown only when selectedIndex is above 0; -1 and 0 leave
        // them hidden.
        if (EditorState.selectedIndex > 0 && filterEditLayout.getVisibility() == View.GONE) {
            EditorState.showView(filterEditLayout);
        }
    }

    /**
     * Back closes the first open panel, in the order sticker list, text, overlay, filter
     * (including its adjustment controls), and then dims the buttons. With no panel open, it hands
     * over to Global.openNext with no next screen and an empty path.
     */
    @Override
    public void onBackPressed() {
        if (this.stickerRecycler.getVisibility() == View.VISIBLE) {
            EditorState.hideView(this.stickerRecycler);
        } else if (this.addTextLayout.getVisibility() == View.VISIBLE) {
            EditorState.hideView(this.addTextLayout);
        } else if (this.overlayContainer.getVisibility() == View.VISIBLE) {
            EditorState.hideView(this.overlayContainer);
        } else if (this.filterContainer.getVisibility() == View.VISIBLE) {
            if (filterEditLayout.getVisibility() == View.VISIBLE) {
                EditorState.hideView(filterEditLayout);
            }
            EditorState.hideView(this.filterContainer);
        } else {
            Global.currentActivity = this;
            Global.nextActivity = null;
            Global.imagePath = "";
            Global.afterAction = "finish";
            Global.openNext(Global.currentActivity);
            return;
        }
        resetButtonAlpha();
    }

    /**
     * 0.5 alpha marks the four toolbar buttons as inactive. The case that opens a panel sets its
     * own button back to 1.0.
     */
    public final void resetButtonAlpha() {
        this.filterButton.setAlpha(0.5f);
        this.overlayButton.setAlpha(0.5f);
        this.stickerButton.setAlpha(0.5f);
        this.textButton.setAlpha(0.5f);
    }

    /**
     * Puts the stored values and seek bars back to neutral. Each progress value matches its stored
     * value: brightness 100 gives 0, contrast 0 gives 1.0, and saturation 10 gives 1.0.
     */
    public void resetAdjustments() {
        this.tintLevel = 0;
        this.saturation = 1.0F;
        this.contrast = 1.0F;
        this.brightnessSeekBar.setProgress(100);
        this.contrastSeekBar.setProgress(0);
        this.saturationSeekBar.setProgress(10);
    }

    /**
     * View holder for list items whose layout has an img_thumb image.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.thumb = itemView.findViewById(R.id.img_thumb);
        }
    }

    /**
     * View holder for list items whose layout has a txt_type label.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public TextViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.txt_type);
        }
    }

    /**
     * View holder for font items, holding the sample label and the background layout around it.
     */
    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontLabel;
        public RelativeLayout fontBack;


        public FontViewHolder(View view) {
            super(view);
            this.fontLabel = view.findViewById(R.id.text_font_style);
            this.fontBack = view.findViewById(R.id.relative_back);

        }
    }
}
