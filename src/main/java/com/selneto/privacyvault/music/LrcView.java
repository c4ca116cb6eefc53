/*
 * Shows lyrics parsed by LrcUtils as a vertically scrolling list, drawn in onDraw with line i at
 * centerY + i * lineHeight - scroll. loadLrc replaces the entries and resets all touch and scroll
 * state. updateTime picks the line being sung and animates scroll to it. A drag moves scroll
 * directly and shows the time line. While the time line shows, updateTime still moves the
 * highlight but leaves the scroll alone, until hideTimeLine or a tap on play brings the view back.
 * The animation, dragging and drawing all share the same scroll field.
 */
package com.selneto.privacyvault.music;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.music.player.lib.util.MusicUtils;
import com.selneto.privacyvault.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling lyrics: the line being sung is highlighted and kept in the middle. When draggable,
 * dragging shows a time line across the middle with that line's time and a play button at the
 * right; tapping the button hands the line's time to the listener. The current line's text is
 * also the view's content description.
 */
public class LrcView extends View {
    /** How long the time line stays after a drag without a tap on play. */
    private static final long HIDE_DELAY_MS = 4000;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path playPath = new Path();
    /**
     * Pixels per dp, used for stroke width, button size and the time label's inset.
     */
    private final float density;
    /**
     * For example, 16sp text at a scaled density of 2 is 32 px, so each line takes 70.4 px.
     */
    private final float lineHeight;
    /**
     * The play button's hit area and the lyrics' side margins are both 1.5 times this size.
     */
    private final float buttonSize;
    /**
     * How far a finger must move before a touch counts as a drag instead of a tap.
     */
    private final int touchSlop;

    /**
     * Never null; an empty list means no timed lyrics, and then touches and highlighting are
     * skipped.
     */
    private List<LrcEntry> entries = new ArrayList<>();
    private int currentLine;
    /** How far the lines are scrolled: line i is in the middle at i * lineHeight. */
    private float scroll;
    /**
     * Only one animation runs at a time; each new scroll cancels the one before it.
     */
    private ValueAnimator scrollAnimator;

    private boolean draggable;
    private OnPlayClickListener playClickListener;
    private boolean showTimeLine;
    private boolean dragging;
    /**
     * True only when a press began on the play button while the time line was already visible;
     * cleared once the touch becomes a drag.
     */
    private boolean playPressed;
    /**
     * downY is used for the drag threshold test, and lastY for the distance moved since the
     * previous move event.
     */
    private float downY;
    private float lastY;

    private final Runnable hideTimeLine = new Runnable() {
        @Override
        public void run() {
            showTimeLine = false;
            // Returns to the sung line, since the drag may have left scroll on another line.
            scrollToLine(currentLine);
        }
    };

