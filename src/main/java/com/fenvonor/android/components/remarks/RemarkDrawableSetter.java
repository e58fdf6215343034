package com.fenvonor.android.components.remarks;

/**
 * Simple utility declaration for variables which must
 * be able to render either a marked or unmarked remark.
 */
public interface RemarkDrawableSetter {

    void setRemark(boolean remarkMarked, boolean remarked);
}
