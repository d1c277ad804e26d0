/*
 * Names the integer kinds that tokens are compared against. A class that implements this interface
 * can use the names unqualified, since interface fields are implicitly public, static and final.
 * The values are distinct but not contiguous, so code should compare against the named constants
 * and not assume a dense sequence or an ordering between groups.
 */
package costo.grammar;

public interface AnalyserLexTokenTypes {
	/**
	 * EOF is 1 and NULL_TREE_LOOKAHEAD is 3, and no constant takes the value 2. From DIGIT at 4
	 * the values then run without a gap up to LITERAL_sublinks at 112.
	 */
	public static final int EOF = 1;
	public static final int NULL_TREE_LOOKAHEAD = 3;
	public static final int DIGIT = 4;
	public static final int UNDER = 5;
	public static final int LETTER = 6;
	public static final int BIDIRPIPE = 7;
	public static final int NUMBER = 8;
	public static final int WORD = 9;
	public static final int AT = 10;
	public static final int GOTO = 11;
	public static final int LINKTYPE = 12;
	public static final int INTEGER_TYPE = 13;
	public static final int BOOL_TYPE = 14;
	public static final int STRING_TYPE = 15;
	public static final int INTEGER = 16;
	/**
	 * The comparison kinds LT through GE take 17 to 22. EQ at 19 is a different kind from EQUAL at
	 * 168, so a test for one does not match the other.
	 */
	public static final int LT = 17;
	public static final int GT = 18;
	public static final int EQ = 19;
	public static final int DIFF = 20;
	public static final int LE = 21;
	public static final int GE = 22;
	public static final int PIPE = 23;
	public static final int ARROW_START = 24;
	public static final int ARROW_END = 25;
	public static final int COMMA = 26;
	public static final int SEMICOLON = 27;
	public static final int BLOCK_START = 28;
	public static final int BLOCK_END = 29;
	public static final int PAR_START = 30;
	public static final int PAR_END = 31;
	public static final int BRACKET_START = 32;
	public static final int BRACKET_END = 33;
	public static final int DB_EXCLAM_MARK = 34;
	public static final int DB_QUESTION_MARK = 35;
	public static final int QUESTION_MARK = 36;
	public static final int EXCLAM_MARK = 37;
	public static final int AFFECTE = 38;
	public static final int COLON = 39;
	public static final int QUOT_MARK = 40;
	public static final int SUBLINKS = 41;
	public static final int PERIOD = 42;
	public static final int DOTDOT = 43;
	public static final int PLUS = 44;
	public static final int MINUS = 45;
	public static final int MULT = 46;
	public static final int DIV = 47;
	public static final int LAND = 48;
	public static final int LOR = 49;
	public static final int LNOT = 50;
	public static final int INCR = 51;
	/**
	 * WS at 52 and the comment kinds at 53, 57 and 58 are interleaved with literal and other
	 * kinds. Filtering them out therefore means naming each one, not testing a range.
	 */
	public static final int WS = 52;
	public static final int AT_SL_COMMENT = 53;
	public static final int CHAR_LITERAL = 54;
	public static final int STRING_LITERAL = 55;
	public static final int ESC = 56;
	public static final int IMP_ML_COMMENT = 57;
	public static final int SL_COMMENT = 58;
	public static final int NEWLINE = 59;
	public static final int PROPOSITION = 60;
	public static final int POST_INC = 61;
	public static final int POST_DEC = 62;
	public static final int EXPR = 63;
	public static final int ELIST = 64;
	public static final int TRANSITION = 65;
	public static final int LABEL = 66;
	public static final int BRANCHING_STATE = 67;
	public static final int COMPONENT_OCCURRENCE = 68;
	public static final int LINK = 69;
	public static final int SUBLINK = 70;
	public static final int NAMELIST = 71;
	public static final int INTERLOCUTORSET = 72;
	public static final int UNARY_MINUS = 73;
	public static final int UNARY_PLUS = 74;
	/**
	 * Constants whose names differ only in letter case are separate kinds with their own values.
	 * For example, LITERAL_INTERFACE is 85 but LITERAL_Interface is 125, and LITERAL_ASSEMBLY is
	 * 103 but LITERAL_Assembly is 104.
	 */
	public static final int LITERAL_COMPONENTS = 75;
	public static final int LITERAL_COMPONENT = 76;
	public static final int LITERAL_TEST_APPLICATION = 77;
	public static final int LITERAL_APPLICATION = 78;
	public static final int LITERAL_status = 79;
	public static final int LITERAL_TEST_INTENTION = 80;
	public static final int LITERAL_DESCRIPTION = 81;
	public static final int LITERAL_INPUT = 82;
	public static final int LITERAL_OUTPUT = 83;
	public static final int LITERAL_INSTALLATIONS = 84;
	public static final int LITERAL_INTERFACE = 85;
	public static final int LITERAL_provides = 86;
	public static final int LITERAL_requires = 87;
	public static final int LITERAL_config = 88;
	public static final int LITERAL_autorun = 89;
	public static final int LITERAL_USES = 90;
	public static final int LITERAL_TYPES = 91;
	public static final int LITERAL_CONSTANTS = 92;
	public static final int LITERAL_VARIABLES = 93;
	/**
	 * LITERAL_INVARIANT at 94 and LITERAL_Invariant at 124 are likewise two distinct kinds.
	 */
	public static final int LITERAL_INVARIANT = 94;
	public static final int LITERAL_PROPERTIES = 95;
	public static final int LITERAL_ORACLE = 96;
	public static final int LITERAL_SERVICE_PROPERTIES = 97;
	public static final int LITERAL_INITIALIZATION = 98;
	public static final int LITERAL_COMPOSITION = 99;
	public static final int LITERAL_Promotion = 100;
	public static final int LITERAL_Links = 101;
	public static final int LITERAL_END_COMPOSITION = 102;
	public static final int LITERAL_ASSEMBLY = 103;
	public static final int LITERAL_Assembly = 104;
	public static final int LITERAL_Components = 105;
	public static final int LITERAL_Assemblies = 106;
	public static final int LITERAL_Configuration = 107;
	public static final int LITERAL_End = 108;
	public static final int LITERAL_message = 109;
	public static final int LITERAL_mapping = 110;
	public static final int LITERAL_context = 111;
	public static final int LITERAL_sublinks = 112;
	/**
	 * The value 113 is skipped between LITERAL_sublinks and LITERAL_SELF.
	 */
	public static final int LITERAL_SELF = 114;
	public static final int LITERAL_SERVICES = 115;
	public static final int LITERAL_END_SERVICES = 116;
	public static final int LITERAL_external = 117;
	public static final int LITERAL_query = 118;
	public static final int LITERAL_provided = 119;
	public static final int LITERAL_owned = 120;
	public static final int LITERAL_required = 121;
	public static final int LITERAL_From = 122;
	public static final int LITERAL_Virtual = 123;
	public static final int LITERAL_Invariant = 124;
	public static final int LITERAL_Interface = 125;
	public static final int LITERAL_subprovides = 126;
	public static final int LITERAL_calrequires = 127;
	public static final int LITERAL_extrequires = 128;
	public static final int LITERAL_intrequires = 129;
	public static final int LITERAL_receptions = 130;
	public static final int LITERAL_sendings = 131;
	public static final int LITERAL_Pre = 132;
	public static final int LITERAL_RedefinedPre = 133;
	public static final int LITERAL_Stronger = 134;
	public static final int LITERAL_Weaker = 135;
	public static final int LITERAL_With = 136;
	public static final int LITERAL_Post = 137;
	public static final int LITERAL_RedefinedPost = 138;
	public static final int LITERAL_Properties = 139;
	/**
	 * LITERAL_Properties, LITERAL_Constants, LITERAL_Variables and LITERAL_Initialization take 139
	 * to 142. They are separate from the upper-case kinds at 95, 92, 93 and 98.
	 */
	public static final int LITERAL_Constants = 140;
	public static final int LITERAL_Variables = 141;
	public static final int LITERAL_Initialization = 142;
	public static final int LITERAL_obs = 143;
	public static final int LITERAL_Def = 144;
	public static final int LITERAL_LIBRARY_CONSTANTS = 145;
	public static final int LITERAL_KMLTYPE = 146;
	public static final int LITERAL_struct = 147;
	public static final int LITERAL_array = 148;
	public static final int LITERAL_of = 149;
	public static final int LITERAL_enum = 150;
	public static final int LITERAL_range = 151;
	public static final int LITERAL_setOf = 152;
	public static final int LITERAL_listOf = 153;
	public static final int LITERAL_FUNCTION = 154;
	/**
	 * The value 155 is skipped between LITERAL_FUNCTION at 154 and LITERAL_Init at 156.
	 */
	public static final int LITERAL_Init = 156;
	public static final int LITERAL_Final = 157;
	public static final int LITERAL_Terminal = 158;
	public static final int LITERAL_Behavior = 159;
	public static final int LITERAL_Sequence = 160;
	public static final int LITERAL_true = 161;
	public static final int LITERAL_false = 162;
	public static final int LITERAL_implies = 163;
	public static final int LITERAL_equiv = 164;
	public static final int LITERAL_xor = 165;
	public static final int LITERAL_or = 166;
	public static final int LITERAL_and = 167;
	public static final int EQUAL = 168;
	/**
	 * The values 169 and 170 are skipped between EQUAL at 168 and LITERAL_in at 171.
	 */
	public static final int LITERAL_in = 171;
	public static final int LITERAL_not = 172;
	public static final int LITERAL_newArray = 173;
	public static final int LITERAL_newStruct = 174;
	public static final int LITERAL_local = 175;
	public static final int LITERAL_forall = 176;
	public static final int LITERAL_exists = 177;
	public static final int LITERAL_Unchanged = 178;
	public static final int LITERAL_nop = 179;
	public static final int LITERAL_Lock = 180;
	public static final int LITERAL_Release = 181;
	public static final int LITERAL_if = 182;
	public static final int LITERAL_then = 183;
	public static final int LITERAL_else = 184;
	public static final int LITERAL_endif = 185;
	public static final int LITERAL_while = 186;
	public static final int LITERAL_do = 187;
	public static final int LITERAL_endwhile = 188;
	/**
	 * LITERAL_SendResult at 189 and LITERAL_SENDRESULT at 190 are distinct kinds, like the other
	 * pairs that differ only in case.
	 */
	public static final int LITERAL_SendResult = 189;
	public static final int LITERAL_SENDRESULT = 190;
	/**
	 * LITERAL_CALLER at 191 is the largest value, so a table indexed directly by kind needs 192
	 * slots, indices 0 to 191.
	 */
	public static final int LITERAL_CALLER = 191;
}
