/*
 * Loads a library of types, function signatures and constants by running the generated lexer and
 * parser over up to three inputs, collecting the declarations into a throwaway Component and then
 * copying them into this object's maps. The object then acts as a KmlContext: its variable,
 * function and type lookups search its own maps first and fall back to parentContext. check() runs
 * the type, function and constant checks in that order, and enum constants exist only after
 * checkTypes has run. Both loading constructors save the factory's current file and restore it
 * once parsing is done.
 */
package costo.graph;

import antlr.TokenStreamRecognitionException;

import costo.checks.errorLogger.KmlLogger;
import costo.grammar.AnalyserLex;
import costo.grammar.AnalyserSyn;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlSignature;
import costo.graph.expressions.KmlTypedStuff;
import costo.graph.types.CostoEnum;
import costo.graph.types.CostoType;
import costo.graph.types.SameType;
import costo.graph.visitors.KmlElementVisitor;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class CostoLibrary implements KmlContext {

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * setFunctions may have stored null, so the list is recreated on demand before adding.
	 */
	public void addFunction(KmlSignature sig) {
		if(functions==null){
			functions = new ArrayList<KmlSignature>();
		}
		functions.add(sig);
	}

	/**
	 * In the by-name constructor this is the absolute library directory; each check method appends
	 * a file name to it while it runs and then puts the old value back.
	 */
	private String filePath;
	private ArrayList<KmlSignature> functions = new ArrayList<KmlSignature>();
	/**
	 * Constants by name, marked observable when loaded; lookupVariable searches this map first.
	 */
	private HashMap<String, Variable> constants = new HashMap<String, Variable>();
	/**
	 * Constants generated from enum types by checkTypes; lookupVariable searches this map only
	 * when constants has no match.
	 */
	private HashMap<String, Variable> enumconstants = new HashMap<String, Variable>();

	/**
	 * Types by name; each successful parse of a types input replaces this map with a copy of what
	 * the parser collected.
	 */
	private HashMap<String, CostoType> types = new HashMap<String, CostoType>();
	/**
	 * Fallback for every lookup that finds nothing here; when it is null the search ends with
	 * null.
	 */
	private KmlContext parentContext;
	private String name;

	public CostoLibrary() {
		// The name is made by appending Spec.getIndex() to a fixed prefix.
		name = "anonymousContext" + Spec.getIndex();
	}

	/**
	 * Reads the three parts from the given streams and skips any stream that is null; the file
	 * names below only label the factory's current file and error messages.
	 */
	public CostoLibrary(ComponentFactory comp, String name,
			InputStream typesStream, InputStream functionsStream,
			InputStream constantStream) {
		this.name = name;
		String compfactorycurrentfile = comp.getCurrentFile();
		Component dummy = new Component("not");
		dummy.setLogger(comp.getLogger());
		// The dummy collects what the parser declares; it is given the factory's default library,
		// or this library when the factory has none.
		if (comp.getDefaultLibrary() == null)
			dummy.addLibrary(this);
		else
			dummy.addLibrary(comp.getDefaultLibrary());
		logger = comp.getLogger();
		comp.setCurrentFile(name);
		// With an empty base path the existence tests below look in the working directory; when
		// "types.txt" is absent there the label becomes "types.klt", and the same holds for the
		// other two parts.
		String thebasepath = "";

		String typesfile = "types.txt";
		File ft = new File(thebasepath, "types.txt");
		if (!ft.exists()) {
			typesfile = "types.klt";
		}

		String functionsfile = "functions.txt";
		ft = new File(thebasepath, functionsfile);
		if (!ft.exists()) {
			functionsfile = "functions.klf";
		}

		String constantsfile = "constants.txt";
		ft = new File(thebasepath, constantsfile);
		if (!ft.exists()) {
			constantsfile = "constants.klc";
		}

		if (typesStream != null) {

			try {
				comp.setCurrentFile(name + File.separator + typesfile);
				AnalyserLex lexer = new AnalyserLex(typesStream);
				AnalyserSyn parser = new AnalyserSyn(lexer, comp);
				parser.setCurrentComponent(dummy);
				parser.decl_kml_types();

				// The map is replaced rather than merged, so types added before this point are
				// dropped.
				types = new HashMap<String, CostoType>();
				types.putAll(dummy.getTypes());
			} catch (antlr.RecognitionException e) {
				// Parse errors are logged with the parser's line and column; any other exception
				// is printed and loading goes on with the next part, so a library can end up
				// partly loaded.
				logger.log(e.getMessage(), this, "FATAL PARSING ERROR", e
						.getLine(), e.getColumn(), thebasepath + typesfile);
			} catch (TokenStreamRecognitionException tse) {
				logger.log(tse.getMessage(), this, "FATAL PARSING ERROR", tse
						.recog.getLine(), tse.recog.getColumn(), thebasepath
						+ typesfile);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (functionsStream != null) {

			try {
				comp.setCurrentFile(thebasepath + name + File.separator
						+ functionsfile);
				AnalyserLex lexer = new AnalyserLex(functionsStream);
				AnalyserSyn parser = new AnalyserSyn(lexer, comp);
				parser.setCurrentComponent(dummy);
				parser.decl_kml_functions();

				if (functions == null) {
					functions = new ArrayList<KmlSignature>();
				}
				functions.addAll(dummy.getFunctions());
			} catch (antlr.RecognitionException e) {
				logger.log(e.getMessage(), this, "FATAL PARSING ERROR", e
						.getLine(), e.getColumn(), thebasepath + functionsfile);
			} catch (TokenStreamRecognitionException tse) {
				logger.log(tse.getMessage(), this, "FATAL PARSING ERROR", tse
						.recog.getLine(), tse.recog.getColumn(), thebasepath
						+ functionsfile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (constantStream != null) {
			try {
				comp.setCurrentFile(thebasepath + name + File.separator
						+ constantsfile);
				AnalyserLex lexer = new AnalyserLex(constantStream);
				AnalyserSyn parser = new AnalyserSyn(lexer, comp);
				parser.setCurrentComponent(dummy);
				HashMap<String, Variable> cst = parser.lib_constants();
				if (constants == null) {
					constants = new HashMap<String, Variable>();
				}
				constants.putAll(cst);
				// The loop marks every entry observable, including constants that were already in
				// the map.
				for (Variable constant : constants.values()) {
					constant.setObservable(true);
				}
			} catch (antlr.RecognitionException e) {
				logger.log(e.getMessage(), this, "FATAL PARSING ERROR", e
						.getLine(), e.getColumn(), thebasepath + constantsfile);
			} catch (TokenStreamRecognitionException tse) {
				logger.log(tse.getMessage(), this, "FATAL PARSING ERROR", tse
						.recog.getLine(), tse.recog.getColumn(), thebasepath
						+ constantsfile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This is only a warning: the library is still built and usable, just with nothing in it.
		if (functions.isEmpty() && constants.isEmpty() && types.isEmpty()) {
			System.err.println("Library " + name + " in " + thebasepath
					+ " is inexistant or empty ");
		}
		comp.setCurrentFile(compfactorycurrentfile);
	}

	private String basepath;

	/**
	 * Reads the library from the directory named after it under the factory's library path; for
	 * example, library path "/lib/" and name "math" give "/lib/math/". If that directory is
	 * missing, comp.findFile(name) can supply another one. Each part is parsed only when its file
	 * exists.
	 */
	public CostoLibrary(String name, ComponentFactory comp) {
		this.name = name;
		String compfactorycurrentfile = comp.getCurrentFile();
		String thebasepath = System.getProperty("user.dir") + File.separator + "KmlLib" + File.separator;
		Component dummy = new Component("not");
		dummy.setLogger(comp.getLogger());
		// The factory's default library becomes the fallback for lookups, so names not defined
		// here are resolved there.
		parentContext = comp.getDefaultLibrary();
		thebasepath = comp.getLibraryPath();
		comp.setCurrentFile(thebasepath+name);
		if (comp.getDefaultLibrary() == null)
			dummy.addLibrary(this);
		else
			dummy.addLibrary(comp.getDefaultLibrary());
		logger = comp.getLogger();
		thebasepath = thebasepath + name + File.separator;
		File f = new File(thebasepath);
		// This is the fallback search; a non-null result replaces the base path with the found
		// directory.
		if(!f.exists()){
			f=comp.findFile(name);
			if(f!=null)
				thebasepath = f.getAbsolutePath() + File.separator;	
		}
		// basepath is the directory the files are read from, found by findFile or not.
		// checkConstants builds its message paths from basepath.
		basepath = thebasepath;
		// f is the library directory; thebasepath is the same with a trailing separator.
		dummy.setFilePath(f.getAbsolutePath());
		comp.setCurrentFile(f.getAbsolutePath());
		filePath = f.getAbsolutePath();
		// The ".txt" name wins when both files exist, and the ".klt" name is used otherwise.
		String typefile = "types.txt";
		File ft = new File(thebasepath, "types.txt");
		if (!ft.exists()) {
			ft = new File(thebasepath, "types.klt");
			typefile = "types.klt";
		}
		

		if (ft.exists()) {

			try {
				// getParserForFile reads the whole file, and its IOException falls to the catch
				// below, which ignores it.
				comp.setCurrentFile(thebasepath + typefile);
				AnalyserSyn parser = getParserForFile(thebasepath + typefile,
						comp);
				parser.setCurrentComponent(dummy);
				parser.decl_kml_types();
				// As in the stream constructor, the parser's types replace the map.
				types = new HashMap<String, CostoType>();
				types.putAll(dummy.getTypes());

			} catch (antlr.RecognitionException e) {
				logger.log(e.getMessage(), this, "FATAL PARSING ERROR",
						e.getLine(), e.getColumn(),thebasepath+typefile);
			} catch (IOException e) {
				// if the file does not exist ignore
			} catch (TokenStreamRecognitionException tse) {
				logger.log(tse.getMessage(), this, "FATAL PARSING ERROR", tse
						.recog.getLine(), tse.recog.getColumn(), thebasepath
						+ typefile);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		String functionsfile = "functions.txt";

		File ff = new File(thebasepath, functionsfile);
		if (!ff.exists()) {
			ff = new File(thebasepath, "functions.klf");
			functionsfile = "functions.klf";
		}
		
		
		if (ff.exists()) {
			try {
				comp.setCurrentFile(thebasepath + functionsfile);
				AnalyserSyn parser = getParserForFile(thebasepath + functionsfile,
						comp);
				parser.setCurrentComponent(dummy);
				parser.decl_kml_functions();

				if (functions == null) {
					functions = new ArrayList<KmlSignature>();
				}
				
				// Functions are merged, so unlike types any signatures already present are kept.
				if(dummy.getFunctions()!=null)
					functions.addAll(dummy.getFunctions());

			} catch (antlr.RecognitionException e) {
				logger.log(e.getMessage(), this, "FATAL PARSING ERROR", e
						.getLine(), e.getColumn(), thebasepath + functionsfile);
			} catch (IOException e) {
				// if the file does not exist ignore
			} catch (TokenStreamRecognitionException tse) {
				logger.log(tse.getMessage(), this, "FATAL PARSING ERROR", tse
						.recog.getLine(), tse.recog.getColumn(), thebasepath
						+ functionsfile);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		String constantsfile = "constants.txt";
		File fc = new File(thebasepath, constantsfile);
		if(!fc.exists()){
			constantsfile = "constants.klc";
			fc = new File(thebasepath, constantsfile);
		}
		if (fc.exists()) {
			try {
				comp.setCurrentFile(thebasepath + constantsfile);
				AnalyserSyn parser = getParserForFile(thebasepath
						+ constantsfile, comp);
				parser.setCurrentComponent(dummy);
				HashMap<String, Variable> cst = parser.lib_constants();
				if (constants == null) {
					constants = new HashMap<String, Variable>();
				}
				// A constant with the same name as an existing entry replaces it.
				constants.putAll(cst);
				for (Variable constant : constants.values()) {
					constant.setObservable(true);
				}
			} catch (antlr.RecognitionException e) {
				logger.log(e.getMessage(), this, "FATAL PARSING ERROR", e
						.getLine(), e.getColumn(), thebasepath + constantsfile);
			} catch (IOException e) {
				// if the file does not exist ignore
			} catch (TokenStreamRecognitionException tse) {
				logger.log(tse.getMessage(), this, "FATAL PARSING ERROR", tse
						.recog.getLine(), tse.recog.getColumn(), thebasepath
						+ constantsfile);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (functions.isEmpty() && constants.isEmpty() && types.isEmpty()) {
			System.err.println("Library " + name + " in " + thebasepath + " is inexistant or empty ");
		}
		// Restores the factory's current file that was saved on entry.
		comp.setCurrentFile(compfactorycurrentfile);

	}

	/**
	 * Types every constant's expression in this context and then checks it against the constant's
	 * declared type, logging "TYPE ERROR" for either failure. During the loop the file path points
	 * at constants.klc, so code that reads it sees that file.
	 */
	private void checkConstants() {
		String old = getFilePath();
		setFilePath(old + File.separator + "constants.klc");
		if (constants != null) {
			for (Variable var : constants.values()) {
				if (!var.getExpression().resolveType(this)) {
					logger.log("Cannot type " + var, var, "TYPE ERROR", var
							.getExpression().getLine(), var.getExpression()
							.getColumn(), basepath + "constants.klc");
				} else if (!KmlTypedStuff.typeCheck(var.getExpression(), var
						.getCtype()))
					this.getLogger().log(
							" in " + var + " : " + var.getExpression()
									+ " of type "
									+ var.getExpression().getType()
									+ "cannot be assigned to "
									+ var.getName() + " of type "
									+ var.getType(),
							var,
							"TYPE ERROR",
							var.getExpression().getLine(),
							var.getExpression().getColumn(),
							basepath + "constants.klc");

			}
		}
		setFilePath(old);

	}

	/**
	 * The file is read whole and closed here; the lexer reads the text.
	 */
	private AnalyserSyn getParserForFile(String filepath,
			ComponentFactory comp) throws IOException {
		StringWriter text = new StringWriter();
		try (FileReader file = new FileReader(filepath)) {
			file.transferTo(text);
		}
		AnalyserLex lexer = new AnalyserLex(new StringReader(text.toString()));
		return new AnalyserSyn(lexer, comp);
	}

	/**
	 * Strips this library's name and the dot after it, then looks up the part before the first
	 * dot. Example: library "math" and name "math.pt.x" give "pt.x"; "pt" is looked up and then
	 * resolved with "x". A name such as "mathx" or "math" is looked up whole.
	 */
	public Variable lookupVariable(String name) {
		String n = name;
		if (n.startsWith(this.name + ".")) {
			n = n.substring((this.name.length() + 1));
		}
		// name without the library prefix, kept whole for member resolution
		String unprefixed = n;
		// Only the first segment is looked up in the maps: for "pt.x" the index is 2 and n becomes
		// "pt". A leading dot gives index 0, and the name is then looked up whole.
		int index = n.indexOf(".");
		if (index > 0) {
			n = n.substring(0, index);
		}
		Variable temp = null;
		if (constants != null)
			temp = constants.get(n);
		if (temp == null && enumconstants != null)
			temp = enumconstants.get(n);

		if (temp != null && index > 0) {
			// The rest after the first dot ("x" in the example) is resolved as a member of the
			// variable found.
			temp = temp.resolve(unprefixed.substring(index + 1));
		}
		// The parent gets the original name with its prefix, so it can strip its own prefix.
		if (temp == null && parentContext != null) {
			temp = parentContext.lookupVariable(name);
		}

		return temp;
	}

	/**
	 * Resolves every type against this context and collects the constants generated by each
	 * CostoEnum. If two enums generate the same name, the one put last wins, and HashMap iteration
	 * order decides which one that is.
	 */
	private void checkTypes() {
		String old = getFilePath();
		setFilePath(old + File.separator + "types.klt");
		for (CostoType ctype : types.values()) {
			ctype.resolve(this);
			if (ctype instanceof CostoEnum) {
				if (enumconstants == null)
					enumconstants = new HashMap<String, Variable>();
				enumconstants.putAll(((CostoEnum) ctype).generateConstants());
			}
		}
		setFilePath(old);
	}

	/**
	 * Collects the result of getSignatureWithCurrentTypes for every function whose name matches
	 * and whose parameters accept operandsTypes. A single candidate is returned. Several
	 * candidates log a "RESOLUTION WARNING" and return the first in list order. With none, the
	 * query passes to parentContext, or null is returned when there is no parent.
	 */
	public KmlSignature resolveFunction(String functionName,
			ArrayList<CostoType> operandsTypes, KmlExpression source) {
		KmlSignature temp = null;
		ArrayList<KmlSignature> candidates = new ArrayList<KmlSignature>();
		if (functions != null) {
			for (KmlSignature func : functions) {
				// Clears whatever SameType.instance recorded while the previous candidate was
				// tested, before the next test runs.
				SameType.instance.resetLastType();
				if (func.getName().equals(functionName)
						&& func.canBeCalledWithTypes(operandsTypes)) {
					candidates.add(func.getSignatureWithCurrentTypes());
				}
			}
		}

		if (candidates.size() == 1) {
			return candidates.get(0);
		} else if (candidates.size() > 1) {
			this
					.getLogger()
					.log(
							"the compiler is currently too stupid to choose between the following functions "
									+ Spec.listToString(candidates, "", "\n",
											"\n") + " selecting the first one.",
							source, "RESOLUTION WARNING", source.getLine(),
							source.getColumn(), "");
			return candidates.get(0);
		}

		if (temp == null && parentContext != null) {
			temp = parentContext.resolveFunction(functionName, operandsTypes,
					source);
		}

		return temp;
	}

	public CostoType resolveType(String name) {
		CostoType temp = null;
		if (types != null) {
			temp = types.get(name);
		}
		if (temp == null && parentContext != null) {
			temp = parentContext.resolveType(name);
		}

		return temp;
	}

	public Set<KmlSignature> getAllFunctions() {
		// Built as a HashSet, so signatures that are equal under equals appear once even when the
		// parent also has them; order is not kept.
		Set<KmlSignature> fset = new HashSet<KmlSignature>(functions);
		if (this.parentContext != null)
			fset.addAll(parentContext.getAllFunctions());
		return fset;
	}

	public void setFunctions(ArrayList<KmlSignature> functions) {
		this.functions = functions;
	}

	public HashMap<String, Variable> getConstants() {
		return constants;
	}

	public void setConstants(HashMap<String, Variable> constants) {
		this.constants = constants;
	}

	public HashMap<String, CostoType> getTypes() {
		return types;
	}

	public void setTypes(HashMap<String, CostoType> types) {
		this.types = types;
	}

	public KmlContext getParentContext() {
		return parentContext;
	}

	/**
	 * A logger is taken from the parent only when none is set yet, so parentContext must not be
	 * null when no logger has been set.
	 */
	public void setParentContext(KmlContext parentContext) {
		this.parentContext = parentContext;
		if (logger == null)
			logger = parentContext.getLogger();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A library holds no communications, so this prints a message and returns null for every
	 * input.
	 */
	public KmlSignature resolveCommunication(KmlCommunication comm) {
		System.err.println("Library " + name + " cannot resolve communication"
				+ comm.getRawValue());
		return null;
	}

	/**
	 * Lists functions and then types; constants are not included.
	 */
	public String asText() {
		String s = "";
		s += Spec.listToString(functions, "FUNCTIONS\n", "FUNCTION \n", "\n");
		s += Spec.listToString(types.values(), "TYPES\n", "TYPE\n", "\n");
		return s;
	}

	private KmlLogger logger;

	/**
	 * Returns this library's own logger first, else the parent's, and null when neither exists.
	 */
	public KmlLogger getLogger() {
		if (logger == null && parentContext != null) {
			return parentContext.getLogger();
		}
		return logger;
	}

	@Override
	public String toString() {
		return super.toString() + " " + name;
	}

	/**
	 * Constants are keyed by name, so one with an existing name replaces the old entry.
	 */
	public void addConstant(Variable v) {
		if (constants == null)
			constants = new HashMap<String, Variable>();
		constants.put(v.getName(), v);
	}

	/**
	 * checkTypes runs first; it is the only method here that fills enumconstants, which
	 * lookupVariable searches.
	 */
	public void check() {
		checkTypes();
		checkFunctions();
		checkConstants();
	}

	/**
	 * Resolves every signature's types against this context, with the file path pointing at
	 * functions.klf in the meantime.
	 */
	private void checkFunctions() {
		String old = this.getFilePath();
		this.setFilePath(old + File.separator + "functions.klf");
		for (KmlSignature func : functions) {
			func.resolveType(this);
		}
		this.setFilePath(old);
	}

	public void accept(KmlElementVisitor visitor) {
		visitor.visit(this);
	}
	
	public void setLogger(KmlLogger logger) {
		this.logger = logger;
	}

	public ArrayList<KmlSignature> getFunctions() {
		return functions;
	}
}
