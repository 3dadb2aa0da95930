/*
 * An image view that dims everything outside a movable rectangular clip border, outlines that
 * border, and places the image under it through a single shared drawMatrix. When the view is
 * sized, onSizeChanged sizes the border from ratio and centres it; each image setter then fits the
 * image so it covers the border, deferring with post if the view has no width yet. A double tap
 * starts a ZoomAnimator that steps drawMatrix every 16 ms between minScale and midScale, and the
 * animating flag blocks new taps until it finishes. A one-finger or multi-finger drag moves the
 * border itself, clamped to the view, and leaves the image where it is.
 */
package com.tallerex.quabevo.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.tallerex.quabevo.R;

public class ClipImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

    /**
     * Recomputed as four times minScale whenever resetImageScale fits an image.
     */
    public float maxScale = 4;

    /**
     * double click time scale
     */
    public float midScale = 2;

    /**
     * aspect ratio (width / height) of the clip border
     */
    public float ratio = 1;

    /**
     * scale at which the image fills the clip border
     */
    public float minScale = 1;


    /**
     * A float array, 9 elements to describe the image show State.(include scale, transition etc.).
     */
    public final float[] matrixValues = new float[9];

    /**
     * the detector to scale image
     */
    public ScaleGestureDetector scaleDetector = null;

    /**
     * matrix to set to image and get the image's matrix value.
     */
    public final Matrix drawMatrix = new Matrix();

    /**
     * 裁剪边框，外部可去此rect
     */
    public Rect clipBorder = new Rect();
    /**
     * Shared by both drawing passes, so onDraw resets its colour and style before each pass.
     */
    public final Paint paint;
    public int maxOutputWidth = 0;

    /**
     * Start from styleable values (default 1), but onSizeChanged replaces both before the border
     * is first centred; drags keep the border at exactly this size.
     */
    public int clipWidth;
    public int clipHeight;
    public final int offset;
    public String tip;
    /**
     * Fill colour of the mask outside the border, translucent black by default.
     */
    public final int borderColor;
    public float borderRadius;

    /**
     * When true, centerClipBorder makes the border's height equal its width.
     */
    public boolean square;

    public ClipImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The MATRIX scale type is what makes setImageMatrix control where the image is drawn.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Ignoring taps mid-animation keeps two ZoomAnimators from scaling drawMatrix at
                // once.
                if (animating) {
                    return true;
                }
                float x = e.getX();
                float y = e.getY();
                // Example: with minScale 0.5 and midScale 1, a tap at scale 0.5 zooms to 1 around
                // the tap point; a tap at 1 or above zooms back to 0.5.
                if (getScale() < midScale) {
                    postDelayed(new ZoomAnimator(midScale, x, y), 16);
                } else {
                    postDelayed(new ZoomAnimator(minScale, x, y), 16);
                }
                animating = true;
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, this);
        this.setOnTouchListener(this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#FFD85C"));
        // Attributes are read by position in the ClipImageView styleable array, and the array is
        // recycled once read.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.ClipImageView);
        clipWidth = ta.getInteger(7, 1);
        clipHeight = ta.getInteger(3, 1);
        offset = 0;
        tip = ta.getString(5);
        borderColor = ta.getColor(4, 0xb2000000);
        square = ta.getBoolean(0, false);
        borderRadius = ta.getDimension(2, 0);
        paint.setTextSize(ta.getDimensionPixelSize(6, 24));
        ta.recycle();
        paint.setDither(true);
    }

    /**
     * Returns the live Rect, so later drags change what the caller holds.
     */
    public Rect getClipBorder() {
        return clipBorder;
    }

    /**
     * Returns a fresh copy of drawMatrix's values, so callers don't share the matrixValues buffer.
     */
    public float[] getClipMatrixValues() {
        float[] matrixClip = new float[9];
        drawMatrix.getValues(matrixClip);
        return matrixClip;
    }

    /**
     * Multiplies the scale by scaleStep around the focus point each frame, reposting itself every
     * 16 ms until the target is passed, then corrects to the exact target and clears animating.
     */
    public class ZoomAnimator implements Runnable {
        public float targetScale;
        public float focusX;
        public float focusY;

        public float scaleStep;

        public ZoomAnimator(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;
            // The direction is fixed at construction from the scale at that moment.
            if (getScale() < this.targetScale) {
                scaleStep = 1.07f;
            } else {
                scaleStep = 0.93f;
            }
        }

        @Override
        public void run() {
            drawMatrix.postScale(scaleStep, scaleStep, focusX, focusY);
            constrainTranslation();
            setImageMatrix(drawMatrix);
            // isEnd is true while the target is still unreached, and that reposts the step.
            // Example: from 1.0 toward 2.0, 1.07^10 ≈ 1.967 continues; 1.07^11 ≈ 2.105 stops.
            boolean isEnd = false;
            float currentScale = getScale();
            if (scaleStep > 1.f && currentScale < targetScale) {
                isEnd = true;
            } else if (scaleStep < 1.0f && targetScale < currentScale) {
                isEnd = true;
            }

            if (isEnd) {
                postDelayed(this, 16);
            } else {
                // Undoes the overshoot, here 2 / 2.105 ≈ 0.95, so the final scale equals
                // targetScale.
                float scale = targetScale / currentScale;
                drawMatrix.postScale(scale, scale, focusX, focusY);
                constrainTranslation();
                setImageMatrix(drawMatrix);
                animating = false;
            }
        }
    }

    public GestureDetector gestureDetector;
    public boolean animating; // true while a double-tap zoom animation runs

    /**
     * Maps the drawable's intrinsic bounds through drawMatrix into view coordinates; with no
     * drawable the rect stays empty.
     */
    private RectF getMatrixRectF() {
        Matrix mMatrix = drawMatrix;
        RectF rectF = new RectF();
        Drawable mDrawable = getDrawable();
        if (mDrawable != null) {
            rectF.set(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
            mMatrix.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * MSCALE_X alone gives the scale because this class only applies uniform scales and
     * translations.
     */
    public final float getScale() {
        drawMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Only on an axis where the image is at least as large as the border, it shifts the image so
     * no gap shows inside the border. Example: border left 100, image left 120 gives deltaX = -20.
     * If the right edge also falls short, that check runs last and its value wins.
     */
    public final void constrainTranslation() {
        RectF rectF = getMatrixRectF();

        float deltaX = 0, deltaY = 0;

        if (rectF.width() >= clipBorder.width()) {
            if (rectF.left > clipBorder.left) {
                deltaX = -rectF.left + clipBorder.left;
            }
            if (rectF.right < clipBorder.right) {
                deltaX = clipBorder.right - rectF.right;
            }
        }

        if (rectF.height() >= clipBorder.height()) {
            if (rectF.top > clipBorder.top) {
                deltaY = -rectF.top + clipBorder.top;
            }
            if (rectF.bottom < clipBorder.bottom) {
                deltaY = clipBorder.bottom - rectF.bottom;
            }
        }

        drawMatrix.postTranslate(deltaX, deltaY);
    }

    public int lastLeft;
    public int lastTop;
    public int lastRight;
    public int lastBottom;
    public float lastTouchX;
    public float lastTouchY;
    public int touchCount;
    public int layoutWidth;

    /**
     * A width of 0 means the view is not laid out yet, so the fit is posted to run later on the UI
     * thread.
     */
    public final void fitImageWhenLaidOut() {
        if (this.getWidth() != 0) {
            resetImageScale();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    resetImageScale();
                }
            });
        }
    }

    /**
     * Picks the larger of the two axis scales so the image covers the border, then centres it in
     * the view. Example: image 2000x1000 and border 800x800 give scale 800/1000 = 0.8 and a
     * 1600x800 image; in a 1080x1200 view that is shifted by -260 and 200.
     */
    public void resetImageScale() {
        Drawable d = getDrawable();
        // in case drawable not set when call setImageView()
        if (d == null) {
            return;
        }
        int width = d.getIntrinsicWidth();
        int height = d.getIntrinsicHeight();

        int bWidth = clipBorder.width();
        int bHeight = clipBorder.height();

        int viewW = getWidth();
        int viewH = getHeight();

        float scale;
        /**
         * 如果宽度比例大于高度比例，以高度缩放,保证高度能填满
         */
        if (width * bHeight > height * bWidth) {
            scale = (float) bHeight / (float) height;
        } else {  // 以宽度缩放
            scale = (float) bWidth / (float) width;
        }

        float deltaX = (viewW - width * scale) * 0.5f;
        float deltaY = (viewH - height * scale) * 0.5f;

        drawMatrix.setScale(scale, scale);
        drawMatrix.postTranslate((int) (deltaX + 0.5f), (int) (deltaY + 0.5f));
        setImageMatrix(drawMatrix);

        // Every new image resets the zoom range to 1x, 2x and 4x its cover scale.
        minScale = scale;
        midScale = minScale * 2;
        maxScale = minScale * 4;
    }

    /**
     * Splits leftover space evenly, with integer halves. Example: canvas 1080x1920 and clip
     * 1080x540 give left 0, right 1080, top 690, bottom 1230.
     */
    public void centerClipBorder(int canvasWidth, int canvasHeight) {
        clipBorder.left = (canvasWidth - clipWidth) / 2;
        clipBorder.right = clipBorder.left + clipWidth;
        int height = clipBorder.width() * clipHeight / clipWidth;
        if (square) {
            int size = clipBorder.width() * 1 / 1;
            clipBorder.top = (canvasHeight - size) / 2;
            clipBorder.bottom = clipBorder.top + size;
        } else {
            clipBorder.top = (canvasHeight - height) / 2;
            clipBorder.bottom = clipBorder.top + height;
        }

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int w = getWidth();
        final int h = getHeight();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.FILL);
        Rect destRect = new Rect();
        // Insetting by half the 2 dp stroke width lets the stroke, which is centred on the rect's
        // edges, end at clipBorder's outer edge.
        int margin = SizeUtils.dp2px(2) / 2;
        destRect.set(clipBorder.left + margin, clipBorder.top + margin, clipBorder.right - margin, clipBorder.bottom - margin);
        // Full-width bands above and below, then side bands between them, so no corner is filled
        // twice.
        canvas.drawRect(0, 0, w, destRect.top, paint);
        canvas.drawRect(0, destRect.bottom, w, h, paint);
        canvas.drawRect(0, destRect.top, destRect.left, destRect.bottom, paint);
        canvas.drawRect(destRect.right, destRect.top, w, destRect.bottom, paint);
        // The fill pass changed the colour, so the outline colour is set again here.
        paint.setColor(Color.parseColor("#FFD85C"));
        paint.setStrokeWidth(SizeUtils.dp2px(2));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(destRect.left, destRect.top, destRect.right, destRect.bottom, paint);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Calls the superclass and records the width only when the bounds differ from the last
        // stored ones.
        if (lastLeft != left || lastTop != top || lastRight != right || lastBottom != bottom) {
            super.onLayout(changed, left, top, right, bottom);
            layoutWidth = right - left;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: for a 1000x800 view (ratio 1.25), ratio 2 gives a 1000x500 border and ratio 1
        // gives 800x800.
        if (ratio > (float) w / (float) h) {
            clipWidth = w;
            clipHeight = (int) ((float) w / ratio);
        } else {
            clipHeight = h;
            clipWidth = (int) ((float) h * ratio);
        }

        // The border is centred only for a positive size.
        if (w > 0 && h > 0) {
            centerClipBorder(w, h);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event before the drag logic runs.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int touchIndex = 0, count = pointerCount; touchIndex < count; touchIndex++) {
            x += event.getX(touchIndex);
            y += event.getY(touchIndex);
        }
        // Averaging all pointers gives a centroid, so a multi-finger drag moves the border like a
        // one-finger one.
        x /= pointerCount;
        y /= pointerCount;
        touchCount = pointerCount;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastTouchX;
                float dy = y - lastTouchY;
                int newLeft = clipBorder.left;
                int newRight = clipBorder.right;
                int newTop = clipBorder.top;
                int newBottom = clipBorder.bottom;
                // The border keeps clipWidth and is clamped inside the view. Example: in a
                // 1080-wide view, a border at 200..700 dragged by dx 500 ends at 580..1080.
                if (dx > 0) {
                    if (clipBorder.right + dx > getWidth()) {
                        newRight = getWidth();
                        newLeft = newRight - clipWidth;
                    } else {
                        newRight = (int) (clipBorder.right + dx);
                        newLeft = newRight - clipWidth;
                    }
                } else {
                    if (clipBorder.left + dx < 0) {
                        newLeft = 0;
                        newRight = clipWidth;
                    } else {
                        newLeft = (int) (clipBorder.left + dx);
                        newRight = newLeft + clipWidth;
                    }

                }

                if (dy > 0) {
                    if (clipBorder.bottom + dy > getHeight()) {
                        newBottom = getHeight();
                        newTop = newBottom - clipHeight;
                    } else {
                        newBottom = (int) (clipBorder.bottom + dy);
                        newTop = newBottom - clipHeight;
                        if (newTop < 0) {
                            newTop = 0;
                            newBottom = clipHeight;
                        }
                    }
                } else {
                    if (clipBorder.top + dy < 0) {
                        newTop = 0;
                        newBottom = clipHeight;
                    } else {
                        newTop = (int) (clipBorder.top + dy);
                        newBottom = newTop + clipHeight;
                        if (newTop < 0) {
                            newTop = 0;
                            newBottom = getHeight();
                        }
                    }

                }
                // Only the border moves; drawMatrix is not touched.
                clipBorder.left = newLeft;
                clipBorder.right = newRight;
                clipBorder.top = newTop;
                clipBorder.bottom = newBottom;
                lastTouchX = x;
                lastTouchY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                touchCount = 0;
                invalidate();
                break;
        }
        // This runs for every event, including pointer-down and pointer-up events, which match no
        // case because getAction() carries the pointer index. So a change in finger count resets
        // the reference point instead of jumping the border.
        lastTouchX = x;
        lastTouchY = y;
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every image setter refits, so a new image always starts at the cover scale.
        fitImageWhenLaidOut();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImageWhenLaidOut();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImageWhenLaidOut();
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setMaxOutputWidth(int maxOutputWidth) {
        this.maxOutputWidth = maxOutputWidth;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * The view adopts the caller's Rect, so later drags change that object and invalidate redraws
     * with it.
     */
    public void setmClipBorder(Rect clipBorder) {
        this.clipBorder = clipBorder;
        invalidate();
    }
}
