// Stand-in for com.devs.vectorchildfinder.VectorChildFinder (served only outside the reachable
// registries): shows the vector drawable in the ImageView and finds its paths by android:name.
package com.devs.vectorchildfinder;

import android.content.Context;
import android.widget.ImageView;

public class VectorChildFinder {

    private final VectorDrawableCompat vectorDrawable;

    public VectorChildFinder(Context context, int vectorRes, ImageView imageView) {
        vectorDrawable = new VectorDrawableCompat(context, vectorRes);
        imageView.setImageDrawable(vectorDrawable);
    }

    /**
     * @return the path named pathName in the vector's XML, or null if it has none of that name
     */
    public VectorDrawableCompat.VFullPath findPathByName(String pathName) {
        return vectorDrawable.findPath(pathName);
    }
}
