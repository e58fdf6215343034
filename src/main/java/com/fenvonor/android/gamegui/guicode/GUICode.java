/*
 * Turns story events, each named by a UUID string, into effects on the play screen: achievement
 * pop-ups, time-leap and episode animations, karma reactions, saves, progress updates, and timer
 * and notification lookups. The constructor gathers its collaborators and builds the achievement
 * table from template data. It copies or extends the timer tables from GeneratedGUICode and wires
 * the achievement view's touch and particle handling. Callers pass each shown text through
 * checkBindBehaviour and checkTextAction, and each chosen answer through checkAnswerAction. The
 * answer path can record command UUIDs in GUIVar that checkAnimationByText later matches against
 * text UUIDs. All per-playthrough progress lives in the GUIVar, which getVar and setVar expose for
 * saving and restoring.
 */
package com.fenvonor.android.gamegui.guicode;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvonor.adventureflow.parser.templates.Template;
import com.fenvonor.android.GUISettings;
import com.fenvonor.android.components.AnimatorIF;
import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.components.PlayActivityHelper;
import com.fenvonor.android.gamegui.ApplicationState;
import com.fenvonor.android.gamegui.GameActivity;
import com.fenvonor.android.gamegui.GameSaver;
import com.fenvonor.android.gamegui.achievements.Achievement;
import com.fenvonor.android.gamegui.achievements.AchievementView;
import com.fenvonor.android.rendering.AnimationHelper;
import com.fenvonor.android.rendering.HUDAnimator;
import com.fenvonor.android.rendering.UnityAnimator;
import com.fenvonor.android.sound.Playlists;
import com.fenvonor.android.sound.SoundManager;
import com.fenvonor.android.utils.DBTasks;
import com.fenvonor.gamecode.Inventory;
import com.fenvonor.utils.Pair;
import com.loopgame.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Implements the GUICodeIF timer queries over three lookup tables: fixed-length timers, wait
 * timers, and unknown wait timers.
 */
public class GUICode implements GUICodeIF {

    final String TAG = "GUICode";
    private final String AFDEBUG = "AFDebug";

    /**
     * Only the "EUUID" key is read here, as a comma-separated list of end-text UUIDs.
     */
    private HashMap<String, String> gameSettings;
    private AnimatorIF animator;
    private Inventory inventory;
    private SoundManager soundManager;
    private Activity activity;
    private PlayActivityHelper playHelper;
    private GameActivity gameActivity;
    private GameSaver gameSaver;
    private ConstraintLayout playLayout;

    /**
     * Holds every flag and set this class changes during play. It is replaced as a whole by
     * setVar, so each method reads it through the field at call time.
     */
    private GUIVar var;

    /**
     * Stores the map that GeneratedGUICode.getTimers returns, without making a copy of it here.
     */
    private HashMap<String, Integer> timers;
    /**
     * A private copy of the generated wait timers, extended by initWaitTimers. It maps a UUID to a
     * wait length.
     */
    private HashMap<String, Integer> waitTimers;
    private HashMap<String, Integer> heartbeats;
    private HashSet<String> tlByText;
    private HashSet<String> tlByAnswer;
    private HashSet<String> karmaReactionTexts;
    /**
     * Maps a UUID to a pair of another UUID and a duration in milliseconds.
     */
    private HashMap<String, Pair<String, Integer>> unknownWaitTimers;

    /**
     * Static, so it is shared by all instances. Each construction replaces it with a new map,
     * discarding earlier entries. A GUICode must be constructed before getNotificationString is
     * called, because until then the field is null.
     */
    public static HashMap<String, String> notificationTexts;

    // Achievements
    private HashMap<String, Achievement> achievements;
    private AchievementView achievementView;
    private View achievementTouchReceiver;
    private Runnable particleAnimation;
    private AnimationHelper.ParticleShooter particleShooter;

