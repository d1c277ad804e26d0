/*
 * Defines exactly four hook kinds, and the private constructor means no other instances exist.
 * Each kind combines an optional-call flag and an anonymous flag with the opening and closing
 * delimiters that ServiceHook.toString uses.
 */
package costo.graph;

public class ServiceHookType {

	private boolean optionalcall;
	private boolean anonymous=false;
	private String start;
	private String end;

	public static final ServiceHookType MANDATORY = new ServiceHookType(false,false,"[[","]]");
	public static final ServiceHookType SUBSERVICE = new ServiceHookType(true,false,"<",">");
	public static final ServiceHookType OPTMANDATORY = new ServiceHookType(false,true,"[|","|]");
	public static final ServiceHookType OPTSUBSERVICE = new ServiceHookType(true,true,"<|","|>");

	private ServiceHookType(boolean optionalcall, boolean anonymous,
			String start, String end) {
		super();
		this.optionalcall = optionalcall;
		this.anonymous = anonymous;
		this.start = start;
		this.end = end;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public String getEnd() {
		return end;
	}


	public boolean isOptionalcall() {
		return optionalcall;
	}

	public String getStart() {
		return start;
	}

}
