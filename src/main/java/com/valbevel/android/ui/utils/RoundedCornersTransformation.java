package com.valbevel.android.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the image's corners. The margin insets the image on every
 * side, leaving a transparent border; the corner type chooses which corners are rounded.
 */
public class RoundedCornersTransformation implements Transformation {

    public enum CornerType {
        ALL, TOP, LEFT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        float right = width - margin;
        float bottom = height - margin;
        // The whole area is drawn with round corners, then the corners that stay square are
        // painted over with plain rectangles.
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        switch (cornerType) {
            case TOP:
                canvas.drawRect(new RectF(margin, margin + radius, right, bottom), paint);
                break;
            case LEFT:
                canvas.drawRect(new RectF(margin + radius, margin, right, bottom), paint);
                break;
            default:
                break;
        }

        source.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin
                + ", cornerType=" + cornerType.name() + ")";
    }
}
