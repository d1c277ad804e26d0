package costo.grammar;

import java.io.InputStream;
import java.io.Reader;
import java.util.Arrays;
import java.util.Hashtable;

import antlr.ANTLRHashString;
import antlr.ByteBuffer;
import antlr.CharBuffer;
import antlr.CharStreamException;
import antlr.CharStreamIOException;
import antlr.InputBuffer;
import antlr.LexerSharedInputState;
import antlr.NoViableAltForCharException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;
import antlr.TokenStreamRecognitionException;

/**
 * Lexer of the specification language, written in the shape ANTLR 2.7.7 generates (see the
 * "Lexer contract" in KML-SYNTAX.md). Keywords and the operators "=", "&gt;", "&lt;" and
 * "&lt;&gt;" are not listed here: the literal table is built from {@link AnalyserSyn#_tokenNames},
 * so a keyword's code is its index in that array. Keywords are case-sensitive: ASSEMBLY and
 * Assembly are different tokens and "variables" stays a WORD.
 * <p>
 * Tokens carry 1-based lines and columns; a tab counts as one column. Lexical errors are thrown
 * as a TokenStreamRecognitionException wrapping the RecognitionException with its position.
 */
public class AnalyserLex extends antlr.CharScanner implements AnalyserLexTokenTypes, TokenStream {

	/** Non-word literals of the token table that the lexer must produce (codes 113, 155, 169, 170). */
	private static final String[] OPERATOR_LITERALS = { "=", ">", "<", "<>" };

	public AnalyserLex(InputStream in) {
		this(new ByteBuffer(in));
	}

	public AnalyserLex(Reader in) {
		this(new CharBuffer(in));
	}

