// Stand-in for Unity's com.unity3d.player.IUnityPlayerLifecycleEvents (the Unity engine library
// is not available); only the callbacks the app implements.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {

    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
