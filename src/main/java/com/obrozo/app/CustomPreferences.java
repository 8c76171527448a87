/*
 * Loads background images from the "bg" asset folder, tracks the texture being browsed and the one
 * stored as selected, and keeps a crop frame for each orientation over the selected image. The
 * frame lives in xyzwh, which stays null until loadAdjustment runs, so the step methods and
 * getBitmapSelectedRect need that call first. Steps move or resize the frame without limits;
 * FixXYZ pulls it back inside the image whenever the frame is loaded or the preview is drawn.
 * saveAdjustment writes the frame to shared preferences under keys for each texture, and
 * getBitmapCustomized turns the stored frame into a screen-sized bitmap.
 */
package com.obrozo.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

public class CustomPreferences {
    /**
     * X and Y steps are in image pixels; the Z step changes the zoom that scales the display-sized
     * frame.
     */
    private static final int X_STEP = 4;
    private static final int Y_STEP = 4;
    private static final float Z_STEP = 0.01f;
    /**
     * Asset names under "bg"; a texture id is an index into this array, which stays null if
     * listing the folder fails.
     */
    private String[] assetsPaths;
    /**
     * The id stored in preferences; textureId is the one being browsed, and the two differ until
     * setTextureIdSelected copies it across.
     */
    public int textureIdSelected;
    private Context context = null;
    private SharedPreferences appPreferences = null;
    private final String PREFERENCE_FILE_NAME = "SMART_WALLS_PREF";
    private final String TEXTURE_ID = "TEXTURE_ID";
    public int textureId;
    /**
     * Key formats indexed as [orientation][value]: row 0 is portrait and row 1 landscape, matching
     * the aAdjust constants, and columns follow xyzwh order. The id is zero padded to two digits,
     * so texture 3 gives "BG03_ADJUST_PORTRAIT_X".
     */
    private final String[][] adjustType = {new String[]{"BG%1$02d_ADJUST_PORTRAIT_X", "BG%1$02d_ADJUST_PORTRAIT_Y", "BG%1$02d_ADJUST_PORTRAIT_Z", "BG%1$02d_ADJUST_PORTRAIT_W", "BG%1$02d_ADJUST_PORTRAIT_H"}, new String[]{"BG%1$02d_ADJUST_LANDSCAPE_X", "BG%1$02d_ADJUST_LANDSCAPE_Y", "BG%1$02d_ADJUST_LANDSCAPE_Z", "BG%1$02d_ADJUST_LANDSCAPE_W", "BG%1$02d_ADJUST_LANDSCAPE_H"}};
    // Per orientation: x offset, y offset, zoom, display width, display height
    private float[][] xyzwh;

    public CustomPreferences(Context context) {
        this.assetsPaths = null;
        this.xyzwh = null;
        this.context = context;
        this.appPreferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        try {
            this.assetsPaths = context.getAssets().list("bg");
        } catch (IOException e) {
        }
        this.textureIdSelected = getTextureIdSelected();
        this.textureId = this.textureIdSelected;
    }

    /**
     * Wraps from the first texture to the last; textureNext wraps the other way, e.g. id 4 of 5
     * goes to 0.
     */
    public void texturePrev() {
        this.textureId--;
        if (this.textureId < 0) {
            this.textureId = this.assetsPaths.length - 1;
        }
    }

    public void textureNext() {
        this.textureId++;
        if (this.textureId > this.assetsPaths.length - 1) {
            this.textureId = 0;
        }
    }

    public String getTextureState() {
        // Shown one-based, so id 0 of 5 assets reads "1 / 5".
        return String.format("%1$d / %2$d", this.textureId + 1, this.assetsPaths.length);
    }

    public int getTextureStatus() {
        if (this.textureId == this.textureIdSelected) {
            return R.string.step1_button_select_text_selected;
        }
        return R.string.step1_button_select_text;
    }

    public int getTextureIdSelected() {
        return this.appPreferences.getInt(TEXTURE_ID, 0);
    }

    public void setTextureIdSelected() {
        this.textureIdSelected = this.textureId;
        SharedPreferences.Editor editor = this.appPreferences.edit();
        editor.putInt(TEXTURE_ID, this.textureIdSelected);
        // commit stores the id before returning; loadAdjustment and saveAdjustment read it back to
        // build their keys.
        editor.commit();
    }

    public Bitmap getBitmap() {
        return getBitmap(this.textureId);
    }

