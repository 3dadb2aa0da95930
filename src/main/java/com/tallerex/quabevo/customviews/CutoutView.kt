/*
 * Lets the user paint a mask over a photo with a translucent brush or a clearing eraser, shows a
 * magnifier while a finger is down, and can export the strokes at the image's own resolution.
 * Images are decoded and EXIF-rotated by setImgPath and the two setPrevious methods, then scaled
 * to the view in onSizeChanged, so they must be set before the view is sized. Touch events grow a
 * live path and, on release, append it with a copy of the current paint to strokes. Each onDraw
 * rebuilds an offscreen layerBitmap from the source, the earlier image or cutout and all strokes,
 * copies it to the screen, and feeds the same bitmap to the magnifier shader.
 */
package com.tallerex.quabevo.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import app.media.ExifOrientation

import com.blankj.utilcode.util.ImageUtils
import com.tallerex.quabevo.R

import java.util.Stack

import kotlin.math.roundToInt

class CutoutView : View {

    /**
     * Copy of the stroke in progress that is kept in strokes on ACTION_UP; it is created on
     * ACTION_DOWN, so MOVE and UP rely on a DOWN having come first.
     */
    private lateinit var tempPath: Path
    /**
     * Live stroke drawn by onDraw with the current paint while the finger moves; it is reset on
     * ACTION_UP, after which the stroke is drawn only from strokes.
     */
    private val path = Path()

    /**
     * Maps the offscreen layer into the 320-pixel magnifier at 2x so the touch point lands at its
     * centre (160, 160); for a touch at (300, 500) the translation is (-440, -840), and 300*2 -
     * 440 = 160.
     */
    private val shaderMatrix = Matrix()
    private val pendingPath = Path()

    /**
     * True while a finger is down inside the view; it gates both the cursor circles and the
     * magnifier in onDraw.
     */
    private var showCircle = false

    private lateinit var brushPaint: Paint

    private lateinit var rubberPaint: Paint

    // each stroke is path to (true for rubber, false for brush) to paint
    private val strokes = ArrayList<Pair<Path, Pair<Boolean, Paint>>>()


    private val removedStrokes = Stack<Pair<Path, Pair<Boolean, Paint>>>()

    private lateinit var cropPaint: Paint
    private lateinit var circleRingPaint: Paint
    private lateinit var circleCentralPaint: Paint
    /**
     * Offscreen canvas over layerBitmap, replaced on every onDraw; inside onDraw the parameter
     * named canvas is the screen, so this.canvas and canvas are different targets.
     */
    private var canvas: Canvas? = Canvas()