    /**
     * Requires the activity's current layout to contain playLayout, achievement_view and
     * achievement_touch_receiver. Otherwise findViewById yields null and the listener setup below
     * throws. soundManager stays null until setSoundManager is called.
     */
    public GUICode(Activity activity, GameSaver gameSaver, HashMap<String, String> gameSettings,
                   AnimatorIF animator, PlayActivityHelper playHelper,
                   Inventory inventory, GameActivity gameActivity,
                   HashMap<String, Template> achievementsData) {
        this.animator = animator;
        this.gameSettings = gameSettings;
        this.activity = activity;
        this.gameSaver = gameSaver;
        soundManager = null;
        this.playHelper = playHelper;
        this.inventory = inventory;
        this.gameActivity = gameActivity;

        achievements = new HashMap<>();
        // Keys each achievement by its template UUID, so a duplicate UUID overwrites the earlier
        // entry. Templates that share a Name stay separate entries, but checkBindBehaviour shows
        // the pop-up only once per name.
        for (Template achievement : achievementsData.values()) {
            achievements.put(
                    achievement.getUUID(),
                    new Achievement(
                            achievement.get("Name"),
                            achievement.get("Description")
                    )
            );
        }

        playLayout = activity.findViewById(R.id.playLayout);

        timers = GeneratedGUICode.getTimers();
        // This local shadows the field. The generated map is copied into a new map below, so the
        // fixed entries from initWaitTimers go into this object's own table.
        HashMap<String, Integer> waitTimers = GeneratedGUICode.getWaitTimers();
        heartbeats = GeneratedGUICode.getHeartbeats();
        tlByText = GeneratedGUICode.getTLByText();
        tlByAnswer = GeneratedGUICode.getTLByAnswer();
        karmaReactionTexts = GeneratedGUICode.getKarmaReactionTexts();
        // Both maps must exist before the init calls below fill them.
        notificationTexts = new HashMap<>();
        unknownWaitTimers = new HashMap<>();

        this.waitTimers = new HashMap<>();
        this.waitTimers.putAll(waitTimers);
        // Runs after putAll, so any key listed in initWaitTimers overrides the generated length
        // for that key.
        initWaitTimers();
        initNotificationTexts();
        initUnknownWaitTimers();

        achievementView = activity.findViewById(R.id.achievement_view);
        achievementTouchReceiver = activity.findViewById(R.id.achievement_touch_receiver);
        // Consumes a touch only while the achievement view is expanded, and closes it. Otherwise
        // it returns false, so the touch reaches the views beneath. performClick lets click
        // handling and accessibility see the touch.
        achievementTouchReceiver.setOnTouchListener((v, event) -> {
            v.performClick();
            if (achievementView.isExpanded()) {
                achievementView.requestClose();
                return true;
            }
            return false;
        });

        particleShooter = new AnimationHelper.ParticleShooter(playLayout, activity);
        // Waits 180 ms, then shoots particles at half the view's coordinates. The cast applies
        // before the division: x = 401.7 becomes 401, and 401 / 2 gives 200.
        particleAnimation = () -> playLayout.postDelayed(
                () -> particleShooter.shootAt((int) achievementView.getX() / 2,
                        (int) achievementView.getY() / 2),
                180);
        achievementView.setParticleAnimation(particleAnimation);

        // Starts with fresh progress state; a restored state can replace it through setVar.
        var = new GUIVar();
    }

