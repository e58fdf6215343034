/*
 * Callback type that lets a remark popup ask the pager to refresh its pages.
 */
package com.fenvonor.android.components.remarks;

public interface RemarkAdapterRefresher {
    public void refreshAdapter();
}
