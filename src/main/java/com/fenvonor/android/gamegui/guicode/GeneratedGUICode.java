/*
 * Supplies fixed lookup tables keyed by UUID-formatted strings: per-key integer values, key sets
 * for membership tests, a nested per-key integer map, and per-key Achievement objects. Every
 * getter is static, reads nothing but its own literals and builds its collection from scratch on
 * each call, so the class holds no shared state and the methods can be called in any order. Some
 * keys recur across tables: one key sits in both getTimers and getTLByText, and twelve of the
 * twenty keys in getKarmaReactionTexts also have achievements, so one key may be looked up in
 * several tables.
 */
package com.fenvonor.android.gamegui.guicode;

import com.fenvonor.android.gamegui.achievements.Achievement;
import com.fenvonor.gamecode.InventoryConstants;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Only static methods follow, so callers use the class name and never need an instance.
 */
public class GeneratedGUICode implements InventoryConstants {
    /**
     * Builds a map from key to integer, with values from 2000 up to 14000. For example,
     * get("2463fae2-c39d-43f2-b7b9-3b5c057120e6") yields 2000, but a key not listed yields null.
     * Unboxing that null into an int throws NullPointerException, so a caller that may pass other
     * keys should test containsKey first or use getOrDefault.
     */
    public static HashMap<String, Integer> getTimers() {
        // A new map is allocated on every call, so a caller may change the returned map without
        // affecting later calls. Each call also repeats every insertion below, so a caller that
        // looks up keys often can keep the first result instead of calling again.
        HashMap<String, Integer> result = new HashMap<String, Integer>();
        // This key also belongs to the set from getTLByText, so it can pass that membership test
        // and read 4000 here. Keys match only by exact String equality, so a copy with different
        // letter case or surrounding whitespace misses.
        result.put("32dffa63-d6ab-44d9-9ec0-4d7fd6610018", 4000);
        result.put("797a5279-18d0-4d0f-ab4f-4939eb790c4f", 4000);
        result.put("27d4e805-9f74-4c56-89b3-de066670551f", 4000);
        result.put("cde77b15-3035-4bb5-aa09-3ed86f718733", 5000);
        result.put("80513991-5581-4230-bdcf-2622c65bd9f4", 6900);
        result.put("91ccb097-3d88-4013-ba62-35c72f2dd706", 6900);
        result.put("ed67321a-c912-4c1e-a6a5-fecac6295ccc", 6900);
        result.put("5c9dc6a8-3d81-4979-bcf2-cdd093381d14", 3000);
        result.put("844aadeb-f587-4e69-b258-6f4edeefae75", 6900);
        result.put("9d86071f-baee-423b-abe2-7a5395ddf061", 3000);
        result.put("c89359e5-8f9f-4846-b498-f0f7c667880d", 4000);
        result.put("9898958b-e06b-4d3d-98d3-44eb94abf957", 4300);
        result.put("dc89d22e-3e17-4232-aa4b-291e39fbe895", 3000);
        result.put("e320ba59-56a4-4cb1-bcd2-4cb57f71629e", 4000);
        result.put("865802cb-29f7-41db-b708-803bab33fb37", 4600);
        result.put("efe5ae42-c7db-4b0d-bd33-7c2cbc976d27", 4600);
        result.put("588ab762-173d-4058-abe2-5bfc72f9156a", 4600);
        result.put("54fd373f-fd6a-4cd8-867f-91ca9ca9fedb", 8000);
        result.put("20036e63-754a-498d-a380-1e50be2c4646", 3500);
        result.put("9d6811d9-c461-47e1-bd27-579dd548cac9", 5000);
        result.put("3d358e35-ecb1-4d76-a8ad-cbb593f7855f", 3000);
        // This is the largest value in the table, 14000, which is seven times the smallest, 2000.
        result.put("c8648f67-b40f-4abe-9337-1b813723f255", 14000);
        result.put("7ade979a-e86b-4fc0-a677-0bae1303c920", 4000);
        result.put("4315b348-57b9-4ea0-8f56-47e62d80b79c", 3500);
        result.put("eb13cc44-10dc-45b0-89b1-eff1fdc15da0", 3500);
        result.put("f4011472-c693-4e3d-844c-f83db59c93c1", 3500);
        result.put("7d29c5c5-3090-482d-b5c6-9cf83908ca79", 8000);
        result.put("2463fae2-c39d-43f2-b7b9-3b5c057120e6", 2000);
        result.put("5ad8853a-5208-4c2c-ab79-28b3859fbfe0", 3500);
        result.put("a29a31e6-5299-4eeb-b471-22a2a26ee32c", 4000);
        result.put("21cac270-6bd5-4ad4-9ddb-2e6e6dbdfc45", 4000);
        result.put("c0d519af-e4b9-417d-80e9-50f716643082", 2500);
        result.put("7c45b79f-cc04-4c1e-a7f1-7cc76b8b642e", 4000);
        result.put("42863fbc-219c-4b15-8b57-0532a07bea19", 5000);
        result.put("3dd26535-25a2-45f5-b78a-295983be90ee", 5000);
        result.put("209cff1d-6c27-46ef-af12-a6776a0a1d4f", 3000);
        result.put("52f764c8-ffad-4a9d-b6c0-fea22a3da142", 4000);
        result.put("fee1e75b-70c7-483a-959f-070886bd4202", 3000);
        result.put("217512be-e715-42de-b8eb-08ce508ddb36", 4000);
        result.put("81211f7c-77c5-44bb-b832-94427f0daaa6", 4000);
        result.put("2d81e95c-5cb8-416b-a957-23bcc5f2b83f", 3000);
        result.put("e5b400d3-36ab-4b2f-87d8-58b03072dd17", 2500);
        result.put("81f55c00-6438-445f-8d1c-34c40c477527", 2500);
        result.put("0b1f17a9-f1ff-4633-99b6-13ab427f2c06", 3000);
        result.put("16248ee7-605e-4a6a-b013-edf696e555a3", 4000);
        result.put("61dcb113-d6ba-4e12-b88f-804d7a107be4", 4000);
        result.put("5e0aead5-22ae-43f6-9d2a-6eae62e8af55", 2300);
        result.put("cdeee956-ffcd-4349-998c-c0bae483cb51", 3000);
        result.put("588b7d6c-e926-45ba-b703-798731d24025", 3000);
        result.put("942a623b-4953-4e5b-a2d2-068897a31d10", 9000);
        result.put("8cb3f9a4-fee8-4ab6-b7c4-79d59e4b838d", 4000);
        result.put("ee162f2a-2d5a-4a05-ae2b-58d1428d744e", 9000);
        result.put("07474e17-d90c-49da-a59d-25d2e625e81b", 4000);
        result.put("e143448d-9bfb-4819-af82-77fada4cf9ae", 3000);
        result.put("be5461eb-bfa0-4e25-903a-776a1cb52374", 3000);
        
        // Iterating the returned HashMap visits entries in hash order, not in the order the put
        // calls are written, so callers should not rely on the listing order.
        return result;
    }

