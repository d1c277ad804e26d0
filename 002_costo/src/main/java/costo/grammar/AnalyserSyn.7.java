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
import costo.graph.InterlocutorSet;
import costo.graph.Label;
import costo.graph.ServiceHook;
import costo.graph.ServiceHookType;
import costo.graph.State;
import costo.graph.Transition;
import costo.graph.expressions.KmlArrayExpression;
import costo.graph.expressions.KmlCondition;
import costo.graph.expressions.KmlConstant;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlFunctionCall;
import costo.graph.expressions.KmlParOp;
import costo.graph.expressions.NavigateExpression;
import costo.graph.types.CostoBoolean;
import costo.graph.types.CostoChar;
import costo.graph.types.CostoInteger;
import costo.graph.types.CostoString;
import java.util.ArrayList;
import java.util.HashMap;

/** Parser for the textual costo notation of CoSTo graphs. 
 *  It provides the rules for the construction of states and transitions.
 */
public class AnalyserSyn extends LLkParser implements AnalyserLexTokenTypes {	

	// compteur permettant d'indexer les nouveaux états
	protected int stateindex=0;

	/**
	 * These sets drive the two-token lookahead tests in label() and primaryExpression().
	 */
	public static final BitSet _tokenSet_5 = new BitSet(mk_tokenSet_5());

	public static final BitSet _tokenSet_6 = new BitSet(mk_tokenSet_6());

	public static final BitSet _tokenSet_7 = new BitSet(mk_tokenSet_7());

	public static final BitSet _tokenSet_8 = new BitSet(mk_tokenSet_8());

	public static final BitSet _tokenSet_9 = new BitSet(mk_tokenSet_9());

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
	}
