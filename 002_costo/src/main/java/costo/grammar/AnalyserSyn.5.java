package costo.grammar;
import antlr.ASTPair;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStreamException;
import antlr.collections.AST;
import antlr.collections.impl.ASTArray;
import costo.graph.CalculatedVariable;
import costo.graph.KmlAssertionClause;
import costo.graph.LTS;
import costo.graph.PromotedVariable;
import costo.graph.State;
import costo.graph.Transition;
import costo.graph.Variable;
import costo.graph.expressions.KmlAssignmentExpression;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlPredicate;
import costo.graph.types.CostoType;
import costo.graph.types.CostoVoid;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each rule returns its semantic value and leaves its tree in returnAST. A caller must attach that
 * tree with addASTChild right after the call, because the next rule call resets returnAST to null.
 */
public class AnalyserSyn extends LLkParser       implements AnalyserLexTokenTypes
 {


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

}
