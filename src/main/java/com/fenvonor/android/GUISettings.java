/*
 * Keeps interface settings in public static fields and mirrors them in instance fields, so Java
 * serialization, which skips statics, can carry them. The constructor snapshots the current
 * statics into a new object, and initStaticVariables copies a restored object's fields back into
 * the statics. A snapshot must therefore be taken after settings change, and initStaticVariables
 * called after reading one back.
 */
package com.fenvonor.android;

import java.io.Serializable;

public class GUISettings implements Serializable {
  private Boolean music;
  private Boolean soundEffects;
  private Boolean autoSwipe;

  /**
   * These defaults hold until a snapshot is restored; a GUISettings built before any change holds
   * music true, fontSize 15 and filterFrameAlpha 0.65.
   */
  public static Boolean s_music = true;
  public static Boolean s_soundEffects = false;
  public static Boolean s_autoSwipe = false;
  public static Boolean s_debugging = false;
  public static Boolean s_debugging_token_entered = false;
  public static Boolean s_background = true;
  public static Boolean s_showTimeLeaps = true;
  public static float s_unityFilterAlpha = 0.65f;
  public static int s_fontSize = 15;
  public static boolean s_fileUploadable = false;
  public static boolean s_endReached = false;
  public static int s_uploadAmount = 0;
  public static String s_notification_id = "-1";
  public static boolean s_hasFullVersion = false;
  public static boolean s_tutorialPlayed = false;

  private Boolean debugging;
  private Boolean debugging_token_entered;
  private Boolean background;
  private Boolean showTimeLeaps;
  /**
   * Mirrors s_unityFilterAlpha despite the different name.
   */
  private float filterFrameAlpha;
  private int fontSize;
  private boolean fileUploadable;
  private boolean endReached;
  private int uploadAmount;
  private String notification_id;
  private boolean hasFullVersion;
  private boolean tutorialPlayed;

  public GUISettings() {
    music = s_music;
    soundEffects = s_soundEffects;
    autoSwipe = s_autoSwipe;
    debugging = s_debugging;
    debugging_token_entered = s_debugging_token_entered;
    background = s_background;
    showTimeLeaps = s_showTimeLeaps;
    filterFrameAlpha = s_unityFilterAlpha;
    fontSize = s_fontSize;
    fileUploadable = s_fileUploadable;
    endReached = s_endReached;
    uploadAmount = s_uploadAmount;
    notification_id = s_notification_id;
    hasFullVersion = s_hasFullVersion;
    tutorialPlayed = s_tutorialPlayed;
  }

  /**
   * Overwrites every static field with this object's values; nothing is merged, so any static
   * changed since the snapshot is replaced.
   */
  public void initStaticVariables() {
    s_music = music;
    s_autoSwipe = autoSwipe;
    s_debugging = debugging;
    s_debugging_token_entered = debugging_token_entered;
    s_soundEffects = soundEffects;
    s_background = background;
    s_showTimeLeaps = showTimeLeaps;
    s_unityFilterAlpha = filterFrameAlpha;
    s_fontSize = fontSize;
    s_fileUploadable = fileUploadable;
    s_endReached = endReached;
    s_uploadAmount = uploadAmount;
    s_notification_id = notification_id;
    s_hasFullVersion = hasFullVersion;
    s_tutorialPlayed = tutorialPlayed;
  }
}
