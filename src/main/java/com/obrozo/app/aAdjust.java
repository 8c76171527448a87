/*
 * Lets the user move and zoom the crop frame over the selected background, separately for portrait
 * and landscape, with a preview that marks everything outside the frame. Touching an arrow, minus
 * or plus button sets a held flag; a timer task applies one step per held flag every 100 ms on the
 * timer thread and posts to a main-thread handler, which redraws through Update. The frame is
 * loaded from preferences in onCreate before the timer starts and saved in onPause, and onResume
 * sets the screen background to the saved crop.
 */
package com.obrozo.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class aAdjust extends Activity {
    /**
     * These values index the orientation rows in CustomPreferences, so they must stay 0 and 1.
     */
    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 0;
    /**
     * Which orientation's frame the buttons change and the preview shows; the activity itself
     * stays in portrait.
     */
    private int selectedOrientation = ORIENTATION_PORTRAIT;
    private LinearLayout root = null;
    CustomPreferences appPreferences = null;
    /**
     * Held flags, set and cleared by the touch listeners on the main thread and read by the timer
     * thread on each tick.
     */
    private boolean pressedLeft = false;
    private boolean pressedRight = false;
    private boolean pressedUp = false;
    private boolean pressedDown = false;
    private boolean pressedMinus = false;
    private boolean pressedPlus = false;
    /**
     * The activity and its fields are created on the main thread, so this handler runs Update
     * there while the timer thread only sends it empty messages.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            aAdjust.this.Update();
        }
    };
    /**
     * Set while a redraw is in progress so that ticks skip adjustments instead of changing the
     * frame mid-draw. Ticks and redraws both hold the task's lock, so a tick waits for a redraw
     * that is under way and never changes the frame while it is read and clamped.
     */
    private boolean TimerIsPaused = false;
    private Timer timer = new Timer();
    // Applies the held-down buttons' adjustments every tick
    private TimerTask task = new TimerTask() {
        @Override
        public synchronized void run() {
            if (!aAdjust.this.TimerIsPaused) {
                if (aAdjust.this.pressedLeft) {
                    aAdjust.this.appPreferences.left(aAdjust.this.selectedOrientation);
                    // Each held button sends its own message, so holding two buttons queues two
                    // redraws per tick.
                    aAdjust.this.mHandler.sendEmptyMessage(0);
                }
                if (aAdjust.this.pressedRight) {
                    aAdjust.this.appPreferences.right(aAdjust.this.selectedOrientation);
                    aAdjust.this.mHandler.sendEmptyMessage(0);
                }
                if (aAdjust.this.pressedUp) {
                    aAdjust.this.appPreferences.up(aAdjust.this.selectedOrientation);
                    aAdjust.this.mHandler.sendEmptyMessage(0);
                }
                if (aAdjust.this.pressedDown) {
                    aAdjust.this.appPreferences.down(aAdjust.this.selectedOrientation);
                    aAdjust.this.mHandler.sendEmptyMessage(0);
                }
                if (aAdjust.this.pressedMinus) {
                    aAdjust.this.appPreferences.minus(aAdjust.this.selectedOrientation);
                    aAdjust.this.mHandler.sendEmptyMessage(0);
                }
                if (aAdjust.this.pressedPlus) {
                    aAdjust.this.appPreferences.plus(aAdjust.this.selectedOrientation);
                    aAdjust.this.mHandler.sendEmptyMessage(0);
                }
            }
        }
    };
    private ImageView ivAdjust = null;

    /**
     * getBitmapSelectedRect also clamps the frame, so a redraw is where steps that left the image
     * are pulled back: holding left at X 0 makes X -4 until this redraw sets it back to 0.
     */
    public void Update() {
        synchronized (this.task) {
            this.TimerIsPaused = true;
            this.ivAdjust.setImageBitmap(this.appPreferences.getBitmapSelectedRect(this.selectedOrientation));
            this.TimerIsPaused = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays portrait; the landscape frame is edited through the toggle button
        // instead.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestFeature has to come before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.appPreferences = new CustomPreferences(this);
        // Has to run before the timer starts and before the buttons work, since the step methods
        // index the frame array that is null until loaded.
        this.appPreferences.loadAdjustment();
        this.root = new LinearLayout(this);
        this.root.setBackgroundColor(Color.BLACK);
        this.root.setOrientation(LinearLayout.VERTICAL);
        this.root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.root.addView(getActivityTitle());
        this.root.addView(getActivityContent());
        setContentView(this.root);
        // Starts at once and ticks every 100 ms at a fixed rate, so a held arrow moves the frame
        // 40 image pixels a second and a held zoom button changes Z by 0.1 a second.
        this.timer.scheduleAtFixedRate(this.task, 0L, 100L);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // A separate CustomPreferences reads the frame from preferences, so the background shows
        // the last saved crop, not edits made since; onPause saves those before the next resume.
        Bitmap imgBg = new CustomPreferences(this).getBitmapCustomized();
        BitmapDrawable drawBg = new BitmapDrawable(getResources(), imgBg);
        this.root.setBackground(drawBg);
        super.onResume();
        // Draws the preview for the current frame once the activity is in the foreground again.
        Update();
    }

    @Override
    protected void onPause() {
        // Writes both orientations' frames for the selected texture each time the screen leaves
        // the foreground.
        this.appPreferences.saveAdjustment();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // cancel stops further ticks and purge drops the cancelled task from the timer's queue.
        this.timer.cancel();
        this.timer.purge();
        this.timer = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private View getActivityTitle() {
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvTitle = new TextView(this);
        tvTitle.setBackgroundColor(-820636138);
        tvTitle.setText(R.string.step2_adjust);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle.setPadding(40, 40, 40, 40);
        tvTitle.setLayoutParams(mLayoutParams);
        return tvTitle;
    }

    private View getActivityContent() {
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.ivAdjust = new ImageView(this);
        // Keeps the preview's aspect ratio when it is sized to the full width.
        this.ivAdjust.setAdjustViewBounds(true);
        this.ivAdjust.setCropToPadding(false);
        this.ivAdjust.setLayoutParams(mLayoutParams);
        Button btnChange = new Button(this);
        btnChange.setBackgroundColor(-1087887320);
        btnChange.setText(R.string.step2_button_change_orientation_text);
        btnChange.setTextColor(Color.WHITE);
        btnChange.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        btnChange.setPadding(20, 20, 20, 20);
        btnChange.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Switches which frame is edited and redraws at once, so the preview shows the other
        // orientation without waiting for a tick.
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aAdjust.this.selectedOrientation == ORIENTATION_PORTRAIT) {
                    aAdjust.this.selectedOrientation = ORIENTATION_LANDSCAPE;
                } else {
                    aAdjust.this.selectedOrientation = ORIENTATION_PORTRAIT;
                }
                aAdjust.this.Update();
            }
        });
        RelativeLayout rLayout = new RelativeLayout(this);
        rLayout.setBackgroundColor(Color.TRANSPARENT);
        rLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams mrLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rLayout.setPadding(0, 0, 0, 0);
        rLayout.setLayoutParams(mrLayoutParams);
        Button btnLeft = new Button(this);
        btnLeft.setBackgroundResource(R.drawable.ic_arrow_left);
        RelativeLayout.LayoutParams mbtnLeftLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels and place the four arrows as a cross: left at 80 and right at 240
        // across, up at 80 and down at 240 down, with up and down at 160 across and left and right
        // at 160 down.
        mbtnLeftLayoutParams.setMargins(80, 160, 0, 0);
        btnLeft.setLayoutParams(mbtnLeftLayoutParams);
        // Down sets the held flag; up or a cancelled gesture clears it. Returning true keeps later
        // events of the gesture coming to this button.
        btnLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A repeated down while the flag is already set leaves it as it is.
                        if (!aAdjust.this.pressedLeft) {
                            aAdjust.this.pressedLeft = true;
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        aAdjust.this.pressedLeft = false;
                        break;
                }
                return true;
            }
        });
        rLayout.addView(btnLeft);
        Button btnRight = new Button(this);
        btnRight.setBackgroundResource(R.drawable.ic_arrow_right);
        RelativeLayout.LayoutParams mbtnRightLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mbtnRightLayoutParams.setMargins(240, 160, 0, 0);
        btnRight.setLayoutParams(mbtnRightLayoutParams);
        // Same held-flag handling as the left button, for moving the frame right.
        btnRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!aAdjust.this.pressedRight) {
                            aAdjust.this.pressedRight = true;
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        aAdjust.this.pressedRight = false;
                        break;
                }
                return true;
            }
        });
        rLayout.addView(btnRight);
        Button btnUp = new Button(this);
        btnUp.setBackgroundResource(R.drawable.ic_arrow_up);
        RelativeLayout.LayoutParams mbtnUpLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mbtnUpLayoutParams.setMargins(160, 80, 0, 0);
        btnUp.setLayoutParams(mbtnUpLayoutParams);
        // Same handling for moving the frame up, which lowers Y by 4 per tick.
        btnUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!aAdjust.this.pressedUp) {
                            aAdjust.this.pressedUp = true;
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        aAdjust.this.pressedUp = false;
                        break;
                }
                return true;
            }
        });
        rLayout.addView(btnUp);
        Button btnDown = new Button(this);
        btnDown.setBackgroundResource(R.drawable.ic_arrow_down);
        RelativeLayout.LayoutParams mbtnDownLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mbtnDownLayoutParams.setMargins(160, 240, 0, 0);
        btnDown.setLayoutParams(mbtnDownLayoutParams);
        // Same handling for moving the frame down, which raises Y by 4 per tick.
        btnDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!aAdjust.this.pressedDown) {
                            aAdjust.this.pressedDown = true;
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        aAdjust.this.pressedDown = false;
                        break;
                }
                return true;
            }
        });
        rLayout.addView(btnDown);
        Button btnMinus = new Button(this);
        btnMinus.setBackgroundResource(R.drawable.ic_minus);
        RelativeLayout.LayoutParams mbtnMinusLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed from the display's real width, e.g. on a display 1080 pixels wide minus sits at
        // 800 and plus at 920.
        mbtnMinusLayoutParams.setMargins(this.appPreferences.getRealSize().x - 280, 160, 0, 0);
        btnMinus.setLayoutParams(mbtnMinusLayoutParams);
        // Holding minus raises Z by 0.01 per tick, widening the frame over the image until FixXYZ
        // stops it at the image size.
        btnMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!aAdjust.this.pressedMinus) {
                            aAdjust.this.pressedMinus = true;
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        aAdjust.this.pressedMinus = false;
                        break;
                }
                return true;
            }
        });
        rLayout.addView(btnMinus);
        Button btnPlus = new Button(this);
        btnPlus.setBackgroundResource(R.drawable.ic_plus);
        RelativeLayout.LayoutParams mbtnPlusLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mbtnPlusLayoutParams.setMargins(this.appPreferences.getRealSize().x - 160, 160, 0, 0);
        btnPlus.setLayoutParams(mbtnPlusLayoutParams);
        // Holding plus lowers Z by 0.01 per tick; the next redraw raises it back to 0.3 if it
        // falls below.
        btnPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!aAdjust.this.pressedPlus) {
                            aAdjust.this.pressedPlus = true;
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        aAdjust.this.pressedPlus = false;
                        break;
                }
                return true;
            }
        });
        rLayout.addView(btnPlus);
        // Stacks the preview, the orientation toggle and the control cross in one column.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackgroundColor(-820636138);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.addView(this.ivAdjust);
        linearLayout.addView(btnChange);
        linearLayout.addView(rLayout);
        return linearLayout;
    }
}