    /**
     * Steps run in a fixed order: karma reaction, HUD intro, chapter transition, achievement, then
     * the time-leap check. stackPosition is not read.
     */
    public void checkBindBehaviour(String uuid, int stackPosition) {
        Log.d(AFDEBUG, uuid);
        checkKarmaReaction(uuid);

        // Only for specific scenes:
        if (!ApplicationState.s_HUDActive &&
                (uuid.equals("cb10276f-0c13-4458-8097-9c2f427b2579")) ) {
            playHelper.startHUDIntro(inventory);
        }

        // The transition is gated on getLatestItem exceeding 2. The flag lives in var, so it plays
        // once per progress state, and a restored state with the flag set never plays it again.
        if (gameActivity.getLatestItem() > 2) {
            if (uuid.equals("37bb338b-f727-493b-9aad-01333286cba2") && !var.triggeredChapterOneTransition) {
                var.triggeredChapterOneTransition = true;
                animator.animateEpisodeOneScreen();
            }
        }

        if (achievements.containsKey(uuid)) { // New achievement
            Achievement target = achievements.get(uuid);
            // Collects the names of achievements already passed. Each stored id must be a key of
            // achievements, which holds for ids added below but depends on what setVar brings in.
            HashSet<String> passedNames = new HashSet<>();
            for (String passedId : var.passedAchievements) {
                passedNames.add(achievements.get(passedId).getName());
            }

            final String name = target.getName();
            // Duplicates are checked by name, not UUID. If two UUIDs share the name "X", the first
            // shows a pop-up and the second is skipped.
            if (!passedNames.contains(name)) {
                // The pop-up itself appears 1000 ms after this runnable runs.
                final Runnable popUpAchievement = () -> {
                    final String description = target.getDescription();
                    playLayout.postDelayed(
                            () -> achievementView.showPopUp(name, description),
                            1000);
                };
                // If the view is animating or expanded, the pop-up is dropped, not queued. The
                // UUID is still recorded below, so it will not show later.
                if (!achievementView.isAnimationRunning() && !achievementView.isExpanded()) {
                    // Defers the pop-up until a running Unity jump or HUD intro finishes.
                    // Otherwise it runs at once.
                    if (UnityAnimator.isRunning()) {
                        UnityAnimator.addPostJumpTask(popUpAchievement);
                    } else if (HUDAnimator.isHUDIntroRunning()) {
                        HUDAnimator.addPostHUDIntroTask(popUpAchievement);
                    } else {
                        popUpAchievement.run();
                    }
                }
            }

            // Recorded whether or not the pop-up showed.
            var.passedAchievements.add(uuid);
        }

        checkAnimationByText(uuid);
    }

    /**
     * Shows the reaction for listed UUIDs and stops it for any other, so a reaction lasts only
     * until the next text arrives.
     */
    private void checkKarmaReaction(String uuid) {
        if (karmaReactionTexts.contains(uuid)) {
            playHelper.showKarmaReaction();
        } else {
            playHelper.stopKarmaReaction();
        }
    }

    @SuppressWarnings("unused")
    private void log(String str) {
        Log.d("GUICode", str);
    }

    /**
     * Each call re-reads and re-parses the end list from gameSettings.
     */
    public void checkTextAction(String uuid) {
        Log.d(TAG, uuid);
        // Save and upload once an end text is reached
        if (gameSettings.containsKey("EUUID")) {
            // Splits on commas and trims each entry, so "a, b" becomes ["a", "b"] and still
            // matches "b".
            ArrayList<String> endUuids = new ArrayList<>(Arrays.asList(gameSettings.get("EUUID").split(",")));
            for (int i = 0; i < endUuids.size(); i++) {
                endUuids.set(i, endUuids.get(i).trim());
            }
            // The static s_endReached flag limits save and upload to the first end text reached.
            // The game is saved before the upload starts.
            if (endUuids.contains(uuid) && !GUISettings.s_endReached) {
                gameSaver.saveGame();
                GUISettings.s_endReached = true;
                ApplicationState.uploadToDB(activity);
            }
        }

        // Updates progress with different flag pairs: (true, false) for this UUID, and (true,
        // true) for either of the two below.
        if(uuid.equals("698c2cfb-f683-4a2a-8542-bb2ddd1537fa")){
            DBTasks.updateProgress(MenuActivity.id(activity), true, false);
        }
        else if(uuid.equals("6417fefc-b7aa-482a-a3f0-48410a0989e4") ||
                uuid.equals("10d733e9-bb02-4509-aaf6-1cfb71a68cc6")){
            DBTasks.updateProgress(MenuActivity.id(activity), true, true);
        }
        if (uuid.equals("cecbe691-8c24-4caa-bb71-67bfc1fe7824")) {
            GUISettings.s_tutorialPlayed = true;
        }
    }

