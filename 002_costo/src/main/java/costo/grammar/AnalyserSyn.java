package costo.grammar;

import antlr.ASTPair;
import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStreamException;
import antlr.collections.AST;
import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.ComponentInterface;
import costo.graph.Composition;
import costo.graph.ConstantsClause;
import costo.graph.CostoLibrary;
import costo.graph.InitializationsClause;
import costo.graph.InvariantClause;
import costo.graph.KmlStructuralElement;
import costo.graph.Service;
import costo.graph.Variable;
import costo.graph.VariablesClause;
import costo.graph.expressions.KmlPredicate;
import java.util.ArrayList;
import java.util.HashMap;

public class AnalyserSyn extends antlr.LLkParser       implements AnalyserLexTokenTypes
 {
     protected ComponentFactory componentFactory;
     protected int stateindex=0;
     protected Component currentComponent;
     protected KmlStructuralElement previousElement =null;
    
     public AnalyserSyn(antlr.TokenStream lexer, ComponentFactory cf){
    	 this(lexer);
    	 componentFactory= cf;
     }
     
     public void setCurrentComponent(Component comp){
    	 currentComponent= comp;
     }

	public ComponentFactory getComponentFactory() {
		return componentFactory;
	}

	public void setComponentFactory(ComponentFactory componentFactory) {
		this.componentFactory = componentFactory;
	}
	/**
	 * Closes the line range of the previously tracked element: if its last line is still 0
	 * (unset), it becomes the start line of the new element minus one. For example, a clause
	 * opening on line 10 followed by one on line 25 gets last line 24. A null elem falls back to
	 * the given line and leaves nothing tracked, so the next call changes nothing.
	 */
	public void nextElem(KmlStructuralElement elem, int line) {
	        int lline;
	        lline = (elem != null) ? elem.getLine() : line;
	        if ((previousElement != null) && (previousElement.getLastLine() == 0))
	            previousElement.setLastLine(lline - 1);
	        previousElement = elem;
	    }
protected AnalyserSyn(antlr.TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new antlr.ASTFactory(getTokenTypeToASTClassMap());
}

public AnalyserSyn(antlr.TokenBuffer tokenBuf) {
  // A lookahead of two tokens is used by every constructor that does not pass k explicitly.
  this(tokenBuf,2);
}

protected AnalyserSyn(antlr.TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new antlr.ASTFactory(getTokenTypeToASTClassMap());
}

public AnalyserSyn(antlr.TokenStream lexer) {
  this(lexer,2);
}

public AnalyserSyn(antlr.ParserSharedInputState state) {
  super(state,2);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new antlr.ASTFactory(getTokenTypeToASTClassMap());
}

	/**
	 * The list is empty when no component follows token 75. The loop stops without error at the
	 * first token outside 76-78.
	 */
	public final ArrayList<Component>  components() throws RecognitionException, TokenStreamException {
		ArrayList<Component>l =new ArrayList<Component>();
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST components_AST = null;
		
		Component comp =null;
		
		AST tmp1_AST = null;
		tmp1_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp1_AST);
		match(75);
		{
		_loop3:
		do {
			
			
			if ((LA(1)>= 76 &&  LA(1) <=78)) {
			comp = component2();
			astFactory.addASTChild(currentAST, returnAST);
			l.add(comp);
			}
			else {
				break _loop3;
			}
			
		} while (true);
		}
		components_AST = (AST)currentAST.root;
		returnAST = components_AST;
		return l;
	}
	
	public final Component  component2() throws RecognitionException, TokenStreamException {
		Component c=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST component2_AST = null;
		Token  comm = null;
		AST comm_AST = null;
		Token  s = null;
		AST s_AST = null;
		ArrayList<Service>  servlist =null;
		ArrayList<CostoLibrary> liblist=null;
		String nom="";
		VariablesClause varlist= null;
		ConstantsClause constlist=null;
		HashMap<String,String> servproplist = null;
		HashMap<String, KmlPredicate> proplist = null;
		InvariantClause invarlist=null;
		InitializationsClause initlist=null;
		Composition cp=null;
		
		String com="";
		String status="";
		boolean appli=false;
		boolean appliTest=false;
		
		
		switch ( LA(1)) {
		case 76:
		{
			AST tmp2_AST = null;
			tmp2_AST = astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp2_AST);
			match(76);
			break;
		}
		case 77:
		{
			AST tmp3_AST = null;
			tmp3_AST = astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp3_AST);
			match(77);
			// Token 77 sets both appli and appliTest, 78 sets only appli, and 76 sets neither.
			appli=true;
			appliTest=true;
			break;
		}
		case 78:
		{
			AST tmp4_AST = null;
			tmp4_AST = astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp4_AST);
			match(78);
			appli=true;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		nom = name();
		astFactory.addASTChild(currentAST, returnAST);
		
		c= new Component(nom);
		c.setFactory(componentFactory);
		c.setLogger(componentFactory.getLogger());
		// The component must be current before any clause is parsed, because comptypesclause
		// reaches it through currentComponent.
		currentComponent=c;
		c.setAppli(appli);
		c.setAppliTest(appliTest);
		
		
		switch ( LA(1)) {
		case 57:
		{
			// The optional comment is token 57. When it is absent, the next token must be 79
			// (status) or 85 (interface).
			comm = LT(1);
			comm_AST = astFactory.create(comm);
			astFactory.addASTChild(currentAST, comm_AST);
			match(57);
			com=comm.getText();
			
			c.setComment(com);
			break;
		}
		case 79:
		case 85:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		switch ( LA(1)) {
		case 79:
		{
			AST tmp5_AST = null;
			tmp5_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp5_AST);
			match(79);
			// The status keyword 79 must be followed by token 9, whose text becomes the status.
			s = LT(1);
			s_AST = astFactory.create(s);
			astFactory.addASTChild(currentAST, s_AST);
			match(9);
			status =s.getText();
			c.setStatus(status);
			break;
		}
		case 85:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		// The interface is mandatory and must start with token 85.
		ComponentInterface compinter = compinterface();
		astFactory.addASTChild(currentAST, returnAST);
		
		c.setInterface(compinter);
		
		
		// The optional clauses may appear only in this fixed order: libraries 90, types 91,
		// constants 92, variables 82/83/93, invariant 94, properties 95/96, service properties 97,
		// initialization 98, services 115, composition 99. Every follow set includes 1 (end of
		// input) and 76-78 (the start of the next component). Any other token raises
		// NoViableAltException.
		switch ( LA(1)) {
		case 90:
		{
			liblist = complibclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 1:
		case 76:
		case 77:
		case 78:
		case 82:
		case 83:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
		case 115:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		//add the default library
		if(liblist==null)
			liblist=new ArrayList<CostoLibrary>();
		// The default library is always appended last, even when there is no library clause, so
		// the list is never empty.
		liblist.add(componentFactory.getDefaultLibrary());
		c.setLibraries(liblist);
		
		
		
		switch ( LA(1)) {
		case 91:
		{
			comptypesclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 1:
		case 76:
		case 77:
		case 78:
		case 82:
		case 83:
		case 92:
		case 93:
		case 94:
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
		case 115:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		switch ( LA(1)) {
		case 92:
		{
			constlist = compconstantsclause();
			astFactory.addASTChild(currentAST, returnAST);
			c.setConstantsClause(constlist);
			// Only the constants, variables, invariant and initialization clauses, along with the
			// interface, types and library clauses, take part in the nextElem line-range chain.
			nextElem(constlist, 0);
			break;
		}
		case 1:
		case 76:
		case 77:
		case 78:
		case 82:
		case 83:
		case 93:
		case 94:
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
		case 115:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		switch ( LA(1)) {
		case 82:
		case 83:
		case 93:
		{
			varlist = compvariablesclause();
			astFactory.addASTChild(currentAST, returnAST);
			c.setVariablesClause(varlist);
			nextElem(varlist, 0);
			break;
		}
		case 1:
		case 76:
		case 77:
		case 78:
		case 94:
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
		case 115:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		switch ( LA(1)) {
		case 94:
		{
			invarlist = compinvariantclause();
			astFactory.addASTChild(currentAST, returnAST);
			c.setInvariantClause(invarlist);
			nextElem(invarlist, 0);
			break;
		}
		case 1:
		case 76:
		case 77:
		case 78:
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
		case 115:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		switch ( LA(1)) {
		case 95:
		case 96:
		{
			proplist = comppropertiesclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 1:
		case 76:
		case 77:
		case 78:
		case 97:
		case 98:
		case 99:
		case 115:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		switch ( LA(1)) {
		case 97:
		{
			servproplist = compservpropertiesclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 1:
		case 76:
		case 77:
		case 78:
		case 98:
		case 99:
		case 115:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		switch ( LA(1)) {
		case 98:
		{
			initlist = compinitializationclause();
			astFactory.addASTChild(currentAST, returnAST);
			c.setInitializationsClause(initlist);
			nextElem(initlist, 0);
			break;
		}
		case 1:
		case 76:
		case 77:
		case 78:
		case 99:
		case 115:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		
		switch ( LA(1)) {
		case 115:
		{
			servlist = services();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 1:
		case 76:
		case 77:
		case 78:
		case 99:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		switch ( LA(1)) {
		case 99:
		{
			cp = composition();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 1:
		case 76:
		case 77:
		case 78:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		// These values are null when their clause is absent. They are attached only after every
		// clause is parsed, and structureCompletion runs last, after all setters.
		c.setProperties(proplist);
		c.setFilePath(componentFactory.getCurrentFile());
		c.setServiceProperties(servproplist);
		
		c.setServices(servlist);
		c.setComposition(cp);
		//complete the component structure
		c.structureCompletion();
		
		component2_AST = (AST)currentAST.root;
		returnAST = component2_AST;
		return c;
	}
	
	/**
	 * Tokens 76-78 start a regular component and token 80 starts a test intent.
	 */
	public final Component  component() throws RecognitionException, TokenStreamException {
		Component c=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST component_AST = null;
		
		
		switch ( LA(1)) {
		case 76:
		case 77:
		case 78:
		{
			c = component2();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 80:
		{
			c = testIntent();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		component_AST = (AST)currentAST.root;
		returnAST = component_AST;
		return c;
	}
	
	/**
	 * Builds a component marked as an intention and never as an application. Inputs become its
	 * variables clause, outputs become its constants clause, and the oracle clause becomes its
	 * properties.
	 */
	public final Component  testIntent() throws RecognitionException, TokenStreamException {
		Component c=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST testIntent_AST = null;
		Token  comm = null;
		AST comm_AST = null;
		ArrayList<CostoLibrary> liblist=null;
		String nom="";
		VariablesClause inputVars= null;
		
		VariablesClause outputVars=null;
		HashMap<String, KmlPredicate> oraclelist=null;
		
		
		ArrayList<String> installlist=null;
		
		
		String com="";
		
		
		AST tmp6_AST = null;
		tmp6_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp6_AST);
		match(80);
		nom = name();
		astFactory.addASTChild(currentAST, returnAST);
		
		
		c = new Component(nom);
		c.setIntention(true);
		c.setFactory(componentFactory);
		c.setLogger(componentFactory.getLogger());
		currentComponent=c;
		c.setAppli(false);
		
		
		// The comment here is token 81 followed by token 55, unlike component2, which takes a bare
		// token 57.
		switch ( LA(1)) {
		case 81:
		{
			AST tmp7_AST = null;
			tmp7_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp7_AST);
			match(81);
			
			
			comm = LT(1);
			comm_AST = astFactory.create(comm);
			astFactory.addASTChild(currentAST, comm_AST);
			match(55);
			com=comm.getText();
			
			
			c.setComment(com);
			break;
		}
		case 82:
		case 90:
		case 91:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		switch ( LA(1)) {
		case 90:
		{
			liblist = complibclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 82:
		case 91:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		//add the default library
		if(liblist==null)
			liblist=new ArrayList<CostoLibrary>();
		liblist.add(componentFactory.getDefaultLibrary());
		c.setLibraries(liblist);
		
		
		
		switch ( LA(1)) {
		case 91:
		{
			comptypesclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 82:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		AST tmp8_AST = null;
		tmp8_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp8_AST);
		// Token 82 is consumed here, so compvariablesclause then expects its own optional prefix
		// followed by token 93.
		match(82);
		inputVars=compvariablesclause();
		astFactory.addASTChild(currentAST, returnAST);
		nextElem(inputVars, 0);
		
		AST tmp9_AST = null;
		tmp9_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp9_AST);
		match(83);
		outputVars=compvariablesclause();
		astFactory.addASTChild(currentAST, returnAST);
		nextElem(outputVars, 0);
		
		
		
		
		// The oracle clause is mandatory. A test intent may end only at end of input (1) or with
		// the install clause (84).
		oraclelist = comppropertiesclause();
		astFactory.addASTChild(currentAST, returnAST);
		
		
		switch ( LA(1)) {
		case 1:
		{
			break;
		}
		case 84:
		{
			AST tmp10_AST = null;
			tmp10_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp10_AST);
			match(84);
			installlist = namelist();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		c.setVariablesClause(inputVars);
		
		// The output variables are stored as the component's constants clause. compvariablesclause
		// always returns a new object, so outputVars is not null here.
		c.setConstantsClause(new ConstantsClause(outputVars.getVariables()));
		c.setProperties(oraclelist);
		c.setFilePath(componentFactory.getCurrentFile());
		
		// Each installed name maps to itself, so a duplicate name collapses into one entry.
		// Without the clause, the service properties are not set at all.
		if(installlist!=null){
			HashMap<String, String> props = new HashMap<String, String>();
			for(String s: installlist){
				props.put(s, s);
			}
			c.setServiceProperties(props);
		}
		
		
		//complete the component structure
		c.structureCompletion();
		
		
		testIntent_AST = (AST)currentAST.root;
		returnAST = testIntent_AST;
		return c;
	}
	
	/**
	 * Token 9 becomes the root of the name subtree, and its text is returned unchanged.
	 */
	protected final String  name() throws RecognitionException, TokenStreamException {
		String s ="";
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST name_AST = null;
		Token  a = null;
		AST a_AST = null;
		
		a = LT(1);
		a_AST = astFactory.create(a);
		astFactory.makeASTRoot(currentAST, a_AST);
		match(9);
		s = a.getText();
		name_AST = (AST)currentAST.root;
		returnAST = name_AST;
		return s;
	}
	
	/**
	 * Provides 86, requires 87, config 88 and autorun 89 are each optional but must come in this
	 * order. An absent sub-clause leaves that part of the interface unset.
	 */
	public final ComponentInterface  compinterface() throws RecognitionException, TokenStreamException {
		ComponentInterface compint=new ComponentInterface();
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST compinterface_AST = null;
		Token  a = null;
		ArrayList<String> prov= null;
		ArrayList<String> req= null;
		ArrayList<String> config = null;
		ArrayList<String> autorun =null;
		
		// the interface keyword is not added to the tree
		a = LT(1);
		astFactory.create(a);
		match(85);
		
		nextElem(compint, a.getLine()); 
		compint.setColumn(a.getColumn());
		compint.setLine(a.getLine());
		
		
		switch ( LA(1)) {
		case 86:
		{
			prov = providesclause();
			astFactory.addASTChild(currentAST, returnAST);
			compint.setProvided(prov);
			break;
		}
		case 1:
		case 76:
		case 77:
		case 78:
		case 82:
		case 83:
		case 87:
		case 88:
		case 89:
		case 90:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
		case 115:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		switch ( LA(1)) {
		case 87:
		{
			req = requiresclause();
			astFactory.addASTChild(currentAST, returnAST);
			compint.setRequired(req);
			break;
		}
		case 1:
		case 76:
		case 77:
		case 78:
		case 82:
		case 83:
		case 88:
		case 89:
		case 90:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
		case 115:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		switch ( LA(1)) {
		case 88:
		{
			config = configclause();
			astFactory.addASTChild(currentAST, returnAST);
			compint.setConfig(config);
			break;
		}
		case 1:
		case 76:
		case 77:
		case 78:
		case 82:
		case 83:
		case 89:
		case 90:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
		case 115:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		switch ( LA(1)) {
		case 89:
		{
			autorun = autorunclause();
			astFactory.addASTChild(currentAST, returnAST);
			compint.setAutorun(autorun);
			break;
		}
		case 1:
		case 76:
		case 77:
		case 78:
		case 82:
		case 83:
		case 90:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
		case 115:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		compinterface_AST = (AST)currentAST.root;
		returnAST = compinterface_AST;
		return compint;
	}
	
	/**
	 * Names are trimmed, and each library is checked as soon as it is created, before the default
	 * library is added by the caller.
	 */
	protected final ArrayList<CostoLibrary>  complibclause() throws RecognitionException, TokenStreamException {
		ArrayList<CostoLibrary> al =new ArrayList<CostoLibrary>();
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST complibclause_AST = null;
		Token  a = null;
		AST a_AST = null;
		CostoLibrary tempLib=null;
		
		a = LT(1);
		a_AST = astFactory.create(a);
		astFactory.makeASTRoot(currentAST, a_AST);
		match(90);
		
		// A library clause only closes the previous element at this keyword's line minus one.
		// Passing null leaves no element open, so the next call does not close anything.
		nextElem(null, a.getLine());
		
		ArrayList<String> names = namelist();
		astFactory.addASTChild(currentAST, returnAST);
		for(String name : names){
			tempLib= new CostoLibrary(name.trim(), componentFactory);
			tempLib.check();
			al.add(tempLib);	
		}
		complibclause_AST = (AST)currentAST.root;
		returnAST = complibclause_AST;
		return al;
	}
	
	protected final void comptypesclause() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST comptypesclause_AST = null;
		Token  a = null;
		AST a_AST = null;
		
		a = LT(1);
		a_AST = astFactory.create(a);
		astFactory.makeASTRoot(currentAST, a_AST);
		match(91);
		
		// The line must be set before nextElem, because nextElem reads elem.getLine() for a
		// non-null element.
		currentComponent.getTypeSpace().setLine(a.getLine());
		// The type space lives on the current component, so component2 or testIntent must have set
		// currentComponent first.
		nextElem(currentComponent.getTypeSpace(), a.getLine());
		
		decl_types();
		astFactory.addASTChild(currentAST, returnAST);
		comptypesclause_AST = (AST)currentAST.root;
		returnAST = comptypesclause_AST;
	}
	
	protected final ConstantsClause  compconstantsclause() throws RecognitionException, TokenStreamException {
		ConstantsClause c=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST compconstantsclause_AST = null;
		Token  a = null;
		AST a_AST = null;
		HashMap<String, Variable> al =null;
		
		a = LT(1);
		a_AST = astFactory.create(a);
		astFactory.makeASTRoot(currentAST, a_AST);
		match(92);
		al = decl_constants();
		astFactory.addASTChild(currentAST, returnAST);
		c=new ConstantsClause(al);
		// The clause position is taken from the keyword token.
		c.setLine(a.getLine());
		c.setColumn(a.getColumn());
		compconstantsclause_AST = (AST)currentAST.root;
		returnAST = compconstantsclause_AST;
		return c;
	}
	
	/**
	 * An optional leading 82 or 83 may precede the required token 93. Line and column come from
	 * the 93 token, not from the prefix.
	 */
	protected final VariablesClause  compvariablesclause() throws RecognitionException, TokenStreamException {
		VariablesClause c=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST compvariablesclause_AST = null;
		Token  a = null;
		AST a_AST = null;
		HashMap<String, Variable> al = null;
		
		switch ( LA(1)) {
		case 82:
		{
			AST tmp11_AST = null;
			tmp11_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp11_AST);
			match(82);
			break;
		}
		case 83:
		{
			AST tmp12_AST = null;
			tmp12_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp12_AST);
			match(83);
			break;
		}
		case 93:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		a = LT(1);
		a_AST = astFactory.create(a);
		astFactory.makeASTRoot(currentAST, a_AST);
		match(93);
		al = decl_variables_and_rename();
		astFactory.addASTChild(currentAST, returnAST);
		c=new VariablesClause(al);
		c.setLine(a.getLine());
		c.setColumn(a.getColumn());
		
		compvariablesclause_AST = (AST)currentAST.root;
		returnAST = compvariablesclause_AST;
		return c;
	}
	
	protected final InvariantClause  compinvariantclause() throws RecognitionException, TokenStreamException {
		InvariantClause c=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST compinvariantclause_AST = null;
		Token  a = null;
		AST a_AST = null;
		HashMap<String, KmlPredicate> al =null;
		
		a = LT(1);
		a_AST = astFactory.create(a);
		astFactory.makeASTRoot(currentAST, a_AST);
		match(94);
		al=properties();
		astFactory.addASTChild(currentAST, returnAST);
		// The position is taken from the keyword token 94, and the predicates are keyed by name as
		// returned by properties().
		c=new InvariantClause(al);
		c.setLine(a.getLine());
		c.setColumn(a.getColumn());
		compinvariantclause_AST = (AST)currentAST.root;
		returnAST = compinvariantclause_AST;
		return c;
	}
	
}