	public AnalyserLex(InputBuffer ib) {
		this(new LexerSharedInputState(ib));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public AnalyserLex(LexerSharedInputState state) {
		super(state);
		caseSensitiveLiterals = true;
		setCaseSensitive(true);
		setTabSize(1);
		literals = new Hashtable();
		String[] names = AnalyserSyn._tokenNames;
		for (int i = 0; i < names.length; i++) {
			String n = names[i];
			if (n.length() < 3 || n.charAt(0) != '"' || n.charAt(n.length() - 1) != '"')
				continue;
			String lit = n.substring(1, n.length() - 1);
			if (isWord(lit) || Arrays.asList(OPERATOR_LITERALS).contains(lit))
				literals.put(new ANTLRHashString(lit, this), Integer.valueOf(i));
		}
	}

	private static boolean isWord(String s) {
		if (!isLetter(s.charAt(0)))
			return false;
		for (int i = 1; i < s.length(); i++)
			if (!isIdentChar(s.charAt(i)))
				return false;
		return true;
	}

	private static boolean isLetter(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}

	private static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	private static boolean isIdentChar(char c) {
		return isLetter(c) || isDigit(c) || c == '_';
	}

	public Token nextToken() throws TokenStreamException {
		tryAgain:
		for (;;) {
			resetText();
			try { // for char stream error handling
				try { // for lexical error handling
					char c = LA(1);
					switch (c) {
					case '\t': case '\n': case '\f': case '\r': case ' ':
						mWS(true); break;
					case '_': mSingle(true, UNDER); break;
					case '@': mSingle(true, AT); break;
					case ',': mSingle(true, COMMA); break;
					case ';': mSingle(true, SEMICOLON); break;
					case '{': mSingle(true, BLOCK_START); break;
					case '}': mSingle(true, BLOCK_END); break;
					case '(': mSingle(true, PAR_START); break;
					case ')': mSingle(true, PAR_END); break;
					case '[': mSingle(true, BRACKET_START); break;
					case ']': mSingle(true, BRACKET_END); break;
					case '.': mSingle(true, PERIOD); break;
					case '*': mSingle(true, MULT); break;
					case '~': mSingle(true, LNOT); break;
					case ':':
						if (LA(2) == '=') mTwo(true, AFFECTE); else mSingle(true, COLON);
						break;
					case '|':
						if (LA(2) == '|') mTwo(true, LOR); else mSingle(true, PIPE);
						break;
					case '+':
						if (LA(2) == '+') mTwo(true, INCR); else mSingle(true, PLUS);
						break;
					case '?':
						if (LA(2) == '?') mTwo(true, DB_QUESTION_MARK); else mSingle(true, QUESTION_MARK);
						break;
					case '!':
						if (LA(2) == '!') mTwo(true, DB_EXCLAM_MARK);
						else if (LA(2) == '=') mTwo(true, DIFF);
						else mSingle(true, EXCLAM_MARK);
						break;
					case '&': mLAND(true); break;
					case '-': mMINUS(true); break;
					case '<': mLT(true); break;
					case '>': mGT(true); break;
					case '=': mEQ(true); break;
					case '/':
						if (LA(2) == '/') mSL_COMMENT(true);
						else if (LA(2) == '*') mIMP_ML_COMMENT(true);
						else mSingle(true, DIV);
						break;
					case '"': mSTRING_LITERAL(true); break;
					case '\'': mCHAR_LITERAL(true); break;
					case 'p': case 'r':
						if (LA(2) == '-' && (LA(3) == 'p' || LA(3) == 'r') && !isIdentChar(LA(4)))
							mLINKTYPE(true);
						else
							mWORD(true);
						break;
					default:
						if (isLetter(c)) {
							mWORD(true);
						} else if (isDigit(c)) {
							mNUMBER(true);
						} else if (c == EOF_CHAR) {
							uponEOF();
							_returnToken = makeToken(Token.EOF_TYPE);
						} else {
							throw new NoViableAltForCharException(c, getFilename(), getLine(), getColumn());
						}
					}
					if (_returnToken == null)
						continue tryAgain; // found SKIP token
					return _returnToken;
				} catch (RecognitionException e) {
					throw new TokenStreamRecognitionException(e);
				}
			} catch (CharStreamException cse) {
				if (cse instanceof CharStreamIOException)
					throw new TokenStreamIOException(((CharStreamIOException) cse).io);
				throw new TokenStreamException(cse.getMessage());
			}
		}
	}

	/**
	 * Ends a rule as the generated code does: a token of type _ttype holding the text matched
	 * since _begin, or no token at all for Token.SKIP.
	 */
	private void finish(boolean _createToken, int _ttype, int _begin) {
		Token _token = null;
		if (_createToken && _ttype != Token.SKIP) {
			_token = makeToken(_ttype);
			_token.setText(new String(text.getBuffer(), _begin, text.length() - _begin));
		}
		_returnToken = _token;
	}

	/** One-character token such as ',' or '@'; the type comes from the caller's lookahead. */
	protected final void mSingle(boolean _createToken, int _ttype)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		consume();
		finish(_createToken, _ttype, _begin);
	}

