/*
 * Lets the user place a face image inside a frame over a background, then captures the composed
 * layout for the next editing screen. onCreate wires the views, sets up horizontal lists for
 * frames and backgrounds, and either starts a remote frame-list request or shows a no-connection
 * dialog. loadFrames and loadBackgrounds bind thumbnail lists whose taps load the chosen image
 * into the frame or background view. restoreState reapplies the shared EditorState bitmaps and
 * saved matrices to the views. Two touch listeners drag, pinch-scale and rotate the frame or face
 * matrix, share this activity's gesture fields, and write each settled matrix back to EditorState.
 */
package com.landefen.mantraditionalphotosuit.photoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.library.settings.AdSettings;

import c.b.b.f;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import photo.editor.ui.main.ConnectionDialogListener;
import photo.editor.ui.main.FramesLoadListener;
import com.photo.editor.ui.adapter.BindingAdapter;
import com.photo.editor.ui.state.EditorState;

import com.landefen.mantraditionalphotosuit.photoeditor.Common.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * Every icon and both mode labels report to the single onClick below, which switches on the view
 * id.
 */
public class Select_Frame_Activity extends AppCompatActivity implements View.OnClickListener
{
    public RelativeLayout mainLayout, framesLayout, bgLayout;
    public Activity activity;
    public ImageView faceImage, frameImage, framesIcon, bgIcon, galleryIcon, backIcon, nextIcon, bgImage;
    public TextView faceText, frameText;
    /**
     * restoreState reads only the first entry of each list; both lists start empty in onCreate, so
     * nothing is loaded from them until they are filled.
     */
    public ArrayList<String> bgPaths, framePaths;
    public RecyclerView frameRecycler, bgRecycler;