    public Bitmap getBitmap(int textureId) {
        AssetManager am = this.context.getAssets();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps the asset's own pixel size, since frame offsets and the FixXYZ bounds are measured
        // in those pixels.
        options.inScaled = false;
        Bitmap image = null;
        try (InputStream stream = am.open("bg/" + this.assetsPaths[textureId])) {
            image = BitmapFactory.decodeStream(stream, null, options);
        } catch (Exception e) {
        }
        return image;
    }

    public Bitmap getBitmapSelected() {
        return getBitmap(this.textureIdSelected);
    }

    /**
     * Draws the selected image with four translucent bars covering everything outside the current
     * frame. The frame is clamped by FixXYZ first, so the bars show the frame that is kept.
     */
    public Bitmap getBitmapSelectedRect(int orientation) {
        Bitmap image = getBitmapSelected();
        int imageW = image.getWidth();
        int imageH = image.getHeight();
        FixXYZ(orientation, imageW, imageH);
        float AdjustX = this.xyzwh[orientation][0];
        float AdjustY = this.xyzwh[orientation][1];
        float AdjustZ = this.xyzwh[orientation][2];
        float AdjustW = this.xyzwh[orientation][3];
        float AdjustH = this.xyzwh[orientation][4];
        Bitmap resbitmap = Bitmap.createBitmap(imageW, imageH, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.argb(127, 33, 150, 243));
        // The frame spans X to X + W*Z across and Y to Y + H*Z down. Side bars take the full
        // height and the top and bottom bars only the frame's width, so no area is painted twice.
        // E.g. W 1080, Z 0.8, X 100: the frame runs from 100 to 964 and the right bar starts at
        // 964.
        RectF rect1 = new RectF(0.0f, 0.0f, AdjustX, imageH);
        RectF rect2 = new RectF(AdjustW * AdjustZ + AdjustX, 0.0f, imageW, imageH);
        RectF rect3 = new RectF(AdjustX, 0.0f, AdjustW * AdjustZ + AdjustX, AdjustY);
        RectF rect4 = new RectF(AdjustX, AdjustH * AdjustZ + AdjustY, AdjustW * AdjustZ + AdjustX, imageH);
        Canvas canvas = new Canvas(resbitmap);
        canvas.drawBitmap(image, 0.0f, 0.0f, null);
        canvas.drawRect(rect1, paint);
        canvas.drawRect(rect2, paint);
        canvas.drawRect(rect3, paint);
        canvas.drawRect(rect4, paint);
        canvas.save();
        return resbitmap;
    }

    public Bitmap getBitmapCustomized() {
        Bitmap mainImg = getBitmapSelected();
        Point realSize = getRealSize();
        loadAdjustment();
        int orientation = realSize.y > realSize.x ? aAdjust.ORIENTATION_PORTRAIT : aAdjust.ORIENTATION_LANDSCAPE;
        float aX = this.xyzwh[orientation][0];
        float aY = this.xyzwh[orientation][1];
        float aZ = this.xyzwh[orientation][2];
        // The crop is the display size times the zoom, in image pixels: a 1080 x 2340 display with
        // Z 0.8 crops 864 x 1872 from (X, Y), which the next line scales back up to 1080 x 2340.
        Bitmap cropImg = Bitmap.createBitmap(mainImg, (int) aX, (int) aY, (int) (realSize.x * aZ), (int) (realSize.y * aZ));
        Bitmap resImg = Bitmap.createScaledBitmap(cropImg, realSize.x, realSize.y, true);
        mainImg.recycle();
        cropImg.recycle();
        return resImg;
    }

