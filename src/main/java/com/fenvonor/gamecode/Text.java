/*
 * A story text with its UUID and a map from the UUIDs of the answers that follow it to a show
 * flag. getAnswerUUIDSet returns only the answers flagged true.
 */
package com.fenvonor.gamecode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class Text implements Serializable {

  private static final long serialVersionUID = 7L;

  private String text;
  private String UUID;
  private HashMap<String, Boolean> nextUUIDs = new HashMap<>();

  public Text(String text, String UUID) {
    this.text = text;
    this.UUID = UUID;
  }

  public String getUUID() {
    return UUID;
  }

  public String getText() {
    return text;
  }

  /**
   * Removing before putting has the same effect as put alone; an answer not yet present is added.
   */
  public void setShow(String uuidOut, Boolean show) {
    nextUUIDs.remove(uuidOut);
    nextUUIDs.put(uuidOut, show);
  }

  /**
   * Builds a new map with every known answer flagged true, so hidden answers show again.
   */
  public void resetShow() {
    Set<String> uuidAnswers = nextUUIDs.keySet();
    HashMap<String, Boolean> checkedUUIDs = new HashMap<>();
    for (String s : uuidAnswers) {
      checkedUUIDs.put(s, true);
    }
    nextUUIDs = checkedUUIDs;
  }

  public HashSet<String> getAnswerUUIDSet() {
    HashSet<String> answerUUIDSet = new HashSet<>();
    for (String s : nextUUIDs.keySet()) {
      if (nextUUIDs.get(s)) {
        answerUUIDSet.add(s);
      }
    }
    return answerUUIDSet;
  }

  /**
   * New answers start shown; an answer already present keeps its current flag.
   */
  public void addNext(String uuid) {
    if (nextUUIDs.isEmpty()) {
      nextUUIDs.put(uuid, true);
    } else if (!nextUUIDs.containsKey(uuid)) {
      nextUUIDs.put(uuid, true);
    }
  }
  
  public void setText(String text) {
    this.text = text;
  }

}
