/*
 * Runs a parsed text adventure. createGame parses the entry-point JSON into shared answer, text,
 * settings and achievement tables, and a GameCode then evaluates choices against them. Each move
 * checks the chosen answer's statement, then the next text's condition and statement, and captures
 * a GameState snapshot with cloned variables and inventory. In debug mode, two stacks of snapshots
 * give undo and redo; the debug methods need those stacks, which exist only when debugMode was
 * true.
 */
package com.fenvonor.gamecode;

import com.fenvonor.adventureflow.parser.templates.Template;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;

public class Game implements Propagation {
    private boolean debug;

    private Answers answers;
    private Texts texts;
    private GameCode code;
    private GameSettings settings;
    private Stack<GameState> backwardStack;
    private Stack<GameState> forwardStack;

    private GameState state;

    private HashMap<String, Template> achievements = new HashMap<String, Template>();

    private String startUUID;

    public Game(final String entryPoint, final boolean debugMode) {
        createGame(entryPoint, debugMode);
        // The start text comes from the "SSUUID" setting filled during parsing, so createGame must
        // run first.
        startUUID = settings.get("SSUUID");
        state = newState(startUUID);
    }

    public Game(final String startPoint, final boolean debugMode, final String savegame) {
        createGame(startPoint, debugMode);
        // The savegame is the UUID of the text to resume at, and it also becomes the start text.
        startUUID = savegame;
        state = newState(savegame);
    }

    /**
     * UUID names the chosen answer and id is passed on as its choice. The order matters: the next
     * text's condition and statement must change the variables before newState clones them.
     */
    public void refreshState(final String UUID, final int id) {
        code.checkAnswerStatement(UUID, id);
        code.checkCondition(answers.get(UUID).getNext());
        code.checkTextStatement(answers.get(UUID).getNext());
        state = newState(answers.get(UUID).getNext());
    }

    @Override
    public void refreshDebugState(final String answerUUID, final int stackPos) {
        code.checkAnswerStatement(answerUUID, stackPos);
        code.checkCondition(answers.get(answerUUID).getNext());
        code.checkTextStatement(answers.get(answerUUID).getNext());

        // A new choice drops the redo history, so redo only ever replays the current branch.
        if (!forwardStack.isEmpty()) {
            forwardStack.removeAllElements();
        }

        state = newState(answers.get(answerUUID).getNext());
        // The new snapshot becomes the top of the back stack, which backPropagateDebugState later
        // pops.
        backwardStack.push(state);
    }

    @Override
    public void propagateDebugState() {
        // Redo: the popped snapshot becomes current and clones of it go to GameCode, so further
        // play leaves the stored copy unchanged. Stack.pop throws EmptyStackException when nothing
        // was undone.
        state = forwardStack.pop();
        backwardStack.push(state);
        code.setVar(state.getVar().clone());
        code.setInventory(state.getInventory().clone());
    }

    /**
     * Needs at least two states on the back stack, since it pops and then peeks. The popped state
     * goes onto the forward stack. It clones the variables and inventory so later moves leave the
     * stored snapshot unchanged.
     */
    @Override
    public void backPropagateDebugState() {
        backwardStack.peek().getText().resetShow();
        forwardStack.push(backwardStack.pop());
        state = backwardStack.peek();
        code.setVar(state.getVar().clone());
        code.setInventory(state.getInventory().clone());
    }

    public GameState newState(final String UUID) {
        final ArrayList<Answer> as = new ArrayList<>();
        System.out.println(UUID);
        // Keeps the text's answer order; a UUID missing from answers adds null.
        for (final String s : texts.get(UUID).getAnswerUUIDSet())
            as.add(answers.get(s));

        // Each snapshot holds the text, clones of the current variables and inventory, the answers
        // as a set, and the ordered list.
        return new GameState(texts.get(UUID), code.getVar().clone(),
                new HashSet<Answer>(answers.get(texts.get(UUID)
                        .getAnswerUUIDSet())), as, code.getInventory()
                .clone());
    }

    /**
     * True only for exactly one answer whose text is null or empty. For example, a single answer
     * with text "" gives true, while two answers give false.
     */
    public static boolean hasPseudoAnswers(final GameState s) {
        boolean hasPseudo = false;
        final ArrayList<Answer> answers = s.getAnswerList();
        if (answers.size() == 1)
            if (answers.get(0).getText() == null || answers.get(0).getText().equals(""))
                hasPseudo = true;
        return hasPseudo;
    }

    private void createGame(final String entryPoint, final boolean debugMode) {
        debug = debugMode;
        answers = new Answers();
        texts = new Texts();
        settings = new GameSettings();
        // Outside debug mode the stacks stay null, so the debug methods fail there.
        if (debugMode) {
            backwardStack = new Stack<>();
            forwardStack = new Stack<>();
        }
        // The parser fills these tables in place, so they must be created first and GameCode built
        // after.
        new JSONParserGame(entryPoint, answers, texts, settings, achievements)
                .parseJSON();
        code = new GameCode(answers, texts);
    }

    public Stack<GameState> getBackwardStack() {
        return backwardStack;
    }

    public GameState getState() {
        return state;
    }

    public void setBackwardStack(final Stack<GameState> backwardStack) {
        this.backwardStack = backwardStack;
    }

    // set the new given variables
    public void setVariables(final GameVar gameVariables) {
        // GameCode and its generated code take this object itself, not a copy.
        code.setVar(gameVariables);
    }

    // set the new given inventory
    public void setInventory(final Inventory inventory) {
        code.setInventory(inventory);
    }

    // get inventory
    public Inventory getInventory() {
        return code.getInventory();

    }

    public Answers getAnswers() {
        return answers;
    }

    public String getSSUUID() {
        return settings.get("SSUUID");
    }

    public String getStartUUID() {
        return startUUID;
    }

    public String getEUUID() {
        return settings.get("EUUID");
    }

    public HashMap<String, String> getSettings() {
        return settings.getSettings();
    }

    public HashMap<String, Template> getAchievements() {
        return achievements;
    }

}
