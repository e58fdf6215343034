package com.fenvonor.android.components;

import com.unity3d.player.UnityPlayer;

/**
 * PseudoClosure interface that allows "setting" how {@link UnityPlayer} should be created and
 * suspended by its creator.
 */
public interface UnityPlayerManager {

    void suspendUnityPlayer();

    UnityPlayer createUnityPlayer();
}
