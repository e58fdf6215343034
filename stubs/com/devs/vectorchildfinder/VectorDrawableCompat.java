// Stand-in for com.devs.vectorchildfinder.VectorDrawableCompat (served only outside the
// reachable registries): draws the platform vector drawable and knows its named paths, but does
// not draw paths one by one. A fill colour or fill alpha set on a path is applied to the whole
// drawable as a tint and alpha, the last changed path winning.
package com.devs.vectorchildfinder;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VectorDrawableCompat extends Drawable {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Drawable vector;
    private final Map<String, VFullPath> paths = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // The path whose fill was changed last; null while none was.
    private volatile VFullPath shownPath;
    private int alpha = 255;
    private ColorFilter colorFilter;

    VectorDrawableCompat(Context context, int resId) {
        vector = context.getDrawable(resId).mutate();
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                 event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "path".equals(parser.getName())) {
                    String name = parser.getAttributeValue(ANDROID_NS, "name");
                    if (name != null)
                        paths.put(name, new VFullPath());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read vector resource " + resId, e);
        } finally {
            parser.close();
        }
    }

    VFullPath findPath(String name) {
        return paths.get(name);
    }

    @Override
    public void draw(Canvas canvas) {
        VFullPath path = shownPath;
        if (path != null && path.fillColorSet)
            vector.setColorFilter(new PorterDuffColorFilter(path.fillColor, PorterDuff.Mode.SRC_IN));
        else
            vector.setColorFilter(colorFilter);
        vector.setAlpha(path != null ? Math.round(alpha * path.fillAlpha) : alpha);
        vector.setBounds(getBounds());
        vector.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return vector.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return vector.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private void pathChanged(VFullPath path) {
        shownPath = path;
        // Callers also change fills from timer threads; the view is redrawn on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper())
            invalidateSelf();
        else
            mainHandler.post(this::invalidateSelf);
    }

    public class VFullPath {
        private volatile int fillColor;
        private volatile boolean fillColorSet;
        private volatile float fillAlpha = 1f;

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
            fillColorSet = true;
            pathChanged(this);
        }

        public void setFillAlpha(float fillAlpha) {
            this.fillAlpha = fillAlpha;
            pathChanged(this);
        }
    }
}
