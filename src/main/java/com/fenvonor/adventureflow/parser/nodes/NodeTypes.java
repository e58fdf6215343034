package com.fenvonor.adventureflow.parser.nodes;

/**
 * Type names for nodes; Node implements this so subclasses use them unqualified.
 */
public interface NodeTypes {
    String TEXT = "TextWidget";
    String ANSWER = "AnswerWidget";
    String TODO = "ToDo";
    String NOTE = "Note";
    String GOTO = "GoTo";
    String RECEIVER = "Receiver";
}
