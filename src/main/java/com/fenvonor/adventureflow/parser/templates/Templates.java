/*
 * Maps template names to Template objects parsed from one JSON object, all sharing the given uuid.
 * toJSON rebuilds that nested JSON shape. getDifference lists templates changed, removed or added
 * relative to another set, and embeds each changed template's own report from
 * Template.getDifference.
 */
package com.fenvonor.adventureflow.parser.templates;

import com.fenvonor.utils.StringTransformations;

import java.util.HashMap;

import org.json.simple.JSONObject;

public class Templates extends HashMap<String, Template> {

  /**
   * hasTemplates decides both metadata and storage. When true, each template gets a name-only
   * TemplateMeta and its values are stored. When false, metadata is null, an error line is printed
   * per key, and Template.put leaves each variable map empty.
   */
  public Templates(JSONObject json, String uuid, boolean hasTemplates) {
    json.forEach((key, val) -> {
      String keyName = (String)key;
      TemplateMeta tm;
      if (hasTemplates) {
        tm = new TemplateMeta(keyName);
      } else {
        tm = null;
        System.err.println("CAN'T fetch metadata for achievement at uuid: " + "'" +
            uuid + "'" + "\n");
      }
      put(keyName, new Template(uuid, tm, (JSONObject) json.get(keyName), hasTemplates));
    });
  }

  public JSONObject toJSON() {
    JSONObject json = new JSONObject();
    forEach((templateName, template) -> json.put(templateName, template.toJSON()));
    return json;
  }

  public String getDifference(Templates otherTemplates) {
    StringBuilder builder = new StringBuilder();
    if (this.equals(otherTemplates)) {
      return null;
    }
    for (String key : this.keySet()) {
      Template thisTemplate  = get(key);
      Template thatTemplate = otherTemplates.get(key);
      if (otherTemplates.containsKey(key)) {
        if (!thisTemplate.equals(thatTemplate)) {
          String templateChanges =  thisTemplate.getDifference(thatTemplate);
          builder.append(String.format("Changed template data of %s:\n", key));
          builder.append(templateChanges);
        }
      } else {
        builder.append(String.format("Removed template: %s\n", key));
      }
    }
    for (String key : otherTemplates.keySet()) {
      if (!containsKey(key)) {
        builder.append(String.format("Added template: %s\n", key));
      }
    }
    return StringTransformations.tabulateLines(builder.toString(), 1);
  }

}
