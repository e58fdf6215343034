/*
 * Lets the billing code show and hide a loading indicator around asynchronous calls.
 */
package com.fenvonor.android.billing;

public interface BarUpdater {
  void startLoadingAnimation();
  void stopLoadingAnimation();
}