    /**
     * Skill, tutorial, animation and exit checks run in order. The chapter-one check runs last.
     */
    public void checkAnswerAction(String uuid, String commandUuid) {
        // Learn skills
        if (uuid.equals("51961f3f-83b4-4775-8b68-88bfc200ef20")) {
            // skills may be null, for instance in a restored GUIVar, so it is created lazily
            // before the first add.
            if (var.skills == null) {
                var.skills = new HashSet<GUIVar.Skill>();
            }
            var.skills.add(GUIVar.Skill.HACK_OXYGEN_DELIVERY);
        } else if (uuid.equals("2a678b64-b524-4b6c-acd5-147069973f8b")) {
            if (var.skills == null) {
                var.skills = new HashSet<GUIVar.Skill>();
            }
            var.skills.add(GUIVar.Skill.HACK_TEMPERATURE_CONTROL);
        }
        if(uuid.equals("754ef48f-b739-45df-89b1-c139219eb15d")){
            GUISettings.s_tutorialPlayed = true;
        }
        //Animation
        if(tlByAnswer.contains(uuid)){
            // Time leaps listed by answer play at once, unlike text-triggered leaps, which
            // checkAnimationByText limits to one per UUID.
            animator.animateTimeLeap();
        }
        //Delete the saved GUI state and quit
        if(uuid.equals("518f7268-29c3-4cf6-a9e8-de575b12d6cb")){
            // System.exit ends the process, so checkChapterOneAnswerActions is never reached for
            // this UUID.
            activity.deleteFile("guistate.ser");
            System.exit(0);
        }
        //Check triggered animations in chapter 1
        checkChapterOneAnswerActions(uuid, commandUuid);
    }

    //checkChapterOneAnswerActions is only called in checkAnswerAction(...)
    private void checkChapterOneAnswerActions(String uuid, String commandUuid) {
        if (uuid.equals("c66a10c7-2c9b-42cf-aeba-04f3909d0069")) {
            // Records the command UUID, not the answer UUID. When a text with that UUID later
            // reaches checkAnimationByText, it plays a time leap.
            var.timeLeapAnimationsTriggered.add(commandUuid);
        }
        if (uuid.equals("6d55eef5-ce41-4cca-aeae-31184eb28177")) {
            var.timeLeapAnimationsTriggered.add(commandUuid);
        }
    }

    /**
     * Plays the game playlist at volume 1.0, but only once a sound manager has been set and no
     * Unity animation is running.
     */
    private void checkSoundManager(String uuid){
        Log.d("SoundManager", "check");
        Log.d("SoundManager", "soundManager: " + soundManager);
        if(soundManager != null && !UnityAnimator.isRunning()) {
            soundManager.playMusic(Playlists.PlaylistNames.game, 1.0F);
        }
    }

    private void checkAnimationByText(String uuid) {
        // A text qualifies if the generated list names it or an earlier answer recorded it. Each
        // UUID plays at most once per progress state.
        if (tlByText.contains(uuid) || var.timeLeapAnimationsTriggered.contains(uuid)) {
            if (!var.timeLeapAnimationsPassed.contains(uuid)) {
                var.timeLeapAnimationsPassed.add(uuid);
                animator.animateTimeLeap();
            }
        }

        if (uuid.equals("37bb338b-f727-493b-9aad-01333286cba2")) {
            // The contains check keeps this UUID from being added twice.
            if (!var.oneTimeAnimationsTriggeredByText.contains(uuid)) {
                var.oneTimeAnimationsTriggeredByText.add(uuid);
            }
        }
    }

