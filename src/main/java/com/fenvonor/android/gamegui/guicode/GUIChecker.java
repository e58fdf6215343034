/*
 * Declares access to Remarks and a bind-behaviour check keyed by a UUID and a stack position.
 */
package com.fenvonor.android.gamegui.guicode;

import com.fenvonor.android.components.remarks.Remarks;

public interface GUIChecker {
    Remarks getRemarks();
    void checkBindBehaviour(String uuid, int position);
}
