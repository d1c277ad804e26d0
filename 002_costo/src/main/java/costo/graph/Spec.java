package costo.graph;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * This class instanciates all the constants used in the compilation
 * process : action and links types mainly and string constants to  
 * text formats.
 * 
 * Note: most of the constants are labels, using these labels allow to make text format modifications
 * in this class only.
 */

public class Spec {

	public static final String WEAKER = "WEAKER";
	public static final String STRONGER = "STRONGER";


	/*****************************************

	Labels in *.kml files (as components or assemblies)

	 *************************************/


	/* Labels in services interfaces */	
	public static final String SI_SUBPROVIDES ="subprovides";
	public static final String SI_CALREQUIRES ="calrequires";
	public static final String SI_EXTREQUIRES ="extrequires";
	public static final String SI_INTREQUIRES ="intrequires";
	public static final String SI_MANDATORY = "mandatory";

	/* Labels in components interfaces */

	public static final String CI_REQUIRES ="requires";
	public static final String CI_PROVIDES ="provides";
	public static final String CI_CONFIG ="config";

	/* Labels in assembly interfaces */

	public static final String CI_AUTORUN ="autorun";


	/*****************************************

	Types of objects of the language

	 *************************************/

	/* Types of services ALWAYS as bit(s) toggle flag, e.g. (byte)0x02 => type 2 */

	public static final int PROVIDED =1<<0;
	public static final int REQUIRED =1<<1;
	public static final int DIRECTLYACCESSIBLE =1<<2;
	public static final int HIDDEN = 1<<3;
	public static final int PROMOTED = 1<<4;
	public static final int SELFDEFINED=1<<5;
	

	/* Types of actions in service automata */

	public static final int NONE=0;
	public static final int CALL=1<<0;
	public static final int START=1<<1;
	public static final int RCV_RESULT=1<<2;
	public static final int RECEIVE=1<<3;
	public static final int EMIT=1<<4;
	public static final int EMIT_RESULT=1<<5;
	public static final int INTERNAL=1<<6;
	public static final int INTERNAL_CALL=1<<7;
	public static final int NOP=1<<8;
	public static final int MANDATORY_CALL=1<<9;
	public static final int PIPE_OPERATOR=1<<10;

	public static final int SEQUENCE=1;
	public static final int PARALLEL=2;
	public static final int COLATERAL=3;
	public static final int XOR=4;
	public static final int OR=5;

	/**
	 * The literals match CALL=1, RCV_RESULT=4, RECEIVE=8 and EMIT=16. "??" always parses to
	 * RCV_RESULT, never START. Unknown text gives NONE.
	 */
	public static int getActionType(String action) {
		if (action.equals("!!"))
			return Spec.CALL;
		if (action.equals("??"))
			return Spec.RCV_RESULT;
		if (action.equals("?"))
			return Spec.RECEIVE;
		if (action.equals("!"))
			return Spec.EMIT;
		return 0;
	}

	/**
	 * This is not a strict inverse of the parser. START and RCV_RESULT both print "??", and CALL
	 * and EMIT_RESULT both print "!!". So START prints "??" and parses back as RCV_RESULT.
	 * Combined or unknown flags print "".
	 */
	public static String getActionType(int action) {
		switch (action) {
		case Spec.CALL:
			return "!!";
		case Spec.START:
			return "??";
		case Spec.RCV_RESULT:
			return "??";
		case Spec.RECEIVE:
			return "?";
		case Spec.EMIT:
			return "!";
		case Spec.EMIT_RESULT:				
			return "!!";			
		default:	
			return "";
		}
	}



	/* Types of links */

	public static final int PR=1;
	public static final int RP=2;
	public static final int RR=3;
	public static final int PP=4;
	public static final int SRP=5;
	public static final int SRSP=6;
	public static final int PSR=7;
	public static final int SPSR=8;


	/**
	 * Only the four plain kinds parse. "sr-p" and the other S forms give 0, although
	 * getLinkType(int) prints them.
	 */
	public static int getLinkType(String linktype) {
		if (linktype.equals("r-r"))
			return Spec.RR;
		if (linktype.equals("p-p"))
			return Spec.PP;
		if (linktype.equals("p-r"))
			return Spec.PR;
		if (linktype.equals("r-p"))
			return Spec.RP;
		else return 0;
	}

	public static String getLinkType(int linktype) {
		switch (linktype) {
		case 0:
			return "";
		case Spec.PR:
			return "p-r";
		case Spec.RP:
			return "r-p";
		case Spec.RR:
			return "r-r";
		case Spec.PP:
			return "p-p";	
		case Spec.SRP:
			return "sr-p";
		case Spec.SRSP:
			return "sr-sp";
		case Spec.PSR:
			return "p-sr";
		case Spec.SPSR:
			return "sp-sr";
		default:
			return "";	
		}
	}

