// Stand-in for min3d's parser.IParser (min3d is on no registry).
package com.fenvonor.android.utils.min3d.parser;

import com.fenvonor.android.utils.min3d.core.Object3dContainer;

public interface IParser {
    void parse();

    Object3dContainer getParsedObject();
}
