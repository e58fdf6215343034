/*
 * Builds the story graph from a canvas JSON whose "group" array holds widgets, filling the Texts,
 * Answers and achievements passed to the constructor and then applying the settings. The
 * constructor only parses, and parseJSON does the work. Each TextWidget becomes a Text linked to
 * the answers whose uuidIn matches one of its outputs, and each AnswerWidget becomes an Answer
 * linked to the TextWidget that receives its output, either directly or through a GoTo and
 * Receiver pair. Every link rescans the whole group array.
 */
package com.fenvonor.gamecode;

import com.fenvonor.adventureflow.parser.templates.Template;

import java.util.HashMap;
import java.util.HashSet;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

@SuppressWarnings("unchecked")
public class JSONParserGame {

  private final String TAG = "JSONParserGame";
  private Answers answers;
  private Texts texts;
  private GameSettings settings;
  private HashMap<String, Template> achievements;

  private JSONObject canvasJSON;
  private JSONArray groupJSON;

  private HashMap settingsJSON;

  /**
   * Throws an IllegalArgumentException if jsonText is not valid JSON.
   */
  public JSONParserGame(String jsonText, Answers answers, Texts texts, GameSettings settings,
      HashMap<String, Template> achievements) {
    this.answers = answers;
    this.texts = texts;
    this.settings = settings;
    this.achievements = achievements;
    JSONParser parser = new JSONParser();
    try {
      // Only a ParseException becomes an IllegalArgumentException; well-formed text whose top
      // level is not an object fails the cast instead.
      canvasJSON = (JSONObject) parser.parse(jsonText);
      groupJSON = (JSONArray) canvasJSON.get("group");
    } catch (ParseException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public void parseJSON() {
    for (int i = 0; i < groupJSON.size(); i++) {
      JSONObject widget = (JSONObject) groupJSON.get(i);
      String text = (String) widget.get("text");
      String uuid = (String) widget.get("uuid");
      String type = (String) widget.get("type");
      // Other widget types, such as GoTo and Receiver, are read only while linking answers; a
      // widget with no type makes the switch throw NullPointerException.
      switch (type) {
        case "TextWidget" : {
          HashSet<String> uuidOutSet = new HashSet<>();
          JSONArray uuidOutArray = (JSONArray) widget.get("uuidOutSet");
          // A null first entry means the text has no outgoing connections; the array must not be
          // empty.
          if (uuidOutArray.get(0) != null) {
            for (String currentUUID : (Iterable<String>) uuidOutArray) {
              uuidOutSet.add(currentUUID);
            }
          }
          // A text carrying Achievement template data is also registered as an achievement under
          // its own UUID.
          if(widget.containsKey("templateData")) {
            JSONObject templateData = (JSONObject) widget.get("templateData");
            if(templateData.containsKey("Achievement")) {
              JSONObject achievementData = (JSONObject) templateData.get("Achievement");

              Template achievementTemplate = new Template(uuid, null, achievementData,
                true);
              achievements.put(uuid, achievementTemplate);
            }
          }

          Text t = new Text(text, uuid);
          texts.add(t);
          // Links are added after the Text is stored; answers not yet parsed are still found,
          // because linking reads the raw JSON.
          addAnswers(t, uuidOutSet);
          break;
        }
        case "AnswerWidget" : {
          String uuidOut = (String) widget.get("uuidOut");
          Answer a = new Answer(text, uuid);
          answers.add(a);
          addText(a, uuidOut);
          break;
        }
      }
    }
    settings.setSettings((HashMap) canvasJSON.get("settings"));
  }

  public void parseVariables() {

  }

  /**
   * For each output, links the first AnswerWidget in group order whose uuidIn matches it; an
   * output with no match adds nothing.
   */
  private void addAnswers(Text t, HashSet<String> uuidOutSet) {
    for (String uuidOut : uuidOutSet) {

      for (JSONObject widget : (Iterable<JSONObject>) groupJSON) {
        if (widget.get("type").equals("AnswerWidget")) {
          if (widget.get("uuidIn").equals(uuidOut)) {
            String uuidNext = (String) widget.get("uuid");
            t.addNext(uuidNext);
            break;
          }
        }
      }
    }
  }

  /**
   * Sets the answer's next text to the first match in group order and returns; if nothing matches,
   * the answer keeps no next text.
   */
  private void addText(Answer a, String uuidOut) {
    for (int i = 0; i < groupJSON.size(); i++) {
      JSONObject widget = (JSONObject) groupJSON.get(i);
      String type = (String) widget.get("type");
      switch (type) {
        case "TextWidget" : {
          JSONArray uuidInSet = (JSONArray) widget.get("uuidInSet");
          for (int j = 0; j < uuidInSet.size(); j++) {
            if (uuidInSet.get(j) != null) {
              if (uuidInSet.get(j).equals(uuidOut)) {
                a.setNext((String) widget.get("uuid"));
                return;
              }
            }
          }
          break;
        }
        case "GoTo" : {
          // Follows a jump: answer uuidOut "p" matches GoTo uuidIn "p", whose uuidConnected "r"
          // names the Receiver with uuid "r", whose uuidOut "q" is then searched for in each
          // TextWidget's uuidInSet.
          if (widget.get("uuidIn").equals(uuidOut)) {
            String receiverUUID = (String) widget.get("uuidConnected");
            for (int j = 0; j < groupJSON.size(); j++) {
              JSONObject receiver = (JSONObject) groupJSON.get(j);
              if(receiver.get("type").equals("Receiver")) {
                if (receiver.get("uuid").equals(receiverUUID)) {
                  for (JSONObject textWidget : (Iterable<JSONObject>) groupJSON) {
                    if (textWidget.get("type").equals("TextWidget")) {
                      JSONArray uuidInSet = (JSONArray) textWidget.get("uuidInSet");
                      for (Object uuidInObject : uuidInSet) {
                        if (uuidInObject != null) {
                          if (uuidInObject.equals(receiver.get("uuidOut"))) {
                            a.setNext((String) textWidget.get("uuid"));
                            return;
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
          break;
        }
      }
    }
  }
}