	/**
	 * Swaps direction for PR and RP and keeps the symmetric PP and RR. The S kinds give NONE.
	 */
	public static int reverseLinkType(int linktype)
	{
		switch(linktype)
		{
		case Spec.PR: return Spec.RP;
		case Spec.RP: return Spec.PR;
		case Spec.PP: return Spec.PP;
		case Spec.RR: return Spec.RR;
		}
		return Spec.NONE;		
	}

	/**
	 * Pairs each action with its counterpart. INTERNAL, NOP, MANDATORY_CALL and the rest give
	 * NONE.
	 */
	public static int reverseActionType(int actiontype)
	{
		switch(actiontype)
		{
		case Spec.CALL: return Spec.START;
		case Spec.START: return Spec.CALL;
		case Spec.RECEIVE: return Spec.EMIT;
		case Spec.EMIT: return Spec.RECEIVE;
		case Spec.EMIT_RESULT: return Spec.RCV_RESULT;
		case Spec.RCV_RESULT: return Spec.EMIT_RESULT;
		}
		return Spec.NONE;		
	}



	private static int number = 0;

	/**
	 * One counter for the whole program. The first call returns 1 and each call adds 1.
	 */
	public static int getIndex() {
		return ++number;
	}

	/**
	 * Displays a collection of elements (using their toString()).
	 * e.g. [1,2,3] -> "start1separator2separator3end"
	 * @param c
	 * @param start
	 * @param separator
	 * @param end
	 * @return the text, or "" for a null or empty collection
	 */

	public final static String listToString(Collection c,
			String start,
			String separator,
			String end)
	{
		if (c==null || c.isEmpty()) return "";
		String s= start;
		for (Iterator iter = c.iterator(); iter.hasNext();) {
			Object name = iter.next();
			s+=name;
			// A separator goes only between elements, so [x] gives start+"x"+end.
			if (iter.hasNext())
				s+=separator;
		}
		s+=end;
		return s;
	}

	/**
	 * Displays a map of elements (using their toString()).
	 * @param m
	 * @param start
	 * @param kvseparator
	 * @param separator
	 * @param end
	 * @return the text, or "" for a null or empty map
	 */

	public final static String mapToString(Map m,
			String start,String kvseparator,
			String separator,
			String end)
	{
		if (m==null || m.isEmpty()) return "";
		String s= start;
		for (Iterator iter = m.entrySet().iterator(); iter.hasNext();) {
			Map.Entry ent = (Map.Entry) iter.next();;
			s+=ent.getKey()+kvseparator+ent.getValue();
			if (iter.hasNext())
				s+=separator;
		}
		s+=end;
		return s;
	}

	/**
	 * Displays a map whose values are collections (using their toString()).
	 * @param m
	 * @param start
	 * @param kvseparator
	 * @param separator
	 * @param end
	 * @return the text, or "" for a null or empty map
	 */

	public final static String maplistToString(Map m,
			String start,String kvseparator,
			String separator,
			String end,
			String vstart,String vseparator,String vend)
	{
		if (m==null || m.isEmpty()) return "";
		String s= start;
		for (Iterator iter = m.entrySet().iterator(); iter.hasNext();) {
			Map.Entry ent = (Map.Entry) iter.next();;
			// Each value must be a Collection, or the cast throws. A null or empty value prints
			// just the key and kvseparator.
			s+=ent.getKey()+kvseparator+listToString((Collection) ent.getValue(), vstart, vseparator, vend);
			if (iter.hasNext())
				s+=separator;
		}
		s+=end;
		return s;
	}

	/**
	 * Displays a map whose values are maps (using their toString()).
	 * @param m
	 * @param start
	 * @param kvseparator
	 * @param separator
	 * @param end
	 * @return the text, or "" for a null or empty map
	 */

	public final static String mapmapToString(Map m,
			String start,String kvseparator,
			String separator,
			String end,
			String vstart,String vs,String vseparator,String vend)
	{
		if (m==null || m.isEmpty()) return "";
		String s= start;
		for (Iterator iter = m.entrySet().iterator(); iter.hasNext();) {
			Map.Entry ent = (Map.Entry) iter.next();;
			// Each value must be a Map. A null or empty one prints just the key and kvseparator.
			s+=ent.getKey()+kvseparator+mapToString((Map) ent.getValue(), vstart, vs, vseparator, vend);
			if (iter.hasNext())
				s+=separator;
		}
		s+=end;
		return s;
	}

	public static Service INCORRECT_SERVICE =new Service("INCORRECT",false);

}
