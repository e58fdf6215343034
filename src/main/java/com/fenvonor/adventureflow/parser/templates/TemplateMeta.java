/*
 * Describes a template by name, with an optional variable map and color that the name-only
 * constructor leaves null. Equality and hash code use only the name, so metadata with different
 * variables or colors still compare equal, and Template.equals therefore matches metadata on name
 * alone.
 */
package com.fenvonor.adventureflow.parser.templates;

import java.util.HashMap;
import java.util.Objects;

public class TemplateMeta {
  private String name;
  private HashMap<String, String> variables = null;
  private String color = null;

  public TemplateMeta(String name, HashMap<String, String> variables, String color) {
    this.name = name;
    this.variables = variables;
    this.color = color;
  }

  public TemplateMeta(String name) {
    this.name = name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    TemplateMeta that = (TemplateMeta) o;
    return Objects.equals(name, that.name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name);
  }

  public String getColor() {
    return color;
  }

  public HashMap<String, String> getVariables() {
    return variables;
  }

  public String getName() {
    return name;
  }
}
