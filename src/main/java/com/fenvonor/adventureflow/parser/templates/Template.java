/*
 * Holds one template's string variables by name, together with its uuid and TemplateMeta. The
 * constructor fills the map from a JSON object, toJSON writes it back out, and getDifference
 * builds the readable change report that Templates embeds when comparing whole sets. Equality and
 * hashing cover variables, uuid and metadata.
 */
package com.fenvonor.adventureflow.parser.templates;

import com.fenvonor.utils.StringTransformations;

import java.util.HashMap;
import java.util.Objects;

import org.json.simple.JSONObject;

public class Template {
  private String uuid;
  private TemplateMeta metaData;
  private HashMap<String, String> variables = new HashMap<>();

  /**
   * With acceptValues true each entry is stored and a failing cast is skipped. With false each
   * entry goes through put, which only replaces existing keys, so the new empty map stays empty
   * and a failing cast is thrown.
   */
  public Template(String uuid, TemplateMeta templateMeta, JSONObject variables, boolean acceptValues) {
    this.uuid = uuid;
    this.metaData = templateMeta;
    for (Object key : variables.keySet()) {
      Object value = variables.get(key);
      if (acceptValues) {
        // Entries that can't be read as strings are skipped instead of stopping the parsing.
        try {
          this.putUnchecked((String)key, (String)value);
        } catch (Exception ignored) { }
      } else {
        put((String)key, (String)value);
      }
    }
  }

  public Template(JSONObject json) {
  }

  /**
   * Overwrites an existing variable but never adds a key; putUnchecked is the way to add one.
   */
  public void put(String key, String value) {
    if (variables.containsKey(key))
      variables.put(key, value);
  }

  public void putUnchecked(String key, String value) {
    variables.put(key, value);
  }

  public JSONObject toJSON() {
    JSONObject json = new JSONObject();
    variables.forEach(json::put);
    return json;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    Template template = (Template) o;
    return Objects.equals(variables, template.variables) &&
        Objects.equals(uuid, template.uuid) &&
        Objects.equals(metaData, template.metaData);
  }

  @Override
  public int hashCode() {
    return Objects.hash(variables, uuid, metaData);
  }

  /**
   * Returns null for equal templates. A key missing from the other side shows as changed to null:
   * {a=1} against {b=2} reports a changed from 1 to null, then b added with 2. If only uuid or
   * metadata differ, both loops append nothing.
   */
  public String getDifference(Template otherTemplate) {
    StringBuilder builder = new StringBuilder();
    if (this.equals(otherTemplate)) {
      return null;
    }
    HashMap<String, String> otherParams = otherTemplate.getVariables();
    for (String key : variables.keySet()) {
      String val1 = variables.get(key);
      String val2 = otherParams.get(key);
      if (!Objects.equals(val1, val2))
        builder.append(String.format("Changed %s:\n\t%s\nto:\n\t%s\n", key, val1, val2));
    }
    for (String key : otherParams.keySet()) {
      if (!variables.containsKey(key))
        builder.append(String.format("Added %s:\n\t%s\n", key, otherParams.get(key)));
    }
    return StringTransformations.tabulateLines(builder.toString(), 1);
  }

  public HashMap<String, String> getVariables() {
    return variables;
  }

  public String get(String key) {
    return variables.get(key);
  }

  public TemplateMeta getMetaData() {
    return metaData;
  }

  public String getName() {
    return metaData.getName();
  }

  public String getUUID() {
    return uuid;
  }
}
