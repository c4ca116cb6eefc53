package com.selneto.privacyvault.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selneto.privacyvault.R;

/**
 * Briefly shows a saved screenshot as a small preview (a quarter of the player's size) with a
 * "saved" label, then hides itself and reports getOver(true), so the screenshot button works again.
 */
public class ScreenshotNotifyView extends FrameLayout {

    private static final long SHOW_MS = 2000;

    public interface OnOverClickListener {
        void getOver(boolean over);
    }

    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnOverClickListener listener;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
            imageView.setImageBitmap(null);
            if (listener != null) {
                listener.getOver(true);
            }
        }
    };

    public ScreenshotNotifyView(Context context) {
        this(context, null);
    }

    public ScreenshotNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (2 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.WHITE);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView label = new TextView(context);
        label.setText(R.string.screenshot_saved);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0x99000000);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnOverClickListener(OnOverClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the picture at path, sized from the player's width and height; animate fades it in.
     */
    public void setPath(String path, int width, int height, boolean animate) {
        int targetWidth = Math.max(width / 4, 1);
        int targetHeight = Math.max(height / 4, 1);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= targetWidth && options.outHeight / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        imageView.setImageBitmap(bitmap);

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && width > 0 && height > 0) {
            params.width = targetWidth + getPaddingLeft() + getPaddingRight();
            params.height = targetHeight + getPaddingTop() + getPaddingBottom();
            setLayoutParams(params);
        }
        if (animate) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            startAnimation(fadeIn);
        }
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, SHOW_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(hideTask);
    }
}