    /**
     * Same shape as getTimers but a separate table with values from 10000 to 1200000. None of its
     * keys appears in getTimers, so a key read from both tables is found in at most one. Missing
     * keys again yield null rather than zero.
     */
    public static HashMap<String, Integer> getWaitTimers() {
        HashMap<String, Integer> result = new HashMap<String, Integer>();
        // Nine of the fourteen entries hold 300000, three hold 600000 (twice that), one holds
        // 1200000 (four times it) and one holds 10000.
        result.put("973254b1-37a5-4cc2-a51c-0bb1182f1eea", 300000);
        result.put("64bd9191-a61d-4065-b9ab-6cd4be0ef9ca", 300000);
        result.put("0241fbdf-832b-4deb-bf61-f5b199fa1142", 600000);
        result.put("f48f33ca-c47b-414e-9bbf-613111602707", 300000);
        result.put("2ece60d7-125d-48b8-a10b-fb1461c756d1", 600000);
        result.put("35a91c50-5770-4d59-b767-158cb2418ac1", 300000);
        result.put("a00b3f7a-9e25-4947-ac43-469ef96444fd", 600000);
        result.put("69de4ed2-2ba2-486b-82e8-fae50f7db386", 300000);
        result.put("68961fdc-4536-4580-97b9-bb5a9de07649", 10000);
        // The largest value here, 1200000, is far below the int maximum of 2147483647, so storing
        // it as an Integer cannot overflow.
        result.put("be851852-75a0-4670-b322-45ae6a077d55", 1200000);
        result.put("73595975-5cdc-4ae2-8827-cadaae07b4fe", 300000);
        result.put("40b9235a-86cc-4083-b187-235f20330fbf", 300000);
        result.put("1dedd09f-3d80-4774-abc5-07c99f1ca543", 300000);
        result.put("833ef9ad-fa94-43dd-8dea-d30698ab5951", 300000);
        
        // The caller receives its own new map, which later calls do not share.
        return result;
    }

