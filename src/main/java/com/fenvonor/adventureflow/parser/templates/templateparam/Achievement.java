/*
 * Defines the parameter key strings for achievement templates as constants.
 */
package com.fenvonor.adventureflow.parser.templates.templateparam;

public interface Achievement {
  String ID = "ID";
  String NAME = "Name";
  String DESCRIPTION = "Description";
}