    public interface OnPlayClickListener {
        /** Called with the time of the line dragged to; true when the time was taken. */
        boolean onPlayClick(long time);
    }

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Uses scaledDensity so the text follows the user's font size setting, and lineHeight
        // grows with it.
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        timePaint.setColor(Color.parseColor("#28FFAC"));
        linePaint.setColor(Color.parseColor("#717171"));
        linePaint.setStrokeWidth(density);
        lineHeight = textPaint.getTextSize() * 2.2f;
        buttonSize = 40 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Loading empty text sets up the empty state and the content description in the same way a
        // later load does.
        loadLrc("");
    }

    /** Shows the lyrics of lrcText; without timed lines, a "no lyrics" label. */
    public void loadLrc(String lrcText) {
        List<LrcEntry> parsed = LrcUtils.parseLrc(lrcText);
        // parseLrc gives null when no line is timed; swapping in an empty list keeps entries
        // non-null.
        entries = parsed == null ? new ArrayList<LrcEntry>() : parsed;
        // Drops any time line, drag or animation left from the previous lyrics, then jumps scroll
        // to the top without animating.
        removeCallbacks(hideTimeLine);
        showTimeLine = false;
        dragging = false;
        currentLine = 0;
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scroll = 0;
        setContentDescription(entries.isEmpty() ? getContext().getString(R.string.music_fragment_music_text) : entries.get(0).getText());
        invalidate();
    }

    /** Highlights the line sung at time (ms) and scrolls it to the middle; negative times are ignored. */
    public void updateTime(long time) {
        if (time < 0 || entries.isEmpty()) {
            return;
        }
        int line = 0;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getTime() <= time) {
                line = i;
            }
        }
        // Acting only when the line changes keeps frequent progress updates within one line from
        // restarting the animation.
        if (line != currentLine) {
            currentLine = line;
            setContentDescription(entries.get(line).getText());
            // While the user is looking at the time line, the view is not pulled away from the
            // dragged-to line.
            if (!showTimeLine) {
                scrollToLine(line);
            }
            invalidate();
        }
    }

    public void setDraggable(boolean draggable, OnPlayClickListener listener) {
        this.draggable = draggable;
        this.playClickListener = listener;
    }

    private void scrollToLine(int line) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // Starting from the current scroll lets an interrupted animation carry on smoothly from
        // where it stopped.
        scrollAnimator = ValueAnimator.ofFloat(scroll, line * lineHeight);
        scrollAnimator.setDuration(300);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scroll = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        scrollAnimator.start();
    }

    /** The line nearest the middle of the view. */
    private int centerLine() {
        int line = Math.round(scroll / lineHeight);
        return Math.max(0, Math.min(entries.size() - 1, line));
    }

    private boolean onPlayButton(MotionEvent event) {
        // The hit area is the right 1.5 × buttonSize of the width, within buttonSize above or
        // below the middle. At a density of 2 that is x ≥ width - 120 and |y - centerY| ≤ 80.
        float centerY = getHeight() / 2f;
        return event.getX() >= getWidth() - buttonSize * 1.5f
                && Math.abs(event.getY() - centerY) <= buttonSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging off or nothing to show, the default View handling applies.
        if (!draggable || entries.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                dragging = false;
                playPressed = showTimeLine && onPlayButton(event);
                // Stops any scroll animation so the finger takes over from the current position.
                if (scrollAnimator != null) {
                    scrollAnimator.cancel();
                }
                // Keeps a scrolling parent from taking over the gesture while lyrics are being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the touch slop, the touch becomes a drag: the time line
                // shows, and any pending hide is cancelled.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    playPressed = false;
                    showTimeLine = true;
                    removeCallbacks(hideTimeLine);
                }
                if (dragging) {
                    // Moving the finger up raises scroll and brings later lines up. The clamp runs
                    // from 0 to the last line's position, for example 9 × 70.4 = 633.6 with ten
                    // lines.
                    scroll += lastY - event.getY();
                    scroll = Math.max(0, Math.min((entries.size() - 1) * lineHeight, scroll));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Play fires only when the press both started and ended on the button and ended
                // with UP, not CANCEL.
                if (playPressed && event.getActionMasked() == MotionEvent.ACTION_UP && onPlayButton(event)) {
                    int line = centerLine();
                    // The highlight moves to the chosen line only when the listener accepts the
                    // time.
                    if (playClickListener != null && playClickListener.onPlayClick(entries.get(line).getTime())) {
                        removeCallbacks(hideTimeLine);
                        showTimeLine = false;
                        currentLine = line;
                        setContentDescription(entries.get(line).getText());
                        scrollToLine(line);
                    }
                } else if (showTimeLine) {
                    // The timer restarts on every release, so the time line stays for
                    // HIDE_DELAY_MS after the last touch.
                    removeCallbacks(hideTimeLine);
                    postDelayed(hideTimeLine, HIDE_DELAY_MS);
                }
                if (dragging) {
                    // Settle on the nearest line.
                    scroll = centerLine() * lineHeight;
                    // The snap to the nearest line is immediate, with no animation.
                    invalidate();
                }
                dragging = false;
                playPressed = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending hide and the running animation so neither touches the view after it
        // leaves the window.
        removeCallbacks(hideTimeLine);
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Half of descent plus ascent is a negative offset; subtracting it centres the glyphs on
        // y. For example, ascent -30 and descent 8 give -11, so text drawn at y + 11 is centred on
        // y.
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2f;
        if (entries.isEmpty()) {
            textPaint.setColor(Color.parseColor("#717171"));
            canvas.drawText(getContext().getString(R.string.music_fragment_music_text), centerX, centerY - baseline, textPaint);
            return;
        }
        // The line under the time line, which is shown in white and whose time is displayed.
        int middle = centerLine();
        // Leaves 1.5 × buttonSize free on each side so the text stays clear of the time label and
        // the play button. The width is clamped to 0 on narrow views before ellipsizing.
        float textWidth = getWidth() - 2 * buttonSize * 1.5f;
        for (int i = 0; i < entries.size(); i++) {
            float y = centerY + i * lineHeight - scroll;
            // Lines more than one lineHeight outside the view are skipped.
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            // The sung line's colour takes priority over the dragged-to line's.
            if (i == currentLine) {
                textPaint.setColor(Color.parseColor("#28FFAC"));
            } else if (showTimeLine && i == middle) {
                textPaint.setColor(Color.parseColor("#FFFFFF"));
            } else {
                textPaint.setColor(Color.parseColor("#717171"));
            }
            CharSequence text = TextUtils.ellipsize(entries.get(i).getText(), textPaint, Math.max(textWidth, 0), TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), centerX, y - baseline, textPaint);
        }
        if (showTimeLine) {
            String time = MusicUtils.getInstance().stringForAudioTime(entries.get(middle).getTime());
            // Puts the time label's baseline so the label is centred on the time line.
            float timeBaseline = centerY - (timePaint.descent() + timePaint.ascent()) / 2f;
            timePaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(time, 8 * density, timeBaseline, timePaint);
            // The line runs between the side margins, from the time label's area to the play
            // button's.
            canvas.drawLine(buttonSize * 1.5f, centerY, getWidth() - buttonSize * 1.5f, centerY, linePaint);
            // The play button: a triangle pointing right.
            float left = getWidth() - buttonSize * 1.25f;
            // The triangle is buttonSize / 2 tall with its left edge at width - 1.25 × buttonSize,
            // and its tip lies 0.85 × half further right, so it sits inside the hit area that
            // starts at width - 1.5 × buttonSize.
            float half = buttonSize / 4f;
            playPath.reset();
            playPath.moveTo(left, centerY - half);
            playPath.lineTo(left, centerY + half);
            playPath.lineTo(left + half * 1.7f, centerY);
            playPath.close();
            canvas.drawPath(playPath, timePaint);
        }
    }
}
