/*
 * Feeds short strings to the ANTLR lexer and compares the token types or positions it returns. lex
 * pulls tokens until the first EOF_TYPE token, so EOF never appears in the list. assertTypes
 * compares both sequences as strings, so a mismatch shows every type at once. Some expected types
 * are written as plain ints rather than AnalyserLexTokenTypes names.
 */
package costo.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import antlr.Token;
import antlr.TokenStreamRecognitionException;

/**
 * Checks the lexer rules of the "Lexer contract": case-sensitive keywords, operator codes taken
 * from the literal table, split tokens, comments, line numbers and lexical errors.
 */
public class AnalyserLexTest {

	private static List<Token> lex(String text) throws Exception {
		AnalyserLex lexer = new AnalyserLex(new StringReader(text));
		List<Token> tokens = new ArrayList<Token>();
		for (Token t = lexer.nextToken(); t.getType() != Token.EOF_TYPE; t = lexer.nextToken())
			tokens.add(t);
		return tokens;
	}

	private static void assertTypes(String text, int... types) throws Exception {
		List<Token> tokens = lex(text);
		int[] actual = new int[tokens.size()];
		for (int i = 0; i < actual.length; i++)
			actual[i] = tokens.get(i).getType();
		// The source text is the failure message, so a failing case names its input.
		assertEquals(text, java.util.Arrays.toString(types), java.util.Arrays.toString(actual));
	}

	@Test
	public void tokens() throws Exception {
		assertTypes("ASSEMBLY Assembly variables VARIABLES", 103, 104, AnalyserLexTokenTypes.WORD, 93);
		// 'p-r' lexes as one LINKTYPE token, but 'p-rx' lexes as WORD, MINUS, WORD.
		assertTypes("<> <= < > = --> -- := !! != p-r p-rx", 170, AnalyserLexTokenTypes.LE, 169, 155, 113,
				AnalyserLexTokenTypes.ARROW_END, AnalyserLexTokenTypes.ARROW_START,
				AnalyserLexTokenTypes.AFFECTE, AnalyserLexTokenTypes.DB_EXCLAM_MARK,
				AnalyserLexTokenTypes.DIFF, AnalyserLexTokenTypes.LINKTYPE, AnalyserLexTokenTypes.WORD,
				AnalyserLexTokenTypes.MINUS, AnalyserLexTokenTypes.WORD);
		// No combined token is made for '..', '::' or '->': '1..9' gives NUMBER, PERIOD, PERIOD,
		// NUMBER, and '->' gives a MINUS followed by another token.
		assertTypes("1..9 t::x ->", AnalyserLexTokenTypes.NUMBER, AnalyserLexTokenTypes.PERIOD,
				AnalyserLexTokenTypes.PERIOD, AnalyserLexTokenTypes.NUMBER, AnalyserLexTokenTypes.WORD,
				AnalyserLexTokenTypes.COLON, AnalyserLexTokenTypes.COLON, AnalyserLexTokenTypes.WORD,
				AnalyserLexTokenTypes.MINUS, 155);
		// The '//' comment yields no token at all, while the block comment comes back as
		// IMP_ML_COMMENT.
		assertTypes("a // b c\n/* d\n */", AnalyserLexTokenTypes.WORD, AnalyserLexTokenTypes.IMP_ML_COMMENT);
	}

	@Test
	public void positionsAndErrors() throws Exception {
		Token t = lex("a\r\n/*\n*/\t\"s\"").get(2);
		assertEquals("\"s\"", t.getText());
		assertEquals(3, t.getLine());
		assertEquals(4, t.getColumn());
		try {
			lex("a\n\n  #");
			fail("'#' must be a lexical error");
		} catch (TokenStreamRecognitionException e) {
			assertEquals(3, e.recog.getLine());
			assertEquals(3, e.recog.getColumn());
		}
	}
}