    /**
     * View-sized offscreen composite; it is created in onSizeChanged only when sourceBitmap is
     * already loaded, and it also backs the magnifier shader.
     */
    private var layerBitmap: Bitmap? = null
    private val srcOverPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    }
    private val dstInPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    /**
     * Only strokes finished after a change use the new width, because ACTION_UP stores a copy of
     * the paint with the size at that moment.
     */
    var brushSize = 50f
        set(value) {
            field = value
            brushPaint.strokeWidth = value
            // The bottom dot in onDraw uses dotSize, so it follows whichever of brush or rubber
            // size was set last.
            dotSize = value.toInt()
            updateDotBounds()
        }
    /**
     * Mirrors brushSize for the eraser; the cursor circle in onDraw uses this size while
     * rubberMode is on.
     */
    var rubberSize = 50f
        set(value) {
            field = value
            rubberPaint.strokeWidth = value
            dotSize = value.toInt()
            updateDotBounds()
        }


    /**
     * Previous touch point, used as the control point of each quadTo; each segment runs from this
     * sample to the new one.
     */
    private var lastX: Float = 0f

    private var lastY: Float = 0f
    private var rubberMode: Boolean = false
    private var previewMode: Boolean = false


    /**
     * Last touch position, used for the cursor circles and for choosing the magnifier's corner.
     */
    private var cursorX = 0f
    private var cursorY = 0f

    /**
     * Magnifier fill, shaded with layerBitmap through shaderMatrix; null until onSizeChanged runs
     * with a source bitmap.
     */
    private var cursorShape: ShapeDrawable? = null

    /**
     * White rounded rectangle 3 pixels larger on each side, drawn before cursorShape so it shows
     * as a border around the magnifier.
     */
    private var cursorRingShape: ShapeDrawable? = null

    var callback: OnDrawCallBackListener? = null

    private lateinit var bitmapPaint: Paint

    // 圆点相关属性
    private var dotVisible = false
        set(value) {
            // Redrawing on set lets setDotVisibility show or hide the dot without a separate
            // invalidate.
            field = value
            invalidate()
        }
    /**
     * Diameter of the bottom dot in pixels, updated by both size setters.
     */
    private var dotSize = 50;
    private var dotDrawable: ShapeDrawable? = null
    private var dotLeft = 0
    private var dotTop = 0

    private lateinit var srcPaint: Paint

    // 图片相关
    private var imgPath: String? = null
    /**
     * Decoded, rotated photo; scaledSourceBitmap is its view-sized copy drawn as the base of every
     * frame.
     */
    private var sourceBitmap: Bitmap? = null
    private var scaledSourceBitmap: Bitmap? = null
    /**
     * Earlier full image, drawn outside preview and as the base of exportBitmap; the cutout
     * counterpart is drawn only in preview.
     */
    private var previousBitmap: Bitmap? = null
    private var previousCutoutBitmap: Bitmap? = null

    private var scaledPreviousBitmap: Bitmap? = null
    private var scaledCutoutBitmap: Bitmap? = null

    // 实际图片尺寸
    private var bitmapWidth: Int = 0
    /**
     * bitmapWidth and bitmapHeight hold the full EXIF-rotated size from the last loader call, not
     * the subsampled decode size; exportBitmap sizes its output by them.
     */
    private var bitmapHeight: Int = 0

    //用于保持以rgb不变的方式绘制到canvas上
    private val srcXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    private lateinit var opaquePaint: Paint

    /**
     * Paints must be built here before any size setter runs, since those setters write to
     * brushPaint, rubberPaint and dotDrawable. The view is drawn in software.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        srcPaint = Paint().apply { xfermode = srcXfermode }
        bitmapPaint = Paint()
        opaquePaint = Paint().apply {
            xfermode = srcXfermode
            alpha = 255
        }

        initBrushPaint()
        initRubberPaint()
        initCropPaint()
        initRingPaint()
        initCentralPaint()
        initBitmapPaint()
        initDotDrawable()
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Divides the shorter side by the longer, so the value is at most 1 before rounding: 4000x3000
     * gives 0.75, rounded to 1, and 4000x1000 gives 0.25, rounded to 0. BitmapFactory treats
     * values of 1 or less as 1, so decodes come out at full size.
     */
    private fun sampleSize(w: Int, h: Int): Int {
        return if (w > h) {
            (h.toFloat() / w).roundToInt()
        } else {
            (w.toFloat() / h).roundToInt()
        }
    }

    private fun initDotDrawable() {
        dotDrawable = ShapeDrawable(OvalShape()).apply {
            paint.color = ContextCompat.getColor(context, R.color.gradient_start)
        }
    }

    /**
     * Centres the dot horizontally with its centre 200 pixels above the bottom edge: in a
     * 1080x1920 view with dotSize 50 the bounds start at (515, 1695). It reads width and height,
     * so before layout it positions the dot from a zero size.
     */
    private fun updateDotBounds() {
        val centerX = width / 2f
        dotLeft = (centerX - dotSize / 2f).toInt()
        dotTop = (height - 200 - dotSize / 2f).toInt()
        dotDrawable!!.setBounds(dotLeft, dotTop, dotLeft + dotSize, dotTop + dotSize)
        invalidate()
    }

    private fun initCropPaint() {
        cropPaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
    }

    /**
     * Fills the preview background with the mini_bg_alpha image tiled in both directions.
     */
    private fun initBitmapPaint() {
        bitmapPaint.apply {
            isAntiAlias = true
            isDither = true
            val shader = BitmapShader(
                BitmapFactory.decodeResource(context.resources, R.mipmap.mini_bg_alpha),
                Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT
            )
            setShader(shader)
        }
    }

    private fun initRingPaint() {
        circleRingPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.white)
            style = Paint.Style.STROKE
            strokeWidth = 3f
            isAntiAlias = true
        }
    }

    private fun initCentralPaint() {
        circleCentralPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.white_60)
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }
    }

    private fun initBrushPaint() {

//         create a paint for drawing the brush strokes
        brushPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.color_dot)
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = brushSize
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            // Alpha 102 of 255; with SRC mode a stroke replaces the layer's pixels with this
            // translucent colour instead of blending over them. Preview draws brush strokes at
            // alpha 255 instead.
            alpha = (0.4f * 255).toInt()
            isDither = true
            xfermode = srcXfermode
        }
    }


    private fun initRubberPaint() {
        rubberPaint = Paint().apply {
            strokeWidth = brushSize
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            isDither = true
            // CLEAR sets covered pixels to fully transparent whatever the paint's colour or alpha,
            // which is how erasing cuts through earlier strokes and bitmaps in the same layer.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            alpha = 0
        }
    }

    /**
     * 导出合成后的 Bitmap。
     */
    fun exportBitmap(): Bitmap {
        // Scales the earlier full image to the original size; without one, the result holds only
        // the strokes.
        val scaledPrevious = previousBitmap?.let { previous ->
            Bitmap.createScaledBitmap(previous, bitmapWidth, bitmapHeight, true)
        }
        val c = Canvas()
        val result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        c.setBitmap(result)
        c.drawARGB(0, 0, 0, 0)
        // The layer is merged back with SRC, so on restore it replaces the cleared result rather
        // than blending with it.
        c.saveLayer(0.0f, 0.0f, bitmapWidth.toFloat(), bitmapHeight.toFloat(), srcPaint)

        scaledPrevious?.let { bitmap ->
            c.drawBitmap(bitmap, 0f, 0f, srcPaint)
        }

        // 将屏幕坐标缩放到原图尺寸，避免笔迹跑偏
        val scaleX = bitmapWidth.toFloat() / width.toFloat()
        val scaleY = bitmapHeight.toFloat() / height.toFloat()
        // scaleX converts view pixels to image pixels: a 1080-wide view over a 4320-wide image
        // gives 4. Both scales divide by the view size, so this must run after layout.
        val matrix = Matrix().apply { setScale(scaleX, scaleY) }

        if (strokes.isNotEmpty()) {
            strokes.forEach { stroke ->
                val pathToDraw = Path(stroke.first).also { it.transform(matrix) }
                val paint = Paint(stroke.second.second).also {
                    // Width follows the horizontal scale only, so a 50-pixel brush becomes 200 at
                    // scale 4 even if the vertical scale differs.
                    it.strokeWidth *= scaleX
                }
                c.drawPath(pathToDraw, paint)
            }
        }
        c.restore()
        Log.d("MCanvas", "saveBitmap: 保存图片")
        return result
    }

    /**
     * 启用画笔模式模式
     */
    fun enableBrushMode() {
        this.rubberMode = false
        showCircle = false
    }

    /**
     * 启用橡皮擦模式
     */
    fun enableRubberMode() {
        this.rubberMode = true
        showCircle = false
    }

    fun getIsPreviewMode(): Boolean = previewMode

    fun getPathListSize() = strokes.size

    fun getPathRemovedListSize() = removedStrokes.size


    /**
     * Rescales every loaded bitmap to the new view size, stretching it to fill the view regardless
     * of aspect ratio. Anything loaded afterwards is not scaled until the size changes again, so
     * the loaders must run before the first layout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d("MCanvas", "onSizeChanged: $height  $h  $oldh")
        sourceBitmap?.let {
            scaledSourceBitmap = Bitmap.createScaledBitmap(it, w, h, true)
            layerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            // The magnifier samples layerBitmap directly, so it shows whatever onDraw last
            // composed, cursor circles included.
            val shader = BitmapShader(layerBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val outerR = floatArrayOf(12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f)
            val ir = floatArrayOf(20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f)
            var rectf = RoundRectShape(outerR, null, ir)
            cursorShape = ShapeDrawable(rectf)
            cursorShape?.paint?.shader = shader
            cursorRingShape = ShapeDrawable(RoundRectShape(outerR, null, ir))
            cursorRingShape?.paint?.color = ContextCompat.getColor(context, R.color.white)
        }
        previousBitmap?.let { bmp ->
            scaledPreviousBitmap = Bitmap.createScaledBitmap(bmp, w, h, true)
        }
        previousCutoutBitmap?.let { bmp ->
            scaledCutoutBitmap = Bitmap.createScaledBitmap(bmp, w, h, true)
        }
    }

    /**
     * Always returns true so the view keeps receiving the rest of the gesture; every event ends in
     * invalidate, and ACTION_UP also fires the callback after the stroke is stored.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val x: Float? = event?.x
        val y: Float? = event?.y
        Log.d("MCanvas", "onTouchEvent: x is:$x,y is:$y")
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                tempPath = Path()
                // path and tempPath receive the same moveTo and quadTo calls: the first is drawn
                // live, the second is stored.
                path.moveTo(x!!, y!!)
                tempPath.moveTo(x, y)
                lastX = x;
                lastY = y;
                cursorX = x
                cursorY = y
                shaderMatrix.apply {
                    setScale(2f, 2f, 0f, 0f)
                    postTranslate(160f - x * 2, 160f - y * 2)
                }
                showCircle = true
            }

            MotionEvent.ACTION_MOVE -> {
                showCircle = true
                path.quadTo(lastX, lastY, x!!, y!!)
                tempPath.quadTo(lastX, lastY, x, y)
                lastX = x;
                lastY = y;
                cursorX = x
                cursorY = y
                shaderMatrix.apply {
                    setScale(2f, 2f, 0f, 0f)
                    postTranslate(160f - x * 2, 160f - y * 2)
                }
                // Bounds are set only on MOVE, so the magnifier has an empty size until the finger
                // has moved once.
                cursorShape?.setBounds(0, 0, 320, 320)
                cursorRingShape?.setBounds(-3, -3, 323, 323)
                // 检测坐标是否在视图范围内
                if (x < 0 || x > width || y < 0 || y > height) {
                    showCircle = false // 超出边界时隐藏光标
                }
            }

            MotionEvent.ACTION_UP -> {
                if (rubberMode) {
                    // rubber stroke
                    val rubber = Paint(rubberPaint).apply {
                        strokeWidth = rubberSize
                    }
                    strokes.add(tempPath to (true to rubber))
                } else {
                    // brush stroke
                    val brush = Paint(brushPaint).apply {
                        strokeWidth = brushSize
                    }
                    strokes.add(tempPath to (false to brush))
                }
                // Resetting path stops onDraw from drawing the finished stroke twice, since it is
                // now in strokes.
                path.reset()
                showCircle = false // 抬起时隐藏光标
                // The callback runs after the stroke is appended, so getPathListSize already
                // counts it.
                callback?.onDrawCallBack()
                invalidate()
            }
        }

        invalidate()
        return true
    }

    public interface OnDrawCallBackListener {
        public fun onDrawCallBack()
    }


    fun setOnDrawCallBackListener(callback: OnDrawCallBackListener) {
        this.callback = callback
    }

    /**
     * 根据图片文件路径加载 Bitmap
     */
    fun setImgPath(imgPath: String) {
        // Decodes twice: first only the header, whose size passes through
        // ExifOrientation.rotateSize and becomes the export size, then the pixels, which are
        // rotated about their centre by the EXIF value.
        this.imgPath = imgPath
        // 读取 EXIF 旋转角度
        val exifOrientation = ExifOrientation.readOrientation(imgPath)
        // 仅读取图片真实大小
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imgPath, options)
        val rotatedSize = ExifOrientation.rotateSize(
            Size(options.outWidth, options.outHeight), exifOrientation
        )
        bitmapWidth = rotatedSize.width
        bitmapHeight = rotatedSize.height

        val outW = rotatedSize.width
        val outH = rotatedSize.height
        options.apply {
            inJustDecodeBounds = false
            inSampleSize = sampleSize(outW, outH)
        }
        sourceBitmap = BitmapFactory.decodeFile(imgPath, options)
        sourceBitmap = ImageUtils.rotate(
            sourceBitmap,
            exifOrientation,
            sourceBitmap!!.width / 2f,
            sourceBitmap!!.height / 2f
        )
    }

    /**
     * 设置之前的完整图路径
     */
    fun setPreviousBitmapPath(path: String?) {
        // Null or empty paths are ignored, leaving previousBitmap and the export size unchanged.
        // Otherwise it loads like setImgPath and overwrites bitmapWidth and bitmapHeight, so the
        // last loader called sets the export size.
        if (path.isNullOrEmpty()) return
        val exifOrientation = ExifOrientation.readOrientation(path)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        val rotated = ExifOrientation.rotateSize(
            Size(options.outWidth, options.outHeight), exifOrientation
        )
        bitmapWidth = rotated.width
        bitmapHeight = rotated.height
        options.apply {
            inJustDecodeBounds = false
            inSampleSize = sampleSize(rotated.width, rotated.height)
        }
        previousBitmap = BitmapFactory.decodeFile(path, options)
        previousBitmap = ImageUtils.rotate(
            previousBitmap,
            exifOrientation,
            previousBitmap!!.width / 2f,
            previousBitmap!!.height / 2f
        )
    }

    /**
     * 设置之前的扣图图片路径（与原图分离）
     */
    fun setPreviousCutoutPath(path: String?) {
        // Same loading steps as setPreviousBitmapPath; the result is drawn only in preview mode.
        if (path.isNullOrEmpty()) return
        val exifOrientation = ExifOrientation.readOrientation(path)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        val rotated = ExifOrientation.rotateSize(
            Size(options.outWidth, options.outHeight), exifOrientation
        )
        bitmapWidth = rotated.width
        bitmapHeight = rotated.height
        options.apply {
            inJustDecodeBounds = false
            inSampleSize = sampleSize(rotated.width, rotated.height)
        }
        previousCutoutBitmap = BitmapFactory.decodeFile(path, options)
        previousCutoutBitmap = ImageUtils.rotate(
            previousCutoutBitmap,
            exifOrientation,
            previousCutoutBitmap!!.width / 2f,
            previousCutoutBitmap!!.height / 2f
        )
    }


    /**
     * Composes everything into layerBitmap through this.canvas, then copies it to the screen
     * canvas and adds the magnifier and dot on top, outside the layer, so the magnifier never
     * samples itself or the dot.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.canvas = Canvas()
        this.canvas?.setBitmap(layerBitmap)
        this.canvas?.drawARGB(0, 0, 0, 0)
        // 以原图作为基底
        scaledSourceBitmap?.let { bmp ->
            this.canvas?.drawBitmap(bmp, 0f, 0f, srcPaint)
        }

        // 基础图层：承载底图和笔触
        val baseLayer = this.canvas?.saveLayer(
            0.0f,
            0.0f,
            width.toFloat(),
            height.toFloat(),
            srcOverPaint
        ) ?: 0

        // Preview adds two layers: maskLayer holds the tiled background, and processLayer, merged
        // into it with XOR, holds the cutout and strokes. Where both are opaque, XOR leaves
        // transparency, so painted areas reveal the source drawn underneath.
        var maskLayer = 0
        var processLayer = 0
        if (previewMode) {
            maskLayer = this.canvas?.saveLayer(
                0.0f,
                0.0f,
                width.toFloat(),
                height.toFloat(),
                srcOverPaint
            ) ?: 0
            // 先铺一层平铺背景
            this.canvas?.drawRect(
                Rect(0, 0, width, height),
                bitmapPaint
            )

            processLayer = this.canvas?.saveLayer(
                0.0f,
                0.0f,
                width.toFloat(),
                height.toFloat(),
                Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR) }
            ) ?: 0
        }

        // 预览模式下绘制之前的扣图；否则绘制之前的图片（若无则忽略）
        if (previewMode) {
            scaledCutoutBitmap?.let {
                this.canvas?.let { canvas -> drawScaledCutout(canvas) }
            }
        } else {
            scaledPreviousBitmap?.let {
                this.canvas?.let { canvas -> drawScaledPrevious(canvas) }

            }
        }

        if (strokes.isNotEmpty()) {
            // In preview, brush strokes are drawn at full alpha so they count as fully opaque
            // under XOR; eraser strokes keep their CLEAR paint.
            strokes.forEach { stroke ->
                if (getIsPreviewMode()) {
                    // 预览模式下画笔笔迹使用不透明画笔绘制
                    this.canvas?.drawPath(
                        stroke.first,
                        Paint(stroke.second.second).apply { if (!stroke.second.first) alpha = 255 }) ?: return@forEach
                } else {
                    this.canvas?.drawPath(stroke.first, stroke.second.second) ?: return@forEach
                }
            }
        }
        // The live stroke uses the shared paint, whose width already matches the current size.
        if (rubberMode) {
            this.canvas?.drawPath(path, rubberPaint)
        } else {
            if (previewMode) {
                // 预览中的当前笔迹也使用不透明画笔
                this.canvas?.drawPath(path, Paint(brushPaint).apply { alpha = 255 })
            } else {
                this.canvas?.drawPath(path, brushPaint)
            }
        }

        if (showCircle) {
            // Both circles share a radius of half the active size plus 2 pixels, which is 27 for a
            // size of 50.
            val cursorSize = if (rubberMode) rubberSize else brushSize
            //绘制光标背景圆
            this.canvas?.drawCircle(
                cursorX,
                cursorY,
                cursorSize / 2f + 2f,
                circleCentralPaint
            )

            //绘制光标圆环
            this.canvas?.drawCircle(
                cursorX,
                cursorY,
                cursorSize / 2f + 2f,
                circleRingPaint
            )
        }
        // Layers are restored innermost first; outside preview only baseLayer was saved, so one
        // restore is enough.
        if (previewMode) {
            this.canvas?.restoreToCount(processLayer)
            this.canvas?.restoreToCount(maskLayer)
            this.canvas?.restoreToCount(baseLayer)
        } else {
            this.canvas?.restore()
        }

        if (layerBitmap != null && canvas != null) {
            canvas.drawBitmap(layerBitmap!!, 0f, 0f, srcPaint)
        }
        //绘制放大镜
        canvas?.save()
        // The magnifier goes to the top-left corner at (32, 32) when the finger is right of centre
        // and above width/2, otherwise to the top-right, where width - 352 leaves a 32-pixel
        // margin after its 320-pixel width.
        if (cursorX > width / 2 && cursorY < width / 2) {
            canvas?.translate(32f, 32f)
        } else {
            canvas?.translate(width - 352f, 32f)
        }
        // The shader's matrix is set on each frame from the last touch point.
        cursorShape?.paint?.shader?.setLocalMatrix(shaderMatrix)
        cursorShape?.paint?.xfermode = srcXfermode
        if (showCircle) {
            cursorRingShape?.draw(canvas!!)
            cursorShape?.draw(canvas!!)
        }
        canvas?.restore()

        // 绘制圆点到canvas底部中点
        if (dotVisible) {
            dotDrawable?.draw(canvas!!)
        }
    }


    // 切换预览模式
    fun setPreviewMode(enabled: Boolean) {
        // Only changes rendering; exportBitmap does not read previewMode, so the export stays the
        // same.
        this.previewMode = enabled
        invalidate()
    }

    // 设置圆点可见性
    fun setDotVisibility(visible: Boolean) {
        dotVisible = visible
    }

    /**
     * 预览模式下用的底图
     */
    private fun drawScaledCutout(canvas: Canvas) {
        scaledCutoutBitmap?.let { cutout ->
            canvas.drawBitmap(cutout, 0f, 0f, srcPaint)
        }
    }

    /**
     * 非预览模式下用的底图（仅在 scaledPreviousBitmap 存在时绘制）
     */
    private fun drawScaledPrevious(canvas: Canvas) {
        scaledPreviousBitmap?.let { previous ->
            canvas.drawBitmap(previous, 0f, 0f, srcPaint)
        }
    }

    companion object


}
