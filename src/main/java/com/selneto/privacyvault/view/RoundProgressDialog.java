package com.selneto.privacyvault.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small modal dialog with a ring that fills from 0 to 100 percent and a message under it.
 */
public class RoundProgressDialog extends Dialog {

    private final RingView ringView;

    public RoundProgressDialog(Context context, String message) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        int size = FileDialog.dip2px(context, 80);
        int padding = FileDialog.dip2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        ringView = new RingView(context);
        layout.addView(ringView, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(0, padding / 2, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    /** progress in percent, 0 to 100 */
    public void setProgress(int progress) {
        ringView.progress = Math.max(0, Math.min(100, progress));
        ringView.invalidate();
    }

    private static class RingView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private int progress;

        RingView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float stroke = getWidth() / 10f;
            oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.LTGRAY);
            canvas.drawArc(oval, 0, 360, false, paint);
            paint.setColor(Color.rgb(63, 81, 181));
            canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(getHeight() / 4f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + getHeight() / 12f, paint);
        }
    }
}
