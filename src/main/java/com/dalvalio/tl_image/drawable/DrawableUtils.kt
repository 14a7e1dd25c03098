/*
 * Turns bitmaps into rounded or circular drawables and circular bitmaps, draws drawables onto new
 * bitmaps, and builds solid rounded-rectangle shapes. One shared instance is reached through
 * get(). For circles, fetchCanvas crops the source to its centred square. It then makes a
 * same-size target with a canvas and an anti-aliased paint that samples the square through a
 * clamped shader, and hands these to a callback that draws the final shape.
 */
package com.dalvalio.tl_image.drawable

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape

class DrawableUtils private constructor() {
    private fun fetchCanvas(source: Bitmap, cb: (canvas: Canvas, p: Paint, size: Int, target: Bitmap, agent: Bitmap) -> Unit) {
        val size = Math.min(source.width, source.height)

        // For example, a 300x200 source gives size 200 with offsets x=50 and y=0, so the middle
        // 200x200 square is kept.
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2

        val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
        // The source is recycled only when createBitmap returned a new bitmap, so callers must not
        // use the source afterwards.
        if (squaredBitmap != source) {
            source.recycle()
        }

        val bitmap = Bitmap.createBitmap(size, size, source.config!!)

        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.isAntiAlias = true
        cb(canvas, paint, size, bitmap, squaredBitmap)
    }

    fun toRound(source: Bitmap, round: Float = 100f): Drawable {
        return RoundedCornerDrawable(source, round)
    }

    @SuppressLint("WrongConstant")
    fun drawable2Bitmap(drawable: Drawable): Bitmap {
        // Opacity -1 is PixelFormat.OPAQUE, which gets RGB_565 with no alpha channel; any other
        // opacity keeps alpha with ARGB_8888.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, if (drawable.opacity != -1) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }


    fun getCustomDrawable(radius: Int, colorId: Int): Drawable {
        val fs = getRadius(radius.toFloat())
        val rectShape = RoundRectShape(fs, null, null)
        val shapeDrawable = ShapeDrawable(rectShape)
        shapeDrawable.paint.style = Paint.Style.FILL
        // colorId is set as the paint's color value itself and is not resolved as a resource.
        shapeDrawable.paint.color = colorId
        return shapeDrawable
    }

    fun toCircle(source: Bitmap): Drawable {
        return RoundedBitmapDrawable(source)
    }


    fun toCircleBitmap(source: Bitmap): Bitmap {
        var resultBitmap: Bitmap = source
        fetchCanvas(source, fun(canvas: Canvas, paint: Paint, size: Int, target: Bitmap, agent: Bitmap) {
            // The target bitmap becomes the result. For a size of 200 the circle is centred at
            // (100, 100) with radius 100, and the cropped square is recycled once the circle is
            // drawn.
            resultBitmap = target
            val r = size / 2f
            canvas.drawCircle(r, r, r, paint)
            agent.recycle()
        })
        return resultBitmap
    }


    fun getRadius(radius: Float): FloatArray {
        // RoundRectShape takes eight values, an x and a y radius for each of the four corners, so
        // one radius gives four equal corners.
        return floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
    }

    /**
     * Holder creates the instance only when get() first reads it.
     */
    private object Holder {
        val instance = DrawableUtils()
    }

    companion object {

        fun get(): DrawableUtils {
            return Holder.instance
        }
    }

}
