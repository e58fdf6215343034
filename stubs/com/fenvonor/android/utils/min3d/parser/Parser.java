// Stand-in for min3d's parser.Parser (min3d is on no registry): reads no model; the parsed object
// is an empty container, as nothing draws it.
package com.fenvonor.android.utils.min3d.parser;

import android.content.res.Resources;

import com.fenvonor.android.utils.min3d.core.Object3dContainer;

public class Parser {
    public enum Type {OBJ}

    public static IParser createParser(Type type, Resources resources, String resourceID,
                                       boolean generateMipMap) {
        return new IParser() {
            private Object3dContainer parsedObject;

            @Override
            public void parse() {
                parsedObject = new Object3dContainer();
            }

            @Override
            public Object3dContainer getParsedObject() {
                return parsedObject;
            }
        };
    }
}