    /**
     * Live transform drawn on frameImage; EditorState.savedFrameMatrix holds the baseline that
     * each move restarts from.
     */
    public Matrix frameMatrix = new Matrix();
    /**
     * Gesture state: 0 idle, 1 one-finger drag, 2 pinch; both touch listeners read and write this
     * same field.
     */
    public int touchMode = 0;
    public Matrix faceMatrix = new Matrix();
    /**
     * Position of the first finger at ACTION_DOWN; drag offsets are measured from here, not from
     * the previous move.
     */
    public PointF startPoint = new PointF();
    /**
     * Finger distance when the second finger went down; the pinch scale factor is the current
     * spacing divided by this.
     */
    public float oldSpacing = 1f;
    /**
     * Angle of the two-finger line at pinch start; rotation applied on each move is the current
     * angle minus this.
     */
    public float startAngle = 0f;
    /**
     * Pivot for scaling, fixed at the midpoint of the two fingers when the pinch began.
     */
    public PointF midPoint = new PointF();
    public float currentAngle = 0f;
    /**
     * Non-null only between a second finger going down and the next down or lift; while set, moves
     * also rotate.
     */
    public float[] touchPoints = null;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_frame_activity);

        // Created before any list callback or restoreState can read them, so those never see null
        // lists.
        framePaths = new ArrayList<>();
        bgPaths = new ArrayList<>();

        // Relaxes the main thread's StrictMode policy, so disk or network calls made on this
        // thread are not reported or stopped.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

            // Kept for onActivityResult, which uses it for the toast and to open the crop screen.
            activity = this;

            // VARIABLES

            mainLayout = findViewById(R.id.relative_main);
            framesLayout = findViewById(R.id.relative_frames_list);
            bgLayout = findViewById(R.id.relative_bg_list);
            bgIcon = findViewById(R.id.ic_background);
            bgImage = findViewById(R.id.IMG_BACKGROUND);
            backIcon = findViewById(R.id.ic_back);
            nextIcon = findViewById(R.id.ic_next);
            frameImage = findViewById(R.id.frame_img);
            framesIcon = findViewById(R.id.ic_frames);
            faceImage = findViewById(R.id.face_img);
            faceText = findViewById(R.id.txt_face);
            galleryIcon = findViewById(R.id.ic_gallery);
            frameText = findViewById(R.id.txt_frame);

            frameRecycler = findViewById(R.id.recycle_frames_list);
            // Horizontal and not reversed, so the first path is shown at the left.
            frameRecycler.setLayoutManager(new LinearLayoutManager(Select_Frame_Activity.this, LinearLayoutManager.HORIZONTAL, false));

            bgRecycler = findViewById(R.id.recycle_bg_list);
            bgRecycler.setLayoutManager(new LinearLayoutManager(Select_Frame_Activity.this, LinearLayoutManager.HORIZONTAL, false));

            // Both panel icons start dimmed; opening a panel later raises only its own icon to
            // full alpha.
            dimIcons();

            // The frame request only starts when a network is available; otherwise a dialog is
            // shown instead.
            if (AdSettings.isNetworkAvailable(Select_Frame_Activity.this))
            {
                // An exception while building or starting the request is only printed; onCreate
                // carries on and still wires the listeners below.
                try
                {
                    // Progress is shown before the request is built and started.
                    EditorState.showProgress(this, true);
                    String url = "http://frames.example/frames/suit/manTraditional";
                    c.b.b.a_2.g requestBuilder = new c.b.b.a_2.g<>(url);
                    requestBuilder.a = f.HIGH;
                    new c.b.b.a_2<>(requestBuilder).a(new FramesLoadListener(this));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // Not cancelable, so back or an outside tap cannot dismiss it; only OK closes it,
                // running ConnectionDialogListener.
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                adb.setTitle("No Internet Connection");
                adb.setMessage("You need to have Mobile Data or wifi to access this.");
                adb.setCancelable(false);
                adb.setPositiveButton("OK", new ConnectionDialogListener(Select_Frame_Activity.this));
                AlertDialog dialog = adb.create();
                dialog.show();
            }

            // Listeners are attached in both branches above, so the buttons respond even without a
            // connection.
            nextIcon.setOnClickListener(Select_Frame_Activity.this);
            backIcon.setOnClickListener(Select_Frame_Activity.this);
            framesIcon.setOnClickListener(Select_Frame_Activity.this);
            faceText.setOnClickListener(Select_Frame_Activity.this);
        frameText.setOnClickListener(Select_Frame_Activity.this);
        galleryIcon.setOnClickListener(Select_Frame_Activity.this);
        bgIcon.setOnClickListener(Select_Frame_Activity.this);

            // Each image gets its own listener, but both listeners share the gesture fields
            // declared above.
            faceImage.setOnTouchListener(new FaceTouchListener());
            frameImage.setOnTouchListener(new FrameTouchListener());

    }

    /**
     * Static and given the activity, so it can be called with any instance; it reads the shared
     * EditorState. The face bitmap is set first, then the first frame and background paths, then a
     * picked background that overrides the loaded one, and finally the saved matrices.
     */
    public static void restoreState(Select_Frame_Activity mainActivity)
    {
        mainActivity.faceImage.setImageBitmap(EditorState.faceBitmap);
        // A first entry that is blank is treated the same as an empty list.
        if (mainActivity.framePaths.size()!=0 && !mainActivity.framePaths.get(0).equals(""))
        {
            DrawableRequestBuilder<String> reqManager = Glide.with(mainActivity).load(mainActivity.framePaths.get(0));
            reqManager.dontAnimate();
            reqManager.into(mainActivity.frameImage);
            // Makes the frame the touch target: a disabled view does not pass touches to its
            // OnTouchListener, so face gestures stop.
            mainActivity.frameImage.setEnabled(true);
            mainActivity.faceImage.setEnabled(false);
        }
        if (mainActivity.bgPaths.size()!=0 && !mainActivity.bgPaths.get(0).equals(""))
        {
            DrawableRequestBuilder<String> reqManager = Glide.with(mainActivity).load(mainActivity.bgPaths.get(0));
            reqManager.dontAnimate();
            reqManager.into(mainActivity.bgImage);

        }

        // A picked background replaces the default one loaded above. It is shown once, then the
        // flag is cleared so a later call does not apply it again.
        if (EditorState.backgroundPicked)
        {
            if (EditorState.selectedBitmap != null)
            {
                // Cancels any Glide load still pending for bgImage, so it cannot finish later and
                // overwrite the bitmap set next.
                Glide.clear(mainActivity.bgImage);
                mainActivity.bgImage.setImageBitmap(EditorState.selectedBitmap);
                EditorState.backgroundPicked = false;
                // Rebinds every background thumbnail row after the change.
                mainActivity.bgRecycler.getAdapter().notifyDataSetChanged();
            }
        }

        // A frame that was moved gets its saved matrix back; otherwise the saved matrix is reset
        // to identity so the next drag starts clean.
        if (EditorState.frameMatrixChanged)
        {
            mainActivity.frameMatrix.set(EditorState.savedFrameMatrix);
            mainActivity.frameImage.setImageMatrix(EditorState.savedFrameMatrix);
        }
        else
            EditorState.savedFrameMatrix = new Matrix();

        // Same rule for the face: restore its moved matrix, or reset the saved one to identity.
        if (EditorState.faceMatrixChanged)
        {
            mainActivity.faceMatrix.set(EditorState.savedFaceMatrix);
            mainActivity.faceImage.setImageMatrix(EditorState.savedFaceMatrix);
        }
        else
            EditorState.savedFaceMatrix = new Matrix();
    }

    /**
     * Builds a BindingAdapter over the given paths and sets it on the frame list. For each row,
     * Glide loads the thumbnail, the progress bar is swapped for the image, and a tap loads that
     * path as the frame.
     */
    public final void loadFrames(final ArrayList<String> paths)
    {
        BindingAdapter<String> frameAdapter = new BindingAdapter<>(paths, R.layout.wonder_graphics);
        frameAdapter.itemBinder = new BindingAdapter.ItemBinder()
        {
            @Override
            public void bindHolder(Object viewHolder, final int position, Object data, List<Object> payload)
            {
                // The holder was made by createHolder below, so this cast holds for every row of
                // this adapter.
                final FrameViewHolder holder = (FrameViewHolder) viewHolder;
                DrawableTypeRequest<String> reqManager = Glide.with(Select_Frame_Activity.this).load(paths.get(position));
                reqManager.dontAnimate();
                // Either callback hides the spinner and shows the image; returning false leaves
                // Glide to set the resource or error image itself.
                reqManager.listener(new RequestListener<String, GlideDrawable>()
                {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean firstResource)
                    {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.image.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean fromMemoryCache, boolean firstResource)
                    {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.image.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                reqManager.into(holder.image);
                // Position is captured at bind time, and the tap reads the path at that index from
                // the same list the adapter was built on.
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String frameToLoad = paths.get(position);
                        // Without a connection the frame is left unchanged and only a toast is
                        // shown.
                        if (AdSettings.isNetworkAvailable(Select_Frame_Activity.this))
                        {
                            Glide.with(Select_Frame_Activity.this).load(frameToLoad).into(frameImage);
                            // Rebinds every row after a pick, which reruns the thumbnail loads.
                            frameRecycler.getAdapter().notifyDataSetChanged();
                        }
                        else
                            Toast.makeText(Select_Frame_Activity.this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public Object createHolder(ViewGroup parent, int viewType, int layoutId)
            {
                return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            }

        };
        frameRecycler.setAdapter(frameAdapter);
    }

    /**
     * Same binding as loadFrames, but for the background list and bgImage. Thumbnails here do not
     * call dontAnimate, so Glide's default animation applies.
     */
    public final void loadBackgrounds(final ArrayList<String> paths)
    {
        BindingAdapter<String> frameAdapter = new BindingAdapter<>(paths, R.layout.wonder_graphics);
        frameAdapter.itemBinder = new BindingAdapter.ItemBinder()
        {
            @Override
            public void bindHolder(Object viewHolder, final int position, Object data, List<Object> payload)
            {
                final FrameViewHolder holder = (FrameViewHolder) viewHolder;
                DrawableTypeRequest<String> reqManager = Glide.with(Select_Frame_Activity.this).load(paths.get(position));
                reqManager.listener(new RequestListener<String, GlideDrawable>()
                {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean firstResource)
                    {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.image.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean fromMemoryCache, boolean firstResource)
                    {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.image.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                reqManager.into(holder.image);

                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The thread policy is relaxed again on each tap, before the load starts.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        String bgToLoad = paths.get(position);
                        if (AdSettings.isNetworkAvailable(Select_Frame_Activity.this))
                        {
                            // Glide puts the tapped background into bgImage; restoreState later
                            // clears this load if a picked bitmap takes over.
                            Glide.with(Select_Frame_Activity.this).load(bgToLoad).into(bgImage);
                        }
                        else
                            Toast.makeText(Select_Frame_Activity.this, "Please Check Internet Connection...", Toast.LENGTH_SHORT).show();

                        // Runs whether or not the background load started, so rows rebind even
                        // after the no-connection toast.
                        bgRecycler.getAdapter().notifyDataSetChanged();
                    }
                });

            }

            @Override
            public Object createHolder(ViewGroup parent, int viewType, int layoutId)
            {
                return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            }
        };
        bgRecycler.setAdapter(frameAdapter);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, from atan2, so between -180 and
     * 180. Pointer 0 at (100,100) and pointer 1 at (0,0) give atan2(100,100), which is 45. Needs
     * at least two pointers in the event.
     */
    public final float getRotationAngle(MotionEvent event)
    {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Writes the average of the first two pointers into the given point; (0,0) and (100,50) give
     * (50,25).
     */
    public final void getMidPoint(PointF point, MotionEvent event)
    {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Straight-line distance between the first two pointers; (0,0) and (30,40) give 50.
     */
    public final float getSpacing(MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Every request code is handled alike; only RESULT_OK is acted on. The picked image's file
     * path is looked up, decoded smaller, turned upright from its EXIF tag, stored in
     * EditorState.selectedBitmap, and the crop screen is opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            Uri selectedImage = data.getData();

            String filePath = null;

            if (selectedImage == null)
            {
                filePath = null;
            } else {
                // Asks the content resolver for the file-path column of the picked URI.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor != null)
                {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);   //Instead of "MediaStore.Images.Media.DATA" can be used "_data"
                    // Only the first row of the result is read.
                    cursor.moveToFirst();
                    filePath = cursor.getString(column_index);
                    cursor.close();
                }
                else
                    filePath = selectedImage.getPath();
            }
            try
            {
                // Shared state is reset before decoding, so the reset happens even if decoding
                // then fails.
                EditorState.reset();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The decoder rounds a sample size down to a power of two, so 3 acts as 2: a
                // 4000x3000 photo decodes at 2000x1500.
                options.inSampleSize = 3;
                Bitmap userSelectedImage = BitmapFactory.decodeFile(filePath, options);
                int rotate = 0;
                // An EXIF read failure is only printed; rotate stays 0 and the photo is still
                // used.
                try
                {
                    ExifInterface exif = new ExifInterface(filePath);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                    // Only the three plain rotations are mapped; normal, mirrored or transposed
                    // tags leave rotate at 0. With ROTATE_90 the 2000x1500 bitmap below becomes
                    // 1500x2000.
                    switch (orientation)
                    {
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Rotation is about the origin; createBitmap shifts the result back into view, and
                // filtering smooths it.
                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);
                    // If decoding returned null, this throws inside the outer try. The user is told
                    // and the crop screen is not opened.
                    EditorState.selectedBitmap = Bitmap.createBitmap(userSelectedImage, 0, 0, userSelectedImage.getWidth(), userSelectedImage.getHeight(), matrix, true);
                    EditorState.openActivity(activity, SquareCrop_Activity.class);
                    // Only a request to the runtime to collect garbage after the large decode.
                    System.gc();
            }
            catch (Exception e)
            {
                Toast.makeText(activity, "Could not open this photo", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    /**
     * With the background panel open, back just closes it and dims the icons. Otherwise the Global
     * fields are filled and openNext is called to go to Image_Select_Activity; the frames panel is
     * not checked here.
     */
    @Override
    public void onBackPressed()
    {
        if(bgLayout.getVisibility()==View.VISIBLE)
        {
            EditorState.hideView(bgLayout);
            dimIcons();
        }
        else
        {
            Global.currentActivity = Select_Frame_Activity.this;
            Global.nextActivity = Image_Select_Activity.class;
            Global.imagePath = "";
            Global.afterAction = "finish";
            Global.openNext(Global.currentActivity);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Closes an open background panel and dims the icons first, then captures the whole
            // main layout as EditorState.defaultBitmap and moves on to Image_Edit_Activity.
            case R.id.ic_next:
                if (bgLayout.getVisibility()==View.VISIBLE)
                {
                    EditorState.hideView(bgLayout);
                    dimIcons();
                }
                // The capture is taken while the drawing cache is enabled; turning it off
                // afterwards releases the cache.
                mainLayout.setDrawingCacheEnabled(true);
                mainLayout.buildDrawingCache(true);
                EditorState.defaultBitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
                mainLayout.setDrawingCacheEnabled(false);
                Global.currentActivity = Select_Frame_Activity.this;
                Global.nextActivity = Image_Edit_Activity.class;
                Global.imagePath = "";
                Global.afterAction = "finish";
                Global.openNext(Global.currentActivity);
                break;
            case R.id.ic_back:
                onBackPressed();
                break;
            // Opening the background panel hides the frames panel and dims both icons, then
            // toggles the background panel; only an open panel's icon ends at full alpha.
            case R.id.ic_background:
                if (framesLayout.getVisibility()==View.VISIBLE)
                    EditorState.hideView(framesLayout);
                dimIcons();
                // A panel that is INVISIBLE, neither GONE nor VISIBLE, is left as it is.
                if (bgLayout.getVisibility()==View.GONE)
                {
                    EditorState.showView(bgLayout);
                    bgIcon.setAlpha(1f);
                }
                else if (bgLayout.getVisibility()==View.VISIBLE) {
                    EditorState.hideView(bgLayout);

                }
                break;
            // Mirror of the background case for the frames panel.
            case R.id.ic_frames:
                if (bgLayout.getVisibility()==View.VISIBLE)
                    EditorState.hideView(bgLayout);
                dimIcons();
                if (framesLayout.getVisibility()==View.GONE)
                {
                    EditorState.showView(framesLayout);
                    framesIcon.setAlpha(1f);
                }
                else if (framesLayout.getVisibility()==View.VISIBLE) {
                    EditorState.hideView(framesLayout);
                }
                break;
            // Request code 1; onActivityResult does not check the code.
            case R.id.ic_gallery:
                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Start the Intent
                startActivityForResult(i, 1);
                // The background panel is hidden when the picker opens, whatever its state.
                EditorState.hideView(bgLayout);
                break;
            // Acts only when the frame is the current target; it makes the face the touch target
            // and swaps the label styles so the active label is the filled one.
            case R.id.txt_face :
                if (frameImage.isEnabled() && !faceImage.isEnabled())
                {
                    frameImage.setEnabled(false);
                    faceImage.setEnabled(true);
                    frameText.setBackground(getResources().getDrawable(R.drawable.bg_accent_round_border));
                    frameText.setTextColor(getResources().getColor(R.color.Theme));
                    faceText.setBackground(getResources().getDrawable(R.drawable.bg_accent_round));
                    faceText.setTextColor(getResources().getColor(R.color.colorText));
                }
                break;
            // Reverse of the face case: only when the face is the target does the frame take over
            // and its label become the filled one.
            case R.id.txt_frame :
                if (!frameImage.isEnabled() && faceImage.isEnabled())
                {
                    frameImage.setEnabled(true);
                    faceImage.setEnabled(false);
                    frameText.setBackground(getResources().getDrawable(R.drawable.bg_accent_round));
                    frameText.setTextColor(getResources().getColor(R.color.colorText));
                    faceText.setBackground(getResources().getDrawable(R.drawable.bg_accent_round_border));
                    faceText.setTextColor(getResources().getColor(R.color.Theme));
                }
        }
    }

    /**
     * 0.7 alpha marks a closed panel's icon; the click handlers raise the opened one to 1.
     */
    public final void dimIcons()
    {
        framesIcon.setAlpha(0.7f);
        bgIcon.setAlpha(0.7f);
    }

    // FRAME TOUCH LISTENER
    public final class FrameTouchListener implements View.OnTouchListener
    {
        /**
         * Turns one- and two-finger gestures into changes of frameMatrix. One finger drags; two
         * fingers scale about their midpoint and rotate. Every path ends by drawing the matrix and
         * consuming the event.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent)
        {
            /////////////////// SINGLE + MULTI TOUCH //////////////////
            ImageView imageView = (ImageView) view;
            // Masking strips the pointer-index bits, so a second finger's down or up matches its
            // case no matter which finger it is.
            int touchEvent = motionEvent.getAction() & MotionEvent.ACTION_MASK;

            switch (touchEvent)
            {
                case MotionEvent.ACTION_DOWN:
                    // set StartPoint coordinate
                    startPoint.set(motionEvent.getX(), motionEvent.getY());
                    touchMode = 1;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // A pinch starts only when the fingers are more than 10 pixels apart, which
                    // keeps the later division away from a near-zero spacing; the baseline matrix
                    // is saved here.
                    oldSpacing = getSpacing(motionEvent);
                    if (oldSpacing > 10f)
                    {
                        getMidPoint(midPoint, motionEvent);
                        EditorState.savedFrameMatrix.set(frameMatrix);
                        touchMode = 2;
                    }

                    // Set even when the fingers are too close to scale; its being non-null is what
                    // turns on rotation in ACTION_MOVE.
                    touchPoints = new float[4];    // Order => x1, x2, y1, y2
                    touchPoints[0] = motionEvent.getX(0);
                    touchPoints[3] = motionEvent.getY(1);
                    touchPoints[1] = motionEvent.getX(1);
                    touchPoints[2] = motionEvent.getY(0);

                    // Baseline angle: fingers at (0,0) and (100,100) for pointers 1 and 0 give 45,
                    // so a later 60 rotates by 15.
                    startAngle = getRotationAngle(motionEvent);
                    Log.e("Rotate", "" + startAngle);
                    EditorState.frameMatrixChanged = true;
                    imageView.setImageMatrix(frameMatrix);
                    // Returns early, so the null-out after the switch does not clear touchPoints
                    // here.
                    return true;

                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one of two fingers saves the matrix as the new baseline and returns
                    // to idle; the remaining finger moves nothing until a fresh down.
                    EditorState.savedFrameMatrix.set(frameMatrix);
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the last finger saves the matrix so the next gesture starts from
                    // where this one ended.
                    EditorState.savedFrameMatrix.set(frameMatrix);
                    touchMode = 0;
                    break;
                // Each move starts again from the matrix saved at the last lift, or when the pinch
                // began, and applies the whole offset since then. Deltas therefore never pile up
                // across events, and the saved matrix only advances on a lift or a pinch's start.
                case MotionEvent.ACTION_MOVE :
                    // Drag example: down at (100,200) and now at (130,190) shifts the saved matrix
                    // by (30,-10).
                    if (touchMode == 1)
                    {
                        frameMatrix.set(EditorState.savedFrameMatrix);
                        float dx = motionEvent.getX() - startPoint.x;
                        float dy = motionEvent.getY() - startPoint.y;
                        frameMatrix.postTranslate(dx, dy);
                    }
                    else if (touchMode == 2)    // in case of using multiple finger
                    {
                        // Scale example: spacing 100 at pinch start and 150 now scales the saved
                        // matrix by 1.5 about midPoint.
                        float newSpacing = getSpacing(motionEvent);
                        if (newSpacing > 10f)
                        {
                            frameMatrix.set(EditorState.savedFrameMatrix);
                            float scaleValue = newSpacing / oldSpacing;    // get Scaling factor
                            frameMatrix.postScale(scaleValue, scaleValue, midPoint.x, midPoint.y);
                        }

                        if (touchPoints != null)
                        {
                            // The pivot is the matrix's x and y translation plus a quarter of the
                            // view size times the x scale. With width 800, scale 1.5 and x
                            // translation 40, the x pivot is 200*1.5+40, which is 340.
                            currentAngle = getRotationAngle(motionEvent);
                            float angleRotated = currentAngle - startAngle;
                            float[] values = new float[9];
                            frameMatrix.getValues(values);
                            float lastX = values[2];
                            float lastY = values[5];
                            float scale = values[0];
                            float viewCenterX = (imageView.getWidth() / 4) * scale;
                            float viewCenterY = (imageView.getHeight() / 4) * scale;
                            frameMatrix.postRotate(angleRotated, viewCenterX + lastX, viewCenterY + lastY);
                        }
                    }

                    // Marks the frame as moved, so restoreState restores the saved matrix instead
                    // of resetting it.
                    EditorState.frameMatrixChanged = true;
                    imageView.setImageMatrix(frameMatrix);
                    return true;
                // Any other action, such as a cancel, redraws the current matrix without changing
                // it or the saved baseline.
                default:
                    EditorState.frameMatrixChanged = true;
                    imageView.setImageMatrix(frameMatrix);
                    return true;
            }
            // Reached only after a first down, a finger lift or the last lift; clears the rotation
            // flag.
            touchPoints = null;

            EditorState.frameMatrixChanged = true;
            imageView.setImageMatrix(frameMatrix);
            return true;
        }
    }

    // FACE TOUCH LISTENER
    public final class FaceTouchListener implements View.OnTouchListener
    {

        /**
         * Same gesture handling as the frame listener, applied to faceMatrix and savedFaceMatrix.
         * It shares touchMode, startPoint, spacing, midpoint and angle fields with the frame
         * listener; only the enabled image receives touches.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent)
        {
            /////////////////// SINGLE + MULTI TOUCH //////////////////
            ImageView imageView = (ImageView) view;
            int touchEvent = motionEvent.getAction() & MotionEvent.ACTION_MASK;

            switch (touchEvent)
            {
                case MotionEvent.ACTION_DOWN:
                    // set StartPoint coordinate
                    startPoint.set(motionEvent.getX(), motionEvent.getY());
                    touchMode = 1;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    oldSpacing = getSpacing(motionEvent);
                    // Below 10 pixels of spacing the pinch does not start, and touchMode stays at
                    // 1 from the first finger's down.
                    if (oldSpacing > 10f)
                    {
                        getMidPoint(midPoint, motionEvent);
                        EditorState.savedFaceMatrix.set(faceMatrix);
                        touchMode = 2;
                    }

                    touchPoints = new float[4];    // Order => x1, x2, y1, y2
                    touchPoints[3] = motionEvent.getY(1);
                    touchPoints[2] = motionEvent.getY(0);
                    touchPoints[1] = motionEvent.getX(1);
                    touchPoints[0] = motionEvent.getX(0);

                    startAngle = getRotationAngle(motionEvent);
                    Log.e("Rotate", "" + startAngle);
                    EditorState.faceMatrixChanged = true;
                    imageView.setImageMatrix(faceMatrix);
                    return true;

                case MotionEvent.ACTION_POINTER_UP:
                    EditorState.savedFaceMatrix.set(faceMatrix);
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    EditorState.savedFaceMatrix.set(faceMatrix);
                    touchMode = 0;
                    break;
                // Every move resets to the saved face matrix before adding the full offset since
                // the last baseline.
                case MotionEvent.ACTION_MOVE :
                    if (touchMode == 1)
                    {
                        faceMatrix.set(EditorState.savedFaceMatrix);
                        float dx = motionEvent.getX() - startPoint.x;
                        float dy = motionEvent.getY() - startPoint.y;
                        faceMatrix.postTranslate(dx, dy);
                    }
                    else if (touchMode == 2)    // in case of using multiple finger
                    {
                        float newSpacing = getSpacing(motionEvent);
                        if (newSpacing > 10f)
                        {
                            faceMatrix.set(EditorState.savedFaceMatrix);
                            float scaleValue = newSpacing / oldSpacing;    // get Scaling factor
                            faceMatrix.postScale(scaleValue, scaleValue, midPoint.x, midPoint.y);
                        }

                        // Rotation uses the same quarter-size pivot rule as the frame, based on
                        // the face matrix's current translation and scale.
                        if (touchPoints != null)
                        {
                            currentAngle = getRotationAngle(motionEvent);
                            float angleRotated = currentAngle - startAngle;

                            float[] values = new float[9];
                            faceMatrix.getValues(values);
                            float lastX = values[2];
                            float lastY = values[5];
                            float scale = values[0];
                            float viewCenterX = (imageView.getWidth() / 4) * scale;
                            float viewCenterY = (imageView.getHeight() / 4) * scale;
                            faceMatrix.postRotate(angleRotated, viewCenterX + lastX, viewCenterY + lastY);
                        }
                    }

                    // Marks the face as moved, so restoreState reapplies savedFaceMatrix later.
                    EditorState.faceMatrixChanged = true;
                    imageView.setImageMatrix(faceMatrix);
                    return true;
                // Other actions redraw the unchanged face matrix and consume the event.
                default:
                    EditorState.faceMatrixChanged = true;
                    imageView.setImageMatrix(faceMatrix);
                    return true;
            }
            // Reached only after a first down or a finger lift; clears the rotation flag.
            touchPoints = null;

            EditorState.faceMatrixChanged = true;
            imageView.setImageMatrix(faceMatrix);
            return true;
        }


    }

    /**
     * Holds one thumbnail row's image and progress bar for both lists.
     */
    public static class FrameViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;
        public ImageView image;

        public FrameViewHolder(View itemView)
        {
            super(itemView);
            // Views are looked up once when the holder is created, so each rebind reuses them
            // instead of searching again.
            image = itemView.findViewById(R.id.img);
            RelativeLayout item = itemView.findViewById(R.id.item_main);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