    //Fill up a map with the names of the timers of interest as keys
    //and with their respective wait times in milliseconds which they are hooked up to as values
    //initWaitTimers() is only called in the constructor of the GUICode
    private void initWaitTimers() {
        // Keys here that also appear in initNotificationTexts give those timers a text to show.
        waitTimers.put("0241fbdf-832b-4deb-bf61-f5b199fa1142", 600000);
        waitTimers.put("a00b3f7a-9e25-4947-ac43-469ef96444fd", 600000);
        waitTimers.put("69de4ed2-2ba2-486b-82e8-fae50f7db386", 300000);
        waitTimers.put("35a91c50-5770-4d59-b767-158cb2418ac1", 300000);
        waitTimers.put("ba8f8b6f-8e9a-420f-855c-32a99ab5b2f8", 10000);
        waitTimers.put("2b0e95bf-7113-4f04-b409-3a24922998e3", 10000);
        waitTimers.put("be851852-75a0-4670-b322-45ae6a077d55", 1200000);
        waitTimers.put("177876d3-bcf8-4ff4-bf60-3c1294433bc4", 20000);
        waitTimers.put("7089036d-eb93-4e8e-9914-502e11bf5f52", 1200000);
        waitTimers.put("973254b1-37a5-4cc2-a51c-0bb1182f1eea", 300000);
        waitTimers.put("f48f33ca-c47b-414e-9bbf-613111602707", 300000);
        waitTimers.put("2ece60d7-125d-48b8-a10b-fb1461c756d1", 300000);
        waitTimers.put("5269e623-4813-4fb8-a390-83204bfa3e62", 10000);
        waitTimers.put("64bd9191-a61d-4065-b9ab-6cd4be0ef9ca", 300000);
        waitTimers.put("68961fdc-4536-4580-97b9-bb5a9de07649", 10000);
    }

    //Fill up a map with the names of the timers of interest as keys
    //and with their respective wait times in milliseconds which they are hooked up to as values
    //initUnknownWaitTimers() is only called in the constructor of the GUICode
    private void initUnknownWaitTimers() {
        //Wait for Yavoc
        unknownWaitTimers.put("005a259f-5225-4889-9ff1-1a877605bd46", new Pair<>("3027a5e2-eedd-4e6a-8f8b-b7450281081c", 30 * 60000));
    }