    public Point getRealSize() {
        Display display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);
        return realSize;
    }

    public void left(int orientation) {
        this.xyzwh[orientation][0] -= X_STEP;
    }

    public void right(int orientation) {
        this.xyzwh[orientation][0] += X_STEP;
    }

    public void up(int orientation) {
        this.xyzwh[orientation][1] -= Y_STEP;
    }

    public void down(int orientation) {
        this.xyzwh[orientation][1] += Y_STEP;
    }

    /**
     * Minus grows Z, so the frame covers more of the image and looks zoomed out; plus shrinks it.
     * Neither checks bounds.
     */
    public void minus(int orientation) {
        this.xyzwh[orientation][2] += Z_STEP;
    }

    public void plus(int orientation) {
        this.xyzwh[orientation][2] -= Z_STEP;
    }

    /**
     * Order matters: zoom floor, non-negative offsets, zoom shrink until the frame fits, then
     * offsets pulled back so the frame ends at the image edge. Since the frame fits after the
     * loop, pulled-back offsets stay non-negative. E.g. image 1000 wide, frame width 1080 at Z 1.0
     * and a height that fits: Z drops to 0.92 (993.6 wide) and an X of 50 becomes 6.4.
     */
    private void FixXYZ(int orientation, float w, float h) {
        if (this.xyzwh[orientation][2] < 0.3f) {
            this.xyzwh[orientation][2] = 0.3f;
        }
        if (this.xyzwh[orientation][0] < 0.0f) {
            this.xyzwh[orientation][0] = 0.0f;
        }
        if (this.xyzwh[orientation][1] < 0.0f) {
            this.xyzwh[orientation][1] = 0.0f;
        }
        // Shrink the zoom until the scaled frame fits inside the image
        while (!(w >= this.xyzwh[orientation][3] * this.xyzwh[orientation][2] && h >= this.xyzwh[orientation][4] * this.xyzwh[orientation][2])) {
            this.xyzwh[orientation][2] -= Z_STEP;
        }
        float xPosW = this.xyzwh[orientation][0] + (this.xyzwh[orientation][3] * this.xyzwh[orientation][2]);
        if (w < xPosW) {
            this.xyzwh[orientation][0] = w - (this.xyzwh[orientation][3] * this.xyzwh[orientation][2]);
        }
        float yPosH = this.xyzwh[orientation][1] + (this.xyzwh[orientation][4] * this.xyzwh[orientation][2]);
        if (h < yPosH) {
            this.xyzwh[orientation][1] = h - (this.xyzwh[orientation][4] * this.xyzwh[orientation][2]);
        }
    }

    public void loadAdjustment() {
        Bitmap img = getBitmapSelected();
        float imgW = img.getWidth();
        float imgH = img.getHeight();
        Point realSize = getRealSize();
        float dsW = realSize.x;
        float dsH = realSize.y;
        // dsW ends up the shorter side and dsH the longer, whatever the current rotation, so row 0
        // holds a portrait frame and row 1 the same frame turned to landscape.
        if (realSize.x > realSize.y) {
            dsW = realSize.y;
            dsH = realSize.x;
        }
        this.xyzwh = new float[][]{new float[]{0.0f, 0.0f, 0.8f, dsW, dsH}, new float[]{0.0f, 0.0f, 0.8f, dsH, dsW}};
        int textureId = getTextureIdSelected();
        for (int o = 0; o < 2; o++) {
            float[] tmp = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
            boolean newAdjustment = true;
            // Only X, Y and Z are read back, so width and height always come from the current
            // display; a missing key reads as 0.
            for (int a = 0; a < 3; a++) {
                String flKey = String.format(this.adjustType[o][a], textureId);
                tmp[a] = this.appPreferences.getFloat(flKey, 0.0f);
                if (tmp[a] != 0.0f) {
                    newAdjustment = false;
                }
            }
            // All three at 0 counts as no saved frame, so the default is clamped and centred. E.g.
            // image 2000 x 3000 with a 1080 x 2340 frame at 0.8 gives 864 x 1872, X = 568 and Y =
            // 564.
            if (newAdjustment) {
                FixXYZ(o, imgW, imgH);
                this.xyzwh[o][0] = (imgW - (this.xyzwh[o][3] * this.xyzwh[o][2])) / 2.0f;
                this.xyzwh[o][1] = (imgH - (this.xyzwh[o][4] * this.xyzwh[o][2])) / 2.0f;
            } else {
                for (int i = 0; i < 3; i++) {
                    this.xyzwh[o][i] = tmp[i];
                }
                FixXYZ(o, imgW, imgH);
            }
        }
    }

    public void saveAdjustment() {
        // Keys use the stored selection, so each texture keeps its own frames; all five values go
        // out for both orientations.
        int textureId = getTextureIdSelected();
        SharedPreferences.Editor editor = this.appPreferences.edit();
        for (int o = 0; o < 2; o++) {
            for (int a = 0; a < 5; a++) {
                String flKey = String.format(this.adjustType[o][a], textureId);
                editor.putFloat(flKey, this.xyzwh[o][a]);
            }
        }
        editor.commit();
    }
}
