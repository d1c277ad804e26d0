package costo.grammar;

import antlr.ASTPair;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStreamException;
import antlr.collections.AST;
import antlr.collections.impl.BitSet;
import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.KmlAssertionClause;
import costo.graph.LTS;
import costo.graph.Service;
import costo.graph.ServiceInterface;
import costo.graph.Variable;
import costo.graph.expressions.KmlAssignmentExpression;
import costo.graph.expressions.KmlPredicate;
import costo.graph.types.CostoType;
import costo.graph.types.CostoVoid;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Syntaxic grammar parser.
 *
 */
public class AnalyserSyn extends LLkParser       implements AnalyserLexTokenTypes
{

	/**
	 * the component factory
	 */
	protected ComponentFactory componentFactory;
	
	/**
	 * The current component being analysed.
	 */
	protected Component currentComponent = null;

	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());

	public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());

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
		try{ 
			
			// the service definition file (.ksv, else .srv)
			File thefile = componentFactory.findFile(f.getText()+".ksv");
			if (thefile == null)
				thefile = componentFactory.findFile(f.getText()+".srv");
		
			// If neither extension is found, thefile is null and FileReader throws a
			// NullPointerException. The generic catch below handles it, so a missing file is
			// logged as a resolution error and s stays null.
			FileReader file = new FileReader(thefile);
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
			// Parse errors in the external file are logged, not rethrown. The outer parse goes on
			// and this rule returns null.
			componentFactory.getLogger().log(e.getMessage(),this, "FATAL PARSING ERROR",e.getLine(),e.getColumn(),currentFile);}
		catch(Exception e){
			// Any other failure, such as a missing or unreadable file, is reported at the position
			// of the referencing name token.
			componentFactory.getLogger().log(" external service "+f.getText()+" not found",currentComponent, "RESOLUTION ERROR",f.getLine(),f.getColumn(),currentFile);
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
	
}
