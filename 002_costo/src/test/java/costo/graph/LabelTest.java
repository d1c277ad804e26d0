package costo.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;

import costo.graph.expressions.KmlCommunication;
import costo.graph.expressions.KmlExpression;
import costo.graph.expressions.KmlNopExpression;

public class LabelTest {

	/** A label read before its expression is replaced by a nop reads the nop afterwards. */
	@Test
	public void replacedExpressionIsReadAgain() {
		Label l = new Label(new KmlCommunication(new InterlocutorSet("_get"), 2, "get", new ArrayList<KmlExpression>()));
		assertEquals("get", l.getMessage());
		l.setExpression(new KmlNopExpression());
		assertEquals(0, l.getActionType());
		assertNull(l.getChannel());
		assertNull(l.getMessage());
	}

	/** A label without an expression is left as it is when its caller is redirected. */
	@Test
	public void labelWithoutExpressionKeepsItsCaller() {
		Label l = new Label();
		l.redirectCaller("_CALLER");
		assertEquals("nop", l.toString());
	}
}
