/*
 * Decides which choices of a story text are shown and applies the effects of a picked answer, for
 * eight state files named time_loop1.json to time_loop8.json. Both public methods branch first on
 * var.currentFile and then on a text or answer id, matching ids by exact string equality. They
 * share state through the GameVar flags, counters and modes and through the Inventory item counts
 * and karma. checkAnswerStatement writes that state and checkCondition reads it, so a pick only
 * changes visibility once checkCondition runs again. In checkAnswerStatement the file switches run
 * before the per-file blocks, so the rest of an answer's effects come from the block of the file
 * it switched to.
 */
package com.fenvonor.gamecode;

/**
 * The bare names used below, such as KILL_MODE, FISTS, PLASMAPISTOL, the engineer states and the
 * item ids energyCell, rifle, gravityBoots, gravityBomb, bullitMeal and bfg, are not declared in
 * this class, so they resolve through the two implemented interfaces. Beyond the four references
 * it is given, the class keeps no state of its own, and every decision reads the current values of
 * var and inventory.
 */
public class GeneratedGameCode implements GameConstants, InventoryConstants {

    /**
     * Looked up by text id in checkCondition, which then sets the visibility of each gated choice
     * of that text by choice id. This class never reassigns it after construction.
     */
    private Texts texts;
    private Answers answers;
    /**
     * Story state shared by both methods. currentFile selects which block runs, and the flags,
     * counters, modes and pathChoosen value it holds are written by checkAnswerStatement and read
     * by checkCondition. setVar replaces the whole object.
     */
    private GameVar var;
    /**
     * Item counts, energy cells and karma. checkCondition reads them through getItemAmount,
     * hasCells, getEnergyCells and getKarma. checkAnswerStatement changes them only through
     * modifyItemAmount and modifyKarma, passing the answer id and statement index along each time.
     */
    private Inventory inventory;

    /**
     * Package-private, so only code in this package can build the object. The four references are
     * stored as given, and later changes made through them by either side are seen by both.
     */
    GeneratedGameCode(Answers answers, Texts texts, GameVar var, Inventory inventory) {
        this.texts = texts;
        this.answers = answers;
        this.var = var;
        this.inventory = inventory;
    }

    /**
     * Every later call of checkCondition and checkAnswerStatement reads and writes the new object,
     * including its currentFile. Visibility already set on the texts from the old state stays as
     * it was until checkCondition runs again for that text.
     */
    public void setVar(GameVar var) {
        this.var = var;
    }

