/*
 * A 2x2 prize board driven by a main-thread Handler. startGame posts a step every 100 ms; each
 * step moves the highlight one cell clockwise and redraws. tryToStop fixes how many steps remain,
 * and each of those steps adds 40 ms to the gap. When the count runs out, the run ends and a
 * DrawResultEvent is posted on AppBus. onDraw paints every cell from currentIndex, so the
 * highlight always shows the index the steps reached. Detaching from the window drops pending
 * steps and clears both run flags.
 */
package com.evdadex.widget.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.evdadex.base.AppBus;
import com.evdadex.otto.DrawResultEvent;

/**
 * The lucky-draw panel: four prizes in a 2x2 grid and a highlight that runs round them clockwise.
 * Prize index 0..3 is 888, 188, 288 and 688 coins (top-left, top-right, bottom-right, bottom-left).
 */
public class LuckyMonkeyPanelView extends View {
    private static final int[] PRIZES = {888, 188, 288, 688};
    /** Grid cell (column, row) of each prize index, in clockwise order. */
    private static final int[][] CELLS = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
    private static final long STEP_DELAY = 100;
    private static final long SLOW_DOWN = 40;

    /**
     * Bound to the main looper, so steps, state changes and invalidate all run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int currentIndex = 0;
    private boolean running = false;
    private boolean stopping = false;
    /**
     * Steps still to take after tryToStop; it is only read while stopping is true.
     */
    private int stepsLeft = 0;
    /**
     * The current gap between steps. startGame resets it, and it grows while stopping.
     */
    private long delay = STEP_DELAY;

    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public LuckyMonkeyPanelView(Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public boolean isGameRunning() {
        return running;
    }

    public void startGame() {
        if (running) {
            return;
        }
        running = true;
        stopping = false;
        delay = STEP_DELAY;
        // Drops any step still queued so that two chains of steps cannot run at once.
        handler.removeCallbacks(stepRunnable);
        handler.postDelayed(stepRunnable, delay);
    }

    /**
     * Turns at least one more round, slowing down, and stops on the given prize index.
     */
    public void tryToStop(int index) {
        // Ignored when idle, already stopping or out of range, so a second request cannot shorten
        // or retarget a stop in progress.
        if (!running || stopping || index < 0 || index >= PRIZES.length) {
            return;
        }
        stopping = true;
        // One full lap plus the clockwise distance to the target; adding PRIZES.length before the
        // modulo keeps the distance non-negative. Example: from currentIndex 3 to target 1, (1 - 3
        // + 4) % 4 = 2, giving 4 + 2 = 6 steps through 0, 1, 2, 3, 0, 1.
        stepsLeft = PRIZES.length + (index - currentIndex + PRIZES.length) % PRIZES.length;
    }

    private void step() {
        if (!running) {
            return;
        }
        // The index advances before the countdown, so the final decrement happens on the step that
        // lands on the target.
        currentIndex = (currentIndex + 1) % PRIZES.length;
        invalidate();
        if (stopping) {
            stepsLeft--;
            if (stepsLeft <= 0) {
                running = false;
                stopping = false;
                // The event is posted after running is cleared, so a listener sees isGameRunning
                // return false. Gaps while stopping grow 140, 180, 220 ms and so on.
                AppBus.getInstance().post(new DrawResultEvent());
                return;
            }
            delay += SLOW_DOWN;
        }
        handler.postDelayed(stepRunnable, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(stepRunnable);
        running = false;
        stopping = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the spec. Height matches the spec when it is exact; otherwise the view is
        // a square of the width, within any AT_MOST cap.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = resolveSize(width, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        // The gap between cells is 1/30 of the shorter side; for example, 600x600 content gives a
        // 20 px gap and two 290 px cells per row.
        float gap = Math.min(contentWidth, contentHeight) / 30f;
        float cellWidth = (contentWidth - gap) / 2f;
        float cellHeight = (contentHeight - gap) / 2f;
        float radius = Math.min(cellWidth, cellHeight) / 10f;
        textPaint.setTextSize(Math.min(cellWidth, cellHeight) / 5f);
        for (int i = 0; i < PRIZES.length; i++) {
            // CELLS maps each index to a column and row, so indices 0..3 run top-left, top-right,
            // bottom-right, bottom-left, and stepping by one moves clockwise.
            float left = getPaddingLeft() + CELLS[i][0] * (cellWidth + gap);
            float top = getPaddingTop() + CELLS[i][1] * (cellHeight + gap);
            rect.set(left, top, left + cellWidth, top + cellHeight);
            boolean highlighted = i == currentIndex;
            cellPaint.setColor(highlighted ? Color.parseColor("#FF422D") : Color.parseColor("#FFF3D6"));
            canvas.drawRoundRect(rect, radius, radius, cellPaint);
            textPaint.setColor(highlighted ? Color.WHITE : Color.parseColor("#FF422D"));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float lineHeight = fm.descent - fm.ascent;
            float centerY = rect.centerY();
            // Two centered lines. The amount's baseline sits one descent above centerY, so its
            // bottom touches the cell's middle, and the label's baseline sits one line height
            // lower.
            canvas.drawText(String.valueOf(PRIZES[i]), rect.centerX(), centerY - fm.descent, textPaint);
            canvas.drawText("金币", rect.centerX(), centerY + lineHeight - fm.descent, textPaint);
        }
    }
}
