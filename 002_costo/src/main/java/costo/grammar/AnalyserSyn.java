/*
 * Parses component, application and test-intention specifications from an ANTLR 2 token stream
 * with two tokens of lookahead, and turns them into costo.graph objects: components, services,
 * behaviours, types and KML expressions. It also builds an ANTLR syntax tree as it goes. Each rule
 * method matches tokens through match, LA and LT, builds its subtree in a local ASTPair, leaves
 * that subtree in returnAST for the caller to attach, and returns the domain object it built.
 * component2 and testIntent create the Component and store it in currentComponent; later rules
 * read that field to resolve and register types and functions and to attach log messages. The
 * ComponentFactory supplies the logger, the current file path, the default library and file
 * lookup, and nextElem threads line ranges through previousElement. external_service starts a
 * nested parser on a separate service file.
 */
package costo.grammar;

import antlr.ASTPair;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStreamException;
import antlr.collections.AST;
import antlr.collections.impl.ASTArray;
import antlr.collections.impl.BitSet;
import costo.graph.Assembly;
import costo.graph.AssemblyVariable;
import costo.graph.CalculatedVariable;
import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.ComponentInterface;
import costo.graph.ComponentVariable;
import costo.graph.Composition;
import costo.graph.ConstantsClause;
import costo.graph.ContextMapping;
import costo.graph.CostoLibrary;
import costo.graph.InitializationsClause;
import costo.graph.InterlocutorSet;
import costo.graph.InvariantClause;
import costo.graph.KmlAssertionClause;
import costo.graph.KmlStructuralElement;
import costo.graph.LTS;
import costo.graph.Label;
import costo.graph.Link;
import costo.graph.PromotedVariable;
import costo.graph.Service;
import costo.graph.ServiceHook;
import costo.graph.ServiceHookType;
import costo.graph.ServiceIdentifier;
import costo.graph.ServiceInterface;
import costo.graph.Spec;
import costo.graph.State;
import costo.graph.Transition;
import costo.graph.Variable;
import costo.graph.VariablesClause;
import costo.graph.expressions.KmlArrayExpression;
import costo.graph.expressions.KmlArrayInitializer;
import costo.graph.expressions.KmlAssignmentExpression;
import costo.graph.expressions.KmlBinOP;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlCompInitExpression;
import costo.graph.expressions.KmlCompositeExpression;
import costo.graph.expressions.KmlCondition;
import costo.graph.expressions.KmlConstant;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlFunction;
import costo.graph.expressions.KmlFunctionCall;
import costo.graph.expressions.KmlIdentifier;
import costo.graph.expressions.KmlIfExpression;
import costo.graph.expressions.KmlMandatoryCall;
import costo.graph.expressions.KmlNopExpression;
import costo.graph.expressions.KmlParOp;
import costo.graph.expressions.KmlPredicate;
import costo.graph.expressions.KmlSignature;
import costo.graph.expressions.KmlUnaryOp;
import costo.graph.expressions.KmlUnchangedExpression;
import costo.graph.expressions.KmlWhileExpression;
import costo.graph.expressions.NavigateExpression;
import costo.graph.types.CostoArray;
import costo.graph.types.CostoBoolean;
import costo.graph.types.CostoChar;
import costo.graph.types.CostoEnum;
import costo.graph.types.CostoInteger;
import costo.graph.types.CostoList;
import costo.graph.types.CostoRange;
import costo.graph.types.CostoSet;
import costo.graph.types.CostoString;
import costo.graph.types.CostoType;
import costo.graph.types.CostoUnknownType;
import costo.graph.types.CostoVoid;
import costo.graph.types.RenamedType;
import costo.graph.types.StructuredType;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class AnalyserSyn extends antlr.LLkParser       implements AnalyserLexTokenTypes
 {
     /**
      * Shared with every Component, CostoLibrary and Assembly this parser creates; it supplies the
      * logger, the current file path, the default library and file lookup. Most rules dereference
      * it, so a parser built with a constructor that takes no factory must receive one through
      * setComponentFactory before any rule runs.
      */
     protected ComponentFactory componentFactory;
     /**
      * Counter that seq_line uses to name Sequence states: each line takes the current value for
      * its source name and the incremented value for its target name. This class never resets it,
      * so a second Sequence parsed by the same instance continues the numbering where the first
      * one stopped.
      */
     protected int stateindex=0;
     /**
      * Component currently being parsed. component2 and testIntent set it right after reading the
      * name; callers can also set it through setCurrentComponent. Type lookup, type and function
      * registration, and most log messages go through it, so rules such as service or typedef that
      * are called directly need it set first.
      */
     protected Component currentComponent;
     /**
      * Last structural element passed to nextElem, kept so that its last line can be filled in
      * once the start line of the next element is known. It becomes null whenever nextElem
      * receives a null element.
      */
     protected KmlStructuralElement previousElement =null;
    
     /**
      * Builds the parser with lookahead depth 2 through the lexer constructor, then installs the
      * factory. external_service uses this constructor for its nested parsers.
      */
     public AnalyserSyn(antlr.TokenStream lexer, ComponentFactory cf){
    	 this(lexer);
    	 componentFactory= cf;
     }
     
     /**
      * Lets a caller share an existing component, so that types and functions resolve against it
      * without parsing a component header. external_service does this for the parser it nests.
      */
     public void setCurrentComponent(Component comp){
    	 currentComponent= comp;
     }

	public ComponentFactory getComponentFactory() {
		return componentFactory;
	}

	public void setComponentFactory(ComponentFactory componentFactory) {
		this.componentFactory = componentFactory;
	}
	public void nextElem(KmlStructuralElement elem, int line) {
	        int lline;
	        lline = (elem != null) ? elem.getLine() : line;
	        if ((previousElement != null) && (previousElement.getLastLine() == 0))
	            previousElement.setLastLine(lline - 1);
	        previousElement = elem;
	    }
/**
 * Base constructor for a buffered token source with lookahead depth k. It registers the token name
 * table that the base parser uses in error messages and creates the AST factory from the class
 * map.
 */
protected AnalyserSyn(antlr.TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new antlr.ASTFactory(getTokenTypeToASTClassMap());
}

/**
 * Fixes the depth at 2. Several decisions test LA(2): the separator checks in the declaration
 * lists, the Virtual/Variables choice in service, and the state-line versus transition-line choice
 * in lignes_lts.
 */
public AnalyserSyn(antlr.TokenBuffer tokenBuf) {
  this(tokenBuf,2);
}

/**
 * Same set-up as the buffered constructor, but reads tokens directly from a lexer stream.
 */
protected AnalyserSyn(antlr.TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new antlr.ASTFactory(getTokenTypeToASTClassMap());
}

/**
 * Depth 2 again. componentFactory stays null here and must be set before parsing.
 */
public AnalyserSyn(antlr.TokenStream lexer) {
  this(lexer,2);
}

/**
 * Shares input state with another parser. The depth is fixed at 2 and the AST factory is created
 * the same way as in the other constructors.
 */
public AnalyserSyn(antlr.ParserSharedInputState state) {
  super(state,2);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new antlr.ASTFactory(getTokenTypeToASTClassMap());
}

	/**
	 * Entry rule for input that holds several specifications. It matches the COMPONENTS keyword,
	 * then parses components in order while the lookahead stays inside a numeric token-type range.
	 * When no component follows the keyword, the result is an empty list.
	 */
	public final ArrayList<Component>  components() throws RecognitionException, TokenStreamException {
		ArrayList<Component>l =new ArrayList<Component>();
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST components_AST = null;
		
		Component comp =null;
		
		AST tmp1_AST = null;
		// The keyword node becomes the first child of this rule's tree, not its root.
		tmp1_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp1_AST);
		match(LITERAL_COMPONENTS);
		{
		_loop3:
		do {
			
			
			// A token outside the range ends the list without an error, so checking what follows
			// is left to the caller. component2 itself rejects every token except its three header
			// keywords.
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
		// Publishes the built subtree through returnAST; the caller attaches it with addASTChild.
		// Every rule in this class follows the same pattern.
		components_AST = (AST)currentAST.root;
		returnAST = components_AST;
		return l;
	}
	
	/**
	 * Parses one COMPONENT, APPLICATION or TEST_APPLICATION block into a Component. The header
	 * keyword becomes the tree root. Then come the name, an optional comment and status, the
	 * interface, and each optional clause in a fixed order; a clause out of that order raises
	 * NoViableAltException. Each switch lists the tokens that may legally come next, so an absent
	 * clause is skipped only when the input continues correctly.
	 */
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
		
		
		// COMPONENT leaves both flags false, APPLICATION sets appli, and TEST_APPLICATION sets
		// both appli and appliTest.
		switch ( LA(1)) {
		case LITERAL_COMPONENT:
		{
			AST tmp2_AST = null;
			tmp2_AST = astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp2_AST);
			match(LITERAL_COMPONENT);
			break;
		}
		case LITERAL_TEST_APPLICATION:
		{
			AST tmp3_AST = null;
			tmp3_AST = astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp3_AST);
			match(LITERAL_TEST_APPLICATION);
			appli=true;
			appliTest=true;
			break;
		}
		case LITERAL_APPLICATION:
		{
			AST tmp4_AST = null;
			tmp4_AST = astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp4_AST);
			match(LITERAL_APPLICATION);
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
		// Must happen before any clause is read: a_typename, a_type, namelist and the logging
		// calls all read currentComponent.
		currentComponent=c;
		c.setAppli(appli);
		c.setAppliTest(appliTest);
		
		
		// An optional multi-line comment token right after the name is stored as the component's
		// comment.
		switch ( LA(1)) {
		case IMP_ML_COMMENT:
		{
			comm = LT(1);
			comm_AST = astFactory.create(comm);
			astFactory.addASTChild(currentAST, comm_AST);
			match(IMP_ML_COMMENT);
			com=comm.getText();
			
			c.setComment(com);
			break;
		}
		case LITERAL_status:
		case LITERAL_INTERFACE:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		// Optional status keyword followed by exactly one WORD, whose text is stored unchanged.
		switch ( LA(1)) {
		case LITERAL_status:
		{
			AST tmp5_AST = null;
			tmp5_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp5_AST);
			match(LITERAL_status);
			s = LT(1);
			s_AST = astFactory.create(s);
			astFactory.addASTChild(currentAST, s_AST);
			match(WORD);
			status =s.getText();
			c.setStatus(status);
			break;
		}
		case LITERAL_INTERFACE:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		// The INTERFACE section is mandatory; compinterface fails on any other token.
		ComponentInterface compinter = compinterface();
		astFactory.addASTChild(currentAST, returnAST);
		
		c.setInterface(compinter);
		
		
		// USES is optional. When it is absent, liblist stays null and is created just below.
		switch ( LA(1)) {
		case LITERAL_USES:
		{
			liblist = complibclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case EOF:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		case LITERAL_INPUT:
		case LITERAL_OUTPUT:
		case LITERAL_TYPES:
		case LITERAL_CONSTANTS:
		case LITERAL_VARIABLES:
		case LITERAL_INVARIANT:
		case LITERAL_PROPERTIES:
		case LITERAL_ORACLE:
		case LITERAL_SERVICE_PROPERTIES:
		case LITERAL_INITIALIZATION:
		case LITERAL_COMPOSITION:
		case LITERAL_SERVICES:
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
		// The default library is appended after the listed ones, so USES {a, b} yields [a, b,
		// default] and a component without USES gets [default].
		liblist.add(componentFactory.getDefaultLibrary());
		c.setLibraries(liblist);
		
		
		
		// TYPES registers named types directly on currentComponent through a_type, so nothing is
		// returned here. The clause comes before constants and variables, which can then use those
		// types.
		switch ( LA(1)) {
		case LITERAL_TYPES:
		{
			comptypesclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case EOF:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		case LITERAL_INPUT:
		case LITERAL_OUTPUT:
		case LITERAL_CONSTANTS:
		case LITERAL_VARIABLES:
		case LITERAL_INVARIANT:
		case LITERAL_PROPERTIES:
		case LITERAL_ORACLE:
		case LITERAL_SERVICE_PROPERTIES:
		case LITERAL_INITIALIZATION:
		case LITERAL_COMPOSITION:
		case LITERAL_SERVICES:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		// Each clause object is positioned by its own rule. nextElem then closes the previous
		// element's range at the line before this clause.
		switch ( LA(1)) {
		case LITERAL_CONSTANTS:
		{
			constlist = compconstantsclause();
			astFactory.addASTChild(currentAST, returnAST);
			c.setConstantsClause(constlist);
			nextElem(constlist, 0);
			break;
		}
		case EOF:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		case LITERAL_INPUT:
		case LITERAL_OUTPUT:
		case LITERAL_VARIABLES:
		case LITERAL_INVARIANT:
		case LITERAL_PROPERTIES:
		case LITERAL_ORACLE:
		case LITERAL_SERVICE_PROPERTIES:
		case LITERAL_INITIALIZATION:
		case LITERAL_COMPOSITION:
		case LITERAL_SERVICES:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		// INPUT, OUTPUT and VARIABLES all start the variables clause; compvariablesclause consumes
		// the optional prefix.
		switch ( LA(1)) {
		case LITERAL_INPUT:
		case LITERAL_OUTPUT:
		case LITERAL_VARIABLES:
		{
			varlist = compvariablesclause();
			astFactory.addASTChild(currentAST, returnAST);
			c.setVariablesClause(varlist);
			nextElem(varlist, 0);
			break;
		}
		case EOF:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		case LITERAL_INVARIANT:
		case LITERAL_PROPERTIES:
		case LITERAL_ORACLE:
		case LITERAL_SERVICE_PROPERTIES:
		case LITERAL_INITIALIZATION:
		case LITERAL_COMPOSITION:
		case LITERAL_SERVICES:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		// Invariants are parsed with the same property grammar used for properties and pre/post
		// clauses.
		switch ( LA(1)) {
		case LITERAL_INVARIANT:
		{
			invarlist = compinvariantclause();
			astFactory.addASTChild(currentAST, returnAST);
			c.setInvariantClause(invarlist);
			nextElem(invarlist, 0);
			break;
		}
		case EOF:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		case LITERAL_PROPERTIES:
		case LITERAL_ORACLE:
		case LITERAL_SERVICE_PROPERTIES:
		case LITERAL_INITIALIZATION:
		case LITERAL_COMPOSITION:
		case LITERAL_SERVICES:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		// PROPERTIES and ORACLE are interchangeable keywords for the same predicate map, which is
		// attached only at the end.
		switch ( LA(1)) {
		case LITERAL_PROPERTIES:
		case LITERAL_ORACLE:
		{
			proplist = comppropertiesclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case EOF:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		case LITERAL_SERVICE_PROPERTIES:
		case LITERAL_INITIALIZATION:
		case LITERAL_COMPOSITION:
		case LITERAL_SERVICES:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		// Service properties are a flat map from a name to a single word.
		switch ( LA(1)) {
		case LITERAL_SERVICE_PROPERTIES:
		{
			servproplist = compservpropertiesclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case EOF:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		case LITERAL_INITIALIZATION:
		case LITERAL_COMPOSITION:
		case LITERAL_SERVICES:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		// The initialization clause is the last element whose range nextElem tracks before the
		// services block.
		switch ( LA(1)) {
		case LITERAL_INITIALIZATION:
		{
			initlist = compinitializationclause();
			astFactory.addASTChild(currentAST, returnAST);
			c.setInitializationsClause(initlist);
			nextElem(initlist, 0);
			break;
		}
		case EOF:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		case LITERAL_COMPOSITION:
		case LITERAL_SERVICES:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		
		// Services and the composition are collected here but attached to the component only after
		// all clauses have been read.
		switch ( LA(1)) {
		case LITERAL_SERVICES:
		{
			servlist = services();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case EOF:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		case LITERAL_COMPOSITION:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		switch ( LA(1)) {
		case LITERAL_COMPOSITION:
		{
			cp = composition();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case EOF:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		// Properties and service properties are set late, together with the services and the
		// composition. The file path comes from the factory's current file, which external_service
		// restores after every nested parse.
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
	 * Entry rule for a single specification. It dispatches on the first token to component2 or
	 * testIntent and returns the result; any other token raises NoViableAltException.
	 */
	public final Component  component() throws RecognitionException, TokenStreamException {
		Component c=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST component_AST = null;
		
		
		switch ( LA(1)) {
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		{
			c = component2();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case LITERAL_TEST_INTENTION:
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
	 * Parses a TEST_INTENTION block into a Component flagged as an intention and never as an
	 * application. The order is fixed: name, optional DESCRIPTION string, optional USES, optional
	 * TYPES, then mandatory INPUT variables, OUTPUT variables and an oracle or properties clause,
	 * and finally optional INSTALLATIONS. Only end of input or INSTALLATIONS may follow the
	 * oracle, so a test intention must be the last specification in its input.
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
		match(LITERAL_TEST_INTENTION);
		nom = name();
		astFactory.addASTChild(currentAST, returnAST);
		
		
		c = new Component(nom);
		c.setIntention(true);
		c.setFactory(componentFactory);
		c.setLogger(componentFactory.getLogger());
		// Set before the optional clauses, because type and library rules read it.
		currentComponent=c;
		c.setAppli(false);
		
		
		switch ( LA(1)) {
		case LITERAL_DESCRIPTION:
		{
			AST tmp7_AST = null;
			tmp7_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp7_AST);
			match(LITERAL_DESCRIPTION);
			
			
			// The description must be a STRING_LITERAL, unlike component2, which takes a
			// multi-line comment token. Its text is stored as the comment.
			comm = LT(1);
			comm_AST = astFactory.create(comm);
			astFactory.addASTChild(currentAST, comm_AST);
			match(STRING_LITERAL);
			com=comm.getText();
			
			
			c.setComment(com);
			break;
		}
		case LITERAL_INPUT:
		case LITERAL_USES:
		case LITERAL_TYPES:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		switch ( LA(1)) {
		case LITERAL_USES:
		{
			liblist = complibclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case LITERAL_INPUT:
		case LITERAL_TYPES:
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
		// As in component2, the default library is added after any listed ones.
		liblist.add(componentFactory.getDefaultLibrary());
		c.setLibraries(liblist);
		
		
		
		switch ( LA(1)) {
		case LITERAL_TYPES:
		{
			comptypesclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case LITERAL_INPUT:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		// The INPUT keyword is matched here, so compvariablesclause sees VARIABLES directly and
		// adds no prefix node of its own.
		AST tmp8_AST = null;
		tmp8_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp8_AST);
		match(LITERAL_INPUT);
		inputVars=compvariablesclause();
		astFactory.addASTChild(currentAST, returnAST);
		nextElem(inputVars, 0);
		
		// OUTPUT is handled the same way. Both variable clauses go through nextElem, so the input
		// clause's range ends where the output clause starts.
		AST tmp9_AST = null;
		tmp9_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp9_AST);
		match(LITERAL_OUTPUT);
		outputVars=compvariablesclause();
		astFactory.addASTChild(currentAST, returnAST);
		nextElem(outputVars, 0);
		
		
		
		
		// Not optional here: comppropertiesclause throws unless PROPERTIES or ORACLE comes next.
		oraclelist = comppropertiesclause();
		astFactory.addASTChild(currentAST, returnAST);
		
		
		switch ( LA(1)) {
		case EOF:
		{
			break;
		}
		case LITERAL_INSTALLATIONS:
		{
			AST tmp10_AST = null;
			tmp10_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp10_AST);
			match(LITERAL_INSTALLATIONS);
			installlist = namelist();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		
		// Inputs become the component's variables, while outputs become its constants clause,
		// built from the variable map of the output clause.
		c.setVariablesClause(inputVars);
		
		c.setConstantsClause(new ConstantsClause(outputVars.getVariables()));
		c.setProperties(oraclelist);
		c.setFilePath(componentFactory.getCurrentFile());
		
		// Each installation name maps to itself, so INSTALLATIONS {a, b} gives the service
		// properties {a=a, b=b}. Without the clause, service properties are never set.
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
	 * Matches one WORD, makes it the root of its own subtree and returns its text unchanged.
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
		match(WORD);
		s = a.getText();
		name_AST = (AST)currentAST.root;
		returnAST = name_AST;
		return s;
	}
	
	/**
	 * Parses INTERFACE followed by the optional provides, requires, config and autorun lists, in
	 * that order; each list is a keyword, a colon and a brace-delimited name list. A list that is
	 * absent leaves its setter uncalled. The position is taken from the INTERFACE token before
	 * nextElem runs.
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
		match(LITERAL_INTERFACE);
		
		compint.setColumn(a.getColumn());
		compint.setLine(a.getLine());
		// After setLine, because nextElem reads elem.getLine() for a non-null element.
		nextElem(compint, a.getLine()); 
		
		
		// The follow lists repeat the section keywords of both component2 and testIntent, so an
		// interface with no lists is accepted in either context.
		switch ( LA(1)) {
		case LITERAL_provides:
		{
			prov = providesclause();
			astFactory.addASTChild(currentAST, returnAST);
			compint.setProvided(prov);
			break;
		}
		case EOF:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		case LITERAL_INPUT:
		case LITERAL_OUTPUT:
		case LITERAL_requires:
		case LITERAL_config:
		case LITERAL_autorun:
		case LITERAL_USES:
		case LITERAL_TYPES:
		case LITERAL_CONSTANTS:
		case LITERAL_VARIABLES:
		case LITERAL_INVARIANT:
		case LITERAL_PROPERTIES:
		case LITERAL_ORACLE:
		case LITERAL_SERVICE_PROPERTIES:
		case LITERAL_INITIALIZATION:
		case LITERAL_COMPOSITION:
		case LITERAL_SERVICES:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		// A requires list may appear without a provides list, but not before it.
		switch ( LA(1)) {
		case LITERAL_requires:
		{
			req = requiresclause();
			astFactory.addASTChild(currentAST, returnAST);
			compint.setRequired(req);
			break;
		}
		case EOF:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		case LITERAL_INPUT:
		case LITERAL_OUTPUT:
		case LITERAL_config:
		case LITERAL_autorun:
		case LITERAL_USES:
		case LITERAL_TYPES:
		case LITERAL_CONSTANTS:
		case LITERAL_VARIABLES:
		case LITERAL_INVARIANT:
		case LITERAL_PROPERTIES:
		case LITERAL_ORACLE:
		case LITERAL_SERVICE_PROPERTIES:
		case LITERAL_INITIALIZATION:
		case LITERAL_COMPOSITION:
		case LITERAL_SERVICES:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		
		switch ( LA(1)) {
		case LITERAL_config:
		{
			config = configclause();
			astFactory.addASTChild(currentAST, returnAST);
			compint.setConfig(config);
			break;
		}
		case EOF:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		case LITERAL_INPUT:
		case LITERAL_OUTPUT:
		case LITERAL_autorun:
		case LITERAL_USES:
		case LITERAL_TYPES:
		case LITERAL_CONSTANTS:
		case LITERAL_VARIABLES:
		case LITERAL_INVARIANT:
		case LITERAL_PROPERTIES:
		case LITERAL_ORACLE:
		case LITERAL_SERVICE_PROPERTIES:
		case LITERAL_INITIALIZATION:
		case LITERAL_COMPOSITION:
		case LITERAL_SERVICES:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		switch ( LA(1)) {
		case LITERAL_autorun:
		{
			autorun = autorunclause();
			astFactory.addASTChild(currentAST, returnAST);
			compint.setAutorun(autorun);
			break;
		}
		case EOF:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		case LITERAL_INPUT:
		case LITERAL_OUTPUT:
		case LITERAL_USES:
		case LITERAL_TYPES:
		case LITERAL_CONSTANTS:
		case LITERAL_VARIABLES:
		case LITERAL_INVARIANT:
		case LITERAL_PROPERTIES:
		case LITERAL_ORACLE:
		case LITERAL_SERVICE_PROPERTIES:
		case LITERAL_INITIALIZATION:
		case LITERAL_COMPOSITION:
		case LITERAL_SERVICES:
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
	 * Parses USES {names} and turns each name, trimmed, into a CostoLibrary loaded through the
	 * factory. check() is called on each library before it is added, in list order. namelist only
	 * warns about duplicate names, so a repeated name still yields one library per occurrence.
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
		match(LITERAL_USES);
		
		// USES is not a structural element itself, so a null element marks the boundary: the
		// previous element ends on the line before USES and nothing stays pending.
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
	
	/**
	 * Parses TYPES and the declarations after it. The component's type space stands for the clause
	 * in nextElem, so the previous element's range closes here and the next clause closes the type
	 * space's own range.
	 */
	protected final void comptypesclause() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST comptypesclause_AST = null;
		Token  a = null;
		AST a_AST = null;
		
		a = LT(1);
		a_AST = astFactory.create(a);
		astFactory.makeASTRoot(currentAST, a_AST);
		match(LITERAL_TYPES);
		
		// Positioned before nextElem, which reads the line of a non-null element.
		currentComponent.getTypeSpace().setLine(a.getLine());
		nextElem(currentComponent.getTypeSpace(), a.getLine());
		
		decl_types();
		astFactory.addASTChild(currentAST, returnAST);
		comptypesclause_AST = (AST)currentAST.root;
		returnAST = comptypesclause_AST;
	}
	
	/**
	 * Wraps the map from decl_constants, keyed by constant name, in a ConstantsClause positioned
	 * at the CONSTANTS keyword.
	 */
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
		match(LITERAL_CONSTANTS);
		al = decl_constants();
		astFactory.addASTChild(currentAST, returnAST);
		c=new ConstantsClause(al);
		c.setLine(a.getLine());
		c.setColumn(a.getColumn());
		compconstantsclause_AST = (AST)currentAST.root;
		returnAST = compconstantsclause_AST;
		return c;
	}
	
	/**
	 * Parses an optional INPUT or OUTPUT prefix, then VARIABLES and its declarations. The returned
	 * clause is positioned at VARIABLES, not at the prefix, and records nothing about which prefix
	 * was used.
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
		case LITERAL_INPUT:
		{
			AST tmp11_AST = null;
			tmp11_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp11_AST);
			match(LITERAL_INPUT);
			break;
		}
		case LITERAL_OUTPUT:
		{
			AST tmp12_AST = null;
			tmp12_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp12_AST);
			match(LITERAL_OUTPUT);
			break;
		}
		case LITERAL_VARIABLES:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		// VARIABLES is made the root, so a prefix node already added becomes its first child.
		a = LT(1);
		a_AST = astFactory.create(a);
		astFactory.makeASTRoot(currentAST, a_AST);
		match(LITERAL_VARIABLES);
		al = decl_variables_and_rename();
		astFactory.addASTChild(currentAST, returnAST);
		c=new VariablesClause(al);
		c.setLine(a.getLine());
		c.setColumn(a.getColumn());
		
		compvariablesclause_AST = (AST)currentAST.root;
		returnAST = compvariablesclause_AST;
		return c;
	}
	
	/**
	 * Wraps the named predicates from properties in an InvariantClause positioned at the INVARIANT
	 * keyword.
	 */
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
		match(LITERAL_INVARIANT);
		al=properties();
		astFactory.addASTChild(currentAST, returnAST);
		c=new InvariantClause(al);
		c.setLine(a.getLine());
		c.setColumn(a.getColumn());
		compinvariantclause_AST = (AST)currentAST.root;
		returnAST = compinvariantclause_AST;
		return c;
	}
	



	// Lookahead set of tokens that can start a service declaration

	protected final HashMap<String, KmlPredicate> comppropertiesclause()
			throws RecognitionException, TokenStreamException {
		// Either keyword becomes the tree root. The returned map is the one properties builds,
		// keyed by property name, with explicit @name labels or generated names.
		HashMap<String, KmlPredicate> result = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST comppropertiesclause_AST = null;

		switch (LA(1)) {
		case LITERAL_PROPERTIES: {
			AST tmp64_AST = null;
			tmp64_AST = astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp64_AST);
			match(LITERAL_PROPERTIES);
			break;
		}
		case LITERAL_ORACLE: {
			AST tmp65_AST = null;
			tmp65_AST = astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp65_AST);
			match(LITERAL_ORACLE);
			break;
		}
		default: {
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		result = properties();
		astFactory.addASTChild(currentAST, returnAST);
		comppropertiesclause_AST = (AST) currentAST.root;
		returnAST = comppropertiesclause_AST;
		return result;
	}

	protected final HashMap<String, String> compservpropertiesclause()
			throws RecognitionException, TokenStreamException {
		// SERVICE_PROPERTIES followed by the name-to-word pairs that servproperties reads.
		HashMap<String, String> result = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST compservpropertiesclause_AST = null;
		AST tmp66_AST = null;
		tmp66_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp66_AST);
		match(LITERAL_SERVICE_PROPERTIES);
		result = servproperties();
		astFactory.addASTChild(currentAST, returnAST);
		compservpropertiesclause_AST = (AST) currentAST.root;
		returnAST = compservpropertiesclause_AST;
		return result;
	}

	/**
	 * Builds an InitializationsClause from the assignments returned by init_variables, positioned
	 * at the INITIALIZATION keyword.
	 */
	protected final InitializationsClause compinitializationclause()
			throws RecognitionException, TokenStreamException {
		InitializationsClause c = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST compinitializationclause_AST = null;
		Token assignTok = null;
		AST assignAST = null;

		HashMap<String, KmlAssignmentExpression> al = null;
		assignTok = LT(1);
		assignAST = astFactory.create(assignTok);
		astFactory.makeASTRoot(currentAST, assignAST);
		match(LITERAL_INITIALIZATION);
		al = init_variables();
		astFactory.addASTChild(currentAST, returnAST);

		c = new InitializationsClause(al);
		c.setLine(assignTok.getLine());
		c.setColumn(assignTok.getColumn());

		compinitializationclause_AST = (AST) currentAST.root;
		returnAST = compinitializationclause_AST;
		return c;
	}

	/**
	 * Parses SERVICES, then services for as long as the lookahead is in _tokenSet_0, then
	 * END_SERVICES. Both keywords act as boundaries for nextElem, so the element before SERVICES
	 * is closed and no element stays open across the block. Services are collected in source
	 * order; an external service whose file could not be parsed adds a null entry.
	 */
	public final ArrayList<Service> services() throws RecognitionException,
			TokenStreamException {
		ArrayList<Service> servlist = new ArrayList<Service>();

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST services_AST = null;
		Token s = null;
		AST s_AST = null;
		Token es = null;

		s = LT(1);
		s_AST = astFactory.create(s);
		astFactory.makeASTRoot(currentAST, s_AST);
		match(LITERAL_SERVICES);
		nextElem(null, s.getLine());
		{
			_loop29: do {
				if ((_tokenSet_0.member(LA(1)))) {
					Service b = rp_service();
					astFactory.addASTChild(currentAST, returnAST);
					servlist.add(b);
				} else {
					break _loop29;
				}

			} while (true);
		}
		// The END_SERVICES node is created but not attached, and its line is the second boundary
		// for nextElem.
		es = LT(1);
		astFactory.create(es);
		match(LITERAL_END_SERVICES);
		nextElem(null, es.getLine());
		services_AST = (AST) currentAST.root;
		returnAST = services_AST;
		return servlist;
	}

	/**
	 * Parses COMPOSITION [comment] assembly [Promotion [Links links]] END_COMPOSITION. Promotion
	 * without Links is accepted and sets no promotion links. The composition takes its line and
	 * column from the start keyword and its last line from the end keyword, so unlike most clauses
	 * its range does not come from nextElem.
	 */
	protected final Composition composition() throws RecognitionException,
			TokenStreamException {
		Composition c = new Composition();

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST composition_AST = null;
		Token start = null;
		AST start_AST = null;
		Token comm = null;
		AST comm_AST = null;
		Token end = null;
		AST end_AST = null;

		HashMap<String, Link> namedLinks = null;
		Assembly assembl = null;
		start = LT(1);
		start_AST = astFactory.create(start);
		astFactory.makeASTRoot(currentAST, start_AST);
		match(LITERAL_COMPOSITION);
		{
			switch (LA(1)) {
			case IMP_ML_COMMENT: {
				comm = LT(1);
				comm_AST = astFactory.create(comm);
				astFactory.addASTChild(currentAST, comm_AST);
				match(IMP_ML_COMMENT);

				c.setComment(comm.getText());

				break;
			}
			case LITERAL_ASSEMBLY:
			case LITERAL_Assembly: {
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		// The assembly is mandatory; assembly() accepts either spelling of its keyword.
		assembl = assembly();
		astFactory.addASTChild(currentAST, returnAST);

		c.setAssembly(assembl);

		{
			switch (LA(1)) {
			case LITERAL_Promotion: {
				AST tmp72_AST = null;
				tmp72_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp72_AST);
				match(LITERAL_Promotion);
				{
					switch (LA(1)) {
					case LITERAL_Links: {
						AST tmp73_AST = null;
						tmp73_AST = astFactory.create(LT(1));
						astFactory.addASTChild(currentAST, tmp73_AST);
						match(LITERAL_Links);
						namedLinks = new_links();
						astFactory.addASTChild(currentAST, returnAST);
						c.setPromotionLinks(namedLinks);
						break;
					}
					case LITERAL_END_COMPOSITION: {
						break;
					}
					default: {
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
				}
				break;
			}
			case LITERAL_END_COMPOSITION: {
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		end = LT(1);
		end_AST = astFactory.create(end);
		astFactory.addASTChild(currentAST, end_AST);
		match(LITERAL_END_COMPOSITION);

		c.setLastLine(end.getLine());
		c.setLine(start.getLine());
		c.setColumn(start.getColumn());

		composition_AST = (AST) currentAST.root;
		returnAST = composition_AST;
		return c;
	}

	/**
	 * Parses {name, name, ...} and returns the names in order, duplicates included. At least one
	 * name is required, and the braces and commas add no tree nodes. A duplicate is reported once
	 * per list as a resolution warning at the opening brace.
	 */
	protected final ArrayList<String> namelist() throws RecognitionException,
			TokenStreamException {
		ArrayList<String> list = new ArrayList<String>();

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST namelist_AST = null;
		Token openTok = null;

		String firstName = "";
		String nextName = "";

		openTok = LT(1);
		astFactory.create(openTok);
		match(BLOCK_START);
		firstName = name();
		astFactory.addASTChild(currentAST, returnAST);
		list.add(firstName);
		{
			_loop38: do {
				if ((LA(1) == COMMA)) {
					match(COMMA);
					nextName = name();
					astFactory.addASTChild(currentAST, returnAST);
					list.add(nextName);
				} else {
					break _loop38;
				}

			} while (true);
		}
		match(BLOCK_END);

		// Compares the list size with the size of a set built from it: {a, b, a} gives 3 against
		// 2, so the warning is logged.
		HashSet<String> h = new HashSet<String>(list);
		if (h.size() != list.size())
			componentFactory.getLogger().log(" Duplicate name in",
					currentComponent, "RESOLUTION WARNING", openTok.getLine(),
					openTok.getColumn(), componentFactory.getCurrentFile());

		namelist_AST = (AST) currentAST.root;
		returnAST = namelist_AST;
		return list;
	}

	/**
	 * provides : {names}. The keyword is the root and the list comes from namelist, so duplicates
	 * are warned about and kept.
	 */
	public final ArrayList<String> providesclause()
			throws RecognitionException, TokenStreamException {
		ArrayList<String> result = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST providesclause_AST = null;
		AST keywordAST = null;

		keywordAST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, keywordAST);
		match(LITERAL_provides);
		match(COLON);
		result = namelist();
		astFactory.addASTChild(currentAST, returnAST);
		providesclause_AST = (AST) currentAST.root;
		returnAST = providesclause_AST;
		return result;
	}

	/**
	 * Same shape as providesclause, with the requires keyword.
	 */
	public final ArrayList<String> requiresclause()
			throws RecognitionException, TokenStreamException {
		ArrayList<String> result = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST requiresclause_AST = null;
		AST keywordAST = null;

		keywordAST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, keywordAST);
		match(LITERAL_requires);
		match(COLON);
		result = namelist();
		astFactory.addASTChild(currentAST, returnAST);
		requiresclause_AST = (AST) currentAST.root;
		returnAST = requiresclause_AST;
		return result;
	}

	/**
	 * Same shape as providesclause, with the config keyword.
	 */
	public final ArrayList<String> configclause() throws RecognitionException,
			TokenStreamException {
		ArrayList<String> result = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST configclause_AST = null;
		AST keywordAST = null;

		keywordAST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, keywordAST);
		match(LITERAL_config);
		match(COLON);
		result = namelist();
		astFactory.addASTChild(currentAST, returnAST);
		configclause_AST = (AST) currentAST.root;
		returnAST = configclause_AST;
		return result;
	}

	/**
	 * Same shape as providesclause, with the autorun keyword.
	 */
	public final ArrayList<String> autorunclause()
			throws RecognitionException, TokenStreamException {
		ArrayList<String> result = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST autorunclause_AST = null;
		AST keywordAST = null;

		keywordAST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, keywordAST);
		match(LITERAL_autorun);
		match(COLON);
		result = namelist();
		astFactory.addASTChild(currentAST, returnAST);
		autorunclause_AST = (AST) currentAST.root;
		returnAST = autorunclause_AST;
		return result;
	}

	/**
	 * Parses type declarations separated by semicolons, with an optional trailing semicolon. A
	 * semicolon continues the list only when a WORD follows it. A semicolon right before a section
	 * keyword is therefore left to the closing switch as a trailing separator rather than starting
	 * another declaration.
	 */
	protected final void decl_types() throws RecognitionException,
			TokenStreamException {

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST decl_types_AST = null;

		a_type();
		astFactory.addASTChild(currentAST, returnAST);
		{
			_loop56: do {
				if ((LA(1) == SEMICOLON) && (LA(2) == WORD)) {
					match(SEMICOLON);
					a_type();
					astFactory.addASTChild(currentAST, returnAST);
				} else {
					break _loop56;
				}

			} while (true);
		}
		{
			switch (LA(1)) {
			case EOF:
			case LITERAL_COMPONENT:
			case LITERAL_TEST_APPLICATION:
			case LITERAL_APPLICATION:
			case LITERAL_INPUT:
			case LITERAL_OUTPUT:
			case LITERAL_CONSTANTS:
			case LITERAL_VARIABLES:
			case LITERAL_INVARIANT:
			case LITERAL_PROPERTIES:
			case LITERAL_ORACLE:
			case LITERAL_SERVICE_PROPERTIES:
			case LITERAL_INITIALIZATION:
			case LITERAL_COMPOSITION:
			case LITERAL_SERVICES: {
				break;
			}
			case SEMICOLON: {
				match(SEMICOLON);
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		decl_types_AST = (AST) currentAST.root;
		returnAST = decl_types_AST;
	}

	/**
	 * Collects constants separated by semicolons into a map keyed by name; a later constant with
	 * the same name replaces the earlier one without any message. A semicolon starts another
	 * declaration only when a WORD or obs follows. The follow list includes service keywords too,
	 * because servconstantsclause and lib_constants reuse this rule.
	 */
	protected final HashMap<String, Variable> decl_constants()
			throws RecognitionException, TokenStreamException {
		HashMap<String, Variable> var = new HashMap<String, Variable>();

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST decl_constants_AST = null;

		Variable v1 = null;
		Variable v2 = null;
		v1 = decl_aconstant();
		astFactory.addASTChild(currentAST, returnAST);
		var.put(v1.getName(), v1);
		{
			_loop51: do {
				if ((LA(1) == SEMICOLON) && (LA(2) == WORD || LA(2) == LITERAL_obs)) {
					match(SEMICOLON);
					v2 = decl_aconstant();
					astFactory.addASTChild(currentAST, returnAST);
					var.put(v2.getName(), v2);
				} else {
					break _loop51;
				}

			} while (true);
		}
		{
			switch (LA(1)) {
			case EOF:
			case LITERAL_COMPONENT:
			case LITERAL_TEST_APPLICATION:
			case LITERAL_APPLICATION:
			case LITERAL_INPUT:
			case LITERAL_OUTPUT:
			case LITERAL_VARIABLES:
			case LITERAL_INVARIANT:
			case LITERAL_PROPERTIES:
			case LITERAL_ORACLE:
			case LITERAL_SERVICE_PROPERTIES:
			case LITERAL_INITIALIZATION:
			case LITERAL_COMPOSITION:
			case LITERAL_End:
			case LITERAL_SERVICES:
			case LITERAL_Post:
			case LITERAL_RedefinedPost:
			case LITERAL_Variables:
			case LITERAL_Initialization:
			case LITERAL_Behavior:
			case LITERAL_Sequence: {
				break;
			}
			case SEMICOLON: {
				match(SEMICOLON);
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		decl_constants_AST = (AST) currentAST.root;
		returnAST = decl_constants_AST;
		return var;
	}

	/**
	 * Parses groups of component variables separated by semicolons. A group may start with obs,
	 * which marks every variable of that group, and only that group, as observable. The flag is
	 * reset before each following group, so obs a:int; b:int makes a observable and b not. Groups
	 * are merged into one map, and a later name replaces an earlier one.
	 */
	protected final HashMap<String, Variable> decl_variables_and_rename()
			throws RecognitionException, TokenStreamException {
		HashMap<String, Variable> var = new HashMap<String, Variable>();

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST decl_variables_and_rename_AST = null;

		HashMap<String, Variable> v1 = null;
		HashMap<String, Variable> v2 = null;
		boolean obs = false;
		{
			switch (LA(1)) {
			case WORD: {
				break;
			}
			case LITERAL_obs: {
				AST tmp89_AST = null;
				tmp89_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp89_AST);
				match(LITERAL_obs);
				obs = true;
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		v1 = decl_variables_untype_or_rename();
		astFactory.addASTChild(currentAST, returnAST);

		for (Variable v : v1.values()) {
			v.setObservable(obs);
		}
		var.putAll(v1);

		{
			_loop64: do {
				if ((LA(1) == SEMICOLON)
						&& (LA(2) == WORD || LA(2) == LITERAL_obs)) {
					match(SEMICOLON);

					obs = false;

					{
						switch (LA(1)) {
						case WORD: {
							break;
						}
						case LITERAL_obs: {
							AST tmp91_AST = null;
							tmp91_AST = astFactory.create(LT(1));
							astFactory.addASTChild(currentAST, tmp91_AST);
							match(LITERAL_obs);
							obs = true;
							break;
						}
						default: {
							throw new NoViableAltException(LT(1), getFilename());
						}
						}
					}
					v2 = decl_variables_untype_or_rename();
					astFactory.addASTChild(currentAST, returnAST);

					for (Variable v : v2.values()) {
						v.setObservable(obs);
					}
					var.putAll(v2);

				} else {
					break _loop64;
				}

			} while (true);
		}
		{
			switch (LA(1)) {
			case EOF:
			case LITERAL_COMPONENT:
			case LITERAL_TEST_APPLICATION:
			case LITERAL_APPLICATION:
			case LITERAL_OUTPUT:
			case LITERAL_INVARIANT:
			case LITERAL_PROPERTIES:
			case LITERAL_ORACLE:
			case LITERAL_SERVICE_PROPERTIES:
			case LITERAL_INITIALIZATION:
			case LITERAL_COMPOSITION:
			case LITERAL_SERVICES: {
				break;
			}
			case SEMICOLON: {
				match(SEMICOLON);
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		decl_variables_and_rename_AST = (AST) currentAST.root;
		returnAST = decl_variables_and_rename_AST;
		return var;
	}

	/**
	 * Merges comma-separated properties into one map. When a later property reuses a name already
	 * present, a resolution error is logged at that property's position, and the later predicate
	 * then replaces the earlier one in the map.
	 */
	public final HashMap<String, KmlPredicate> properties()
			throws RecognitionException, TokenStreamException {
		HashMap<String, KmlPredicate> prop = new HashMap<String, KmlPredicate>();

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST properties_AST = null;

		HashMap<String, KmlPredicate> a = property();
		astFactory.addASTChild(currentAST, returnAST);

		prop.putAll(a);

		{
			_loop78: do {
				if ((LA(1) == COMMA)) {
					match(COMMA);
					HashMap<String, KmlPredicate> b = property();
					astFactory.addASTChild(currentAST, returnAST);
					// Intersects this property's keys with the keys seen so far to find duplicates
					// before the merge overwrites them.
					HashSet<String> keys = new HashSet<String>(b.keySet());
					keys.retainAll(prop.keySet());

					for (String duplicate : keys) {
						componentFactory.getLogger().log(
								" Duplicate name " + duplicate, currentComponent,
								"RESOLUTION ERROR", b.get(duplicate).getLine(), b.get(duplicate).getColumn(),
								componentFactory.getCurrentFile());
					}

					prop.putAll(b);
				} else {
					break _loop78;
				}

			} while (true);
		}
		properties_AST = (AST) currentAST.root;
		returnAST = properties_AST;
		return prop;
	}

	/**
	 * Reads name : word pairs separated by commas into a map whose values are the raw token texts.
	 * A repeated name keeps its last value without any message. Colon and comma tokens stay in the
	 * tree as plain children.
	 */
	protected final HashMap<String, String> servproperties()
			throws RecognitionException, TokenStreamException {
		HashMap<String, String> sprops = new HashMap<String, String>();

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST servproperties_AST = null;
		Token name = null;
		AST name_AST = null;
		Token pred = null;
		AST pred_AST = null;
		Token name2 = null;
		AST name2_AST = null;
		Token pred2 = null;
		AST pred2_AST = null;

		name = LT(1);
		name_AST = astFactory.create(name);
		astFactory.addASTChild(currentAST, name_AST);
		match(WORD);
		AST tmp103_AST = null;
		tmp103_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp103_AST);
		match(COLON);
		pred = LT(1);
		pred_AST = astFactory.create(pred);
		astFactory.addASTChild(currentAST, pred_AST);
		match(WORD);

		sprops.put(name.getText(), pred.getText());

		{
			_loop82: do {
				if ((LA(1) == COMMA)) {
					AST tmp105_AST = null;
					tmp105_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp105_AST);
					match(COMMA);
					name2 = LT(1);
					name2_AST = astFactory.create(name2);
					astFactory.addASTChild(currentAST, name2_AST);
					match(WORD);
					AST tmp107_AST = null;
					tmp107_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp107_AST);
					match(COLON);
					pred2 = LT(1);
					pred2_AST = astFactory.create(pred2);
					astFactory.addASTChild(currentAST, pred2_AST);
					match(WORD);

					sprops.put(name2.getText(), pred2.getText());

				} else {
					break _loop82;
				}

			} while (true);
		}
		servproperties_AST = (AST) currentAST.root;
		returnAST = servproperties_AST;
		return sprops;
	}

	/**
	 * Parses ident := expression assignments separated by semicolons, keyed by the identifier's
	 * raw dotted text, so a.b := 1 is stored under a.b. A repeated target keeps only its last
	 * assignment. A semicolon continues the list only when a WORD follows.
	 */
	protected final HashMap<String, KmlAssignmentExpression> init_variables()
			throws RecognitionException, TokenStreamException {
		HashMap<String, KmlAssignmentExpression> var = new HashMap<String, KmlAssignmentExpression>();

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST init_variables_AST = null;
		Token firstAssign = null;
		AST firstAssign_AST = null;
		Token nextAssign = null;
		AST nextAssign_AST = null;

		KmlExpression exp = null;
		KmlExpression ident = null;
		ident = identPrimary();
		astFactory.addASTChild(currentAST, returnAST);
		firstAssign = LT(1);
		firstAssign_AST = astFactory.create(firstAssign);
		// Each := becomes the root over the tree built so far, so later assignments nest the
		// earlier ones as their first child.
		astFactory.makeASTRoot(currentAST, firstAssign_AST);
		match(AFFECTE);
		exp = expression();
		astFactory.addASTChild(currentAST, returnAST);

		var.put(ident.getRawValue(), new KmlAssignmentExpression(ident, exp));

		{
			_loop94: do {
				if ((LA(1) == SEMICOLON) && (LA(2) == WORD)) {
					match(SEMICOLON);
					ident = identPrimary();
					astFactory.addASTChild(currentAST, returnAST);
					nextAssign = LT(1);
					nextAssign_AST = astFactory.create(nextAssign);
					astFactory.makeASTRoot(currentAST, nextAssign_AST);
					match(AFFECTE);
					exp = expression();
					astFactory.addASTChild(currentAST, returnAST);

					var.put(ident.getRawValue(), new KmlAssignmentExpression(ident, exp));

				} else {
					break _loop94;
				}

			} while (true);
		}
		{
			switch (LA(1)) {
			case EOF:
			case LITERAL_COMPONENT:
			case LITERAL_TEST_APPLICATION:
			case LITERAL_APPLICATION:
			case LITERAL_COMPOSITION:
			case LITERAL_End:
			case LITERAL_SERVICES:
			case LITERAL_Post:
			case LITERAL_RedefinedPost:
			case LITERAL_Behavior:
			case LITERAL_Sequence: {
				break;
			}
			case SEMICOLON: {
				match(SEMICOLON);
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		init_variables_AST = (AST) currentAST.root;
		returnAST = init_variables_AST;
		return var;
	}

	/**
	 * Parses ASSEMBLY or Assembly, an optional name, then Components, optional Assemblies,
	 * optional Configuration, optional Links and End, in that order. The assembly records the
	 * keyword's position and End's line. An absent optional section leaves its setter uncalled.
	 */
	public final Assembly assembly() throws RecognitionException,
			TokenStreamException {
		Assembly assembl = new Assembly();

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST assembly_AST = null;
		Token assemblyTok = null;
		AST assemblyAST = null;
		Token compositeTok = null;
		AST compositeAST = null;
		Token name = null;
		AST name_AST = null;
		Token end = null;
		AST end_AST = null;

		ArrayList<ComponentVariable> components = null;
		ArrayList<AssemblyVariable> assemblies = null;
		HashMap<String, Link> namedLinks = null;
		ArrayList<KmlCompInitExpression> inits = null;
		{
			switch (LA(1)) {
			case LITERAL_ASSEMBLY: {
				assemblyTok = LT(1);
				assemblyAST = astFactory.create(assemblyTok);
				astFactory.addASTChild(currentAST, assemblyAST);
				match(LITERAL_ASSEMBLY);

				assembl.setLine(assemblyTok.getLine());
				assembl.setColumn(assemblyTok.getColumn());

				break;
			}
			case LITERAL_Assembly: {
				compositeTok = LT(1);
				compositeAST = astFactory.create(compositeTok);
				astFactory.addASTChild(currentAST, compositeAST);
				match(LITERAL_Assembly);

				assembl.setLine(compositeTok.getLine());
				assembl.setColumn(compositeTok.getColumn());

				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		{
			switch (LA(1)) {
			case WORD: {
				name = LT(1);
				name_AST = astFactory.create(name);
				astFactory.addASTChild(currentAST, name_AST);
				match(WORD);

				assembl.setName(name.getText());

				break;
			}
			case LITERAL_Components: {
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}

		// The factory becomes the assembly's context before the component variables are read.
		assembl.setContext(componentFactory);
		AST tmp114_AST = null;
		tmp114_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp114_AST);
		match(LITERAL_Components);
		components = component_variables();
		astFactory.addASTChild(currentAST, returnAST);
		assembl.setNamedComponents(components);
		{
			switch (LA(1)) {
			case LITERAL_Assemblies: {
				AST tmp115_AST = null;
				tmp115_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp115_AST);
				match(LITERAL_Assemblies);
				assemblies = assembly_variables();
				astFactory.addASTChild(currentAST, returnAST);
				assembl.setAssemblies(assemblies);
				break;
			}
			case LITERAL_Links:
			case LITERAL_Configuration:
			case LITERAL_End: {
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		{
			switch (LA(1)) {
			case LITERAL_Configuration: {
				AST tmp116_AST = null;
				tmp116_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp116_AST);
				match(LITERAL_Configuration);
				inits = compvarinit();
				astFactory.addASTChild(currentAST, returnAST);
				assembl.setCompInit(inits);
				break;
			}
			case LITERAL_Links:
			case LITERAL_End: {
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		{
			switch (LA(1)) {
			case LITERAL_Links: {
				AST tmp117_AST = null;
				tmp117_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp117_AST);
				match(LITERAL_Links);
				namedLinks = new_links();
				astFactory.addASTChild(currentAST, returnAST);
				assembl.setLinks(namedLinks);
				break;
			}
			case LITERAL_End: {
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		end = LT(1);
		end_AST = astFactory.create(end);
		astFactory.addASTChild(currentAST, end_AST);
		match(LITERAL_End);

		assembl.setLastLine(end.getLine());

		assembly_AST = (AST) currentAST.root;
		returnAST = assembly_AST;
		return assembl;
	}


	protected final HashMap<String, Link>  new_links() throws RecognitionException, TokenStreamException {
		HashMap<String, Link> links = new HashMap<String, Link>();
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST new_links_AST = null;
		Token  linkname = null;
		AST linkname_AST = null;
		Token  t = null;
		AST t_AST = null;
		
		ServiceIdentifier first=null,second=null;
		Link ln = new Link();
		ArrayList<String> subl=null;
		HashMap<String,String> messageMap= null;
		
		
		{ // ( ... )*
		for (;;) {
			if ((LA(1)==AT)) {
				AST tmp46_AST = null;
				tmp46_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp46_AST);
				match(AT);
				linkname = LT(1);
				linkname_AST = astFactory.create(linkname);
				astFactory.addASTChild(currentAST, linkname_AST);
				match(WORD);
				// A fresh Link for each iteration, carrying the position of the name token.
				ln= new Link(linkname.getText(),linkname.getLine(), linkname.getColumn());
				AST tmp47_AST = null;
				tmp47_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp47_AST);
				match(COLON);
				{
				switch ( LA(1)) {
				case WORD:
				case LITERAL_SELF:
				{
					break;
				}
				case LINKTYPE:
				{
					t = LT(1);
					t_AST = astFactory.create(t);
					astFactory.addASTChild(currentAST, t_AST);
					match(LINKTYPE);
					// The link type is optional and stored as the token's text.
					ln.setLinktype(t.getText());
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
				}
				// Both ends are service identifiers, written either as a dotted path or as
				// SELF.name.
				first=service_identifier();
				astFactory.addASTChild(currentAST, returnAST);
				second=service_identifier();
				astFactory.addASTChild(currentAST, returnAST);
				ln.setFirst(first); ln.setSecond(second);
				{
				switch ( LA(1)) {
				case LITERAL_message:
				{
					AST tmp48_AST = null;
					tmp48_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp48_AST);
					match(LITERAL_message);
					AST tmp49_AST = null;
					tmp49_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp49_AST);
					match(LITERAL_mapping);
					messageMap=message_mappings();
					astFactory.addASTChild(currentAST, returnAST);
					ln.setMessageMapping(messageMap);
					break;
				}
				case AT:
				case LITERAL_END_COMPOSITION:
				case LITERAL_End:
				case LITERAL_context:
				case LITERAL_sublinks:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
				}
				{
				switch ( LA(1)) {
				case AT:
				case LITERAL_END_COMPOSITION:
				case LITERAL_End:
				case LITERAL_sublinks:
				{
					break;
				}
				case LITERAL_context:
				{
					AST tmp50_AST = null;
					tmp50_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp50_AST);
					match(LITERAL_context);
					AST tmp51_AST = null;
					tmp51_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp51_AST);
					match(LITERAL_mapping);
					HashMap<String,ContextMapping> contextMapping=context_mappings();
					astFactory.addASTChild(currentAST, returnAST);
					ln.setContextMapping(contextMapping);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
				}
				{
				switch ( LA(1)) {
				case AT:
				case LITERAL_END_COMPOSITION:
				case LITERAL_End:
				{
					break;
				}
				case LITERAL_sublinks:
				{
					AST tmp52_AST = null;
					tmp52_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp52_AST);
					match(LITERAL_sublinks);
					AST tmp53_AST = null;
					tmp53_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp53_AST);
					match(COLON);
					subl=namelist();
					astFactory.addASTChild(currentAST, returnAST);
					ln.setSublinksNames(subl);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
				}
				links.put(linkname.getText(),ln);
			}
			else {
				break;
			}
			
		}
		}
		new_links_AST = (AST)currentAST.root;
		returnAST = new_links_AST;
		return links;
	}
	
	protected final ArrayList<ComponentVariable>  component_variables() throws RecognitionException, TokenStreamException {
		ArrayList<ComponentVariable> components = new ArrayList<ComponentVariable>();
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST component_variables_AST = null;
		Token  comp_tag = null;
		AST comp_tag_AST = null;
		Token  g = null;
		AST g_AST = null;
		Token  h = null;
		AST h_AST = null;
		Token  comp_tag2 = null;
		AST comp_tag2_AST = null;
		Token  g2 = null;
		AST g2_AST = null;
		Token  h2 = null;
		AST h2_AST = null;
		
		ComponentVariable cv = null;
		String comptag="";
		String comptag2="";
		
		{
		switch ( LA(1)) {
		case WORD:
		{
			break;
		}
		case AT:
		{
			AST tmp54_AST = null;
			tmp54_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp54_AST);
			match(AT);
			comp_tag = LT(1);
			comp_tag_AST = astFactory.create(comp_tag);
			astFactory.addASTChild(currentAST, comp_tag_AST);
			match(WORD);
			comptag=comp_tag.getText();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		}
		g = LT(1);
		g_AST = astFactory.create(g);
		astFactory.addASTChild(currentAST, g_AST);
		match(WORD);
		match(COLON);
		h = LT(1);
		h_AST = astFactory.create(h);
		astFactory.addASTChild(currentAST, h_AST);
		match(WORD);
		cv = new ComponentVariable(g.getText(),h.getText(),g.getLine(), g.getColumn());
		cv.setTag(comptag);
		components.add(cv);
		
		{ // ( ... )*
		for (;;) {
			if ((LA(1)==SEMICOLON) && (LA(2)==WORD||LA(2)==AT)) {
				AST tmp56_AST = null;
				tmp56_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp56_AST);
				match(SEMICOLON);
				{
				switch ( LA(1)) {
				case WORD:
				{
					// Reset for each untagged entry, so a tag never carries over from the previous
					// entry.
					comptag2="";
					break;
				}
				case AT:
				{
					AST tmp57_AST = null;
					tmp57_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp57_AST);
					match(AT);
					comp_tag2 = LT(1);
					comp_tag2_AST = astFactory.create(comp_tag2);
					astFactory.addASTChild(currentAST, comp_tag2_AST);
					match(WORD);
					comptag2=comp_tag2.getText();
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
				}
				g2 = LT(1);
				g2_AST = astFactory.create(g2);
				astFactory.addASTChild(currentAST, g2_AST);
				match(WORD);
				match(COLON);
				h2 = LT(1);
				h2_AST = astFactory.create(h2);
				astFactory.addASTChild(currentAST, h2_AST);
				match(WORD);
				cv = new ComponentVariable(g2.getText(),h2.getText(),g2.getLine(), g2.getColumn());
				cv.setTag(comptag2);
				components.add(cv);
			}
			else {
				break;
			}
			
		}
		}
		{
		switch ( LA(1)) {
		case SEMICOLON:
		{
			AST tmp59_AST = null;
			tmp59_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp59_AST);
			match(SEMICOLON);
			break;
		}
		case LITERAL_Links:
		case LITERAL_Assemblies:
		case LITERAL_Configuration:
		case LITERAL_End:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		}
		component_variables_AST = (AST)currentAST.root;
		returnAST = component_variables_AST;
		return components;
	}
	
	/**
	 * Same shape as component_variables but without tags: name : Type pairs separated by
	 * semicolons, with an optional trailing semicolon, giving AssemblyVariable objects positioned
	 * at the name.
	 */
	protected final ArrayList<AssemblyVariable>  assembly_variables() throws RecognitionException, TokenStreamException {
		ArrayList<AssemblyVariable> components = new ArrayList<AssemblyVariable>();
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST assembly_variables_AST = null;
		Token  g = null;
		AST g_AST = null;
		Token  h = null;
		AST h_AST = null;
		Token  g2 = null;
		AST g2_AST = null;
		Token  h2 = null;
		AST h2_AST = null;
		
		AssemblyVariable cv = null;
		
		
		g = LT(1);
		g_AST = astFactory.create(g);
		astFactory.addASTChild(currentAST, g_AST);
		match(WORD);
		match(COLON);
		h = LT(1);
		h_AST = astFactory.create(h);
		astFactory.addASTChild(currentAST, h_AST);
		match(WORD);
		cv = new AssemblyVariable(g.getText(),h.getText(),g.getLine(), g.getColumn());
		components.add(cv);
		
		{ // ( ... )*
		for (;;) {
			if ((LA(1)==SEMICOLON) && (LA(2)==WORD)) {
				AST tmp61_AST = null;
				tmp61_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp61_AST);
				match(SEMICOLON);
				g2 = LT(1);
				g2_AST = astFactory.create(g2);
				astFactory.addASTChild(currentAST, g2_AST);
				match(WORD);
				match(COLON);
				h2 = LT(1);
				h2_AST = astFactory.create(h2);
				astFactory.addASTChild(currentAST, h2_AST);
				match(WORD);
				cv = new AssemblyVariable(g2.getText(),h2.getText(),g2.getLine(), g2.getColumn());
				components.add(cv);
			}
			else {
				break;
			}
			
		}
		}
		{
		switch ( LA(1)) {
		case SEMICOLON:
		{
			AST tmp63_AST = null;
			tmp63_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp63_AST);
			match(SEMICOLON);
			break;
		}
		case LITERAL_Links:
		case LITERAL_Configuration:
		case LITERAL_End:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		}
		assembly_variables_AST = (AST)currentAST.root;
		returnAST = assembly_variables_AST;
		return components;
	}
	
	protected final ArrayList<KmlCompInitExpression>  compvarinit() throws RecognitionException, TokenStreamException {
		ArrayList<KmlCompInitExpression> expr = new ArrayList<KmlCompInitExpression>();
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST compvarinit_AST = null;
		Token  comp_tag = null;
		AST comp_tag_AST = null;
		Token  compvarname = null;
		AST compvarname_AST = null;
		Token  initservice = null;
		AST initservice_AST = null;
		
		ArrayList<KmlExpression> al=null;
		String comptag="";
		KmlCompInitExpression ciExpr=null;
		
		
		{ // ( ... )*
		for (;;) {
			if ((LA(1)==WORD||LA(1)==AT)) {
				{
				switch ( LA(1)) {
				case WORD:
				{
					// Reset for each untagged call, so a tag applies only to the call it precedes.
					comptag="";
					break;
				}
				case AT:
				{
					AST tmp64_AST = null;
					tmp64_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp64_AST);
					match(AT);
					comp_tag = LT(1);
					comp_tag_AST = astFactory.create(comp_tag);
					astFactory.addASTChild(currentAST, comp_tag_AST);
					match(WORD);
					comptag=comp_tag.getText();
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
				}
				compvarname = LT(1);
				compvarname_AST = astFactory.create(compvarname);
				astFactory.addASTChild(currentAST, compvarname_AST);
				match(WORD);
				AST tmp65_AST = null;
				tmp65_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp65_AST);
				match(PERIOD);
				initservice = LT(1);
				initservice_AST = astFactory.create(initservice);
				astFactory.addASTChild(currentAST, initservice_AST);
				match(WORD);
				al=arg_list();
				astFactory.addASTChild(currentAST, returnAST);
				ciExpr=new KmlCompInitExpression(compvarname.getText(), initservice.getText(),al,compvarname.getLine());
				ciExpr.setTag(comptag);
				expr.add( ciExpr );
				{
				switch ( LA(1)) {
				case SEMICOLON:
				{
					AST tmp66_AST = null;
					tmp66_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp66_AST);
					match(SEMICOLON);
					break;
				}
				case WORD:
				case AT:
				case LITERAL_Links:
				case LITERAL_End:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
				}
			}
			else {
				break;
			}
			
		}
		}
		compvarinit_AST = (AST)currentAST.root;
		returnAST = compvarinit_AST;
		return expr;
	}
	
	/**
	 * Parses (expressions) and wraps the whole subtree under an ELIST node whose text is the list
	 * rendered by Spec.listToString with parentheses and commas. Empty parentheses return null
	 * rather than an empty list.
	 */
	protected final ArrayList<KmlExpression>  arg_list() throws RecognitionException, TokenStreamException {
		ArrayList<KmlExpression> al = null;
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST arg_list_AST = null;
		
		AST tmp67_AST = null;
		tmp67_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp67_AST);
		match(PAR_START);
		{
		switch ( LA(1)) {
		case NUMBER:
		case WORD:
		case PAR_START:
		case EXCLAM_MARK:
		case PLUS:
		case MINUS:
		case LNOT:
		case CHAR_LITERAL:
		case STRING_LITERAL:
		case LITERAL_true:
		case LITERAL_false:
		case LITERAL_not:
		case LITERAL_newArray:
		case LITERAL_forall:
		case LITERAL_exists:
		case LITERAL_Unchanged:
		{
			al=expressionList();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case PAR_END:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		}
		AST tmp68_AST = null;
		tmp68_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp68_AST);
		match(PAR_END);
		arg_list_AST = (AST)currentAST.root;
		// Re-roots the tree: the ELIST node becomes the root and the parsed nodes become its
		// children. currentAST is then reset so that the rebuilt tree is what returnAST publishes.
		arg_list_AST = astFactory.make( (new ASTArray(2)).add(astFactory.create(ELIST,Spec.listToString(al,"(",",",")"))).add(arg_list_AST));
		currentAST.root = arg_list_AST;
		currentAST.child = arg_list_AST!=null &&arg_list_AST.getFirstChild()!=null ?
			arg_list_AST.getFirstChild() : arg_list_AST;
		currentAST.advanceChildToEnd();
		arg_list_AST = (AST)currentAST.root;
		returnAST = arg_list_AST;
		return al;
	}
	
	/**
	 * Builds a ServiceIdentifier either from a dotted identifier or from SELF.name. In the second
	 * form, the literal text SELF is the second constructor argument and the position is that of
	 * the name token.
	 */
	protected final ServiceIdentifier  service_identifier() throws RecognitionException, TokenStreamException {
		ServiceIdentifier  si=null;
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST service_identifier_AST = null;
		Token  m = null;
		AST m_AST = null;
		KmlIdentifier id=null;
		
		switch ( LA(1)) {
		case WORD:
		{
			id=identPrimary();
			astFactory.addASTChild(currentAST, returnAST);
			si=new ServiceIdentifier(id);
			break;
		}
		case LITERAL_SELF:
		{
			AST tmp69_AST = null;
			tmp69_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp69_AST);
			match(LITERAL_SELF);
			AST tmp70_AST = null;
			tmp70_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp70_AST);
			match(PERIOD);
			m = LT(1);
			m_AST = astFactory.create(m);
			astFactory.addASTChild(currentAST, m_AST);
			match(WORD);
			si=new ServiceIdentifier(m.getText(),"SELF",m.getLine(),m.getColumn());
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		service_identifier_AST = (AST)currentAST.root;
		returnAST = service_identifier_AST;
		return  si;
	}
	
	/**
	 * Reads WORD, separator, WORD triples, each with an optional comma, into a map from the first
	 * word to the second; a repeated first word keeps its last mapping. The separator is matched
	 * by its numeric token type. An empty map results when no WORD follows the mapping keyword.
	 */
	protected final HashMap<String,String>  message_mappings() throws RecognitionException, TokenStreamException {
		HashMap<String,String> map=new HashMap<String,String>();
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST message_mappings_AST = null;
		Token  m = null;
		AST m_AST = null;
		Token  p = null;
		AST p_AST = null;
		
		
		
		{
		for (;;) {
			if ((LA(1)==WORD)) {
				m = LT(1);
				m_AST = astFactory.create(m);
				astFactory.addASTChild(currentAST, m_AST);
				match(WORD);
				AST tmp71_AST = null;
				tmp71_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp71_AST);
				match(113);
				p = LT(1);
				p_AST = astFactory.create(p);
				astFactory.addASTChild(currentAST, p_AST);
				match(WORD);
				{
				switch ( LA(1)) {
				case COMMA:
				{
					AST tmp72_AST = null;
					tmp72_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp72_AST);
					match(COMMA);
					break;
				}
				case WORD:
				case AT:
				case LITERAL_END_COMPOSITION:
				case LITERAL_End:
				case LITERAL_context:
				case LITERAL_sublinks:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
				}
				map.put(m.getText(),p.getText());
			}
			else {
				break;
			}
			
		}
		}
		message_mappings_AST = (AST)currentAST.root;
		returnAST = message_mappings_AST;
		return map;
	}
	
	/**
	 * Reads comma-separated context mappings keyed by the raw text of each mapping's virtual
	 * variable; a repeated variable keeps its last mapping. At least one mapping is required.
	 */
	protected final HashMap<String,ContextMapping>  context_mappings() throws RecognitionException, TokenStreamException {
		HashMap<String,ContextMapping> map=new HashMap<String,ContextMapping>();
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST context_mappings_AST = null;
		
		ContextMapping cxm=null;
		
		
		cxm=context_mapping();
		astFactory.addASTChild(currentAST, returnAST);
		map.put(cxm.getVirtualVariable().getRawValue(),cxm);
		{ // ( ... )*
		for (;;) {
			if ((LA(1)==COMMA)) {
				AST tmp73_AST = null;
				tmp73_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp73_AST);
				match(COMMA);
				cxm=context_mapping();
				astFactory.addASTChild(currentAST, returnAST);
				map.put(cxm.getVirtualVariable().getRawValue(),cxm);
			}
			else {
				break;
			}
			
		}
		}
		context_mappings_AST = (AST)currentAST.root;
		returnAST = context_mappings_AST;
		return map;
	}
	
	/**
	 * One identifier, a separator token and a conditional expression for its value, paired in a
	 * ContextMapping.
	 */
	protected final ContextMapping  context_mapping() throws RecognitionException, TokenStreamException {
		ContextMapping cxm=null;
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST context_mapping_AST = null;
		KmlIdentifier kid=null;
		KmlExpression value=null;
		
		
		kid=identPrimary();
		astFactory.addASTChild(currentAST, returnAST);
		AST tmp74_AST = null;
		tmp74_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp74_AST);
		match(113);
		value=conditionalExpression();
		astFactory.addASTChild(currentAST, returnAST);
		cxm=new ContextMapping(kid,value);
		context_mapping_AST = (AST)currentAST.root;
		returnAST = context_mapping_AST;
		return cxm;
	}
	
	/**
	 * Reads a WORD and any following .WORD parts into one KmlIdentifier whose raw value is the
	 * dotted text, positioned at the first word. A period continues the path only when a WORD
	 * follows it, so in a.b.c( all three parts join as a.b.c, while a period followed by anything
	 * else is left for the caller.
	 */
	protected final KmlIdentifier  identPrimary() throws RecognitionException, TokenStreamException {
		KmlIdentifier expr=new KmlIdentifier();
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST identPrimary_AST = null;
		Token  i = null;
		AST i_AST = null;
		Token  n = null;
		AST n_AST = null;
		
		String s="";
		
		
		i = LT(1);
		i_AST = astFactory.create(i);
		astFactory.addASTChild(currentAST, i_AST);
		match(WORD);
		s=i.getText();
		{ // ( ... )*
		for (;;) {
			if ((LA(1)==PERIOD) && (LA(2)==WORD)) {
				AST tmp75_AST = null;
				tmp75_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp75_AST);
				match(PERIOD);
				n = LT(1);
				n_AST = astFactory.create(n);
				astFactory.addASTChild(currentAST, n_AST);
				match(WORD);
				s+="."+n.getText();
			}
			else {
				break;
			}
			
		}
		}
		expr.setRawValue(s);
		expr.setColumn(i.getColumn());
		expr.setLine(i.getLine());
		
		identPrimary_AST = (AST)currentAST.root;
		returnAST = identPrimary_AST;
		return expr;
	}
	
	/**
	 * Top of the boolean grammar. forall, exists and Unchanged each start their own predicate
	 * form, and every other expression start goes to logicalImpliesExpression. The binary logical
	 * rules below call back into this rule for their right operands.
	 */
	protected final KmlExpression  conditionalExpression() throws RecognitionException, TokenStreamException {
		KmlExpression exp=null;
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST conditionalExpression_AST = null;
		
		switch ( LA(1)) {
		case NUMBER:
		case WORD:
		case PAR_START:
		case EXCLAM_MARK:
		case PLUS:
		case MINUS:
		case LNOT:
		case CHAR_LITERAL:
		case STRING_LITERAL:
		case LITERAL_true:
		case LITERAL_false:
		case LITERAL_not:
		case LITERAL_newArray:
		{
			exp=logicalImpliesExpression();
			astFactory.addASTChild(currentAST, returnAST);
			conditionalExpression_AST = (AST)currentAST.root;
			break;
		}
		case LITERAL_forall:
		{
			exp=forallpredicate();
			astFactory.addASTChild(currentAST, returnAST);
			conditionalExpression_AST = (AST)currentAST.root;
			break;
		}
		case LITERAL_exists:
		{
			exp=existspredicate();
			astFactory.addASTChild(currentAST, returnAST);
			conditionalExpression_AST = (AST)currentAST.root;
			break;
		}
		case LITERAL_Unchanged:
		{
			exp=unchangedpredicate();
			astFactory.addASTChild(currentAST, returnAST);
			conditionalExpression_AST = (AST)currentAST.root;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		returnAST = conditionalExpression_AST;
		return exp;
	}
	

	



	/**
	 * Provided or required service, optionally marked as a query.
	 * 
	 * @return Service
	 */
	protected final Service  rp_service() throws RecognitionException, TokenStreamException {
		// A leading query keyword only sets a flag, which is applied to whichever service follows.
		Service  s = null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST rp_service_AST = null;
		Token  p = null;
		AST p_AST = null;
		Token  q = null;
		AST q_AST = null;
		Token  r = null;
		AST r_AST = null;
		boolean isquery = false;
		
		
			switch ( LA(1)) {
			case WORD:
			case LITERAL_external:
			case LITERAL_provided:
			case LITERAL_owned:
			case LITERAL_required:
			{
				break;
			}
			case LITERAL_query:
			{
				{
				AST tmp1_AST = null;
				tmp1_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp1_AST);
				match(LITERAL_query);
				isquery = true;
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			// Unmarked, provided and owned services are all recorded as provided. Only required
			// makes its keyword the tree root and records the service as not provided. The null
			// checks cover external services that failed to load.
			switch ( LA(1)) {
			case WORD:
			case LITERAL_external:
			case LITERAL_provided:
			case LITERAL_owned:
			{
				switch ( LA(1)) {
				case WORD:
				case LITERAL_external:
				{
					break;
				}
				case LITERAL_provided:
				{
					p = LT(1);
					p_AST = astFactory.create(p);
					astFactory.addASTChild(currentAST, p_AST);
					match(LITERAL_provided);
					break;
				}
				case LITERAL_owned:
				{
					q = LT(1);
					q_AST = astFactory.create(q);
					astFactory.addASTChild(currentAST, q_AST);
					match(LITERAL_owned);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				s=a_service();
				astFactory.addASTChild(currentAST, returnAST);
				if(s!=null){s.setProvided(true);s.setQuery(isquery);}
				break;
			}
			case LITERAL_required:
			{
				r = LT(1);
				r_AST = astFactory.create(r);
				astFactory.makeASTRoot(currentAST, r_AST);
				match(LITERAL_required);
				s=a_service();
				astFactory.addASTChild(currentAST, returnAST);
				if(s!=null){s.setProvided(false);s.setQuery(isquery);}
				break;
			}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		rp_service_AST = (AST)currentAST.root;
		returnAST = rp_service_AST;
		return s;
	}
	
	/**
	 * A WORD starts an inline service declaration, while external loads a service from a separate
	 * file.
	 */
	protected final Service  a_service() throws RecognitionException, TokenStreamException {
		Service  s = null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST a_service_AST = null;
		
		switch ( LA(1)) {
		case WORD:
		{
			s=service();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case LITERAL_external:
		{
			s=external_service();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		a_service_AST = (AST)currentAST.root;
		returnAST = a_service_AST;
		return s;
	}
	
	/**
	 * External service reference
	 * 
	 * @return Service
	 */
	public final Service  external_service() throws RecognitionException, TokenStreamException 
	{
		Service  s = null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST external_service_AST = null;
		Token  f = null;
		AST f_AST = null;
		
		AST tmp2_AST = null;
		tmp2_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp2_AST);
		match(LITERAL_external);
		f = LT(1);
		f_AST = astFactory.create(f);
		astFactory.addASTChild(currentAST, f_AST);
		match(WORD);
		// Saved so that the factory's current file can be restored after the nested parse,
		// whatever its outcome.
		String currentFile = componentFactory.getCurrentFile();
		FileReader file = null;
		try{ 
			
			// the service definition file (.ksv, else .srv)
			File thefile = componentFactory.findFile(f.getText()+".ksv");
			// The .srv extension is tried only when no .ksv file is found.
			if (thefile == null)
				thefile = componentFactory.findFile(f.getText()+".srv");
		
			file = new FileReader(thefile);
			// A nested lexer and parser with their own lookahead, state counter and element
			// tracking, but sharing the factory and the current component, so types and functions
			// resolve against the outer component.
			AnalyserLex lexer = new AnalyserLex(file); 
			AnalyserSyn parser = new AnalyserSyn(lexer, componentFactory); 
			parser.setCurrentComponent(currentComponent);
			// Switches the current file so that messages from the nested parse refer to the
			// service file.
			componentFactory.setCurrentFile(thefile.getAbsolutePath());
			s = parser.service();
		}
		catch (antlr.RecognitionException e){
			// Parse errors in the external file are logged, not rethrown, against that file. The
			// outer parse goes on and this rule returns null.
			componentFactory.getLogger().log(e.getMessage(),this, "FATAL PARSING ERROR",e.getLine(),e.getColumn(),componentFactory.getCurrentFile());}
		catch(Exception e){
			// Any other failure, including a missing file (FileReader throws on a null File), is
			// reported against the outer file at the service name's position; s then stays null.
			componentFactory.getLogger().log(" external service "+f.getText()+" not found",currentComponent, "RESOLUTION ERROR",f.getLine(),f.getColumn(),currentFile);
			}
		finally{
			// Closes the reader whether or not parsing succeeded; a failure to close is ignored.
			try{ if (file != null) file.close(); } catch (IOException e){}
			}
	
		// Runs after both logged failures as well as after success, so the outer parse continues
		// with its own file name.
		componentFactory.setCurrentFile(currentFile);
		external_service_AST = (AST)currentAST.root;
		returnAST = external_service_AST;
		return s;
	}
	
	/**
	 * Service declaration.
	 * 
	 * @return Service
	 */
	public final Service  service() throws RecognitionException, TokenStreamException 

	{

		// Parses one inline service: name, optional parameters and return type, optional promotion
		// origin and comment, then optional Properties, Interface, variables, invariant, Pre,
		// Constants, variables again, Initialization, behaviour and Post sections, in exactly this
		// order, closed by End. Each switch lists the tokens allowed next, so a section out of
		// order raises NoViableAltException.
		Service  s = null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST service_AST = null;
		Token  sname = null;
		AST sname_AST = null;
		Token  compo = null;
		AST compo_AST = null;
		Token  servname = null;
		AST servname_AST = null;
		Token  comm = null;
		AST comm_AST = null;
		Token  a = null;
	
		// Without a return type, the service returns CostoVoid.
		CostoType rettype = CostoVoid.instance;
		
		
		ArrayList<String> propertylist = null;
		ServiceInterface servinterf = new ServiceInterface();
		ArrayList<Variable> paramMap = null;
		HashMap<String, KmlPredicate> inv = null;
		KmlAssertionClause pre = null;
		KmlAssertionClause post = null;
		// Variables, constants and initializations default to empty maps. Parameters, properties,
		// invariants, Pre, Post and behaviour stay null when absent.
		HashMap<String,Variable> varmap = new HashMap<String,Variable>();
		HashMap<String,Variable> constmap = new HashMap<String,Variable>();
		HashMap<String, KmlAssignmentExpression> initmap 
					= new HashMap<String, KmlAssignmentExpression>();
	
		LTS auto= null;
		
		String com = "";
		
		sname = LT(1);
		sname_AST = astFactory.create(sname);
		astFactory.makeASTRoot(currentAST, sname_AST);
		match(WORD);
		// Created as provided; rp_service overrides the flag for required services.
		s = new Service(sname.getText(),true);
		s.setLine(sname.getLine());
		s.setColumn(sname.getColumn());
		
		{
		switch ( LA(1)) {
		case PAR_START:
		{
			AST tmp3_AST = null;
			tmp3_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp3_AST);
			match(PAR_START);
			{
			switch ( LA(1)) {
			case WORD: case LITERAL_obs:
			{
				// Parameters are parsed with the general declaration list, so they may carry obs
				// and share one type across several names.
				paramMap=decl_variables();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case PAR_END:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			AST tmp4_AST = null;
			tmp4_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp4_AST);
			match(PAR_END);
			break;
		}
		case COLON:
		case IMP_ML_COMMENT:
		case LITERAL_End:
		case LITERAL_From:
		case LITERAL_Virtual:
		case LITERAL_Invariant:
		case LITERAL_Interface:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Properties:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case COLON:
		{
			rettype=return_type();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case IMP_ML_COMMENT:
		case LITERAL_End:
		case LITERAL_From:
		case LITERAL_Virtual:
		case LITERAL_Invariant:
		case LITERAL_Interface:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Properties:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_From:
		{
			AST tmp5_AST = null;
			tmp5_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp5_AST);
			match(LITERAL_From);
			compo = LT(1);
			compo_AST = astFactory.create(compo);
			astFactory.addASTChild(currentAST, compo_AST);
			match(WORD);
			AST tmp6_AST = null;
			tmp6_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp6_AST);
			match(PERIOD);
			servname = LT(1);
			servname_AST = astFactory.create(servname);
			astFactory.addASTChild(currentAST, servname_AST);
			match(WORD);
			// From comp.serv records the component and service this service is promoted from.
			s.setPromotionOrigin(compo.getText(),servname.getText());
			break;
		}
		case IMP_ML_COMMENT:
		case LITERAL_End:
		case LITERAL_Virtual:
		case LITERAL_Invariant:
		case LITERAL_Interface:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Properties:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case IMP_ML_COMMENT:
		{
			comm = LT(1);
			comm_AST = astFactory.create(comm);
			astFactory.addASTChild(currentAST, comm_AST);
			match(IMP_ML_COMMENT);
			// The comment text is kept and stored only once End has matched.
			com=comm.getText();
			break;
		}
		case LITERAL_End:
		case LITERAL_Virtual:
		case LITERAL_Invariant:
		case LITERAL_Interface:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Properties:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_End:
		case LITERAL_Virtual:
		case LITERAL_Invariant:
		case LITERAL_Interface:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		case LITERAL_Properties:
		{
			propertylist=servpropertiesclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_End:
		case LITERAL_Virtual:
		case LITERAL_Invariant:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		case LITERAL_Interface:
		{
			servinterf=servinterface();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		// Two-token decision: Virtual Variables, or Variables followed by a declaration start,
		// reads variables at this position. Virtual Invariant falls through to the invariant
		// section instead. For example, LA(1)=Virtual with LA(2)=Variables takes this branch,
		// while LA(1)=Virtual with LA(2)=Invariant does not.
		if ((LA(1)==LITERAL_Virtual||LA(1)==LITERAL_Variables) && (LA(2)==WORD||LA(2)==LITERAL_Variables||LA(2)==LITERAL_obs)) {
			{
			switch ( LA(1)) {
			case LITERAL_Virtual:
			{
				AST tmp7_AST = null;
				tmp7_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp7_AST);
				match(LITERAL_Virtual);
				break;
			}
			case LITERAL_Variables:
			{
				break;
			}
			default:
			{
			throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			varmap=servvariablesclause();
			astFactory.addASTChild(currentAST, returnAST);
		}
		else if ((_tokenSet_1.member(LA(1))) && (_tokenSet_2.member(LA(2)))) {
		}
		else {
			// Raised when neither a variables clause nor a valid continuation follows.
			throw new NoViableAltException(LT(1), getFilename());
		}
		
		}
		{
		switch ( LA(1)) {
		case LITERAL_End:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		case LITERAL_Virtual:
		case LITERAL_Invariant:
		{
			{
			// An optional Virtual keyword before Invariant adds only a tree node.
			switch ( LA(1)) {
			case LITERAL_Virtual:
			{
				AST tmp8_AST = null;
				tmp8_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp8_AST);
				match(LITERAL_Virtual);
				break;
			}
			case LITERAL_Invariant:
			{
				break;
			}
			default:
			{
			throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			AST tmp9_AST = null;
			tmp9_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp9_AST);
			match(LITERAL_Invariant);
			inv=properties();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_End:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		{
			pre=preclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_End:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		case LITERAL_Constants:
		{
			constmap=servconstantsclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_End:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		// Variables may also appear after Constants. If both positions are used, this later clause
		// replaces the map read earlier.
		case LITERAL_Variables:
		{
			varmap=servvariablesclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_End:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		case LITERAL_Initialization:
		{
			initmap=servinitializationclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_End:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		{
			break;
		}
		// Behavior gives an explicit state machine, while Sequence builds a linear one from its
		// lines; both are stored as the service's behaviour.
		case LITERAL_Behavior:
		{
			auto=lts();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case LITERAL_Sequence:
		{
			auto=sequence();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_End:
		{
			break;
		}
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		{
			post=postclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		// The End token closes the service and its line becomes the service's last line; the node
		// itself is not attached.
		a = LT(1);
		astFactory.create(a);
		match(LITERAL_End);
		// Every part is stored on the service only after End has matched.
		s.setComment(com);
		s.setParametersMap(paramMap);
		s.setReturnCostoType(rettype);
		s.setInterface(servinterf);
		s.setProperties(propertylist);
		s.setInvMap(inv);
		s.setPreClause(pre);
		s.setVariables(varmap);
		s.setConstants(constmap);
		s.setInitializations(initmap);
		s.setBehavior(auto);
		s.setPostClause(post);
		s.setLastLine(a.getLine());
		service_AST = (AST)currentAST.root;
		returnAST = service_AST;
		return s;
	}
	
	/**
	 * Decl variables.
	 * 
	 * @return ArrayList<Variable>
	 */
	public final ArrayList<Variable>  decl_variables() throws RecognitionException, TokenStreamException {
		
		// Collects typed variable groups separated by semicolons into one list, in source order. A
		// semicolon continues the list only when a WORD or obs follows; otherwise an optional
		// trailing semicolon is consumed. The wide follow list is needed because parameters,
		// struct fields, service variables and quantifiers all reuse this rule.
		ArrayList<Variable> var=new ArrayList<Variable>();
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST decl_variables_AST = null;
		
			ArrayList<Variable> v1=null;
			ArrayList<Variable> v2=null;
		
		v1=decl_variables_untype();
		astFactory.addASTChild(currentAST, returnAST);
		var.addAll(v1);
		{
		_loop85:
		do {
			if ((LA(1)==SEMICOLON) && (LA(2)==WORD||LA(2)==LITERAL_obs)) {
				match(SEMICOLON);
				v2=decl_variables_untype();
				astFactory.addASTChild(currentAST, returnAST);
				var.addAll(v2);
			}
			else {
				break _loop85;
			}
			
		} while (true);
		}
		{
		switch ( LA(1)) {
		case NUMBER: case WORD: case PIPE: case BLOCK_END:
		case PAR_START:
		case PAR_END:
		case EXCLAM_MARK:
		case PLUS:
		case MINUS:
		case LNOT:
		case CHAR_LITERAL:
		case STRING_LITERAL:
		case LITERAL_End:
		case LITERAL_Virtual:
		case LITERAL_Invariant:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Constants:
		case LITERAL_Variables: case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		case LITERAL_true:
		case LITERAL_false:
		case LITERAL_not:
		case LITERAL_newArray:
		case LITERAL_forall:
		case LITERAL_exists:
		case LITERAL_Unchanged:
		{
			break;
		}
		case SEMICOLON:
		{
			match(SEMICOLON);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		decl_variables_AST = (AST)currentAST.root;
		returnAST = decl_variables_AST;
		return var;
	}
	
	
	
	/**
	 * Return type def
	 * 
	 * @return CostoType
	 */
	protected final CostoType  return_type() throws RecognitionException, TokenStreamException {
		// Matches the colon and delegates to typedef, so any type form, including an inline
		// struct, enum or range, is allowed.
		CostoType typ=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST return_type_AST = null;
		
		match(COLON);
		typ=typedef();
		astFactory.addASTChild(currentAST, returnAST);
		return_type_AST = (AST)currentAST.root;
		returnAST = return_type_AST;
		return typ;
	}
	
	/**
	 * servpropertiesclause
	 * 
	 * @return ArrayList<String>
	 */
	protected final ArrayList<String>  servpropertiesclause() throws RecognitionException, TokenStreamException {
		
		// The Properties keyword as root, then a brace-delimited name list; namelist warns about
		// duplicates but keeps them.
		ArrayList<String> al=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST servpropertiesclause_AST = null;
		AST listAST = null;
		
		listAST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, listAST);
		match(LITERAL_Properties);
		al=namelist();
		astFactory.addASTChild(currentAST, returnAST);
		servpropertiesclause_AST = (AST)currentAST.root;
		returnAST = servpropertiesclause_AST;
		return al;
	}
	
	/**
	 * servinterface
	 * 
	 * @return ServiceInterface
	 */
	public final ServiceInterface  servinterface() throws RecognitionException, TokenStreamException {
		// Each of the six lists is optional but must appear in the fixed order subprovides,
		// calrequires, extrequires, intrequires, receptions, sendings. Missing lists are passed to
		// their setters as null.
		ServiceInterface inter=new ServiceInterface();
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST servinterface_AST = null;
		Token  a = null;
		AST a_AST = null;
		
		ArrayList<String> prov=null;
		ArrayList<String> calreq=null;
		ArrayList<String> extreq=null;
		ArrayList<String> intreq=null;
		ArrayList<String> recept=null;
		ArrayList<String> sends=null;
		
		a = LT(1);
		a_AST = astFactory.create(a);
		astFactory.makeASTRoot(currentAST, a_AST);
		match(LITERAL_Interface);
		{
		switch ( LA(1)) {
		case LITERAL_End:
		case LITERAL_Virtual:
		case LITERAL_Invariant:
		case LITERAL_calrequires:
		case LITERAL_extrequires:
		case LITERAL_intrequires:
		case LITERAL_receptions:
		case LITERAL_sendings:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		case LITERAL_subprovides:
		{
			prov=subprovidesclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_End:
		case LITERAL_Virtual:
		case LITERAL_Invariant:
		case LITERAL_extrequires:
		case LITERAL_intrequires:
		case LITERAL_receptions:
		case LITERAL_sendings:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		case LITERAL_calrequires:
		{
			calreq=calrequiresclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_End:
		case LITERAL_Virtual:
		case LITERAL_Invariant:
		case LITERAL_intrequires:
		case LITERAL_receptions:
		case LITERAL_sendings:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		case LITERAL_extrequires:
		{
			extreq=extrequiresclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_End:
		case LITERAL_Virtual:
		case LITERAL_Invariant:
		case LITERAL_receptions:
		case LITERAL_sendings:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		case LITERAL_intrequires:
		{
			intreq=intrequiresclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_End:
		case LITERAL_Virtual:
		case LITERAL_Invariant:
		case LITERAL_sendings:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		case LITERAL_receptions:
		{
			recept=receptionsclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_End:
		case LITERAL_Virtual:
		case LITERAL_Invariant:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		{
			break;
		}
		case LITERAL_sendings:
		{
			sends=sendingsclause();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		// The position comes from the Interface keyword.
		inter.setColumn(a.getColumn());
		inter.setLine(a.getLine());
		inter.setSubprovided(prov);
		inter.setCalrequired(calreq);
		inter.setExtrequired(extreq);
		inter.setIntrequired(intreq);
		inter.setReceptions(recept);
		inter.setSendings(sends);
		
		servinterface_AST = (AST)currentAST.root;
		returnAST = servinterface_AST;
		return inter;
	}
	
	
	
	/**
	 * Service variables clause.
	 * 
	 * @return HashMap<String, Variable>
	 */
	protected final HashMap<String, Variable>  servvariablesclause() throws RecognitionException, TokenStreamException {
		// Turns the list from decl_variables into a map by name; when a name repeats, the later
		// variable replaces the earlier one.
		HashMap<String, Variable> ml  =	new HashMap<String, Variable>();
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST servvariablesclause_AST = null;
		ArrayList<Variable> al=null;
		AST varsAST = null;
		
		varsAST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, varsAST);
		match(LITERAL_Variables);
		al=decl_variables();
		astFactory.addASTChild(currentAST, returnAST);
		for (Variable v:al)
			ml.put(v.getName(),v);
		servvariablesclause_AST = (AST)currentAST.root;
		returnAST = servvariablesclause_AST;
		return ml;
	}
	


    /**
     * Parses Pre or RedefinedPre, then optionally Stronger or Weaker, then optionally With, then
     * the properties. The clause is positioned at the keyword, and its flags record which
     * modifiers appeared.
     */
    protected final KmlAssertionClause  preclause() throws RecognitionException, TokenStreamException {
        KmlAssertionClause clause=new KmlAssertionClause("Pre");
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST preclause_AST = null;
        Token  p = null;
        AST p_AST = null;
        Token  p2 = null;
        AST p2_AST = null;
        HashMap<String,KmlPredicate> al=null;
        
        switch ( LA(1)) {
        case LITERAL_Pre:
            {
                p = LT(1);
                p_AST = astFactory.create(p);
                astFactory.addASTChild(currentAST, p_AST);
                match(LITERAL_Pre);
                clause.setLine(p.getLine());
                clause.setColumn(p.getColumn());
                break;
            }
        case LITERAL_RedefinedPre:
            {
                p2 = LT(1);
                p2_AST = astFactory.create(p2);
                astFactory.addASTChild(currentAST, p2_AST);
                match(LITERAL_RedefinedPre);
                clause.setLine(p2.getLine());
                clause.setColumn(p2.getColumn());
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        // Stronger and Weaker are alternatives of one switch, so at most one of them can be given,
        // and it must come before With.
        switch ( LA(1)) {
        case LITERAL_Stronger:
            {
                AST tmp90_AST = null;
                tmp90_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp90_AST);
                match(LITERAL_Stronger);
                clause.setStrengthenedClause(true);
                break;
            }
        case NUMBER:
        case WORD:
        case AT:
        case PIPE:
        case PAR_START:
        case EXCLAM_MARK:
        case COLON:
        case PLUS:
        case MINUS:
        case LNOT:
        case CHAR_LITERAL:
        case STRING_LITERAL:
        case LITERAL_With:
        case LITERAL_obs:
        case LITERAL_true:
        case LITERAL_false:
        case LITERAL_not:
        case LITERAL_newArray:
        case LITERAL_local:
        case LITERAL_forall:
        case LITERAL_exists:
        case LITERAL_Unchanged:
            {
                break;
            }
        case LITERAL_Weaker:
            {
                AST tmp91_AST = null;
                tmp91_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp91_AST);
                match(LITERAL_Weaker);
                clause.setWeakenedClause(true);
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        switch ( LA(1)) {
        case NUMBER:
        case WORD:
        case AT:
        case PIPE:
        case PAR_START:
        case EXCLAM_MARK:
        case COLON:
        case PLUS:
        case MINUS:
        case LNOT:
        case CHAR_LITERAL:
        case STRING_LITERAL:
        case LITERAL_obs:
        case LITERAL_true:
        case LITERAL_false:
        case LITERAL_not:
        case LITERAL_newArray:
        case LITERAL_local:
        case LITERAL_forall:
        case LITERAL_exists:
        case LITERAL_Unchanged:
            {
                break;
            }
        case LITERAL_With:
            {
                AST tmp92_AST = null;
                tmp92_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp92_AST);
                match(LITERAL_With);
                clause.setConstructedWithClause(true);
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        // The assertions are named properties, so duplicate names are logged by properties.
        al=properties();
        astFactory.addASTChild(currentAST, returnAST);
        clause.setAssertMap(al);
        preclause_AST = (AST)currentAST.root;
        returnAST = preclause_AST;
        return clause;
    }
    
    /**
     * Reuses decl_constants, so each service constant needs a type and an initial value, and
     * duplicate names are replaced without a message.
     */
    protected final HashMap<String,Variable>  servconstantsclause() throws RecognitionException, TokenStreamException {
        HashMap<String,Variable> al=null;
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST servconstantsclause_AST = null;
        AST tmp93_AST = null;
        tmp93_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp93_AST);
        match(LITERAL_Constants);
        al=decl_constants();
        astFactory.addASTChild(currentAST, returnAST);
        servconstantsclause_AST = (AST)currentAST.root;
        returnAST = servconstantsclause_AST;
        return al;
    }
    
    /**
     * Reuses init_variables, so assignments are keyed by their target's dotted text.
     */
    protected final HashMap<String,KmlAssignmentExpression>  servinitializationclause() throws RecognitionException, TokenStreamException {
        HashMap<String,KmlAssignmentExpression> al=null;
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST servinitializationclause_AST = null;
        AST tmp94_AST = null;
        tmp94_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp94_AST);
        match(LITERAL_Initialization);
        al=init_variables();
        astFactory.addASTChild(currentAST, returnAST);
        servinitializationclause_AST = (AST)currentAST.root;
        returnAST = servinitializationclause_AST;
        return al;
    }
    
    /**
     * Parses Behavior Init state Final states [Terminal states] { lines } into an LTS positioned
     * at Behavior. States and transitions arrive from lignes_lts as a raw map and are cast back to
     * lists. Without a Terminal section, terminal states are passed as null. chainIncoming is
     * called last, after transitions, states, initial and final states are all set.
     */
    public final LTS  lts() throws RecognitionException, TokenStreamException {
        LTS auto=null;
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST lts_AST = null;
        Token  b = null;
        AST b_AST = null;
        Token  en = null;
        ArrayList<State> ts=null;
        b = LT(1);
        b_AST = astFactory.create(b);
        astFactory.makeASTRoot(currentAST, b_AST);
        match(LITERAL_Behavior);
        State init= initial_state();
        astFactory.addASTChild(currentAST, returnAST);
        ArrayList<State> al= final_states();
        astFactory.addASTChild(currentAST, returnAST);
        switch ( LA(1)) {
        case LITERAL_Terminal:
            {
                ts= terminal_states();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        case BLOCK_START:
            {
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        match(BLOCK_START);
        HashMap<String,Object> map = lignes_lts();
        astFactory.addASTChild(currentAST, returnAST);
        en = LT(1);
        astFactory.create(en);
        match(BLOCK_END);
        auto=new LTS();
        auto.setLine(b.getLine());
        auto.setColumn(b.getColumn());
        // The casts rely on lignes_lts storing exactly these two keys with these list types.
        auto.addTransitions((ArrayList<Transition>) map.get("transition"));
        auto.addStates((ArrayList<State>) map.get("state"));
        auto.setInitialState(init);
        auto.setFinalStates(al);
        auto.setTerminalStates(ts);
        auto.chainIncoming();
        lts_AST = (AST)currentAST.root;
        returnAST = lts_AST;
        return auto;
    }
    
    /**
     * Parses Sequence { label; label; ... } into a linear LTS. seq_line names the states from
     * stateindex, so consecutive lines meet at a shared state name. With stateindex 0 and three
     * labels, the result is s0->s1, s1->s2, s2->s3, with initial state s0 and final state s3.
     * lignes_seq either returns at least one transition or throws, so get(0) always has an
     * element.
     */
    public final LTS  sequence() throws RecognitionException, TokenStreamException {
        LTS auto=null;
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST sequence_AST = null;
        Token  b = null;
        AST b_AST = null;
        Token  en = null;
        ArrayList<Transition> trans=null;
        b = LT(1);
        b_AST = astFactory.create(b);
        astFactory.makeASTRoot(currentAST, b_AST);
        match(LITERAL_Sequence);
        match(BLOCK_START);
        trans= lignes_seq();
        astFactory.addASTChild(currentAST, returnAST);
        en = LT(1);
        astFactory.create(en);
        match(BLOCK_END);
        auto=new LTS();
        auto.setLine(b.getLine());
        auto.setColumn(b.getColumn());
        auto.addTransitions(trans);
        //init
        auto.setInitialState(trans.get(0).getSource());
        //final
        ArrayList<State> fstates=new ArrayList<State>();
        fstates.add(trans.get(trans.size()-1).getTarget());
        auto.setFinalStates(fstates);
        auto.chainIncoming();
        sequence_AST = (AST)currentAST.root;
        returnAST = sequence_AST;
        return auto;
    }
    
    /**
     * Mirrors preclause for Post and RedefinedPost, with the same modifier rules and position
     * handling.
     */
    protected final KmlAssertionClause postclause() throws RecognitionException, TokenStreamException {
        KmlAssertionClause clause=new KmlAssertionClause("Post");
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST postclause_AST = null;
        Token  p = null;
        AST p_AST = null;
        Token  p2 = null;
        AST p2_AST = null;
        HashMap<String,KmlPredicate> al=null;
        
        switch ( LA(1)) {
        case LITERAL_Post:
            {
                p = LT(1);
                p_AST = astFactory.create(p);
                astFactory.addASTChild(currentAST, p_AST);
                match(LITERAL_Post);
                clause.setLine(p.getLine());
                clause.setColumn(p.getColumn());
                break;
            }
        case LITERAL_RedefinedPost:
            {
                p2 = LT(1);
                p2_AST = astFactory.create(p2);
                astFactory.addASTChild(currentAST, p2_AST);
                match(LITERAL_RedefinedPost);
                clause.setLine(p2.getLine());
                clause.setColumn(p2.getColumn());
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        // Stronger and Weaker are mutually exclusive here too, and both must precede With.
        switch ( LA(1)) {
        case LITERAL_Stronger:
            {
                AST tmp97_AST = null;
                tmp97_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp97_AST);
                match(LITERAL_Stronger);
                clause.setStrengthenedClause(true);
                break;
            }
        case NUMBER:
        case WORD:
        case AT:
        case PIPE:
        case PAR_START:
        case EXCLAM_MARK:
        case COLON:
        case PLUS:
        case MINUS:
        case LNOT:
        case CHAR_LITERAL:
        case STRING_LITERAL:
        case LITERAL_With:
        case LITERAL_obs:
        case LITERAL_true:
        case LITERAL_false:
        case LITERAL_not:
        case LITERAL_newArray:
        case LITERAL_local:
        case LITERAL_forall:
        case LITERAL_exists:
        case LITERAL_Unchanged:
            {
                break;
            }
        case LITERAL_Weaker:
            {
                AST tmp98_AST = null;
                tmp98_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp98_AST);
                match(LITERAL_Weaker);
                clause.setWeakenedClause(true);
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        switch ( LA(1)) {
        case NUMBER:
        case WORD:
        case AT:
        case PIPE:
        case PAR_START:
        case EXCLAM_MARK:
        case COLON:
        case PLUS:
        case MINUS:
        case LNOT:
        case CHAR_LITERAL:
        case STRING_LITERAL:
        case LITERAL_obs:
        case LITERAL_true:
        case LITERAL_false:
        case LITERAL_not:
        case LITERAL_newArray:
        case LITERAL_local:
        case LITERAL_forall:
        case LITERAL_exists:
        case LITERAL_Unchanged:
            {
                break;
            }
        case LITERAL_With:
            {
                AST tmp99_AST = null;
                tmp99_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp99_AST);
                match(LITERAL_With);
                clause.setConstructedWithClause(true);
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        al=properties();
        astFactory.addASTChild(currentAST, returnAST);
        clause.setAssertMap(al);
        postclause_AST = (AST)currentAST.root;
        returnAST = postclause_AST;
        return clause;
    }
    
    /**
     * subprovides : {names}, with the keyword as root. calrequires, extrequires, intrequires,
     * receptions and sendings follow the same shape with their own keyword.
     */
    protected final ArrayList<String>  subprovidesclause() throws RecognitionException, TokenStreamException {
        ArrayList<String> al=null;
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST subprovidesclause_AST = null;
        AST tmp100_AST = null;
        tmp100_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp100_AST);
        match(LITERAL_subprovides);
        match(COLON);
        al=namelist();
        astFactory.addASTChild(currentAST, returnAST);
        subprovidesclause_AST = (AST)currentAST.root;
        returnAST = subprovidesclause_AST;
        return al;
    }
    
    /**
     * Names listed under calrequires, returned in source order with duplicates kept.
     */
    protected final ArrayList<String>  calrequiresclause() throws RecognitionException, TokenStreamException {
        ArrayList<String> al=null;
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST calrequiresclause_AST = null;
        AST tmp102_AST = null;
        tmp102_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp102_AST);
        match(LITERAL_calrequires);
        match(COLON);
        al=namelist();
        astFactory.addASTChild(currentAST, returnAST);
        calrequiresclause_AST = (AST)currentAST.root;
        returnAST = calrequiresclause_AST;
        return al;
    }
    
    /**
     * Names listed under extrequires, returned in source order.
     */
    protected final ArrayList<String>  extrequiresclause() throws RecognitionException, TokenStreamException {
        ArrayList<String> al=null;
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST extrequiresclause_AST = null;
        AST tmp104_AST = null;
        tmp104_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp104_AST);
        match(LITERAL_extrequires);
        match(COLON);
        al=namelist();
        astFactory.addASTChild(currentAST, returnAST);
        extrequiresclause_AST = (AST)currentAST.root;
        returnAST = extrequiresclause_AST;
        return al;
    }
    
    /**
     * Names listed under intrequires, returned in source order.
     */
    protected final ArrayList<String>  intrequiresclause() throws RecognitionException, TokenStreamException {
        ArrayList<String> al=null;
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST intrequiresclause_AST = null;
        AST tmp106_AST = null;
        tmp106_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp106_AST);
        match(LITERAL_intrequires);
        match(COLON);
        al=namelist();
        astFactory.addASTChild(currentAST, returnAST);
        intrequiresclause_AST = (AST)currentAST.root;
        returnAST = intrequiresclause_AST;
        return al;
    }
    
    /**
     * Names listed under receptions, returned in source order.
     */
    protected final ArrayList<String>  receptionsclause() throws RecognitionException, TokenStreamException {
        ArrayList<String> al=null;
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST receptionsclause_AST = null;
        AST tmp108_AST = null;
        tmp108_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp108_AST);
        match(LITERAL_receptions);
        match(COLON);
        al=namelist();
        astFactory.addASTChild(currentAST, returnAST);
        receptionsclause_AST = (AST)currentAST.root;
        returnAST = receptionsclause_AST;
        return al;
    }
    
    /**
     * Names listed under sendings, returned in source order.
     */
    protected final ArrayList<String>  sendingsclause() throws RecognitionException, TokenStreamException {
        ArrayList<String> al=null;
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST sendingsclause_AST = null;
        AST tmp110_AST = null;
        tmp110_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp110_AST);
        match(LITERAL_sendings);
        match(COLON);
        al=namelist();
        astFactory.addASTChild(currentAST, returnAST);
        sendingsclause_AST = (AST)currentAST.root;
        returnAST = sendingsclause_AST;
        return al;
    }
    
    /**
     * Entry point for a full expression, assignment included. The parsed subtree is wrapped under
     * an EXPR node with the text exp, and that wrapped tree is what callers attach. The returned
     * object is the one assignmentExpression built.
     */
    public final KmlExpression  expression() throws RecognitionException, TokenStreamException {
        KmlExpression exp= new KmlExpression("unknown");
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST expression_AST = null;
        
        exp=assignmentExpression();
        astFactory.addASTChild(currentAST, returnAST);
        expression_AST = currentAST.root;
        // Re-roots the tree under the EXPR node and resets currentAST so returnAST publishes the
        // wrapped tree.
        expression_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(EXPR,"exp")).add(expression_AST));
        currentAST.root = expression_AST;
        currentAST.child = expression_AST!=null &&expression_AST.getFirstChild()!=null ?
                expression_AST.getFirstChild() : expression_AST;
        currentAST.advanceChildToEnd();
        expression_AST = (AST)currentAST.root;
        returnAST = expression_AST;
        return exp;
    }
    
    /**
     * Parses one group of component variables. With name, name : Type, every name gets a variable
     * created by the type. With From comp.var the group becomes one PromotedVariable positioned at
     * From, and with Def expr it becomes one CalculatedVariable; these two forms use only the
     * first listed name as their key.
     */
    protected final HashMap<String,Variable>   decl_variables_untype_or_rename() throws RecognitionException, TokenStreamException {
        HashMap<String,Variable>  var = new HashMap<String,Variable>();
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST decl_variables_untype_or_rename_AST = null;
        Token  a = null;
        AST a_AST = null;
        Token  b = null;
        AST b_AST = null;
        Token  f = null;
        AST f_AST = null;
        Token  cname = null;
        AST cname_AST = null;
        Token  vname = null;
        AST vname_AST = null;
        CostoType ct=null;
        KmlExpression exp=null;
        ArrayList<String>  varnames=new ArrayList<String>();
        Variable v=null;
        
        a = LT(1);
        a_AST = astFactory.create(a);
        astFactory.addASTChild(currentAST, a_AST);
        match(WORD);
        varnames.add(a.getText());
        // Each comma becomes the root over the names read so far.
        while ( LA(1)==COMMA) {
            AST tmp112_AST = null;
            tmp112_AST = astFactory.create(LT(1));
            astFactory.makeASTRoot(currentAST, tmp112_AST);
            match(COMMA);
            b = LT(1);
            b_AST = astFactory.create(b);
            astFactory.addASTChild(currentAST, b_AST);
            match(WORD);
            varnames.add(b.getText());
        }
        switch ( LA(1)) {
        case COLON:
            {
                AST tmp113_AST = null;
                tmp113_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp113_AST);
                match(COLON);
                ct=typedef();
                astFactory.addASTChild(currentAST, returnAST);
                //foreach
                for (String s:varnames){
                    //create variable
                    v=ct!=null?ct.createVariable(s, false): new Variable(s,CostoVoid.instance);
                    // When typedef returns null, a plain Variable of CostoVoid is used instead.
                    var.put(s,v);
                }
                break;
            }
        case LITERAL_From:
            {
                f = LT(1);
                f_AST = astFactory.create(f);
                astFactory.addASTChild(currentAST, f_AST);
                match(LITERAL_From);
                cname = LT(1);
                cname_AST = astFactory.create(cname);
                astFactory.addASTChild(currentAST, cname_AST);
                match(WORD);
                AST tmp114_AST = null;
                tmp114_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp114_AST);
                match(PERIOD);
                vname = LT(1);
                vname_AST = astFactory.create(vname);
                astFactory.addASTChild(currentAST, vname_AST);
                match(WORD);
                PromotedVariable eachvar=new PromotedVariable(varnames.get(0),cname.getText(),vname.getText());
                eachvar.setLine(f.getLine());
                eachvar.setColumn(f.getColumn());
                var.put(varnames.get(0), eachvar);
                break;
            }
        case LITERAL_Def:
            {
                AST tmp115_AST = null;
                tmp115_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp115_AST);
                match(LITERAL_Def);
                exp=expression();
                astFactory.addASTChild(currentAST, returnAST);
                Variable eachvar=new CalculatedVariable(varnames.get(0),exp);
                var.put(varnames.get(0), eachvar);
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        decl_variables_untype_or_rename_AST = currentAST.root;
        returnAST = decl_variables_untype_or_rename_AST;
        return var;
    }
    
    /**
     * Dispatches on the first token to the type forms. A WORD names an existing type; struct,
     * array, enum, range, setOf and listOf build new ones. The result is the type object itself,
     * since naming is done by a_type.
     */
    protected final CostoType  typedef() throws RecognitionException, TokenStreamException {
        CostoType ct=null;
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST typedef_AST = null;
        
        switch ( LA(1)) {
        case WORD:
            {
                ct=a_typename();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        case LITERAL_struct:
            {
                ct=a_struct();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        case LITERAL_array:
            {
                ct=an_array();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        case LITERAL_enum:
            {
                ct=an_enum();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        case LITERAL_range:
            {
                ct=a_range();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        case LITERAL_setOf:
            {
                ct=a_set();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        case LITERAL_listOf:
            {
                ct=a_list();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        typedef_AST = currentAST.root;
        returnAST = typedef_AST;
        return ct;
    }
    
    /**
     * Public entry for library constant files: LIBRARY_CONSTANTS followed by constant
     * declarations, returned as a map by name.
     */
    public final HashMap<String,Variable>   lib_constants() throws RecognitionException, TokenStreamException {
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST lib_constants_AST = null;
        AST tmp116_AST = null;
        tmp116_AST = astFactory.create(LT(1));
        astFactory.addASTChild(currentAST, tmp116_AST);
        match(LITERAL_LIBRARY_CONSTANTS);
        HashMap<String,Variable>  var=decl_constants();
        astFactory.addASTChild(currentAST, returnAST);
        lib_constants_AST = currentAST.root;
        returnAST = lib_constants_AST;
        return var;
    }
    
    /**
     * Parses [obs] name : type := expression. The name becomes the subtree root, and := is then
     * made root above it. The variable is created by the type with true as its second argument, or
     * as a CostoVoid Variable with true as its third argument when no type came back. It is then
     * marked observable or not and given the value expression.
     */
    protected final Variable  decl_aconstant() throws RecognitionException, TokenStreamException {
        Variable v=null;
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST decl_aconstant_AST = null;
        Token  a = null;
        AST a_AST = null;
        CostoType ctype=null;
        boolean obs=false;
        
        switch ( LA(1)) {
        case LITERAL_obs:
            {
                AST tmp117_AST = null;
                tmp117_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp117_AST);
                match(LITERAL_obs);
                obs=true;
                break;
            }
        case WORD:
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
        match(WORD);
        match(COLON);
        ctype=typedef();
        astFactory.addASTChild(currentAST, returnAST);
        AST tmp119_AST = null;
        tmp119_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp119_AST);
        match(AFFECTE);
        KmlExpression value=expression();
        astFactory.addASTChild(currentAST, returnAST);
        value.getRawValue();
        //create variable
        v=ctype!=null?ctype.createVariable(a.getText(), true): new Variable(a.getText(),CostoVoid.instance,true);
        v.setObservable(obs);
        v.setExpression(value);
        decl_aconstant_AST = currentAST.root;
        returnAST = decl_aconstant_AST;
        return v;
    }





/**
 * Parses [obs] a, b, ... : type and creates one variable per name, all with the same type and the
 * same observable flag. The outer one-or-more loop requires at least one WORD and raises
 * NoViableAltException otherwise; the colon after the names ends it. For example, obs x, y : int
 * yields two observable int variables, x then y.
 */
protected final ArrayList<Variable>  decl_variables_untype() throws RecognitionException, TokenStreamException {
		ArrayList<Variable>  var = new ArrayList<Variable>(); 
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST decl_variables_untype_AST = null;
		Token  nameTok = null;
		AST nameTok_AST = null;
		Token  nextNameTok = null;
		AST nextNameTok_AST = null;
		
		CostoType ct=null; 
		ArrayList<String> varnames = new ArrayList<String>();
		boolean obs=false;
		
		
		switch ( LA(1)) {
		case LITERAL_obs:
		{
			AST tmp14_AST = null;
			tmp14_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp14_AST);
			match(LITERAL_obs);
			obs=true;
			break;
		}
		case WORD:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		{ // ( ... )+
		int _cnt499=0;
		_loop499:
		do {
			if ((LA(1)==WORD)) {
				nameTok = LT(1);
				nameTok_AST = astFactory.create(nameTok);
				astFactory.addASTChild(currentAST, nameTok_AST);
				match(WORD);
				
				varnames.add(nameTok.getText());
				
				{
				_loop497:
				do {
					if ((LA(1)==COMMA)) {
						AST tmp15_AST = null;
						tmp15_AST = astFactory.create(LT(1));
						// Commas are made roots, nesting the names read so far beneath them.
						astFactory.makeASTRoot(currentAST, tmp15_AST);
						match(COMMA);
						nextNameTok = LT(1);
						nextNameTok_AST = astFactory.create(nextNameTok);
						astFactory.addASTChild(currentAST, nextNameTok_AST);
						match(WORD);
						
						varnames.add(nextNameTok.getText());
						
					}
					else {
						break _loop497;
					}
					
				} while (true);
				}
			}
			else {
				if ( _cnt499>=1 ) { break _loop499; } else {throw new NoViableAltException(LT(1), getFilename());}
			}
			
			_cnt499++;
		} while (true);
		}
		
		{
		AST tmp17_AST = null;
		tmp17_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp17_AST);
		match(COLON);
		ct=typedef();
		astFactory.addASTChild(currentAST, returnAST);
		
			for(String s : varnames)
				{
					Variable eachvar= ct!=null ? ct.createVariable(s, false): new Variable(s, CostoVoid.instance);
					eachvar.setObservable(obs); 
					var.add(eachvar);
				}
		}
		decl_variables_untype_AST = currentAST.root;
		returnAST = decl_variables_untype_AST;
		return var;
	}
	
	public final void decl_kml_types() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST decl_kml_types_AST = null;
		
		KmlExpression jclass = null;
		
		
		
		AST tmp21_AST = null;
		tmp21_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp21_AST);
		match(LITERAL_KMLTYPE);
		{
		if ((LA(1)==WORD)) {
			a_type();
			astFactory.addASTChild(currentAST, returnAST);
		}
		else if ((LA(1)==AT)) {
			AST tmp22_AST = null;
			tmp22_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp22_AST);
			match(AT);
			jclass=identPrimary();
			astFactory.addASTChild(currentAST, returnAST);
			
					currentComponent.addType(
						CostoType.getNewCostoType(jclass) );
		}
		else {
			throw new NoViableAltException(LT(1), getFilename());
		}
		
		}
		{
		_loop441:
		do {
			if ((LA(1)==LITERAL_KMLTYPE)) {
				AST tmp24_AST = null;
				tmp24_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp24_AST);
				match(LITERAL_KMLTYPE);
				{
				if ((LA(1)==WORD)) {
					a_type();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else if ((LA(1)==AT)) {
					AST tmp25_AST = null;
					tmp25_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp25_AST);
					match(AT);
					jclass=identPrimary();
					astFactory.addASTChild(currentAST, returnAST);
					
								currentComponent.addType(
								CostoType.getNewCostoType(jclass) );
					
				}
				else {
					throw new NoViableAltException(LT(1), getFilename());
				}
				
				}
			}
			else {
				break _loop441;
			}
			
		} while (true);
		}
		decl_kml_types_AST = currentAST.root;
		returnAST = decl_kml_types_AST;
	}
	
	/**
	 * Parses Name :: typedef and registers the named type on currentComponent. Primitive types are
	 * wrapped in a RenamedType that carries the new name instead of being renamed; other types
	 * receive the name through setName. The returned type is the one registered.
	 */
	protected final CostoType  a_type() throws RecognitionException, TokenStreamException {
		CostoType typ = null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST a_type_AST = null;
		Token  nameTok = null;
		AST nameTok_AST = null;
		
		CostoType recup=null;
		
		
		nameTok = LT(1);
		nameTok_AST = astFactory.create(nameTok);
		astFactory.makeASTRoot(currentAST, nameTok_AST);
		match(WORD);
		match(COLON);
		match(COLON);
		recup=typedef();
		astFactory.addASTChild(currentAST, returnAST);
		
			typ = recup;
			
			if(typ!=null)
			{
				
				
				if(typ.isPrimitive())
				{
					//Wrap primitive types under the new name
					typ = new RenamedType(nameTok.getText(), typ);
				}else
				{
					typ.setName(nameTok.getText());
				}
				currentComponent.addType(typ);
			} else System.err.println("typ=null"+nameTok.getText());
		a_type_AST = currentAST.root;
		returnAST = a_type_AST;
		return typ;
	}
	
	/**
	 * Looks up a type name through currentComponent. An unknown name is logged as a TYPE ERROR at
	 * the word's position and replaced by CostoUnknownType.instance, so parsing continues and
	 * callers never receive null from this rule.
	 */
	protected final CostoType  a_typename() throws RecognitionException, TokenStreamException {
		CostoType type=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST a_typename_AST = null;
		Token w = null;
		AST w_AST = null;
		
		String typename =null; 
		
		
		w = LT(1);
		w_AST = astFactory.create(w);
		astFactory.addASTChild(currentAST, w_AST);
		match(WORD);
		
		typename=w.getText();
		type=currentComponent.resolveType(typename);
		if(type==null)
		{
			componentFactory.getLogger().log(
			" TYPE "+w.getText()+" not found",
			currentComponent,
			"TYPE ERROR",
			w.getLine(),w.getColumn(),
			componentFactory.getCurrentFile());
			type=CostoUnknownType.instance;
		}
		
		a_typename_AST = currentAST.root;
		returnAST = a_typename_AST;
		return type;
	}
	
	/**
	 * struct { declarations } builds a StructuredType whose fields are the variables from
	 * decl_variables, in source order.
	 */
	protected final CostoType  a_struct() throws RecognitionException, TokenStreamException {
		CostoType ct = null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST a_struct_AST = null;
		
		StructuredType st = new StructuredType(); 
		ArrayList<Variable> fields = null; 
		
		
		AST tmp38_AST = null;
		tmp38_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp38_AST);
		match(LITERAL_struct);
		match(BLOCK_START);
		fields= decl_variables();
		astFactory.addASTChild(currentAST, returnAST);
		st.setVarAsFields(fields);
		ct = st;
		match(BLOCK_END);
		a_struct_AST = currentAST.root;
		returnAST = a_struct_AST;
		return ct;
	}
	
	/**
	 * Parses array [ index ] of Type. The index is either a range parsed by range(), or a type
	 * name: a named CostoRange serves as the index range, and any other named type falls back to
	 * CostoRange.instance. The element type must be a type name resolved by a_typename.
	 */
	protected final CostoType  an_array() throws RecognitionException, TokenStreamException {
		CostoType ct = null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST an_array_AST = null;
		
		CostoArray ca = new CostoArray();
		CostoType type = null; 
		CostoRange rn = null;
		
		
		AST tmp40_AST = null;
		tmp40_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp40_AST);
		match(LITERAL_array);
		match(BRACKET_START);
		{
		// Two-token decision: a bound followed by a period, as in [1..10], goes to range(), and so
		// does the bracket-end case. A lone WORD before the closing bracket, as in [Idx], is read
		// as a type name.
		if ((LA(1)==NUMBER||LA(1)==WORD||LA(1)==BRACKET_END) && (LA(2)==PERIOD||LA(2)==LITERAL_of)) {
			rn=range();
			astFactory.addASTChild(currentAST, returnAST);
		}
		else if ((LA(1)==WORD) && (LA(2)==BRACKET_END)) {
			type=a_typename();
			astFactory.addASTChild(currentAST, returnAST);
			
							if(type instanceof CostoRange)
							{
								rn=(CostoRange)type;			
							}else
							{
								rn = CostoRange.instance;
							}
		}
		else {
			throw new NoViableAltException(LT(1), getFilename());
		}
		
		}
		match(BRACKET_END);
		match(LITERAL_of);
		type =a_typename ();
		astFactory.addASTChild(currentAST, returnAST);
		
						ca.setReftype(type);
						ca.setRange(rn);
					
		ct = ca;
		
		an_array_AST = currentAST.root;
		returnAST = an_array_AST;
		return ct;
	}
	
	/**
	 * enum {a, b, c} builds a CostoEnum from the names; namelist warns about duplicates and still
	 * passes them on.
	 */
	protected final CostoType  an_enum() throws RecognitionException, TokenStreamException {
		CostoType ct=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST an_enum_AST = null;
		
		ArrayList<String> lenum=null;
		
		
		
		AST tmp42_AST = null;
		tmp42_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp42_AST);
		match(LITERAL_enum);
		lenum=namelist();
		astFactory.addASTChild(currentAST, returnAST);
		ct= new CostoEnum(lenum);
		an_enum_AST = currentAST.root;
		returnAST = an_enum_AST;
		return ct;
	}
	
	/**
	 * The range keyword followed by bounds; returns whatever range() built.
	 */
	protected final CostoRange  a_range() throws RecognitionException, TokenStreamException {
		CostoRange ct = null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST a_range_AST = null;
		
		
		AST tmp44_AST = null;
		tmp44_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp44_AST);
		match(LITERAL_range);
		ct=range();
		astFactory.addASTChild(currentAST, returnAST);
		a_range_AST = currentAST.root;
		returnAST = a_range_AST;
		return ct;
	}
	
	/**
	 * listOf followed by a named element type, looked up with a_typename.
	 */
	protected final CostoType  a_list() throws RecognitionException, TokenStreamException {
		CostoType ct=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST a_list_AST = null;
		
		CostoType type = null;
		
		
		AST tmp45_AST = null;
		tmp45_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp45_AST);
		match(LITERAL_listOf);
		type=a_typename();
		astFactory.addASTChild(currentAST, returnAST);
		ct = new CostoList(type);
		a_list_AST = currentAST.root;
		returnAST = a_list_AST;
		return ct;
	}
	
	/**
	 * setOf followed by a named element type, looked up with a_typename.
	 */
	protected final CostoType  a_set() throws RecognitionException, TokenStreamException {
		CostoType ct=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST a_set_AST = null;
		
		CostoType type = null;
		
		
		AST tmp46_AST = null;
		tmp46_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp46_AST);
		match(LITERAL_setOf);
		type=a_typename();
		astFactory.addASTChild(currentAST, returnAST);
		ct = new CostoSet(type);
		a_set_AST = currentAST.root;
		returnAST = a_set_AST;
		return ct;
	}
	
	/**
	 * Parses lo..hi, where each bound is a NUMBER or a dotted identifier. Numeric bounds are
	 * stored as text through setBorneInf and setBorneSup; identifier bounds are stored as
	 * KmlIdentifier through setLowerBound and setUpperBound. When the lookahead is not a bound
	 * followed by a period but both tokens fall in _tokenSet_3 and _tokenSet_4, the shared
	 * CostoRange.instance is returned and nothing is consumed.
	 */
	protected final CostoRange  range() throws RecognitionException, TokenStreamException {
		CostoRange ct = new CostoRange(); 
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST range_AST = null;
		Token  lowTok = null;
		AST lowTok_AST = null;
		Token  highTok = null;
		AST highTok_AST = null;
		
		KmlIdentifier inf = null; 
		KmlIdentifier sup = null; 
		
		
		// explicit bounds take precedence over the default range
		if (!((LA(1)==NUMBER||LA(1)==WORD) && (LA(2)==PERIOD)) && (_tokenSet_3.member(LA(1))) && (_tokenSet_4.member(LA(2)))) {
			ct = CostoRange.instance;
			range_AST = currentAST.root;
		}
		else if ((LA(1)==NUMBER||LA(1)==WORD) && (LA(2)==PERIOD)) {
			{
			switch ( LA(1)) {
			case NUMBER:
			{
				lowTok = LT(1);
				lowTok_AST = astFactory.create(lowTok);
				astFactory.addASTChild(currentAST, lowTok_AST);
				match(NUMBER);
				ct.setBorneInf(lowTok.getText());
				break;
			}
			case WORD:
			{
				inf=identPrimary();
				astFactory.addASTChild(currentAST, returnAST);
				
						ct.setLowerBound(inf);
					
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			// The two PERIOD tokens between the bounds are matched but not kept in the tree.
			match(PERIOD);
			match(PERIOD);
			{
			switch ( LA(1)) {
			case NUMBER:
			{
				highTok = LT(1);
				highTok_AST = astFactory.create(highTok);
				astFactory.addASTChild(currentAST, highTok_AST);
				match(NUMBER);
				ct.setBorneSup(highTok.getText());
				break;
			}
			case WORD:
			{
				sup=identPrimary();
				astFactory.addASTChild(currentAST, returnAST);
				
						ct.setUpperBound(sup);
					
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			range_AST = currentAST.root;
		}
		else {
			throw new NoViableAltException(LT(1), getFilename());
		}
		
		returnAST = range_AST;
		return ct;
	}
	
	/**
	 * Public entry that reads function declarations until a token other than WORD or FUNCTION
	 * appears, adding each to currentComponent. A WORD starts one full function with an optional
	 * contract; FUNCTION starts one or more bare signatures. No declarations at all is accepted.
	 */
	public final void decl_kml_functions() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST decl_kml_functions_AST = null;
		
		KmlSignature fun1=null;
		ArrayList<KmlSignature> sigs=new ArrayList<KmlSignature>();
		
		
		{
		_loop447:
		do {
			switch ( LA(1)) {
			case WORD:
			{
				fun1=decl_new_kml_function();
				astFactory.addASTChild(currentAST, returnAST);
				
					currentComponent.addFunction(fun1);
				
				break;
			}
			case LITERAL_FUNCTION:
			{
				sigs=decl_a_kml_function();
				astFactory.addASTChild(currentAST, returnAST);
				
				for(KmlSignature sig : sigs)
				{
					currentComponent.addFunction(sig);
				}
				break;
			}
			default:
			{
				break _loop447;
			}
			}
		} while (true);
		}
		decl_kml_functions_AST = currentAST.root;
		returnAST = decl_kml_functions_AST;
	}
	
	/**
	 * Parses FUNCTION f, g : T1 ; T2 -> R . and returns one KmlSignature per name, all sharing the
	 * same parameter list and return type objects. The parameter list is null when MINUS follows
	 * the colon directly; the return type is null when the period follows the arrow. For example,
	 * FUNCTION f, g : int -> bool . yields two signatures, f and g.
	 */
	protected final ArrayList<KmlSignature>  decl_a_kml_function() throws RecognitionException, TokenStreamException {
		ArrayList<KmlSignature> sigs = new ArrayList<KmlSignature>();
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST decl_a_kml_function_AST = null;
		Token  sname1 = null;
		AST sname1_AST = null;
		Token  sname2 = null;
		AST sname2_AST = null;
		
		ArrayList<CostoType> paramList=null; 
		
		ArrayList<String> names = new ArrayList<String>();
		
		CostoType rettype=null;
		
		
		AST tmp57_AST = null;
		tmp57_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp57_AST);
		match(LITERAL_FUNCTION);
		sname1 = LT(1);
		sname1_AST = astFactory.create(sname1);
		astFactory.addASTChild(currentAST, sname1_AST);
		match(WORD);
		
							names.add(sname1.getText());
						
		{
		_loop452:
		do {
			if ((LA(1)==COMMA)) {
				AST tmp58_AST = null;
				tmp58_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp58_AST);
				match(COMMA);
				sname2 = LT(1);
				sname2_AST = astFactory.create(sname2);
				astFactory.addASTChild(currentAST, sname2_AST);
				match(WORD);
				
								names.add(sname2.getText());
							
			}
			else {
				break _loop452;
			}
			
		} while (true);
		}
		AST tmp59_AST = null;
		tmp59_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp59_AST);
		match(COLON);
		{
		if ((LA(1)==WORD||LA(1)==LITERAL_struct||LA(1)==LITERAL_array||LA(1)==LITERAL_enum||LA(1)==LITERAL_range||LA(1)==LITERAL_setOf||LA(1)==LITERAL_listOf)) {
			paramList=typelist();
			astFactory.addASTChild(currentAST, returnAST);
		}
		else if ((LA(1)==MINUS)) {
		}
		else {
			throw new NoViableAltException(LT(1), getFilename());
		}
		
		}
		AST tmp60_AST = null;
		tmp60_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp60_AST);
		match(MINUS);
		{
		switch ( LA(1)) {
		case GT:
		{
			AST tmp61_AST = null;
			tmp61_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp61_AST);
			match(GT);
			break;
		}
		// The second part of the arrow may be GT or another token type that is matched by number.
		case 155:
		{
			AST tmp62_AST = null;
			tmp62_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp62_AST);
			match(155);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case WORD:
		case LITERAL_struct:
		case LITERAL_array:
		case LITERAL_enum:
		case LITERAL_range:
		case LITERAL_setOf:
		case LITERAL_listOf:
		{
			rettype=typedef();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case PERIOD:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		AST tmp64_AST = null;
		tmp64_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp64_AST);
		match(PERIOD);
		
				for(String name : names)
				{
					sigs.add(new KmlSignature(name, paramList, rettype));
				}
			
		decl_a_kml_function_AST = currentAST.root;
		returnAST = decl_a_kml_function_AST;
		return sigs;
	}
	
	/**
	 * Parses name [( params )] [: type] [Pre ...] [Post ...] into a KmlFunction positioned at the
	 * name. Its type is CostoVoid unless a return type is given. Parameters, type, Pre and Post
	 * are set only when present.
	 */
	protected final KmlFunction  decl_new_kml_function() throws RecognitionException, TokenStreamException {
		KmlFunction func = null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST decl_new_kml_function_AST = null;
		Token  sname = null;
		AST sname_AST = null;
		
		ArrayList<Variable> paramMap=null; 
		CostoType rettype=null;
		KmlAssertionClause pre=null;
		KmlAssertionClause post=null;
		
		
		sname = LT(1);
		sname_AST = astFactory.create(sname);
		astFactory.makeASTRoot(currentAST, sname_AST);
		match(WORD);
		
				func = new KmlFunction(sname.getText(), CostoVoid.instance);
				func.setLine(sname.getLine());
				func.setColumn(sname.getColumn());
			
		{
		switch ( LA(1)) {
		case PAR_START:
		{
			AST tmp65_AST = null;
			tmp65_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp65_AST);
			match(PAR_START);
			{
			switch ( LA(1)) {
			case LITERAL_obs:
			case WORD:
			{
				paramMap=decl_variables();
				astFactory.addASTChild(currentAST, returnAST);
				func.setFunctionParameters(paramMap);
				break;
			}
			case PAR_END:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			AST tmp66_AST = null;
			tmp66_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp66_AST);
			match(PAR_END);
			break;
		}
		case EOF:
		case WORD:
		case COLON:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_FUNCTION:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case COLON:
		{
			rettype=return_type();
			astFactory.addASTChild(currentAST, returnAST);
			func.setType(rettype);
			break;
		}
		case EOF:
		case WORD:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_FUNCTION:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		{
			pre=preclause();
			astFactory.addASTChild(currentAST, returnAST);
			func.setPres(pre);
			break;
		}
		case EOF:
		case WORD:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_FUNCTION:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		{
			post=postclause();
			astFactory.addASTChild(currentAST, returnAST);
			func.setPosts(post);
			break;
		}
		case EOF:
		case WORD:
		case LITERAL_FUNCTION:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		decl_new_kml_function_AST = currentAST.root;
		returnAST = decl_new_kml_function_AST;
		return func;
	}
	
	/**
	 * Types separated by semicolons, returned in source order, for function signatures.
	 */
	protected final ArrayList<CostoType>  typelist() throws RecognitionException, TokenStreamException {
		ArrayList<CostoType> list = new ArrayList<CostoType>(); 
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST typelist_AST = null;
		
		CostoType ct1=typedef(); 
		CostoType ct2=null;
		
		
		astFactory.addASTChild(currentAST, returnAST);
		list.add(ct1);
		{
		_loop462:
		do {
			if ((LA(1)==SEMICOLON)) {
				AST tmp69_AST = null;
				tmp69_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp69_AST);
				match(SEMICOLON);
				ct2=typedef();
				astFactory.addASTChild(currentAST, returnAST);
				list.add(ct2);
			}
			else {
				break _loop462;
			}
			
		} while (true);
		}
		typelist_AST = currentAST.root;
		returnAST = typelist_AST;
		return list;
	}
	
	/**
	 * Init followed by exactly one state name.
	 */
	protected final State  initial_state() throws RecognitionException, TokenStreamException {
		State n=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST initial_state_AST = null;
		
		
		AST tmp70_AST = null;
		tmp70_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp70_AST);
		match(LITERAL_Init);
		n=state();
		astFactory.addASTChild(currentAST, returnAST);
		initial_state_AST = currentAST.root;
		returnAST = initial_state_AST;
		return n;
	}
	
	/**
	 * Creates a new State from one WORD. Reading the same name twice gives two distinct State
	 * objects.
	 */
	protected final State  state() throws RecognitionException, TokenStreamException {
		State n=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST state_AST = null;
		Token  s = null;
		AST s_AST = null;
		
		s = LT(1);
		s_AST = astFactory.create(s);
		astFactory.makeASTRoot(currentAST, s_AST);
		match(WORD);
		n=new State(s.getText());
		state_AST = currentAST.root;
		returnAST = state_AST;
		return n;
	}
	
	/**
	 * Final followed by a comma-separated list of states.
	 */
	public final ArrayList<State>  final_states() throws RecognitionException, TokenStreamException {
		ArrayList<State> al = new ArrayList<State>();
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST final_states_AST = null;
		
		
		AST tmp73_AST = null;
		tmp73_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp73_AST);
		match(LITERAL_Final);
		al=statelist();
		astFactory.addASTChild(currentAST, returnAST);
		final_states_AST = currentAST.root;
		returnAST = final_states_AST;
		return al;
	}

	// compteur permettant d'indexer les nouveaux états






	protected final ArrayList<State>  statelist() throws RecognitionException, TokenStreamException {
		// At least one state, plus one more after each comma.
		ArrayList<State> al=new ArrayList<State>();;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST statelist_AST = null;

		State n1=state();
		astFactory.addASTChild(currentAST, returnAST);
		al.add(n1);
		while (LA(1)==COMMA) {
			match(COMMA);
			State n2=state();
			astFactory.addASTChild(currentAST, returnAST);
			al.add(n2);
		}
		statelist_AST = (AST)currentAST.root;
		returnAST = statelist_AST;
		return al;
	}

	/**
	 * Terminal followed by a comma-separated list of states.
	 */
	public final ArrayList<State>  terminal_states() throws RecognitionException, TokenStreamException {
		ArrayList<State> al=new ArrayList<State>();;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST terminal_states_AST = null;

		AST tmp155_AST = null;
		tmp155_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp155_AST);
		match(LITERAL_Terminal);
		al=statelist();
		astFactory.addASTChild(currentAST, returnAST);
		terminal_states_AST = (AST)currentAST.root;
		returnAST = terminal_states_AST;
		return al;
	}

	/**
	 * Reads comma-separated lines inside a Behavior block; each is a state line or a transition
	 * line, decided by the second token. COMMA, BLOCK_END or the service-list opener after the
	 * name means a state line, and ARROW_START means a transition. Returns a raw map whose key
	 * state holds the state lines and whose key transition holds the transitions, in source order.
	 */
	protected final HashMap  lignes_lts() throws RecognitionException, TokenStreamException {
		HashMap map=new HashMap<>();;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST lignes_lts_AST = null;
		ArrayList<State> nd=new ArrayList<State>();
		ArrayList<Transition> tr=new ArrayList<Transition>();

		if ((LA(1)==WORD) && (LA(2)==COMMA || LA(2)==BLOCK_END || LA(2)==169)) {
			State n1=state_line();
			astFactory.addASTChild(currentAST, returnAST);
			nd.add(n1);
		}
		else {
			// Any other pair of tokens is rejected here, before transition_line is attempted.
			if (LA(1)!=WORD || LA(2)!=ARROW_START) {
				throw new NoViableAltException(LT(1), getFilename());
			}
			Transition a1=transition_line();
			astFactory.addASTChild(currentAST, returnAST);
			tr.add(a1);
		}
		while (LA(1)==COMMA) {
			match(COMMA);
			if ((LA(1)==WORD) && (LA(2)==COMMA || LA(2)==BLOCK_END || LA(2)==169)) {
				State n2=state_line();
				astFactory.addASTChild(currentAST, returnAST);
				nd.add(n2);
				continue;
			}
			if (LA(1)!=WORD || LA(2)!=ARROW_START) {
				throw new NoViableAltException(LT(1), getFilename());
			}
			Transition a2=transition_line();
			astFactory.addASTChild(currentAST, returnAST);
			tr.add(a2);
		}
		map.put("state", nd);
		map.put("transition", tr);
		lignes_lts_AST = (AST)currentAST.root;
		returnAST = lignes_lts_AST;
		return map;
	}

	/**
	 * Semicolon-separated labels of a Sequence, each turned into a transition by seq_line; at
	 * least one label is required.
	 */
	protected final ArrayList<Transition>  lignes_seq() throws RecognitionException, TokenStreamException {
		ArrayList<Transition> tr=new ArrayList<Transition>();;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST lignes_seq_AST = null;

		Transition a1=seq_line();
		astFactory.addASTChild(currentAST, returnAST);
		tr.add(a1);
		while (LA(1)==SEMICOLON) {
			match(SEMICOLON);
			Transition a2=seq_line();
			astFactory.addASTChild(currentAST, returnAST);
			tr.add(a2);
		}
		lignes_seq_AST = (AST)currentAST.root;
		returnAST = lignes_seq_AST;
		return tr;
	}

	/**
	 * Creates the transition for one Sequence label between states named from stateindex and
	 * stateindex plus one, leaving the counter advanced by one. The next line therefore starts at
	 * this line's target name: with stateindex 4 the line gives s4->s5 and leaves the counter at
	 * 5.
	 */
	protected final Transition  seq_line() throws RecognitionException, TokenStreamException {
		Transition a=null;;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST seq_line_AST = null;

		// la transition relie deux états numérotés consécutivement
		State n1=new State(new StringBuilder("s").append(stateindex).toString());
		stateindex++;
		State n2=new State(new StringBuilder("s").append(stateindex).toString());
		Label e=label();
		astFactory.addASTChild(currentAST, returnAST);
		a=new Transition(n1,n2,e);
		new StringBuilder(String.valueOf(n1.getName())).append("--").append(n2.getName()).toString();
		seq_line_AST = (AST)currentAST.root;
		returnAST = seq_line_AST;
		return a;
	}

	/**
	 * Parses an optional [guard] followed by a command, then attaches the guard, null when absent,
	 * to the command's label. A bracket is read as a guard only when the following token belongs
	 * to _tokenSet_5; otherwise the bracket is left to command, where two brackets start a
	 * mandatory call. The subtree is wrapped under a LABEL node.
	 */
	protected final Label label() throws RecognitionException, TokenStreamException {
		Label e = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST label_AST = null;
		KmlCondition g=null;	// label initial de la transition

		String raw="";
		if ((LA(1)==BRACKET_START) && (_tokenSet_5.member(LA(2)))) {
			g=guard();
			astFactory.addASTChild(currentAST, returnAST);
		}
		else if (!(_tokenSet_6.member(LA(1))) || !(_tokenSet_7.member(LA(2)))) {
			throw new NoViableAltException(LT(1), getFilename());
		}
		e=command();
		astFactory.addASTChild(currentAST, returnAST);
		e.setGuard(g);
		label_AST = (AST)currentAST.root;
		label_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(LABEL,raw)).add(label_AST));
		currentAST.root = label_AST;
		currentAST.child = label_AST!=null &&label_AST.getFirstChild()!=null ?
		label_AST.getFirstChild() : label_AST;
		currentAST.advanceChildToEnd();
		label_AST = (AST)currentAST.root;
		returnAST = label_AST;
		return e;
	}

	/**
	 * Parses a state name with an optional hook list, which is stored on the state. The subtree is
	 * wrapped under a BRANCHING_STATE node named after the state.
	 */
	protected final State  state_line() throws RecognitionException, TokenStreamException {
		State n=null;;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST state_line_AST = null;

		n=state();
		astFactory.addASTChild(currentAST, returnAST);
		{
		switch ( LA(1)) {
		case 169:
		{
			{
			{
				ArrayList<ServiceHook> al=callable_service_list();
				astFactory.addASTChild(currentAST, returnAST);
				n.setService(al);
			}
			}
			break;
		}
		case COMMA:
		case BLOCK_END:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		state_line_AST = (AST)currentAST.root;
		state_line_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(BRANCHING_STATE,n.getName())).add(state_line_AST));
		currentAST.root = state_line_AST;
		currentAST.child = state_line_AST!=null &&state_line_AST.getFirstChild()!=null ?
			state_line_AST.getFirstChild() : state_line_AST;
		currentAST.advanceChildToEnd();
		state_line_AST = (AST)currentAST.root;
		returnAST = state_line_AST;
		return n;
	}

	/**
	 * Parses source state, ARROW_START, label, ARROW_END, target state into a Transition. The
	 * subtree is wrapped under a TRANSITION node whose text joins the two state names with --, for
	 * example idle--busy.
	 */
	protected final Transition  transition_line() throws RecognitionException, TokenStreamException {
		Transition a=null;;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST transition_line_AST = null;
		State from=null;
		State to=null;
		Label l=null;
		String s="";// le nom de la transition

		from=state();
		astFactory.addASTChild(currentAST, returnAST);
		match(ARROW_START);
		l=label();
		astFactory.addASTChild(currentAST, returnAST);
		match(ARROW_END);
		to=state();
		astFactory.addASTChild(currentAST, returnAST);
		a=new Transition(from,to,l);

		s=from.getName()+"--"+to.getName();
		transition_line_AST = (AST)currentAST.root;
		transition_line_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(TRANSITION,s)).add(transition_line_AST));
		currentAST.root = transition_line_AST;
		currentAST.child = transition_line_AST!=null &&transition_line_AST.getFirstChild()!=null ?
			transition_line_AST.getFirstChild() : transition_line_AST;
		currentAST.advanceChildToEnd();
		transition_line_AST = (AST)currentAST.root;
		returnAST = transition_line_AST;
		return a;
	}

	/**
	 * Parses the service hooks attached to a state. The list opens with token type 169, followed
	 * either by PIPE, which makes every hook optional, or by a second 169. Then come an optional
	 * interlocutor set, one name or {a, b, ...}, then PIPE or 155, and a final 155. Each name
	 * becomes a ServiceHook with the hook type, the interlocutor set and its own position.
	 */
	protected final ArrayList<ServiceHook>  callable_service_list() throws RecognitionException, TokenStreamException {
		ArrayList<ServiceHook> al=new ArrayList<ServiceHook>();;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST callable_service_list_AST = null;
		Token  optTok = null;
		Token  singleTok = null;
		AST singleTok_AST = null;
		Token  firstTok = null;
		AST firstTok_AST = null;
		Token  nextTok = null;
		AST nextTok_AST = null;
		Token  optTok2 = null;

		ServiceHookType sht=ServiceHookType.SUBSERVICE; //par défaut, l'appel au service est un subservice
		InterlocutorSet inter=new InterlocutorSet();
		// Default channel when no interlocutor set is written; the same set object is given to
		// every hook of the list.
		inter.setChannel("__CALLER");

		match(169);
		{
		switch ( LA(1)) {
		case PIPE:
		{
			optTok = LT(1);
			astFactory.create(optTok);
			match(PIPE);
			sht=ServiceHookType.OPTSUBSERVICE;
			break;
		}
		case 169:
		{
			match(169);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case UNDER:
		{
			inter=interlocutorSet();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case WORD:
		case BLOCK_START:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case WORD:
		{
			singleTok = LT(1);
			singleTok_AST = astFactory.create(singleTok);
			astFactory.makeASTRoot(currentAST, singleTok_AST);
			match(WORD);
			ServiceHook serv=new ServiceHook(singleTok.getText(),sht);
			if (inter.getChannel()!=null) serv.setInterlocutorSet(inter);
			al.add(serv);
			serv.setLine(singleTok.getLine());
			serv.setColumn(singleTok.getColumn());
			break;
		}
		case BLOCK_START:
		{
			AST tmp162_AST = null;
			tmp162_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp162_AST);
			match(BLOCK_START);
			firstTok = LT(1);
			firstTok_AST = astFactory.create(firstTok);
			astFactory.makeASTRoot(currentAST, firstTok_AST);
			match(WORD);
			ServiceHook serv=new ServiceHook(firstTok.getText(),sht);
			if (inter.getChannel()!=null) serv.setInterlocutorSet(inter);
			al.add(serv);
			serv.setLine(firstTok.getLine());
			serv.setColumn(firstTok.getColumn());
			// Each additional name becomes its own hook with the same hook type and set.
			while (LA(1)==COMMA) {
				match(COMMA);
				nextTok = LT(1);
				nextTok_AST = astFactory.create(nextTok);
				astFactory.makeASTRoot(currentAST, nextTok_AST);
				match(WORD);
				ServiceHook serv1=new ServiceHook(nextTok.getText(),sht);
				if (inter.getChannel()!=null) serv1.setInterlocutorSet(inter);
				al.add(serv1);
				serv1.setLine(nextTok.getLine());
				serv1.setColumn(nextTok.getColumn());
			}
			AST tmp164_AST = null;
			tmp164_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp164_AST);
			match(BLOCK_END);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case PIPE:
		{
			optTok2 = LT(1);
			astFactory.create(optTok2);
			match(PIPE);
			break;
		}
		case 155:
		{
			match(155);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(155);
		callable_service_list_AST = (AST)currentAST.root;
		returnAST = callable_service_list_AST;
		return al;
	}

	/**
	 * Parses an operand: an identifier with optional call arguments, array index and navigation, a
	 * parenthesised conditional expression, a boolean literal, or a constant. f(x).g builds
	 * NavigateExpression(KmlFunctionCall(f, [x]), g), and t[i].n builds
	 * NavigateExpression(KmlArrayExpression(t, i), n). Navigation parses its right side with this
	 * same rule, so chains nest to the right.
	 */
	public final KmlExpression  primaryExpression() throws RecognitionException, TokenStreamException {
		KmlExpression expr=null;;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST primaryExpression_AST = null;
		KmlExpression indx=null;
		ArrayList<KmlExpression> al=null;

		{
		switch ( LA(1)) {
		case WORD:
		{
			expr=identPrimary();
			astFactory.addASTChild(currentAST, returnAST);
			{
			switch ( LA(1)) {
			case PAR_START:
			{
				al=arg_list();
				astFactory.addASTChild(currentAST, returnAST);
				expr=new KmlFunctionCall(expr,al);
				{
				switch ( LA(1)) {
				case PERIOD:
				{
					AST tmp167_AST = null;
					tmp167_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp167_AST);
					match(PERIOD);
					indx=primaryExpression();
					astFactory.addASTChild(currentAST, returnAST);
					expr=new NavigateExpression(expr,indx);
					break;
				}
				case EOF:
				case WORD:
				case AT:
				case DIFF:
				case LE:
				case GE:
				case ARROW_START:
				case ARROW_END:
				case COMMA:
				case SEMICOLON:
				case BLOCK_END:
				case PAR_END:
				case BRACKET_START:
				case BRACKET_END:
				case AFFECTE:
				case PLUS:
				case MINUS:
				case MULT:
				case DIV:
				case LAND:
				case LOR:
				case INCR:
				case LITERAL_COMPONENT:
				case LITERAL_TEST_APPLICATION:
				case LITERAL_APPLICATION:
				case LITERAL_INPUT:
				case LITERAL_OUTPUT:
				case LITERAL_INSTALLATIONS:
				case LITERAL_VARIABLES:
				case LITERAL_INVARIANT:
				case LITERAL_PROPERTIES:
				case LITERAL_ORACLE:
				case LITERAL_SERVICE_PROPERTIES:
				case LITERAL_INITIALIZATION:
				case LITERAL_COMPOSITION:
				case LITERAL_END_COMPOSITION:
				case LITERAL_End:
				case LITERAL_sublinks:
				case 113:
				case LITERAL_SERVICES:
				case LITERAL_Pre:
				case LITERAL_RedefinedPre:
				case LITERAL_Post:
				case LITERAL_RedefinedPost:
				case LITERAL_Constants:
				case LITERAL_Variables:
				case LITERAL_Initialization:
				case LITERAL_FUNCTION:
				case 155:
				case LITERAL_Behavior:
				case LITERAL_Sequence:
				case LITERAL_implies:
				case LITERAL_equiv:
				case LITERAL_xor:
				case LITERAL_or:
				case LITERAL_and:
				case EQUAL:
				case 169:
				case 170:
				case LITERAL_in:
				case LITERAL_then:
				case LITERAL_else:
				case LITERAL_endif:
				case LITERAL_do:
				case LITERAL_endwhile:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				break;
			}
			case EOF:
			case WORD:
			case AT:
			case DIFF:
			case LE:
			case GE:
			case ARROW_START:
			case ARROW_END:
			case COMMA:
			case SEMICOLON:
			case BLOCK_END:
			case PAR_END:
			case BRACKET_START:
			case BRACKET_END:
			case AFFECTE:
			case PLUS:
			case MINUS:
			case MULT:
			case DIV:
			case LAND:
			case LOR:
			case INCR:
			case LITERAL_COMPONENT:
			case LITERAL_TEST_APPLICATION:
			case LITERAL_APPLICATION:
			case LITERAL_INPUT:
			case LITERAL_OUTPUT:
			case LITERAL_INSTALLATIONS:
			case LITERAL_VARIABLES:
			case LITERAL_INVARIANT:
			case LITERAL_PROPERTIES:
			case LITERAL_ORACLE:
			case LITERAL_SERVICE_PROPERTIES:
			case LITERAL_INITIALIZATION:
			case LITERAL_COMPOSITION:
			case LITERAL_END_COMPOSITION:
			case LITERAL_End:
			case LITERAL_sublinks:
			case 113:
			case LITERAL_SERVICES:
			case LITERAL_Pre:
			case LITERAL_RedefinedPre:
			case LITERAL_Post:
			case LITERAL_RedefinedPost:
			case LITERAL_Constants:
			case LITERAL_Variables:
			case LITERAL_Initialization:
			case LITERAL_FUNCTION:
			case 155:
			case LITERAL_Behavior:
			case LITERAL_Sequence:
			case LITERAL_implies:
			case LITERAL_equiv:
			case LITERAL_xor:
			case LITERAL_or:
			case LITERAL_and:
			case EQUAL:
			case 169:
			case 170:
			case LITERAL_in:
			case LITERAL_then:
			case LITERAL_else:
			case LITERAL_endif:
			case LITERAL_do:
			case LITERAL_endwhile:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			{
			// An index is read only when a bracket is followed by a token in _tokenSet_5;
			// otherwise the bracket is left for the caller.
			if ((LA(1)==BRACKET_START) && (_tokenSet_5.member(LA(2)))) {
				indx=array_index();
				astFactory.addASTChild(currentAST, returnAST);
				expr=new KmlArrayExpression(expr,indx);
				{
				switch ( LA(1)) {
				case PERIOD:
				{
					AST tmp168_AST = null;
					tmp168_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp168_AST);
					match(PERIOD);
					indx=primaryExpression();
					astFactory.addASTChild(currentAST, returnAST);
					expr=new NavigateExpression(expr,indx);
					break;
				}
				case EOF:
				case WORD:
				case AT:
				case DIFF:
				case LE:
				case GE:
				case ARROW_START:
				case ARROW_END:
				case COMMA:
				case SEMICOLON:
				case BLOCK_END:
				case PAR_END:
				case BRACKET_START:
				case BRACKET_END:
				case AFFECTE:
				case PLUS:
				case MINUS:
				case MULT:
				case DIV:
				case LAND:
				case LOR:
				case INCR:
				case LITERAL_COMPONENT:
				case LITERAL_TEST_APPLICATION:
				case LITERAL_APPLICATION:
				case LITERAL_INPUT:
				case LITERAL_OUTPUT:
				case LITERAL_INSTALLATIONS:
				case LITERAL_VARIABLES:
				case LITERAL_INVARIANT:
				case LITERAL_PROPERTIES:
				case LITERAL_ORACLE:
				case LITERAL_SERVICE_PROPERTIES:
				case LITERAL_INITIALIZATION:
				case LITERAL_COMPOSITION:
				case LITERAL_END_COMPOSITION:
				case LITERAL_End:
				case LITERAL_sublinks:
				case 113:
				case LITERAL_SERVICES:
				case LITERAL_Pre:
				case LITERAL_RedefinedPre:
				case LITERAL_Post:
				case LITERAL_RedefinedPost:
				case LITERAL_Constants:
				case LITERAL_Variables:
				case LITERAL_Initialization:
				case LITERAL_FUNCTION:
				case 155:
				case LITERAL_Behavior:
				case LITERAL_Sequence:
				case LITERAL_implies:
				case LITERAL_equiv:
				case LITERAL_xor:
				case LITERAL_or:
				case LITERAL_and:
				case EQUAL:
				case 169:
				case 170:
				case LITERAL_in:
				case LITERAL_then:
				case LITERAL_else:
				case LITERAL_endif:
				case LITERAL_do:
				case LITERAL_endwhile:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
			}
			else if ((_tokenSet_8.member(LA(1))) && (_tokenSet_9.member(LA(2)))) {
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}

			}
			primaryExpression_AST = (AST)currentAST.root;
			break;
		}
		case PAR_START:
		{
			// The parentheses are matched without tree nodes; KmlParOp keeps them in the
			// expression object instead.
			match(PAR_START);
			expr=conditionalExpression();
			astFactory.addASTChild(currentAST, returnAST);
			match(PAR_END);
			expr=new KmlParOp(expr,"(",")");
			primaryExpression_AST = (AST)currentAST.root;
			break;
		}
		case LITERAL_true:
		{
			AST tmp169_AST = null;
			tmp169_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp169_AST);
			match(LITERAL_true);
			// true and false become boolean constants carrying their literal text.
			expr=new KmlConstant(CostoBoolean.instance,"true");
			primaryExpression_AST = (AST)currentAST.root;
			break;
		}
		case LITERAL_false:
		{
			AST tmp170_AST = null;
			tmp170_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp170_AST);
			match(LITERAL_false);
			expr=new KmlConstant(CostoBoolean.instance,"false");
			primaryExpression_AST = (AST)currentAST.root;
			break;
		}
		case NUMBER:
		case CHAR_LITERAL:
		case STRING_LITERAL:
		case LITERAL_newArray:
		{
			expr=constant();
			astFactory.addASTChild(currentAST, returnAST);
			primaryExpression_AST = (AST)currentAST.root;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		returnAST = primaryExpression_AST;
		return expr;
	}

	/**
	 * Parses [expression] and moves the expression's recorded position to the opening bracket. The
	 * subtree is wrapped under an ELIST node whose text is the index's raw value.
	 */
	protected final KmlExpression  array_index() throws RecognitionException, TokenStreamException {
		KmlExpression exp=null;;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST array_index_AST = null;
		Token  b = null;

		b = LT(1);
		astFactory.create(b);
		match(BRACKET_START);
		exp=expression();
		astFactory.addASTChild(currentAST, returnAST);
		match(BRACKET_END);
		exp.setColumn(b.getColumn());
		exp.setLine(b.getLine());
		array_index_AST = (AST)currentAST.root;
		array_index_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(ELIST,exp.getRawValue())).add(array_index_AST));
		currentAST.root = array_index_AST;
		currentAST.child = array_index_AST!=null &&array_index_AST.getFirstChild()!=null ?
			array_index_AST.getFirstChild() : array_index_AST;
		currentAST.advanceChildToEnd();
		array_index_AST = (AST)currentAST.root;
		returnAST = array_index_AST;
		return exp;
	}

	/**
	 * NUMBER, CHAR_LITERAL and STRING_LITERAL become KmlConstant objects of integer, char and
	 * string type, with the token text unchanged and the token's position. newArray delegates to
	 * arrayInitializer.
	 */
	protected final KmlExpression  constant() throws RecognitionException, TokenStreamException {
		KmlExpression exp=null;;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST constant_AST = null;
		Token  n = null;
		AST n_AST = null;
		Token  c = null;
		AST c_AST = null;
		Token  s = null;
		AST s_AST = null;

		String cst="";
		switch ( LA(1)) {
		case NUMBER:
		{
			n = LT(1);
			n_AST = astFactory.create(n);
			astFactory.addASTChild(currentAST, n_AST);
			match(NUMBER);
			cst=n.getText();
			exp=new KmlConstant(CostoInteger.instance,cst);
			exp.setColumn(n.getColumn());
			exp.setLine(n.getLine());
			constant_AST = (AST)currentAST.root;
			break;
		}
		case CHAR_LITERAL:
		{
			c = LT(1);
			c_AST = astFactory.create(c);
			astFactory.addASTChild(currentAST, c_AST);
			match(CHAR_LITERAL);
			cst=c.getText();
			exp=new KmlConstant(CostoChar.instance,cst);
			exp.setColumn(c.getColumn());
			exp.setLine(c.getLine());
			constant_AST = (AST)currentAST.root;
			break;
		}
		case STRING_LITERAL:
		{
			s = LT(1);
			s_AST = astFactory.create(s);
			astFactory.addASTChild(currentAST, s_AST);
			match(STRING_LITERAL);
			cst=s.getText();
			exp=new KmlConstant(CostoString.instance,cst);
			exp.setColumn(s.getColumn());
			exp.setLine(s.getLine());
			constant_AST = (AST)currentAST.root;
			break;
		}
		case LITERAL_newArray:
		{
			exp=arrayInitializer();
			astFactory.addASTChild(currentAST, returnAST);
			constant_AST = (AST)currentAST.root;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		returnAST = constant_AST;
		return exp;
	}


  /**
   * Like arg_list, but each argument is a primaryExpression, so operators are not allowed inside.
   * Empty parentheses return null, and no ELIST wrapping is done.
   */
  protected final ArrayList<KmlExpression>  simple_arg_list() throws RecognitionException, TokenStreamException {
    ArrayList<KmlExpression> ar = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST simple_arg_list_AST = null;
    AST tmp174_AST = null;
    tmp174_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp174_AST);
    match(PAR_START);
    {
    switch ( LA(1)) {
    case NUMBER:
    case WORD:
    case PAR_START:
    case CHAR_LITERAL:
    case STRING_LITERAL:
    case LITERAL_true:
    case LITERAL_false:
    case LITERAL_newArray:
    {
      ar=simple_args();
      astFactory.addASTChild(currentAST, returnAST);
      break;
    }
    case PAR_END:
    {
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
    }
    }
    AST tmp175_AST = null;
    tmp175_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp175_AST);
    match(PAR_END);
    simple_arg_list_AST = (AST)currentAST.root;
    returnAST = simple_arg_list_AST;
    return ar;
  }
  
  /**
   * One or more primary expressions separated by commas, in order.
   */
  protected final ArrayList<KmlExpression>  simple_args() throws RecognitionException, TokenStreamException {
    ArrayList<KmlExpression> al = new ArrayList<KmlExpression>();
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST simple_args_AST = null;
    KmlExpression expr = null;
    
    expr=primaryExpression();
    astFactory.addASTChild(currentAST, returnAST);
    al.add(expr);
    {
    _loop526:
    do {
      if ((LA(1)==COMMA)) {
        AST tmp176_AST = null;
        tmp176_AST = astFactory.create(LT(1));
        astFactory.addASTChild(currentAST, tmp176_AST);
        match(COMMA);
        expr=primaryExpression();
        astFactory.addASTChild(currentAST, returnAST);
        al.add(expr);
      }
      else {
        break _loop526;
      }
      
    } while (true);
    }
    simple_args_AST = (AST)currentAST.root;
    returnAST = simple_args_AST;
    return al;
  }
  
  /**
   * Comma-separated full expressions in order, wrapped under an ELIST node whose text joins their
   * string forms with commas and no brackets. The returned list always has at least one element.
   */
  protected final ArrayList<KmlExpression>  expressionList() throws RecognitionException, TokenStreamException {
    ArrayList<KmlExpression> al = new ArrayList<KmlExpression>();
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST expressionList_AST = null;
    KmlExpression expr,next=null;
    
    expr=expression();
    astFactory.addASTChild(currentAST, returnAST);
    al.add(expr);
    {
    _loop530:
    do {
      if ((LA(1)==COMMA)) {
        AST tmp177_AST = null;
        tmp177_AST = astFactory.create(LT(1));
        astFactory.addASTChild(currentAST, tmp177_AST);
        match(COMMA);
        next=expression();
        astFactory.addASTChild(currentAST, returnAST);
        al.add(next);
      }
      else {
        break _loop530;
      }
      
    } while (true);
    }
    expressionList_AST = (AST)currentAST.root;
    expressionList_AST=(AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(ELIST,Spec.listToString(al, "", ",", ""))).add(expressionList_AST));
    currentAST.root = expressionList_AST;
    currentAST.child = expressionList_AST!=null &&expressionList_AST.getFirstChild()!=null ?
      expressionList_AST.getFirstChild() : expressionList_AST;
    currentAST.advanceChildToEnd();
    expressionList_AST = (AST)currentAST.root;
    returnAST = expressionList_AST;
    return al ;
  }
  
  /**
   * Parses a conditional expression and, if := follows, a right side. When a token in _tokenSet_10
   * followed by UNDER or WORD comes after :=, the right side is parsed by communicationbis, marked
   * synchronous, and stored as the assignment's value. Otherwise the right side is a conditional
   * expression. The := node becomes the root.
   */
  protected final KmlExpression  assignmentExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp=null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST assignmentExpression_AST = null;
    KmlExpression  right=null;
    Label l=null;
    
    exp=conditionalExpression();
    astFactory.addASTChild(currentAST, returnAST);
    {
    switch ( LA(1)) {
    case AFFECTE:
    {
      AST tmp178_AST = null;
      tmp178_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp178_AST);
      match(AFFECTE);
      {
      if ((_tokenSet_10.member(LA(1))) && (LA(2)==UNDER||LA(2)==WORD)) {
        l=communicationbis();
        astFactory.addASTChild(currentAST, returnAST);
        ((KmlCommunication)l.getExpression()).setSynchronous(true);			       
        exp = new KmlAssignmentExpression(exp,l.getExpression());
      }
      else if ((_tokenSet_5.member(LA(1))) && (_tokenSet_11.member(LA(2)))) {
        right=conditionalExpression();
        astFactory.addASTChild(currentAST, returnAST);
        exp = new KmlAssignmentExpression(exp,right);
      }
      else {
        throw new NoViableAltException(LT(1), getFilename());
      }
      
      }
      break;
    }
    case EOF:
    case WORD:
    case ARROW_END:
    case COMMA:
    case SEMICOLON:
    case BLOCK_END:
    case PAR_END:
    case BRACKET_END:
    case LITERAL_COMPONENT:
    case LITERAL_TEST_APPLICATION:
    case LITERAL_APPLICATION:
    case LITERAL_INPUT:
    case LITERAL_OUTPUT:
    case LITERAL_INSTALLATIONS:
    case LITERAL_VARIABLES:
    case LITERAL_INVARIANT:
    case LITERAL_PROPERTIES:
    case LITERAL_ORACLE:
    case LITERAL_SERVICE_PROPERTIES:
    case LITERAL_INITIALIZATION:
    case LITERAL_COMPOSITION:
    case LITERAL_End:
    case LITERAL_SERVICES:
    case LITERAL_Pre:
    case LITERAL_RedefinedPre:
    case LITERAL_Post:
    case LITERAL_RedefinedPost:
    case LITERAL_Constants:
    case LITERAL_Variables:
    case LITERAL_Initialization:
    case LITERAL_FUNCTION:
    case LITERAL_Behavior:
    case LITERAL_Sequence:
    case LITERAL_else:
    case LITERAL_endif:
    case LITERAL_endwhile:
    {
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
    }
    }
    assignmentExpression_AST = (AST)currentAST.root;
    returnAST = assignmentExpression_AST;
    return exp;
  }
  
  /**
   * Parses an optional interlocutor set and a service call, then gives the call that set,
   * replacing the DEFAULT set that servicecall creates. Without an explicit set, a fresh
   * InterlocutorSet built from DEFAULT is used. The communication is returned wrapped in a Label.
   */
  protected final Label  communicationbis() throws RecognitionException, TokenStreamException {
    Label e = new Label();
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST communicationbis_AST = null;
    KmlCommunication comm=null;
    InterlocutorSet inter = new InterlocutorSet("DEFAULT");
    
    {
    switch ( LA(1)) {
    case UNDER:
    {
      inter=interlocutorSet();
      astFactory.addASTChild(currentAST, returnAST);
      break;
    }
    case DB_EXCLAM_MARK:
    case DB_QUESTION_MARK:
    case QUESTION_MARK:
    case EXCLAM_MARK:
    {
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
    }
    }
    comm=servicecall();
    astFactory.addASTChild(currentAST, returnAST);
    comm.setInterlocutorSet(inter);e.setExpression(comm);
    communicationbis_AST = (AST)currentAST.root;
    returnAST = communicationbis_AST;
    return e;
  }
  
  /**
   * Parses an equivalence expression followed by any number of implies. The right operand is
   * parsed by conditionalExpression, so it takes the rest of the expression: a implies b implies c
   * yields implies(a, implies(b, c)). equiv, xor, or and and below follow the same right-nesting
   * pattern.
   */
  protected final KmlExpression  logicalImpliesExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp=null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST logicalImpliesExpression_AST = null;
    KmlExpression right=null;
    
    exp=logicalEquivExpression();
    astFactory.addASTChild(currentAST, returnAST);
    {
    _loop574:
    do {
      if (!((LA(1)==LITERAL_implies) && (_tokenSet_5.member(LA(2))))) break _loop574;
      
      AST tmp179_AST = null;
      tmp179_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp179_AST);
      match(LITERAL_implies);
      right=conditionalExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlBinOP(exp, right, "implies");
    } while (true);
    }
    logicalImpliesExpression_AST = (AST)currentAST.root;
    returnAST = logicalImpliesExpression_AST;
    return exp;
  }
  
  /**
   * forall decls [exists decls] | expression, as a nameless KmlPredicate; the exists list stays
   * null when not given.
   */
  protected final KmlPredicate  forallpredicate() throws RecognitionException, TokenStreamException {
    KmlPredicate p = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST forallpredicate_AST = null;
    KmlExpression exp = null;
    ArrayList<Variable> forall=null;
    ArrayList<Variable> exists=null;
    
    AST tmp180_AST = null;
    tmp180_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp180_AST);
    match(LITERAL_forall);
    forall=decl_variables();
    astFactory.addASTChild(currentAST, returnAST);
    {
    switch ( LA(1)) {
    case PIPE:
    {
      break;
    }
    case LITERAL_exists:
    {
      {
      AST tmp181_AST = null;
      tmp181_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp181_AST);
      match(LITERAL_exists);
      exists=decl_variables();
      astFactory.addASTChild(currentAST, returnAST);
      }
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
    }
    }
    AST tmp182_AST = null;
    tmp182_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp182_AST);
    match(PIPE);
    exp=conditionalExpression();
    astFactory.addASTChild(currentAST, returnAST);
    p=new KmlPredicate("",forall,exists,exp);
    forallpredicate_AST = (AST)currentAST.root;
    returnAST = forallpredicate_AST;
    return p;
  }
  
  /**
   * exists decls | expression, as a nameless KmlPredicate whose forall list is null.
   */
  protected final KmlPredicate  existspredicate() throws RecognitionException, TokenStreamException {
    KmlPredicate p = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST existspredicate_AST = null;
    KmlExpression exp = null;
    ArrayList<Variable> forall=null;
    ArrayList<Variable> exists=null;
    
    AST tmp183_AST = null;
    tmp183_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp183_AST);
    match(LITERAL_exists);
    exists=decl_variables();
    astFactory.addASTChild(currentAST, returnAST);
    AST tmp184_AST = null;
    tmp184_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp184_AST);
    match(PIPE);
    exp=conditionalExpression();
    astFactory.addASTChild(currentAST, returnAST);
    p=new KmlPredicate("",forall,exists,exp);
    existspredicate_AST = (AST)currentAST.root;
    returnAST = existspredicate_AST;
    return p;
  }
  
  /**
   * Unchanged {a, b.c, ...} listing identifiers, positioned at the opening brace; the braces are
   * matched without tree nodes.
   */
  protected final KmlUnchangedExpression  unchangedpredicate() throws RecognitionException, TokenStreamException {
    KmlUnchangedExpression p = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST unchangedpredicate_AST = null;
    Token  b = null;
    ArrayList<KmlIdentifier> vars=new ArrayList<KmlIdentifier>();KmlIdentifier var1=null,var2=null;
    
    AST tmp185_AST = null;
    tmp185_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp185_AST);
    match(LITERAL_Unchanged);
    b = LT(1);
    astFactory.create(b);
    match(BLOCK_START);
    var1=identPrimary();
    astFactory.addASTChild(currentAST, returnAST);
    vars.add(var1);
    {
    _loop578:
    do {
      if ((LA(1)==COMMA)) {
        match(COMMA);
        var2=identPrimary();
        astFactory.addASTChild(currentAST, returnAST);
        vars.add(var2);
      }
      else {
        break _loop578;
      }
      
    } while (true);
    }
    match(BLOCK_END);
    p = new KmlUnchangedExpression(vars);p.setLine(b.getLine());p.setColumn(b.getColumn());
    unchangedpredicate_AST = (AST)currentAST.root;
    returnAST = unchangedpredicate_AST;
    return p;
  }
  
  /**
   * Same right-nesting pattern as implies, building a KmlBinOP with operator text equiv.
   */
  protected final KmlExpression  logicalEquivExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp=null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST logicalEquivExpression_AST = null;
    KmlExpression right=null;
    
    exp=logicalXorExpression();
    astFactory.addASTChild(currentAST, returnAST);
    {
    _loop566:
    do {
      if (!((LA(1)==LITERAL_equiv) && (_tokenSet_5.member(LA(2))))) break _loop566;
      
      AST tmp188_AST = null;
      tmp188_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp188_AST);
      match(LITERAL_equiv);
      right=conditionalExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlBinOP(exp, right, "equiv");
    } while (true);
    }
    logicalEquivExpression_AST = (AST)currentAST.root;
    returnAST = logicalEquivExpression_AST;
    return exp;
  }
  
  /**
   * Same right-nesting pattern, with operator text xor.
   */
  protected final KmlExpression  logicalXorExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp=null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST logicalXorExpression_AST = null;
    KmlExpression right=null;
    
    exp=logicalOrExpression();
    astFactory.addASTChild(currentAST, returnAST);
    {
    _loop570:
    do {
      if (!((LA(1)==LITERAL_xor) && (_tokenSet_5.member(LA(2))))) break _loop570;
      
      AST tmp189_AST = null;
      tmp189_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp189_AST);
      match(LITERAL_xor);
      right=conditionalExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlBinOP(exp, right, "xor");
    } while (true);
    }
    logicalXorExpression_AST = (AST)currentAST.root;
    returnAST = logicalXorExpression_AST;
    return exp;
  }
  
  /**
   * Accepts both the LOR token and the word or, and records the operator as or either way. The
   * right operand again spans the rest of the expression.
   */
  protected final KmlExpression  logicalOrExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp=null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST logicalOrExpression_AST = null;
    KmlExpression right=null;
    
    exp=logicalAndExpression();
    astFactory.addASTChild(currentAST, returnAST);
    {
    _loop573:
    do {
      if (((LA(1)==LOR||LA(1)==LITERAL_or)) && (_tokenSet_5.member(LA(2)))) {
        {
        switch ( LA(1)) {
        case LOR:
        {
          AST tmp190_AST = null;
          tmp190_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp190_AST);
          match(LOR);
          break;
        }
        case LITERAL_or:
        {
          AST tmp191_AST = null;
          tmp191_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp191_AST);
          match(LITERAL_or);
          break;
        }
        default:
        {
          throw new NoViableAltException(LT(1), getFilename());
        }
        }
        }
        right=conditionalExpression();
        astFactory.addASTChild(currentAST, returnAST);
        exp = new KmlBinOP(exp, right, "or");
      }
      else {
        break _loop573;
      }
      
    } while (true);
    }
    logicalOrExpression_AST = (AST)currentAST.root;
    returnAST = logicalOrExpression_AST;
    return exp;
  }
  
  /**
   * Accepts both LAND and the word and, recorded as and. a and b or c yields and(a, or(b, c)),
   * because the right operand is a whole conditional expression.
   */
  protected final KmlExpression  logicalAndExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp=null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST logicalAndExpression_AST = null;
    KmlExpression right=null;
    
    exp=equalityExpression();
    astFactory.addASTChild(currentAST, returnAST);
    {
    _loop576:
    do {
      if (((LA(1)==LAND||LA(1)==LITERAL_and)) && (_tokenSet_5.member(LA(2)))) {
        {
        switch ( LA(1)) {
        case LAND:
        {
          AST tmp192_AST = null;
          tmp192_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp192_AST);
          match(LAND);
          break;
        }
        case LITERAL_and:
        {
          AST tmp193_AST = null;
          tmp193_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp193_AST);
          match(LITERAL_and);
          break;
        }
        default:
        {
          throw new NoViableAltException(LT(1), getFilename());
        }
        }
        }
        right=conditionalExpression();
        astFactory.addASTChild(currentAST, returnAST);
        exp = new KmlBinOP(exp, right, "and");
      }
      else {
        break _loop576;
      }
      
    } while (true);
    }
    logicalAndExpression_AST = (AST)currentAST.root;
    returnAST = logicalAndExpression_AST;
    return exp;
  }
  
  /**
   * Left-associative: the loop reads further relational operands, so a = b <> c gives <>(=(a, b),
   * c). DIFF records <> and EQUAL records =.
   */
  protected final KmlExpression  equalityExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp=null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST equalityExpression_AST = null;
    KmlExpression right=null;
    String op="";
    
    exp=relationalExpression();
    astFactory.addASTChild(currentAST, returnAST);
    {
    _loop581:
    do {
      if (((LA(1)==DIFF||LA(1)==EQUAL))) {
        {
        switch ( LA(1)) {
        case DIFF:
        {
          AST tmp194_AST = null;
          tmp194_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp194_AST);
          match(DIFF);
          op="<>";
          break;
        }
        case EQUAL:
        {
          AST tmp195_AST = null;
          tmp195_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp195_AST);
          match(EQUAL);
          op="=";
          break;
        }
        default:
        {
          throw new NoViableAltException(LT(1), getFilename());
        }
        }
        }
        right=relationalExpression();
        astFactory.addASTChild(currentAST, returnAST);
        exp = new KmlBinOP(exp, right, op);
      }
      else {
        break _loop581;
      }
      
    } while (true);
    }
    equalityExpression_AST = (AST)currentAST.root;
    returnAST = equalityExpression_AST;
    return exp;
  }
  
  /**
   * Left-associative chain of comparisons over additive operands; each branch records the operator
   * text handed to KmlBinOP, including in. For example, a < b < c gives <(<(a, b), c).
   */
  protected final KmlExpression  relationalExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp=null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST relationalExpression_AST = null;
    KmlExpression right=null;
    String op="";
    
    exp=additiveExpression();
    astFactory.addASTChild(currentAST, returnAST);
    {
    _loop585:
    do {
      if ((_tokenSet_12.member(LA(1)))) {
        {
        switch ( LA(1)) {
        case 169:
        {
          AST tmp196_AST = null;
          tmp196_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp196_AST);
          match(169);
          op="<";
          break;
        }
        case 155:
        {
          AST tmp197_AST = null;
          tmp197_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp197_AST);
          match(155);
          op=">";
          break;
        }
        case LE:
        {
          AST tmp198_AST = null;
          tmp198_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp198_AST);
          match(LE);
          op="<=";
          break;
        }
        case GE:
        {
          AST tmp199_AST = null;
          tmp199_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp199_AST);
          match(GE);
          op=">=";
          break;
        }
        case 113:
        {
          AST tmp200_AST = null;
          tmp200_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp200_AST);
          match(113);
          op="=";
          break;
        }
        case 170:
        {
          AST tmp201_AST = null;
          tmp201_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp201_AST);
          match(170);
          op="<>";
          break;
        }
        case LITERAL_in:
        {
          AST tmp202_AST = null;
          tmp202_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp202_AST);
          match(LITERAL_in);
          op="in";
          break;
        }
        default:
        {
          throw new NoViableAltException(LT(1), getFilename());
        }
        }
        }
        right=additiveExpression();
        astFactory.addASTChild(currentAST, returnAST);
        exp = new KmlBinOP(exp, right, op);
      }
      else {
        break _loop585;
      }
      
    } while (true);
    }
    relationalExpression_AST = (AST)currentAST.root;
    returnAST = relationalExpression_AST;
    return exp;
  }
  
  /**
   * Left-associative: a - b + c gives +(-(a, b), c), since each loop step wraps the expression
   * built so far.
   */
  protected final KmlExpression  additiveExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp=null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST additiveExpression_AST = null;
    KmlExpression right=null;
    String op="";
    
    exp=multiplicativeExpression();
    astFactory.addASTChild(currentAST, returnAST);
    {
    _loop589:
    do {
      if ((LA(1)==PLUS||LA(1)==MINUS)) {
        {
        switch ( LA(1)) {
        case PLUS:
        {
          AST tmp203_AST = null;
          tmp203_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp203_AST);
          match(PLUS);
          op="+";
          break;
        }
        case MINUS:
        {
          {
          if ((LA(1)==MINUS) && (_tokenSet_13.member(LA(2)))) {
            AST tmp204_AST = null;
            tmp204_AST = astFactory.create(LT(1));
            astFactory.makeASTRoot(currentAST, tmp204_AST);
            match(MINUS);
          }
          else if ((LA(1)==MINUS) && (_tokenSet_13.member(LA(2)))) {
            AST tmp205_AST = null;
            tmp205_AST = astFactory.create(LT(1));
            astFactory.makeASTRoot(currentAST, tmp205_AST);
            match(MINUS);
          }
          else {
            throw new NoViableAltException(LT(1), getFilename());
          }
          
          }
          op="-";
          break;
        }
        default:
        {
          throw new NoViableAltException(LT(1), getFilename());
        }
        }
        }
        right=multiplicativeExpression();
        astFactory.addASTChild(currentAST, returnAST);
        exp = new KmlBinOP(exp, right, op);
      }
      else {
        break _loop589;
      }
      
    } while (true);
    }
    additiveExpression_AST = (AST)currentAST.root;
    returnAST = additiveExpression_AST;
    return exp;
  }
  






  /**
   * Left-associative * and / over unary operands: a * b / c gives /(*(a, b), c).
   */
  protected final KmlExpression multiplicativeExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST multiplicativeExpression_AST = null;
    KmlExpression right = null;
    String op = "";

    exp = unaryExpression();
    astFactory.addASTChild(currentAST, returnAST);
    while (LA(1) == MULT || LA(1) == DIV) {
      switch ( LA(1)) {
      case MULT:
      {
        AST tmp206_AST = null;
        tmp206_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp206_AST);
        match(MULT);
        op = "*";
        break;
      }
      case DIV:
      {
        AST tmp207_AST = null;
        tmp207_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp207_AST);
        match(DIV);
        op = "/";
        break;
      }
      default:
      {
        throw new NoViableAltException(LT(1), getFilename());
      }
      }
      right = unaryExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlBinOP(exp, right, op);
    }
    multiplicativeExpression_AST = currentAST.root;
    returnAST = multiplicativeExpression_AST;
    return exp ;
  }

  /**
   * Prefix + and - recurse into unaryExpression, so - - x nests two minus operators. The token
   * node's type is changed to UNARY_MINUS or UNARY_PLUS so that the tree tells it apart from the
   * binary operator.
   */
  protected final KmlExpression unaryExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST unaryExpression_AST = null;

    switch ( LA(1)) {
    case MINUS:
    {
      AST tmp11_AST = null;
      tmp11_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp11_AST);
      match(MINUS);
      tmp11_AST.setType(UNARY_MINUS);
      
      exp = unaryExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlUnaryOp("-", true, exp);
      unaryExpression_AST = currentAST.root;
      break;
    }
    case PLUS:
    {
      AST tmp12_AST = null;
      tmp12_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp12_AST);
      match(PLUS);
      tmp12_AST.setType(UNARY_PLUS);
      
      exp = unaryExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlUnaryOp("+", true, exp);
      unaryExpression_AST = currentAST.root;
      break;
    }
    case NUMBER:
    case WORD:
    case PAR_START:
    case EXCLAM_MARK:
    case LNOT:
    case CHAR_LITERAL:
    case STRING_LITERAL:
    case LITERAL_true:
    case LITERAL_false:
    case LITERAL_not:
    case LITERAL_newArray:
    {
      exp = unaryExpressionNotPlusMinus();
      astFactory.addASTChild(currentAST, returnAST);
      unaryExpression_AST = currentAST.root;
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
     }
    returnAST = unaryExpression_AST;
    return exp ;
  }
  
  /**
   * LNOT, ! and not each build a prefix KmlUnaryOp with their own operator text (~, ! and not)
   * over a unary operand. The other expression starts go to postfixExpression.
   */
  protected final KmlExpression unaryExpressionNotPlusMinus() throws RecognitionException, TokenStreamException {
    KmlExpression exp = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST unaryExpressionNotPlusMinus_AST = null;

    switch ( LA(1)) {
    case NUMBER:
    case WORD:
    case PAR_START:
    case CHAR_LITERAL:
    case STRING_LITERAL:
    case LITERAL_true:
    case LITERAL_false:
    case LITERAL_newArray:
    {
      exp = postfixExpression();
      astFactory.addASTChild(currentAST, returnAST);
      unaryExpressionNotPlusMinus_AST = currentAST.root;
      break;
    }
    case LNOT:
    {
      AST tmp13_AST = null;
      tmp13_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp13_AST);
      match(LNOT);
      
      exp = unaryExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlUnaryOp("~", true, exp);
      unaryExpressionNotPlusMinus_AST = currentAST.root;
      break;
    }
    case EXCLAM_MARK:
    {
      AST tmp14_AST = null;
      tmp14_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp14_AST);
      match(EXCLAM_MARK);
      
      exp = unaryExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlUnaryOp("!", true, exp);
      unaryExpressionNotPlusMinus_AST = currentAST.root;
      break;
    }
    case LITERAL_not:
    {
      AST tmp15_AST = null;
      tmp15_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp15_AST);
      match(LITERAL_not);
      
      exp = unaryExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlUnaryOp("not", true, exp);
      unaryExpressionNotPlusMinus_AST = currentAST.root;
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
     }
    returnAST = unaryExpressionNotPlusMinus_AST;
    return exp ;
  }
  
  /**
   * An operand may be followed by INCR, giving a postfix ++, or by ARROW_START, giving a postfix
   * --; the node types become POST_INC and POST_DEC.
   */
  protected final KmlExpression  postfixExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST postfixExpression_AST = null;
    Token  in = null;
    AST in_AST = null;
    Token  de = null;
    AST de_AST = null;

    exp = primaryExpression();
    astFactory.addASTChild(currentAST, returnAST);
    {
    switch ( LA(1)) {
    case INCR:
    {
      in = LT(1);
      in_AST = astFactory.create(in);
      astFactory.makeASTRoot(currentAST, in_AST);
      match(INCR);
      in_AST.setType(POST_INC);
      exp = new KmlUnaryOp("++", false, exp);
      break;
    }
    case ARROW_START:
    {
      de = LT(1);
      de_AST = astFactory.create(de);
      astFactory.makeASTRoot(currentAST, de_AST);
      match(ARROW_START);
      de_AST.setType(POST_DEC);
      exp = new KmlUnaryOp("--", false, exp);
      break;
    }
    case EOF:
    case WORD:
    case AT:
    case DIFF:
    case LE:
    case GE:
    case ARROW_END:
    case COMMA:
    case SEMICOLON:
    case BLOCK_END:
    case PAR_END:
    case BRACKET_END:
    case AFFECTE:
    case PLUS:
    case MINUS:
    case MULT:
    case DIV:
    case LAND:
    case LOR:
    case LITERAL_COMPONENT:
    case LITERAL_TEST_APPLICATION:
    case LITERAL_APPLICATION:
    case LITERAL_INPUT:
    case LITERAL_OUTPUT:
    case LITERAL_INSTALLATIONS:
    case LITERAL_VARIABLES:
    case LITERAL_INVARIANT:
    case LITERAL_PROPERTIES:
    case LITERAL_ORACLE:
    case LITERAL_SERVICE_PROPERTIES:
    case LITERAL_INITIALIZATION:
    case LITERAL_COMPOSITION:
    case LITERAL_END_COMPOSITION:
    case LITERAL_End:
    case LITERAL_sublinks:
    case 113:
    case LITERAL_SERVICES:
    case LITERAL_Pre:
    case LITERAL_RedefinedPre:
    case LITERAL_Post:
    case LITERAL_RedefinedPost:
    case LITERAL_Constants:
    case LITERAL_Variables:
    case LITERAL_Initialization:
    case LITERAL_FUNCTION:
    case 155:
    case LITERAL_Behavior:
    case LITERAL_Sequence:
    case LITERAL_implies:
    case LITERAL_equiv:
    case LITERAL_xor:
    case LITERAL_or:
    case LITERAL_and:
    case EQUAL:
    case 169:
    case 170:
    case LITERAL_in:
    case LITERAL_then:
    case LITERAL_else:
    case LITERAL_endif:
    case LITERAL_do:
    case LITERAL_endwhile:
    {
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
    }
    }
    postfixExpression_AST = currentAST.root;
    returnAST = postfixExpression_AST;
    return exp ;
  }
  
  /**
   * newArray { e1, e2, ... } stores the expressions in order on a KmlArrayInitializer.
   */
  protected final KmlArrayInitializer arrayInitializer() throws RecognitionException, TokenStreamException {
    KmlArrayInitializer exp = new KmlArrayInitializer();
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST arrayInitializer_AST = null;
    ArrayList<KmlExpression> values = null;
    
    AST tmp19_AST = null;
    tmp19_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp19_AST);
    match(LITERAL_newArray);
    AST tmp20_AST = null;
    tmp20_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp20_AST);
    match(BLOCK_START);
    values=expressionList();
    astFactory.addASTChild(currentAST, returnAST);
    AST tmp22_AST = null;
    tmp22_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp22_AST);
    match(BLOCK_END);
    
       exp.setExpressions(values);
      
    arrayInitializer_AST = currentAST.root;
    returnAST = arrayInitializer_AST;
    return exp ;
  }
  
  /**
   * Matches newStruct { expression list }, keeping every token as a tree node.
   */
  protected final KmlExpression structInitializer() throws RecognitionException, TokenStreamException {
    KmlExpression exp = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST structInitializer_AST = null;
    
    AST tmp23_AST = null;
    tmp23_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp23_AST);
    match(LITERAL_newStruct);
    AST tmp24_AST = null;
    tmp24_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp24_AST);
    match(BLOCK_START);
    expressionList();
    astFactory.addASTChild(currentAST, returnAST);
    AST tmp26_AST = null;
    tmp26_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp26_AST);
    match(BLOCK_END);
    structInitializer_AST = currentAST.root;
    returnAST = structInitializer_AST;
    return exp ;
  }
  
  protected final HashMap<String,KmlPredicate>  property() throws RecognitionException, TokenStreamException {
    HashMap<String,KmlPredicate> p = new HashMap<String,KmlPredicate>();
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST property_AST = null;
    Token  a = null;
    AST a_AST = null;
    
    String s = "anonymous"+Spec.getIndex();
    KmlPredicate pred = null;
    boolean obs = false;
    boolean local = false;
    
    {
    switch ( LA(1)) {
    case LITERAL_obs:
    {
      AST tmp30_AST = null;
      tmp30_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp30_AST);
      match(LITERAL_obs);
      obs=true;
      break;
    }
    case LITERAL_local:
    {
      AST tmp31_AST = null;
      tmp31_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp31_AST);
      match(LITERAL_local);
      local=true;
      break;
    }
    case NUMBER:
    case WORD:
    case AT:
    case PIPE:
    case PAR_START:
    case EXCLAM_MARK:
    case COLON:
    case PLUS:
    case MINUS:
    case LNOT:
    case CHAR_LITERAL:
    case STRING_LITERAL:
    case LITERAL_true:
    case LITERAL_false:
    case LITERAL_not:
    case LITERAL_newArray:
    case LITERAL_forall:
    case LITERAL_exists:
    case LITERAL_Unchanged:
    {
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
    }
    }
    {
    switch ( LA(1)) {
    case NUMBER:
    case WORD:
    case PIPE:
    case PAR_START:
    case EXCLAM_MARK:
    case COLON:
    case PLUS:
    case MINUS:
    case LNOT:
    case CHAR_LITERAL:
    case STRING_LITERAL:
    case LITERAL_true:
    case LITERAL_false:
    case LITERAL_not:
    case LITERAL_newArray:
    case LITERAL_forall:
    case LITERAL_exists:
    case LITERAL_Unchanged:
    {
      break;
    }
    case AT:
    {
      AST tmp32_AST = null;
      tmp32_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp32_AST);
      match(AT);
      a = LT(1);
      a_AST = astFactory.create(a);
      astFactory.addASTChild(currentAST, a_AST);
      match(WORD);
      
                  s = a.getText();
                
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
    }
    }
    {
    switch ( LA(1)) {
    case NUMBER:
    case WORD:
    case PIPE:
    case PAR_START:
    case EXCLAM_MARK:
    case PLUS:
    case MINUS:
    case LNOT:
    case CHAR_LITERAL:
    case STRING_LITERAL:
    case LITERAL_true:
    case LITERAL_false:
    case LITERAL_not:
    case LITERAL_newArray:
    case LITERAL_forall:
    case LITERAL_exists:
    case LITERAL_Unchanged:
    {
      break;
    }
    case COLON:
    {
      AST tmp33_AST = null;
      tmp33_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp33_AST);
      match(COLON);
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
    }
    }
    pred = predicate();
    astFactory.addASTChild(currentAST, returnAST);
    
                pred.setObservable(obs);
                pred.setLocal(local);
                p.put(s,pred);
                pred.setName(s);
              
    property_AST = currentAST.root;
    returnAST = property_AST;
    return p ;
  }
  
  /**
   * Parses [forall decls] [exists decls] [|] expression into a nameless KmlPredicate. forall and
   * exists are taken here only when followed by WORD or obs, the start of a declaration, and the
   * bar separator is optional.
   */
  protected final KmlPredicate predicate() throws RecognitionException, TokenStreamException {
    KmlPredicate p = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST predicate_AST = null;
    
    KmlExpression exp = null;
    ArrayList<Variable> forall = null;
    ArrayList<Variable> exists = null;
    
    {
    if ((LA(1)==LITERAL_forall) && ((LA(2)==WORD||LA(2)==LITERAL_obs))) {
      AST tmp34_AST = null;
      tmp34_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp34_AST);
      match(LITERAL_forall);
      forall = decl_variables();
      astFactory.addASTChild(currentAST, returnAST);
    }
    else if ((_tokenSet_14.member(LA(1))) && (_tokenSet_15.member(LA(2)))) {
    }
    else {
      throw new NoViableAltException(LT(1), getFilename());
    }
    
    }
    {
    if ((LA(1)==LITERAL_exists) && ((LA(2)==WORD||LA(2)==LITERAL_obs))) {
      AST tmp35_AST = null;
      tmp35_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp35_AST);
      match(LITERAL_exists);
      exists = decl_variables();
      astFactory.addASTChild(currentAST, returnAST);
    }
    else if ((_tokenSet_14.member(LA(1))) && (_tokenSet_15.member(LA(2)))) {
    }
    else {
      throw new NoViableAltException(LT(1), getFilename());
    }
    
    }
    {
    switch ( LA(1)) {
    case NUMBER:
    case WORD:
    case PAR_START:
    case EXCLAM_MARK:
    case PLUS:
    case MINUS:
    case LNOT:
    case CHAR_LITERAL:
    case STRING_LITERAL:
    case LITERAL_true:
    case LITERAL_false:
    case LITERAL_not:
    case LITERAL_newArray:
    case LITERAL_forall:
    case LITERAL_exists:
    case LITERAL_Unchanged:
    {
      break;
    }
    case PIPE:
    {
      AST tmp36_AST = null;
      tmp36_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp36_AST);
      match(PIPE);
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
    }
    }
    exp = expression();
    astFactory.addASTChild(currentAST, returnAST);
    
            	  p = new KmlPredicate("",forall,exists,exp);
            	
    predicate_AST = currentAST.root;
    returnAST = predicate_AST;
    return p ;
  }
  
  /**
   * Parses [expression] into a KmlCondition; the brackets are matched without tree nodes.
   */
  protected final KmlCondition guard() throws RecognitionException, TokenStreamException {
    KmlCondition c = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST guard_AST = null;
    
    KmlExpression expr = null;
    
    match(BRACKET_START);
    expr = expression();
    astFactory.addASTChild(currentAST, returnAST);
    match(BRACKET_END);
    
    		c = new KmlCondition(expr);
    		
    guard_AST = currentAST.root;
    // wrap the guard expression under a new root node carrying its text
    guard_AST = astFactory.make( (new ASTArray(2)).add(astFactory.create(LABEL,c.asGuard())).add(guard_AST));
    currentAST.root = guard_AST;
    currentAST.child = guard_AST!=null &&guard_AST.getFirstChild()!=null ?
      guard_AST.getFirstChild() : guard_AST;
    currentAST.advanceChildToEnd();
    guard_AST = currentAST.root;
    returnAST = guard_AST;
    return c ;
  }
  
  /**
   * Dispatches on the first token: a block, a mandatory call, nop, if, while, or
   * SendResult/SENDRESULT. After that comes a communication, when the first token is in
   * _tokenSet_10 and the second is UNDER or WORD, and finally an expression, when both tokens fit
   * the expression sets. Every branch returns a Label.
   */
  protected final Label command() throws RecognitionException, TokenStreamException {
    Label e = new Label();
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST command_AST = null;
    
    KmlExpression expr = null;
    
    switch ( LA(1)) {
    case BLOCK_START:
    {
      e = ablock();
      astFactory.addASTChild(currentAST, returnAST);
      break;
    }
    case BRACKET_START:
    {
      expr = mandatoryCallExpression();
      astFactory.addASTChild(currentAST, returnAST);
      e = new Label(expr);
      break;
    }
    case LITERAL_nop:
    {
      AST tmp47_AST = null;
      tmp47_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp47_AST);
      match(LITERAL_nop);
      e = new Label(new KmlNopExpression());
      break;
    }
    case LITERAL_if:
    {
      expr = conditionalAction();
      astFactory.addASTChild(currentAST, returnAST);
      e = new Label(expr);
      break;
    }
    case LITERAL_while:
    {
      expr = whileAction();
      astFactory.addASTChild(currentAST, returnAST);
      e = new Label(expr);
      break;
    }
    case LITERAL_SendResult:
    case LITERAL_SENDRESULT:
    {
      e = returnStatement();
      astFactory.addASTChild(currentAST, returnAST);
      break;
    }
    default:
      if ((_tokenSet_10.member(LA(1))) && (LA(2)==UNDER||LA(2)==WORD)) {
        e = communicationbis();
        astFactory.addASTChild(currentAST, returnAST);
      }
      else if ((_tokenSet_5.member(LA(1))) && (_tokenSet_16.member(LA(2)))) {
        expr = expression();
        astFactory.addASTChild(currentAST, returnAST);
        e = new Label(expr);
      }
    else {
      throw new NoViableAltException(LT(1), getFilename());
    }
    }
    command_AST = currentAST.root;
    returnAST = command_AST;
    return e ;
  }
  
  /**
   * SendResult or SENDRESULT with optional (arguments) builds a KmlCommunication to the __CALLER
   * interlocutor set; params is null when there are no parentheses or they are empty.
   */
  protected final Label returnStatement() throws RecognitionException, TokenStreamException {
    Label e = new Label();
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST returnStatement_AST = null;
    
    ArrayList<KmlExpression> params = null;
    KmlCommunication comm = null;
    InterlocutorSet inter = new InterlocutorSet("__CALLER");
    
    switch ( LA(1)) {
    case LITERAL_SendResult:
    {
      AST tmp51_AST = null;
      tmp51_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp51_AST);
      match(LITERAL_SendResult);
      break;
    }
    case LITERAL_SENDRESULT:
    {
      AST tmp52_AST = null;
      tmp52_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp52_AST);
      match(LITERAL_SENDRESULT);
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
    }
    {
    switch ( LA(1)) {
    case PAR_START:
    {
      AST tmp53_AST = null;
      tmp53_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp53_AST);
      match(PAR_START);
      {
      switch ( LA(1)) {
      case NUMBER:
      case WORD:
      case PAR_START:
      case EXCLAM_MARK:
      case PLUS:
      case MINUS:
      case LNOT:
      case CHAR_LITERAL:
      case STRING_LITERAL:
      case LITERAL_true:
      case LITERAL_false:
      case LITERAL_not:
      case LITERAL_newArray:
      case LITERAL_forall:
      case LITERAL_exists:
      case LITERAL_Unchanged:
      {
        params=expressionList();
        astFactory.addASTChild(currentAST, returnAST);
        break;
      }
      case PAR_END:
      {
        break;
      }
      default:
      {
        throw new NoViableAltException(LT(1), getFilename());
      }
      }
      }
      AST tmp55_AST = null;
      tmp55_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp55_AST);
      match(PAR_END);
      break;
    }
    case ARROW_END:
    case COMMA:
    case SEMICOLON:
    case BLOCK_END:
    case LITERAL_else:
    case LITERAL_endif:
    case LITERAL_endwhile:
    {
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
    }
    }
    
    comm = new KmlCommunication(inter,params);
    e.setExpression(comm);
    
    returnStatement_AST = currentAST.root;
    returnAST = returnStatement_AST;
    return e ;
  }
  
  /**
   * Parses { command (separator command)* } into a KmlCompositeExpression whose operator starts as
   * ;. Any comma sets the operator to the comma's text and semicolons never reset it, so {a; b, c}
   * ends with a comma operator over all three parts. The composite is returned wrapped in a Label.
   */
  protected final Label ablock() throws RecognitionException, TokenStreamException {
    Label e = new Label();
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST ablock_AST = null;
    Token  a = null;
    Token  b = null;
    AST b_AST = null;
    
    KmlCompositeExpression composite = new KmlCompositeExpression(";");
    
    match(BLOCK_START);
    Label e1 = command();
    astFactory.addASTChild(currentAST, returnAST);
    composite.add(e1.getExpression());
    e.setExpression(composite);
    
    {
    _loop71:
    do {
      switch ( LA(1)) {
      case COMMA:
      {
        b = LT(1);
        b_AST = astFactory.create(b);
        astFactory.addASTChild(currentAST, b_AST);
        match(COMMA);
        composite.setOperatorType(b.getText());
        break;
      }
      case SEMICOLON:
      {
        a = LT(1);
        astFactory.create(a);
        match(SEMICOLON);
        break;
      }
      default:
      {
        break _loop71;
      }
      }
      Label e2 = command();
      astFactory.addASTChild(currentAST, returnAST);
      composite.add(e2.getExpression());
      
    } while (true);
    }
    AST tmp59_AST = null;
    tmp59_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp59_AST);
    match(BLOCK_END);
    ablock_AST = currentAST.root;
    returnAST = ablock_AST;
    return e ;
  }
  
  /**
   * Parses [[ name ]] or [[ _port.name ]] into a KmlMandatoryCall. Without an explicit
   * interlocutor set, the channel defaults to __CALLER.
   */
  protected final KmlMandatoryCall mandatoryCallExpression() throws RecognitionException, TokenStreamException {
    KmlMandatoryCall exp = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST mandatoryCallExpression_AST = null;
    InterlocutorSet inter = new InterlocutorSet();
    inter.setChannel("__CALLER");
      String service = null;
    
    match(BRACKET_START);
    match(BRACKET_START);
    {
    switch ( LA(1)) {
    case WORD:
    {
      service = name();
      astFactory.addASTChild(currentAST, returnAST);
      break;
    }
    case UNDER:
    {
      inter = interlocutorSet();
      astFactory.addASTChild(currentAST, returnAST);
      AST tmp60_AST = null;
      tmp60_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp60_AST);
      match(PERIOD);
      service = name();
      astFactory.addASTChild(currentAST, returnAST);
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
    }
    }
    match(BRACKET_END);
    match(BRACKET_END);
    
    exp = new KmlMandatoryCall(inter, service);
    
    mandatoryCallExpression_AST = currentAST.root;
    returnAST = mandatoryCallExpression_AST;
    return exp ;
  }
  

	/**
	 * Conditional Action grammar.
	 * 
	 * <pre>
	 * ConditionalAction {@literal ::=} 'if' Expression 'then' Command ['else' Command] 'endif'
	 * </pre>
	 * 
	 * @return the if expression built from the condition and the commands
	 * @throws RecognitionException if there is any error in the recognition
	 * @throws TokenStreamException if there is any error in the syntax
	 */
	protected final KmlIfExpression conditionalAction()
		throws RecognitionException, TokenStreamException {
		KmlIfExpression ifexp = null;
		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST conditionalAction_AST = null;
		KmlExpression expcond = null;
		Label commandsthen = null;
		Label commandselse = null;
		
		AST tmp233_AST = null;
		tmp233_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp233_AST);
		match(LITERAL_if);
		expcond = conditionalExpression();
		astFactory.addASTChild(currentAST, returnAST);
		AST tmp235_AST = null;
		tmp235_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp235_AST);
		match(LITERAL_then);
		commandsthen = command();
		astFactory.addASTChild(currentAST, returnAST);
		{
		switch ( LA(1)) {
		case LITERAL_else:
		{
			AST tmp237_AST = null;
			tmp237_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp237_AST);
			match(LITERAL_else);
			commandselse = command();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		// Without else, null is passed as the else branch of KmlIfExpression.
		case LITERAL_endif:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		}
		AST tmp238_AST = null;
		tmp238_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp238_AST);
		match(LITERAL_endif);
		ifexp = new KmlIfExpression(expcond,((commandsthen != null)?commandsthen.getExpression():null),((commandselse != null)?commandselse.getExpression():null));
		conditionalAction_AST = (AST)currentAST.root;
		returnAST = conditionalAction_AST;
		return ifexp;
	}
	
	/**
	 * While Action grammar.
	 * 
	 * <pre>
	 * WhileAction {@literal ::=}
	 * 	'while' Expression 'do' Command 'endwhile'
	 * </pre>
	 * 
	 * @return the while expression built from the condition and the commands
	 * @throws RecognitionException if there is any error in the recognition
	 * @throws TokenStreamException if there is any error in the syntax
	 */
	protected final KmlWhileExpression whileAction()
				throws RecognitionException, TokenStreamException {
				KmlWhileExpression whileexp = null;
				
				
				returnAST = null;
				ASTPair currentAST = new ASTPair();
				AST whileAction_AST = null;
				KmlExpression expcond = null;
				Label commands = null;
				
				AST tmp240_AST = null;
				tmp240_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp240_AST);
				match(LITERAL_while);
				expcond = conditionalExpression();
				astFactory.addASTChild(currentAST, returnAST);
				AST tmp242_AST = null;
				tmp242_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp242_AST);
				match(LITERAL_do);
				commands = command();
				astFactory.addASTChild(currentAST, returnAST);
				AST tmp244_AST = null;
				tmp244_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp244_AST);
				match(LITERAL_endwhile);
				// The loop body is the expression of the single command that follows do.
				whileexp = new KmlWhileExpression(expcond,((commands != null)?commands.getExpression():null));
				whileAction_AST = (AST)currentAST.root;
				returnAST = whileAction_AST;
				return whileexp;
	}

				/**
				 * Matches a Lock or Release keyword and keeps it as a tree node.
				 */
				protected final KmlExpression lockReleaseExpression()
				throws RecognitionException, TokenStreamException {
				KmlExpression e = null;
				
				
				returnAST = null;
				ASTPair currentAST = new ASTPair();
				AST lockReleaseExpression_AST = null;
				
				switch ( LA(1)) {
				case LITERAL_Lock:
				{
					AST tmp250_AST = null;
					tmp250_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp250_AST);
					match(LITERAL_Lock);
					break;
				}
				case LITERAL_Release:
				{
					AST tmp251_AST = null;
					tmp251_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp251_AST);
					match(LITERAL_Release);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
		
				lockReleaseExpression_AST = (AST)currentAST.root;
				returnAST = lockReleaseExpression_AST;
				return e;
				}
				
	/**
	 * Interlocutor set grammar.
	 * 
	 * <pre>
	 * interlocutor_set {@literal ::= '_' port [':' role:WORD] ['[' selector ']']}
	 * </pre>
	 * 
	 * @return a InterlocutorSet
	 * @throws RecognitionException if there is any error in the recognition
	 * @throws TokenStreamException if there is any error in the syntax
	 */
	protected final InterlocutorSet interlocutorSet() throws RecognitionException, TokenStreamException {

		InterlocutorSet inter = new InterlocutorSet();
		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST interlocutorSet_AST = null;
		Token channelToken = null;
		AST channelToken_AST = null;
		Token roleToken = null;
		AST roleToken_AST = null;
		String selectorstring = "";
		String chan = "";
		
		channelToken = LT(1);
		channelToken_AST = astFactory.create(channelToken);
		astFactory.addASTChild(currentAST, channelToken_AST);
		match(UNDER);
		chan = port();
		astFactory.addASTChild(currentAST, returnAST);
		// The channel is the port result with an underscore in front: port word p gives _p, and
		// port _CALLER gives __CALLER, the same channel name used as a default elsewhere.
		inter.setChannel("_"+chan);
		
		switch ( LA(1)) {
		case WORD:
		case BLOCK_START:
		case BRACKET_START:
		case DB_EXCLAM_MARK:
		case DB_QUESTION_MARK:
		case QUESTION_MARK:
		case EXCLAM_MARK:
		case PERIOD:
		{
			break;
		}
		case COLON:
		{
			match(COLON);
			roleToken = LT(1);
			roleToken_AST = astFactory.create(roleToken);
			astFactory.addASTChild(currentAST, roleToken_AST);
			match(WORD);
			// The optional role is stored as the WORD's text.
			inter.setRole(roleToken.getText());
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		{
		switch ( LA(1)) {
		case WORD:
		case BLOCK_START:
		case DB_EXCLAM_MARK:
		case DB_QUESTION_MARK:
		case QUESTION_MARK:
		case EXCLAM_MARK:
		case PERIOD:
		{
			break;
		}
		case BRACKET_START:
		{
			match(BRACKET_START);
			selectorstring = selector();
			astFactory.addASTChild(currentAST, returnAST);
			match(BRACKET_END);
			// The selector text, a number or an optional colon plus a word, is stored as the
			// multiplicity.
			inter.setMultiplicity(selectorstring);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		}
		inter.setLine(channelToken.getLine());
		inter.setColumn(channelToken.getColumn());
		interlocutorSet_AST = (AST)currentAST.root;
		// Replaces the collected children with a single INTERLOCUTORSET node whose text is the
		// set's string form, so the tree keeps only that summary.
		interlocutorSet_AST = astFactory.create(INTERLOCUTORSET,inter.toString());
		currentAST.root = interlocutorSet_AST;
		currentAST.child = interlocutorSet_AST!=null &&interlocutorSet_AST.getFirstChild()!=null ?
			interlocutorSet_AST.getFirstChild() : interlocutorSet_AST;
		currentAST.advanceChildToEnd();
		interlocutorSet_AST = (AST)currentAST.root;
		returnAST = interlocutorSet_AST;
		return inter;
	}
	
	/**
	 * Servicecall grammar.
	 * 
	 * <pre>
	 * servicecall {@literal ::=} ('!!'|'??'|'?'|'!') ident ['(' [expressionList] ')']
	 * </pre>
	 * 
	 * @return the communication built from the action, the service name and the parameters
	 * @throws RecognitionException if there is any error in the recognition
	 * @throws TokenStreamException if there is any error in the syntax
	 */
	protected final KmlCommunication servicecall() throws RecognitionException, TokenStreamException {
		KmlCommunication comm = null;
		
				
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST servicecall_AST = null;
		Token dbExclamToken = null;
		AST dbExclamToken_AST = null;
		Token exclamToken = null;
		AST exclamToken_AST = null;
		Token dbQuestionToken = null;
		AST dbQuestionToken_AST = null;
		Token questionToken = null;
		AST questionToken_AST = null;
		Token nameToken = null;
		AST nameToken_AST = null;
		ArrayList<KmlExpression> params = null;
		String action = "";
		InterlocutorSet inter = new InterlocutorSet();
		// communicationbis replaces this DEFAULT set with its own.
		inter.setChannel("DEFAULT");
		
		switch ( LA(1)) {
		case DB_EXCLAM_MARK:
		{
			dbExclamToken = LT(1);
			dbExclamToken_AST = astFactory.create(dbExclamToken);
			astFactory.addASTChild(currentAST, dbExclamToken_AST);
			match(DB_EXCLAM_MARK);
			// The action is the marker token's own text, for each of the four markers.
			action = dbExclamToken.getText();
			break;
		}
		case DB_QUESTION_MARK:
		{
			dbQuestionToken = LT(1);
			dbQuestionToken_AST = astFactory.create(dbQuestionToken);
			astFactory.addASTChild(currentAST, dbQuestionToken_AST);
			match(DB_QUESTION_MARK);
			action = dbQuestionToken.getText();
			break;
		}
		case QUESTION_MARK:
		{
			questionToken = LT(1);
			questionToken_AST = astFactory.create(questionToken);
			astFactory.addASTChild(currentAST, questionToken_AST);
			match(QUESTION_MARK);
			action = questionToken.getText();
			break;
		}
		case EXCLAM_MARK:
		{
			exclamToken = LT(1);
			exclamToken_AST = astFactory.create(exclamToken);
			astFactory.addASTChild(currentAST, exclamToken_AST);
			match(EXCLAM_MARK);
			action = exclamToken.getText();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		nameToken = LT(1);
		nameToken_AST = astFactory.create(nameToken);
		astFactory.addASTChild(currentAST, nameToken_AST);
		match(WORD);
		{
		switch ( LA(1)) {
		case EOF:
		case WORD:
		case ARROW_END:
		case COMMA:
		case SEMICOLON:
		case BLOCK_END:
		case PAR_END:
		case BRACKET_END:
		case LITERAL_COMPONENT:
		case LITERAL_TEST_APPLICATION:
		case LITERAL_APPLICATION:
		case LITERAL_INPUT:
		case LITERAL_OUTPUT:
		case LITERAL_INSTALLATIONS:
		case LITERAL_VARIABLES:
		case LITERAL_INVARIANT:
		case LITERAL_PROPERTIES:
		case LITERAL_ORACLE:
		case LITERAL_SERVICE_PROPERTIES:
		case LITERAL_INITIALIZATION:
		case LITERAL_COMPOSITION:
		case LITERAL_End:
		case LITERAL_SERVICES:
		case LITERAL_Pre:
		case LITERAL_RedefinedPre:
		case LITERAL_Post:
		case LITERAL_RedefinedPost:
		case LITERAL_Constants:
		case LITERAL_Variables:
		case LITERAL_Initialization:
		case LITERAL_FUNCTION:
		case LITERAL_Behavior:
		case LITERAL_Sequence:
		case LITERAL_else:
		case LITERAL_endif:
		case LITERAL_endwhile:
		{
			break;
		}
		case PAR_START:
		{
			AST tmp269_AST = null;
			tmp269_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp269_AST);
			match(PAR_START);
			{
			switch ( LA(1)) {
			case NUMBER:
			case WORD:
			case PAR_START:
			case EXCLAM_MARK:
			case PLUS:
			case MINUS:
			case LNOT:
			case CHAR_LITERAL:
			case STRING_LITERAL:
			case LITERAL_true:
			case LITERAL_false:
			case LITERAL_not:
			case LITERAL_newArray:
			case LITERAL_forall:
			case LITERAL_exists:
			case LITERAL_Unchanged:
			{
				params = expressionList();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case PAR_END:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
			}
			AST tmp271_AST = null;
			tmp271_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp271_AST);
			match(PAR_END);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		}
				// Parameters stay null when there are no parentheses or they are empty.
				comm = new KmlCommunication(inter,action,nameToken.getText(),params);
				servicecall_AST = (AST)currentAST.root;
				returnAST = servicecall_AST;
				return comm;
	}

	/**
	 * Port grammar.
	 * 
	 * <pre>
	 * port {@literal ::=} '_' 'SELF' | '_' 'CALLER' | WORD
	 * </pre>
	 * 
	 * @return "_SELF", "_CALLER" or the text of the word
	 * @throws RecognitionException if there is any error in the recognition
	 * @throws TokenStreamException if there is any error in the syntax
	 */
	protected final String port() throws RecognitionException, TokenStreamException {

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST port_AST = null;
		Token wordToken = null;
		AST wordToken_AST = null;
		
		String s;
		// Two-token test: an underscore followed by SELF or CALLER yields a fixed string, and a
		// plain WORD yields its text.
		if ((LA(1)==UNDER) && (LA(2)==LITERAL_SELF)) {
			AST tmp274_AST = null;
			tmp274_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp274_AST);
			match(UNDER);
			AST tmp276_AST = null;
			tmp276_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp276_AST);
			match(LITERAL_SELF);
			s = "_SELF";
		}
		else if ((LA(1)==UNDER) && (LA(2)==LITERAL_CALLER)) {
			AST tmp278_AST = null;
			tmp278_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp278_AST);
			match(UNDER);
			AST tmp280_AST = null;
			tmp280_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp280_AST);
			match(LITERAL_CALLER);
			s = "_CALLER";
		}
		else if ((LA(1)==WORD)) {
			wordToken = LT(1);
			wordToken_AST = astFactory.create(wordToken);
			astFactory.addASTChild(currentAST, wordToken_AST);
			match(WORD);
			s = wordToken.getText();
		}
		else {
			throw new NoViableAltException(LT(1), getFilename());
		}
		
		port_AST = (AST)currentAST.root;
		returnAST = port_AST;
		return s;
	}
	
	/**
	 * Selector grammar
	 * 
	 * <pre>
	 * selector {@literal ::=} NUMBER | [':'] WORD
	 * </pre>
	 * 
	 * @return the text of the number, or of the optional colon followed by the word
	 * @throws RecognitionException if there is any error in the recognition
	 * @throws TokenStreamException if there is any error in the syntax
	 */
	protected final String selector() throws RecognitionException, TokenStreamException {
		String select = "";
		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST selector_AST = null;
		Token colonToken = null;
		AST colonToken_AST = null;
		Token wordToken = null;
		AST wordToken_AST = null;
		Token numberToken = null;
		AST numberToken_AST = null;
		
		switch ( LA(1)) {
		case NUMBER:
		{
			numberToken = LT(1);
			numberToken_AST = astFactory.create(numberToken);
			astFactory.addASTChild(currentAST, numberToken_AST);
			match(NUMBER);
			select += numberToken.getText();
			selector_AST = (AST)currentAST.root;
			break;
		}
		case WORD:
		case COLON:
		{
			{
			switch ( LA(1)) {
			case COLON:
			{
				colonToken = LT(1);
				colonToken_AST = astFactory.create(colonToken);
				astFactory.addASTChild(currentAST, colonToken_AST);
				match(COLON);
				// The result starts from the colon token's own text; the word is appended below.
				select = colonToken.getText();
				break;
			}
			case WORD:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			wordToken = LT(1);
			wordToken_AST = astFactory.create(wordToken);
			astFactory.addASTChild(currentAST, wordToken_AST);
			match(WORD);
			select += wordToken.getText();
			selector_AST = (AST)currentAST.root;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		returnAST = selector_AST;
		return select;
	}
	
	
	/**
	 * Display names indexed by token type, used by the base parser in error messages; the quoted
	 * entries are literal keywords.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"DIGIT",
		"UNDER",
		"LETTER",
		"BIDIRPIPE",
		"NUMBER",
		"WORD",
		"AT",
		"GOTO",
		"LINKTYPE",
		"INTEGER_TYPE",
		"BOOL_TYPE",
		"STRING_TYPE",
		"INTEGER",
		"LT",
		"GT",
		"EQ",
		"DIFF",
		"LE",
		"GE",
		"PIPE",
		"ARROW_START",
		"ARROW_END",
		"COMMA",
		"SEMICOLON",
		"BLOCK_START",
		"BLOCK_END",
		"PAR_START",
		"PAR_END",
		"BRACKET_START",
		"BRACKET_END",
		"DB_EXCLAM_MARK",
		"DB_QUESTION_MARK",
		"QUESTION_MARK",
		"EXCLAM_MARK",
		"AFFECTE",
		"COLON",
		"QUOT_MARK",
		"SUBLINKS",
		"PERIOD",
		"DOTDOT",
		"\"+\"",
		"\"-\"",
		"MULT",
		"\"/\"",
		"LAND",
		"LOR",
		"LNOT",
		"INCR",
		"WS",
		"AT_SL_COMMENT",
		"CHAR_LITERAL",
		"STRING_LITERAL",
		"ESC",
		"IMP_ML_COMMENT",
		"SL_COMMENT",
		"NEWLINE",
		"PROPOSITION",
		"POST_INC",
		"POST_DEC",
		"EXPR",
		"ELIST",
		"TRANSITION",
		"LABEL",
		"BRANCHING_STATE",
		"COMPONENT_OCCURRENCE",
		"LINK",
		"SUBLINK",
		"NAMELIST",
		"INTERLOCUTORSET",
		"UNARY_MINUS",
		"UNARY_PLUS",
		"\"COMPONENTS\"",
		"\"COMPONENT\"",
		"\"TEST_APPLICATION\"",
		"\"APPLICATION\"",
		"\"status\"",
		"\"TEST_INTENTION\"",
		"\"DESCRIPTION\"",
		"\"INPUT\"",
		"\"OUTPUT\"",
		"\"INSTALLATIONS\"",
		"\"INTERFACE\"",
		"\"provides\"",
		"\"requires\"",
		"\"config\"",
		"\"autorun\"",
		"\"USES\"",
		"\"TYPES\"",
		"\"CONSTANTS\"",
		"\"VARIABLES\"",
		"\"INVARIANT\"",
		"\"PROPERTIES\"",
		"\"ORACLE\"",
		"\"SERVICE_PROPERTIES\"",
		"\"INITIALIZATION\"",
		"\"COMPOSITION\"",
		"\"Promotion\"",
		"\"Links\"",
		"\"END_COMPOSITION\"",
		"\"ASSEMBLY\"",
		"\"Assembly\"",
		"\"Components\"",
		"\"Assemblies\"",
		"\"Configuration\"",
		"\"End\"",
		"\"message\"",
		"\"mapping\"",
		"\"context\"",
		"\"sublinks\"",
		"\"=\"",
		"\"SELF\"",
		"\"SERVICES\"",
		"\"END_SERVICES\"",
		"\"external\"",
		"\"query\"",
		"\"provided\"",
		"\"owned\"",
		"\"required\"",
		"\"From\"",
		"\"Virtual\"",
		"\"Invariant\"",
		"\"Interface\"",
		"\"subprovides\"",
		"\"calrequires\"",
		"\"extrequires\"",
		"\"intrequires\"",
		"\"receptions\"",
		"\"sendings\"",
		"\"Pre\"",
		"\"RedefinedPre\"",
		"\"Stronger\"",
		"\"Weaker\"",
		"\"With\"",
		"\"Post\"",
		"\"RedefinedPost\"",
		"\"Properties\"",
		"\"Constants\"",
		"\"Variables\"",
		"\"Initialization\"",
		"\"obs\"",
		"\"Def\"",
		"\"LIBRARY_CONSTANTS\"",
		"\"KMLTYPE\"",
		"\"struct\"",
		"\"array\"",
		"\"of\"",
		"\"enum\"",
		"\"range\"",
		"\"setOf\"",
		"\"listOf\"",
		"\"FUNCTION\"",
		"\">\"",
		"\"Init\"",
		"\"Final\"",
		"\"Terminal\"",
		"\"Behavior\"",
		"\"Sequence\"",
		"\"true\"",
		"\"false\"",
		"\"implies\"",
		"\"equiv\"",
		"\"xor\"",
		"\"or\"",
		"\"and\"",
		"EQUAL",
		"\"<\"",
		"\"<>\"",
		"\"in\"",
		"\"not\"",
		"\"newArray\"",
		"\"newStruct\"",
		"\"local\"",
		"\"forall\"",
		"\"exists\"",
		"\"Unchanged\"",
		"\"nop\"",
		"\"Lock\"",
		"\"Release\"",
		"\"if\"",
		"\"then\"",
		"\"else\"",
		"\"endif\"",
		"\"while\"",
		"\"do\"",
		"\"endwhile\"",
		"\"SendResult\"",
		"\"SENDRESULT\"",
		"\"CALLER\""
	};
	
	/**
	 * No per-type node classes are registered, so the AST factory builds its default node class
	 * for every token.
	 */
	protected void buildTokenTypeASTClassMap() {
		tokenTypeToASTClassMap=null;
	};
	
	/**
	 * Each mk_tokenSet function fills the 64-bit words of a BitSet in which bit t stands for token
	 * type t. The resulting sets drive the lookahead decisions that a single switch cannot
	 * express.
	 */
	private static final long[] mk_tokenSet_0() {
		long[] data = new long[4];
		data[0]=512L;
		data[1]=279223176896970752L;
		return data;
	}
	/**
	 * Consulted by services() to decide whether another service declaration follows.
	 */
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	private static final long[] mk_tokenSet_1() {
		long[] data = new long[6];
		data[1]=1729399849096314880L;
		data[2]=6442481200L;
		return data;
	}
	/**
	 * Used with _tokenSet_2 by service() to allow skipping the first variables position.
	 */
	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());
	private static final long[] mk_tokenSet_2() {
		long[] data = new long[6];
		data[0]=55222560538756864L;
		data[1]=1436648281131188224L;
		data[2]=2163864921735616L;
		return data;
	}
	/**
	 * Tested on the second lookahead token in that same decision in service().
	 */
	public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());
	private static final long[] mk_tokenSet_3() {
		long[] data = new long[6];
		data[0]=199341882923287298L;
		data[1]=4325725102727262208L;
		data[2]=2023133674765872L;
		return data;
	}
	/**
	 * Used with _tokenSet_4 by range() as the condition for returning the default range.
	 */
	public static final BitSet _tokenSet_3 = new BitSet(mk_tokenSet_3());
	private static final long[] mk_tokenSet_4() {
		long[] data = new long[6];
		data[0]=202649759720408834L;
		data[1]=-1669539953872896L;
		data[2]=2181429458698239L;
		return data;
	}
	/**
	 * Tested on the second lookahead token in range()'s default-range decision.
	 */
	public static final BitSet _tokenSet_4 = new BitSet(mk_tokenSet_4());
	private static final long[] mk_tokenSet_5() {
		long[] data = new long[6];
		data[0]=55222010506117888L;
		data[2]=2023127164911616L;
		return data;
	}
	/**
	 * Tested in many decisions: after a bracket for guards and array indexes, after the logical
	 * operators, and on the first token of the expression branches in assignmentExpression and
	 * command.
	 */
	public static final BitSet _tokenSet_5 = new BitSet(mk_tokenSet_5());
	private static final long[] mk_tokenSet_6() {
		long[] data = new long[6];
		data[0]=55222135328604960L;
		data[2]=7228048729280872448L;
		return data;
	}
	/**
	 * Used with _tokenSet_7 by label when no guard is present.
	 */
	public static final BitSet _tokenSet_6 = new BitSet(mk_tokenSet_6());
	private static final long[] mk_tokenSet_7() {
		long[] data = new long[6];
		data[0]=58534139958133536L;
		data[1]=562949953421312L;
		data[2]=7228066287241428992L;
		return data;
	}
	/**
	 * Tested on the second token in label's no-guard decision.
	 */
	public static final BitSet _tokenSet_7 = new BitSet(mk_tokenSet_7());
	private static final long[] mk_tokenSet_8() {
		long[] data = new long[6];
		data[0]=3360398240646658L;
		data[1]=3114159992238080L;
		data[2]=1981601400513132080L;
		return data;
	}
	/**
	 * Used with _tokenSet_9 by primaryExpression when no array index follows an identifier.
	 */
	public static final BitSet _tokenSet_8 = new BitSet(mk_tokenSet_8());
	private static final long[] mk_tokenSet_9() {
		long[] data = new long[6];
		data[0]=202649888602720034L;
		data[1]=286842791942451200L;
		data[2]=9209790867550828528L;
		return data;
	}
	/**
	 * Tested on the second token in primaryExpression's no-index decision.
	 */
	public static final BitSet _tokenSet_9 = new BitSet(mk_tokenSet_9());
	private static final long[] mk_tokenSet_10() {
		long[] data = new long[3];
		data[0]=257698037792L;
		return data;
	}
	/**
	 * First-token test for the communication branch in assignmentExpression and command.
	 */
	public static final BitSet _tokenSet_10 = new BitSet(mk_tokenSet_10());
	private static final long[] mk_tokenSet_11() {
		long[] data = new long[6];
		data[0]=58533755625669378L;
		data[1]=2832410137620480L;
		data[2]=1371134978355689008L;
		return data;
	}
	/**
	 * Second-token test for the conditional right side in assignmentExpression.
	 */
	public static final BitSet _tokenSet_11 = new BitSet(mk_tokenSet_11());
	private static final long[] mk_tokenSet_12() {
		long[] data = new long[6];
		data[0]=6291456L;
		data[1]=562949953421312L;
		data[2]=15393297006592L;
		return data;
	}
	/**
	 * Operators that keep relationalExpression's loop running.
	 */
	public static final BitSet _tokenSet_12 = new BitSet(mk_tokenSet_12());
	private static final long[] mk_tokenSet_13() {
		long[] data = new long[6];
		data[0]=55222010506117888L;
		data[2]=52802327937024L;
		return data;
	}
	/**
	 * Second-token test when additiveExpression reads a minus.
	 */
	public static final BitSet _tokenSet_13 = new BitSet(mk_tokenSet_13());
	private static final long[] mk_tokenSet_14() {
		long[] data = new long[6];
		data[0]=55222010514506496L;
		data[2]=2023127164911616L;
		return data;
	}
	/**
	 * Used with _tokenSet_15 by predicate when forall or exists is not taken.
	 */
	public static final BitSet _tokenSet_14 = new BitSet(mk_tokenSet_14());
	private static final long[] mk_tokenSet_15() {
		long[] data = new long[6];
		data[0]=58534019061515010L;
		data[1]=2832408526221312L;
		data[2]=2040691635058224L;
		return data;
	}
	/**
	 * Tested on the second token in predicate's skip decisions.
	 */
	public static final BitSet _tokenSet_15 = new BitSet(mk_tokenSet_15());
	private static final long[] mk_tokenSet_16() {
		long[] data = new long[6];
		data[0]=58534019766158080L;
		data[1]=562949953421312L;
		data[2]=1371134971846098944L;
		return data;
	}
	/**
	 * Second-token test for the plain expression branch of command.
	 */
	public static final BitSet _tokenSet_16 = new BitSet(mk_tokenSet_16());
	
}
