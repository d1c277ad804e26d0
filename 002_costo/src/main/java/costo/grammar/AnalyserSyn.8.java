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
import costo.graph.Spec;
import costo.graph.Variable;
import costo.graph.expressions.KmlAssignmentExpression;
import costo.graph.expressions.KmlBinOP;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlIdentifier;
import costo.graph.expressions.KmlPredicate;
import costo.graph.expressions.KmlUnchangedExpression;
import java.util.ArrayList;

/**
 * Each rule method returns its semantic value, such as a KmlExpression, a list or a Label, and
 * leaves its AST in the inherited returnAST field. A caller must attach returnAST right after the
 * call, because the next rule call overwrites it.
 */
public class AnalyserSyn extends LLkParser implements AnalyserLexTokenTypes
 {

  /**
   * These lookahead sets are built once per class and shared by every parser instance. Rule
   * methods only read them through member().
   */
  public static final BitSet _tokenSet_5 = new BitSet(mk_tokenSet_5());
  public static final BitSet _tokenSet_10 = new BitSet(mk_tokenSet_10());
  public static final BitSet _tokenSet_11 = new BitSet(mk_tokenSet_11());
  public static final BitSet _tokenSet_12 = new BitSet(mk_tokenSet_12());
  public static final BitSet _tokenSet_13 = new BitSet(mk_tokenSet_13());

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
            astFactory.addASTChild(currentAST, tmp204_AST);
            match(45);
          }
          else if ((LA(1)==45) && (_tokenSet_13.member(LA(2)))) {
            AST tmp205_AST = null;
            tmp205_AST = astFactory.create(LT(1));
            astFactory.addASTChild(currentAST, tmp205_AST);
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
  
  }
