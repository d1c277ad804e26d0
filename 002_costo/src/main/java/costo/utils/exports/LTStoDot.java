package costo.utils.exports;

import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.LTS;
import costo.graph.State;
import costo.graph.Transition;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

/**
 * Labels are escaped with StringifyQuotes, but state names, transition end names and the owner's
 * full name are written inside quotes as they are, so they must not contain a double quote.
 */
public class LTStoDot {
	/**
	 * Default attribute blocks for the graph, node and edge headers. Each attribute is on its own
	 * line, which dot accepts without commas.
	 */
	static String graphstyle="fontsize = \"14\" "+
	"\nfontname = \"Times-Roman\"\n"+
	"fontcolor = \"black\"\n"+
	"bb = \"0,0,648,180\"\n"+
	"color = \"black\"\n"; 
	
	static String nodestyle="fontsize = \"14\" "+
	"\nfontname = \"Times-Roman\"\n"+
	"fontcolor = \"black\"\n"+
	"shape = \"ellipse\"\n"+
	"color = \"black\"\n";
	
	static String edgestyle="fontsize = \"14\" "+
	"\nfontname = \"Times-Roman\"\n"+
	"fontcolor = \"black\"\n"+
	"color = \"black\"\n"+
	"dir = \"forward\"\n";

	/**
	 * Replace in String s quotes : replace " with \"
	 * @param s input string
	 * @return returns a new String with quotes transformed
	 */
	public static String StringifyQuotes(String s) {
		// Only double quotes are escaped. Backslashes are left alone, so the two-character \n
		// sequences added by TransitionDotString stay dot line breaks.
		return s.replace("\"", "\\\"");
	}
	
	/**
	 * writes an LTS to a Dot File, Using the format ComponentName.ServiceName.dot in the working directory
	 * @param lts The LTS to translate
	 * @throws IOException
	 */
	public static void write(LTS lts)throws IOException{
		// The file goes to the working directory, e.g. component C and service S give "C.S.dot".
		write(lts,lts.getComponentName()+"."+lts.getServiceName()+".dot");
	}
	
	/**
	 * Writes an LTS to a Dot File
	 * @param lts The LTS to write
	 * @param filename: The output path.
	 * @throws IOException In case of bad path
	 */
	public static void write(LTS lts, String filename)throws IOException{
		// An existing file is overwritten, using the platform default encoding.
		try (FileWriter fw= new FileWriter(filename)) {
			fw.write(LTSDotstring(lts));
		}
	}
	/**
	 * convert the LTS into a dot string
	 * @param lts input LTS
	 * @return A String with the dot formating containing the LTS
	 */
	private static String LTSDotstring(LTS lts) {
		String header=(new StringBuilder()).append("digraph \"").append(lts.getOwner().getFullName()).append("\" {\n").
		toString();
		header+=" graph [\n"+LTStoDot.graphstyle+"]\n";
		header+=" node [\n"+LTStoDot.nodestyle+"]\n";
		header+=" edge [\n"+LTStoDot.edgestyle+"]\n";
		String nodeslist="";
		// All nodes come first and then all transitions, each in the order its iterator or
		// collection yields.
		Iterator<State> iter=lts.iteratorOnStates();
		while (iter.hasNext()) nodeslist += NodeDotString(iter.next());
		String translist="";
		for(Transition element:lts.getTransitions()){
			translist =translist+ TransitionDotString(element);
		}
		return header+nodeslist+translist+"}\n";
	}

	
	/**
	 * Obtains a dot repr of the transition t 
	 * @param t Transition to process
	 * @return The Dot string corresponding to the passed transtion 
	 */
	private static String TransitionDotString(Transition t) {
		String res=" \""+t.getSource().getName()+"\" -> \""
		+t.getTarget().getName()+"\" [\n";
		res=res.concat("label = \"");
		
		// The guard is shown in brackets on its own label line, using dot's \n break.
		if (t.getLabel().isGuarded())
			res=res.concat(LTStoDot.StringifyQuotes("["+t.getLabel().getGuard().toString()+"]\\n "));

		String exps=t.getLabel().getExpression().toString();		
		// Each ';'-separated statement is put on its own label line, e.g. "a:=1;b:=2" becomes
		// "a:=1;\n b:=2". An empty expression leaves an empty first line.
		String[] ea=exps.split(";");
		res=res.concat(LTStoDot.StringifyQuotes(ea[0]));
		for(int x=1;x<ea.length;x++)
			res=res.concat(LTStoDot.StringifyQuotes(";\\n "+ea[x]));		
		
		// The extra kmltag attribute carries the label's action type alongside the visible label.
		res=res.concat("\", kmltag=\""+t.getLabel().getStringActionType()+"\"\n");
		res=res.concat("]\n");
		return res;
	}

	/**
	 * Obtains a dot repr of the state s
	 * @param s input state
	 * @return a dot string containing the dot repr of the passed state.
	 */
	private static String NodeDotString(State s) {
		return (new StringBuilder()).append("\"").append(s.getName()).append("\" [\n").
				append("label = \"").append(LTStoDot.StringifyQuotes(s.toLongString())).
				append("\"\n").append("]\n").toString();
	}
	
	/**
	 * Testing main 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args)throws Exception{
		ComponentFactory basefactory=new ComponentFactory();
		basefactory.init();
		String dirname=System.getProperty("user.dir")+"/spec/chat/";
		
		System.out.println(dirname);
		String compname="ChatServer.cmp";
		String servicename="chat";
		// Exactly three arguments replace the three defaults. Any other count keeps them.
		if(args.length==3){
		   dirname=args[0];
		   compname=args[1];
		   servicename=args[2];
		}
		
		Component test=basefactory.getComponent(dirname+compname);
		LTStoDot.write((test.getService(servicename)).getBehavior(),servicename+".dot");
		
		
		String s="test \" test ";
	    System.out.println(s);
	    System.out.println(LTStoDot.StringifyQuotes(s));
		
	    test=basefactory.getComponent("ChatClient");
		
	}
}