    /**
     * Writes fixed integer values into the heartbeats map. This class stores that map exactly as
     * GeneratedGUICode.getHeartbeats returns it, without copying, unlike waitTimers.
     */
    private void initHeartbeats() {
        heartbeats.put("fb61daeb-33ce-4f03-8a2a-24e7e48021c9", 60);
        heartbeats.put("cde77b15-3035-4bb5-aa09-3ed86f718733", 90);
        heartbeats.put("ee89ed81-d2c5-443c-8725-b2053a2b13f4", 110);
        heartbeats.put("062d885a-3c7a-4b90-b3f6-2b4bb5a2fff4", 110);
        heartbeats.put("27d35c54-d336-40d7-8133-1f621ae51167", 110);
        heartbeats.put("6ef9acb6-2a14-42f7-b63f-1f3cc3d565b9", 110);
        heartbeats.put("bd62e090-debc-46a8-8dc3-5b953ff771a2", 80);
        heartbeats.put("93fe9a7d-aae5-44df-9cb5-6df08d0a513b", 100);
        heartbeats.put("ddff3d0b-f5fc-43f5-a007-fc4c647f5558", 100);
        heartbeats.put("3bb05cd7-6248-4a67-ba55-8eae73523c05", 100);
        heartbeats.put("97838622-97cc-4a4a-8daf-0f47e83374dd", 100);
        heartbeats.put("1f7d95e6-abe6-4709-9daa-406a4e93ad25", 100);
        heartbeats.put("5288b513-bea3-41d9-92e7-9950e107e1c8", 120);
        heartbeats.put("f561d51c-3d83-4ada-aa6a-04efa4e389be", 120);
        heartbeats.put("2ffcb32c-fe1d-47ad-8d59-75e27247b83e", 120);
        heartbeats.put("d49fa2cc-18b4-4316-9ae9-282a05260894", 120);
        heartbeats.put("844aadeb-f587-4e69-b258-6f4edeefae75", 95);
        heartbeats.put("91ccb097-3d88-4013-ba62-35c72f2dd706", 95);
        heartbeats.put("ed67321a-c912-4c1e-a6a5-fecac6295ccc", 95);
        heartbeats.put("f60819e4-2125-4b4b-aac7-55c106eef11c", 120);
        heartbeats.put("5c9dc6a8-3d81-4979-bcf2-cdd093381d14", 120);
        heartbeats.put("630d3093-26d6-4394-843c-337bbbd4677e", 120);
        heartbeats.put("956ca8b9-ccba-44d5-bd77-bc50fbedac0b", 120);
        heartbeats.put("e9f3f2c9-4fa5-4821-ad98-cb08efa26666", 120);
        heartbeats.put("02db56f5-e69a-4ae6-808d-8adc1c2be480", 40);
        heartbeats.put("c759f9b6-8d45-4b8c-b35a-ad6d5192e030", 40);
        heartbeats.put("e3c512ec-833f-4f40-8a67-e66e1d8d303f", 40);
        heartbeats.put("c5e17677-9f22-4f63-af3b-561909d22029", 40);
        heartbeats.put("d2bfafd8-a3df-49d8-9661-6e269672273f", 40);
        heartbeats.put("f31067ce-9b33-4781-ab38-683c9aa4196f", 40);
        heartbeats.put("20c11692-8319-4708-a1ce-1429a95ed052", 40);
        heartbeats.put("80513991-5581-4230-bdcf-2622c65bd9f4", 80);
        heartbeats.put("9cb4a9ba-a65b-4d5b-9b5d-99e5c5ba1934", 80);
        heartbeats.put("f0ff4bea-6546-44be-8971-2f11f547100e", 80);
        heartbeats.put("39aeaf9e-d51d-4f3e-a5e7-8f1626b9bdd5", 90);
        heartbeats.put("d6c81624-9f61-499e-8acc-fdc7c523b619", 90);
        heartbeats.put("5f9e6f8c-12f4-493b-be5a-825438851266", 85);
        heartbeats.put("01d9cd81-7924-4ba9-9626-fe550fdd2e35", 85);
        heartbeats.put("f7d34475-86f6-429a-947d-298f1b21e283", 100);
        heartbeats.put("3c2b6d7c-7fad-4f07-9884-2a4da674630d", 90);
        heartbeats.put("19e809fd-e279-4a8f-9a54-ee925e4e1836", 90);
        heartbeats.put("00453ce8-3c00-4eb7-9188-d770411df324", 90);
        heartbeats.put("73d1d64e-5523-4a7b-855a-906b7978c566", 95);
        heartbeats.put("f985d3de-fbe9-4ccd-bdc9-371bf335721f", 95);
        heartbeats.put("9d86071f-baee-423b-abe2-7a5395ddf061", 100);
        heartbeats.put("dc89d22e-3e17-4232-aa4b-291e39fbe895", 105);
        heartbeats.put("9cab54eb-bb88-4bdb-ba1b-aeb170f680f1", 105);
        heartbeats.put("75881e57-98ac-4391-b2f1-a4b0aa1aee07", 105);
        heartbeats.put("ba24f45e-010f-4b42-a017-47ec40ebda25", 110);
        heartbeats.put("355c0190-e401-4933-ae13-3232b6e1ff42", 110);
        heartbeats.put("2b5806c7-6c57-4930-8247-8e44edc93cac", 110);
        heartbeats.put("60f84960-2f4c-49f8-8ea7-692212d153ac", 120);
        heartbeats.put("c89359e5-8f9f-4846-b498-f0f7c667880d", 115);
        heartbeats.put("e320ba59-56a4-4cb1-bcd2-4cb57f71629e", 115);
        heartbeats.put("9898958b-e06b-4d3d-98d3-44eb94abf957", 115);
        heartbeats.put("588ab762-173d-4058-abe2-5bfc72f9156a", 115);
        heartbeats.put("865802cb-29f7-41db-b708-803bab33fb37", 115);
        heartbeats.put("efe5ae42-c7db-4b0d-bd33-7c2cbc976d27", 115);
        heartbeats.put("34a6ec4b-4110-4bb5-ba48-7513a478c1ea", 95);
        heartbeats.put("9a6eee1c-6cf3-47aa-a91d-53ab9d61ea8a", 95);
        heartbeats.put("1503edaa-7260-4a14-bccc-411a11c60661", 100);
        heartbeats.put("4f18c817-4fb7-4db3-81bc-f046dbb5384f", 100);
        heartbeats.put("5b923f4d-b971-499a-820a-7186940dc9fe", 110);
        heartbeats.put("60b54003-cf25-4bee-971f-4c709200046b", 110);
        heartbeats.put("35ee4b4d-9491-458c-8e75-e41105f13660", 120);
        heartbeats.put("95e22ab6-fe36-4969-994d-92d81c8f38b4", 120);
        heartbeats.put("b11c3062-1be1-40e9-910a-336ee34698cb", 140);
        heartbeats.put("0a666329-e85b-4b0c-9f7b-a5c170e26a62", 140);
        heartbeats.put("74c2e296-23d4-4060-b621-c1cb7bb418de", 155);
        heartbeats.put("54332ab6-522f-4e62-b756-66290bdca0fa", 155);
        heartbeats.put("44601876-c1db-400f-872c-b10a6bbb1ed6", 80);
        heartbeats.put("7d083422-7041-4936-b9a5-fd18e5bc2ec1", 80);
        heartbeats.put("e08edbcf-ad71-44bd-8267-8419235e5ba4", 80);
        heartbeats.put("f751bc9b-10b0-47d2-b89d-a5d65c187aeb", 80);
        heartbeats.put("ba42da9f-cfdd-4385-b882-4fd7b31eebb8", 80);
        heartbeats.put("28ad3f98-b585-42be-90a9-42299f48d4f9", 80);
        heartbeats.put("b40f5676-5e4d-4b6c-8b22-aa9a5455b226", 70);
        heartbeats.put("6acc445d-ab0c-47c1-94c9-5f8a27b2329d", 105);
        heartbeats.put("f0a7600f-1d20-4b96-9859-0b950fa81369", 70);
        heartbeats.put("a47b2aca-224f-401f-8e28-9cede3bf326e", 70);
        heartbeats.put("6491fb7d-76cf-419b-b6cf-4961bb9ec3ff", 105);
        heartbeats.put("3ecb86f9-72cc-420e-a351-c2db51b16cd6", 130);
        heartbeats.put("ff817c51-9e9e-49fa-83ae-2890d37758a4", 110);
        heartbeats.put("105ca0c3-f43a-42ec-930a-8b7ff0a364d0", 110);
        heartbeats.put("61eeff0b-643b-4e1a-8274-a76b172b3d0f", 90);
        heartbeats.put("f0fa8428-ea72-4c58-bc35-8a31ff86241a", 75);
        heartbeats.put("78567b51-e322-4144-8210-267863a9896a", 75);
        heartbeats.put("4e215d02-82ae-4497-a7c9-cd6b5a8d7c3e", 75);
        heartbeats.put("2479fe9f-f054-42e4-82f8-dd9c8e1e954d", 75);
        heartbeats.put("46db097b-d794-42c9-aadf-957d773be4c4", 75);
        heartbeats.put("5a14a996-e000-411c-b5d4-f3ecabe6d702", 85);
        heartbeats.put("34dd5050-196c-4c12-b255-fae364baa5c6", 85);
        heartbeats.put("13594343-2a0c-44fc-83e2-665c196da388", 85);
        heartbeats.put("7fdc7e37-9680-4d81-92ec-893fe307b1e2", 100);
        heartbeats.put("849fc3d6-2e53-43b0-8f52-59e3a965cd87", 100);
        heartbeats.put("4ce2f236-a033-4964-bd6d-89013ff7432e", 90);
        heartbeats.put("66abc1aa-54d0-4739-bbcc-25da987c410e", 80);
    }

