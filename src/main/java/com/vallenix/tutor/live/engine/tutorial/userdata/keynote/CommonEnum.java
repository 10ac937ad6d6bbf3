/*
 * Defines the integer-coded enums used by keynote data: page types, section types, inserted page
 * types and question roles. Each coded enum maps a stored int to its constant through a static
 * map, and that map is filled from values() when the enum class loads. KeynoteSectionType also
 * decides which section object to create for a type. MediaType and ExerciseStatus have no int
 * codes.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata.keynote;

import java.util.HashMap;
import java.util.Map;

import unnamed.KeynoteSection;
import unnamed.KeynoteSectionContainer;
import unnamed.QuestionSection;

/**
 * 定义几个常用的几个Enum.
 */
public class CommonEnum
{
    public static enum PageType
	{
    	BLANK(1), IMAGE(2), PDF(3);

		private final int value;
		public int toInt() {
			return value;
		}
		/**
		 * HashMap.get gives null for a code with no constant, so fromInt(0) or fromInt(4) returns
		 * null.
		 */
		public static PageType fromInt(int value) {
			return INT2VALUE.get(value);
		}

		/**
		 * The static block runs after every constant is constructed, so values() is complete when
		 * the map is filled.
		 */
		private static final Map<Integer, PageType> INT2VALUE = new HashMap<Integer, PageType>();
		static {
			for (PageType type : PageType.values()) {
				INT2VALUE.put(type.toInt(), type);
			}
		}

		private PageType(int value) {
			this.value = value;
		}
	}

    public static enum KeynoteSectionType
	{
    	UNKNOWN(0), TITLE(1), PRECLASS_REPORT(2), ZHONGKAO_STATISTICS(3), AGENDA(4), SUMMARY(5),
    	IMAGE(6), KEYPOINT_DESC(7), QUESTION(8),
    	TYPICAL_QUESTION_SET(9), START_EXERCISE(10), EXERCISE_QUESTION_SET(11), EXERCISE_REPORT(12),
    	EXERCISE_SOLUTION_SET(13), EXERCISE(14), GAOKAO_EXPRESS(15), GAOKAO_STATISTICS(16), QUESTION_WITH_SOLUTION_SET(17),
    	UPLOAD_RESOURCE(18), ALL_CORRECT(19), KNOWLEDGE_DIAGRAM(20), KNOWLEDGE(21), PARADIGM(22),
        KNOWLEDGE_SET(23), PARADIGM_SET(24), TIME_DISTRIBUTION(25),
        ;

		private final int value;
		public int toInt() {
			return value;
		}
		public static KeynoteSectionType fromInt(int value) {
			// Unlike the other enums, an unmapped code such as 99 falls back to UNKNOWN instead of
			// null.
			return INT2VALUE.containsKey(value) ? INT2VALUE.get(value) : UNKNOWN;
		}
		/**
		 * QUESTION is tested first and gets a QuestionSection. The eight set-like types get a
		 * container tagged with this type, and every other type gets a plain KeynoteSection tagged
		 * with this type.
		 */
		public KeynoteSection newSection()
		{
		    return (this == QUESTION ? new QuestionSection() : (isSectionContainer() ? new KeynoteSectionContainer(this) : new KeynoteSection(this)));
		}
		private boolean isSectionContainer()
		{
		    // KNOWLEDGE and PARADIGM are not in this list, so they build plain sections while
		    // KNOWLEDGE_SET and PARADIGM_SET build containers.
		    return this == EXERCISE_QUESTION_SET || this == EXERCISE || this == EXERCISE_SOLUTION_SET || this == GAOKAO_EXPRESS || this == TYPICAL_QUESTION_SET || this == KNOWLEDGE_SET || this == QUESTION_WITH_SOLUTION_SET || this == PARADIGM_SET;
		}

		private static final Map<Integer, KeynoteSectionType> INT2VALUE = new HashMap<Integer, KeynoteSectionType>();
		static {
			for (KeynoteSectionType type : KeynoteSectionType.values()) {
				INT2VALUE.put(type.toInt(), type);
			}
		}

		private KeynoteSectionType(int value) {
			this.value = value;
		}
	}

    public static enum InsertedPageType
	{
    	BLANK_PAGE(1), IMAGE(2), EXERCISE_REPORT(3);

		private final int value;
		public int toInt() {
			return value;
		}
		public static InsertedPageType fromInt(int value) {
			// Returns null for any code outside 1 to 3.
			return INT2VALUE.get(value);
		}

		private static final Map<Integer, InsertedPageType> INT2VALUE = new HashMap<Integer, InsertedPageType>();
		static {
			for (InsertedPageType type : InsertedPageType.values()) {
				INT2VALUE.put(type.toInt(), type);
			}
		}

		private InsertedPageType(int value) {
			this.value = value;
		}
	}

    public static enum QuestionRole
	{
    	EXAMPLE(1), VARIANT(2), INCORRECT(3), EXERCISE(4), SOLUTION(5), EXPRESS(6);

		private final int value;
		public int toInt() {
			return value;
		}
		public static QuestionRole fromInt(int value) {
			// Returns null for any code outside 1 to 6.
			return INT2VALUE.get(value);
		}

		private static final Map<Integer, QuestionRole> INT2VALUE = new HashMap<Integer, QuestionRole>();
		static {
			for (QuestionRole type : QuestionRole.values()) {
				INT2VALUE.put(type.toInt(), type);
			}
		}

		private QuestionRole(int value) {
			this.value = value;
		}
	}

    public static enum MediaType
	{
		AUDIO, VIDEO
	}

    public static enum ExerciseStatus
	{
		BEFORE, ON_GOING, AFTER
	}
}
