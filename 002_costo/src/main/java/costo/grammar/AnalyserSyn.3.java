package costo.grammar;

import antlr.ASTPair;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStreamException;
import antlr.collections.AST;
import antlr.collections.impl.ASTArray;
import costo.graph.AssemblyVariable;
import costo.graph.ComponentVariable;
import costo.graph.ContextMapping;
import costo.graph.Link;
import costo.graph.ServiceIdentifier;
import costo.graph.Spec;
import costo.graph.expressions.KmlCompInitExpression;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlIdentifier;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parser over the token stream. Each rule method returns the model object it builds and leaves the
 * tree for the same input in returnAST, which every rule resets on entry. A caller must attach
 * returnAST right after the call, before it invokes any other rule.
 */
public class AnalyserSyn extends LLkParser implements AnalyserLexTokenTypes
{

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
	
}
