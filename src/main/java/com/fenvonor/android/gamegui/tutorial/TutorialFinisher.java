/*
 * Callback that ends the tutorial; TutorialGUICode calls it for its finishing answer.
 */
package com.fenvonor.android.gamegui.tutorial;

public interface TutorialFinisher {
    void finishTutorial();


}
