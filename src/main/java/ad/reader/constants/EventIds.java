/*
 * String constants used as identifiers. Most are dash-separated numeric event ids; among them are
 * two action names, a reader deep link and four reader scene names. The values are compared as
 * exact strings, so changing a value changes what any consumer matches. The constant names mirror
 * their values, so a renamed value should also get a renamed constant to keep lookups readable.
 */
package ad.reader.constants;

public interface EventIds {
    String EVENT_12_62_2 = "12-62-2";
    String EVENT_12_62_3 = "12-62-3";
    String EVENT_12_62_4 = "12-62-4";
    String EVENT_12_66_1 = "12-66-1";
    String EVENT_12_74_1 = "12-74-1";
    String EVENT_12_74_2 = "12-74-2";
    String EVENT_12_74_3 = "12-74-3";
    String EVENT_12_77_1 = "12-77-1";
    String EVENT_12_77_2 = "12-77-2";
    String EVENT_12_77_3 = "12-77-3";
    String EVENT_12_77_4 = "12-77-4";
    String EVENT_12_77_5 = "12-77-5";
    String EVENT_12_78_1 = "12-78-1";
    String EVENT_12_79_1 = "12-79-1";
    String EVENT_12_81_1 = "12-81-1";
    String EVENT_77_1_1 = "77-1-1";
    String EVENT_77_1_2 = "77-1-2";
    String EVENT_84_1_1 = "84-1-1";
    String EVENT_84_1_2 = "84-1-2";
    String EVENT_84_1_3 = "84-1-3";
    String EVENT_84_1_4 = "84-1-4";
    String EVENT_84_1_5 = "84-1-5";
    String EVENT_4_3_1 = "4-3-1";
    String EVENT_4_4_1 = "4-4-1";
    String EVENT_66_2_9 = "66-2-9";
    String EVENT_12_27_1 = "12-27-1";
    String EVENT_12_27_2 = "12-27-2";
    String EVENT_12_27_3 = "12-27-3";
    String EVENT_12_27_4 = "12-27-4";
    String EVENT_12_27_5 = "12-27-5";
    String EVENT_12_23_3 = "12-23-3";
    String EVENT_12_23_4 = "12-23-4";
    String EVENT_12_23_8 = "12-23-8";
    String EVENT_12_23_6 = "12-23-6";
    String EVENT_12_16_1 = "12-16-1";
    String EVENT_12_3_15 = "12-3-15";
    String EVENT_12_3_16 = "12-3-16";
    String EVENT_12_3_22 = "12-3-22";
    String EVENT_46_1_1 = "46-1-1";
    String EVENT_12_3_19 = "12-3-19";
    String EVENT_12_3_20 = "12-3-20";
    String EVENT_12_3_21 = "12-3-21";
    String EVENT_46_2_1 = "46-2-1";
    String EVENT_46_1_2 = "46-1-2";
    String EVENT_4_2_1 = "4-2-1";
    /**
     * Action names rather than numeric ids.
     */
    String ACTION_SHOW = "show";
    String ACTION_CLICK = "click";
    String EVENT_12_28_5 = "12-28-5";
    String EVENT_12_28_6 = "12-28-6";
    String EVENT_12_28_8 = "12-28-8";
    String EVENT_12_28_9 = "12-28-9";
    String EVENT_12_28_10 = "12-28-10";
    String EVENT_12_28_7 = "12-28-7";
    /**
     * Deep link into the book reading page, under the examplereader scheme.
     */
    String BOOK_READ_URL = "examplereader://bookStore/bookRead";
    /**
     * Scene names for the reader placements: screen, open, banner and chapter.
     */
    String SCENE_READER_SCREEN = "reader_screen";
    String SCENE_READER_OPEN = "reader_open";
    String SCENE_READER_BANNER = "reader_banner";
    String SCENE_READER_CHAPTER = "reader_chapter";
    String EVENT_12_3_1 = "12-3-1";
    String EVENT_12_3_2 = "12-3-2";
    String EVENT_12_3_3 = "12-3-3";
    String EVENT_12_3_4 = "12-3-4";
    String EVENT_12_3_13 = "12-3-13";
    String EVENT_12_3_5 = "12-3-5";
    String EVENT_12_3_6 = "12-3-6";
    String EVENT_12_3_7 = "12-3-7";
    String EVENT_12_3_8 = "12-3-8";
    String EVENT_12_3_14 = "12-3-14";
    String EVENT_12_3_17 = "12-3-17";
    String EVENT_12_3_18 = "12-3-18";
    String EVENT_12_3_23 = "12-3-23";
    String EVENT_12_3_24 = "12-3-24";
    String EVENT_12_3_25 = "12-3-25";
    String EVENT_30_3_1 = "30-3-1";
    String EVENT_30_3_2 = "30-3-2";
    String EVENT_30_3_3 = "30-3-3";
    String EVENT_66_1_1 = "66-1-1";
    String EVENT_66_1_2 = "66-1-2";
    String EVENT_66_1_6 = "66-1-6";
    String EVENT_66_1_7 = "66-1-7";
    String EVENT_66_1_8 = "66-1-8";
    String EVENT_12_52_1 = "12-52-1";
    String EVENT_12_62_1 = "12-62-1";
}
