/*
 * Parses component specification files with the AnalyserLex and AnalyserSyn pair and caches each
 * parsed Component by its declared name. The factory also acts as the KmlContext handed to the
 * parser. getComponent checks the cache first, and on a miss calls load, which finds the file
 * through findFile, parses it and registers the result; the two loadComponent methods do the same
 * from an already open stream or reader. init must run before any of these, since it creates the
 * cache and logger and fills the default library with the built-in operator signatures. A push and
 * pop of file names keeps the file named in parse errors right across nested loads, and a list of
 * names being fetched stops a request for a component from re-entering itself.
 */
package costo.graph;

import antlr.ASTFactory;
import antlr.RecognitionException;
import antlr.TokenStreamException;
import antlr.TokenStreamRecognitionException;

import costo.checks.errorLogger.KmlLogger;
import costo.grammar.AnalyserLex;
import costo.grammar.AnalyserSyn;
import costo.grammar.CommonASTWithLines;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlSignature;
import costo.graph.types.AnyType;
import costo.graph.types.CostoBoolean;
import costo.graph.types.CostoInteger;
import costo.graph.types.CostoString;
import costo.graph.types.CostoType;
import costo.graph.types.CostoUnknownType;
import costo.graph.visitors.KmlElementVisitor;
import costo.graph.visitors.VariableUsageComponentVisitor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

public class ComponentFactory implements KmlContext {

	private CostoLibrary startingLibrary;
	/**
	 * Initial default under the working directory; this value is not put into compPaths, only
	 * setLibraryPath adds a library path there.
	 */
	private String libraryPath = System.getProperty("user.dir") + File.separator
			+ "KmlLibs" + File.separator;

	private boolean debug = false;

	/**
	 * Keyed by Component.getName() of the parsed result, and getComponent looks up the requested
	 * name here, so a cache hit needs the requested name to equal the declared one.
	 */
	protected HashMap<String, Component> componentTypes;
	protected String name;

	private String absSpecDir = "";
	/**
	 * Search directories in insertion order without duplicates; findFile tries them in this order.
	 */
	private LinkedHashSet<String> compPaths = new LinkedHashSet<String>();

	private KmlLogger logger;

	/**
	 * Absolute path of the file being parsed, passed to the logger with every fatal parse error so
	 * the message points at the right file.
	 */
	private String currentFile = "";
	/**
	 * Names saved by currentFilePush, the innermost last.
	 */
	private ArrayList<String> oldfiles = new ArrayList<String>();

	/**
	 * Names whose lookup in getComponent has started and not yet finished; meeting a name already
	 * here means a request led back to itself.
	 */
	private ArrayList<String> hotlist = new ArrayList<String>();

	public ComponentFactory() {
		// The two-argument constructor calls this one, so every factory starts with the
		// variable-usage visitor in its list.
		visitors.add(new VariableUsageComponentVisitor(this));
	}

	/**
	 * Must run before any load, because the cache, the logger and the default library start out
	 * null. The no-argument constructor does not call it.
	 */
	public void init() {
		componentTypes = new HashMap<String, Component>();
		logger = new KmlLogger(this);
		loadCostolib();
	}

	public void loadDefaultLibrary(String libpath) {
		this.setLibraryPath(libpath);
		// A fresh library: DEFAULT is read from libpath, and each signature is added once.
		startingLibrary = null;
		loadCostolib();
	}

