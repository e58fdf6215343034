/*
 * Renders a model that spins slowly, using the min3d RendererView. initScene adds three lights,
 * parses the earth_obj OBJ resource into an object container, places it just below the origin at
 * half scale and adds it to the scene. updateScene then turns it a little about the y axis on each
 * call.
 */
package com.fenvonor.android.rendering;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvonor.android.utils.min3d.core.Object3dContainer;
import com.fenvonor.android.utils.min3d.core.RendererView;
import com.fenvonor.android.utils.min3d.parser.IParser;
import com.fenvonor.android.utils.min3d.parser.Parser;
import com.fenvonor.android.utils.min3d.vos.Light;

public class SceneViewMenu extends RendererView {
    private Object3dContainer earthObject;

    /**
     * Joined with EARTH this gives "com.loopgame.android:raw/earth_obj", a resource name in
     * package:type/name form.
     */
    private final String FILEPATH = "com.loopgame.android:raw/";
    private final String EARTH = "earth_obj";

    public SceneViewMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initScene() {
        Light light = new Light();
        scene.lights().add(light);

        light = new Light();
        scene.lights().add(light);

        light = new Light();
        light.position.setZ(150);
        scene.lights().add(light);

        final IParser parser = Parser.createParser(Parser.Type.OBJ,
                getResources(),
                FILEPATH + EARTH,
                true
        );
        parser.parse();

        earthObject = parser.getParsedObject();

        earthObject.position().x = earthObject.position().y = earthObject.position().z = 0;
        // All three coordinates are zeroed first, then y alone is lowered to -0.3.
        earthObject.position().y = -0.3f;

        earthObject.scale().x = earthObject.scale().y = earthObject.scale().z = 0.5f;

        scene.addChild(earthObject);
    }

    @Override
    public void updateScene() {
        earthObject.rotation().y += 0.05;
    }
}
