/*
 * Image helpers for grayscale, RenderScript blur, vertical stacking of bitmaps, capturing a view's
 * pixels and writing a bitmap to a PNG file. Every blur method goes through blurRenderScript,
 * which first copies the input into an ARGB_8888 bitmap and then runs ScriptIntrinsicBlur into a
 * new bitmap of the same size; the gray-blur variant adds a zero-saturation color filter on top.
 * The methods are static and keep no state between calls.
 */
package com.ixleto.enjen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ScrollView;

import com.ixleto.enjen.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图像管理类。提供图像的灰度、模糊、合并图像，屏幕截图、保存到PNG
 */
public class ImageUtil {
    /**
     * 单色图
     *
     * @param drawable
     * @return
     */
    public static Drawable convertToGray(Drawable drawable) {
        // Saturation 0 makes the matrix map every pixel to a weighted gray of its red, green and
        // blue, keeping alpha. The filter is set on the passed drawable itself, so the caller's
        // instance changes and is returned.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.0f);
        ColorMatrixColorFilter cmf = new ColorMatrixColorFilter(cm);
        drawable.setColorFilter(cmf);
        return drawable;
    }

    /**
     * 单色图
     *
     * @param bitmap
     * @return
     */
    public static Drawable convertToGray(Context context, Bitmap bitmap) {
        // Same filter, but on a new BitmapDrawable wrapping bitmap, so the bitmap's pixels stay
        // unchanged.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.0f);
        ColorMatrixColorFilter cmf = new ColorMatrixColorFilter(cm);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setColorFilter(cmf);
        return drawable;
    }

    /**
     * 模糊图
     *
     * @param context
     * @param bitmap
     * @param r
     * @return
     */
    public static Bitmap convertToBlurBitmap(Context context, Bitmap bitmap, int r) {
        return blurRenderScript(context, bitmap, r);
    }

    /**
     * 灰模糊图
     *
     * @param context
     * @param bitmap
     * @param r
     * @return
     */
    public static Drawable convertToGrayBlur(Context context, Bitmap bitmap, int r) {
        // Blur runs before the gray filter; the filter only applies when the drawable is drawn, so
        // blurB itself stays in color.
        Bitmap blurB = blurRenderScript(context, bitmap, r);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), blurB);
        return convertToGray(drawable);
    }

    /**
     * 能过滤图片的模糊处理
     *
     * @param context
     * @param bitmap
     * @param radius
     */
    public static Drawable convertToBlur(Context context, Bitmap bitmap, int radius) {
        Bitmap blurB = blurRenderScript(context, bitmap, radius);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), blurB);
        return drawable;
    }

    /**
     * 能过滤图片的模糊处理
     *
     * @param context
     * @param drawable
     * @param radius
     */
    public static Drawable convertToBlur(Context context, Drawable drawable, int radius) {
        // The cast requires a BitmapDrawable; any other Drawable subclass throws
        // ClassCastException.
        BitmapDrawable bddp = (BitmapDrawable) drawable;
        Bitmap blurBitmap = blurRenderScript(context, bddp.getBitmap(), radius);
        BitmapDrawable blurDrawable = new BitmapDrawable(context.getResources(), blurBitmap);
        return blurDrawable;
    }

    /**
     * 使用RenderScript来模糊处理
     *
     * @param context
     * @param smallBitmap
     * @param radius
     * @return
     */
    public static Bitmap blurRenderScript(Context context, Bitmap smallBitmap, int radius) {
        // The input is always re-created as ARGB_8888 so its layout fits the four-byte U8_4
        // element used below; if that copy fails, the original bitmap is used as is.
        try {
            smallBitmap = RGB565toARGB888(smallBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bitmap = Bitmap.createBitmap(smallBitmap.getWidth(), smallBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript renderScript = RenderScript.create(context);

        Allocation blurInput = Allocation.createFromBitmap(renderScript, smallBitmap);
        Allocation blurOutput = Allocation.createFromBitmap(renderScript, bitmap);

        // A radius outside the range noted below makes setRadius throw, so callers must keep r
        // within it.
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blur.setInput(blurInput);
        blur.setRadius(radius); // radius must be 0 < r <= 25
        blur.forEach(blurOutput);

        // forEach writes into the output Allocation, not into bitmap; copyTo brings the result
        // back, and only after that is the RenderScript context destroyed.
        blurOutput.copyTo(bitmap);
        renderScript.destroy();

        return bitmap;

    }

    private static Bitmap RGB565toARGB888(Bitmap img) throws Exception {
        // The whole image is held as one int per pixel: a 1080 by 1920 bitmap needs 2,073,600
        // ints, about 8 MB, on top of both bitmaps. getPixels returns ARGB ints whatever the
        // source config, which is what lets this copy turn any format into ARGB_8888.
        int numPixels = img.getWidth() * img.getHeight();
        int[] pixels = new int[numPixels];

        //Get the pixels.  Each int is the color values for one pixel.
        img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

        //Create a Bitmap of the appropriate format.
        Bitmap result = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);

        //Set RGB pixels.
        result.setPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
        return result;
    }

    /**
     * 多图合并（纵向排列）
     */
    public static Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {

        // Width is the widest input and height the sum of all heights: inputs of 300x100, 400x200
        // and 350x50 give a 400x350 result, drawn at y 0, 100 and 300, each at the left edge with
        // the uncovered area left transparent. An empty list gives 0x0, which createBitmap rejects
        // with IllegalArgumentException.
        int width = 0;
        int height = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            width = Math.max(width, bitmaps.get(i).getWidth());
            height += bitmaps.get(i).getHeight();
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);// width代表result的宽，height代表result的高
        int nowH = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            if (i == 0) {
                nowH = 0;
            } else {
                nowH += bitmaps.get(i - 1).getHeight();
            }
            canvas.drawBitmap(bitmaps.get(i), 0, nowH, null);
        }
        return result;
    }

    /**
     * 获取屏幕截图
     *
     * @return
     */
    public static Bitmap getScreenShot(View rootview) {
        // Captures the whole window's root view, not just rootview. The cache bitmap is copied
        // before the cache is disabled, because disabling it releases that bitmap.
        View view = rootview.getRootView();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 将ScrollView的全部内容生成一个位图。
     *
     * @return
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // Summing child heights gives the full scrollable content height, not just the visible
        // part. The white background set on each child fills transparent areas in the result and
        // stays on those views afterwards. With no children h is 0 and createBitmap throws.
        int h = 0;
        // 累加子视图的高度得到整个内容的高度，并设置白色背景
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundResource(R.drawable.bg_white);
        }
        // 创建新位图（图像）
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        //使用视图的draw(canvas)实现视图在画布上的绘图。
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 将位图以PNG格式存储到指定路径
     *
     * @param bitmap 位图文件
     * @param fileName 文件路径
     */
    public static void saveBitmapToFile(Bitmap bitmap, String fileName) {
        // If the file can't be opened the stack trace is printed and nothing is written; an
        // IOException from flush or close is ignored.
        String filePath = fileName;

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // PNG是无损压缩存储格式，质量参数对PNG无效
        if (null != fos) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
            }
        }
    }

}
