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
		
		compint.setColumn(a.getColumn());
		compint.setLine(a.getLine());
		// After setLine, because nextElem reads elem.getLine() for a non-null element.
		nextElem(compint, a.getLine()); 
		
		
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
	



	// Lookahead set of tokens that can start a service declaration

	protected final HashMap<String, KmlPredicate> comppropertiesclause()
			throws RecognitionException, TokenStreamException {
		HashMap<String, KmlPredicate> result = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST comppropertiesclause_AST = null;

		// Exactly one of 95 or 96 must open the clause and becomes the root. Any other token
		// throws NoViableAltException.
		switch (LA(1)) {
		case 95: {
			AST tmp64_AST = null;
			tmp64_AST = astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp64_AST);
			match(95);
			break;
		}
		case 96: {
			AST tmp65_AST = null;
			tmp65_AST = astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp65_AST);
			match(96);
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
		HashMap<String, String> result = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST compservpropertiesclause_AST = null;
		AST tmp66_AST = null;
		tmp66_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp66_AST);
		// At least one name-to-predicate pair must follow, since servproperties always requires a
		// first entry.
		match(97);
		result = servproperties();
		astFactory.addASTChild(currentAST, returnAST);
		compservpropertiesclause_AST = (AST) currentAST.root;
		returnAST = compservpropertiesclause_AST;
		return result;
	}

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
		match(98);
		al = init_variables();
		astFactory.addASTChild(currentAST, returnAST);

		// The clause takes its position from the opening 98 token and not from the first
		// assignment.
		c = new InitializationsClause(al);
		c.setLine(assignTok.getLine());
		c.setColumn(assignTok.getColumn());

		compinitializationclause_AST = (AST) currentAST.root;
		returnAST = compinitializationclause_AST;
		return c;
	}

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
		match(115);
		nextElem(null, s.getLine());
		{
			_loop29: do {
				// Zero services are allowed, in which case an empty list is returned. The loop
				// runs while the next token can start a service.
				if ((_tokenSet_0.member(LA(1)))) {
					Service b = rp_service();
					astFactory.addASTChild(currentAST, returnAST);
					servlist.add(b);
				} else {
					break _loop29;
				}

			} while (true);
		}
		es = LT(1);
		astFactory.create(es);
		match(116);
		nextElem(null, es.getLine());
		services_AST = (AST) currentAST.root;
		returnAST = services_AST;
		return servlist;
	}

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
		match(99);
		{
			// When no comment is present, only 103 or 104 may come next, because those are the
			// tokens that assembly accepts first.
			switch (LA(1)) {
			case 57: {
				comm = LT(1);
				comm_AST = astFactory.create(comm);
				astFactory.addASTChild(currentAST, comm_AST);
				match(57);

				c.setComment(comm.getText());

				break;
			}
			case 103:
			case 104: {
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		assembl = assembly();
		astFactory.addASTChild(currentAST, returnAST);

		c.setAssembly(assembl);

		{
			switch (LA(1)) {
			// Promotion links are optional even after a 100, which may stand alone before the
			// closing 102.
			case 100: {
				AST tmp72_AST = null;
				tmp72_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp72_AST);
				match(100);
				{
					switch (LA(1)) {
					case 101: {
						AST tmp73_AST = null;
						tmp73_AST = astFactory.create(LT(1));
						astFactory.addASTChild(currentAST, tmp73_AST);
						match(101);
						namedLinks = new_links();
						astFactory.addASTChild(currentAST, returnAST);
						c.setPromotionLinks(namedLinks);
						break;
					}
					case 102: {
						break;
					}
					default: {
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
				}
				break;
			}
			case 102: {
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
		match(102);

		// Positions are set from the start and end tokens once the whole composition has parsed,
		// so a failure part-way leaves no partial result for the caller.
		c.setLastLine(end.getLine());
		c.setLine(start.getLine());
		c.setColumn(start.getColumn());

		composition_AST = (AST) currentAST.root;
		returnAST = composition_AST;
		return c;
	}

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
		// The opening, separator and closing tokens get no nodes in the tree, so the subtree holds
		// only the names.
		match(28);
		firstName = name();
		astFactory.addASTChild(currentAST, returnAST);
		list.add(firstName);
		{
			_loop38: do {
				if ((LA(1) == 26)) {
					match(26);
					nextName = name();
					astFactory.addASTChild(currentAST, returnAST);
					list.add(nextName);
				} else {
					break _loop38;
				}

			} while (true);
		}
		match(29);

		// A repeated name only triggers a warning at the opening token's position. The list still
		// keeps every entry in source order, so (a, b, a) returns three names while the set holds
		// two.
		HashSet<String> h = new HashSet<String>(list);
		if (h.size() != list.size())
			componentFactory.getLogger().log(" Duplicate name in",
					currentComponent, "RESOLUTION WARNING", openTok.getLine(),
					openTok.getColumn(), componentFactory.getCurrentFile());

		namelist_AST = (AST) currentAST.root;
		returnAST = namelist_AST;
		return list;
	}

	public final ArrayList<String> providesclause()
			throws RecognitionException, TokenStreamException {
		ArrayList<String> result = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST providesclause_AST = null;
		AST keywordAST = null;

		keywordAST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, keywordAST);
		// Each list clause has the same form: its keyword, then a 39, then a parenthesised name
		// list, with the keyword as the subtree root.
		match(86);
		match(39);
		result = namelist();
		astFactory.addASTChild(currentAST, returnAST);
		providesclause_AST = (AST) currentAST.root;
		returnAST = providesclause_AST;
		return result;
	}

	public final ArrayList<String> requiresclause()
			throws RecognitionException, TokenStreamException {
		ArrayList<String> result = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST requiresclause_AST = null;
		AST keywordAST = null;

		keywordAST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, keywordAST);
		match(87);
		match(39);
		result = namelist();
		astFactory.addASTChild(currentAST, returnAST);
		requiresclause_AST = (AST) currentAST.root;
		returnAST = requiresclause_AST;
		return result;
	}

	public final ArrayList<String> configclause() throws RecognitionException,
			TokenStreamException {
		ArrayList<String> result = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST configclause_AST = null;
		AST keywordAST = null;

		keywordAST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, keywordAST);
		match(88);
		match(39);
		result = namelist();
		astFactory.addASTChild(currentAST, returnAST);
		configclause_AST = (AST) currentAST.root;
		returnAST = configclause_AST;
		return result;
	}

	public final ArrayList<String> autorunclause()
			throws RecognitionException, TokenStreamException {
		ArrayList<String> result = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST autorunclause_AST = null;
		AST keywordAST = null;

		keywordAST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, keywordAST);
		match(89);
		match(39);
		result = namelist();
		astFactory.addASTChild(currentAST, returnAST);
		autorunclause_AST = (AST) currentAST.root;
		returnAST = autorunclause_AST;
		return result;
	}

	protected final void decl_types() throws RecognitionException,
			TokenStreamException {

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST decl_types_AST = null;

		a_type();
		astFactory.addASTChild(currentAST, returnAST);
		{
			_loop56: do {
				// The same two-token lookahead is used here: a 27 continues the list only before a
				// 9. Otherwise it is left for the optional trailing separator below.
				if ((LA(1) == 27) && (LA(2) == 9)) {
					match(27);
					a_type();
					astFactory.addASTChild(currentAST, returnAST);
				} else {
					break _loop56;
				}

			} while (true);
		}
		{
			// These are the tokens allowed to follow the list directly. Any other token, except
			// one trailing 27, is a syntax error.
			switch (LA(1)) {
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
			case 115: {
				break;
			}
			case 27: {
				match(27);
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
				// A 27 continues the list only before a 9 or 143. Any later constant with an
				// existing name replaces the earlier one.
				if ((LA(1) == 27) && (LA(2) == 9 || LA(2) == 143)) {
					match(27);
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
			case 108:
			case 115:
			case 137:
			case 138:
			case 141:
			case 142:
			case 159:
			case 160: {
				break;
			}
			case 27: {
				match(27);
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
			case 9: {
				break;
			}
			case 143: {
				AST tmp89_AST = null;
				tmp89_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp89_AST);
				match(143);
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
				// A 27 starts another group only when a 9 or 143 follows it. A 27 followed by
				// anything else is the optional trailing separator, which the switch after the
				// loop consumes. Without the second lookahead token, a trailing 27 would be read
				// as the start of a group that is not there.
				if ((LA(1) == 27)
						&& (LA(2) == 9 || LA(2) == 143)) {
					match(27);

					// The observable flag is reset for each group, so a 143 marks only the group
					// it comes before. For example, "143 a 27 b" gives a observable and b not.
					obs = false;

					{
						switch (LA(1)) {
						case 9: {
							break;
						}
						case 143: {
							AST tmp91_AST = null;
							tmp91_AST = astFactory.create(LT(1));
							astFactory.addASTChild(currentAST, tmp91_AST);
							match(143);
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
					// A name declared in more than one group is overwritten by the later group,
					// and no warning is logged.
					var.putAll(v2);

				} else {
					break _loop64;
				}

			} while (true);
		}
		{
			switch (LA(1)) {
			case 1:
			case 76:
			case 77:
			case 78:
			case 83:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 99:
			case 115: {
				break;
			}
			case 27: {
				match(27);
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

	public final HashMap<String, KmlPredicate> properties()
			throws RecognitionException, TokenStreamException {
		HashMap<String, KmlPredicate> prop = new HashMap<String, KmlPredicate>();

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST properties_AST = null;

		// At least one property is required. An empty clause fails inside property.
		HashMap<String, KmlPredicate> a = property();
		astFactory.addASTChild(currentAST, returnAST);

		prop.putAll(a);

		{
			_loop78: do {
				if ((LA(1) == 26)) {
					match(26);
					HashMap<String, KmlPredicate> b = property();
					astFactory.addASTChild(currentAST, returnAST);
					// Names that appear both in this property and in the ones already collected
					// are logged as resolution errors at the later entry's position. The later
					// predicate then replaces the earlier one. Duplicates inside the first
					// property's own map are not checked here.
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
		match(9);
		AST tmp103_AST = null;
		tmp103_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp103_AST);
		match(39);
		pred = LT(1);
		pred_AST = astFactory.create(pred);
		astFactory.addASTChild(currentAST, pred_AST);
		match(9);

		sprops.put(name.getText(), pred.getText());

		{
			_loop82: do {
				if ((LA(1) == 26)) {
					AST tmp105_AST = null;
					tmp105_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp105_AST);
					match(26);
					name2 = LT(1);
					name2_AST = astFactory.create(name2);
					astFactory.addASTChild(currentAST, name2_AST);
					match(9);
					AST tmp107_AST = null;
					tmp107_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp107_AST);
					match(39);
					pred2 = LT(1);
					pred2_AST = astFactory.create(pred2);
					astFactory.addASTChild(currentAST, pred2_AST);
					match(9);

					// A repeated property name replaces the earlier predicate, and no warning is
					// logged.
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
		// Each assignment token becomes the new root over everything built so far. With several
		// assignments, the tree therefore nests to the left, with the earliest assignment deepest.
		astFactory.makeASTRoot(currentAST, firstAssign_AST);
		match(38);
		exp = expression();
		astFactory.addASTChild(currentAST, returnAST);

		var.put(ident.getRawValue(), new KmlAssignmentExpression(ident, exp));

		{
			_loop94: do {
				if ((LA(1) == 27) && (LA(2) == 9)) {
					match(27);
					ident = identPrimary();
					astFactory.addASTChild(currentAST, returnAST);
					nextAssign = LT(1);
					nextAssign_AST = astFactory.create(nextAssign);
					astFactory.makeASTRoot(currentAST, nextAssign_AST);
					match(38);
					exp = expression();
					astFactory.addASTChild(currentAST, returnAST);

					// Entries are keyed by the identifier's raw value, so a second assignment to
					// the same identifier replaces the first.
					var.put(ident.getRawValue(), new KmlAssignmentExpression(ident, exp));

				} else {
					break _loop94;
				}

			} while (true);
		}
		{
			switch (LA(1)) {
			case 1:
			case 76:
			case 77:
			case 78:
			case 99:
			case 108:
			case 115:
			case 137:
			case 138:
			case 159:
			case 160: {
				break;
			}
			case 27: {
				match(27);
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
			// The header token may be either 103 or 104. Both record the same line and column on
			// the assembly.
			switch (LA(1)) {
			case 103: {
				assemblyTok = LT(1);
				assemblyAST = astFactory.create(assemblyTok);
				astFactory.addASTChild(currentAST, assemblyAST);
				match(103);

				assembl.setLine(assemblyTok.getLine());
				assembl.setColumn(assemblyTok.getColumn());

				break;
			}
			case 104: {
				compositeTok = LT(1);
				compositeAST = astFactory.create(compositeTok);
				astFactory.addASTChild(currentAST, compositeAST);
				match(104);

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
			case 9: {
				name = LT(1);
				name_AST = astFactory.create(name);
				astFactory.addASTChild(currentAST, name_AST);
				match(9);

				assembl.setName(name.getText());

				break;
			}
			case 105: {
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}

		// The assembly receives the factory before any of its component, assembly or link sections
		// are parsed.
		assembl.setContext(componentFactory);
		AST tmp114_AST = null;
		tmp114_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp114_AST);
		match(105);
		components = component_variables();
		astFactory.addASTChild(currentAST, returnAST);
		assembl.setNamedComponents(components);
		{
			// The optional sections have a fixed order: 106, then 107, then 101, then the closing
			// 108. Each switch accepts as "absent" exactly the tokens that can start a later
			// section.
			switch (LA(1)) {
			case 106: {
				AST tmp115_AST = null;
				tmp115_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp115_AST);
				match(106);
				assemblies = assembly_variables();
				astFactory.addASTChild(currentAST, returnAST);
				assembl.setAssemblies(assemblies);
				break;
			}
			case 101:
			case 107:
			case 108: {
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		{
			switch (LA(1)) {
			case 107: {
				AST tmp116_AST = null;
				tmp116_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp116_AST);
				match(107);
				inits = compvarinit();
				astFactory.addASTChild(currentAST, returnAST);
				assembl.setCompInit(inits);
				break;
			}
			case 101:
			case 108: {
				break;
			}
			default: {
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		{
			switch (LA(1)) {
			case 101: {
				AST tmp117_AST = null;
				tmp117_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp117_AST);
				match(101);
				namedLinks = new_links();
				astFactory.addASTChild(currentAST, returnAST);
				assembl.setLinks(namedLinks);
				break;
			}
			case 108: {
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
		match(108);

		// Only the last line is taken from the closing token. The start position comes from the
		// header token.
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
		// Reassigned once each link's name is read, before any use, so this initial instance is
		// never stored.
		Link ln = new Link();
		ArrayList<String> subl=null;
		HashMap<String,String> messageMap= null;
		
		
		{ // ( ... )*
		for (;;) {
			if ((LA(1)==10)) {
				AST tmp46_AST = null;
				tmp46_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp46_AST);
				match(10);
				linkname = LT(1);
				linkname_AST = astFactory.create(linkname);
				astFactory.addASTChild(currentAST, linkname_AST);
				match(9);
				ln= new Link(linkname.getText(),linkname.getLine(), linkname.getColumn());
				AST tmp47_AST = null;
				tmp47_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp47_AST);
				match(39);
				{
				// The type token 12 is optional; 9 or 114 here means the first service identifier
				// starts directly.
				switch ( LA(1)) {
				case 9:
				case 114:
				{
					break;
				}
				case 12:
				{
					t = LT(1);
					t_AST = astFactory.create(t);
					astFactory.addASTChild(currentAST, t_AST);
					match(12);
					ln.setLinktype(t.getText());
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
				}
				first=service_identifier();
				astFactory.addASTChild(currentAST, returnAST);
				second=service_identifier();
				astFactory.addASTChild(currentAST, returnAST);
				ln.setFirst(first); ln.setSecond(second);
				{
				// The optional clauses after the two endpoints must come in this fixed order: 109
				// 110 message mappings, then 111 110 context mappings, then 112 39 sublink names.
				// Each switch lists the tokens allowed when its clause is absent; any other token
				// raises NoViableAltException.
				switch ( LA(1)) {
				case 109:
				{
					AST tmp48_AST = null;
					tmp48_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp48_AST);
					match(109);
					AST tmp49_AST = null;
					tmp49_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp49_AST);
					match(110);
					messageMap=message_mappings();
					astFactory.addASTChild(currentAST, returnAST);
					ln.setMessageMapping(messageMap);
					break;
				}
				case 10:
				case 102:
				case 108:
				case 111:
				case 112:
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
				case 10:
				case 102:
				case 108:
				case 112:
				{
					break;
				}
				case 111:
				{
					AST tmp50_AST = null;
					tmp50_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp50_AST);
					match(111);
					AST tmp51_AST = null;
					tmp51_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp51_AST);
					match(110);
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
				case 10:
				case 102:
				case 108:
				{
					break;
				}
				case 112:
				{
					AST tmp52_AST = null;
					tmp52_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp52_AST);
					match(112);
					AST tmp53_AST = null;
					tmp53_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp53_AST);
					match(39);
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
				// Keyed by link name, so a later link with the same name replaces the earlier one.
				// Input without a leading 10 yields an empty map and a null tree.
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
		case 9:
		{
			break;
		}
		case 10:
		{
			AST tmp54_AST = null;
			tmp54_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp54_AST);
			match(10);
			comp_tag = LT(1);
			comp_tag_AST = astFactory.create(comp_tag);
			astFactory.addASTChild(currentAST, comp_tag_AST);
			match(9);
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
		match(9);
		// The 39 between the two names is consumed but not added to the tree, unlike most matched
		// tokens here.
		match(39);
		h = LT(1);
		h_AST = astFactory.create(h);
		astFactory.addASTChild(currentAST, h_AST);
		match(9);
		// The recorded position is that of the first name. The first entry's tag is empty unless a
		// 10 precedes it.
		cv = new ComponentVariable(g.getText(),h.getText(),g.getLine(), g.getColumn());
		cv.setTag(comptag);
		components.add(cv);
		
		{ // ( ... )*
		for (;;) {
			// Two-token lookahead: 27 continues the loop only when 9 or 10 follows, which starts
			// another entry. A final 27 followed by anything else is left for the optional
			// trailing switch below.
			if ((LA(1)==27) && (LA(2)==9||LA(2)==10)) {
				AST tmp56_AST = null;
				tmp56_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp56_AST);
				match(27);
				{
				switch ( LA(1)) {
				case 9:
				{
					comptag2="";
					break;
				}
				case 10:
				{
					AST tmp57_AST = null;
					tmp57_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp57_AST);
					match(10);
					comp_tag2 = LT(1);
					comp_tag2_AST = astFactory.create(comp_tag2);
					astFactory.addASTChild(currentAST, comp_tag2_AST);
					match(9);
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
				match(9);
				match(39);
				h2 = LT(1);
				h2_AST = astFactory.create(h2);
				astFactory.addASTChild(currentAST, h2_AST);
				match(9);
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
		// One trailing 27 is accepted and kept in the tree; otherwise only 101, 106, 107 or 108
		// may follow the list.
		switch ( LA(1)) {
		case 27:
		{
			AST tmp59_AST = null;
			tmp59_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp59_AST);
			match(27);
			break;
		}
		case 101:
		case 106:
		case 107:
		case 108:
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
		match(9);
		match(39);
		h = LT(1);
		h_AST = astFactory.create(h);
		astFactory.addASTChild(currentAST, h_AST);
		match(9);
		cv = new AssemblyVariable(g.getText(),h.getText(),g.getLine(), g.getColumn());
		components.add(cv);
		
		{ // ( ... )*
		for (;;) {
			// Same test as in component_variables, except an entry here can only start with 9,
			// since assembly variables take no tag.
			if ((LA(1)==27) && (LA(2)==9)) {
				AST tmp61_AST = null;
				tmp61_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp61_AST);
				match(27);
				g2 = LT(1);
				g2_AST = astFactory.create(g2);
				astFactory.addASTChild(currentAST, g2_AST);
				match(9);
				match(39);
				h2 = LT(1);
				h2_AST = astFactory.create(h2);
				astFactory.addASTChild(currentAST, h2_AST);
				match(9);
				cv = new AssemblyVariable(g2.getText(),h2.getText(),g2.getLine(), g2.getColumn());
				components.add(cv);
			}
			else {
				break;
			}
			
		}
		}
		{
		// Unlike component_variables, 106 may not follow this list.
		switch ( LA(1)) {
		case 27:
		{
			AST tmp63_AST = null;
			tmp63_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp63_AST);
			match(27);
			break;
		}
		case 101:
		case 107:
		case 108:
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
		// Zero or more initialisations; an empty block returns an empty list.
		for (;;) {
			if ((LA(1)==9||LA(1)==10)) {
				{
				switch ( LA(1)) {
				case 9:
				{
					comptag="";
					break;
				}
				case 10:
				{
					AST tmp64_AST = null;
					tmp64_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp64_AST);
					match(10);
					comp_tag = LT(1);
					comp_tag_AST = astFactory.create(comp_tag);
					astFactory.addASTChild(currentAST, comp_tag_AST);
					match(9);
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
				match(9);
				AST tmp65_AST = null;
				tmp65_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp65_AST);
				match(42);
				initservice = LT(1);
				initservice_AST = astFactory.create(initservice);
				astFactory.addASTChild(currentAST, initservice_AST);
				match(9);
				al=arg_list();
				astFactory.addASTChild(currentAST, returnAST);
				// Only the line of the variable name is recorded, not its column.
				ciExpr=new KmlCompInitExpression(compvarname.getText(), initservice.getText(),al,compvarname.getLine());
				ciExpr.setTag(comptag);
				expr.add( ciExpr );
				{
				switch ( LA(1)) {
				// A separating 27 after an entry is optional. 9 or 10 starts the next entry right
				// away, while 101 or 108 ends the list.
				case 27:
				{
					AST tmp66_AST = null;
					tmp66_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp66_AST);
					match(27);
					break;
				}
				case 9:
				case 10:
				case 101:
				case 108:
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
	
	protected final ArrayList<KmlExpression>  arg_list() throws RecognitionException, TokenStreamException {
		// Only the expressionList branch assigns this, so empty parentheses (next token 31) hand
		// the caller null, not an empty list.
		ArrayList<KmlExpression> al = null;
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST arg_list_AST = null;
		
		AST tmp67_AST = null;
		tmp67_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp67_AST);
		match(30);
		{
		switch ( LA(1)) {
		case 8:
		case 9:
		case 30:
		case 37:
		case 44:
		case 45:
		case 50:
		case 54:
		case 55:
		case 161:
		case 162:
		case 172:
		case 173:
		case 176:
		case 177:
		case 178:
		{
			al=expressionList();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 31:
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
		match(31);
		arg_list_AST = (AST)currentAST.root;
		// The list's tree is wrapped under a new root of token type 64. Its text is the argument
		// list rendered through Spec.listToString, and the parsed tokens become its children.
		arg_list_AST = astFactory.make( (new ASTArray(2)).add(astFactory.create(64,Spec.listToString(al,"(",",",")"))).add(arg_list_AST));
		currentAST.root = arg_list_AST;
		// Point the child cursor at the first child and advance it to the last, so a node added
		// later becomes a sibling after the wrapped tokens.
		currentAST.child = arg_list_AST!=null &&arg_list_AST.getFirstChild()!=null ?
			arg_list_AST.getFirstChild() : arg_list_AST;
		currentAST.advanceChildToEnd();
		arg_list_AST = (AST)currentAST.root;
		returnAST = arg_list_AST;
		return al;
	}
	
	protected final ServiceIdentifier  service_identifier() throws RecognitionException, TokenStreamException {
		ServiceIdentifier  si=null;
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST service_identifier_AST = null;
		Token  m = null;
		AST m_AST = null;
		KmlIdentifier id=null;
		
		switch ( LA(1)) {
		case 9:
		{
			id=identPrimary();
			astFactory.addASTChild(currentAST, returnAST);
			si=new ServiceIdentifier(id);
			break;
		}
		case 114:
		{
			AST tmp69_AST = null;
			tmp69_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp69_AST);
			match(114);
			AST tmp70_AST = null;
			tmp70_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp70_AST);
			match(42);
			m = LT(1);
			m_AST = astFactory.create(m);
			astFactory.addASTChild(currentAST, m_AST);
			match(9);
			// This form carries a single name. The fixed string "SELF" is passed as the second
			// argument, and the position is that of the name token.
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
			if ((LA(1)==9)) {
				m = LT(1);
				m_AST = astFactory.create(m);
				astFactory.addASTChild(currentAST, m_AST);
				match(9);
				AST tmp71_AST = null;
				tmp71_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp71_AST);
				match(113);
				p = LT(1);
				p_AST = astFactory.create(p);
				astFactory.addASTChild(currentAST, p_AST);
				match(9);
				{
				// The separator 26 is optional, so pairs may also follow each other directly.
				switch ( LA(1)) {
				case 26:
				{
					AST tmp72_AST = null;
					tmp72_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp72_AST);
					match(26);
					break;
				}
				case 9:
				case 10:
				case 102:
				case 108:
				case 111:
				case 112:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
				}
				// Keyed by the left name, so a repeated left name keeps the last right name. Zero
				// pairs give an empty map.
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
	
	protected final HashMap<String,ContextMapping>  context_mappings() throws RecognitionException, TokenStreamException {
		HashMap<String,ContextMapping> map=new HashMap<String,ContextMapping>();
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST context_mappings_AST = null;
		
		ContextMapping cxm=null;
		
		
		cxm=context_mapping();
		astFactory.addASTChild(currentAST, returnAST);
		// Keyed by the raw text of the mapped identifier, so a repeated identifier replaces the
		// earlier mapping. At least one mapping is required here, unlike message_mappings.
		map.put(cxm.getVirtualVariable().getRawValue(),cxm);
		{ // ( ... )*
		for (;;) {
			if ((LA(1)==26)) {
				AST tmp73_AST = null;
				tmp73_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp73_AST);
				match(26);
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
		match(9);
		s=i.getText();
		{ // ( ... )*
		for (;;) {
			// A 42 is consumed only when a 9 follows, so a 42 without a name after it stays for
			// the caller. Parts are joined with ".", e.g. tokens a, 42, b, 42, c give the raw
			// value "a.b.c".
			if ((LA(1)==42) && (LA(2)==9)) {
				AST tmp75_AST = null;
				tmp75_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp75_AST);
				match(42);
				n = LT(1);
				n_AST = astFactory.create(n);
				astFactory.addASTChild(currentAST, n_AST);
				match(9);
				s+="."+n.getText();
			}
			else {
				break;
			}
			
		}
		}
		expr.setRawValue(s);
		// Line and column come from the first part, not the last.
		expr.setColumn(i.getColumn());
		expr.setLine(i.getLine());
		
		identPrimary_AST = (AST)currentAST.root;
		returnAST = identPrimary_AST;
		return expr;
	}
	
	protected final KmlExpression  conditionalExpression() throws RecognitionException, TokenStreamException {
		KmlExpression exp=null;
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST conditionalExpression_AST = null;
		
		// Tokens 176, 177 and 178 each select their own predicate rule; every other start token
		// goes through logicalImpliesExpression.
		switch ( LA(1)) {
		case 8:
		case 9:
		case 30:
		case 37:
		case 44:
		case 45:
		case 50:
		case 54:
		case 55:
		case 161:
		case 162:
		case 172:
		case 173:
		{
			exp=logicalImpliesExpression();
			astFactory.addASTChild(currentAST, returnAST);
			conditionalExpression_AST = (AST)currentAST.root;
			break;
		}
		case 176:
		{
			exp=forallpredicate();
			astFactory.addASTChild(currentAST, returnAST);
			conditionalExpression_AST = (AST)currentAST.root;
			break;
		}
		case 177:
		{
			exp=existspredicate();
			astFactory.addASTChild(currentAST, returnAST);
			conditionalExpression_AST = (AST)currentAST.root;
			break;
		}
		case 178:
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
		
		
			// An optional leading 118 marks the service as a query. Every other accepted token
			// means there is no marker and nothing is consumed.
			switch ( LA(1)) {
			case 9:
			case 117:
			case 119:
			case 120:
			case 121:
			{
				break;
			}
			case 118:
			{
				{
				AST tmp1_AST = null;
				tmp1_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp1_AST);
				match(118);
				isquery = true;
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			switch ( LA(1)) {
			case 9:
			case 117:
			case 119:
			case 120:
			{
				// A 119 marker, a 120 marker, or no marker all give a provided service.
				switch ( LA(1)) {
				case 9:
				case 117:
				{
					break;
				}
				case 119:
				{
					p = LT(1);
					p_AST = astFactory.create(p);
					astFactory.addASTChild(currentAST, p_AST);
					match(119);
					break;
				}
				case 120:
				{
					q = LT(1);
					q_AST = astFactory.create(q);
					astFactory.addASTChild(currentAST, q_AST);
					match(120);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				s=a_service();
				// Every sub-rule leaves its tree in returnAST, and the next rule call overwrites
				// it. So the child must be attached right after each call.
				astFactory.addASTChild(currentAST, returnAST);
				// The null check is needed because external_service returns null when resolution
				// or parsing fails. The AST is still attached in that case.
				if(s!=null){s.setProvided(true);s.setQuery(isquery);}
				break;
			}
			case 121:
			{
				r = LT(1);
				r_AST = astFactory.create(r);
				// The 121 marker becomes the root of this subtree, and the service is flagged as
				// required.
				astFactory.makeASTRoot(currentAST, r_AST);
				match(121);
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
	
	protected final Service  a_service() throws RecognitionException, TokenStreamException {
		Service  s = null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST a_service_AST = null;
		
		switch ( LA(1)) {
		case 9:
		{
			s=service();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 117:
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
		match(117);
		f = LT(1);
		f_AST = astFactory.create(f);
		astFactory.addASTChild(currentAST, f_AST);
		match(9);
		String currentFile = componentFactory.getCurrentFile();
		FileReader file = null;
		try{ 
			
			// the service definition file (.ksv, else .srv)
			File thefile = componentFactory.findFile(f.getText()+".ksv");
			if (thefile == null)
				thefile = componentFactory.findFile(f.getText()+".srv");
		
			// If neither extension is found, thefile is null and FileReader throws a
			// NullPointerException. The generic catch below handles it, so a missing file is
			// logged as a resolution error and s stays null.
			file = new FileReader(thefile);
			AnalyserLex lexer = new AnalyserLex(file); 
			// The nested parser reads its own token stream but shares the component factory and
			// the current component with this parser.
			AnalyserSyn parser = new AnalyserSyn(lexer, componentFactory); 
			parser.setCurrentComponent(currentComponent);
			// The current file is switched before the nested parse so that positions reported
			// while parsing the external definition refer to that file.
			componentFactory.setCurrentFile(thefile.getAbsolutePath());
			s = parser.service();
		}
		catch (antlr.RecognitionException e){
			// Parse errors in the external file are logged, not rethrown, against that file. The
			// outer parse goes on and this rule returns null.
			componentFactory.getLogger().log(e.getMessage(),this, "FATAL PARSING ERROR",e.getLine(),e.getColumn(),componentFactory.getCurrentFile());}
		catch(Exception e){
			// Any other failure, such as a missing or unreadable file, is reported at the position
			// of the referencing name token.
			componentFactory.getLogger().log(" external service "+f.getText()+" not found",currentComponent, "RESOLUTION ERROR",f.getLine(),f.getColumn(),currentFile);
			}
		finally{
			try{ if (file != null) file.close(); } catch (IOException e){}
			}
	
		// Always restores the including file's path, even after a failure, because both catch
		// blocks swallow their exception. Without this, later errors in this file would be logged
		// against the external file.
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
	
		// Without a return-type clause the service returns CostoVoid, never null.
		CostoType rettype = CostoVoid.instance;
		
		
		ArrayList<String> propertylist = null;
		// A service with no interface clause still receives an empty ServiceInterface.
		ServiceInterface servinterf = new ServiceInterface();
		ArrayList<Variable> paramMap = null;
		HashMap<String, KmlPredicate> inv = null;
		KmlAssertionClause pre = null;
		KmlAssertionClause post = null;
		// Variables, constants and initializations default to empty maps. Parameters, properties,
		// invariants, pre, post and behavior stay null when their clause is absent.
		HashMap<String,Variable> varmap = new HashMap<String,Variable>();
		HashMap<String,Variable> constmap = new HashMap<String,Variable>();
		HashMap<String, KmlAssignmentExpression> initmap 
					= new HashMap<String, KmlAssignmentExpression>();
	
		LTS auto= null;
		
		String com = "";
		
		sname = LT(1);
		sname_AST = astFactory.create(sname);
		astFactory.makeASTRoot(currentAST, sname_AST);
		match(9);
		s = new Service(sname.getText(),true);
		s.setLine(sname.getLine());
		s.setColumn(sname.getColumn());
		
		{
		// The optional clauses must appear in a fixed order: parameters, return type, promotion,
		// comment, properties, interface, variables, invariants, pre, constants, variables,
		// initialization, behavior, post. Each switch accepts only the tokens that may start a
		// later clause.
		switch ( LA(1)) {
		case 30:
		{
			AST tmp3_AST = null;
			tmp3_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp3_AST);
			match(30);
			{
			switch ( LA(1)) {
			case 9: case 143:
			{
				paramMap=decl_variables();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case 31:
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
			match(31);
			break;
		}
		case 39:
		case 57:
		case 108:
		case 122:
		case 123:
		case 124:
		case 125:
		case 132:
		case 133:
		case 137:
		case 138:
		case 139:
		case 140:
		case 141:
		case 142:
		case 159:
		case 160:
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
		case 39:
		{
			rettype=return_type();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 57:
		case 108:
		case 122:
		case 123:
		case 124:
		case 125:
		case 132:
		case 133:
		case 137:
		case 138:
		case 139:
		case 140:
		case 141:
		case 142:
		case 159:
		case 160:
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
		case 122:
		{
			AST tmp5_AST = null;
			tmp5_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp5_AST);
			match(122);
			compo = LT(1);
			compo_AST = astFactory.create(compo);
			astFactory.addASTChild(currentAST, compo_AST);
			match(9);
			AST tmp6_AST = null;
			tmp6_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp6_AST);
			match(42);
			servname = LT(1);
			servname_AST = astFactory.create(servname);
			astFactory.addASTChild(currentAST, servname_AST);
			match(9);
			// A promotion records the origin component name and the service name that follow 122
			// and 42.
			s.setPromotionOrigin(compo.getText(),servname.getText());
			break;
		}
		case 57:
		case 108:
		case 123:
		case 124:
		case 125:
		case 132:
		case 133:
		case 137:
		case 138:
		case 139:
		case 140:
		case 141:
		case 142:
		case 159:
		case 160:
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
		case 57:
		{
			comm = LT(1);
			comm_AST = astFactory.create(comm);
			astFactory.addASTChild(currentAST, comm_AST);
			match(57);
			com=comm.getText();
			break;
		}
		case 108:
		case 123:
		case 124:
		case 125:
		case 132:
		case 133:
		case 137:
		case 138:
		case 139:
		case 140:
		case 141:
		case 142:
		case 159:
		case 160:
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
		case 108:
		case 123:
		case 124:
		case 125:
		case 132:
		case 133:
		case 137:
		case 138:
		case 140:
		case 141:
		case 142:
		case 159:
		case 160:
		{
			break;
		}
		case 139:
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
		case 108:
		case 123:
		case 124:
		case 132:
		case 133:
		case 137:
		case 138:
		case 140:
		case 141:
		case 142:
		case 159:
		case 160:
		{
			break;
		}
		case 125:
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
		// Two-token lookahead is needed because 123 can also start the invariant clause below (123
		// followed by 124). Only 123 or 141 followed by 9, 141 or 143 is taken as an early
		// variables clause.
		if ((LA(1)==123||LA(1)==141) && (LA(2)==9||LA(2)==141||LA(2)==143)) {
			{
			switch ( LA(1)) {
			case 123:
			{
				AST tmp7_AST = null;
				tmp7_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp7_AST);
				match(123);
				break;
			}
			case 141:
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
			throw new NoViableAltException(LT(1), getFilename());
		}
		
		}
		{
		switch ( LA(1)) {
		case 108:
		case 132:
		case 133:
		case 137:
		case 138:
		case 140:
		case 141:
		case 142:
		case 159:
		case 160:
		{
			break;
		}
		case 123:
		case 124:
		{
			{
			switch ( LA(1)) {
			case 123:
			{
				AST tmp8_AST = null;
				tmp8_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp8_AST);
				match(123);
				break;
			}
			case 124:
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
			match(124);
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
		case 108:
		case 137:
		case 138:
		case 140:
		case 141:
		case 142:
		case 159:
		case 160:
		{
			break;
		}
		case 132:
		case 133:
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
		case 108:
		case 137:
		case 138:
		case 141:
		case 142:
		case 159:
		case 160:
		{
			break;
		}
		case 140:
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
		case 108:
		case 137:
		case 138:
		case 142:
		case 159:
		case 160:
		{
			break;
		}
		case 141:
		{
			// The variables clause can also appear here. If it appears in both places, this map
			// replaces the one read earlier.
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
		case 108:
		case 137:
		case 138:
		case 159:
		case 160:
		{
			break;
		}
		case 142:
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
		case 108:
		case 137:
		case 138:
		{
			break;
		}
		case 159:
		{
			auto=lts();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 160:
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
		case 108:
		{
			break;
		}
		case 137:
		case 138:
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
		// The closing 108 token gives the last line of the service. Its AST node is created but
		// not attached to the tree.
		a = LT(1);
		astFactory.create(a);
		match(108);
		// The fields are set only after the closing token is matched. A recognition error earlier
		// throws before any of them is set.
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
		
		ArrayList<Variable> var=new ArrayList<Variable>();
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST decl_variables_AST = null;
		
			ArrayList<Variable> v1=null;
			ArrayList<Variable> v2=null;
		
		v1=decl_variables_untype();
		astFactory.addASTChild(currentAST, returnAST);
		// addAll keeps the declarations in source order across every comma-separated group.
		var.addAll(v1);
		{
		_loop85:
		do {
			// The 27 separator continues the list only when a 9 or 143 token follows it. Otherwise
			// it is left as an optional trailing separator, consumed below.
			if ((LA(1)==27) && (LA(2)==9||LA(2)==143)) {
				match(27);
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
		// These are the tokens that may follow a declaration list in any context. Anything else is
		// a syntax error.
		switch ( LA(1)) {
		case 8: case 9: case 23: case 29:
		case 30:
		case 31:
		case 37:
		case 44:
		case 45:
		case 50:
		case 54:
		case 55:
		case 108:
		case 123:
		case 124:
		case 132:
		case 133:
		case 137:
		case 138:
		case 140:
		case 141: case 142:
		case 159:
		case 160:
		case 161:
		case 162:
		case 172:
		case 173:
		case 176:
		case 177:
		case 178:
		{
			break;
		}
		case 27:
		{
			match(27);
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
		CostoType typ=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST return_type_AST = null;
		
		// The 39 keyword is matched without creating an AST node, so only the type appears in the
		// tree.
		match(39);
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
		
		ArrayList<String> al=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST servpropertiesclause_AST = null;
		AST listAST = null;
		
		listAST = astFactory.create(LT(1));
		// The 139 keyword is the root, with the name list attached as its child.
		astFactory.makeASTRoot(currentAST, listAST);
		match(139);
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
		match(125);
		{
		// The six interface sub-clauses (126 to 131) are each optional but must come in this
		// order. Any that are absent are passed to the interface as null.
		switch ( LA(1)) {
		case 108:
		case 123:
		case 124:
		case 127:
		case 128:
		case 129:
		case 130:
		case 131:
		case 132:
		case 133:
		case 137:
		case 138:
		case 140:
		case 141:
		case 142:
		case 159:
		case 160:
		{
			break;
		}
		case 126:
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
		case 108:
		case 123:
		case 124:
		case 128:
		case 129:
		case 130:
		case 131:
		case 132:
		case 133:
		case 137:
		case 138:
		case 140:
		case 141:
		case 142:
		case 159:
		case 160:
		{
			break;
		}
		case 127:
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
		case 108:
		case 123:
		case 124:
		case 129:
		case 130:
		case 131:
		case 132:
		case 133:
		case 137:
		case 138:
		case 140:
		case 141:
		case 142:
		case 159:
		case 160:
		{
			break;
		}
		case 128:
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
		case 108:
		case 123:
		case 124:
		case 130:
		case 131:
		case 132:
		case 133:
		case 137:
		case 138:
		case 140:
		case 141:
		case 142:
		case 159:
		case 160:
		{
			break;
		}
		case 129:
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
		case 108:
		case 123:
		case 124:
		case 131:
		case 132:
		case 133:
		case 137:
		case 138:
		case 140:
		case 141:
		case 142:
		case 159:
		case 160:
		{
			break;
		}
		case 130:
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
		case 108:
		case 123:
		case 124:
		case 132:
		case 133:
		case 137:
		case 138:
		case 140:
		case 141:
		case 142:
		case 159:
		case 160:
		{
			break;
		}
		case 131:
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
		// The interface position is taken from its 125 keyword token.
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
		HashMap<String, Variable> ml  =	new HashMap<String, Variable>();
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST servvariablesclause_AST = null;
		ArrayList<Variable> al=null;
		AST varsAST = null;
		
		varsAST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, varsAST);
		match(141);
		al=decl_variables();
		astFactory.addASTChild(currentAST, returnAST);
		// The variables are keyed by name. A duplicate name keeps the last declaration, and the
		// declaration order is not kept.
		for (Variable v:al)
			ml.put(v.getName(),v);
		servvariablesclause_AST = (AST)currentAST.root;
		returnAST = servvariablesclause_AST;
		return ml;
	}
	


    /**
     * Builds a "Pre" clause. Its position comes from whichever of the two opening tokens is
     * present, and each modifier token sets one flag. The assertions come from properties().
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
        
        // The clause opens with exactly one of two tokens, and both record line and column the
        // same way. Any other token throws NoViableAltException before anything is added to the
        // clause.
        switch ( LA(1)) {
        case 132:
            {
                p = LT(1);
                p_AST = astFactory.create(p);
                astFactory.addASTChild(currentAST, p_AST);
                match(132);
                clause.setLine(p.getLine());
                clause.setColumn(p.getColumn());
                break;
            }
        case 133:
            {
                p2 = LT(1);
                p2_AST = astFactory.create(p2);
                astFactory.addASTChild(currentAST, p2_AST);
                match(133);
                clause.setLine(p2.getLine());
                clause.setColumn(p2.getColumn());
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        // Optional modifier. At most one of the strengthened or weakened flags is set, because
        // only one token is consumed here. The listed cases are the tokens allowed to follow
        // directly, and they take the empty branch. Token 136 is among them so the next switch can
        // consume it.
        switch ( LA(1)) {
        case 134:
            {
                AST tmp90_AST = null;
                tmp90_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp90_AST);
                match(134);
                clause.setStrengthenedClause(true);
                break;
            }
        case 8:
        case 9:
        case 10:
        case 23:
        case 30:
        case 37:
        case 39:
        case 44:
        case 45:
        case 50:
        case 54:
        case 55:
        case 136:
        case 143:
        case 161:
        case 162:
        case 172:
        case 173:
        case 175:
        case 176:
        case 177:
        case 178:
            {
                break;
            }
        case 135:
            {
                AST tmp91_AST = null;
                tmp91_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp91_AST);
                match(135);
                clause.setWeakenedClause(true);
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        // Second optional modifier, independent of the first, which sets the constructed-with
        // flag. A preceding modifier is allowed, so "strengthened" plus "constructed with" is
        // accepted.
        switch ( LA(1)) {
        case 8:
        case 9:
        case 10:
        case 23:
        case 30:
        case 37:
        case 39:
        case 44:
        case 45:
        case 50:
        case 54:
        case 55:
        case 143:
        case 161:
        case 162:
        case 172:
        case 173:
        case 175:
        case 176:
        case 177:
        case 178:
            {
                break;
            }
        case 136:
            {
                AST tmp92_AST = null;
                tmp92_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp92_AST);
                match(136);
                clause.setConstructedWithClause(true);
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        al=properties();
        // Attaching returnAST here is what puts the properties subtree under this clause's tree;
        // skipping it would drop it silently.
        astFactory.addASTChild(currentAST, returnAST);
        clause.setAssertMap(al);
        preclause_AST = (AST)currentAST.root;
        returnAST = preclause_AST;
        return clause;
    }
    
    /**
     * The keyword token becomes the root and the declared constants hang beneath it. The map
     * returned is the one decl_constants built.
     */
    protected final HashMap<String,Variable>  servconstantsclause() throws RecognitionException, TokenStreamException {
        HashMap<String,Variable> al=null;
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST servconstantsclause_AST = null;
        AST tmp93_AST = null;
        tmp93_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp93_AST);
        match(140);
        al=decl_constants();
        astFactory.addASTChild(currentAST, returnAST);
        servconstantsclause_AST = (AST)currentAST.root;
        returnAST = servconstantsclause_AST;
        return al;
    }
    
    protected final HashMap<String,KmlAssignmentExpression>  servinitializationclause() throws RecognitionException, TokenStreamException {
        HashMap<String,KmlAssignmentExpression> al=null;
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST servinitializationclause_AST = null;
        AST tmp94_AST = null;
        tmp94_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp94_AST);
        match(142);
        al=init_variables();
        astFactory.addASTChild(currentAST, returnAST);
        servinitializationclause_AST = (AST)currentAST.root;
        returnAST = servinitializationclause_AST;
        return al;
    }
    
    /**
     * Parses an LTS: the initial state, the final states, optional terminal states, then a block
     * of lines. Position comes from the opening token.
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
        match(159);
        State init= initial_state();
        astFactory.addASTChild(currentAST, returnAST);
        ArrayList<State> al= final_states();
        astFactory.addASTChild(currentAST, returnAST);
        // Terminal states are optional. When token 28 follows directly, ts stays null and
        // setTerminalStates receives null.
        switch ( LA(1)) {
        case 158:
            {
                ts= terminal_states();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        case 28:
            {
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        match(28);
        HashMap<String,Object> map = lignes_lts();
        astFactory.addASTChild(currentAST, returnAST);
        // The closing token is matched, but its node is not added to the tree.
        en = LT(1);
        astFactory.create(en);
        match(29);
        auto=new LTS();
        auto.setLine(b.getLine());
        auto.setColumn(b.getColumn());
        // lignes_lts returns a map whose values sit under the keys "transition" and "state". The
        // casts are unchecked, and a missing key gives null.
        auto.addTransitions((ArrayList<Transition>) map.get("transition"));
        auto.addStates((ArrayList<State>) map.get("state"));
        auto.setInitialState(init);
        auto.setFinalStates(al);
        auto.setTerminalStates(ts);
        // Runs last, after transitions, states, initial, final and terminal states have all been
        // set.
        auto.chainIncoming();
        lts_AST = (AST)currentAST.root;
        returnAST = lts_AST;
        return auto;
    }
    
    /**
     * A sequence gives an LTS built only from its transitions. No states list and no terminal
     * states are set.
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
        match(160);
        match(28);
        trans= lignes_seq();
        astFactory.addASTChild(currentAST, returnAST);
        en = LT(1);
        astFactory.create(en);
        match(29);
        auto=new LTS();
        auto.setLine(b.getLine());
        auto.setColumn(b.getColumn());
        // The initial state is the source of the first transition, and the single final state is
        // the target of the last one. For example, s0->s1, s1->s2 gives initial s0 and final {s2}.
        // An empty transition list makes trans.get(0) throw IndexOutOfBoundsException.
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
     * Same shape as preclause, but with a "Post" label and its own two opening tokens. The
     * modifier handling is identical.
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
        case 137:
            {
                p = LT(1);
                p_AST = astFactory.create(p);
                astFactory.addASTChild(currentAST, p_AST);
                match(137);
                clause.setLine(p.getLine());
                clause.setColumn(p.getColumn());
                break;
            }
        case 138:
            {
                p2 = LT(1);
                p2_AST = astFactory.create(p2);
                astFactory.addASTChild(currentAST, p2_AST);
                match(138);
                clause.setLine(p2.getLine());
                clause.setColumn(p2.getColumn());
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        switch ( LA(1)) {
        case 134:
            {
                AST tmp97_AST = null;
                tmp97_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp97_AST);
                match(134);
                clause.setStrengthenedClause(true);
                break;
            }
        case 8:
        case 9:
        case 10:
        case 23:
        case 30:
        case 37:
        case 39:
        case 44:
        case 45:
        case 50:
        case 54:
        case 55:
        case 136:
        case 143:
        case 161:
        case 162:
        case 172:
        case 173:
        case 175:
        case 176:
        case 177:
        case 178:
            {
                break;
            }
        case 135:
            {
                AST tmp98_AST = null;
                tmp98_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp98_AST);
                match(135);
                clause.setWeakenedClause(true);
                break;
            }
        default:
        {
            throw new NoViableAltException(LT(1), getFilename());
        }
        }
        switch ( LA(1)) {
        case 8:
        case 9:
        case 10:
        case 23:
        case 30:
        case 37:
        case 39:
        case 44:
        case 45:
        case 50:
        case 54:
        case 55:
        case 143:
        case 161:
        case 162:
        case 172:
        case 173:
        case 175:
        case 176:
        case 177:
        case 178:
            {
                break;
            }
        case 136:
            {
                AST tmp99_AST = null;
                tmp99_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp99_AST);
                match(136);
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
     * Every *clause rule returning a name list follows one pattern. The keyword becomes the root,
     * the next token (39) is matched without a node, and the names from namelist() become its
     * children.
     */
    protected final ArrayList<String>  subprovidesclause() throws RecognitionException, TokenStreamException {
        ArrayList<String> al=null;
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST subprovidesclause_AST = null;
        AST tmp100_AST = null;
        tmp100_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp100_AST);
        match(126);
        match(39);
        al=namelist();
        astFactory.addASTChild(currentAST, returnAST);
        subprovidesclause_AST = (AST)currentAST.root;
        returnAST = subprovidesclause_AST;
        return al;
    }
    
    /**
     * Same pattern as subprovidesclause, with its own keyword.
     */
    protected final ArrayList<String>  calrequiresclause() throws RecognitionException, TokenStreamException {
        ArrayList<String> al=null;
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST calrequiresclause_AST = null;
        AST tmp102_AST = null;
        tmp102_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp102_AST);
        match(127);
        match(39);
        al=namelist();
        astFactory.addASTChild(currentAST, returnAST);
        calrequiresclause_AST = (AST)currentAST.root;
        returnAST = calrequiresclause_AST;
        return al;
    }
    
    /**
     * Same pattern as subprovidesclause, with its own keyword.
     */
    protected final ArrayList<String>  extrequiresclause() throws RecognitionException, TokenStreamException {
        ArrayList<String> al=null;
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST extrequiresclause_AST = null;
        AST tmp104_AST = null;
        tmp104_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp104_AST);
        match(128);
        match(39);
        al=namelist();
        astFactory.addASTChild(currentAST, returnAST);
        extrequiresclause_AST = (AST)currentAST.root;
        returnAST = extrequiresclause_AST;
        return al;
    }
    
    /**
     * Same pattern as subprovidesclause, with its own keyword.
     */
    protected final ArrayList<String>  intrequiresclause() throws RecognitionException, TokenStreamException {
        ArrayList<String> al=null;
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST intrequiresclause_AST = null;
        AST tmp106_AST = null;
        tmp106_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp106_AST);
        match(129);
        match(39);
        al=namelist();
        astFactory.addASTChild(currentAST, returnAST);
        intrequiresclause_AST = (AST)currentAST.root;
        returnAST = intrequiresclause_AST;
        return al;
    }
    
    /**
     * Same pattern as subprovidesclause, with its own keyword.
     */
    protected final ArrayList<String>  receptionsclause() throws RecognitionException, TokenStreamException {
        ArrayList<String> al=null;
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST receptionsclause_AST = null;
        AST tmp108_AST = null;
        tmp108_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp108_AST);
        match(130);
        match(39);
        al=namelist();
        astFactory.addASTChild(currentAST, returnAST);
        receptionsclause_AST = (AST)currentAST.root;
        returnAST = receptionsclause_AST;
        return al;
    }
    
    /**
     * Same pattern as subprovidesclause, with its own keyword.
     */
    protected final ArrayList<String>  sendingsclause() throws RecognitionException, TokenStreamException {
        ArrayList<String> al=null;
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST sendingsclause_AST = null;
        AST tmp110_AST = null;
        tmp110_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp110_AST);
        match(131);
        match(39);
        al=namelist();
        astFactory.addASTChild(currentAST, returnAST);
        sendingsclause_AST = (AST)currentAST.root;
        returnAST = sendingsclause_AST;
        return al;
    }
    
    public final KmlExpression  expression() throws RecognitionException, TokenStreamException {
        // This placeholder is always replaced by the result of assignmentExpression(). If that
        // call throws, the exception propagates and the placeholder is never returned.
        KmlExpression exp= new KmlExpression("unknown");
        
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST expression_AST = null;
        
        exp=assignmentExpression();
        astFactory.addASTChild(currentAST, returnAST);
        expression_AST = currentAST.root;
        // Wraps the parsed subtree under a new node of type 63 with text "exp", so every
        // expression tree has that single root.
        expression_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(63,"exp")).add(expression_AST));
        currentAST.root = expression_AST;
        // Points child at the last node under the new root so the next addASTChild appends after
        // it. If the root has no children, the root itself is used.
        currentAST.child = expression_AST!=null &&expression_AST.getFirstChild()!=null ?
                expression_AST.getFirstChild() : expression_AST;
        currentAST.advanceChildToEnd();
        expression_AST = (AST)currentAST.root;
        returnAST = expression_AST;
        return exp;
    }
    
    /**
     * Parses one or more names separated by token 26, then one of three forms. Each separator is
     * made the root over what came before, so "a, b, c" nests to the left. Duplicate names
     * collapse into one map entry, and the later put wins.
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
        match(9);
        varnames.add(a.getText());
        while ( LA(1)==26) {
            AST tmp112_AST = null;
            tmp112_AST = astFactory.create(LT(1));
            astFactory.makeASTRoot(currentAST, tmp112_AST);
            match(26);
            b = LT(1);
            b_AST = astFactory.create(b);
            astFactory.addASTChild(currentAST, b_AST);
            match(9);
            varnames.add(b.getText());
        }
        switch ( LA(1)) {
        case 39:
            {
                AST tmp113_AST = null;
                tmp113_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp113_AST);
                match(39);
                ct=typedef();
                astFactory.addASTChild(currentAST, returnAST);
                //foreach
                for (String s:varnames){
                    //create variable
                    v=ct!=null?ct.createVariable(s, false): new Variable(s,CostoVoid.instance);
                    var.put(s,v);
                }
                break;
            }
        case 122:
            {
                f = LT(1);
                f_AST = astFactory.create(f);
                astFactory.addASTChild(currentAST, f_AST);
                match(122);
                cname = LT(1);
                cname_AST = astFactory.create(cname);
                astFactory.addASTChild(currentAST, cname_AST);
                match(9);
                AST tmp114_AST = null;
                tmp114_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp114_AST);
                match(42);
                vname = LT(1);
                vname_AST = astFactory.create(vname);
                astFactory.addASTChild(currentAST, vname_AST);
                match(9);
                // The promoted and calculated forms use only the first name, so in "a, b" followed
                // by one of these forms, b is parsed but dropped. The position comes from token f.
                PromotedVariable eachvar=new PromotedVariable(varnames.get(0),cname.getText(),vname.getText());
                eachvar.setLine(f.getLine());
                eachvar.setColumn(f.getColumn());
                var.put(varnames.get(0), eachvar);
                break;
            }
        case 144:
            {
                AST tmp115_AST = null;
                tmp115_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp115_AST);
                match(144);
                exp=expression();
                astFactory.addASTChild(currentAST, returnAST);
                // A calculated variable keeps the parsed expression and has no declared type here.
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
     * Dispatches on the lookahead to one type rule. The result is null only if that rule returns
     * null, and both callers here then fall back to CostoVoid.
     */
    protected final CostoType  typedef() throws RecognitionException, TokenStreamException {
        CostoType ct=null;
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST typedef_AST = null;
        
        switch ( LA(1)) {
        case 9:
            {
                ct=a_typename();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        case 147:
            {
                ct=a_struct();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        case 148:
            {
                ct=an_array();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        case 150:
            {
                ct=an_enum();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        case 151:
            {
                ct=a_range();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        case 152:
            {
                ct=a_set();
                astFactory.addASTChild(currentAST, returnAST);
                break;
            }
        case 153:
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
     * Unlike servconstantsclause, the keyword node is added as a sibling, not made root, so the
     * constants tree sits beside it.
     */
    public final HashMap<String,Variable>   lib_constants() throws RecognitionException, TokenStreamException {
        returnAST = null;
        ASTPair currentAST = new ASTPair();
        AST lib_constants_AST = null;
        AST tmp116_AST = null;
        tmp116_AST = astFactory.create(LT(1));
        astFactory.addASTChild(currentAST, tmp116_AST);
        match(145);
        HashMap<String,Variable>  var=decl_constants();
        astFactory.addASTChild(currentAST, returnAST);
        lib_constants_AST = currentAST.root;
        returnAST = lib_constants_AST;
        return var;
    }
    
    /**
     * Parses an optional observable marker, a name, a type, token 38, and an initial expression.
     * The name becomes root first. Token 38 is then made root over it, so the final tree is token
     * 38 with the name subtree and the expression as children.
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
        
        // Only the marker or a bare name may start a constant, and anything else throws. obs stays
        // false when the marker is absent.
        switch ( LA(1)) {
        case 143:
            {
                AST tmp117_AST = null;
                tmp117_AST = astFactory.create(LT(1));
                astFactory.addASTChild(currentAST, tmp117_AST);
                match(143);
                obs=true;
                break;
            }
        case 9:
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
        match(9);
        match(39);
        ctype=typedef();
        astFactory.addASTChild(currentAST, returnAST);
        AST tmp119_AST = null;
        tmp119_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp119_AST);
        match(38);
        KmlExpression value=expression();
        astFactory.addASTChild(currentAST, returnAST);
        value.getRawValue();
        //create variable
        v=ctype!=null?ctype.createVariable(a.getText(), true): new Variable(a.getText(),CostoVoid.instance,true);
        v.setObservable(obs);
        // The observable flag and the expression are set after creation, so they apply to whatever
        // Variable subtype createVariable returned.
        v.setExpression(value);
        decl_aconstant_AST = currentAST.root;
        returnAST = decl_aconstant_AST;
        return v;
    }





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
		case 143:
		{
			AST tmp14_AST = null;
			tmp14_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp14_AST);
			match(143);
			obs=true;
			break;
		}
		case 9:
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
			// This loop requires at least one name, which _cnt499 enforces. Further groups of
			// token 9 keep appending to the same varnames list, so every collected name gets the
			// single type that follows token 39. Duplicate names are kept and produce separate
			// Variable objects.
			if ((LA(1)==9)) {
				nameTok = LT(1);
				nameTok_AST = astFactory.create(nameTok);
				astFactory.addASTChild(currentAST, nameTok_AST);
				match(9);
				
				varnames.add(nameTok.getText());
				
				{
				_loop497:
				do {
					if ((LA(1)==26)) {
						AST tmp15_AST = null;
						tmp15_AST = astFactory.create(LT(1));
						// makeASTRoot raises each token 26 above the names collected so far, so
						// the tree nests leftward as more names are added. The returned Variable
						// list keeps plain source order.
						astFactory.makeASTRoot(currentAST, tmp15_AST);
						match(26);
						nextNameTok = LT(1);
						nextNameTok_AST = astFactory.create(nextNameTok);
						astFactory.addASTChild(currentAST, nextNameTok_AST);
						match(9);
						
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
		match(39);
		ct=typedef();
		astFactory.addASTChild(currentAST, returnAST);
		
			for(String s : varnames)
				{
					// When typedef yields null, each variable falls back to CostoVoid. The
					// observable flag from the optional token 143 applies to every name in the
					// declaration.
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
		match(146);
		{
		if ((LA(1)==9)) {
			a_type();
			astFactory.addASTChild(currentAST, returnAST);
		}
		else if ((LA(1)==10)) {
			AST tmp22_AST = null;
			tmp22_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp22_AST);
			match(10);
			jclass=identPrimary();
			astFactory.addASTChild(currentAST, returnAST);
			
					// Only the token 10 branch registers a type here. The a_type branch registers
					// its own type, so its return value is not needed.
					currentComponent.addType(
						CostoType.getNewCostoType(jclass) );
		}
		else {
			throw new NoViableAltException(LT(1), getFilename());
		}
		
		}
		{
		// At least one token 146 declaration is required; any further ones repeat the same two
		// alternatives.
		_loop441:
		do {
			if ((LA(1)==146)) {
				AST tmp24_AST = null;
				tmp24_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp24_AST);
				match(146);
				{
				if ((LA(1)==9)) {
					a_type();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else if ((LA(1)==10)) {
					AST tmp25_AST = null;
					tmp25_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp25_AST);
					match(10);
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
		match(9);
		match(39);
		match(39);
		recup=typedef();
		astFactory.addASTChild(currentAST, returnAST);
		
			typ = recup;
			
			if(typ!=null)
			{
				
				
				// Primitive types are wrapped in a RenamedType, which leaves the primitive
				// object's own name untouched. Other types are renamed in place, so the object
				// returned by typedef is itself registered under the new name.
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
		match(9);
		
		typename=w.getText();
		type=currentComponent.resolveType(typename);
		if(type==null)
		{
			// A missing type is logged with its line and column, and parsing continues with
			// CostoUnknownType.instance. Callers of this rule never receive null.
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
		match(147);
		match(28);
		fields= decl_variables();
		astFactory.addASTChild(currentAST, returnAST);
		// The fields come from decl_variables and are stored before the closing token 29 is
		// matched, so a missing token 29 still throws after the fields are set.
		st.setVarAsFields(fields);
		ct = st;
		match(29);
		a_struct_AST = currentAST.root;
		returnAST = a_struct_AST;
		return ct;
	}
	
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
		match(148);
		match(32);
		{
		// Two tokens of lookahead separate a range from a type name, since both may start with
		// token 9. Token 9 followed by token 33 is read as a type name; token 9 followed by token
		// 42 or 149 is read as a range bound.
		if ((LA(1)==8||LA(1)==9||LA(1)==33) && (LA(2)==42||LA(2)==149)) {
			rn=range();
			astFactory.addASTChild(currentAST, returnAST);
		}
		else if ((LA(1)==9) && (LA(2)==33)) {
			type=a_typename();
			astFactory.addASTChild(currentAST, returnAST);
			
							// Any named type that is not a CostoRange, including CostoUnknownType
							// after a failed lookup, falls back to the shared default range
							// instead of failing the parse.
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
		match(33);
		match(149);
		type =a_typename ();
		astFactory.addASTChild(currentAST, returnAST);
		
						ca.setReftype(type);
						ca.setRange(rn);
					
		ct = ca;
		
		an_array_AST = currentAST.root;
		returnAST = an_array_AST;
		return ct;
	}
	
	protected final CostoType  an_enum() throws RecognitionException, TokenStreamException {
		CostoType ct=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST an_enum_AST = null;
		
		ArrayList<String> lenum=null;
		
		
		
		AST tmp42_AST = null;
		tmp42_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp42_AST);
		match(150);
		lenum=namelist();
		astFactory.addASTChild(currentAST, returnAST);
		ct= new CostoEnum(lenum);
		an_enum_AST = currentAST.root;
		returnAST = an_enum_AST;
		return ct;
	}
	
	protected final CostoRange  a_range() throws RecognitionException, TokenStreamException {
		CostoRange ct = null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST a_range_AST = null;
		
		
		AST tmp44_AST = null;
		tmp44_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp44_AST);
		match(151);
		// This may return the shared default CostoRange.instance when no explicit bounds follow
		// token 151.
		ct=range();
		astFactory.addASTChild(currentAST, returnAST);
		a_range_AST = currentAST.root;
		returnAST = a_range_AST;
		return ct;
	}
	
	protected final CostoType  a_list() throws RecognitionException, TokenStreamException {
		CostoType ct=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST a_list_AST = null;
		
		CostoType type = null;
		
		
		AST tmp45_AST = null;
		tmp45_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp45_AST);
		match(153);
		type=a_typename();
		astFactory.addASTChild(currentAST, returnAST);
		// The element type comes from a_typename, so it is never null; an unknown name becomes
		// CostoUnknownType.
		ct = new CostoList(type);
		a_list_AST = currentAST.root;
		returnAST = a_list_AST;
		return ct;
	}
	
	protected final CostoType  a_set() throws RecognitionException, TokenStreamException {
		CostoType ct=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST a_set_AST = null;
		
		CostoType type = null;
		
		
		AST tmp46_AST = null;
		tmp46_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp46_AST);
		match(152);
		type=a_typename();
		astFactory.addASTChild(currentAST, returnAST);
		ct = new CostoSet(type);
		a_set_AST = currentAST.root;
		returnAST = a_set_AST;
		return ct;
	}
	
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
		if (!((LA(1)==8||LA(1)==9) && (LA(2)==42)) && (_tokenSet_3.member(LA(1))) && (_tokenSet_4.member(LA(2)))) {
			// Nothing is consumed here and the shared CostoRange.instance is returned. The fresh
			// CostoRange created above is discarded, so callers can get the same object from many
			// declarations.
			ct = CostoRange.instance;
			range_AST = currentAST.root;
		}
		else if ((LA(1)==8||LA(1)==9) && (LA(2)==42)) {
			{
			switch ( LA(1)) {
			case 8:
			{
				lowTok = LT(1);
				lowTok_AST = astFactory.create(lowTok);
				astFactory.addASTChild(currentAST, lowTok_AST);
				match(8);
				// A literal bound is stored as its token text, while an identifier bound is stored
				// as a KmlIdentifier. Each bound is set independently, so a range can mix the two
				// forms.
				ct.setBorneInf(lowTok.getText());
				break;
			}
			case 9:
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
			match(42);
			match(42);
			{
			switch ( LA(1)) {
			case 8:
			{
				highTok = LT(1);
				highTok_AST = astFactory.create(highTok);
				astFactory.addASTChild(currentAST, highTok_AST);
				match(8);
				ct.setBorneSup(highTok.getText());
				break;
			}
			case 9:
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
	
	public final void decl_kml_functions() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST decl_kml_functions_AST = null;
		
		KmlSignature fun1=null;
		ArrayList<KmlSignature> sigs=new ArrayList<KmlSignature>();
		
		
		{
		_loop447:
		do {
			// Any token other than 9 or 154 ends the loop without an error, leaving that token for
			// the caller. Functions are added to currentComponent in source order.
			switch ( LA(1)) {
			case 9:
			{
				fun1=decl_new_kml_function();
				astFactory.addASTChild(currentAST, returnAST);
				
					currentComponent.addFunction(fun1);
				
				break;
			}
			case 154:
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
		match(154);
		sname1 = LT(1);
		sname1_AST = astFactory.create(sname1);
		astFactory.addASTChild(currentAST, sname1_AST);
		match(9);
		
							names.add(sname1.getText());
						
		{
		_loop452:
		do {
			if ((LA(1)==26)) {
				AST tmp58_AST = null;
				tmp58_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp58_AST);
				match(26);
				sname2 = LT(1);
				sname2_AST = astFactory.create(sname2);
				astFactory.addASTChild(currentAST, sname2_AST);
				match(9);
				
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
		match(39);
		{
		if ((LA(1)==9||LA(1)==147||LA(1)==148||LA(1)==150||LA(1)==151||LA(1)==152||LA(1)==153)) {
			paramList=typelist();
			astFactory.addASTChild(currentAST, returnAST);
		}
		else if ((LA(1)==45)) {
		}
		else {
			throw new NoViableAltException(LT(1), getFilename());
		}
		
		}
		AST tmp60_AST = null;
		tmp60_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp60_AST);
		match(45);
		{
		// Token 18 and token 155 are both accepted here, and neither is recorded in the signature.
		switch ( LA(1)) {
		case 18:
		{
			AST tmp61_AST = null;
			tmp61_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp61_AST);
			match(18);
			break;
		}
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
		case 9:
		case 147:
		case 148:
		case 150:
		case 151:
		case 152:
		case 153:
		{
			rettype=typedef();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 42:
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
		match(42);
		
				// Every name listed before token 39 gets its own KmlSignature, but they all share
				// the same paramList and rettype objects. paramList stays null when no types were
				// given, and rettype stays null when token 42 follows directly.
				for(String name : names)
				{
					sigs.add(new KmlSignature(name, paramList, rettype));
				}
			
		decl_a_kml_function_AST = currentAST.root;
		returnAST = decl_a_kml_function_AST;
		return sigs;
	}
	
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
		match(9);
		
				// The function starts with a void type and only changes when a return type is
				// parsed. Its parts must appear in a fixed order: parameters, return type, pre
				// clause, then post clause. Each switch lists the only tokens allowed to follow a
				// part it skips.
				func = new KmlFunction(sname.getText(), CostoVoid.instance);
				func.setLine(sname.getLine());
				func.setColumn(sname.getColumn());
			
		{
		switch ( LA(1)) {
		case 30:
		{
			AST tmp65_AST = null;
			tmp65_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp65_AST);
			match(30);
			{
			switch ( LA(1)) {
			case 143:
			case 9:
			{
				paramMap=decl_variables();
				astFactory.addASTChild(currentAST, returnAST);
				// Empty parentheses leave the parameters unset rather than setting an empty list.
				func.setFunctionParameters(paramMap);
				break;
			}
			case 31:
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
			match(31);
			break;
		}
		case 1:
		case 9:
		case 39:
		case 132:
		case 133:
		case 137:
		case 138:
		case 154:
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
		case 39:
		{
			rettype=return_type();
			astFactory.addASTChild(currentAST, returnAST);
			func.setType(rettype);
			break;
		}
		case 1:
		case 9:
		case 132:
		case 133:
		case 137:
		case 138:
		case 154:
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
		case 132:
		case 133:
		{
			pre=preclause();
			astFactory.addASTChild(currentAST, returnAST);
			func.setPres(pre);
			break;
		}
		case 1:
		case 9:
		case 137:
		case 138:
		case 154:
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
		case 137:
		case 138:
		{
			post=postclause();
			astFactory.addASTChild(currentAST, returnAST);
			func.setPosts(post);
			break;
		}
		case 1:
		case 9:
		case 154:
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
	
	protected final ArrayList<CostoType>  typelist() throws RecognitionException, TokenStreamException {
		ArrayList<CostoType> list = new ArrayList<CostoType>(); 
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST typelist_AST = null;
		
		// typedef runs in the initializer, so the following addASTChild must come before any other
		// rule call, because the next call overwrites returnAST. One or more types are read,
		// separated by token 27.
		CostoType ct1=typedef(); 
		CostoType ct2=null;
		
		
		astFactory.addASTChild(currentAST, returnAST);
		list.add(ct1);
		{
		_loop462:
		do {
			if ((LA(1)==27)) {
				AST tmp69_AST = null;
				tmp69_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp69_AST);
				match(27);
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
	
	protected final State  initial_state() throws RecognitionException, TokenStreamException {
		State n=null;
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST initial_state_AST = null;
		
		
		AST tmp70_AST = null;
		tmp70_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp70_AST);
		match(156);
		n=state();
		astFactory.addASTChild(currentAST, returnAST);
		initial_state_AST = currentAST.root;
		returnAST = initial_state_AST;
		return n;
	}
	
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
		match(9);
		// A new State is created on every call without any lookup, so the same name parsed twice
		// yields two distinct objects.
		n=new State(s.getText());
		state_AST = currentAST.root;
		returnAST = state_AST;
		return n;
	}
	
	public final ArrayList<State>  final_states() throws RecognitionException, TokenStreamException {
		ArrayList<State> al = new ArrayList<State>();
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST final_states_AST = null;
		
		
		AST tmp73_AST = null;
		tmp73_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp73_AST);
		match(157);
		al=statelist();
		astFactory.addASTChild(currentAST, returnAST);
		final_states_AST = currentAST.root;
		returnAST = final_states_AST;
		return al;
	}

	// compteur permettant d'indexer les nouveaux états






	protected final ArrayList<State>  statelist() throws RecognitionException, TokenStreamException {
		ArrayList<State> al=new ArrayList<State>();;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST statelist_AST = null;

		// At least one state is required, and each further state follows token 26.
		State n1=state();
		astFactory.addASTChild(currentAST, returnAST);
		al.add(n1);
		while (LA(1)==26) {
			match(26);
			State n2=state();
			astFactory.addASTChild(currentAST, returnAST);
			al.add(n2);
		}
		statelist_AST = (AST)currentAST.root;
		returnAST = statelist_AST;
		return al;
	}

	public final ArrayList<State>  terminal_states() throws RecognitionException, TokenStreamException {
		ArrayList<State> al=new ArrayList<State>();;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST terminal_states_AST = null;

		AST tmp155_AST = null;
		tmp155_AST = astFactory.create(LT(1));
		// Token 158 becomes the root, with the state list as its child.
		astFactory.makeASTRoot(currentAST, tmp155_AST);
		match(158);
		al=statelist();
		astFactory.addASTChild(currentAST, returnAST);
		terminal_states_AST = (AST)currentAST.root;
		returnAST = terminal_states_AST;
		return al;
	}

	protected final HashMap  lignes_lts() throws RecognitionException, TokenStreamException {
		HashMap map=new HashMap<>();;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST lignes_lts_AST = null;
		ArrayList<State> nd=new ArrayList<State>();
		ArrayList<Transition> tr=new ArrayList<Transition>();

		// Two tokens of lookahead pick the line kind: token 9 followed by 24 is a transition, and
		// token 9 followed by 26, 29 or 169 is a state. Anything else is rejected.
		if ((LA(1)==9) && (LA(2)==26 || LA(2)==29 || LA(2)==169)) {
			State n1=state_line();
			astFactory.addASTChild(currentAST, returnAST);
			nd.add(n1);
		}
		else {
			if (LA(1)!=9 || LA(2)!=24) {
				throw new NoViableAltException(LT(1), getFilename());
			}
			Transition a1=transition_line();
			astFactory.addASTChild(currentAST, returnAST);
			tr.add(a1);
		}
		while (LA(1)==26) {
			match(26);
			if ((LA(1)==9) && (LA(2)==26 || LA(2)==29 || LA(2)==169)) {
				State n2=state_line();
				astFactory.addASTChild(currentAST, returnAST);
				nd.add(n2);
				continue;
			}
			if (LA(1)!=9 || LA(2)!=24) {
				throw new NoViableAltException(LT(1), getFilename());
			}
			Transition a2=transition_line();
			astFactory.addASTChild(currentAST, returnAST);
			tr.add(a2);
		}
		// Both keys are always present. One list holds at least the first line, and the other may
		// be empty.
		map.put("state", nd);
		map.put("transition", tr);
		lignes_lts_AST = (AST)currentAST.root;
		returnAST = lignes_lts_AST;
		return map;
	}

	protected final ArrayList<Transition>  lignes_seq() throws RecognitionException, TokenStreamException {
		ArrayList<Transition> tr=new ArrayList<Transition>();;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST lignes_seq_AST = null;

		// At least one line is required, and each further line follows token 27.
		Transition a1=seq_line();
		astFactory.addASTChild(currentAST, returnAST);
		tr.add(a1);
		while (LA(1)==27) {
			match(27);
			Transition a2=seq_line();
			astFactory.addASTChild(currentAST, returnAST);
			tr.add(a2);
		}
		lignes_seq_AST = (AST)currentAST.root;
		returnAST = lignes_seq_AST;
		return tr;
	}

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

	protected final Label label() throws RecognitionException, TokenStreamException {
		Label e = null;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST label_AST = null;
		KmlCondition g=null;	// label initial de la transition

		String raw="";
		// The guard is optional and is recognised by two tokens of lookahead. Otherwise the next
		// two tokens must be able to start a command.
		if ((LA(1)==32) && (_tokenSet_5.member(LA(2)))) {
			g=guard();
			astFactory.addASTChild(currentAST, returnAST);
		}
		else if (!(_tokenSet_6.member(LA(1))) || !(_tokenSet_7.member(LA(2)))) {
			throw new NoViableAltException(LT(1), getFilename());
		}
		e=command();
		astFactory.addASTChild(currentAST, returnAST);
		// The guard is set even when absent, so a label without a guard gets null.
		e.setGuard(g);
		label_AST = (AST)currentAST.root;
		label_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(66,raw)).add(label_AST));
		currentAST.root = label_AST;
		// The child pointer is moved to the last child of the new root, so later addASTChild calls
		// append after it instead of replacing it.
		currentAST.child = label_AST!=null &&label_AST.getFirstChild()!=null ?
		label_AST.getFirstChild() : label_AST;
		currentAST.advanceChildToEnd();
		label_AST = (AST)currentAST.root;
		returnAST = label_AST;
		return e;
	}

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
		// Tokens 26 and 29 end a state line without being consumed. They are left for the caller's
		// loop.
		case 26:
		case 29:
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
		// The line is wrapped under a node of type 67 named after the state.
		state_line_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(67,n.getName())).add(state_line_AST));
		currentAST.root = state_line_AST;
		currentAST.child = state_line_AST!=null &&state_line_AST.getFirstChild()!=null ?
			state_line_AST.getFirstChild() : state_line_AST;
		currentAST.advanceChildToEnd();
		state_line_AST = (AST)currentAST.root;
		returnAST = state_line_AST;
		return n;
	}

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
		match(24);
		l=label();
		astFactory.addASTChild(currentAST, returnAST);
		match(25);
		to=state();
		astFactory.addASTChild(currentAST, returnAST);
		a=new Transition(from,to,l);

		// The transition node is named from its endpoints, for example states a and b give "a--b".
		s=from.getName()+"--"+to.getName();
		transition_line_AST = (AST)currentAST.root;
		transition_line_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(65,s)).add(transition_line_AST));
		currentAST.root = transition_line_AST;
		currentAST.child = transition_line_AST!=null &&transition_line_AST.getFirstChild()!=null ?
			transition_line_AST.getFirstChild() : transition_line_AST;
		currentAST.advanceChildToEnd();
		transition_line_AST = (AST)currentAST.root;
		returnAST = transition_line_AST;
		return a;
	}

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

		// Hooks are plain subservices unless token 23 follows the opening 169. Without token 23, a
		// second 169 is required.
		ServiceHookType sht=ServiceHookType.SUBSERVICE; //par défaut, l'appel au service est un subservice
		// The default interlocutor set has the channel "__CALLER", so hooks get it unless
		// interlocutorSet() supplies one. All hooks of one list share the same set instance.
		InterlocutorSet inter=new InterlocutorSet();
		inter.setChannel("__CALLER");

		match(169);
		{
		switch ( LA(1)) {
		case 23:
		{
			optTok = LT(1);
			astFactory.create(optTok);
			match(23);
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
		case 5:
		{
			inter=interlocutorSet();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 9:
		case 28:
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
		case 9:
		{
			singleTok = LT(1);
			singleTok_AST = astFactory.create(singleTok);
			// Each name token becomes the new root of this rule's tree, so in the bracketed form
			// every later name sits above the earlier ones.
			astFactory.makeASTRoot(currentAST, singleTok_AST);
			match(9);
			ServiceHook serv=new ServiceHook(singleTok.getText(),sht);
			// A set parsed from the input whose channel is null is not attached to the hook.
			if (inter.getChannel()!=null) serv.setInterlocutorSet(inter);
			al.add(serv);
			// The position of the name token is kept on the hook.
			serv.setLine(singleTok.getLine());
			serv.setColumn(singleTok.getColumn());
			break;
		}
		case 28:
		{
			AST tmp162_AST = null;
			tmp162_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp162_AST);
			match(28);
			firstTok = LT(1);
			firstTok_AST = astFactory.create(firstTok);
			astFactory.makeASTRoot(currentAST, firstTok_AST);
			match(9);
			ServiceHook serv=new ServiceHook(firstTok.getText(),sht);
			if (inter.getChannel()!=null) serv.setInterlocutorSet(inter);
			al.add(serv);
			serv.setLine(firstTok.getLine());
			serv.setColumn(firstTok.getColumn());
			while (LA(1)==26) {
				match(26);
				nextTok = LT(1);
				nextTok_AST = astFactory.create(nextTok);
				astFactory.makeASTRoot(currentAST, nextTok_AST);
				match(9);
				ServiceHook serv1=new ServiceHook(nextTok.getText(),sht);
				if (inter.getChannel()!=null) serv1.setInterlocutorSet(inter);
				al.add(serv1);
				serv1.setLine(nextTok.getLine());
				serv1.setColumn(nextTok.getColumn());
			}
			AST tmp164_AST = null;
			tmp164_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp164_AST);
			match(29);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		// The list must close with token 23 then 155, or with 155 twice.
		switch ( LA(1)) {
		case 23:
		{
			optTok2 = LT(1);
			astFactory.create(optTok2);
			match(23);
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

	public final KmlExpression  primaryExpression() throws RecognitionException, TokenStreamException {
		KmlExpression expr=null;;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST primaryExpression_AST = null;
		KmlExpression indx=null;
		ArrayList<KmlExpression> al=null;

		{
		switch ( LA(1)) {
		case 9:
		{
			expr=identPrimary();
			astFactory.addASTChild(currentAST, returnAST);
			{
			switch ( LA(1)) {
			case 30:
			{
				al=arg_list();
				astFactory.addASTChild(currentAST, returnAST);
				expr=new KmlFunctionCall(expr,al);
				{
				switch ( LA(1)) {
				case 42:
				{
					AST tmp167_AST = null;
					tmp167_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp167_AST);
					match(42);
					// The right side is a full primary expression, so chained navigation nests to
					// the right: f().g().h gives NavigateExpression(f(), NavigateExpression(g(),
					// h)).
					indx=primaryExpression();
					astFactory.addASTChild(currentAST, returnAST);
					expr=new NavigateExpression(expr,indx);
					break;
				}
				// These cases are every token allowed to follow a call. Any other token raises
				// NoViableAltException. The same list appears twice more below, so a new follower
				// token has to be added to all three lists.
				case 1:
				case 9:
				case 10:
				case 20:
				case 21:
				case 22:
				case 24:
				case 25:
				case 26:
				case 27:
				case 29:
				case 31:
				case 32:
				case 33:
				case 38:
				case 44:
				case 45:
				case 46:
				case 47:
				case 48:
				case 49:
				case 51:
				case 76:
				case 77:
				case 78:
				case 82:
				case 83:
				case 84:
				case 93:
				case 94:
				case 95:
				case 96:
				case 97:
				case 98:
				case 99:
				case 102:
				case 108:
				case 112:
				case 113:
				case 115:
				case 132:
				case 133:
				case 137:
				case 138:
				case 140:
				case 141:
				case 142:
				case 154:
				case 155:
				case 159:
				case 160:
				case 163:
				case 164:
				case 165:
				case 166:
				case 167:
				case 168:
				case 169:
				case 170:
				case 171:
				case 183:
				case 184:
				case 185:
				case 187:
				case 188:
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
			case 1:
			case 9:
			case 10:
			case 20:
			case 21:
			case 22:
			case 24:
			case 25:
			case 26:
			case 27:
			case 29:
			case 31:
			case 32:
			case 33:
			case 38:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 51:
			case 76:
			case 77:
			case 78:
			case 82:
			case 83:
			case 84:
			case 93:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 99:
			case 102:
			case 108:
			case 112:
			case 113:
			case 115:
			case 132:
			case 133:
			case 137:
			case 138:
			case 140:
			case 141:
			case 142:
			case 154:
			case 155:
			case 159:
			case 160:
			case 163:
			case 164:
			case 165:
			case 166:
			case 167:
			case 168:
			case 169:
			case 170:
			case 171:
			case 183:
			case 184:
			case 185:
			case 187:
			case 188:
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
			// This uses the same test as the optional guard in label(). Token 32 followed by a
			// member of _tokenSet_5 starts an index here.
			if ((LA(1)==32) && (_tokenSet_5.member(LA(2)))) {
				indx=array_index();
				astFactory.addASTChild(currentAST, returnAST);
				// Only one index is taken directly here. Token 32 is also in the follower list, so
				// a second index ends this primary expression.
				expr=new KmlArrayExpression(expr,indx);
				{
				switch ( LA(1)) {
				case 42:
				{
					AST tmp168_AST = null;
					tmp168_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp168_AST);
					match(42);
					indx=primaryExpression();
					astFactory.addASTChild(currentAST, returnAST);
					expr=new NavigateExpression(expr,indx);
					break;
				}
				case 1:
				case 9:
				case 10:
				case 20:
				case 21:
				case 22:
				case 24:
				case 25:
				case 26:
				case 27:
				case 29:
				case 31:
				case 32:
				case 33:
				case 38:
				case 44:
				case 45:
				case 46:
				case 47:
				case 48:
				case 49:
				case 51:
				case 76:
				case 77:
				case 78:
				case 82:
				case 83:
				case 84:
				case 93:
				case 94:
				case 95:
				case 96:
				case 97:
				case 98:
				case 99:
				case 102:
				case 108:
				case 112:
				case 113:
				case 115:
				case 132:
				case 133:
				case 137:
				case 138:
				case 140:
				case 141:
				case 142:
				case 154:
				case 155:
				case 159:
				case 160:
				case 163:
				case 164:
				case 165:
				case 166:
				case 167:
				case 168:
				case 169:
				case 170:
				case 171:
				case 183:
				case 184:
				case 185:
				case 187:
				case 188:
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
		case 30:
		{
			match(30);
			expr=conditionalExpression();
			astFactory.addASTChild(currentAST, returnAST);
			match(31);
			// The parentheses are kept as an expression node, so the grouping survives in the
			// built expression.
			expr=new KmlParOp(expr,"(",")");
			primaryExpression_AST = (AST)currentAST.root;
			break;
		}
		case 161:
		{
			AST tmp169_AST = null;
			tmp169_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp169_AST);
			match(161);
			expr=new KmlConstant(CostoBoolean.instance,"true");
			primaryExpression_AST = (AST)currentAST.root;
			break;
		}
		case 162:
		{
			AST tmp170_AST = null;
			tmp170_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp170_AST);
			match(162);
			expr=new KmlConstant(CostoBoolean.instance,"false");
			primaryExpression_AST = (AST)currentAST.root;
			break;
		}
		case 8:
		case 54:
		case 55:
		case 173:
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

	protected final KmlExpression  array_index() throws RecognitionException, TokenStreamException {
		KmlExpression exp=null;;

		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST array_index_AST = null;
		Token  b = null;

		b = LT(1);
		astFactory.create(b);
		match(32);
		exp=expression();
		astFactory.addASTChild(currentAST, returnAST);
		match(33);
		// The position of the opening token 32 replaces whatever position the inner expression
		// recorded.
		exp.setColumn(b.getColumn());
		exp.setLine(b.getLine());
		array_index_AST = (AST)currentAST.root;
		// The index node of type 64 carries the raw value of the index expression.
		array_index_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(64,exp.getRawValue())).add(array_index_AST));
		currentAST.root = array_index_AST;
		currentAST.child = array_index_AST!=null &&array_index_AST.getFirstChild()!=null ?
			array_index_AST.getFirstChild() : array_index_AST;
		currentAST.advanceChildToEnd();
		array_index_AST = (AST)currentAST.root;
		returnAST = array_index_AST;
		return exp;
	}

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
		// The constant type comes from the token kind alone: 8 is an integer, 54 a char and 55 a
		// string. The token text is stored unconverted.
		switch ( LA(1)) {
		case 8:
		{
			n = LT(1);
			n_AST = astFactory.create(n);
			astFactory.addASTChild(currentAST, n_AST);
			match(8);
			cst=n.getText();
			exp=new KmlConstant(CostoInteger.instance,cst);
			exp.setColumn(n.getColumn());
			exp.setLine(n.getLine());
			constant_AST = (AST)currentAST.root;
			break;
		}
		case 54:
		{
			c = LT(1);
			c_AST = astFactory.create(c);
			astFactory.addASTChild(currentAST, c_AST);
			match(54);
			cst=c.getText();
			exp=new KmlConstant(CostoChar.instance,cst);
			exp.setColumn(c.getColumn());
			exp.setLine(c.getLine());
			constant_AST = (AST)currentAST.root;
			break;
		}
		case 55:
		{
			s = LT(1);
			s_AST = astFactory.create(s);
			astFactory.addASTChild(currentAST, s_AST);
			match(55);
			cst=s.getText();
			exp=new KmlConstant(CostoString.instance,cst);
			exp.setColumn(s.getColumn());
			exp.setLine(s.getLine());
			constant_AST = (AST)currentAST.root;
			break;
		}
		case 173:
		{
			// Position is not set here for an array initializer.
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
   * When the list is empty (token 30 directly followed by 31), this returns null, not an empty
   * list, because ar is only assigned when simple_args runs. Callers must handle null.
   */
  protected final ArrayList<KmlExpression>  simple_arg_list() throws RecognitionException, TokenStreamException {
    ArrayList<KmlExpression> ar = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST simple_arg_list_AST = null;
    AST tmp174_AST = null;
    tmp174_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp174_AST);
    match(30);
    {
    switch ( LA(1)) {
    case 8:
    case 9:
    case 30:
    case 54:
    case 55:
    case 161:
    case 162:
    case 173:
    {
      ar=simple_args();
      astFactory.addASTChild(currentAST, returnAST);
      break;
    }
    case 31:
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
    match(31);
    simple_arg_list_AST = (AST)currentAST.root;
    returnAST = simple_arg_list_AST;
    return ar;
  }
  
  /**
   * This always returns a list with at least one element. It never returns null. Elements keep
   * source order, and each token 26 read adds exactly one more element.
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
      if ((LA(1)==26)) {
        AST tmp176_AST = null;
        tmp176_AST = astFactory.create(LT(1));
        astFactory.addASTChild(currentAST, tmp176_AST);
        match(26);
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
   * The expressions are collected in source order, and the list always has at least one element.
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
      if ((LA(1)==26)) {
        AST tmp177_AST = null;
        tmp177_AST = astFactory.create(LT(1));
        astFactory.addASTChild(currentAST, tmp177_AST);
        match(26);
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
    // The AST of the whole list is wrapped under a new root node of type 64. Its text is whatever
    // Spec.listToString produces from the parsed expressions. Parents therefore see a single
    // subtree for the list.
    expressionList_AST=(AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(64,Spec.listToString(al, "", ",", ""))).add(expressionList_AST));
    currentAST.root = expressionList_AST;
    // After the root is replaced, currentAST is repointed at the new root's first child and then
    // advanced to the end. Any later addASTChild then appends after the existing children instead
    // of overwriting the chain.
    currentAST.child = expressionList_AST!=null &&expressionList_AST.getFirstChild()!=null ?
      expressionList_AST.getFirstChild() : expressionList_AST;
    currentAST.advanceChildToEnd();
    expressionList_AST = (AST)currentAST.root;
    returnAST = expressionList_AST;
    return al ;
  }
  
  /**
   * Without token 38, the conditional expression is returned as is. The long case list is the set
   * of tokens allowed to follow, and any other token throws NoViableAltException.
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
    case 38:
    {
      AST tmp178_AST = null;
      tmp178_AST = astFactory.create(LT(1));
      // The assignment token becomes the AST root, so the left operand, already added, ends up as
      // its first child.
      astFactory.makeASTRoot(currentAST, tmp178_AST);
      match(38);
      {
      // Two tokens of lookahead decide between the two right-hand forms. A communication is chosen
      // only when the second token is 5 or 9. Otherwise the right side must satisfy
      // _tokenSet_5/_tokenSet_11 and parse as a conditional expression.
      if ((_tokenSet_10.member(LA(1))) && (LA(2)==5||LA(2)==9)) {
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
    case 1:
    case 9:
    case 25:
    case 26:
    case 27:
    case 29:
    case 31:
    case 33:
    case 76:
    case 77:
    case 78:
    case 82:
    case 83:
    case 84:
    case 93:
    case 94:
    case 95:
    case 96:
    case 97:
    case 98:
    case 99:
    case 108:
    case 115:
    case 132:
    case 133:
    case 137:
    case 138:
    case 140:
    case 141:
    case 142:
    case 154:
    case 159:
    case 160:
    case 184:
    case 185:
    case 188:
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
   * The interlocutor set is "DEFAULT" unless the input starts with token 5. Tokens 34 to 37 go
   * straight to servicecall and keep the default. Any other token throws before servicecall is
   * reached.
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
    case 5:
    {
      inter=interlocutorSet();
      astFactory.addASTChild(currentAST, returnAST);
      break;
    }
    case 34:
    case 35:
    case 36:
    case 37:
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
   * This is the loosest level in this chain: implies, then equiv, xor, or, and, equality,
   * relational, additive. At each logical level, the right operand is parsed by
   * conditionalExpression, not by the next tighter level.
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
      // The loop continues only when the operator is followed by a token in _tokenSet_5. Otherwise
      // the operator is left unconsumed for an enclosing rule.
      if (!((LA(1)==163) && (_tokenSet_5.member(LA(2))))) break _loop574;
      
      AST tmp179_AST = null;
      tmp179_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp179_AST);
      match(163);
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
   * The exists part after token 177 is optional. When it is absent, exists stays null, and the
   * predicate is built with a null exists list and an empty name.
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
    match(176);
    forall=decl_variables();
    astFactory.addASTChild(currentAST, returnAST);
    {
    switch ( LA(1)) {
    case 23:
    {
      break;
    }
    case 177:
    {
      {
      AST tmp181_AST = null;
      tmp181_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp181_AST);
      match(177);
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
    match(23);
    exp=conditionalExpression();
    astFactory.addASTChild(currentAST, returnAST);
    p=new KmlPredicate("",forall,exists,exp);
    forallpredicate_AST = (AST)currentAST.root;
    returnAST = forallpredicate_AST;
    return p;
  }
  
  /**
   * In this form, forall is never assigned, so the predicate always has a null forall list.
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
    match(177);
    exists=decl_variables();
    astFactory.addASTChild(currentAST, returnAST);
    AST tmp184_AST = null;
    tmp184_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp184_AST);
    match(23);
    exp=conditionalExpression();
    astFactory.addASTChild(currentAST, returnAST);
    p=new KmlPredicate("",forall,exists,exp);
    existspredicate_AST = (AST)currentAST.root;
    returnAST = existspredicate_AST;
    return p;
  }
  
  /**
   * Tokens 28, 26 and 29 are matched without AST nodes, so the tree holds only the keyword and the
   * identifiers. At least one identifier is required.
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
    match(178);
    b = LT(1);
    astFactory.create(b);
    match(28);
    var1=identPrimary();
    astFactory.addASTChild(currentAST, returnAST);
    vars.add(var1);
    {
    _loop578:
    do {
      if ((LA(1)==26)) {
        match(26);
        var2=identPrimary();
        astFactory.addASTChild(currentAST, returnAST);
        vars.add(var2);
      }
      else {
        break _loop578;
      }
      
    } while (true);
    }
    match(29);
    // The reported position comes from token 28, not from the keyword token 178.
    p = new KmlUnchangedExpression(vars);p.setLine(b.getLine());p.setColumn(b.getColumn());
    unchangedpredicate_AST = (AST)currentAST.root;
    returnAST = unchangedpredicate_AST;
    return p;
  }
  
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
      if (!((LA(1)==164) && (_tokenSet_5.member(LA(2))))) break _loop566;
      
      AST tmp188_AST = null;
      tmp188_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp188_AST);
      match(164);
      right=conditionalExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlBinOP(exp, right, "equiv");
    } while (true);
    }
    logicalEquivExpression_AST = (AST)currentAST.root;
    returnAST = logicalEquivExpression_AST;
    return exp;
  }
  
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
      if (!((LA(1)==165) && (_tokenSet_5.member(LA(2))))) break _loop570;
      
      AST tmp189_AST = null;
      tmp189_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp189_AST);
      match(165);
      right=conditionalExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlBinOP(exp, right, "xor");
    } while (true);
    }
    logicalXorExpression_AST = (AST)currentAST.root;
    returnAST = logicalXorExpression_AST;
    return exp;
  }
  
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
      // Tokens 49 and 166 are two spellings of the same operator. Both produce a KmlBinOP with
      // "or".
      if (((LA(1)==49||LA(1)==166)) && (_tokenSet_5.member(LA(2)))) {
        {
        switch ( LA(1)) {
        case 49:
        {
          AST tmp190_AST = null;
          tmp190_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp190_AST);
          match(49);
          break;
        }
        case 166:
        {
          AST tmp191_AST = null;
          tmp191_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp191_AST);
          match(166);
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
      // Tokens 48 and 167 both produce "and", and the matched token becomes the AST root.
      if (((LA(1)==48||LA(1)==167)) && (_tokenSet_5.member(LA(2)))) {
        {
        switch ( LA(1)) {
        case 48:
        {
          AST tmp192_AST = null;
          tmp192_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp192_AST);
          match(48);
          break;
        }
        case 167:
        {
          AST tmp193_AST = null;
          tmp193_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp193_AST);
          match(167);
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
   * This rule is left-associative, because the right operand is a relationalExpression. For
   * example, a = b <> c yields BinOP(BinOP(a, b, "="), c, "<>"). There is no second-token check
   * here, so any token 20 or 168 is consumed.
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
      if (((LA(1)==20||LA(1)==168))) {
        {
        switch ( LA(1)) {
        case 20:
        {
          AST tmp194_AST = null;
          tmp194_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp194_AST);
          match(20);
          op="<>";
          break;
        }
        case 168:
        {
          AST tmp195_AST = null;
          tmp195_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp195_AST);
          match(168);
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
      // The relational operators are chosen by _tokenSet_12. Tokens 113 and 170 produce the same
      // "=" and "<>" strings as the equality level, so the resulting KmlBinOP does not show which
      // level parsed them. The rule is left-associative: a < b < c becomes ((a < b) < c).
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
        case 21:
        {
          AST tmp198_AST = null;
          tmp198_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp198_AST);
          match(21);
          op="<=";
          break;
        }
        case 22:
        {
          AST tmp199_AST = null;
          tmp199_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp199_AST);
          match(22);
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
        case 171:
        {
          AST tmp202_AST = null;
          tmp202_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp202_AST);
          match(171);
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
   * Additive operators are left-associative over multiplicativeExpression. For example, a + b - c
   * becomes BinOP(BinOP(a, b, "+"), c, "-").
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
      if ((LA(1)==44||LA(1)==45)) {
        {
        switch ( LA(1)) {
        case 44:
        {
          AST tmp203_AST = null;
          tmp203_AST = astFactory.create(LT(1));
          astFactory.makeASTRoot(currentAST, tmp203_AST);
          match(44);
          op="+";
          break;
        }
        case 45:
        {
          {
          // Token 45 is accepted only when the next token is in _tokenSet_13. Otherwise this
          // throws instead of leaving the token for a caller.
          if ((LA(1)==45) && (_tokenSet_13.member(LA(2)))) {
            AST tmp204_AST = null;
            tmp204_AST = astFactory.create(LT(1));
            astFactory.makeASTRoot(currentAST, tmp204_AST);
            match(45);
          }
          else if ((LA(1)==45) && (_tokenSet_13.member(LA(2)))) {
            AST tmp205_AST = null;
            tmp205_AST = astFactory.create(LT(1));
            astFactory.makeASTRoot(currentAST, tmp205_AST);
            match(45);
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
  






  protected final KmlExpression multiplicativeExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST multiplicativeExpression_AST = null;
    KmlExpression right = null;
    String op = "";

    exp = unaryExpression();
    astFactory.addASTChild(currentAST, returnAST);
    // Zero iterations is normal: with no operator after the first operand, the unary result is
    // returned unchanged.
    while (LA(1) == 46 || LA(1) == 47) {
      switch ( LA(1)) {
      case 46:
      {
        AST tmp206_AST = null;
        tmp206_AST = astFactory.create(LT(1));
        // makeASTRoot lifts the operator node above the tree built so far, so the tree nests
        // leftward in the same way as the KmlBinOP chain.
        astFactory.makeASTRoot(currentAST, tmp206_AST);
        match(46);
        // The operator text is fixed here rather than read from the token, so KmlBinOP always
        // receives exactly "*" or "/".
        op = "*";
        break;
      }
      case 47:
      {
        AST tmp207_AST = null;
        tmp207_AST = astFactory.create(LT(1));
        astFactory.makeASTRoot(currentAST, tmp207_AST);
        match(47);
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
      // Each pass folds the result so far into the left operand, so the chain is left-associative.
      // Three operands with "*" then "/" become KmlBinOP(KmlBinOP(a, b, "*"), c, "/").
      exp = new KmlBinOP(exp, right, op);
    }
    multiplicativeExpression_AST = currentAST.root;
    returnAST = multiplicativeExpression_AST;
    return exp ;
  }

  protected final KmlExpression unaryExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST unaryExpression_AST = null;

    switch ( LA(1)) {
    case 45:
    {
      AST tmp11_AST = null;
      tmp11_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp11_AST);
      match(45);
      // The node is retyped after matching, so tree consumers see a different node type from the
      // matched token. The KmlUnaryOp below carries "-" with the prefix flag true.
      tmp11_AST.setType(73);
      
      // Recursing into unaryExpression lets prefix operators stack, for example a sign before
      // another sign.
      exp = unaryExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlUnaryOp("-", true, exp);
      unaryExpression_AST = currentAST.root;
      break;
    }
    case 44:
    {
      AST tmp12_AST = null;
      tmp12_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp12_AST);
      match(44);
      tmp12_AST.setType(74);
      
      exp = unaryExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlUnaryOp("+", true, exp);
      unaryExpression_AST = currentAST.root;
      break;
    }
    // This token list must stay equal to the union of the cases in unaryExpressionNotPlusMinus. A
    // token listed here but missing there fails with NoViableAltException one level down.
    case 8:
    case 9:
    case 30:
    case 37:
    case 50:
    case 54:
    case 55:
    case 161:
    case 162:
    case 172:
    case 173:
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
  
  protected final KmlExpression unaryExpressionNotPlusMinus() throws RecognitionException, TokenStreamException {
    KmlExpression exp = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST unaryExpressionNotPlusMinus_AST = null;

    // These tokens start a primary expression. Tokens 50, 37 and 172 instead take a prefix
    // operator and recurse back into unaryExpression.
    switch ( LA(1)) {
    case 8:
    case 9:
    case 30:
    case 54:
    case 55:
    case 161:
    case 162:
    case 173:
    {
      exp = postfixExpression();
      astFactory.addASTChild(currentAST, returnAST);
      unaryExpressionNotPlusMinus_AST = currentAST.root;
      break;
    }
    case 50:
    {
      AST tmp13_AST = null;
      tmp13_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp13_AST);
      match(50);
      
      exp = unaryExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlUnaryOp("~", true, exp);
      unaryExpressionNotPlusMinus_AST = currentAST.root;
      break;
    }
    case 37:
    {
      AST tmp14_AST = null;
      tmp14_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp14_AST);
      match(37);
      
      exp = unaryExpression();
      astFactory.addASTChild(currentAST, returnAST);
      exp = new KmlUnaryOp("!", true, exp);
      unaryExpressionNotPlusMinus_AST = currentAST.root;
      break;
    }
    case 172:
    {
      AST tmp15_AST = null;
      tmp15_AST = astFactory.create(LT(1));
      astFactory.makeASTRoot(currentAST, tmp15_AST);
      match(172);
      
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
  
  protected final KmlExpression  postfixExpression() throws RecognitionException, TokenStreamException {
    KmlExpression exp = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST postfixExpression_AST = null;
    Token  in = null;
    AST in_AST = null;
    Token  de = null;
    AST de_AST = null;

    // At most one postfix operator is accepted after a primary expression, and it wraps exp with
    // the prefix flag false.
    exp = primaryExpression();
    astFactory.addASTChild(currentAST, returnAST);
    {
    switch ( LA(1)) {
    case 51:
    {
      in = LT(1);
      in_AST = astFactory.create(in);
      astFactory.makeASTRoot(currentAST, in_AST);
      match(51);
      // The retyped node marks the postfix form in the tree, separate from the token type that was
      // matched.
      in_AST.setType(61);
      exp = new KmlUnaryOp("++", false, exp);
      break;
    }
    case 24:
    {
      de = LT(1);
      de_AST = astFactory.create(de);
      astFactory.makeASTRoot(currentAST, de_AST);
      match(24);
      de_AST.setType(62);
      exp = new KmlUnaryOp("--", false, exp);
      break;
    }
    // This list holds every token allowed to follow an expression with no postfix operator. A new
    // token that may follow an expression elsewhere in the grammar must be added here, or parsing
    // throws.
    case 1:
    case 9:
    case 10:
    case 20:
    case 21:
    case 22:
    case 25:
    case 26:
    case 27:
    case 29:
    case 31:
    case 33:
    case 38:
    case 44:
    case 45:
    case 46:
    case 47:
    case 48:
    case 49:
    case 76:
    case 77:
    case 78:
    case 82:
    case 83:
    case 84:
    case 93:
    case 94:
    case 95:
    case 96:
    case 97:
    case 98:
    case 99:
    case 102:
    case 108:
    case 112:
    case 113:
    case 115:
    case 132:
    case 133:
    case 137:
    case 138:
    case 140:
    case 141:
    case 142:
    case 154:
    case 155:
    case 159:
    case 160:
    case 163:
    case 164:
    case 165:
    case 166:
    case 167:
    case 168:
    case 169:
    case 170:
    case 171:
    case 183:
    case 184:
    case 185:
    case 187:
    case 188:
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
  
  protected final KmlArrayInitializer arrayInitializer() throws RecognitionException, TokenStreamException {
    // The result is created before parsing, so it is never null. It receives whatever list
    // expressionList returns.
    KmlArrayInitializer exp = new KmlArrayInitializer();
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST arrayInitializer_AST = null;
    ArrayList<KmlExpression> values = null;
    
    AST tmp19_AST = null;
    tmp19_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp19_AST);
    match(173);
    AST tmp20_AST = null;
    tmp20_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp20_AST);
    match(28);
    values=expressionList();
    astFactory.addASTChild(currentAST, returnAST);
    AST tmp22_AST = null;
    tmp22_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp22_AST);
    match(29);
    
       exp.setExpressions(values);
      
    arrayInitializer_AST = currentAST.root;
    returnAST = arrayInitializer_AST;
    return exp ;
  }
  
  /**
   * The parsed list only builds tree nodes. The returned value is always null.
   */
  protected final KmlExpression structInitializer() throws RecognitionException, TokenStreamException {
    KmlExpression exp = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST structInitializer_AST = null;
    
    AST tmp23_AST = null;
    tmp23_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp23_AST);
    match(174);
    AST tmp24_AST = null;
    tmp24_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp24_AST);
    match(28);
    expressionList();
    astFactory.addASTChild(currentAST, returnAST);
    AST tmp26_AST = null;
    tmp26_AST = astFactory.create(LT(1));
    astFactory.addASTChild(currentAST, tmp26_AST);
    match(29);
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
    
    // This generated name is kept only when the optional named form, token 10 followed by token 9,
    // is absent.
    String s = "anonymous"+Spec.getIndex();
    KmlPredicate pred = null;
    boolean obs = false;
    boolean local = false;
    
    {
    // The two modifiers are alternatives within one optional slot, so obs and local are never both
    // true.
    switch ( LA(1)) {
    case 143:
    {
      AST tmp30_AST = null;
      tmp30_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp30_AST);
      match(143);
      obs=true;
      break;
    }
    case 175:
    {
      AST tmp31_AST = null;
      tmp31_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp31_AST);
      match(175);
      local=true;
      break;
    }
    case 8:
    case 9:
    case 10:
    case 23:
    case 30:
    case 37:
    case 39:
    case 44:
    case 45:
    case 50:
    case 54:
    case 55:
    case 161:
    case 162:
    case 172:
    case 173:
    case 176:
    case 177:
    case 178:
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
    case 8:
    case 9:
    case 23:
    case 30:
    case 37:
    case 39:
    case 44:
    case 45:
    case 50:
    case 54:
    case 55:
    case 161:
    case 162:
    case 172:
    case 173:
    case 176:
    case 177:
    case 178:
    {
      break;
    }
    case 10:
    {
      AST tmp32_AST = null;
      tmp32_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp32_AST);
      match(10);
      a = LT(1);
      a_AST = astFactory.create(a);
      astFactory.addASTChild(currentAST, a_AST);
      match(9);
      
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
    // Token 39 is optional and only adds a tree node. It does not affect the predicate.
    switch ( LA(1)) {
    case 8:
    case 9:
    case 23:
    case 30:
    case 37:
    case 44:
    case 45:
    case 50:
    case 54:
    case 55:
    case 161:
    case 162:
    case 172:
    case 173:
    case 176:
    case 177:
    case 178:
    {
      break;
    }
    case 39:
    {
      AST tmp33_AST = null;
      tmp33_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp33_AST);
      match(39);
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
    
                // The returned map always holds exactly one entry, keyed by the same name that is
                // set on the predicate.
                pred.setObservable(obs);
                pred.setLocal(local);
                p.put(s,pred);
                pred.setName(s);
              
    property_AST = currentAST.root;
    returnAST = property_AST;
    return p ;
  }
  
  protected final KmlPredicate predicate() throws RecognitionException, TokenStreamException {
    KmlPredicate p = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST predicate_AST = null;
    
    KmlExpression exp = null;
    ArrayList<Variable> forall = null;
    ArrayList<Variable> exists = null;
    
    {
    // Two-token lookahead separates a quantifier keyword followed by a declaration from one used
    // inside the expression. When absent, forall or exists stays null and is passed to
    // KmlPredicate as null.
    if ((LA(1)==176) && ((LA(2)==9||LA(2)==143))) {
      AST tmp34_AST = null;
      tmp34_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp34_AST);
      match(176);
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
    if ((LA(1)==177) && ((LA(2)==9||LA(2)==143))) {
      AST tmp35_AST = null;
      tmp35_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp35_AST);
      match(177);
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
    case 8:
    case 9:
    case 30:
    case 37:
    case 44:
    case 45:
    case 50:
    case 54:
    case 55:
    case 161:
    case 162:
    case 172:
    case 173:
    case 176:
    case 177:
    case 178:
    {
      break;
    }
    case 23:
    {
      AST tmp36_AST = null;
      tmp36_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp36_AST);
      match(23);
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
    
            	  // The name is left empty here; property() assigns it afterwards.
            	  p = new KmlPredicate("",forall,exists,exp);
            	
    predicate_AST = currentAST.root;
    returnAST = predicate_AST;
    return p ;
  }
  
  protected final KmlCondition guard() throws RecognitionException, TokenStreamException {
    KmlCondition c = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST guard_AST = null;
    
    KmlExpression expr = null;
    
    // The delimiters are matched without creating nodes, so only the expression appears in the
    // tree.
    match(32);
    expr = expression();
    astFactory.addASTChild(currentAST, returnAST);
    match(33);
    
    		// The condition must exist before the tree is rebuilt, because its asGuard text labels
    		// the new root.
    		c = new KmlCondition(expr);
    		
    guard_AST = currentAST.root;
    // wrap the guard expression under a new root node carrying its text
    guard_AST = astFactory.make( (new ASTArray(2)).add(astFactory.create(66,c.asGuard())).add(guard_AST));
    currentAST.root = guard_AST;
    // The child pointer is moved to the end of the new root's children, so later siblings attach
    // after the wrapped expression and not under it.
    currentAST.child = guard_AST!=null &&guard_AST.getFirstChild()!=null ?
      guard_AST.getFirstChild() : guard_AST;
    currentAST.advanceChildToEnd();
    guard_AST = currentAST.root;
    returnAST = guard_AST;
    return c ;
  }
  
  protected final Label command() throws RecognitionException, TokenStreamException {
    Label e = new Label();
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST command_AST = null;
    
    KmlExpression expr = null;
    
    switch ( LA(1)) {
    case 28:
    {
      e = ablock();
      astFactory.addASTChild(currentAST, returnAST);
      break;
    }
    case 32:
    {
      expr = mandatoryCallExpression();
      astFactory.addASTChild(currentAST, returnAST);
      e = new Label(expr);
      break;
    }
    case 179:
    {
      AST tmp47_AST = null;
      tmp47_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp47_AST);
      match(179);
      e = new Label(new KmlNopExpression());
      break;
    }
    case 182:
    {
      expr = conditionalAction();
      astFactory.addASTChild(currentAST, returnAST);
      e = new Label(expr);
      break;
    }
    case 186:
    {
      expr = whileAction();
      astFactory.addASTChild(currentAST, returnAST);
      e = new Label(expr);
      break;
    }
    case 189:
    case 190:
    {
      e = returnStatement();
      astFactory.addASTChild(currentAST, returnAST);
      break;
    }
    // In the default branch, two-token lookahead checks the communication form before the general
    // expression form. If the token sets overlap, reordering these tests changes which rule wins.
    default:
      if ((_tokenSet_10.member(LA(1))) && (LA(2)==5||LA(2)==9)) {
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
  
  protected final Label returnStatement() throws RecognitionException, TokenStreamException {
    Label e = new Label();
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST returnStatement_AST = null;
    
    ArrayList<KmlExpression> params = null;
    KmlCommunication comm = null;
    // A return is modelled as a communication to "__CALLER". Tokens 189 and 190 are handled
    // identically.
    InterlocutorSet inter = new InterlocutorSet("__CALLER");
    
    switch ( LA(1)) {
    case 189:
    {
      AST tmp51_AST = null;
      tmp51_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp51_AST);
      match(189);
      break;
    }
    case 190:
    {
      AST tmp52_AST = null;
      tmp52_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp52_AST);
      match(190);
      break;
    }
    default:
    {
      throw new NoViableAltException(LT(1), getFilename());
    }
    }
    {
    switch ( LA(1)) {
    case 30:
    {
      AST tmp53_AST = null;
      tmp53_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp53_AST);
      match(30);
      {
      switch ( LA(1)) {
      case 8:
      case 9:
      case 30:
      case 37:
      case 44:
      case 45:
      case 50:
      case 54:
      case 55:
      case 161:
      case 162:
      case 172:
      case 173:
      case 176:
      case 177:
      case 178:
      {
        // params stays null when there are no parentheses or when they are empty, and
        // KmlCommunication receives that null.
        params=expressionList();
        astFactory.addASTChild(currentAST, returnAST);
        break;
      }
      case 31:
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
      match(31);
      break;
    }
    // These are the tokens allowed to follow a return written without an argument list.
    case 25:
    case 26:
    case 27:
    case 29:
    case 184:
    case 185:
    case 188:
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
  
  protected final Label ablock() throws RecognitionException, TokenStreamException {
    Label e = new Label();
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST ablock_AST = null;
    Token  a = null;
    Token  b = null;
    AST b_AST = null;
    
    // The composite starts with ";" as its operator. Every token 26 overwrites it with that
    // token's text, so the last one seen applies to the whole block.
    KmlCompositeExpression composite = new KmlCompositeExpression(";");
    
    match(28);
    // At least one command is required; an empty block fails inside command().
    Label e1 = command();
    astFactory.addASTChild(currentAST, returnAST);
    composite.add(e1.getExpression());
    e.setExpression(composite);
    
    {
    _loop71:
    do {
      switch ( LA(1)) {
      case 26:
      {
        b = LT(1);
        b_AST = astFactory.create(b);
        astFactory.addASTChild(currentAST, b_AST);
        match(26);
        composite.setOperatorType(b.getText());
        break;
      }
      case 27:
      {
        a = LT(1);
        // The created node is discarded, so this separator leaves no trace in the tree and keeps
        // the current operator type.
        astFactory.create(a);
        match(27);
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
    match(29);
    ablock_AST = currentAST.root;
    returnAST = ablock_AST;
    return e ;
  }
  
  protected final KmlMandatoryCall mandatoryCallExpression() throws RecognitionException, TokenStreamException {
    KmlMandatoryCall exp = null;
    
    returnAST = null;
    ASTPair currentAST = new ASTPair();
    AST mandatoryCallExpression_AST = null;
    // By default the call targets channel "__CALLER". An explicit interlocutor set followed by
    // token 42 replaces it.
    InterlocutorSet inter = new InterlocutorSet();
    inter.setChannel("__CALLER");
      String service = null;
    
    // The call is enclosed in doubled opening and closing tokens, matched without tree nodes.
    match(32);
    match(32);
    {
    switch ( LA(1)) {
    case 9:
    {
      service = name();
      astFactory.addASTChild(currentAST, returnAST);
      break;
    }
    case 5:
    {
      inter = interlocutorSet();
      astFactory.addASTChild(currentAST, returnAST);
      AST tmp60_AST = null;
      tmp60_AST = astFactory.create(LT(1));
      astFactory.addASTChild(currentAST, tmp60_AST);
      match(42);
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
    match(33);
    match(33);
    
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
		// The node is created from LT(1) before match consumes the keyword; after match, LT(1)
		// would already be the first token of the condition.
		tmp233_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp233_AST);
		match(182);
		expcond = conditionalExpression();
		// returnAST holds the tree of the sub-rule that just returned, and every rule resets it on
		// entry. It must therefore be attached before the next sub-rule is called.
		astFactory.addASTChild(currentAST, returnAST);
		AST tmp235_AST = null;
		tmp235_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp235_AST);
		match(183);
		commandsthen = command();
		astFactory.addASTChild(currentAST, returnAST);
		{
		switch ( LA(1)) {
		// The else branch is taken only on the else keyword. endif means there is no else and
		// leaves commandselse null; any other token is a syntax error.
		case 184:
		{
			AST tmp237_AST = null;
			tmp237_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp237_AST);
			match(184);
			commandselse = command();
			astFactory.addASTChild(currentAST, returnAST);
			break;
		}
		case 185:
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
		match(185);
		// A null command gives a null branch rather than a failure, so the if expression may carry
		// a null then or else part.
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
				match(186);
				expcond = conditionalExpression();
				astFactory.addASTChild(currentAST, returnAST);
				AST tmp242_AST = null;
				tmp242_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp242_AST);
				match(187);
				commands = command();
				astFactory.addASTChild(currentAST, returnAST);
				AST tmp244_AST = null;
				tmp244_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp244_AST);
				match(188);
				// A null Label from command() gives a null body, as in the if branches.
				whileexp = new KmlWhileExpression(expcond,((commands != null)?commands.getExpression():null));
				whileAction_AST = (AST)currentAST.root;
				returnAST = whileAction_AST;
				return whileexp;
	}

				/**
				 * Matches exactly one Lock or Release keyword; any other token is a syntax error.
				 */
				protected final KmlExpression lockReleaseExpression()
				throws RecognitionException, TokenStreamException {
				KmlExpression e = null;
				
				
				returnAST = null;
				ASTPair currentAST = new ASTPair();
				AST lockReleaseExpression_AST = null;
				
				switch ( LA(1)) {
				case 180:
				{
					AST tmp250_AST = null;
					tmp250_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp250_AST);
					match(180);
					break;
				}
				case 181:
				{
					AST tmp251_AST = null;
					tmp251_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp251_AST);
					match(181);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
		
				lockReleaseExpression_AST = (AST)currentAST.root;
				returnAST = lockReleaseExpression_AST;
				// e is never assigned, so this rule always returns null. The matched keyword is
				// kept only in the tree left in returnAST.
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
		match(5);
		chan = port();
		astFactory.addASTChild(currentAST, returnAST);
		// The port text gets one more underscore in front. A plain word foo gives "_foo", while
		// the SELF form gives "__SELF" because port() already returns "_SELF".
		inter.setChannel("_"+chan);
		
		// With no colon next, the role stays unset. The empty case lists the tokens that may
		// follow here, including the opening bracket, so a selector can follow without a role.
		switch ( LA(1)) {
		case 9:
		case 28:
		case 32:
		case 34:
		case 35:
		case 36:
		case 37:
		case 42:
		{
			break;
		}
		case 39:
		{
			// The colon is matched without a tree node; only the role word is added to the tree.
			match(39);
			roleToken = LT(1);
			roleToken_AST = astFactory.create(roleToken);
			astFactory.addASTChild(currentAST, roleToken_AST);
			match(9);
			inter.setRole(roleToken.getText());
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		{
		// A colon is not accepted here, so a role must come before the selector, never after it.
		switch ( LA(1)) {
		case 9:
		case 28:
		case 34:
		case 35:
		case 36:
		case 37:
		case 42:
		{
			break;
		}
		case 32:
		{
			// The brackets are matched without tree nodes; only the selector subtree is attached.
			match(32);
			selectorstring = selector();
			astFactory.addASTChild(currentAST, returnAST);
			match(33);
			// The selector text is stored as the multiplicity; for example, a bracketed 3 gives
			// "3".
			inter.setMultiplicity(selectorstring);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		}
		// Line and column come from the leading underscore, not from the port or the role.
		inter.setLine(channelToken.getLine());
		inter.setColumn(channelToken.getColumn());
		interlocutorSet_AST = (AST)currentAST.root;
		// The subtree gathered so far is discarded and replaced by one INTERLOCUTORSET node whose
		// text is the rendered set, so callers see a single leaf instead of the underscore, port,
		// role and selector tokens.
		interlocutorSet_AST = astFactory.create(72,inter.toString());
		currentAST.root = interlocutorSet_AST;
		// The new node has no children, so the child pointer falls back to the root itself and any
		// later sibling is attached after it.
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
		// The channel here is always "DEFAULT"; this rule parses no interlocutor set of its own.
		inter.setChannel("DEFAULT");
		
		switch ( LA(1)) {
		case 34:
		{
			dbExclamToken = LT(1);
			dbExclamToken_AST = astFactory.create(dbExclamToken);
			astFactory.addASTChild(currentAST, dbExclamToken_AST);
			match(34);
			action = dbExclamToken.getText();
			break;
		}
		case 35:
		{
			dbQuestionToken = LT(1);
			dbQuestionToken_AST = astFactory.create(dbQuestionToken);
			astFactory.addASTChild(currentAST, dbQuestionToken_AST);
			match(35);
			action = dbQuestionToken.getText();
			break;
		}
		case 36:
		{
			questionToken = LT(1);
			questionToken_AST = astFactory.create(questionToken);
			astFactory.addASTChild(currentAST, questionToken_AST);
			match(36);
			action = questionToken.getText();
			break;
		}
		case 37:
		{
			exclamToken = LT(1);
			exclamToken_AST = astFactory.create(exclamToken);
			astFactory.addASTChild(currentAST, exclamToken_AST);
			match(37);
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
		match(9);
		{
		// The parenthesised argument list is optional. These are the tokens that may directly
		// follow a call written without parentheses; any other token is an error.
		switch ( LA(1)) {
		case 1:
		case 9:
		case 25:
		case 26:
		case 27:
		case 29:
		case 31:
		case 33:
		case 76:
		case 77:
		case 78:
		case 82:
		case 83:
		case 84:
		case 93:
		case 94:
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
		case 108:
		case 115:
		case 132:
		case 133:
		case 137:
		case 138:
		case 140:
		case 141:
		case 142:
		case 154:
		case 159:
		case 160:
		case 184:
		case 185:
		case 188:
		{
			break;
		}
		case 30:
		{
			AST tmp269_AST = null;
			tmp269_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp269_AST);
			match(30);
			{
			switch ( LA(1)) {
			case 8:
			case 9:
			case 30:
			case 37:
			case 44:
			case 45:
			case 50:
			case 54:
			case 55:
			case 161:
			case 162:
			case 172:
			case 173:
			case 176:
			case 177:
			case 178:
			{
				params = expressionList();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			// Empty parentheses leave params null, the same as writing no parentheses. Only a
			// non-empty list produces a list.
			case 31:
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
			match(31);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		 }
		}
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
		// Both special ports start with an underscore, so a second token of lookahead picks SELF
		// or CALLER. An underscore followed by anything else falls through to the error branch.
		if ((LA(1)==5) && (LA(2)==114)) {
			AST tmp274_AST = null;
			tmp274_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp274_AST);
			match(5);
			AST tmp276_AST = null;
			tmp276_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp276_AST);
			match(114);
			s = "_SELF";
		}
		else if ((LA(1)==5) && (LA(2)==191)) {
			AST tmp278_AST = null;
			tmp278_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp278_AST);
			match(5);
			AST tmp280_AST = null;
			tmp280_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp280_AST);
			match(191);
			s = "_CALLER";
		}
		else if ((LA(1)==9)) {
			wordToken = LT(1);
			wordToken_AST = astFactory.create(wordToken);
			astFactory.addASTChild(currentAST, wordToken_AST);
			match(9);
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
		case 8:
		{
			numberToken = LT(1);
			numberToken_AST = astFactory.create(numberToken);
			astFactory.addASTChild(currentAST, numberToken_AST);
			match(8);
			// A number is returned as its text; for example, 3 gives "3".
			select += numberToken.getText();
			selector_AST = (AST)currentAST.root;
			break;
		}
		case 9:
		case 39:
		{
			{
			switch ( LA(1)) {
			case 39:
			{
				colonToken = LT(1);
				colonToken_AST = astFactory.create(colonToken);
				astFactory.addASTChild(currentAST, colonToken_AST);
				match(39);
				// The colon's own text is kept as a prefix, so the result is the colon's text
				// followed by the word. Without the colon, only the word's text is returned.
				select = colonToken.getText();
				break;
			}
			case 9:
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
			match(9);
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
	 * Indexed by token type. For example, entry 182 is "if" and 185 is "endif", the types matched
	 * in conditionalAction, so entries cannot be moved without renumbering the types.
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
	
	protected void buildTokenTypeASTClassMap() {
		// No per-type node class is registered, so astFactory uses its default node class for
		// every token.
		tokenTypeToASTClassMap=null;
	};
	
	/**
	 * Each long holds 64 token types, so data[k] covers types 64k to 64k+63. Each set is built
	 * once, when the class loads.
	 */
	private static final long[] mk_tokenSet_0() {
		long[] data = new long[4];
		data[0]=512L;
		data[1]=279223176896970752L;
		return data;
	}
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	private static final long[] mk_tokenSet_1() {
		long[] data = new long[6];
		data[1]=1729399849096314880L;
		data[2]=6442481200L;
		return data;
	}
	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());
	private static final long[] mk_tokenSet_2() {
		long[] data = new long[6];
		data[0]=55222560538756864L;
		data[1]=1436648281131188224L;
		data[2]=2163864921735616L;
		return data;
	}
	public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());
	private static final long[] mk_tokenSet_3() {
		long[] data = new long[6];
		data[0]=199341882923287298L;
		data[1]=4325725102727262208L;
		data[2]=2023133674765872L;
		return data;
	}
	public static final BitSet _tokenSet_3 = new BitSet(mk_tokenSet_3());
	private static final long[] mk_tokenSet_4() {
		long[] data = new long[6];
		data[0]=202649759720408834L;
		data[1]=-1669539953872896L;
		data[2]=2181429458698239L;
		return data;
	}
	public static final BitSet _tokenSet_4 = new BitSet(mk_tokenSet_4());
	private static final long[] mk_tokenSet_5() {
		long[] data = new long[6];
		data[0]=55222010506117888L;
		data[2]=2023127164911616L;
		return data;
	}
	public static final BitSet _tokenSet_5 = new BitSet(mk_tokenSet_5());
	private static final long[] mk_tokenSet_6() {
		long[] data = new long[6];
		data[0]=55222135328604960L;
		data[2]=7228048729280872448L;
		return data;
	}
	public static final BitSet _tokenSet_6 = new BitSet(mk_tokenSet_6());
	private static final long[] mk_tokenSet_7() {
		long[] data = new long[6];
		data[0]=58534139958133536L;
		data[1]=562949953421312L;
		data[2]=7228066287241428992L;
		return data;
	}
	public static final BitSet _tokenSet_7 = new BitSet(mk_tokenSet_7());
	private static final long[] mk_tokenSet_8() {
		long[] data = new long[6];
		data[0]=3360398240646658L;
		data[1]=3114159992238080L;
		data[2]=1981601400513132080L;
		return data;
	}
	public static final BitSet _tokenSet_8 = new BitSet(mk_tokenSet_8());
	private static final long[] mk_tokenSet_9() {
		long[] data = new long[6];
		data[0]=202649888602720034L;
		data[1]=286842791942451200L;
		data[2]=9209790867550828528L;
		return data;
	}
	public static final BitSet _tokenSet_9 = new BitSet(mk_tokenSet_9());
	private static final long[] mk_tokenSet_10() {
		long[] data = new long[3];
		data[0]=257698037792L;
		return data;
	}
	public static final BitSet _tokenSet_10 = new BitSet(mk_tokenSet_10());
	private static final long[] mk_tokenSet_11() {
		long[] data = new long[6];
		data[0]=58533755625669378L;
		data[1]=2832410137620480L;
		data[2]=1371134978355689008L;
		return data;
	}
	public static final BitSet _tokenSet_11 = new BitSet(mk_tokenSet_11());
	private static final long[] mk_tokenSet_12() {
		long[] data = new long[6];
		data[0]=6291456L;
		data[1]=562949953421312L;
		data[2]=15393297006592L;
		return data;
	}
	public static final BitSet _tokenSet_12 = new BitSet(mk_tokenSet_12());
	private static final long[] mk_tokenSet_13() {
		long[] data = new long[6];
		data[0]=55222010506117888L;
		data[2]=52802327937024L;
		return data;
	}
	public static final BitSet _tokenSet_13 = new BitSet(mk_tokenSet_13());
	private static final long[] mk_tokenSet_14() {
		long[] data = new long[6];
		data[0]=55222010514506496L;
		data[2]=2023127164911616L;
		return data;
	}
	public static final BitSet _tokenSet_14 = new BitSet(mk_tokenSet_14());
	private static final long[] mk_tokenSet_15() {
		long[] data = new long[6];
		data[0]=58534019061515010L;
		data[1]=2832408526221312L;
		data[2]=2040691635058224L;
		return data;
	}
	public static final BitSet _tokenSet_15 = new BitSet(mk_tokenSet_15());
	private static final long[] mk_tokenSet_16() {
		long[] data = new long[6];
		data[0]=58534019766158080L;
		data[1]=562949953421312L;
		data[2]=1371134971846098944L;
		return data;
	}
	public static final BitSet _tokenSet_16 = new BitSet(mk_tokenSet_16());
	
}
