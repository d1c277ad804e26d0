package costo.grammar;
import antlr.ASTPair;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStreamException;
import antlr.collections.AST;
import antlr.collections.impl.BitSet;

import costo.graph.Assembly;
import costo.graph.AssemblyVariable;
import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.ComponentVariable;
import costo.graph.Composition;
import costo.graph.InitializationsClause;
import costo.graph.Link;
import costo.graph.Service;
import costo.graph.Variable;
import costo.graph.expressions.KmlAssignmentExpression;
import costo.graph.expressions.KmlCompInitExpression;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlPredicate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Builds the component graph while recognising the token stream. Every rule follows one
 * convention: it resets returnAST, builds its subtree in a local ASTPair, and leaves that subtree
 * in returnAST on exit. Callers therefore attach returnAST right after each sub-rule call, before
 * the next call overwrites it.
 */
public class AnalyserSyn extends LLkParser implements
		AnalyserLexTokenTypes {

	/**
	 * Used here only as the component named in logged warnings and errors.
	 */
	protected Component currentComponent;

	/**
	 * Supplies the logger and the current file name for duplicate reports. It must be set before
	 * namelist or properties meet a duplicate, and before assembly runs, which passes it to the
	 * assembly as context.
	 */
	protected ComponentFactory componentFactory;

	// Lookahead set of tokens that can start a service declaration
	public final static BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());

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

}
