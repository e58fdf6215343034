/*
 * Declares a class in the templates package with no fields or methods.
 */
package com.fenvonor.adventureflow.parser.templates;

public class TemplateDataHolder {
}
