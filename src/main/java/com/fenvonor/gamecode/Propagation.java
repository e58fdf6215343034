package com.fenvonor.gamecode;

public interface Propagation {
  /**
   * propagateDebugState Propagate a debug state down the hierarchy
   */
  public void propagateDebugState();

  /**
   * backPropagateDebugState Propagate a previous debug state back up.
   */
  public void backPropagateDebugState();

  /**
   * Takes the same (answerUUID, stackPos) pair that Inventory uses as its modification key.
   */
  public void refreshDebugState(String answerUUID, int stackPos);  
}
