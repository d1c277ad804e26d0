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
import costo.graph.State;
import costo.graph.Variable;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlFunction;
import costo.graph.expressions.KmlIdentifier;
import costo.graph.expressions.KmlSignature;
import costo.graph.types.CostoArray;
import costo.graph.types.CostoEnum;
import costo.graph.types.CostoList;
import costo.graph.types.CostoRange;
import costo.graph.types.CostoSet;
import costo.graph.types.CostoType;
import costo.graph.types.CostoUnknownType;
import costo.graph.types.CostoVoid;
import costo.graph.types.RenamedType;
import costo.graph.types.StructuredType;
import java.util.ArrayList;

/**
 * Builds an AST and fills currentComponent with types, functions and variables. currentComponent
 * must be set before any rule that registers or resolves types runs. componentFactory supplies the
 * logger and the name of the current file.
 */
public class AnalyserSyn extends LLkParser
       implements AnalyserLexTokenTypes
 {

	protected ComponentFactory componentFactory;
	protected Component currentComponent;

	/**
	 * These two token sets are used only by range to decide when the default range applies.
	 */
	public static final BitSet _tokenSet_3 = new BitSet(mk_tokenSet_3());

	public static final BitSet _tokenSet_4 = new BitSet(mk_tokenSet_4());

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
	}
