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
import costo.graph.expressions.KmlArrayInitializer;
import costo.graph.expressions.KmlBinOP;
import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlCompositeExpression;
import costo.graph.expressions.KmlCondition;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlMandatoryCall;
import costo.graph.expressions.KmlNopExpression;
import costo.graph.expressions.KmlPredicate;
import costo.graph.expressions.KmlUnaryOp;
import java.util.ArrayList;
import java.util.HashMap;

public class AnalyserSyn extends LLkParser
       implements AnalyserLexTokenTypes
 {

  /**
   * The static token sets drive the two-token lookahead decisions in predicate() and command().
   */
  public static final BitSet _tokenSet_5 = new BitSet(mk_tokenSet_5());

  public static final BitSet _tokenSet_10 = new BitSet(mk_tokenSet_10());

  public static final BitSet _tokenSet_14 = new BitSet(mk_tokenSet_14());

  public static final BitSet _tokenSet_15 = new BitSet(mk_tokenSet_15());

  public static final BitSet _tokenSet_16 = new BitSet(mk_tokenSet_16());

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
  
}
