/*
 * Collects template names as string constants so code comparing or building template keys shares
 * one spelling of each name.
 */
package com.fenvonor.adventureflow.parser.templates;

public interface TemplateNames {
  String ACHIEVEMENT = "Achievement";
  String HEARTBEAT = "Heartbeat";
  String INVENTORY = "Inventory";
  String KARMA = "Karma";
  String KARMAREACTION = "KarmaReaction";
  String REDONREPEAT = "RedOnRepeat";
  String TIMER = "Timer";
  String TLBYANSWER = "TimeLeapByAnswer";
  String TLBYTEXT = "TimeLeapByText";
  String WAITTIMER = "WaitTimer";
}