    //Fill up a map with the names of the notifications of interest as keys
    //and with their respective texts that the user receives as values
    //initNotificationTexts() is only called in the constructor of the GUICode
    private void initNotificationTexts() {
        // Strings are resolved once, from the activity's resources at construction. Several timer
        // UUIDs share one text. Every key here is also a key of waitTimers or unknownWaitTimers.
        notificationTexts.put("0241fbdf-832b-4deb-bf61-f5b199fa1142", activity.getResources().getString(R.string.climb_party_ended));
        notificationTexts.put("a00b3f7a-9e25-4947-ac43-469ef96444fd", activity.getResources().getString(R.string.climb_party_ended));
        notificationTexts.put("69de4ed2-2ba2-486b-82e8-fae50f7db386", activity.getResources().getString(R.string.glissade_ended));
        notificationTexts.put("35a91c50-5770-4d59-b767-158cb2418ac1", activity.getResources().getString(R.string.glissade_ended));
        notificationTexts.put("2ece60d7-125d-48b8-a10b-fb1461c756d1", activity.getResources().getString(R.string.glissade_ended));
        notificationTexts.put("64bd9191-a61d-4065-b9ab-6cd4be0ef9ca", activity.getResources().getString(R.string.glissade_ended));
        notificationTexts.put("973254b1-37a5-4cc2-a51c-0bb1182f1eea", activity.getResources().getString(R.string.phatih_door_busted));
        notificationTexts.put("f48f33ca-c47b-414e-9bbf-613111602707", activity.getResources().getString(R.string.yavoc_door_busted));
        notificationTexts.put("005a259f-5225-4889-9ff1-1a877605bd46", activity.getResources().getString(R.string.after_wait_for_yavoc));
    }

