package com.fenvonor.adventureflow.parser.nodes;

import java.util.HashMap;

/**
 * Nodes mapped by their UUID.
 */
public class Nodes extends HashMap<String, Node> {
}
