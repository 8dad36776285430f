package com.oblevan.editor.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.oblevan.editor.photoeditor.util.PhotoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import text.stroke.span.StrokeSpan;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoRulesTest {

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return PhotoLoader.calculateInSampleSize(options, reqWidth, reqHeight);
    }

    /** The sample size is the largest power of two that keeps both sides at least the requested size. */
    @Test
    public void sampleSize_largestPowerOfTwoKeepingRequestedSize() {
        assertEquals(1, sampleSize(800, 600, 1080, 1920));
        assertEquals(1, sampleSize(1500, 1500, 1000, 1000));
        assertEquals(2, sampleSize(2000, 2000, 1000, 1000));
        assertEquals(4, sampleSize(4000, 3000, 1000, 700));
        assertEquals(2, sampleSize(4000, 1000, 1000, 400));
    }

    /** The stroke span draws an outline of its width in the stroke colour around the text, then the text in its own colour. */
    @Test
    public void strokeSpan_drawsOutlineThenText() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(60);
        paint.setColor(Color.BLUE);
        StrokeSpan span = new StrokeSpan(Color.RED, 8);
        assertEquals(Math.round(paint.measureText("I") + 8), span.getSize(paint, "I", 0, 1, null));

        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        span.draw(new Canvas(bitmap), "I", 0, 1, 10, 0, 80, 100, paint);
        int red = 0;
        int blue = 0;
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                int pixel = bitmap.getPixel(x, y);
                red += pixel == Color.RED ? 1 : 0;
                blue += pixel == Color.BLUE ? 1 : 0;
            }
        }
        assertTrue("outline pixels: " + red, red > 50);
        assertTrue("text pixels: " + blue, blue > 50);
        assertEquals(Color.BLUE, paint.getColor());
        assertEquals(Paint.Style.FILL, paint.getStyle());
    }
}
