package costo.grammar;

import antlr.CommonAST;
import antlr.Token;

/**
 * An AST node that keeps the line and column of its token.
 */
public class CommonASTWithLines extends CommonAST {

	private int line;
	private int column;

	@Override
	public void initialize(Token tok) {
		super.initialize(tok);
		line = tok.getLine();
		column = tok.getColumn();
	}

	@Override
	public int getLine() {
		return line;
	}

	@Override
	public int getColumn() {
		return column;
	}
}