    /**
     * Returns null for a key with no notification text.
     */
    public static String getNotificationString(String key) {
        return notificationTexts.get(key);
    }

    @Override
    public boolean hasTimer(String uuid) {
        return timers.containsKey(uuid);
    }

    @Override
    public boolean hasWaitTimer(String uuid) {
        return waitTimers.containsKey(uuid);
    }

    @Override
    public int getTimerLength(String uuid) {
        // Auto-unboxing throws NullPointerException for an unknown UUID, so callers check hasTimer
        // first.
        return timers.get(uuid);
    }

    @Override
    public int getWaitTimerLength(String uuid) {
        // Throws NullPointerException for a UUID without a wait timer; check hasWaitTimer first.
        return waitTimers.get(uuid);
    }

    @Override
    public boolean hasUnknownWaitTimer(String uuid) {
        return unknownWaitTimers.containsKey(uuid);
    }

    @Override
    public Pair<String, Integer> getUnknownWaitTimerInfo(String uuid) {
        // Returns null if absent. For the single entry, the second value is 30 * 60000 = 1,800,000
        // ms.
        return unknownWaitTimers.get(uuid);
    }

    public GUIVar getVar() {
        return var;
    }

    /**
     * Replaces all progress state at once. Later calls dereference the new object's fields, so it
     * must not be null.
     */
    public void setVar(GUIVar newVar) {
        var = newVar;
    }

    /**
     * Until this is called, checkSoundManager plays nothing.
     */
    public void setSoundManager(SoundManager soundManager) {
        this.soundManager = soundManager;
    }

    /**
     * Later HUD intros started by checkBindBehaviour use the inventory set here.
     */
    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    /**
     * Returns the live map, so a caller's changes affect the achievement checks in
     * checkBindBehaviour.
     */
    public HashMap<String, Achievement> getAchievements() {
        return achievements;
    }
}