	/** Two-character token such as ":=", "!!" or "++", chosen by the caller on LA(1) and LA(2). */
	protected final void mTwo(boolean _createToken, int _ttype)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		consume();
		consume();
		finish(_createToken, _ttype, _begin);
	}

	/** Line break: "\r\n", "\r" or "\n", counted once. */
	protected final void mNEWLINE(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		if (LA(1) == '\r') {
			match('\r');
			if (LA(1) == '\n')
				match('\n');
		} else {
			match('\n');
		}
		newline();
		finish(_createToken, NEWLINE, _begin);
	}

	public final void mWS(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		do {
			if (LA(1) == '\n' || LA(1) == '\r')
				mNEWLINE(false);
			else
				consume();
		} while (LA(1) == ' ' || LA(1) == '\t' || LA(1) == '\f' || LA(1) == '\n' || LA(1) == '\r');
		finish(_createToken, Token.SKIP, _begin);
	}

	/** "//" up to the end of the line; the line break itself is left to WS. */
	public final void mSL_COMMENT(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		match("//");
		while (LA(1) != '\n' && LA(1) != '\r' && LA(1) != EOF_CHAR)
			consume();
		finish(_createToken, Token.SKIP, _begin);
	}

	/** "/* ... *&#47;" as one token, delimiters included in its text. */
	public final void mIMP_ML_COMMENT(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		match("/*");
		while (!(LA(1) == '*' && LA(2) == '/')) {
			if (LA(1) == '\n' || LA(1) == '\r')
				mNEWLINE(false);
			else
				matchNot(EOF_CHAR);
		}
		match("*/");
		finish(_createToken, IMP_ML_COMMENT, _begin);
	}

	/** Backslash and the escaped character. */
	protected final void mESC(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		match('\\');
		if (LA(1) == '\n' || LA(1) == '\r')
			mNEWLINE(false);
		else
			matchNot(EOF_CHAR);
		finish(_createToken, ESC, _begin);
	}

	/** '"' ... '"', quotes kept in the text; line breaks inside are counted. */
	public final void mSTRING_LITERAL(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		match('"');
		while (LA(1) != '"' && LA(1) != EOF_CHAR) {
			if (LA(1) == '\\')
				mESC(false);
			else if (LA(1) == '\n' || LA(1) == '\r')
				mNEWLINE(false);
			else
				consume();
		}
		match('"');
		finish(_createToken, STRING_LITERAL, _begin);
	}

	/** '\'' one character or escape '\'', quotes kept in the text. */
	public final void mCHAR_LITERAL(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		match('\'');
		if (LA(1) == '\\')
			mESC(false);
		else if (LA(1) == '\n' || LA(1) == '\r')
			mNEWLINE(false);
		else
			matchNot(EOF_CHAR);
		match('\'');
		finish(_createToken, CHAR_LITERAL, _begin);
	}

	/** "--&gt;" ARROW_END, "--" ARROW_START, else "-" MINUS ("-&gt;" is MINUS then "&gt;"). */
	public final void mMINUS(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		int _ttype = MINUS;
		match('-');
		if (LA(1) == '-') {
			match('-');
			_ttype = ARROW_START;
			if (LA(1) == '>') {
				match('>');
				_ttype = ARROW_END;
			}
		}
		finish(_createToken, _ttype, _begin);
	}

	/** "&amp;&amp;"; a single '&amp;' is a lexical error. */
	public final void mLAND(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		match("&&");
		finish(_createToken, LAND, _begin);
	}

	/** "&lt;=" LE; "&lt;" and "&lt;&gt;" take their codes from the literal table. */
	public final void mLT(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		int _ttype = LT;
		match('<');
		if (LA(1) == '=') {
			match('=');
			_ttype = LE;
		} else {
			if (LA(1) == '>')
				match('>');
			_ttype = testLiteralsTable(_ttype);
		}
		finish(_createToken, _ttype, _begin);
	}

	/** "&gt;=" GE; "&gt;" takes its code from the literal table. */
	public final void mGT(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		int _ttype = GT;
		match('>');
		if (LA(1) == '=') {
			match('=');
			_ttype = GE;
		} else {
			_ttype = testLiteralsTable(_ttype);
		}
		finish(_createToken, _ttype, _begin);
	}

	/** "=" takes its code from the literal table. */
	public final void mEQ(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		match('=');
		finish(_createToken, testLiteralsTable(EQ), _begin);
	}

	/** "p-r", "r-p", "r-r" or "p-p"; nextToken checks that no identifier character follows. */
	public final void mLINKTYPE(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		consume();
		match('-');
		consume();
		finish(_createToken, LINKTYPE, _begin);
	}

	public final void mNUMBER(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		do {
			consume();
		} while (isDigit(LA(1)));
		finish(_createToken, NUMBER, _begin);
	}

	/** Letter (letter | digit | '_')*, then looked up case-sensitively among the keywords. */
	public final void mWORD(boolean _createToken)
			throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin = text.length();
		consume();
		while (isIdentChar(LA(1)))
			consume();
		finish(_createToken, testLiteralsTable(WORD), _begin);
	}
}