	/**
	 * Reuses an existing library instead of replacing it, so signatures are added to whatever is
	 * already there; loadDefaultLibrary clears startingLibrary first to get a fresh one.
	 */
	public void loadCostolib() {
		if (startingLibrary == null)
			startingLibrary = new CostoLibrary("DEFAULT", this);
		
		// Argument type lists are shared by several signatures: twoints, for example, backs +, -,
		// /, div and *.
		ArrayList<CostoType> twobools = new ArrayList<CostoType>();
		twobools.add(CostoBoolean.instance);
		twobools.add(CostoBoolean.instance);
		ArrayList<CostoType> twostrings = new ArrayList<CostoType>();
		twostrings.add(CostoString.instance);
		twostrings.add(CostoString.instance);
		
		ArrayList<CostoType> stringint = new ArrayList<CostoType>();
		stringint.add(CostoString.instance);
		stringint.add(CostoInteger.instance);
		
		ArrayList<CostoType> twoints= new ArrayList<CostoType>();
		twoints.add(CostoInteger.instance);
		twoints.add(CostoInteger.instance);
		
		// AnyType arguments let each comparison accept any pair of operands, for example "=" on
		// two strings or two integers, always giving a boolean.
		ArrayList<CostoType> twoany = new ArrayList<CostoType>();
		twoany.add(AnyType.instance);
		twoany.add(AnyType.instance);
		
		ArrayList<CostoType> onebool = new ArrayList<CostoType>();
		onebool.add(CostoBoolean.instance);
		ArrayList<CostoType> oneint = new ArrayList<CostoType>();
		oneint.add(CostoInteger.instance);
		
		// Overloads share a name and differ only in argument types: with (String, Integer) the "+"
		// result is a String, so "a" + 1 types as a string, while 1 + 2 matches the two-integer
		// entry and types as an integer.
		startingLibrary.addFunction(new KmlSignature("+",twoints,CostoInteger.instance,true));
		startingLibrary.addFunction(new KmlSignature("+",twostrings,CostoString.instance,true));
		startingLibrary.addFunction(new KmlSignature("+",stringint,CostoString.instance,true));
		startingLibrary.addFunction(new KmlSignature("-",twoints,CostoInteger.instance,true));
		// Unary minus: the same name "-" registered again with a single integer argument.
		startingLibrary.addFunction(new KmlSignature("-",oneint,CostoInteger.instance,true));
		startingLibrary.addFunction(new KmlSignature("/",twoints,CostoInteger.instance,true));
		startingLibrary.addFunction(new KmlSignature("div",twoints,CostoInteger.instance,true));
		startingLibrary.addFunction(new KmlSignature("*",twoints,CostoInteger.instance,true));
		
		
		startingLibrary.addFunction(new KmlSignature("&&",twobools,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature("||",twobools,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature("or",twobools,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature("xor",twobools,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature("and",twobools,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature("implies",twobools,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature("equiv",twobools,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature("not",onebool,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature("!",onebool,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature("~",onebool,CostoBoolean.instance,true));
		
		startingLibrary.addFunction(new KmlSignature("<",twoany,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature("<>",twoany,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature("!=",twoany,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature("=",twoany,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature(">",twoany,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature("<=",twoany,CostoBoolean.instance,true));
		startingLibrary.addFunction(new KmlSignature(">=",twoany,CostoBoolean.instance,true));
		
		// Drops a leading "KW" from any signature name, so "KWfoo" would become "foo"; none of the
		// names added just above starts with "KW", so this only renames signatures that reached
		// the library some other way.
		for (KmlSignature sig : startingLibrary.getFunctions()) {
			if (sig.getName().startsWith("KW"))
				sig.setName(sig.getName().substring(2));
		}
		// Runs after the renaming, so check sees the final names.
		startingLibrary.check();
	}

	/**
	 * Ready-to-use constructor: the visitor list, cache, logger and default library are set up
	 * before specdir becomes the spec directory and the first search path.
	 */
	public ComponentFactory(String name, String specdir) {
		this();
		init();
		this.name = name;
		absSpecDir = specdir;
		compPaths.add(specdir);
	}

	protected void loadProperties() {

	}

	public CostoLibrary getDefaultLibrary() {
		return startingLibrary;
	}

	/**
	 * Returns the name as given if it exists, relative to the working directory or absolute, and
	 * records its parent as a search directory. Otherwise it returns the first match under the
	 * search directories, tried in order. If nothing matches, it returns the last candidate tried,
	 * which does not exist, or the bare name when there are no search paths, so the result is
	 * never null. Example: with paths /spec and /libs and "A.kcp" only in /libs, /spec/A.kcp is
	 * tried first and /libs/A.kcp is returned.
	 */
	public File findFile(String name) {
		File f = new File(name);
		if (f.exists()) {
			compPaths.add(f.getParent());
			return f;
		} else {
			for (String path : this.compPaths) {
				// check each location in the context
				f = new File(path + File.separator + name);
				if (f.exists())
					return f;
			}
		}
		return f;
	}



	/*
	 * Parses an expression given in string format.
	 */

	public KmlExpression loadExpression(String text) throws Exception {
		AnalyserLex lexer = new AnalyserLex(new StringReader(text));
		AnalyserSyn parser = new AnalyserSyn(lexer, this);

		try {
			return parser.expression();
		} catch (RecognitionException e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());

		} catch (TokenStreamException e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}

	}

	/**
	 * The declarations are parsed in the scope of a throwaway component named "nop" to which only
	 * the default library is added; that component is dropped and only the parsed variables are
	 * returned.
	 */
	public ArrayList<Variable> loadVarDecls (String text) throws Exception {
		AnalyserLex lexer = new AnalyserLex(new StringReader(text));
		AnalyserSyn parser = new AnalyserSyn(lexer, this);
		Component nop = new Component ("nop");
		nop.addLibrary(this.startingLibrary);
		System.out.println(startingLibrary);
		parser.setComponentFactory(this);
		parser.setCurrentComponent(nop);
		
		try {
			return parser.decl_variables();
		} catch (RecognitionException e) {
			e.printStackTrace();
			throw new Exception (e.getMessage());
		} catch (TokenStreamException e) {
			e.printStackTrace();
			throw new Exception (e.getMessage());
		}
	}

	/**
	 * The ".kcp" extension is added unless the name already ends in ".cmp" or ".kcp": "Foo" is
	 * looked up as "Foo.kcp". On any caught failure the result is null. A missing file ends in the
	 * last catch, which prints it.
	 */
	protected Component load(String compname) {

		Component result = null;
		FileReader filer = null;

		String newcompname = compname;

		try {
			if (!(compname.endsWith(".cmp") || compname.endsWith(".kcp")))
				newcompname = newcompname + ".kcp";

			File file = findFile(newcompname);
			if (file == null)
				file=findFile(compname+".kcp");
			// Makes parse errors logged during this load report this file. Pushed before the file
			// is opened, so the pop below always matches it.
			currentFilePush(file.getAbsolutePath());
			filer = new FileReader(file);

			AnalyserLex lexer = new AnalyserLex(filer);
			analyselexer(lexer);
			AnalyserSyn parser = new AnalyserSyn(lexer, this);
			ASTFactory factory = new ASTFactory();
			factory.setASTNodeClass(CommonASTWithLines.class);
			parser.setASTFactory(factory);
			// This is a JVM-wide system property set before parsing, so with several factories in
			// one process it holds the spec directory of whichever loaded last.
			System.setProperty("costo.absspecdir", absSpecDir);

			result = parser.component();

			result.setAst(parser.getAST());
			result.setLogger(logger);
			result.setFactory(this);

			// Stored under the name declared in the file, which need not equal compname.
			componentTypes.put(result.getName(), result);

		} catch (NullPointerException np) {
			np.printStackTrace();
			System.out.println("TESTNULL" + compname + np);
		} catch (RecognitionException e) {
			// handle recognition
			logger.log(e.getMessage(), this, "FATAL PARSING ERROR", e.getLine(),
					e.getColumn(), currentFile);
		} catch (TokenStreamRecognitionException tse) {
			// handle token recognition
			logger.log(tse.getMessage(), this, "FATAL PARSING ERROR",
					tse.recog.getLine(), tse.recog.getColumn(), currentFile);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (filer != null)
					filer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		currentFilePop();
		
		return result;
	}

	/**
	 * Each pop restores the name saved by the matching push, so after nested loads A, B then C,
	 * the pops make B then A current again. An empty previous name leaves the current file
	 * unchanged.
	 */
	private void currentFilePop() {
		// Empty only when load failed before its push, on a null name.
		String oldfile = oldfiles.isEmpty() ? null : oldfiles.remove(oldfiles.size() - 1);
		if (oldfile != null && oldfile.length() > 0)
			currentFile = oldfile;

	}

	/**
	 * Saves the current name before replacing it, so the saved list grows by one for each load in
	 * progress.
	 */
	private void currentFilePush(String absolutePath) {
		oldfiles.add(currentFile);
		currentFile = absolutePath;
	}

	public String getCurrentFile() {
		return currentFile;
	}

	public void setCurrentFile(String currentFile) {
		this.currentFile = currentFile;
	}

	 /**
	  * Called before parsing in every load path but does nothing.
	  */
	 private void analyselexer(AnalyserLex lexer) {
	 }

	/**
	 * Unlike load, no findFile and no push or pop of currentFile happen here, so parse errors are
	 * logged against whatever file is current, and no logger is set on the component. The
	 * component's file path is taken from the lexer instead.
	 */
	public Component loadComponent(InputStream in) {

		Component result = null;

		try {
			AnalyserLex lexer = new AnalyserLex(in);
			AnalyserSyn parser = new AnalyserSyn(lexer, this);
			this.analyselexer(lexer);
			System.setProperty("costo.absspecdir", absSpecDir);

			result = parser.component();

			result.setAst(parser.getAST());
			result.setFilePath(lexer.getFilename());
			componentTypes.put(result.getName(), result);
			result.setFactory(this);

		} catch (NullPointerException np) {
			np.printStackTrace();
		} catch (RecognitionException e) {
			logger.log(e.getMessage(), this, "FATAL PARSING ERROR", e.getLine(),
					e.getColumn(), currentFile);
		} catch (TokenStreamRecognitionException tse) {
			logger.log(tse.getMessage(), this, "FATAL PARSING ERROR",
					tse.recog.getLine(), tse.recog.getColumn(), currentFile);
		} catch (Exception e) {
			e.printStackTrace();
		}


		return result;
	}

	/**
	 * Same as the stream variant, but no file path is set and every other Throwable is printed,
	 * returning null.
	 */
	public Component loadComponent(Reader in) {

		Component result = null;

		try {

			AnalyserLex lexer = new AnalyserLex(in);
			AnalyserSyn parser = new AnalyserSyn(lexer, this);
			this.analyselexer(lexer);
			System.setProperty("costo.absspecdir", absSpecDir);
			result = parser.component();

			result.setAst(parser.getAST());

			componentTypes.put(result.getName(), result);

			result.setFactory(this);

		} catch (NullPointerException np) {
			np.printStackTrace();
		} catch (RecognitionException e) {
			logger.log(e.getMessage(), this, "FATAL PARSING ERROR", e.getLine(),
					e.getColumn(), currentFile);
		} catch (TokenStreamRecognitionException tse) {
			logger.log(tse.getMessage(), this, "FATAL PARSING ERROR",
					tse.recog.getLine(), tse.recog.getColumn(), currentFile);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * If loading A leads back to getComponent("A") before the first call ends, the inner call
	 * prints " loop on compname" and gets null instead of recursing. Otherwise a cache miss calls
	 * load, which reports its own failures by returning null. Either way the name is then taken
	 * off the hot list.
	 */
	public Component getComponent(String compname) {
		if (hotlist.contains(compname)) {
			System.err.println(" loop on compname " + currentFile);
			return null;
		}
		hotlist.add(compname);

		// return the component model for the given component name "compname"
		Component result = componentTypes.get(compname);

		if (result == null) {
			try {
				result = load(compname);
			} catch (Exception e) {
				System.err.println("-----------Error Loading component "
						+ compname);
				e.printStackTrace();
				System.out.println(e.getStackTrace());
			}
		}

		hotlist.remove(compname);
		return result;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAbsSpecDir() {
		return absSpecDir;
	}

	/**
	 * The new directory is also added as a search path; earlier directories stay in compPaths.
	 */
	public void setAbsSpecDir(String absSpecDir) {
		this.absSpecDir = absSpecDir;
		compPaths.add(absSpecDir);
	}

	/**
	 * Reads Costolib.userprefs from the working directory. costo.specdir is appended to
	 * costo.basedir, which defaults to the working directory plus a separator, so base "/w/" with
	 * specdir "spec" gives "/w/spec". The component named by costo.basecomp is then loaded and
	 * printed, flattened and printed again, followed by the cached names and a new instance.
	 */
	public static void main(String[] args) {
		String propertyFile = "Costolib.userprefs";
		String propspecdir = "costo.specdir";
		String propbasedir = "costo.basedir";
		String propcompname = "costo.basecomp";
		Properties userprop = new Properties();

		try (FileInputStream prefs = new FileInputStream(propertyFile)) {
			userprop.load(prefs);
		}

		catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		catch (IOException e) {
			e.printStackTrace();
		}

		String specdir = userprop.getProperty(propspecdir);
		String absSpecDir = userprop.getProperty(propbasedir, System
				.getProperty("user.dir")
				+ File.separator)
				+ specdir;
		String compname = userprop.getProperty(propcompname);
		ComponentFactory cf = new ComponentFactory("mafactory", absSpecDir);
		Component test = cf.getComponent(compname);
		System.out.println(test.toString());

		test.flattenAllLTS();

		System.out.println("#############################################");

		System.err.println("#############################################");
		System.out.println("#############################################");
		System.out.println(test.toString());
		System.out.println(cf.componentTypes.keySet());

		System.out.println(test.makeInstance());

	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public String getLibraryPath() {
		return libraryPath;
	}

	/**
	 * Adds the path to the search directories as well; a previously set library path stays there
	 * too.
	 */
	public void setLibraryPath(String libraryPath) {
		this.libraryPath = libraryPath;
		compPaths.add(libraryPath);
	}

	@Override
	public KmlLogger getLogger() {
		return logger;
	}

	public void close() {

	}

	public void setStartingLibrary(CostoLibrary startingLibrary) {
		this.startingLibrary = startingLibrary;
	}

	public Assembly loadAssembly(String typeName) {
		return null;
	}

	@Override
	public void setLogger(KmlLogger log) {
		this.logger = log;
	}

	/**
	 * Field initializers run in textual order before any constructor body, so this list already
	 * exists when the no-argument constructor adds to it, even though it is declared further down.
	 */
	private ArrayList<KmlElementVisitor> visitors = new ArrayList<KmlElementVisitor>();

	public ArrayList<KmlElementVisitor> getVisitors() {
		return visitors;
	}

	public void setVisitors(ArrayList<KmlElementVisitor> visitors) {
		this.visitors = visitors;
	}

	/**
	 * KmlContext methods that resolve nothing at the factory level: added functions are dropped,
	 * lookups and signatures come back null, and every type name resolves to CostoUnknownType.
	 */
	@Override
	public void addFunction(KmlSignature sig) {
		
	}

	@Override
	public String getFilePath() {
		return null;
	}

	@Override
	public Variable lookupVariable(String varName) {
		return null;
	}

	@Override
	public KmlSignature resolveCommunication(KmlCommunication comm) {
		return null;
	}

	@Override
	public KmlSignature resolveFunction(String functionName,
			ArrayList<CostoType> operandsTypes, KmlExpression source) {
		return null;
	}

	@Override
	public CostoType resolveType(String name) {
		return CostoUnknownType.instance;
	}

	@Override
	public void setFilePath(String fp) {
		
	}

	@Override
	public Set<KmlSignature> getAllFunctions() {
		return null;
	}

}