    /**
     * Returns an empty map. Here get yields null and containsKey yields false for every key, and
     * iteration does nothing, so any caller that unboxes a lookup must handle null.
     */
    public static HashMap<String, Integer> getHeartbeats() {
        HashMap<String, Integer> result = new HashMap<String, Integer>();
        
        // The result is still a new, mutable map on each call, so entries a caller adds stay in
        // that caller's copy and are gone from the next call's result.
        return result;
    }

    /**
     * Builds a set used for membership tests only. contains(key) is true just for the exact
     * strings added below, and the set holds no values and no order.
     */
    public static HashSet<String> getTLByAnswer() {
        // A new HashSet is built per call, so callers may change the result freely. When many keys
        // are tested, holding one returned set avoids re-adding every entry for each test.
        HashSet<String> result = new HashSet<String>();
        // HashSet.add returns false on a repeated string and leaves the set unchanged, so a line
        // repeated here would not change the result.
        result.add("ecdac85f-5f8a-46af-a60a-255602ec106c");
        result.add("7ba2ae56-af5d-49ac-b10c-4c3e90c7ce08");
        result.add("29b007b3-0960-4a94-ad39-fb1a4fdc5788");
        result.add("3480645d-78db-46ec-a207-dbe966bde62c");
        result.add("02de9406-b34b-4420-a282-8a11a56eba76");
        result.add("6f3d2444-f2a0-4fd8-a9ee-b9313be30a42");
        result.add("24fe7fc4-3924-41cb-80f3-ef5e10c7c99c");
        result.add("e18fb964-992d-4b18-81e2-a77f782c0fa8");
        result.add("a766e3dd-ec81-4b64-bab2-4dd9cf8675a6");
        result.add("83cb1db3-2333-4315-87fd-145a2545ae4c");
        result.add("b1d3f365-cdb6-4276-bd47-95299c337e73");
        result.add("f94b455a-75f4-4308-ac84-4e44bc556bf0");
        result.add("8a7db749-6b71-4f33-824c-f70ddf86c612");
        result.add("5fa7ccdd-867b-4c2a-bf67-7a0444201c85");
        result.add("1b64e270-3766-4831-9424-eac046cea710");
        result.add("1c86fc45-1491-4533-a45d-36df3542b64f");
        result.add("ea3d665b-3da8-4fb9-84ba-9840d68b695b");
        result.add("d0231de6-38ac-4d07-a652-e2c5a0230935");
        result.add("22e4611f-39b9-4c1d-8792-c199020c8e5a");
        result.add("dd8203b6-6f13-4c02-abc1-5ae4e707b369");
        result.add("b2ca4522-3d39-4fe1-965d-1e9ef6b20e73");
        result.add("82a03eb2-eee6-458d-996d-88703d6f1618");
        result.add("6b32660a-6bd0-4a1c-a9f7-06b56d703472");
        result.add("005382a2-124f-401d-a37e-99c4c58dbe21");
        result.add("0a76cf4b-65cd-4a4b-95db-a15880275a62");
        result.add("b896c20d-1d2c-4ff9-a090-fb1057436309");
        result.add("c95406e6-ae90-4223-8a12-8ce851b2395b");
        result.add("fb3bb53c-a23c-4214-8ca7-fa36ca3aef71");
        result.add("dff0cffe-dc9b-4b72-8b2e-29c9046f65d4");
        result.add("9af50685-cf1b-4c7f-a287-3de35ec4dff7");
        result.add("151d48e4-671a-43cb-a2da-1a1a246b6030");
        result.add("0b0a4e29-b7ea-4cd3-b272-f9e2a57deeca");
        result.add("7fc858a8-6260-4431-bf3b-7ad69b60a72a");
        result.add("34706eb3-7549-4773-824f-8c3d4d3f8ab5");
        result.add("6667c2b2-c307-4149-8b71-243ffe81c8d9");
        result.add("fa6d93c1-1bec-469e-ab57-15da45d878b9");
        result.add("31d64187-262b-4736-80ff-e617741696b0");
        result.add("5cdd5be7-fff5-404f-8224-950d07f7ae02");
        result.add("52ab6291-08dd-4e7c-a3f8-b0ba5986901a");
        result.add("54f28a6d-8533-4220-850b-4c6ae681b7aa");
        result.add("ce7bfabf-4662-4e82-9448-3338da24e0c5");
        result.add("3dfbfa8b-2e1c-40ee-8749-e9d6f78057ca");
        result.add("4c98796a-191a-44a9-9c94-df9354e1959b");
        result.add("8c54e3f6-1e7b-457b-a22f-f6daefd8af43");
        result.add("2ae13c4b-106a-43bc-a3f2-9dd9a431498e");
        result.add("03ed9a5e-d3f7-451c-bb48-cedc4fa9e762");
        result.add("5c9c1d14-afbc-4bfa-8539-3a6f09c48115");
        result.add("8ba0a834-867b-448b-9d77-dd41f8122359");
        result.add("576621f6-c4b4-4339-b425-4c421deaa6c1");
        result.add("2418cdfd-dd6f-4835-a98d-4c8b3fa975ef");
        result.add("7dd43f1f-48e3-4e78-8bd2-f940e5112ebb");
        result.add("b5c4bf13-d327-4a29-8f68-0dd3df8f1bab");
        result.add("c951641c-ce96-404a-a6f0-4ca68730f833");
        result.add("1ad5861b-8531-4109-9ab7-15c1eefba56c");
        result.add("51414743-653a-42c9-85ff-bb3817ed4058");
        result.add("97db8385-61d2-4b2a-9cd6-ad8d38af336e");
        result.add("9e598fc0-2461-4f3a-8c15-4d8687318fed");
        result.add("446b5a4f-0a8b-484c-bd96-7e1d3ffabced");
        result.add("757b2923-52e3-4900-81e4-bf9fabdfb0ca");
        result.add("b65a54ef-99bc-492c-81c3-f77450e842e1");
        result.add("af10d878-b0cf-45d6-81af-7b342dfc9fcd");
        result.add("1ddde6a9-b88e-4632-a93c-533e30fa6214");
        result.add("06a10c09-2d18-46e3-a4ac-9511251a3479");
        result.add("f97da621-600b-419b-904c-f64bfa7de188");
        result.add("3b5c0a34-7376-4ff9-a2b1-84723fb92f3e");
        result.add("0e412787-7e1e-495a-bb24-43d35fe1d043");
        result.add("30831d25-e24a-4e49-80c1-a2fb3eca55b2");
        result.add("d57d7011-8358-4c47-9d0b-c655b7954441");
        result.add("330c2d69-c8ab-4961-b39a-36e7eae905de");
        result.add("fda85b22-87dd-44b4-a0cf-92e08160b3ca");
        result.add("d2a21c0b-55f4-477b-b4b4-c2e8c97df104");
        result.add("4245aef7-68bd-4cac-bc46-b6c0e1cf396e");
        result.add("2221d979-8e78-451d-9bcb-070bd77a2438");
        result.add("e6be5500-0f6f-486c-94f2-dc5748595d5a");
        result.add("be338a3f-0af4-456e-b8d2-b98191b038c6");
        result.add("767010cf-05f4-46d0-8c9a-7ad7f44e58ab");
        result.add("30a66489-c189-41d6-a904-baa855e11651");
        result.add("9c04a163-3b88-4c46-833f-4971a1f36be2");
        result.add("96f8ddb6-d5a0-4c11-a012-31e00049e31e");
        result.add("42ae2845-687f-48a1-a276-cbb2883ffb19");
        result.add("39435b6f-dbe7-481c-9a2e-2888770982a0");
        result.add("6796be5f-96b5-425a-8706-96878bf31271");
        result.add("4d6d9bd9-78b9-434c-9dce-ad236ef0d499");
        result.add("c21062c4-c5b4-4811-b83a-ea1b20baab5f");
        result.add("3df85024-fed9-4a04-90d2-4f7e26f25034");
        result.add("f3f3f163-26c6-4943-8874-081b5ead7a3b");
        result.add("9980d78b-6395-4e25-8cbd-3498f74b0ca9");
        result.add("44495e78-bd72-418d-afce-866e23852edc");
        result.add("bb4c8486-6e97-4434-8309-890db2ac3515");
        result.add("0669dc97-0aef-45f5-ab44-680d7915b66c");
        result.add("b8efbe58-e633-4c3e-8e4c-267d2e61bf33");
        result.add("8a64cdaf-50b4-44de-8dee-9cd6732192af");
        result.add("1aa34c70-4090-4b26-bba6-93e445173a74");
        result.add("0f71d258-1808-4cc2-aebb-45ce7c2f6c07");
        result.add("b647bdc1-55c8-4309-b4f7-c406cfab71d2");
        result.add("f35cf0eb-bb42-4a80-b502-3b1c28daff5f");
        result.add("128530e3-61f7-485c-a99c-94b2e2a6a954");
        result.add("9c345e46-7cd8-4f9a-b337-9b2543d8a919");
        result.add("72487b64-298a-4960-9f94-ed9dc27ec2b2");
        result.add("ca880710-1728-4d0d-9e8d-69a53e8105a8");
        result.add("e48260f3-f818-48ea-a340-cadc7b7520f3");
        result.add("201a5d6f-cb29-47fe-ad9e-ac012396fe3a");
        result.add("46e27a83-5f6a-4f17-8280-0c6ca9952013");
        result.add("8fa83f48-60e1-4f45-ae13-11e35228806c");
        result.add("cb1fc918-95a4-47e0-88c9-bbefd94544c7");
        result.add("494d1014-0a9c-47c3-a92a-3eccc2b54942");
        result.add("8ddc1fb0-d797-4a7a-a89a-721cf176a6ee");
        result.add("91b52af9-6f97-4c0f-8e4f-a7962f2b789c");
        result.add("581687d6-e637-47bf-99e6-437b871e1b51");
        result.add("eb5e61ce-5922-44c8-9c98-76fa4061f116");
        result.add("82ce9b7d-c48b-4a79-b723-cc3814934445");
        result.add("c5230316-9652-423d-8163-101d643c147b");
        
        // Iteration over the returned set follows hash order, not the order of the add calls.
        return result;
    }

