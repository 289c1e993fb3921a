package com.evrinia.musicplayer.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ImageUtilties
{
    /**
     * Draws the activity's whole window into a bitmap of its size.
     */
    public static Bitmap takeScreenShot(Activity activity)
    {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Box blur in plain Java, first along the rows and then along the columns: each pixel becomes
     * the mean of the pixels up to radius away. Returns a new bitmap.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, Context context, int radius)
    {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = blurLines(pixels, width, height, 1, width, radius);
        pixels = blurLines(pixels, height, width, width, 1, radius);

        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Blurs lines of length pixels, where step is the distance between neighbours in a line and
     * lineStep the distance between the starts of two lines.
     */
    private static int[] blurLines(int[] pixels, int length, int lines, int step, int lineStep, int radius)
    {
        int[] result = new int[pixels.length];
        for(int line = 0; line < lines; line++)
        {
            for(int i = 0; i < length; i++)
            {
                int from = Math.max(0, i - radius), to = Math.min(length - 1, i + radius);
                int[] sums = new int[4];
                for(int k = from; k <= to; k++)
                {
                    int pixel = pixels[line * lineStep + k * step];
                    for(int channel = 0; channel < 4; channel++) sums[channel] += (pixel >>> (channel * 8)) & 0xff;
                }
                int mean = 0;
                for(int channel = 0; channel < 4; channel++) mean |= (sums[channel] / (to - from + 1)) << (channel * 8);
                result[line * lineStep + i * step] = mean;
            }
        }
        return result;
    }
}