    /**
     * As with setVar, only later calls see the new inventory. A choice gated on an item count
     * keeps its earlier visibility until its text is checked again.
     */
    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    

/**
 * Sets which choices of the text nextAnswerId are visible, using the state as it is at the moment
 * of the call. The outer tests pick the block for var.currentFile; inside it, the test matching
 * nextAnswerId calls setShow once per gated choice with a boolean built from var and inventory.
 * For a text id with no test, or a file name with no block, no setShow call is made. The method
 * never writes var or inventory, so calling it twice in a row gives the same result.
 */
public void checkCondition(String nextAnswerId){
// The file blocks are separate ifs rather than else-ifs. This method never assigns currentFile, so
// at most one block can match per call.
if (var.currentFile.equals("time_loop6.json")) {
           if (nextAnswerId.equals("f6ab5424-b4b4-4f79-a4a2-29dd86f2ff6f")) {
        // Item bullitMeal is tested for exactly 0 and exactly 1. With two or more, neither of those
        // choices shows.
        texts.get(nextAnswerId).setShow("c993bda9-7b7c-4742-9a2a-e3c0b348d574", inventory.getItemAmount(bullitMeal) == 0);
// Counter gates in this text: gravBombUseCounter at 0 offers f92a7fee and 5f92d67f, at 1 offers
// 56423752 and a7035dba, and each of the four increments the counter when picked. Worked trace:
// counter 0, pick f92a7fee, counter 1, pick 56423752, counter 2, after which none of the four is
// shown again from this text.
texts.get(nextAnswerId).setShow("f92a7fee-0b9a-4fce-a461-90d2d3fe287e", var.gravBombUseCounter == 0);
texts.get(nextAnswerId).setShow("56423752-bff1-4f0b-8f36-04b2a4ce0f9e", var.gravBombUseCounter == 1);
texts.get(nextAnswerId).setShow("5f92d67f-e251-4c4e-bc64-4eb5f9f0f8b0", var.gravBombUseCounter == 0);
texts.get(nextAnswerId).setShow("a7035dba-588d-4a85-a510-f0b60b2b1304", var.gravBombUseCounter == 1);
texts.get(nextAnswerId).setShow("39b4bdbd-9e04-4d1f-a448-2587f80e6b21", inventory.getItemAmount(bullitMeal) == 1);
}
if (nextAnswerId.equals("24547d47-fb29-41d9-99aa-645235ab222d")) {
        // abf7f4ba spends one of item energyCell when picked. With exactly 1 held it shows on this
        // call, and after the pick the count is 0, so it is hidden the next time this text is
        // checked.
        texts.get(nextAnswerId).setShow("abf7f4ba-adbb-44e1-b55f-f91e4744f189", inventory.getItemAmount(energyCell) > 0);
}
if (nextAnswerId.equals("aed75e2b-302b-409a-bad3-8a1ea74b3569")) {
        // Item rifle splits into exactly one versus two or more. With none, neither of those two
        // choices shows. Examples: amount 1 shows f914ce42, amount 3 shows b347d078, amount 0
        // shows neither. haveGailonMonster and the item gravityBomb == 1 check are independent of this
        // split.
        texts.get(nextAnswerId).setShow("f914ce42-ffb0-4c41-8473-8718a8c45be6", inventory.getItemAmount(rifle) == 1);
// haveGailonMonster is set only by answer 43ff2dc6 in the time_loop5 block of
// checkAnswerStatement, and nothing in this class sets it back to false, so once set this choice
// stays available.
texts.get(nextAnswerId).setShow("c3d528cd-5eb8-4193-b1da-23a9c4049bca", var.haveGailonMonster );
texts.get(nextAnswerId).setShow("909f96e1-a4a3-49e8-9a8e-51434f4940cb", inventory.getItemAmount(gravityBomb) == 1);
texts.get(nextAnswerId).setShow("b347d078-de7d-46d8-b159-b627af2b21f2", inventory.getItemAmount(rifle) >= 2);
}
if (nextAnswerId.equals("308492fe-006a-4ba9-b589-18e2f56a5e56")) {
        texts.get(nextAnswerId).setShow("a79ddb75-30fb-48cd-b2c6-e5554dd55241", inventory.getItemAmount(energyCell) > 0);
}
if (nextAnswerId.equals("42863fbc-219c-4b15-8b57-0532a07bea19")) {
        // rifleMode is assigned only in the time_loop6 block of checkAnswerStatement, each time
        // together with a karma change. Any value other than KILL_MODE or TRANQUILIZE_MODE shows
        // neither of these two choices.
        texts.get(nextAnswerId).setShow("5d0186b0-2b81-4930-a8fe-c32f834af9f8", var.rifleMode == KILL_MODE);
texts.get(nextAnswerId).setShow("278f663e-3098-483c-962e-48a6b96b1c94", var.rifleMode == TRANQUILIZE_MODE );
}
if (nextAnswerId.equals("23472e13-9b3f-4a31-bfe5-7858a5ef9fae")) {
        // Same rifle split as in the aed75e2b text. A count of 0 hides both amount choices, and two
        // or more of item gravityBomb hides 94e4e2ab.
        texts.get(nextAnswerId).setShow("b011577e-cf47-4368-843e-04352f6f2be6", inventory.getItemAmount(rifle) == 1);
texts.get(nextAnswerId).setShow("98c0d88f-a64b-41e5-832d-88b548f6de6c", inventory.getItemAmount(rifle) >= 2);
texts.get(nextAnswerId).setShow("94e4e2ab-8567-498b-a8e2-8676e9dfd29a", inventory.getItemAmount(gravityBomb) == 1);
texts.get(nextAnswerId).setShow("ad4add26-1bb1-4af9-83ba-99809fc9f10d", var.haveGailonMonster);
}
if (nextAnswerId.equals("b1de0f82-bfde-401e-b453-7949497a109f")) {
        // The == 0 and > 0 tests are complements for any count that is not negative. All four ids
        // here move play to time_loop7 in checkAnswerStatement, so holding item gravityBoots only decides
        // which route is shown, not where it leads.
        texts.get(nextAnswerId).setShow("b9583cbe-1605-445e-bcfa-2a05015ab5ad", inventory.getItemAmount(gravityBoots) == 0);
texts.get(nextAnswerId).setShow("b76fc209-5bd0-447c-bff9-d942cc1c4cf6", inventory.getItemAmount(gravityBoots) > 0);
texts.get(nextAnswerId).setShow("df5f6188-29bc-4ecf-8019-cf4433a110b8", inventory.getItemAmount(gravityBoots) == 0);
texts.get(nextAnswerId).setShow("8a18042f-4998-4a18-9c31-e8d948b15dcf", inventory.getItemAmount(gravityBoots) > 0);
}
if (nextAnswerId.equals("61296f57-f893-4198-8113-c1531d313c78")) {
        // The same exact 0 and exactly 1 split as in the f6ab5424 text. Spending the last
        // bullitMeal in a time_loop6 answer moves this text from 2fd18f8a to 9673126d.
        texts.get(nextAnswerId).setShow("9673126d-867f-431c-82ea-dfd6d5942570", inventory.getItemAmount(bullitMeal) == 0);
texts.get(nextAnswerId).setShow("2fd18f8a-39c3-4d15-8b16-6c95d364d00c", inventory.getItemAmount(bullitMeal) == 1);
}
if (nextAnswerId.equals("858d34af-1304-40b2-9abb-a0a5550c8a41")) {
        // Same rifle split: exactly one shows d0209ad8, two or more shows 32c33690, none shows
        // neither.
        texts.get(nextAnswerId).setShow("32c33690-7470-4071-a04d-b28bde065f3e", inventory.getItemAmount(rifle) >= 2);
texts.get(nextAnswerId).setShow("d0209ad8-b1ef-4701-9dcf-59fab193d84b", inventory.getItemAmount(rifle) == 1);
}
if (nextAnswerId.equals("e530d133-aa6b-48f3-bd1c-22819f594a66")) {
        // The == 1 choices 5c436be5 and 83e57ca9 and the == 0 choices cee6b501 and 80e9c9a0 all
        // increment gravBombUseCounter when picked. From 0, one pick gives 1 and swaps which pair
        // is shown on the next call. From 1, one pick gives 2 and leaves none of the four visible.
        // The bullitMeal pair beside them is independent of the counter.
        texts.get(nextAnswerId).setShow("dbe98f1b-ec93-4d2b-b691-ef7f68d4173d", inventory.getItemAmount(bullitMeal) == 1);
texts.get(nextAnswerId).setShow("5c436be5-8937-4550-be9d-9af71a4883f3", var.gravBombUseCounter == 1);
texts.get(nextAnswerId).setShow("83e57ca9-09d6-401d-8754-cc0fa90e8039", var.gravBombUseCounter == 1);
texts.get(nextAnswerId).setShow("49a38118-9e87-4d57-b1b5-bb9d8e8397c4", inventory.getItemAmount(bullitMeal) == 0);
texts.get(nextAnswerId).setShow("cee6b501-def5-46cc-9815-5be0b61ad1dc", var.gravBombUseCounter == 0);
texts.get(nextAnswerId).setShow("80e9c9a0-485f-4499-94b5-63140553d40a", var.gravBombUseCounter == 0);
}
if (nextAnswerId.equals("0c39be9e-2949-43c3-aa91-968c3f215ba2")) {
        // Shown only with exactly one of item gravityBomb. It then also needs gravBombUseCounter below 2,
        // or exactly one of item bullitMeal. Examples: gravityBomb = 1, counter 2, bullitMeal = 0 is hidden; the same
        // with bullitMeal = 1 is shown; gravityBomb = 2 is hidden whatever the rest is. This is the only
        // counter-gated choice here that stays reachable after two uses.
        texts.get(nextAnswerId).setShow("c709b918-65aa-4153-8750-17000a6705ce", inventory.getItemAmount(gravityBomb) == 1 && (var.gravBombUseCounter < 2 || inventory.getItemAmount(bullitMeal) == 1)  );
texts.get(nextAnswerId).setShow("0c1f1346-f4d6-4702-86f3-c334acd6e306", var.haveGailonMonster );
// Same rifle split as above. Zero of item rifle shows neither amount choice.
texts.get(nextAnswerId).setShow("ffdaef8b-256a-4f2d-961f-9e7422b353af", inventory.getItemAmount(rifle) == 1);
texts.get(nextAnswerId).setShow("50a5ced0-14f3-4c3f-b2a8-31921982151c", inventory.getItemAmount(rifle) >= 2);
}
if (nextAnswerId.equals("db327f25-8305-4238-8047-98f5d2e42378")) {
        // Same item gravityBoots split as the b1de0f82 text. All four ids switch to time_loop7 when
        // picked.
        texts.get(nextAnswerId).setShow("9d08e6ba-b320-47f7-a5bd-d833d31e8c81", inventory.getItemAmount(gravityBoots) == 0);
texts.get(nextAnswerId).setShow("c26fe47f-0118-435d-9166-c3bb2bea923b", inventory.getItemAmount(gravityBoots) > 0);
texts.get(nextAnswerId).setShow("1c9e6864-d4c4-4c6c-8805-e3aa7542056c", inventory.getItemAmount(gravityBoots) > 0);
texts.get(nextAnswerId).setShow("9946bf86-795a-498a-9fd6-47febfab0a29", inventory.getItemAmount(gravityBoots) == 0);
}
if (nextAnswerId.equals("d92aa107-abc9-4779-b142-6d39e48c96aa")) {
        texts.get(nextAnswerId).setShow("742f508a-2010-4735-b7f4-be5bf94a4af3", var.haveGailonMonster );
texts.get(nextAnswerId).setShow("b4fcc556-be01-4bc7-b31a-b35ffbbcf94d", inventory.getItemAmount(rifle) >= 2);
// Same rule as the matching choice in the 0c39be9e text: exactly one of item gravityBomb, and either
// counter below 2 or exactly one of item bullitMeal.
texts.get(nextAnswerId).setShow("70c77ce8-aafb-40aa-b0b5-c4554b7606a2", inventory.getItemAmount(gravityBomb) == 1 && (var.gravBombUseCounter < 2 || inventory.getItemAmount(bullitMeal) == 1)  );
}
if (nextAnswerId.equals("2d81e95c-5cb8-416b-a957-23bcc5f2b83f")) {
        // wearingBoots splits these four into two complementary pairs, so two always show. Several
        // answers set it true and nothing in this class sets it back to false, so once boots are
        // worn the two !wearingBoots choices stay hidden.
        texts.get(nextAnswerId).setShow("1a40c74f-eec6-46b5-93cf-5c3382c2502d", var.wearingBoots);
texts.get(nextAnswerId).setShow("413e9155-7e36-4ac4-bc19-4c0df1871d42", !var.wearingBoots );
texts.get(nextAnswerId).setShow("568af7a0-8faf-47ca-8ae9-decf79245345", var.wearingBoots );
texts.get(nextAnswerId).setShow("3dc98750-aac0-4e9e-a072-fb7cd2eb2d80", !var.wearingBoots);
}
if (nextAnswerId.equals("7c45b79f-cc04-4c1e-a7f1-7cc76b8b642e")) {
        // monsterStunned and monsterLevitating are independent flags, set true by 65e94c96 and
        // d719c0de in time_loop5. Both true shows all four choices, one true shows two, and both
        // false shows none.
        texts.get(nextAnswerId).setShow("6145da26-140b-4ee0-984a-0b9bcce7e6cf", var.monsterStunned );
texts.get(nextAnswerId).setShow("dcbf9cf9-4382-45a1-a245-c0302f457abb", var.monsterLevitating );
texts.get(nextAnswerId).setShow("49e5bccb-6a35-49dd-9965-bc9533ad7acd", var.monsterLevitating );
texts.get(nextAnswerId).setShow("9a38b81a-6db7-491d-81ea-62ac684483b1", var.monsterStunned );
}
if (nextAnswerId.equals("eacbf8bc-74e0-4073-a84f-387503b8608e")) {
        texts.get(nextAnswerId).setShow("e1544333-f7ce-4602-866d-35b4321f66e5", inventory.getItemAmount(energyCell) > 0);
}
if (nextAnswerId.equals("b3a66dc4-e293-4762-b945-ad631c16e8b2")) {
        // Same rifleMode split as the 42863fbc text, with two choices per mode. A rifleMode change
        // picked in another time_loop6 text swaps both pairs here on the next check.
        texts.get(nextAnswerId).setShow("190c7ee3-b548-4151-bab4-72dc82c81f6e", var.rifleMode == KILL_MODE);
texts.get(nextAnswerId).setShow("cb168b52-8369-458b-b1d7-3ecbb516e3a5", var.rifleMode == TRANQUILIZE_MODE );
texts.get(nextAnswerId).setShow("82aa0ecc-0771-48ae-884e-d83d2e5a9b02", var.rifleMode == KILL_MODE);
texts.get(nextAnswerId).setShow("7c1cb11c-2e50-4249-964a-087129fbd428", var.rifleMode == TRANQUILIZE_MODE);
}
if (nextAnswerId.equals("3ab911c9-72a6-4f1f-8321-9aa94bc7aef5")) {
        // Both choices increment gravBombUseCounter when picked: 80da0719 takes 0 to 1, and
        // 00f4d8ab takes 1 to 2. So from 0 the text shows 80da0719, then 00f4d8ab, then neither.
        texts.get(nextAnswerId).setShow("80da0719-2e1e-4484-8bdb-36e449fb0f23", var.gravBombUseCounter == 0);
texts.get(nextAnswerId).setShow("00f4d8ab-a102-495f-9bb2-a84ccf1b0995", var.gravBombUseCounter == 1);
}
if (nextAnswerId.equals("cc827db9-ff7f-4f6e-b1b0-0b5799bb6814")) {
        // de855ae9 takes the counter from 1 to 2 and 8650a088 from 0 to 1. One pick from 0
        // therefore swaps which of the two is shown, and a second pick hides both.
        texts.get(nextAnswerId).setShow("de855ae9-06d8-4338-bee2-7ce2497d6d81", var.gravBombUseCounter == 1);
texts.get(nextAnswerId).setShow("8650a088-1ff4-4868-81f8-63e2f9ab798e", var.gravBombUseCounter == 0);
}
if (nextAnswerId.equals("9660b152-110f-4bce-8c51-9d70030c0a95")) {
        // Exactly one of item bullitMeal shows 96e49cc6, none shows 68fca9f6, and two or more shows
        // neither.
        texts.get(nextAnswerId).setShow("96e49cc6-0609-4685-86db-ff308e4a0bd5", inventory.getItemAmount(bullitMeal) == 1);
texts.get(nextAnswerId).setShow("68fca9f6-adaf-4575-9e0f-11ca270f676f", inventory.getItemAmount(bullitMeal) == 0);
}
}

// Gates in this block read energy in two ways, through hasCells() and through the energyCell count
// with > 0 or <= 0. The two are kept as written, because how hasCells() relates to the count is
// decided inside Inventory.
if (var.currentFile.equals("time_loop4.json")) {
           if (nextAnswerId.equals("716e403d-6e9d-4339-8487-f33a2543675e")) {
        // The hasCells() gate decides visibility. Several hasCells-gated choices in this file cost
        // one of item energyCell when picked in checkAnswerStatement (4fa83a84, e1d48b64, 544bf0da,
        // 0cfadf02).
        texts.get(nextAnswerId).setShow("4874a9aa-ac02-4a68-a896-245061231fe0", inventory.hasCells());
}
if (nextAnswerId.equals("9f56f8d0-2bbb-433d-9555-a8ac8cfb33c2")) {
        texts.get(nextAnswerId).setShow("4fa83a84-6b9f-48b2-9189-6089065a4196", inventory.hasCells());
}
if (nextAnswerId.equals("3c0fc517-9dcb-4be8-a30e-10ae0780afd9")) {
        texts.get(nextAnswerId).setShow("b8385316-9a9d-4c72-aeef-51749058ee78", inventory.hasCells());
}
if (nextAnswerId.equals("ca4c793b-d39f-41e6-8252-93c29543744e")) {
        // 27426dda spends one of item energyCell when picked. The > 0 gate means the smallest
        // count that offers it, 1, drops to 0 and hides it on the next check.
        texts.get(nextAnswerId).setShow("27426dda-6071-41a2-b488-49bedb7afaf5", inventory.getItemAmount(energyCell) > 0);
}
if (nextAnswerId.equals("60f84960-2f4c-49f8-8ea7-692212d153ac")) {
        // pathChoosen 2 shows 8a7db749 and 1 shows 5fa7ccdd. Any other value, including one never
        // written by fc24fbfe or e4ec47cb, shows neither.
        texts.get(nextAnswerId).setShow("8a7db749-6b71-4f33-824c-f70ddf86c612", var.pathChoosen == 2 );
texts.get(nextAnswerId).setShow("5fa7ccdd-867b-4c2a-bf67-7a0444201c85", var.pathChoosen == 1 );
}
if (nextAnswerId.equals("c1358f09-1cf0-410e-b8c5-3748b7892451")) {
        texts.get(nextAnswerId).setShow("78313206-b52e-4d43-882f-5b397a8d80e3", inventory.hasCells());
}
if (nextAnswerId.equals("eb2d0de7-5e7e-4264-8b7f-5a2363bc34fc")) {
        // Same pathChoosen split as the 60f84960 text, one choice per value.
        texts.get(nextAnswerId).setShow("1c86fc45-1491-4533-a45d-36df3542b64f", var.pathChoosen == 2 );
texts.get(nextAnswerId).setShow("d0231de6-38ac-4d07-a652-e2c5a0230935", var.pathChoosen == 1 );
}
if (nextAnswerId.equals("f0901a55-a7cd-4739-87d2-e9ed1bd58b3e")) {
        texts.get(nextAnswerId).setShow("7e88ee2d-17c5-4d11-ba7f-1bda54888d71", inventory.hasCells());
}
if (nextAnswerId.equals("49b8888a-d009-402e-8d7f-22baeac43437")) {
        texts.get(nextAnswerId).setShow("85ec81e5-0e87-476b-9a3f-b0f8fd092ac6", inventory.hasCells());
}
if (nextAnswerId.equals("ba24f45e-010f-4b42-a017-47ec40ebda25")) {
        // The <= 0 and > 0 tests are complements. The two choices for no item energyCell set pathChoosen
        // (fc24fbfe to 1, e4ec47cb to 2). The two > 0 choices each spend one of item energyCell, so the
        // smallest count that shows them, 1, drops to 0.
        texts.get(nextAnswerId).setShow("fc24fbfe-49ed-4468-9bf3-ee35576352e0", inventory.getItemAmount(energyCell) <= 0);
texts.get(nextAnswerId).setShow("e4ec47cb-df1b-4b11-8b68-088c385d8ec9", inventory.getItemAmount(energyCell) <= 0);
texts.get(nextAnswerId).setShow("a134b3fc-b70d-47c8-9854-4f7850b9135d", inventory.getItemAmount(energyCell) > 0);
texts.get(nextAnswerId).setShow("a7deb3d6-febe-46b0-b610-fae6ebe6dce2", inventory.getItemAmount(energyCell) > 0);
}
if (nextAnswerId.equals("9bdf06df-f31a-4f9a-85b2-42d610f08287")) {
        // hasCells() true offers 727ecaae and 544bf0da, and false offers only 4edf2cea, so the
        // text always has at least one choice. 544bf0da spends one of item energyCell when picked,
        // which can turn hasCells() false for the next check.
        texts.get(nextAnswerId).setShow("727ecaae-544e-4375-94ef-d39894621997", inventory.hasCells());
texts.get(nextAnswerId).setShow("544bf0da-503a-4bb6-a33f-7b59bf29153f", inventory.hasCells());
texts.get(nextAnswerId).setShow("4edf2cea-8a1c-44a7-b6a8-df02aba7eb48", !inventory.hasCells());
}
if (nextAnswerId.equals("e3ed4592-81c0-4820-bd25-1d577febafb4")) {
        texts.get(nextAnswerId).setShow("cf4b75de-23bf-43ff-b619-cb80ca321c3c", inventory.hasCells());
}
if (nextAnswerId.equals("40e6689a-7a16-4c5e-8bd7-15a87ec1e4ee")) {
        texts.get(nextAnswerId).setShow("0cfadf02-2b28-42d3-9dd0-18ba2080e9db", inventory.hasCells());
}
if (nextAnswerId.equals("5ff959c5-6e09-4b85-b03a-33ef5a92a5e6")) {
        texts.get(nextAnswerId).setShow("fcf1e204-aa4e-43dd-8f5b-f725d2247a5d", inventory.hasCells());
}
if (nextAnswerId.equals("9474f086-a648-46cb-9749-4dca70ed3ba2")) {
        texts.get(nextAnswerId).setShow("a81fc539-51df-44ab-9d13-1c0f480f4087", inventory.hasCells());
// 7caad0b4 is the complement of the other two. e1d48b64 costs one of item energyCell when picked.
texts.get(nextAnswerId).setShow("7caad0b4-beb7-4ad8-a840-4ede63128cca", !inventory.hasCells());
texts.get(nextAnswerId).setShow("e1d48b64-5b25-4b5b-9da8-08b7f678e262", inventory.hasCells());
}
if (nextAnswerId.equals("f02ab775-1884-4383-a035-152a17348ac2")) {
        // 3abbfbb4 spends one of item energyCell when picked, and this > 0 gate keeps that spend
        // from starting at 0.
        texts.get(nextAnswerId).setShow("3abbfbb4-c5e0-4221-af0d-ca4e9885eca1", inventory.getItemAmount(energyCell) > 0);
}
if (nextAnswerId.equals("80d80024-2432-4a44-9b53-406d7d6f0ca6")) {
        texts.get(nextAnswerId).setShow("95502455-79d3-47cf-97a2-d6aea35deecb", inventory.hasCells());
}
if (nextAnswerId.equals("28e3fa67-bc49-4551-880c-3c62bd8dd80f")) {
        texts.get(nextAnswerId).setShow("e999141d-450e-4300-ac49-21ac85281961", inventory.hasCells());
}
}

if (var.currentFile.equals("time_loop1.json")) {
           if (nextAnswerId.equals("bc1f49ad-20ba-4536-9c5b-cfcc20a82b36")) {
        // var.weapon is set to FISTS or PLASMAPISTOL by the answers of this file. Three
        // PLASMAPISTOL-only choices, e7f835a4 here, 1c16e924 and 0d3453c7, each set engineer to
        // DEAD_ENGINEER when picked.
        texts.get(nextAnswerId).setShow("e7f835a4-d52f-4c78-88f8-70199f8042a9", var.weapon == PLASMAPISTOL);
}
if (nextAnswerId.equals("1f7d95e6-abe6-4709-9daa-406a4e93ad25")) {
        // FISTS and PLASMAPISTOL each show one choice. Any other weapon value, such as one not yet
        // chosen, shows neither.
        texts.get(nextAnswerId).setShow("4bc1a0ce-cca6-458f-9a2c-0b21bacdf839", var.weapon == FISTS);
texts.get(nextAnswerId).setShow("0ec566c7-8651-4a9b-9613-a9b84631b439", var.weapon == PLASMAPISTOL );
}
if (nextAnswerId.equals("93fe9a7d-aae5-44df-9cb5-6df08d0a513b")) {
        texts.get(nextAnswerId).setShow("49ef758c-b6a4-4bd0-b41d-74314572b641", var.weapon == FISTS );
texts.get(nextAnswerId).setShow("43a2f535-da82-4b4d-8455-df25c00cb34c", var.weapon == PLASMAPISTOL );
}
if (nextAnswerId.equals("7ad1dd14-f288-4562-881d-62e78bf2d5ae")) {
        texts.get(nextAnswerId).setShow("1c16e924-06f6-423f-8251-5f958ea0bc4f", var.weapon == PLASMAPISTOL );
}
if (nextAnswerId.equals("d49fa2cc-18b4-4316-9ae9-282a05260894")) {
        texts.get(nextAnswerId).setShow("ec68f957-e840-49bb-8d5a-5cfd0a3f0daf", var.weapon == FISTS );
texts.get(nextAnswerId).setShow("ff0681dc-2c35-41de-98a0-331e4b609a3d", var.weapon == PLASMAPISTOL);
}
if (nextAnswerId.equals("66bf4ae7-6d6c-48bc-b98f-04c0a020f55e")) {
        texts.get(nextAnswerId).setShow("0d3453c7-a831-4a49-a494-b18d5a38e488", var.weapon == PLASMAPISTOL );
}
}

if (var.currentFile.equals("time_loop5.json")) {
           if (nextAnswerId.equals("a961d1bd-992a-4435-aabe-4e2b443d08d9")) {
        // Item rifle split again. Exactly one shows fc823b0b, two or more shows 75d100ee, none
        // shows neither.
        texts.get(nextAnswerId).setShow("fc823b0b-fb18-4759-8fbd-616c089dd687", inventory.getItemAmount(rifle) == 1);
texts.get(nextAnswerId).setShow("75d100ee-9629-4b80-b2e0-2db3f5b112bc", inventory.getItemAmount(rifle) >= 2);
}
if (nextAnswerId.equals("ed5c3699-2380-4a3e-b102-4f2e8833f71b")) {
        // The >= 1 and == 0 tests are complements for any rifle count that is not negative, so
        // each of the two pairs shows exactly one choice. Example: rifle 0 shows 83e72395 and
        // 7defc9bc, and rifle 3 shows cedbb6bb and 01f717ec.
        texts.get(nextAnswerId).setShow("cedbb6bb-d541-49d7-aeb5-12e40a3c805b", inventory.getItemAmount(rifle) >= 1);
texts.get(nextAnswerId).setShow("83e72395-9bae-4e6c-81e4-25a06def53b2", inventory.getItemAmount(rifle) == 0);
texts.get(nextAnswerId).setShow("01f717ec-caaf-43ae-81e7-6849f680417b", inventory.getItemAmount(rifle) >= 1);
texts.get(nextAnswerId).setShow("7defc9bc-803b-4f53-986c-936a4739d749", inventory.getItemAmount(rifle) == 0);
}
if (nextAnswerId.equals("f74bef8d-381c-47a0-b8cd-37f3c0cddc4e")) {
        // Same exactly one versus two or more rifle split. Each rifle answer in time_loop5 and
        // time_loop6 adds 1, so one such pick moves a holder of 1 from 3407744b to 8639982e.
        texts.get(nextAnswerId).setShow("3407744b-7ad9-4725-8da2-45afd6e0ff6a", inventory.getItemAmount(rifle) == 1);
texts.get(nextAnswerId).setShow("8639982e-60a9-4319-8fd3-05dcfae6ac71", inventory.getItemAmount(rifle) >= 2);
}
if (nextAnswerId.equals("847d8cda-e8c8-420a-93a3-46236394ec28")) {
        texts.get(nextAnswerId).setShow("dc253946-4c45-4f80-9003-cd16749f29a8", inventory.getItemAmount(rifle) == 1);
texts.get(nextAnswerId).setShow("8f38a31a-d4a8-4f33-85af-d4346f4faa55", inventory.getItemAmount(rifle) >= 2);
}
if (nextAnswerId.equals("01f9a8fb-be2e-4f76-bccc-563ab20ff16e")) {
        texts.get(nextAnswerId).setShow("6b756ad1-9206-4e75-ac95-b8830cdb985a", inventory.getItemAmount(rifle) == 1);
texts.get(nextAnswerId).setShow("ef9faa24-fb1e-4114-b3bd-5c23e7f755fc", inventory.getItemAmount(rifle) >= 2);
}
if (nextAnswerId.equals("9bf4628e-c6db-452d-8103-e52395a1d8b7")) {
        // Same complement as the ed5c3699 text: no rifle shows cdf5ed08 and fa97f48d, any rifle
        // shows the other two.
        texts.get(nextAnswerId).setShow("cdf5ed08-fae1-4fd5-82d1-179f1f648810", inventory.getItemAmount(rifle) == 0);
texts.get(nextAnswerId).setShow("ed974b96-e8e3-4531-b9b6-c8b204db22bd", inventory.getItemAmount(rifle) >= 1);
texts.get(nextAnswerId).setShow("fa97f48d-8dfd-4860-94f4-7e0a5df5a9e5", inventory.getItemAmount(rifle) == 0);
texts.get(nextAnswerId).setShow("dc6f090b-9eac-4dde-ade1-a67a8f8173c1", inventory.getItemAmount(rifle) >= 1);
}
if (nextAnswerId.equals("cb6d0ffa-5bfe-4adb-bdd9-c914593d0ab0")) {
        // gailonEggs is set true by ea8d9348 or 7d7bfa13 in time_loop4 and never cleared here.
        // Each of the three texts in this file that read it shows exactly one choice per value.
        texts.get(nextAnswerId).setShow("2ba97586-7610-49e5-8d0d-9db3a5f579df", var.gailonEggs );
texts.get(nextAnswerId).setShow("e412b5c2-5369-4e9c-b0a3-05047b41bcd7", !var.gailonEggs);
}
if (nextAnswerId.equals("e2189a9b-17f1-49ce-89d0-bd5e12014b15")) {
        texts.get(nextAnswerId).setShow("aec80448-380a-40eb-9583-53278af1f11f", !var.gailonEggs);
texts.get(nextAnswerId).setShow("1c88f8f1-1e80-4646-8b65-68335f835f75", var.gailonEggs );
}
if (nextAnswerId.equals("3c992b6d-f852-4af2-8611-c9f9fc5ee97f")) {
        texts.get(nextAnswerId).setShow("dcf2bfde-1ed1-4c01-af68-3a6bebebcf32", var.gailonEggs );
texts.get(nextAnswerId).setShow("33d3507d-a33b-4f3a-9506-210e5ec89964", !var.gailonEggs);
}
if (nextAnswerId.equals("f8ce8fb6-b9bd-4f80-9ff0-1f96b6ff56a9")) {
        texts.get(nextAnswerId).setShow("8905fee1-2525-4ea3-9462-0374420b72d7", inventory.getItemAmount(rifle) >= 2);
texts.get(nextAnswerId).setShow("f2b435b1-202e-490c-a506-2cee46b6847c", inventory.getItemAmount(rifle) == 1);
}
}

if (var.currentFile.equals("time_loop2.json")) {
           if (nextAnswerId.equals("216d3126-3ac6-4f70-8a8a-a53c11aea947")) {
        // The two discoveryPassed choices split on transporterEntered, so with discoveryPassed
        // false neither shows. Many choices in this file hide themselves: each is gated on a flag
        // being false and sets that flag true when picked. Example: fb8c5068 needs !age and sets
        // age, so with nothing here setting age back it can be taken at most once.
        texts.get(nextAnswerId).setShow("10f25e36-9f08-4ef6-8916-b53918998a7d", var.discoveryPassed && !var.transporterEntered);
texts.get(nextAnswerId).setShow("fb8c5068-9339-4d0b-8a4f-0aa24f807f6f", !var.age );
texts.get(nextAnswerId).setShow("b3b68b73-fa37-481f-bee2-0e6b9d9f2890", !var.status);
texts.get(nextAnswerId).setShow("1834a2c8-bea7-408d-a809-a02728334566", var.discoveryPassed && var.transporterEntered);
}
if (nextAnswerId.equals("ef346b4e-d98d-4eb4-ba3e-15b7396bed05")) {
        texts.get(nextAnswerId).setShow("8803cc6a-702a-4b80-b44e-125572803cba", !var.weaponSystem);
texts.get(nextAnswerId).setShow("2cd1570e-b67a-4be9-a0a5-41ae8abc809c", var.discoveryPassed && !var.transporterEntered);
texts.get(nextAnswerId).setShow("af06b00e-63c5-4653-b6d6-ae0c002b5ed4", var.discoverySystemQueried && !var.age);
texts.get(nextAnswerId).setShow("80ffae14-a12c-47ae-a916-539a45830ef2", var.discoveryPassed && var.transporterEntered);
// 80f4bc15 needs discoverySystemQueried and !voice, and picking it sets voice. That also hides the
// other voice-gated choices, such as 9013be55, 1b0a7314 and dcbc3988, in later texts.
texts.get(nextAnswerId).setShow("80f4bc15-b3d8-498d-ba4a-d62d37319c6b", var.discoverySystemQueried && !var.voice);
texts.get(nextAnswerId).setShow("5f707b9d-fffc-4fb0-815f-4cc592181042", !var.shield );
}
if (nextAnswerId.equals("bed53343-debe-4552-a7cf-3597db8cf34f")) {
        // engineer comes from the time_loop1 answers: ALIVE_ENGINEER, STUCK_ENGINEER or
        // DEAD_ENGINEER. Each of these values shows two of the six choices, and a value outside
        // those three shows none.
        texts.get(nextAnswerId).setShow("c68abd10-ac48-4f0b-8f7b-84460f620143", var.engineer == STUCK_ENGINEER );
texts.get(nextAnswerId).setShow("6224bd58-342d-4fef-8f64-1d7230336057", var.engineer == ALIVE_ENGINEER );
texts.get(nextAnswerId).setShow("0f5bc4a7-9a68-43e9-a472-6e63f17915e5", var.engineer == DEAD_ENGINEER );
texts.get(nextAnswerId).setShow("9f9a1561-bac0-45f9-bf5b-3b6da60236e7", var.engineer == STUCK_ENGINEER);
texts.get(nextAnswerId).setShow("20d296f0-e443-42d7-a92c-acfc303a9121", var.engineer == ALIVE_ENGINEER);
texts.get(nextAnswerId).setShow("66ec2a79-e038-4037-8236-e806e55b9b85", var.engineer == DEAD_ENGINEER);
}
if (nextAnswerId.equals("3803cd68-36be-4c63-9180-2e15b7961edc")) {
        // Same engineer split with one choice per value.
        texts.get(nextAnswerId).setShow("069bff6d-3982-4f03-8214-ed0b58fd5d89", var.engineer == DEAD_ENGINEER );
texts.get(nextAnswerId).setShow("c947d245-6a30-4c64-b07c-9696b263a40f", var.engineer == STUCK_ENGINEER );
texts.get(nextAnswerId).setShow("7b853d96-b785-47d1-a514-fd316188d7a2", var.engineer == ALIVE_ENGINEER );
}
if (nextAnswerId.equals("dc03751f-9b9f-4be1-9359-fe8c7e4e91bc")) {
        texts.get(nextAnswerId).setShow("062ab48a-4499-4fc3-9a80-fc37b7afdcc5", var.discoveryPassed && !var.transporterEntered);
texts.get(nextAnswerId).setShow("3676759a-7df2-4afd-a8d6-c26cdfeaecd5", var.discoveryPassed && var.transporterEntered);
texts.get(nextAnswerId).setShow("e3394597-f9f0-4c8a-937c-69a28f69a170", var.discoverySystemQueried && !var.age);
// !pcb gates 43bb317e, which sets pcb when picked. fb2f6575 in the 5fa24957 text and answer
// 3529c920 write the same flag, so taking any of them hides both pcb choices.
texts.get(nextAnswerId).setShow("43bb317e-c9fc-4115-b10d-7281e3d7b483", !var.pcb );
texts.get(nextAnswerId).setShow("9013be55-83f1-48a1-8e7d-1eb4d10caf23", var.discoverySystemQueried && !var.voice);
texts.get(nextAnswerId).setShow("9e94e207-ed35-42e7-bf56-0c21cb751b34", !var.weaponSystem);
}
if (nextAnswerId.equals("09a1d597-1171-4039-8c08-713d5fce31a1")) {
        texts.get(nextAnswerId).setShow("462c59a6-bdbe-4df6-8d84-0fc4d6edd5c5", var.discoveryPassed && var.transporterEntered);
texts.get(nextAnswerId).setShow("1b0a7314-f52c-4074-a373-3b505be55092", !var.voice );
texts.get(nextAnswerId).setShow("7ceb46dd-47f1-4da5-90e3-658e24918b43", var.discoveryPassed && !var.transporterEntered);
texts.get(nextAnswerId).setShow("921e5492-fe91-41e3-b437-1edd0fdabc09", !var.status);
}
if (nextAnswerId.equals("d96aae14-27cf-4992-ba63-7af31448d63a")) {
        // Complementary on discoveryPassed, so exactly one of the two shows.
        texts.get(nextAnswerId).setShow("4c8325d3-254a-49ec-9728-2b5269be59ee", var.discoveryPassed);
texts.get(nextAnswerId).setShow("0e2b3108-91b2-43c7-a5fe-14c2a490fc8d", !var.discoveryPassed);
}
if (nextAnswerId.equals("10630cf5-dfc4-469e-83e4-b499345869c6")) {
        // deffda3e stays visible until b898a333, f638dc06 or 1c87b258 sets discoveryEntered. The
        // weapon pair is complementary: PLASMAPISTOL shows da955364, and any other weapon shows
        // cbed079b. Both set transporterEntered when picked, so the weapon from time_loop1 decides
        // which choice is offered but not the resulting flag.
        texts.get(nextAnswerId).setShow("deffda3e-bbfd-4ac0-a838-4631daa68884", !var.discoveryEntered);
texts.get(nextAnswerId).setShow("cbed079b-ac0a-48a6-a2bc-01690592f36d", var.weapon != PLASMAPISTOL );
texts.get(nextAnswerId).setShow("da955364-33a4-4521-8256-226b67eede8b", var.weapon == PLASMAPISTOL );
}
if (nextAnswerId.equals("5ff0eb02-bcee-4b7b-afb0-a30217b750dc")) {
        // Hidden once engineerChoosen is set, either by b08f88ab itself or by ddf65c2b or
        // d48a6f74.
        texts.get(nextAnswerId).setShow("b08f88ab-96b9-4fc1-9425-83713ab01714", !var.engineerChoosen);
}
if (nextAnswerId.equals("5fa24957-f61a-462f-a729-fe29e193d2b1")) {
        texts.get(nextAnswerId).setShow("66488a71-60da-420f-aa60-df6befccc967", var.discoveryPassed && !var.transporterEntered);
texts.get(nextAnswerId).setShow("9eb4dced-8b58-45c1-8844-78e51cdec324", var.discoveryPassed && var.transporterEntered);
texts.get(nextAnswerId).setShow("dcbc3988-1ed4-42d7-8b17-69c0e26ebd14", var.discoverySystemQueried && !var.voice);
texts.get(nextAnswerId).setShow("fb2f6575-d0aa-437a-bbf8-c19bce0847d2", !var.pcb );
texts.get(nextAnswerId).setShow("d46041b9-e728-4cff-89a6-deb6f7d4a4eb", var.discoverySystemQueried && !var.age);
texts.get(nextAnswerId).setShow("5268f77c-aa27-4fb1-977c-b4d5a0f61d35", !var.shield );
}
}

if (var.currentFile.equals("time_loop8.json")) {
           if (nextAnswerId.equals("b9cc3415-612b-4234-a58a-fd47b1d4406d")) {
        // initialyMetMentor is set only in time_loop7, each time with modifyKarma(1). The karma
        // pair splits at 0.5: below shows 13ee927c, and 0.5 or above shows 07210061. Together with
        // the mentor pair, two of the four choices show.
        texts.get(nextAnswerId).setShow("638fff89-c826-46ce-adc1-70d32bf740c9", var.initialyMetMentor);
texts.get(nextAnswerId).setShow("2a4aecef-03a5-4b48-bec0-9a70a7535910", !var.initialyMetMentor );
texts.get(nextAnswerId).setShow("13ee927c-e518-4372-8e12-ce42be36089b", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("07210061-fc37-4f27-8874-c60624e87849", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("4e8fe44e-6a25-4b8b-9252-c294fe189e0d")) {
        texts.get(nextAnswerId).setShow("55ff99d2-825c-45dd-8b5d-a2a66066f364", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("fd34fe41-df4a-4000-98b7-62adb8cc9681", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("f984ef8e-176b-4e70-a1a2-31b7165ab3a7")) {
        // With initialyMetAlthea false, only 53a51058 of the Althea choices shows. With it true,
        // weaponsTaken picks two of the other four: false shows 9fdefe72 and 843ca75a, true shows
        // cbefa78e and c0a607f6. f1f9774e depends only on foundDepositors, set by c6963ad9 in
        // time_loop5.
        texts.get(nextAnswerId).setShow("9fdefe72-9ed5-4462-8664-bf6104de096a", var.initialyMetAlthea && !var.weaponsTaken);
texts.get(nextAnswerId).setShow("cbefa78e-6056-4fa3-bd8a-99890b736aca", var.initialyMetAlthea && var.weaponsTaken );
texts.get(nextAnswerId).setShow("843ca75a-0ea6-420b-b39d-47500bfc3884", var.initialyMetAlthea && !var.weaponsTaken );
texts.get(nextAnswerId).setShow("f1f9774e-f574-44d8-b7bd-cbe047f1cc55", var.foundDepositors);
texts.get(nextAnswerId).setShow("c0a607f6-fc38-414d-9f00-9daa7d543fb9", var.initialyMetAlthea && var.weaponsTaken);
texts.get(nextAnswerId).setShow("53a51058-5a88-4c6d-8e61-06231e5c1fbf", !var.initialyMetAlthea );
}
if (nextAnswerId.equals("5dfd1d35-ebd7-4d9a-8019-29a55ff44438")) {
        // Needs exactly one of item bfg. Two or more hides it as surely as none.
        texts.get(nextAnswerId).setShow("0f1bdfca-3c24-443e-988f-ffd1084327b9", inventory.getItemAmount(bfg) == 1);
}
if (nextAnswerId.equals("36e7b166-0c1f-4c01-818e-c77261c5cdaf")) {
        // The >= 10 gate matches the 10 of item energyCell taken when 79e3df53 is picked, so from this
        // choice the count cannot go below 0. Example: 12 becomes 2.
        texts.get(nextAnswerId).setShow("79e3df53-5276-4036-82f1-fe0f7813ffb1", inventory.getItemAmount(energyCell) >= 10);
}
if (nextAnswerId.equals("924bd0a2-43c4-405c-88ba-1eb00f17aa49")) {
        // Exactly one of item bullitMeal, the same test used by the loop 8 choices that spend it.
        texts.get(nextAnswerId).setShow("e2f1714c-0e31-43a5-885a-c90cde0de477", inventory.getItemAmount(bullitMeal) == 1);
}
if (nextAnswerId.equals("e89d16a3-b838-4f17-b272-6a7aefe1ab17")) {
        texts.get(nextAnswerId).setShow("682750bf-45ed-4314-8e6c-53347003b7a2", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("2b269f0b-25d3-4f7d-a418-5e3da622a4a0", !var.initialyMetMentor);
texts.get(nextAnswerId).setShow("048bc204-0a54-4217-b8a6-46a90079a91c", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("464e247d-e503-4215-992f-727081cee183", var.initialyMetMentor);
}
if (nextAnswerId.equals("05c8c481-99c1-4b3f-a7a1-eed669a29ef3")) {
        // These are complements for any count of item gravityBoots that is not negative. Not wearing boots
        // with at least one gravityBoots shows the first choice; wearing boots or holding none shows the
        // second. Picking 9991c420 sets wearingBoots without changing the count, so the second
        // choice shows on the next call.
        texts.get(nextAnswerId).setShow("9991c420-540f-42ce-a684-257dc8cdeb21", !var.wearingBoots && inventory.getItemAmount(gravityBoots) >= 1);
texts.get(nextAnswerId).setShow("d12c4f93-1bbb-41fb-ad96-bbf07adab4b8", var.wearingBoots || inventory.getItemAmount(gravityBoots) == 0);
}
if (nextAnswerId.equals("d69835b6-4bdc-4d74-90ae-751701a589ee")) {
        texts.get(nextAnswerId).setShow("61d400e9-5577-4838-bf40-bf4ca5128e69", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("1b73415e-448c-4a18-bf8e-05eb64b6ad1f", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("e4f6b7d1-068c-4b60-8e28-7fbe71276f18")) {
        // bfg is added one at a time by four time_loop8 answers. A second such pick leaves 2,
        // which hides every bfg == 1 choice as surely as holding none.
        texts.get(nextAnswerId).setShow("6d217a29-533d-464b-a58a-7033a0da69ad", inventory.getItemAmount(bfg) == 1);
}
if (nextAnswerId.equals("cbe98627-76cc-4186-aae2-c1f133d8b2e7")) {
        texts.get(nextAnswerId).setShow("37674580-6f5b-451b-9a57-9bb389326aa8", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("4926b730-9151-409b-9ded-18e4a16e4255", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("98eab820-147f-455d-bba3-f3641151d838")) {
        texts.get(nextAnswerId).setShow("e55b9526-1811-428c-a20e-80115ab7101c", inventory.getItemAmount(bfg) == 1);
}
if (nextAnswerId.equals("91e6702e-1d88-4dd9-960d-f567744e19f2")) {
        // weaponsTaken is set by 623eb7af or aeabeaf9 in time_loop7. Each value shows two of these
        // four choices.
        texts.get(nextAnswerId).setShow("46648584-b95a-41c8-830d-29609750b5f8", !var.weaponsTaken);
texts.get(nextAnswerId).setShow("1346af7f-2e13-4101-b6d1-25100d435327", !var.weaponsTaken);
texts.get(nextAnswerId).setShow("36d4d6a2-2f25-4a6b-af57-959ad3b06217", var.weaponsTaken);
texts.get(nextAnswerId).setShow("89a4b1e8-00cc-4312-a15b-50ce642698c6", var.weaponsTaken);
}
if (nextAnswerId.equals("2575a4de-8714-495a-b446-18751f757841")) {
        texts.get(nextAnswerId).setShow("6a02c8ad-11a2-44b0-869d-800619b123eb", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("c13eef13-277d-4d32-a73d-262a87caf2d1", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("81024c97-cb1a-44cc-a49d-fa262b36b877", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("5153d3d9-787e-456e-a574-7311098007ec", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("92b1aac5-0a62-4ee0-b85a-0f8d0eb877a5")) {
        texts.get(nextAnswerId).setShow("e0dae5bd-ff45-412c-acf0-7f0ccd2250c4", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("2408134d-2845-4318-851c-8eb2ef471153", !var.initialyMetMentor);
texts.get(nextAnswerId).setShow("17ae2fbc-3b0e-427d-9130-24671e65f4e5", var.initialyMetMentor);
texts.get(nextAnswerId).setShow("94952ec1-b162-4455-80f8-63e599167a74", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("c83a5653-e107-4846-a340-5b6cba27fd23")) {
        texts.get(nextAnswerId).setShow("9367dc34-f568-4973-a463-b3a6289e1c85", inventory.getItemAmount(bfg) == 1);
}
if (nextAnswerId.equals("0c943055-bb39-4a77-bcf8-9b2f6a3522f6")) {
        // initialyMetKyra and initialyMetAlthea are independent, each splitting one pair, so every
        // combination of the two flags shows exactly two of the four choices.
        texts.get(nextAnswerId).setShow("1e6d532e-d05c-4166-8af9-47f2ded4efa7", var.initialyMetKyra);
texts.get(nextAnswerId).setShow("4446c795-232d-4442-a394-3e140d2681aa", !var.initialyMetAlthea);
texts.get(nextAnswerId).setShow("68c323bb-e609-449b-8e0c-495b7a075dc5", !var.initialyMetKyra);
texts.get(nextAnswerId).setShow("702ccd48-4672-4c5c-9889-29dfcad324f6", var.initialyMetAlthea);
}
if (nextAnswerId.equals("7c6bda92-9053-4c09-a830-e9cfc17beccd")) {
        // The >= 5 gate matches the 5 of item energyCell spent when 0f8903bc is picked. Below 5, only
        // 476469df shows.
        texts.get(nextAnswerId).setShow("0f8903bc-e8fc-40b0-83bc-dc8f2f49e0f5", inventory.getItemAmount(energyCell) >= 5);
texts.get(nextAnswerId).setShow("476469df-fdc4-443b-8df7-9474d36a002b", inventory.getItemAmount(energyCell) < 5);
}
if (nextAnswerId.equals("c03468f7-06cc-494d-b8c9-a2c828eadbb7")) {
        // Picking 015bde22 raises karma by 1 and removes the single item bullitMeal that this check
        // requires.
        texts.get(nextAnswerId).setShow("015bde22-460a-407f-9575-dc33d780c5a5", inventory.getItemAmount(bullitMeal) == 1);
// The visibility gate reads getEnergyCells(). When d010fad7 is picked, the cost is taken as 10 of
// item energyCell.
texts.get(nextAnswerId).setShow("d010fad7-b63e-400f-aca5-0873889be158", inventory.getEnergyCells() >= 10);
}
if (nextAnswerId.equals("3cf826f2-daab-4c50-8264-cd4586c731b1")) {
        texts.get(nextAnswerId).setShow("90a93f7d-9989-4f00-a8aa-d242b47a5cab", var.weaponsTaken);
texts.get(nextAnswerId).setShow("5571dd09-7f6a-4c9b-a335-da617c3bf63a", !var.weaponsTaken);
texts.get(nextAnswerId).setShow("95195a15-0fe1-40db-bba3-88cdce1eaabe", var.weaponsTaken);
texts.get(nextAnswerId).setShow("be3dfee8-b170-4df8-a316-b9455d318396", !var.weaponsTaken);
}
if (nextAnswerId.equals("0985ebc8-222b-4fec-b0e6-a78594268baf")) {
        texts.get(nextAnswerId).setShow("4ab61282-fb7f-4b68-b5bf-d79fe1388130", !var.initialyMetMentor);
texts.get(nextAnswerId).setShow("669bb2f7-8d8d-4459-9125-90a477916959", var.initialyMetMentor);
texts.get(nextAnswerId).setShow("9a99f13a-0352-4c7f-9616-419cf0890803", var.initialyMetMentor);
texts.get(nextAnswerId).setShow("5aaca9d6-80d8-4531-a059-87cb07764968", !var.initialyMetMentor);
}
if (nextAnswerId.equals("4f04fd9e-4733-484a-80a4-f2b278c28549")) {
        // gentleman is set, each time with modifyKarma(1), by two answers in time_loop7 and two in
        // this file. Each value shows one pair of choices.
        texts.get(nextAnswerId).setShow("49b46e91-3311-4c7d-9cfe-7b398d0af190", !var.gentleman);
texts.get(nextAnswerId).setShow("20ca52f6-2173-4df0-bcab-77e42a4c508c", var.gentleman);
texts.get(nextAnswerId).setShow("a7d2737e-3ada-43a1-bdb1-4855fb111574", !var.gentleman);
texts.get(nextAnswerId).setShow("e93ad8e8-4cf0-4bae-abdd-551936c5e6a4", var.gentleman);
}
if (nextAnswerId.equals("3ea2cc8f-c3a3-44db-8a7d-7fd1f6d2c3da")) {
        // Same boots gate as the 05c8c481 text. f5470218 sets wearingBoots when picked, so the
        // next check of this text shows 4145adbf instead.
        texts.get(nextAnswerId).setShow("f5470218-5dfe-40ca-bad4-163550a2ae64", !var.wearingBoots && inventory.getItemAmount(gravityBoots) >= 1);
texts.get(nextAnswerId).setShow("4145adbf-703b-4374-aab5-10ebdabd3ce4", var.wearingBoots || inventory.getItemAmount(gravityBoots) == 0);
}
if (nextAnswerId.equals("ec86a213-e384-4042-b06a-f9bab4cd12e0")) {
        texts.get(nextAnswerId).setShow("dd022b54-7202-4194-9db5-efbe965f3594", !var.weaponsTaken);
texts.get(nextAnswerId).setShow("bc01471b-ccc0-4536-a770-c8692121cefe", !var.weaponsTaken);
texts.get(nextAnswerId).setShow("c3544189-6cd6-4570-a233-41020c50726c", var.weaponsTaken);
texts.get(nextAnswerId).setShow("84f449af-8f58-4f18-95f6-3cefbd7da805", var.weaponsTaken);
}
if (nextAnswerId.equals("e1439d4d-7716-4a1b-aff4-aa20e14fa505")) {
        texts.get(nextAnswerId).setShow("38888661-f34f-4ce8-87f6-260e154dc4de", inventory.getItemAmount(bfg) == 1);
}
if (nextAnswerId.equals("2a471614-64db-4fa7-9bf8-d0ac8df00237")) {
        // Same Althea and weaponsTaken layout as the f984ef8e text, with the foundDepositors
        // choice alongside.
        texts.get(nextAnswerId).setShow("0f2079c0-0dc5-45cf-9204-c90e72d07f39", var.initialyMetAlthea && !var.weaponsTaken);
texts.get(nextAnswerId).setShow("baef78ca-b166-4de5-8c18-f17fa0664743", var.initialyMetAlthea && !var.weaponsTaken );
texts.get(nextAnswerId).setShow("acc4b757-6444-44ab-b79e-dc7fce6baebe", var.initialyMetAlthea && var.weaponsTaken );
texts.get(nextAnswerId).setShow("c0b69b13-2583-4175-9623-df0eac5c5589", !var.initialyMetAlthea );
texts.get(nextAnswerId).setShow("e273d425-3a4f-471b-bb1f-bb7c8abd071a", var.initialyMetAlthea && var.weaponsTaken);
texts.get(nextAnswerId).setShow("78029836-8049-4f44-a080-52b0221f5f9b", var.foundDepositors);
}
if (nextAnswerId.equals("41765360-fdfb-47ca-9da0-0aa21aed3aeb")) {
        texts.get(nextAnswerId).setShow("b5d726f9-79dc-447a-aa0b-e442e1bfec6e", !var.initialyMetMentor);
texts.get(nextAnswerId).setShow("ff8754b7-ad30-4dd9-a5fd-bc292a53b67d", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("695eb407-be91-48cf-ae50-e31a7392018a", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("4b8772ac-d241-426b-9de7-bb3e4de997e2", var.initialyMetMentor);
}
if (nextAnswerId.equals("e41707dd-6370-43ce-a06b-6e0514c30617")) {
        // Same boots gate again. Here the first choice is 663e41fc, and the answer that sets the
        // flag is handled in the time_loop8 block of checkAnswerStatement.
        texts.get(nextAnswerId).setShow("663e41fc-b78e-41c7-8f4b-85abe59b847c", !var.wearingBoots && inventory.getItemAmount(gravityBoots) >= 1);
texts.get(nextAnswerId).setShow("829cbdba-9913-44ee-b1cb-71dda16a792d", var.wearingBoots || inventory.getItemAmount(gravityBoots) == 0);
}
if (nextAnswerId.equals("d2a5c8a2-495f-45ec-9324-11273e555dc6")) {
        texts.get(nextAnswerId).setShow("d4d6db52-9d7d-49e1-ae3b-40c2b12026a5", !var.gentleman);
texts.get(nextAnswerId).setShow("3f16fc5e-daee-4325-a01b-0e119d1ed090", var.gentleman);
texts.get(nextAnswerId).setShow("b8cc8d19-cad6-45fb-9a0b-07409b8ac7ad", !var.gentleman);
texts.get(nextAnswerId).setShow("083be8e2-7fe6-447d-9ccc-1c5e00b09314", var.gentleman);
}
if (nextAnswerId.equals("9015f7b0-3191-45f9-bbbe-7b79aa5045e3")) {
        texts.get(nextAnswerId).setShow("7331ad7d-7866-4518-b491-d710eef7eebc", inventory.getItemAmount(bfg) == 1);
}
if (nextAnswerId.equals("e761b2fb-67fe-4a73-b64e-d035d0b0963e")) {
        texts.get(nextAnswerId).setShow("e27edd15-6564-489f-84dd-f39f8f6d77f8", inventory.getItemAmount(bfg) == 1);
}
if (nextAnswerId.equals("b2cc22a7-5567-4fcd-9c74-a75d12931c22")) {
        texts.get(nextAnswerId).setShow("0c176793-f8ba-44e1-ac0c-243d084f1f25", !var.initialyMetKyra);
texts.get(nextAnswerId).setShow("f308e6f6-8992-42fe-b6dd-cf68703739ec", var.initialyMetKyra);
texts.get(nextAnswerId).setShow("97772a50-845b-4525-bd0d-c7fa37991209", var.initialyMetKyra);
texts.get(nextAnswerId).setShow("934d65a9-63b3-4822-9db4-c9c59b2a1b76", !var.initialyMetKyra);
}
if (nextAnswerId.equals("872dbc78-954f-41d6-a8e8-973f74cc0e80")) {
        texts.get(nextAnswerId).setShow("f654b91b-250e-4088-bfb2-59a589cba95d", !var.weaponsTaken);
texts.get(nextAnswerId).setShow("df480adc-f882-42b1-8870-a8897bb8ee07", !var.weaponsTaken);
texts.get(nextAnswerId).setShow("35f9f8c0-f7be-4154-b939-4d9a5d8dcc57", var.weaponsTaken);
texts.get(nextAnswerId).setShow("2321112f-2979-4f01-9219-63746e99ba92", var.weaponsTaken);
}
if (nextAnswerId.equals("085da01c-acd0-4b15-9380-c2d944a7c056")) {
        // 7ef3b1a6 likewise sets wearingBoots when picked. Holding no gravityBoots shows only
        // d7dd6124.
        texts.get(nextAnswerId).setShow("7ef3b1a6-7290-49b1-b441-6d14f44cf43f", !var.wearingBoots && inventory.getItemAmount(gravityBoots) >= 1);
texts.get(nextAnswerId).setShow("d7dd6124-cb34-4184-a158-6129c2ab6bc4", var.wearingBoots || inventory.getItemAmount(gravityBoots) == 0);
}
if (nextAnswerId.equals("e3408da5-e0d3-4f1d-97d2-eafc77102e25")) {
        texts.get(nextAnswerId).setShow("23e0dda1-a9eb-4ef8-ae1d-e8b0186dea28", var.initialyMetKyra);
texts.get(nextAnswerId).setShow("6efdf23d-5233-4077-9979-078619aeffe4", !var.initialyMetKyra);
texts.get(nextAnswerId).setShow("bb168eb4-3d87-4abb-a8a3-451c0f8bf061", !var.initialyMetAlthea);
texts.get(nextAnswerId).setShow("07efa1f9-b539-49e3-a07a-d70d43e1cd07", var.initialyMetAlthea);
}
if (nextAnswerId.equals("dbcd4f99-a8b4-40e2-aa41-9afc0d119063")) {
        texts.get(nextAnswerId).setShow("949903e1-5828-41ee-9e9a-1ab8058c2fff", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("0a0d2990-5e02-4d07-a0d7-3524b01fafa1", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("da644e3b-fd8c-4f2e-828e-320e47c93dc8", !var.initialyMetMentor);
texts.get(nextAnswerId).setShow("d960354c-8bec-444f-9657-af08f492f8f2", var.initialyMetMentor);
}
if (nextAnswerId.equals("f96ee6cf-9fa2-4005-a38c-8470b5195bee")) {
        // Complementary around 5. e6ea6741 spends 5 of item energyCell when picked.
        texts.get(nextAnswerId).setShow("58ca236c-1ad2-48fd-a31a-509b399b7b48", inventory.getItemAmount(energyCell) < 5);
texts.get(nextAnswerId).setShow("e6ea6741-7c56-439c-a336-bf6dc0ff8346", inventory.getItemAmount(energyCell) >= 5);
}
if (nextAnswerId.equals("dc1f62f7-e43d-4009-b5a0-f4230f96d1b7")) {
        texts.get(nextAnswerId).setShow("4bc9eb3d-9981-4aa7-b125-9410715a7f1d", !var.initialyMetMentor);
texts.get(nextAnswerId).setShow("224fc1b3-1975-4a04-8487-43cbd6ad7b30", var.initialyMetMentor);
}
if (nextAnswerId.equals("b0d8f481-be6b-4ec3-a5d0-8c357f479f2a")) {
        texts.get(nextAnswerId).setShow("d7dcb88f-ea24-4f6b-8b64-155cf261a393", inventory.getItemAmount(bullitMeal) == 1);
// Gate of 7 cells for d2d38cc6. When picked, the cost is taken as 7 of item energyCell.
texts.get(nextAnswerId).setShow("d2d38cc6-b1a1-430f-8d23-22482564e30f", inventory.getEnergyCells() >= 7);
}
if (nextAnswerId.equals("76ae194e-da54-4799-a21f-88129accfad7")) {
        // Two choices per value of initialyMetKyra, so exactly two of the four show.
        texts.get(nextAnswerId).setShow("30e9378a-2029-48ef-a531-19c159ec9711", var.initialyMetKyra);
texts.get(nextAnswerId).setShow("e2b7c142-a4b5-484b-8fca-d6377b9581c9", var.initialyMetKyra);
texts.get(nextAnswerId).setShow("9fb24c82-ea6c-40eb-9082-26fe0d671b4a", !var.initialyMetKyra);
texts.get(nextAnswerId).setShow("85e49819-b8ac-4320-af53-a1fb0797fecc", !var.initialyMetKyra);
}
if (nextAnswerId.equals("8663e9cd-ec5e-4490-a639-8cef8145ba68")) {
        // 5d652228 raises karma by 1 and removes the single bullitMeal it needs. 4af36d6d spends
        // 10 of item energyCell under a getEnergyCells() >= 10 gate.
        texts.get(nextAnswerId).setShow("5d652228-66ea-4564-a733-da52d5631d66", inventory.getItemAmount(bullitMeal) == 1);
texts.get(nextAnswerId).setShow("4af36d6d-137d-47c4-bf16-04cd094006b9", inventory.getEnergyCells() >= 10);
}
if (nextAnswerId.equals("1c4681f0-3929-4fc9-94ad-43a26e58444c")) {
        // Gate of 7 cells for 6a6b5782, which costs 7 of item energyCell. b4706276 needs exactly one of
        // item bullitMeal, raises karma by 1 and removes that item.
        texts.get(nextAnswerId).setShow("6a6b5782-53df-4a1c-a30d-4e3f1b5c1c9a", inventory.getEnergyCells() >= 7);
texts.get(nextAnswerId).setShow("b4706276-947c-43ee-9e44-6dff22db5785", inventory.getItemAmount(bullitMeal) == 1);
}
if (nextAnswerId.equals("f5cd30ce-a3c4-4c45-8bcf-c1c0303981c8")) {
        texts.get(nextAnswerId).setShow("3aa3cafe-10e1-41af-80d7-01d61877056e", var.initialyMetAlthea && !var.weaponsTaken);
texts.get(nextAnswerId).setShow("e48cb870-f00d-4d18-b508-1c0a579a52b1", var.initialyMetAlthea && !var.weaponsTaken );
texts.get(nextAnswerId).setShow("6afc27cf-46c4-4f1b-8236-9e5d2cd159e8", !var.initialyMetAlthea );
texts.get(nextAnswerId).setShow("8e2e4aa9-ef5c-45e9-b16c-27801f0f5daf", var.initialyMetAlthea && var.weaponsTaken);
texts.get(nextAnswerId).setShow("2da9b949-71b4-4330-8ff6-af9d7938cacb", var.initialyMetAlthea && var.weaponsTaken);
}
if (nextAnswerId.equals("402cbc40-2771-4507-9e5c-2ba9f9d80fc2")) {
        // The karma pair and the mentor pair are separate, so exactly one choice of each pair
        // shows, two in all.
        texts.get(nextAnswerId).setShow("725455c4-e54c-4ba6-8482-dcb580062333", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("2540bfc9-10ae-4720-b14f-bb076976e730", !var.initialyMetMentor);
texts.get(nextAnswerId).setShow("fdb056b1-d266-4389-a8cd-9f79682f9313", var.initialyMetMentor);
texts.get(nextAnswerId).setShow("9d5e3286-07de-4770-9d23-082859c6d0ac", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("3ebc7d42-2acd-4919-a0f8-169af95d6165")) {
        // The >= 7 gate matches the 7 of item energyCell spent by 2be98d73, so 7 held becomes 0.
        texts.get(nextAnswerId).setShow("2be98d73-892c-4d58-af1f-d8a7e234a2b1", inventory.getItemAmount(energyCell) >= 7);
}
}

if (var.currentFile.equals("time_loop3.json")) {
           if (nextAnswerId.equals("b7b955b3-7253-4c58-88f5-93f6813e912f")) {
        // The hasCells() gates in this block have no matching energy cost in checkAnswerStatement.
        // The only energyCell change in the time_loop3 answers is the +3 of fb574703.
        texts.get(nextAnswerId).setShow("ad051ac7-48d8-4ca2-9f94-e317035090ec", inventory.hasCells());
}
if (nextAnswerId.equals("b8d4189d-2ccb-4e29-9e68-88dc58ad51d6")) {
        texts.get(nextAnswerId).setShow("fca6b66b-59b7-46b2-951c-bf1966c0e222", inventory.hasCells());
}
if (nextAnswerId.equals("6eb51893-818f-43e2-a71e-1ad17d6f53c8")) {
        texts.get(nextAnswerId).setShow("b4382c52-166f-4468-a59c-b90e22841f7a", inventory.hasCells());
}
if (nextAnswerId.equals("a13c49f2-ad4f-47a6-adc3-d4289f13f493")) {
        // Complementary on hasCells(), so exactly one of the two shows.
        texts.get(nextAnswerId).setShow("3a53dfb5-fa48-470d-b3d4-f98a21856af8", !inventory.hasCells());
texts.get(nextAnswerId).setShow("8b46213e-37d8-48c5-b7ba-741075028340", inventory.hasCells());
}
if (nextAnswerId.equals("3c8299b9-cbca-4066-97af-2958691aaaea")) {
        // initiallyUsedTimeRegulator is set by six different time_loop3 answers and never cleared
        // here. Each value shows one pair of choices.
        texts.get(nextAnswerId).setShow("aa92b90f-d2fa-496a-9419-80a4a3898bc2", var.initiallyUsedTimeRegulator);
texts.get(nextAnswerId).setShow("3056be96-2c0e-432c-b567-9640b3636c97", !var.initiallyUsedTimeRegulator );
texts.get(nextAnswerId).setShow("160bb90d-440c-4aa2-8fcf-227d835a2b95", var.initiallyUsedTimeRegulator);
texts.get(nextAnswerId).setShow("f78c8125-2fe9-45d7-b338-92cf40e3ed35", !var.initiallyUsedTimeRegulator );
}
if (nextAnswerId.equals("b259d53f-3929-4f3d-be54-963abb366560")) {
        texts.get(nextAnswerId).setShow("904d78a0-58b1-473a-a35a-0389d0d13e3d", inventory.hasCells());
}
}

if (var.currentFile.equals("time_loop7.json")) {
           if (nextAnswerId.equals("450ca117-1b2a-4647-865e-c0ea16542ba9")) {
        // Every text in this block except the two gentleman texts shows two of its four choices
        // for karma below 0.5 and the other two at 0.5 or above. The answers of this file call
        // modifyKarma with +1 or -1, so a pick can flip which pair later texts in this block show.
        texts.get(nextAnswerId).setShow("45a619fd-191a-4eda-9f7e-b6695b186d74", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("a95f4cfa-9c03-42ce-9ca1-5bb964c7c179", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("cd9156f2-c84a-47b4-92d8-29323dc2be5e", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("03c187cd-87d7-48d3-a3c3-1e7e806f9d25", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("43ff37c7-4cfb-44d6-bcf5-f1c2fd5b84a2")) {
        texts.get(nextAnswerId).setShow("dcceaa8b-8e34-485d-9691-63b5bf153375", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("290a03d2-1b20-4811-8332-f699d9bb5c05", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("ca3770cc-87c8-4fc0-b691-908040d68a2d", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("6cc53c44-13dc-4b77-b226-4582b0c85962", inventory.getKarma() < 0.5);
}
if (nextAnswerId.equals("2b5cf6bc-9b44-469f-8541-1666f2a3b9c3")) {
        texts.get(nextAnswerId).setShow("63a141ca-c7d2-46dc-8d2f-d68bb78bfc7b", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("67be18f0-af04-4266-8156-7f8ae4e34a89", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("0349c5ae-ce96-4697-a825-6c268da4b045", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("3070192a-d3a2-4247-89c9-4a27f794929c", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("3df01eac-823a-4c04-bc5f-a60b57908a7e")) {
        texts.get(nextAnswerId).setShow("c63abc23-68f0-46a2-8092-71d5b319f251", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("867354d9-224b-4bed-ab03-61766becec14", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("9ff95a69-4d1a-4ac7-b861-bedca57f93c4", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("e48b462d-c410-46fd-aa9b-759c3dd3c564", inventory.getKarma() < 0.5);
}
if (nextAnswerId.equals("6aea0ba2-5afb-4e17-b91c-c463d182b712")) {
        texts.get(nextAnswerId).setShow("3673acf0-c81a-4790-8efd-1dab13a50051", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("4d2e2f3f-0d09-4180-9a2e-9454cb999ea5", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("2eb472de-da9e-4c01-8ff5-6a51c4717372", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("7de83ca1-2bf1-4a5d-ae13-58411345b1cb", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("65f29803-e77f-4eeb-bc45-ee0948efe1de")) {
        texts.get(nextAnswerId).setShow("d176df1d-0fa8-424c-8405-9c521f3c9e9a", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("84acd32e-6c74-4c2f-bbb9-7c3fece37f19", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("7c510235-ba7f-4bca-a226-39ec36b8566f", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("a77a31f7-5347-4db4-9233-b3c2db786cbe", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("ba2ab4f0-b395-47b5-a6ab-4ddeeb4a8f20")) {
        texts.get(nextAnswerId).setShow("74904b62-9801-47b1-8116-ff57df1232bb", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("2777e4fe-ba27-4087-8cd3-17d7515bd4ec", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("24087280-d6ac-4d47-8fd0-7154b562f02c", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("74f81403-9f0a-4149-a8a9-db50cfd00370", inventory.getKarma() < 0.5);
}
if (nextAnswerId.equals("c2283b63-b4d0-4c43-82a4-dc00fa82a31b")) {
        // gentleman pair, two choices per value. The flag is set in time_loop7 by f969e6a0 or
        // 072d25c8, each with modifyKarma(1).
        texts.get(nextAnswerId).setShow("22ebb7db-ebeb-49df-92cb-3f1ba7bba6d8", var.gentleman);
texts.get(nextAnswerId).setShow("b13b7e9b-ffa9-4690-a384-899f8031f3e8", !var.gentleman );
texts.get(nextAnswerId).setShow("fbdc0ed8-72b4-4aa8-a616-d2087aff5c87", !var.gentleman );
texts.get(nextAnswerId).setShow("2f00ca19-ded5-4917-86e1-c7e659d4f8f3", var.gentleman);
}
if (nextAnswerId.equals("ff722773-0ae7-42e2-b7b1-384db40180d9")) {
        texts.get(nextAnswerId).setShow("a660550c-726a-4746-b61a-98e1510d18b9", var.gentleman);
texts.get(nextAnswerId).setShow("a66334d3-6324-4b14-bb46-8feea4dd83af", var.gentleman );
texts.get(nextAnswerId).setShow("fb943622-6d68-431d-b2ad-357d1b4382d6", !var.gentleman );
texts.get(nextAnswerId).setShow("70a0e3da-d9fd-401b-ac72-3c702d99e214", !var.gentleman);
}
if (nextAnswerId.equals("4e94e62c-2d6a-4408-b3c5-52e79fc91728")) {
        texts.get(nextAnswerId).setShow("7ada459d-2e67-4289-b300-64e8eb252442", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("afd2a72b-fd6d-4361-b5da-e9f9cfab6b16", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("d42f0e29-2b6f-4697-a8dd-e7ca60c46571", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("f36bbbfc-f750-4fb0-9ab2-9453fd43be8f", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("abf7fa09-4fc4-4dca-a7e7-702ab3fed219")) {
        texts.get(nextAnswerId).setShow("eaecaf0e-d35e-4d86-9f11-2a3fba147abf", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("68bc3ed2-4090-4cd6-8a7b-23896788c945", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("090fe88a-cb4a-43be-bfc6-b1be1506b84b", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("ea76dfac-8d9b-4c3f-82e5-e42c5abef13e", inventory.getKarma() < 0.5);
}
if (nextAnswerId.equals("b81f759f-690f-422f-ab04-cf023750327a")) {
        texts.get(nextAnswerId).setShow("23a18f2b-af20-45f1-ae76-6a9c930882f0", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("580bd3ac-3533-492b-b154-3fe484c55600", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("eb6ef857-c7b8-4757-8d2c-f333f38a3b95", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("e627f86a-b559-4f37-8f12-9dd489d461ec", inventory.getKarma() < 0.5);
}
if (nextAnswerId.equals("e1c68e82-73b0-4530-93c3-8b7c252dad46")) {
        texts.get(nextAnswerId).setShow("e0583b87-06ec-4549-981c-5ebbfa39ee69", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("1fea4c85-2479-48a7-841f-44dc22aa93f2", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("3dfaa7c9-66bf-4e65-95e7-503a9bdbce3f", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("7434d0eb-d80d-4e60-afcf-e8a02c8087dd", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("21309223-0b5e-49fa-8dbf-9a009cff4709")) {
        texts.get(nextAnswerId).setShow("79f844c0-f972-4699-949a-a71f231486cf", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("b557bc3d-710d-4185-af48-ea10cc6db4c2", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("b586ec39-76b5-435c-8752-b96952884847", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("ede9b08e-35e2-40d7-acac-0a13d397a25e", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("ad073468-aed3-4c08-88ae-7e0683a92a75")) {
        texts.get(nextAnswerId).setShow("6afa3f48-d185-4d99-926e-2b7c0c6d6cd2", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("bcb0f09c-bffe-4fb1-90ac-f2c7679dd05f", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("dfd057ba-5609-4cdf-b649-85095d01f89c", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("850883cf-44bb-4c37-8109-9445b4836762", inventory.getKarma() < 0.5);
}
if (nextAnswerId.equals("b9e4c22a-098a-425a-9833-e5277de8a608")) {
        texts.get(nextAnswerId).setShow("52028d34-04ac-4243-8ab8-c99dba89e4f2", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("12c4587f-f296-45f5-bc42-5990a9142539", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("302852e2-801f-4dcc-a1ef-e380efa5a1a2", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("17e8ad06-a613-44a6-98d1-4dc3868a9b5b", inventory.getKarma() >= 0.5);
}
if (nextAnswerId.equals("a907f5ad-bd7f-4546-a17b-f3c8451f3b06")) {
        texts.get(nextAnswerId).setShow("a14d6db9-223a-47d7-82db-f7e69f498dff", inventory.getKarma() < 0.5);
texts.get(nextAnswerId).setShow("e05ba27c-c589-4537-ad70-09f19aab7933", inventory.getKarma() >= 0.5);
texts.get(nextAnswerId).setShow("1bfc73ef-8159-4f23-997d-5eafc15a193a", inventory.getKarma() >= 0.5);
// The conditional expression yields the same boolean as the comparison alone.
texts.get(nextAnswerId).setShow("df9f7169-2c2b-4940-942a-59e011579bd6", inventory.getKarma() < 0.5 ? true : false);
}
}

}

/**
 * Applies the effects of picking answer nextAnswerId. File switches come first and do not depend
 * on the current file. Then the block for var.currentFile, which may now be the new file, sets
 * flags, increments counters and changes items and karma. statementIndex is only passed on, with
 * nextAnswerId, to each modifyItemAmount and modifyKarma call. An id matched by no test changes
 * nothing.
 */
public void checkAnswerStatement(String nextAnswerId, int statementIndex){
// Each switch assigns currentFile whatever file was current before. Matching is exact string
// equality, so case and every character of the id must agree.
if (nextAnswerId.equals("7158934a-dcfa-462a-9b3e-c9bb7612676c")) {
var.currentFile = "time_loop1.json";
}
if (nextAnswerId.equals("33f4a9f0-cc8c-4234-a6e5-598e63f0d1a9")) {
var.currentFile = "time_loop1.json";
}
if (nextAnswerId.equals("ee84bb6e-0155-4778-b4e4-5101b8a398ea")) {
var.currentFile = "time_loop2.json";
}
if (nextAnswerId.equals("a19d4529-5a37-4b0a-abc0-a36539a6a619")) {
var.currentFile = "time_loop2.json";
}
if (nextAnswerId.equals("6f23e552-538b-43a7-9722-966755ffae68")) {
var.currentFile = "time_loop3.json";
}
if (nextAnswerId.equals("6ed0bac7-96bb-4b96-b7e8-8353b348f16f")) {
var.currentFile = "time_loop3.json";
}
if (nextAnswerId.equals("b9959828-4add-45cf-995e-84f8091af9d3")) {
var.currentFile = "time_loop4.json";
}
if (nextAnswerId.equals("050a2eee-1c92-4576-a318-bf124599a1b5")) {
var.currentFile = "time_loop4.json";
}
if (nextAnswerId.equals("8f157843-050a-4228-8e6b-d2fa645d48bf")) {
var.currentFile = "time_loop4.json";
}
if (nextAnswerId.equals("fce8bb6b-4e9f-4086-986c-72da04c2219d")) {
var.currentFile = "time_loop4.json";
}
if (nextAnswerId.equals("fbdd3ed0-752f-48a2-8501-a4ba7ca0e562")) {
var.currentFile = "time_loop5.json";
}
if (nextAnswerId.equals("44ba8a9a-42e3-4f0b-a9ef-a9d5fd059828")) {
var.currentFile = "time_loop5.json";
}
if (nextAnswerId.equals("effefc70-5d95-4ad1-aacc-963c901ef9bc")) {
var.currentFile = "time_loop5.json";
}
if (nextAnswerId.equals("9c439178-f4a0-402b-98ee-12dada0ed6a7")) {
var.currentFile = "time_loop5.json";
}
if (nextAnswerId.equals("29e567e4-3b51-4d68-b09d-b4f3084193b9")) {
var.currentFile = "time_loop5.json";
}
if (nextAnswerId.equals("10044724-e45e-456b-be7b-88f5a1a07f3a")) {
var.currentFile = "time_loop5.json";
}
// Three more answers, 5fe9219a, 3c43b900 and 2e5cfeb2, also set time_loop6 further down, mixed in
// with the time_loop7 switches.
if (nextAnswerId.equals("1c202530-b9ab-44f5-a734-6dce18839cc3")) {
var.currentFile = "time_loop6.json";
}
// These time_loop7 switches are the choices offered in time_loop6 by the item gravityBoots checks in the
// b1de0f82 and db327f25 texts. Holding item gravityBoots or not only decides which id is shown; every one
// of them leads to time_loop7.
if (nextAnswerId.equals("9d08e6ba-b320-47f7-a5bd-d833d31e8c81")) {
var.currentFile = "time_loop7.json";
}
// Not one of the gravityBoots route choices: this id sets time_loop6, not time_loop7.
if (nextAnswerId.equals("5fe9219a-3c33-4879-8696-1ea90ec68773")) {
var.currentFile = "time_loop6.json";
}
if (nextAnswerId.equals("b9583cbe-1605-445e-bcfa-2a05015ab5ad")) {
var.currentFile = "time_loop7.json";
}
if (nextAnswerId.equals("3c43b900-14f0-42a8-bcdd-d411058a03d9")) {
var.currentFile = "time_loop6.json";
}
if (nextAnswerId.equals("c26fe47f-0118-435d-9166-c3bb2bea923b")) {
var.currentFile = "time_loop7.json";
}
if (nextAnswerId.equals("b76fc209-5bd0-447c-bff9-d942cc1c4cf6")) {
var.currentFile = "time_loop7.json";
}
if (nextAnswerId.equals("1c9e6864-d4c4-4c6c-8805-e3aa7542056c")) {
var.currentFile = "time_loop7.json";
}
if (nextAnswerId.equals("df5f6188-29bc-4ecf-8019-cf4433a110b8")) {
var.currentFile = "time_loop7.json";
}
if (nextAnswerId.equals("9946bf86-795a-498a-9fd6-47febfab0a29")) {
var.currentFile = "time_loop7.json";
}
if (nextAnswerId.equals("2e5cfeb2-c423-4206-83b2-9fe375f4eff5")) {
var.currentFile = "time_loop6.json";
}
if (nextAnswerId.equals("8a18042f-4998-4a18-9c31-e8d948b15dcf")) {
var.currentFile = "time_loop7.json";
}
// Four answers set time_loop8. Like every switch here, they take effect before the per-file blocks
// below are tested.
if (nextAnswerId.equals("69ea2755-ae59-48e0-b69d-b1a057ec49e1")) {
var.currentFile = "time_loop8.json";
}
if (nextAnswerId.equals("b04ce000-630e-4dff-acdf-f010c2c74933")) {
var.currentFile = "time_loop8.json";
}
if (nextAnswerId.equals("6237ff24-0cd3-4f0a-901e-1fadc2bf8dcc")) {
var.currentFile = "time_loop8.json";
}
if (nextAnswerId.equals("c3f4d273-40f2-4a52-8c3e-d52feae26ed5")) {
var.currentFile = "time_loop8.json";
}
// currentFile may have just been reassigned above, so this test sees the new file. An answer that
// switched away from time_loop6 gets no time_loop6 effects here, and one that switched into it
// does.
if (var.currentFile.equals("time_loop6.json")) {
           // The counter increments in this block come from choices gated on gravBombUseCounter ==
           // 0 or == 1 in checkCondition, so a shown choice takes the counter from 0 to 1 or from
           // 1 to 2.
           if (nextAnswerId.equals("56423752-bff1-4f0b-8f36-04b2a4ce0f9e")) {
var.gravBombUseCounter++;
}
if (nextAnswerId.equals("a7035dba-588d-4a85-a510-f0b60b2b1304")) {
var.gravBombUseCounter++;
}
// Every rifleMode change in this block comes with karma: TRANQUILIZE_MODE with modifyKarma(1) and
// KILL_MODE with modifyKarma(-1). The mode is set before karma, and karma moves even if rifleMode
// already held that value. Example: picking two tranquilize answers in turn calls modifyKarma(1)
// twice.
if (nextAnswerId.equals("b711c112-b505-4429-bae2-44799ceceede")) {
var.rifleMode = TRANQUILIZE_MODE;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("e1544333-f7ce-4602-866d-35b4321f66e5")) {
// Spends one of item energyCell. e1544333 is offered only while the count is above 0, so this path takes
// 1 down to 0 at the lowest.
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("e756d7a0-843f-4bf5-acdc-c9ac00d79683")) {
var.rifleMode = KILL_MODE;
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("4979161b-69aa-43e8-b5d0-748f439f0fc9")) {
// Sets wearingBoots without adding item gravityBoots. 54750035 below does both.
var.wearingBoots = true;
}
if (nextAnswerId.equals("15359979-c2e3-4d5d-9f52-2957a6677619")) {
var.rifleMode = KILL_MODE;
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
// Adds one of item gravityBoots without setting wearingBoots, so the b1de0f82 and db327f25 texts
// then show their gravityBoots > 0 routes. 4ab29f0e, 4c401977 and 7a2753d0 do the same.
if (nextAnswerId.equals("98f6764f-c748-4e5a-a745-f13591e0ed06")) {
inventory.modifyItemAmount(new int[]{gravityBoots}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("3378fbbf-eb17-44d9-ba65-e4aa6b1e76c4")) {
var.rifleMode = TRANQUILIZE_MODE;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("54750035-3dac-43f3-b01e-378cb39d4cd7")) {
var.wearingBoots = true;
// Marks the boots as worn and adds one of item gravityBoots in the same answer.
inventory.modifyItemAmount(new int[]{gravityBoots}, new int[]{1},  nextAnswerId, statementIndex);
}
if (nextAnswerId.equals("1b0834ca-8361-45a7-b23d-748cfe42e704")) {
var.rifleMode = TRANQUILIZE_MODE;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
// Karma -1 with no other effect.
if (nextAnswerId.equals("4081523f-c929-4a43-ba33-89d2ab602796")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
// Spends one of item energyCell, the same call as 845ffb3e and the count-gated e1544333, abf7f4ba
// and a79ddb75.
if (nextAnswerId.equals("d8e55216-d927-4292-800a-ca9e85970109")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("4231228b-adac-4e37-97c7-1c0d8f838cfb")) {
var.rifleMode = TRANQUILIZE_MODE;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("4ab29f0e-6fd3-4147-9942-f4babde64d21")) {
inventory.modifyItemAmount(new int[]{gravityBoots}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("84326180-53ac-4a15-8782-6275b9c0b3d2")) {
var.rifleMode = TRANQUILIZE_MODE;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("00f4d8ab-a102-495f-9bb2-a84ccf1b0995")) {
var.gravBombUseCounter++;
}
if (nextAnswerId.equals("f5faf51f-2b51-4457-811f-191999b0d884")) {
// Removes one of item bullitMeal. The loop 6 checks test for exactly 0 or 1 of this item, so going from
// 1 to 0 swaps which of those choices appear.
inventory.modifyItemAmount(new int[]{bullitMeal}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("5c436be5-8937-4550-be9d-9af71a4883f3")) {
var.gravBombUseCounter++;
}
// 5f92d67f is offered at counter 0 in the f6ab5424 text, so this takes 0 to 1.
if (nextAnswerId.equals("5f92d67f-e251-4c4e-bc64-4eb5f9f0f8b0")) {
var.gravBombUseCounter++;
}
if (nextAnswerId.equals("8650a088-1ff4-4868-81f8-63e2f9ab798e")) {
var.gravBombUseCounter++;
}
if (nextAnswerId.equals("cee6b501-def5-46cc-9815-5be0b61ad1dc")) {
var.gravBombUseCounter++;
}
if (nextAnswerId.equals("859ec014-d600-4bbe-a1df-1cf453083c02")) {
var.rifleMode = TRANQUILIZE_MODE;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
// Sets wearingBoots only and leaves the gravityBoots count unchanged, as 4979161b, 89b2fbf9 and
// 63c97332 do.
if (nextAnswerId.equals("571554d5-a7c1-47d3-b3a9-222c435a7108")) {
var.wearingBoots = true;
}
if (nextAnswerId.equals("4c401977-228f-4a54-9a09-8e1db39fb6f8")) {
inventory.modifyItemAmount(new int[]{gravityBoots}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("80e9c9a0-485f-4499-94b5-63140553d40a")) {
var.gravBombUseCounter++;
}
if (nextAnswerId.equals("97f3415b-5569-4903-b918-c8c5bb48c662")) {
// Taking rifle from 1 to 2 moves the texts in this file from the exactly-one choice to the
// two-or-more choice.
inventory.modifyItemAmount(new int[]{rifle}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("89b2fbf9-55ac-4356-960d-3eba63a62739")) {
var.wearingBoots = true;
}
// Removes one of item bullitMeal, as f5faf51f, f2fa4171 and bb22c78d do.
if (nextAnswerId.equals("9729d689-3370-45c6-8698-e03f917b7dc6")) {
inventory.modifyItemAmount(new int[]{bullitMeal}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("f2fa4171-3546-4e1d-96e5-41d6db68bb54")) {
inventory.modifyItemAmount(new int[]{bullitMeal}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("4ba3daec-1e55-40b6-b6ec-537641389487")) {
var.rifleMode = KILL_MODE;
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("63c97332-4983-461f-8b5a-7ead8d06ece2")) {
var.wearingBoots = true;
}
// f92a7fee is offered at counter 0, so this takes the counter to 1 and brings in the counter == 1
// choices of the f6ab5424 text.
if (nextAnswerId.equals("f92a7fee-0b9a-4fce-a461-90d2d3fe287e")) {
var.gravBombUseCounter++;
}
if (nextAnswerId.equals("845ffb3e-9ba6-46b5-96dd-99a9ab773147")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("bb22c78d-1ff9-4e72-8f68-89ce8125597c")) {
inventory.modifyItemAmount(new int[]{bullitMeal}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("441ecab7-ba06-479d-92f7-6836c2e60f28")) {
var.rifleMode = TRANQUILIZE_MODE;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
// de855ae9 is offered at counter 1. This takes the counter to 2, past every == 0 and == 1 gate in
// time_loop6.
if (nextAnswerId.equals("de855ae9-06d8-4338-bee2-7ce2497d6d81")) {
var.gravBombUseCounter++;
}
// Adds one rifle, as 97f3415b, 04be3306 and 0bb0fdf3 do in this block.
if (nextAnswerId.equals("45d91893-49c1-4764-a85f-5ccde452c606")) {
inventory.modifyItemAmount(new int[]{rifle}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("8f0b5a9b-11d5-4ebc-afd8-f622f4e53c9f")) {
var.rifleMode = TRANQUILIZE_MODE;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
// abf7f4ba is offered only while item energyCell is above 0, so this spend cannot start from 0.
if (nextAnswerId.equals("abf7f4ba-adbb-44e1-b55f-f91e4744f189")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("80da0719-2e1e-4484-8bdb-36e449fb0f23")) {
var.gravBombUseCounter++;
}
if (nextAnswerId.equals("04be3306-c765-42fe-ac1a-e2610ba0efe6")) {
inventory.modifyItemAmount(new int[]{rifle}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("30bd1e73-4f65-4252-b904-1e0a3acefcd2")) {
var.rifleMode = KILL_MODE;
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("83e57ca9-09d6-401d-8754-cc0fa90e8039")) {
var.gravBombUseCounter++;
}
if (nextAnswerId.equals("310b98f2-7a9e-4dd9-86a6-07ac7e818692")) {
var.rifleMode = KILL_MODE;
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("36c67805-4c2d-4a7a-b1cb-9f37fc00d03e")) {
var.rifleMode = KILL_MODE;
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
// a79ddb75 is offered only while item energyCell is above 0.
if (nextAnswerId.equals("a79ddb75-30fb-48cd-b2c6-e5554dd55241")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("7a2753d0-d7f8-4fb9-8c9c-ccdca8ce54b6")) {
inventory.modifyItemAmount(new int[]{gravityBoots}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("fb684793-1150-446f-a633-94a1b6079443")) {
var.rifleMode = KILL_MODE;
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("f095d494-8384-461b-b0f6-1a35b08ed39c")) {
var.rifleMode = TRANQUILIZE_MODE;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("0bb0fdf3-0b61-488f-b5ca-926d0e8a0995")) {
inventory.modifyItemAmount(new int[]{rifle}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("5dc2c73b-837a-440d-a482-9973ca1621c8")) {
var.rifleMode = KILL_MODE;
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
}

// Every energyCell change in this block is +3, +2 or -1, and the two pathChoosen answers write 1
// or 2.
if (var.currentFile.equals("time_loop4.json")) {
           // 4fa83a84 is gated on hasCells(), not on the energyCell count, and spends one of item energyCell.
           if (nextAnswerId.equals("4fa83a84-6b9f-48b2-9189-6089065a4196")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("fc24fbfe-49ed-4468-9bf3-ee35576352e0")) {
// fc24fbfe and e4ec47cb, the two choices offered at no item energyCell, set pathChoosen to 1 and 2. The
// 60f84960 and eb2d0de7 texts read that value.
var.pathChoosen = 1;
}
if (nextAnswerId.equals("7c907c05-1e27-4dc7-8375-048193a73b5f")) {
// Gives 3 of item energyCell, as 0c6cee44 and ba84f00a do. 311b8921 gives 2.
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{3},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("e1d48b64-5b25-4b5b-9da8-08b7f678e262")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("0c6cee44-cd9d-4b90-a4f9-ab0c6a6ba151")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{3},nextAnswerId,statementIndex);
}
// gailonEggs, also set by 7d7bfa13, decides the choices of three time_loop5 texts.
if (nextAnswerId.equals("ea8d9348-c985-4a71-b228-7c292ee855d2")) {
var.gailonEggs = true;
}
if (nextAnswerId.equals("ba84f00a-5541-479d-bd1d-fce68bd84e63")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{3},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("808769b4-078e-409d-9551-2c107ed154a5")) {
// This is the only place in this class that adds item bullitMeal. Later checks in loops 6 and 8 require
// exactly one of it.
inventory.modifyItemAmount(new int[]{bullitMeal}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("3abbfbb4-c5e0-4221-af0d-ca4e9885eca1")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("7d7bfa13-c099-44a6-8d2d-3a71e7f8a1bb")) {
var.gailonEggs = true;
}
// a134b3fc and a7deb3d6 are offered only while item energyCell is above 0.
if (nextAnswerId.equals("a134b3fc-b70d-47c8-9854-4f7850b9135d")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("3bb77005-2fc2-4019-89c8-3b5f0f37e419")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("544bf0da-503a-4bb6-a33f-7b59bf29153f")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("0426ad70-c571-4b0c-8217-b9b36d0fd33a")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("311b8921-a766-4f70-adb6-1ab71b4a114a")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{2},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("a7deb3d6-febe-46b0-b610-fae6ebe6dce2")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("27426dda-6071-41a2-b488-49bedb7afaf5")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("e4ec47cb-df1b-4b11-8b68-088c385d8ec9")) {
var.pathChoosen = 2;
}
if (nextAnswerId.equals("0cfadf02-2b28-42d3-9dd0-18ba2080e9db")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("4c60ede4-ec49-44bf-9df2-832dc4958b29")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-1},nextAnswerId,statementIndex);
}
}

// Weapon and engineer answers. Five ids write weapon, so the last pick decides its value. The
// three DEAD_ENGINEER answers are the PLASMAPISTOL-gated choices of the time_loop1 block in
// checkCondition.
if (var.currentFile.equals("time_loop1.json")) {
           if (nextAnswerId.equals("1d5b8bdc-758e-4bb4-af4e-b0b66ae1fc71")) {
var.weapon = FISTS;
}
if (nextAnswerId.equals("6463086a-9502-476c-b534-d6fcf7efbaeb")) {
var.weapon = PLASMAPISTOL;
}
// ALIVE_ENGINEER and STUCK_ENGINEER here, and DEAD_ENGINEER below, feed the engineer splits of the
// time_loop2 texts.
if (nextAnswerId.equals("91e33902-1fea-4195-800b-458d65aca573")) {
var.engineer = ALIVE_ENGINEER;
}
if (nextAnswerId.equals("b83890d0-87f3-47b9-ad41-3f65466ec7b6")) {
var.engineer = STUCK_ENGINEER;
}
if (nextAnswerId.equals("76e6de74-7b17-4599-a3e8-d5842eb2dd0e")) {
var.weapon = FISTS;
}
if (nextAnswerId.equals("e7f835a4-d52f-4c78-88f8-70199f8042a9")) {
var.engineer = DEAD_ENGINEER;
}
if (nextAnswerId.equals("a52dee85-d588-4608-8df5-1f91799e995a")) {
var.weapon = PLASMAPISTOL;
}
if (nextAnswerId.equals("0d3453c7-a831-4a49-a494-b18d5a38e488")) {
var.engineer = DEAD_ENGINEER;
}
if (nextAnswerId.equals("da27630a-cf20-4535-83ca-502e0259079b")) {
var.weapon = FISTS;
}
if (nextAnswerId.equals("1c16e924-06f6-423f-8251-5f958ea0bc4f")) {
var.engineer = DEAD_ENGINEER;
}
}

// Item gains and monster flags. Six answers here add one rifle each, four of them together with 3
// of item energyCell. Three answers add one gravityBomb each.
if (var.currentFile.equals("time_loop5.json")) {
           if (nextAnswerId.equals("f33442cd-2d6b-438b-97b6-829427fd7f86")) {
// Adds one of item gravityBomb. The loop 6 checks test for exactly one, so a second one would hide those
// choices.
inventory.modifyItemAmount(new int[]{gravityBomb}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("1c5fc43c-901e-45ad-88b9-bd109543f762")) {
inventory.modifyItemAmount(new int[]{gravityBomb}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("e2cc5e20-999d-40eb-9638-c207fc1505ed")) {
inventory.modifyItemAmount(new int[]{rifle}, new int[]{1},nextAnswerId,statementIndex);
}
// Read, together with monsterLevitating, by the 7c45b79f text in time_loop6.
if (nextAnswerId.equals("65e94c96-1b4a-46c2-85b2-a8edd8007236")) {
var.monsterStunned = true;
}
if (nextAnswerId.equals("15e3b138-0a11-4747-b60b-2ce5f0ebda08")) {
// Item ids and deltas are parallel arrays matched by index: here +3 of item energyCell and +1 of item
// rifle. 6f82d8c6 lists the same pair in the other order with the same result.
inventory.modifyItemAmount(new int[]{energyCell, rifle}, new int[]{3, 1},nextAnswerId,statementIndex);
}
// Read by four time_loop6 texts, each of which offers one choice only while this is true.
if (nextAnswerId.equals("43ff2dc6-93a5-4ce4-9d14-06a3e7b7f9d6")) {
var.haveGailonMonster = true;
}
if (nextAnswerId.equals("d719c0de-7660-4007-8cdf-93a65bb694af")) {
var.monsterLevitating = true;
}
// Read in time_loop8 by the f984ef8e and 2a471614 texts.
if (nextAnswerId.equals("c6963ad9-5fae-42ec-8012-1c33c1e26ea6")) {
var.foundDepositors = true;
}
if (nextAnswerId.equals("6f82d8c6-8ca5-4c6a-b4cd-0357b4aca939")) {
inventory.modifyItemAmount(new int[]{rifle, energyCell}, new int[]{1, 3},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("84b34883-2294-45c3-b498-544605aae3e0")) {
inventory.modifyItemAmount(new int[]{gravityBomb}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("e3004da4-c37b-4b00-a905-2f5d40ba14e5")) {
inventory.modifyItemAmount(new int[]{rifle, energyCell}, new int[]{1, 3},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("dec1583e-ca02-416f-ae5f-813aa15e7d59")) {
inventory.modifyItemAmount(new int[]{rifle}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("456892cc-f554-4e6d-8cf4-acceb21bde29")) {
inventory.modifyItemAmount(new int[]{energyCell, rifle}, new int[]{3, 1},nextAnswerId,statementIndex);
}
}

// Every flag assignment in this block stores true. Many of these answers are the very choices
// gated on that flag being false in checkCondition, which is why they disappear after one pick.
if (var.currentFile.equals("time_loop2.json")) {
           if (nextAnswerId.equals("80f4bc15-b3d8-498d-ba4a-d62d37319c6b")) {
var.voice = true;
}
if (nextAnswerId.equals("b3b68b73-fa37-481f-bee2-0e6b9d9f2890")) {
var.status = true;
}
if (nextAnswerId.equals("43bb317e-c9fc-4115-b10d-7281e3d7b483")) {
var.pcb = true;
}
if (nextAnswerId.equals("dcbc3988-1ed4-42d7-8b17-69c0e26ebd14")) {
var.voice = true;
}
if (nextAnswerId.equals("5268f77c-aa27-4fb1-977c-b4d5a0f61d35")) {
var.shield = true;
}
if (nextAnswerId.equals("5f707b9d-fffc-4fb0-815f-4cc592181042")) {
var.shield = true;
}
// Sets discoveryEntered and status together, hiding deffda3e and the !status choices b3b68b73 and
// 921e5492 at once.
if (nextAnswerId.equals("b898a333-b897-418a-8efa-76af8aae01f0")) {
var.discoveryEntered = true;
var.status = true;
}
if (nextAnswerId.equals("ddf65c2b-9055-4047-8f40-1d1e41cf9db3")) {
var.engineerChoosen = true;
}
if (nextAnswerId.equals("e3394597-f9f0-4c8a-937c-69a28f69a170")) {
var.age = true;
}
if (nextAnswerId.equals("921e5492-fe91-41e3-b437-1edd0fdabc09")) {
var.status = true;
}
if (nextAnswerId.equals("fb2f6575-d0aa-437a-bbf8-c19bce0847d2")) {
var.pcb = true;
}
if (nextAnswerId.equals("9e94e207-ed35-42e7-bf56-0c21cb751b34")) {
var.weaponSystem = true;
}
if (nextAnswerId.equals("d46041b9-e728-4cff-89a6-deb6f7d4a4eb")) {
var.age = true;
}
if (nextAnswerId.equals("b08f88ab-96b9-4fc1-9425-83713ab01714")) {
var.engineerChoosen = true;
}
if (nextAnswerId.equals("3529c920-fafa-463c-9994-ae1363aad362")) {
var.pcb = true;
}
if (nextAnswerId.equals("d48a6f74-9650-4650-8247-9e26089c0a16")) {
var.engineerChoosen = true;
}
if (nextAnswerId.equals("c4730cf2-a812-479c-be0b-5dbf549b7609")) {
var.shield = true;
}
// Pairs discoveryEntered with voice, in the same way that b898a333 pairs it with status and
// 1c87b258 pairs it with age.
if (nextAnswerId.equals("f638dc06-5b8e-4ec7-b4b4-f7b8b377ebba")) {
var.discoveryEntered = true;
var.voice = true;
}
if (nextAnswerId.equals("9013be55-83f1-48a1-8e7d-1eb4d10caf23")) {
var.voice = true;
}
if (nextAnswerId.equals("1b0a7314-f52c-4074-a373-3b505be55092")) {
var.voice = true;
}
// Gives 2 of item energyCell, the only item change in this block.
if (nextAnswerId.equals("71c72d1d-3248-45c5-9816-c3bc02ee96b7")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{2},nextAnswerId,statementIndex);
}
// Offered only with PLASMAPISTOL. cbed079b, offered with any other weapon, sets the same flag.
if (nextAnswerId.equals("da955364-33a4-4521-8256-226b67eede8b")) {
var.transporterEntered = true;
}
if (nextAnswerId.equals("26e6202a-a770-4f89-83b5-f289a6a1dc4b")) {
var.weaponSystem = true;
}
if (nextAnswerId.equals("1c87b258-28e9-43eb-8db5-be4d3054cde2")) {
var.discoveryEntered = true;
var.age = true;
}
if (nextAnswerId.equals("8803cc6a-702a-4b80-b44e-125572803cba")) {
var.weaponSystem = true;
}
if (nextAnswerId.equals("af06b00e-63c5-4653-b6d6-ae0c002b5ed4")) {
var.age = true;
}
if (nextAnswerId.equals("fb8c5068-9339-4d0b-8a4f-0aa24f807f6f")) {
var.age = true;
}
if (nextAnswerId.equals("cbed079b-ac0a-48a6-a2bc-01690592f36d")) {
var.transporterEntered = true;
}
}

// Karma changes, item gains and energy spends. Each energy spend matches the gate on its choice in
// checkCondition: -10 for the >= 10 gates, -7 for the >= 7 gates and -5 for the >= 5 gates.
if (var.currentFile.equals("time_loop8.json")) {
           if (nextAnswerId.equals("f27145b3-3e45-42d6-bd3e-9062697642bb")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("4df95227-e9cf-4260-a004-dbe4b2a5bda8")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{4},nextAnswerId,statementIndex);
}
// One of four answers here that add one bfg each. The bfg choices need exactly one, so a second
// add hides them.
if (nextAnswerId.equals("826c953f-99c3-4c2e-ae39-a154cde62902")) {
inventory.modifyItemAmount(new int[]{bfg}, new int[]{1},nextAnswerId,statementIndex);
}
// Adds one of item notAFlamethrower, as 0453ec7a, a83bba63 and c4fbf5e8 do.
if (nextAnswerId.equals("16119c76-a2fc-4b5e-ace1-9eb258ef4c52")) {
inventory.modifyItemAmount(new int[]{notAFlamethrower}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("a547105e-7eaa-4c14-8406-ebde2766c427")) {
inventory.modifyItemAmount(new int[]{bfg}, new int[]{1},nextAnswerId,statementIndex);
}
// Offered only while boots are not worn and at least one gravityBoots is held. Setting the flag
// hides it and shows 829cbdba on the next check of the e41707dd text.
if (nextAnswerId.equals("663e41fc-b78e-41c7-8f4b-85abe59b847c")) {
var.wearingBoots = true;
}
if (nextAnswerId.equals("0453ec7a-cdcf-442b-881e-f9ab609f333c")) {
inventory.modifyItemAmount(new int[]{notAFlamethrower}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("015bde22-460a-407f-9575-dc33d780c5a5")) {
// Karma is changed before the item, and both calls carry the same id and index. The choice is
// offered only with exactly one of item bullitMeal, so the count goes from 1 to 0.
inventory.modifyKarma(1,nextAnswerId,statementIndex);
inventory.modifyItemAmount(new int[]{bullitMeal}, new int[]{-1},  nextAnswerId, statementIndex);
}
if (nextAnswerId.equals("10b6aa81-026f-42d6-8d8f-18f7f104b47d")) {
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("135e59f0-3398-4ca6-9e04-a35389019790")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("e2af4ee5-fec1-403e-b901-c65ed97b01bc")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("79e3df53-5276-4036-82f1-fe0f7813ffb1")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-10},  nextAnswerId, statementIndex);
}
if (nextAnswerId.equals("65ecfc6c-2f0e-46de-86f6-db158e89776c")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("602ff3e1-a607-495e-8ac1-d8b0d6e3543c")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("a83bba63-e1d4-4fd8-8d04-572b0f15df12")) {
inventory.modifyItemAmount(new int[]{notAFlamethrower}, new int[]{1},nextAnswerId,statementIndex);
}
// The only karma step of 2 in this method.
if (nextAnswerId.equals("f61854d2-f812-4f37-b05d-6f411279536b")) {
inventory.modifyKarma(-2,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("c4fbf5e8-1958-43b2-af56-4ebd023d93d6")) {
inventory.modifyItemAmount(new int[]{notAFlamethrower}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("b4706276-947c-43ee-9e44-6dff22db5785")) {
// Same karma-then-item pair as 015bde22. Offered only with exactly one of item bullitMeal.
inventory.modifyKarma(1,nextAnswerId,statementIndex);
inventory.modifyItemAmount(new int[]{bullitMeal}, new int[]{-1},  nextAnswerId, statementIndex);
}
if (nextAnswerId.equals("7d871c03-ecc1-452d-8c1a-39554882038a")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("e34a15fb-1432-4651-aac3-e2e6e9e4761f")) {
inventory.modifyItemAmount(new int[]{bfg}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("924476e9-123a-42f6-bd65-1b1c4e4779f7")) {
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("6a6b5782-53df-4a1c-a30d-4e3f1b5c1c9a")) {
// Offered when getEnergyCells() is at least 7. Spends 7 of item energyCell.
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-7},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("fa59df0e-ba69-421d-bb21-94faf3c8fe9f")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("2be98d73-892c-4d58-af1f-d8a7e234a2b1")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-7},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("d7dcb88f-ea24-4f6b-8b64-155cf261a393")) {
// Same karma-then-item pair. d7dcb88f requires exactly one of item bullitMeal.
inventory.modifyKarma(1,nextAnswerId,statementIndex);
inventory.modifyItemAmount(new int[]{bullitMeal}, new int[]{-1},  nextAnswerId, statementIndex);
}
if (nextAnswerId.equals("7ef3b1a6-7290-49b1-b441-6d14f44cf43f")) {
var.wearingBoots = true;
}
if (nextAnswerId.equals("f5470218-5dfe-40ca-bad4-163550a2ae64")) {
var.wearingBoots = true;
}
if (nextAnswerId.equals("e6ea6741-7c56-439c-a336-bf6dc0ff8346")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-5},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("d010fad7-b63e-400f-aca5-0873889be158")) {
// Offered when getEnergyCells() is at least 10. Spends 10 of item energyCell.
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-10},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("c4334fa2-60af-4417-ba00-a0c8003130a6")) {
inventory.modifyItemAmount(new int[]{bfg}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("7bd7010e-4999-419c-89a7-b9d4f6a1184e")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("0f8903bc-e8fc-40b0-83bc-dc8f2f49e0f5")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-5},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("b6ca6ef5-db2a-4bd9-b023-2bf957c32518")) {
var.gentleman = true;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("d2d38cc6-b1a1-430f-8d23-22482564e30f")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-7},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("51f3391f-60cd-4242-8f3f-031a96e67dc6")) {
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("fd1fdd19-6b4c-4a69-bcb1-e600b5e85586")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("3c0e6225-2208-4749-bb32-fe191415c204")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("f918cd10-f07a-4186-a085-14fb7b568756")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("92e28efd-888d-41b3-ba2c-2730dcdcc778")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
// Same karma-then-item pair as 015bde22, gated on exactly one bullitMeal in the 8663e9cd text.
if (nextAnswerId.equals("5d652228-66ea-4564-a733-da52d5631d66")) {
inventory.modifyKarma(1,nextAnswerId,statementIndex);
inventory.modifyItemAmount(new int[]{bullitMeal}, new int[]{-1},  nextAnswerId, statementIndex);
}
if (nextAnswerId.equals("6fae335e-3061-40c8-b1c6-3f12d32c6fa8")) {
// The delta is the count of item energyCell read just before the call, so the change equals whatever is
// held at that moment. With the additive deltas used everywhere else in this method, 6 held
// becomes 12, and 0 held stays 0.
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{inventory.getItemAmount(energyCell)},nextAnswerId,statementIndex);
}
// Gives 4 of item energyCell, as 4df95227 does.
if (nextAnswerId.equals("857996f3-4877-4ee8-8381-eddab68a9cc6")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{4},nextAnswerId,statementIndex);
}
// Offered when getEnergyCells() is at least 10. Spends 10 of item energyCell.
if (nextAnswerId.equals("4af36d6d-137d-47c4-bf16-04cd094006b9")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{-10},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("9991c420-540f-42ce-a684-257dc8cdeb21")) {
var.wearingBoots = true;
}
// Same gentleman-with-karma pair as b6ca6ef5.
if (nextAnswerId.equals("7a48c9ac-84a3-4ab1-ad62-82b0947f5f8b")) {
var.gentleman = true;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
}

// Answers of this file only set initiallyUsedTimeRegulator, which six ids write, or add energy
// cells.
if (var.currentFile.equals("time_loop3.json")) {
           if (nextAnswerId.equals("a766e3dd-ec81-4b64-bab2-4dd9cf8675a6")) {
var.initiallyUsedTimeRegulator = true;
}
// The only item change in this block: 3 of item energyCell.
if (nextAnswerId.equals("fb574703-a84b-4faf-9613-8e36059ad06b")) {
inventory.modifyItemAmount(new int[]{energyCell}, new int[]{3},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("02de9406-b34b-4420-a282-8a11a56eba76")) {
var.initiallyUsedTimeRegulator = true;
}
if (nextAnswerId.equals("3480645d-78db-46ec-a207-dbe966bde62c")) {
var.initiallyUsedTimeRegulator = true;
}
if (nextAnswerId.equals("24fe7fc4-3924-41cb-80f3-ef5e10c7c99c")) {
var.initiallyUsedTimeRegulator = true;
}
if (nextAnswerId.equals("6f3d2444-f2a0-4fd8-a9ee-b9313be30a42")) {
var.initiallyUsedTimeRegulator = true;
}
if (nextAnswerId.equals("e18fb964-992d-4b18-81e2-a77f782c0fa8")) {
var.initiallyUsedTimeRegulator = true;
}
}

// Meeting flags, weaponsTaken, boots and karma. These flags are read by the time_loop8 texts in
// checkCondition.
if (var.currentFile.equals("time_loop7.json")) {
           if (nextAnswerId.equals("b7cd6e3e-e393-44d4-bfe2-db00717e8207")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
// Every initialyMetMentor assignment in this block comes with modifyKarma(1). The Kyra and Althea
// flags are set with no karma change.
if (nextAnswerId.equals("2d8c0149-44bc-42ef-bab4-c1d4be46205c")) {
var.initialyMetMentor = true;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("6dfd5deb-a5aa-47f5-acdd-59d9a313d982")) {
var.initialyMetMentor = true;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("f969e6a0-cda7-4c0f-84c1-70564a47d2dd")) {
var.gentleman = true;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("1fb6e225-70c8-4495-af13-ad97c9cb4258")) {
var.initialyMetKyra = true;
}
if (nextAnswerId.equals("50f4ce06-f4bd-4ba7-bdae-60cd36157216")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("0e8da2e9-1818-4f74-9b74-a6e23f2582f7")) {
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("8b9b07a9-7131-47f6-9dfe-c810fd85d375")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("6ee0d0b0-2e7b-45db-845a-ac52c846854e")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("06aecf1f-efac-4dcd-829b-306c26bb5513")) {
var.initialyMetKyra = true;
}
if (nextAnswerId.equals("eeb450b5-c363-4a44-a0d5-cb968f82b5ac")) {
var.initialyMetKyra = true;
}
if (nextAnswerId.equals("e18cc3f5-7eda-49ff-8065-4ffda9d20961")) {
var.initialyMetMentor = true;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("08b11ea1-5a52-4637-9e8c-87f29967461f")) {
var.initialyMetKyra = true;
}
if (nextAnswerId.equals("3875abe3-b775-4f4b-8f2f-a00a333fa0f6")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("88b79bac-39f6-400e-92ec-db6be3cc9207")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("214a2c7b-7c86-4063-b7f8-c88f6bc1458b")) {
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("c33a642b-cca7-486a-a963-d8dfedaa6b39")) {
var.initialyMetKyra = true;
}
if (nextAnswerId.equals("ce088c3d-446e-4933-8a90-7b85603813b3")) {
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("4bf88eaf-c1db-49de-a8d0-9d0d34730098")) {
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("35ae5220-d983-4e25-b66e-9c6fe9db5e0b")) {
var.initialyMetMentor = true;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("76d94f4d-33b2-46ab-affb-9623aff12f55")) {
// Marks the boots as worn and adds one of item gravityBoots together.
var.wearingBoots = true;
  inventory.modifyItemAmount(new int[]{gravityBoots}, new int[]{1},  nextAnswerId, statementIndex);
}
if (nextAnswerId.equals("a14d2019-49c9-42c4-ba24-ee56907dc8bd")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("4e20c9a2-2d48-434f-b39b-97a6dbfda332")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("ebe657cd-9ab5-451e-a406-470dc77fc00c")) {
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("b565ff26-452c-4c47-a293-38e4d71b2349")) {
var.initialyMetAlthea = true;
}
if (nextAnswerId.equals("46f3a9eb-752d-40e1-9128-62c8e3f180f8")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("c82c3db3-4de3-4a11-b6c6-0eb1b7da02cb")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("44cc57c6-3356-4fbf-8b65-b9065a7a0e53")) {
var.initialyMetAlthea = true;
}
if (nextAnswerId.equals("9423f518-320b-4bde-ac6f-4f6b81fbad5e")) {
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("690cddc8-81fb-4c0b-9454-7f3957fe68c2")) {
var.initialyMetAlthea = true;
}
if (nextAnswerId.equals("ff92214e-df34-4b91-87cb-298de1aaff07")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("daea4774-138a-4d1f-984c-e0662b05a89d")) {
var.initialyMetAlthea = true;
}
// weaponsTaken, also set by aeabeaf9, picks between the two variants of the Althea choices in
// time_loop8.
if (nextAnswerId.equals("623eb7af-051c-42ca-b876-6eb64c460876")) {
var.weaponsTaken = true;
}
if (nextAnswerId.equals("834e17bb-35b1-4efd-99da-17ebd0dead64")) {
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("acf28001-efdf-4b73-b0e9-46778a564d37")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("fef39a5a-344a-4cb0-9051-ff8a02924df9")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("a579ec08-0420-4bd0-be23-3300230c7d15")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("164aa629-575a-4bb8-bffb-e68f9b34ee94")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
// Adds gravityBoots without wearing them, as a6a07371 does. The time_loop8 boots texts then offer
// their put-on choice.
if (nextAnswerId.equals("e17bfc12-4e16-4ee9-a92c-f8a075f76a46")) {
inventory.modifyItemAmount(new int[]{gravityBoots}, new int[]{1},nextAnswerId,statementIndex);
}
// Same worn-and-added pair as 76d94f4d.
if (nextAnswerId.equals("42258df3-074a-4393-adee-4509e63d8440")) {
var.wearingBoots = true;
inventory.modifyItemAmount(new int[]{gravityBoots}, new int[]{1},  nextAnswerId, statementIndex);
}
if (nextAnswerId.equals("a6a07371-c3a8-44a9-a460-d3809630e637")) {
inventory.modifyItemAmount(new int[]{gravityBoots}, new int[]{1},nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("ad01f686-108b-4bbb-a9ae-06582dda38e6")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("07656919-9fe7-4310-a0d5-31990d1e8536")) {
var.initialyMetMentor = true;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("072d25c8-ee91-4a9f-b65f-6be18470b026")) {
var.gentleman = true;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("8cf23aee-ed94-43fe-bf00-b26b401b009d")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("ecd210d9-fb31-4a9a-8f8d-b52f4f7619ab")) {
var.initialyMetKyra = true;
}
if (nextAnswerId.equals("89eb0969-eac6-4825-9834-33965a81d9ea")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("d2f0dd00-a8f1-4b72-b124-5b435663f470")) {
var.initialyMetMentor = true;
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("aeabeaf9-2f2a-40bf-9bbd-77e564de89a2")) {
var.weaponsTaken = true;
}
if (nextAnswerId.equals("43478902-14ca-4b26-b5c2-7a3b979680ed")) {
inventory.modifyKarma(1,nextAnswerId,statementIndex);
}
if (nextAnswerId.equals("06c078be-5b7d-4320-a2ca-5a82be72e32e")) {
inventory.modifyKarma(-1,nextAnswerId,statementIndex);
}
}

}

}