    /**
     * Builds a four-key set whose members also appear in other tables. Its second and third keys
     * each map to an Achievement in getAchievements, so a key that passes this test may also have
     * an entry there.
     */
    public static HashSet<String> getTLByText() {
        HashSet<String> result = new HashSet<String>();
        // The same key maps to 4000 in getTimers. A caller that checks this set and then reads
        // that map gets 4000 rather than null.
        result.add("32dffa63-d6ab-44d9-9ec0-4d7fd6610018");
        result.add("99d00faa-6be3-4763-bc9f-0a647709e956");
        result.add("80d80024-2432-4a44-9b53-406d7d6f0ca6");
        result.add("9471deaa-24b9-436f-840b-fa67b818047f");
        
        // Each call returns a new set, so adding to it has no effect on later calls.
        return result;
    }

    /**
     * Returns an empty set, so contains is false for every string, and also for null, since null
     * was never added.
     */
    public static HashSet<String> getROnR() {
        HashSet<String> result = new HashSet<String>();
        
        // A fresh instance is returned each time, like the other getters.
        return result;
    }

    /**
     * Builds a twenty-key set. Twelve of these keys, such as
     * "03137a21-093b-44c2-8e0e-637cef01c117", also have achievements, while the rest do not. A
     * lookup in getAchievements for a member of this set can therefore yield either an Achievement
     * or null.
     */
    public static HashSet<String> getKarmaReactionTexts() {
        HashSet<String> result = new HashSet<String>();
        // This key has no entry in getAchievements, so looking it up there returns null.
        result.add("3a808aa6-4b68-4eab-ac81-14569da70618");
        result.add("03137a21-093b-44c2-8e0e-637cef01c117");
        result.add("8d6f74dd-b78e-471e-b241-971db3bd8da0");
        result.add("e9f36840-a0c0-4a57-bdc7-da21ba64d2eb");
        result.add("9ddb27b4-454f-43a1-8ec0-6c955b51b20e");
        result.add("75372be9-fed5-44e0-9ec9-636baf199f21");
        result.add("63a3f57b-67ec-4daa-b055-7b8e3e2cafc2");
        result.add("a971c29a-b368-4fe4-ac15-1c799b5e3395");
        result.add("f94c8a18-c154-40d8-a690-78062a205794");
        result.add("ceb23cdd-5406-4780-ac25-9b355636172e");
        result.add("b7945371-cbeb-4512-9d76-4953252f7684");
        result.add("5f33a76a-414e-451f-a9d8-9dfe16fcb936");
        result.add("e8748be2-e5df-4ccd-a7e4-3d8e0239ac8b");
        result.add("221d3ef5-6924-4c15-9ff0-6f26c97e71c0");
        result.add("892ab92d-68c1-4e88-9010-fd54d01c64e1");
        result.add("aa64a3c5-38d8-4ecc-9397-0e64ddb5387e");
        result.add("56a24d7f-c15c-4730-87ba-f99bd0c42868");
        result.add("f5b1eb27-5666-48c4-81d9-e60f173e4f81");
        result.add("36e96163-f607-4fb9-aabe-08c17689d6bd");
        result.add("7b2f3b1b-3408-45e4-beda-5b362885ff04");
        
        // As with the other sets, iteration order is hash order, not listing order.
        return result;
    }

    /**
     * Declared as a map from key to an inner map of integer to integer, but it is returned empty.
     * An outer get yields null for every key, so a caller must null-check that lookup before
     * reading or iterating an inner map.
     */
    public static HashMap<String, HashMap<Integer, Integer>> getItemsToAdd() {
        HashMap<String, HashMap<Integer, Integer>> result = new HashMap<String, HashMap<Integer, Integer>>();
        
        // The outer map is new on each call. Inner maps a caller adds would live only in that
        // caller's copy.
        return result;
    }

    /**
     * Maps each of fifty-three distinct keys to an Achievement built from two string literals.
     * Several keys share identical text; for example, the "Back to the past" pair is built under
     * four keys. Each put constructs a separate object, so keys with the same text hold different
     * instances, and whether those compare equal depends on how Achievement defines equality.
     */
    public static HashMap<String, Achievement> getAchievements() {
        // A new map and new Achievement objects are created on every call, so changes a caller
        // makes to one result's objects do not carry into the next call.
        HashMap<String, Achievement> result = new HashMap<String, Achievement>();
        // The title contains a non-ASCII accent character between "Party" and "s". The source must
        // be compiled with the encoding it was saved in, or that character will read as something
        // else.
        result.put("8280d7e1-32b8-4392-babc-f069767ba9c9", new Achievement("Party´s over in the shaft 2", "Twice holds better!"));
        result.put("12296fce-6b80-403a-b012-72d2e0956e98", new Achievement("Space Rocky", "Stallone would be proud"));
        result.put("2aa33e91-ad0a-4a1b-82f3-2a244da5db1a", new Achievement("Party´s over in the shaft", "Shoot first and think later!"));
        result.put("5b5d4cb3-5855-43f3-b78c-6d21be91a54a", new Achievement("Suicidal", "Why wait for help when you can help yourself?"));
        result.put("4cca1af9-18a4-45b7-9aa8-70e909a6950a", new Achievement("Diplomat", "You have talked the android to death"));
        // This is the first of four keys given the same title and description, and each of those
        // keys gets its own Achievement instance.
        result.put("0d42327f-2f3e-499b-8cb6-bb7975ad7963", new Achievement("Back to the past", "The Delorean`s were out, that`s why you got this bracelet!"));
        result.put("97c94f90-81f0-437f-bbb7-21f676692cac", new Achievement("Back to the past", "The Delorean`s were out, that`s why you got this bracelet!"));
        result.put("96c05d10-0d1d-4a71-8e86-e70e40cdd4eb", new Achievement("Back to the past", "The Delorean`s were out, that`s why you got this bracelet!"));
        result.put("3e29a5c6-1847-4881-aa42-9febcffabfb7", new Achievement("Back to the past", "The Delorean`s were out, that`s why you got this bracelet!"));
        // The same title and description recur later under another key, so looking up either key
        // yields matching text in separate objects.
        result.put("50b5c3f3-cbf6-4f87-9a3d-e6bcc0fe864b", new Achievement("2 lives for 3 energy cells", "Killed Yavoc and his daughter"));
        result.put("c1358f09-1cf0-410e-b8c5-3748b7892451", new Achievement("Fears of failure", "No sex is no solution either!"));
        result.put("1cc434bb-819e-405c-9de6-ce77c3b41888", new Achievement("Bombastic", "A poor life in exchange for an open door..."));
        result.put("71d51533-52d2-45e1-9118-c1dd4b768c14", new Achievement("Bombastic", "A poor life in exchange for an open door..."));
        result.put("99d00faa-6be3-4763-bc9f-0a647709e956", new Achievement("Playtime with an alien", "The reward was a finger..."));
        result.put("80d80024-2432-4a44-9b53-406d7d6f0ca6", new Achievement("Playtime with an alien", "As a reward, unfortunately, there was nothing..."));
        result.put("c2cf0b70-8d5e-4601-ba6b-48615c80da08", new Achievement("Humanity is a virtue", "Rescued Yavoc's little daughter"));
        result.put("4ce2f236-a033-4964-bd6d-89013ff7432e", new Achievement("2 lives for 3 energy cells", "Killed Yavoc and his daughter"));
        result.put("4003714a-cd48-4bbc-8544-db2806a15d17", new Achievement("Human's best friend", "You took a Gaian embryo with you"));
        result.put("1c83f448-bb9a-432c-957a-c00f1041cbc1", new Achievement("Human's best friend", "You took a Gaian embryo with you"));
        result.put("439609c0-1b33-41a9-a8db-f2fbff015667", new Achievement("Alien", "Even Ellen Ripley wouldn't have been able to come up with anything..."));
        result.put("cb10276f-0c13-4458-8097-9c2f427b2579", new Achievement("Inspector Gadget", "An upgrade never hurt anyone"));
        result.put("f1b4aaf2-1f18-4e7f-8a58-5d7a024b9fd5", new Achievement("Human's best friend", "You took a Gaian embryo with you"));
        // The backslash escapes place literal double-quote characters around the word inside the
        // description.
        result.put("f63e13a6-31e8-466a-99b2-7a85e1013451", new Achievement("Chef", "Turned two \"aliens\" into mush"));
        result.put("406320ad-5c39-46e2-8858-c9f96f733a0f", new Achievement("Human's best friend", "You took a Gaian embryo with you"));
        // This key is also a member of the getKarmaReactionTexts set, which is one of the overlaps
        // between that set and this map.
        result.put("03137a21-093b-44c2-8e0e-637cef01c117", new Achievement("Karma is a bitch", "Not all women go for nice guys"));
        result.put("8d6f74dd-b78e-471e-b241-971db3bd8da0", new Achievement("Badboy", "Femme Fatale will now take care of you"));
        result.put("e9f36840-a0c0-4a57-bdc7-da21ba64d2eb", new Achievement("Karma is a bitch", "Not all women go for nice guys"));
        // The title here and the one under key "0fed5b35-aac8-4954-90cb-5180b5fdcb7a" differ in
        // letter case. Code that compares titles as exact strings treats them as different.
        result.put("2f6596f3-147a-4005-b741-d864fb444c0f", new Achievement("Game Over", "The player has played out"));
        result.put("9da44840-d69d-4b28-9b94-a1e3220fe34b", new Achievement("Jack, Queen, King, Ace", "With such an ace up his sleeve, the Queen doesn't stand a chance"));
        result.put("9ddb27b4-454f-43a1-8ec0-6c955b51b20e", new Achievement("Karma is a bitch", "Not all women go for nice guys"));
        result.put("a971c29a-b368-4fe4-ac15-1c799b5e3395", new Achievement("Badboy", "Femme Fatale will now take care of you"));
        result.put("f94c8a18-c154-40d8-a690-78062a205794", new Achievement("Karma is a bitch", "Not all women go for nice guys"));
        result.put("ceb23cdd-5406-4780-ac25-9b355636172e", new Achievement("Karma is a bitch", "Not all women go for nice guys"));
        result.put("b7945371-cbeb-4512-9d76-4953252f7684", new Achievement("Badboy", "Femme Fatale will now take care of you"));
        result.put("5f33a76a-414e-451f-a9d8-9dfe16fcb936", new Achievement("Badboy", "Femme Fatale will now take care of you"));
        result.put("e8748be2-e5df-4ccd-a7e4-3d8e0239ac8b", new Achievement("Badboy", "Femme Fatale will now take care of you"));
        result.put("892ab92d-68c1-4e88-9010-fd54d01c64e1", new Achievement("Karma is a bitch", "Not all women go for nice guys"));
        result.put("ef06fa21-ac27-4aee-8128-838b291cddea", new Achievement("Best buddies for life", "Firion's friendship with you lasted a lifetime"));
        result.put("aa64a3c5-38d8-4ecc-9397-0e64ddb5387e", new Achievement("Badboy", "Femme Fatale will now take care of you"));
        result.put("5b63272e-1570-4ee4-a49b-3a8d7613ecc2", new Achievement("The agony of choice", "and the irony of fate"));
        result.put("ee26479d-68a0-41fd-a3b6-cfff725a0c08", new Achievement("BOMBERMAN", "Also this time your own bomb becomes your downfall"));
        result.put("2c9361a4-9759-40fd-afe5-6d186c989e06", new Achievement("Dreamer", "Why do dreams seem so real?"));
        result.put("1154dfed-eea8-4c58-88e3-9894054d07e5", new Achievement("Three becomes two!", "You have lost Firion"));
        result.put("d423c21d-1fbe-40ac-a39e-ce5c2d8f61f5", new Achievement("Barbeque Time", "You grill a bunch of strangers with the hot flames of your flamethrower"));
        result.put("be3c299c-0b00-4949-bbfd-9ee94265096d", new Achievement("Three becomes two!", "You have lost Firion"));
        result.put("ca71b103-bedf-4a31-8071-da17c9ae03e9", new Achievement("Three becomes two!", "You have lost Firion"));
        result.put("0fed5b35-aac8-4954-90cb-5180b5fdcb7a", new Achievement("Game over", "The player has played out"));
        result.put("c38d8133-276b-4c6b-921f-755870884b9f", new Achievement("Jack, Queen, King, Ace", "With such an ace up his sleeve, the Queen doesn't stand a chance"));
        result.put("dfdea7c0-bde6-4cd7-a66f-750ff3297dbe", new Achievement("BOMBERMAN", "Also this time your own bomb becomes your downfall"));
        result.put("220e697c-a6d6-4d8d-8cd4-9bd38c4deb33", new Achievement("BOMBERMAN", "Also this time your own bomb becomes your downfall"));
        result.put("d9543955-d309-4dfc-9dab-b60311fe9b1f", new Achievement("BOMBERMAN", "Also this time your own bomb becomes your downfall"));
        result.put("c38f76e3-c6eb-4154-8514-c36c021c282c", new Achievement("Barbeque Time", "You grill a bunch of strangers with the hot flames of your flamethrower"));
        result.put("b63df427-449f-4686-b40e-9ec5f014ba25", new Achievement("The agony of choice", "and the irony of fate"));
        
        // As with the other getters, a key not listed yields null, and iteration follows hash
        // order rather than the order of the put calls.
        return result;
    }

}
