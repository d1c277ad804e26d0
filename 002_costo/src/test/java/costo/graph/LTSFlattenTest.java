package costo.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.TreeSet;

import org.junit.Test;

import costo.checks.process.LTSChecker;
import costo.graph.expressions.KmlNopExpression;
import costo.graph.ltsutils.LTSUtils;

/**
 * Flattening of a service whose initial state hooks a sub-service, whose labels are ";" sequences
 * and "x := _c!!m(..)" calls, two of each leaving the same state, a mandatory call "[[ sub ]]" and
 * a "," block, which is kept as it is; and of a service hooking the same sub-service twice at one
 * state, whose expansion fails on the name clash.
 */
public class LTSFlattenTest {

	private static String transitions(LTS lts) {
		TreeSet<String> all = new TreeSet<String>();
		for (Transition t : lts.getTransitions())
			all.add(t.toString());
		return String.join("\n", all);
	}

	@Test
	public void flatVersionInlinesHooksAndSplitsLabels() {
		ComponentFactory cf = new ComponentFactory("test", "spec/kmelia/flat/");
		Component flat = cf.getComponent("Flat.cmp");
		LTS main = flat.getService("main").getBehavior();
		LTS copy = main.getFlatVersion();
		assertEquals("e1--[[__CALLERsub]]-->f\ne1--__CALLER??sub-->e1_sub_s0\n"
				+ "e1--_get!!get(x)-->e1_sync_1\ne1--_get!!get(y)-->e1_sync\ne1--{x := 1,y := 2}-->f\n"
				+ "e1_sub_s0--y := 2-->e1_sub_s1\ne1_sub_s1--nop-->f\n"
				+ "e1_sync--_get??get(x)-->f\ne1_sync_1--_get??get(y)-->f\n"
				+ "i--__CALLER??sub-->i_sub_s0\ni--x := 0-->i_1_1\ni--x := x + 1-->i_1\n"
				+ "i_1--y := x-->e1\ni_1_1--y := 0-->e1\ni_sub_s0--y := 2-->i_sub_s1\ni_sub_s1--nop-->i",
				transitions(copy));
		assertEquals(11, copy.getNbState());
		// Every state of the copy is linked both ways.
		assertNull(LTSChecker.unreachableStates(copy));
		assertNull(LTSChecker.statesNotReachingFinal(copy));
		assertEquals(6, main.getNbTransition());
		assertEquals("[<__CALLER sub>]", main.getState("i").getServices().toString());
		assertNull(flat.getService("twice").getBehavior().getFlatVersion());

		flat.flattenAllLTS();
		// The kept mandatory call edge is not redirected.
		assertEquals(transitions(copy).replace("__CALLER", "_CALLER").replace("[[_CALLER", "[[__CALLER"),
				transitions(main));
	}

	@Test
	public void insertedSubSystemIsEnteredFromTheStartingState() {
		Component flat = new ComponentFactory("test", "spec/kmelia/flat/").getComponent("Flat.cmp");
		LTS twice = flat.getService("twice").getBehavior().twin();
		LTSUtils.insertLTSbetween(twice, flat.getService("sub").getBehavior().twin(), twice.getState("i"),
				twice.getState("f"), new Label(new KmlNopExpression()), new Label(new KmlNopExpression()));
		assertEquals("i--nop-->f\ni--nop-->s0\ns0--y := 2-->s1\ns1--nop-->f", transitions(twice));
		assertNull(LTSChecker.unreachableStates(twice));
	}

	@Test
	public void removedStateTakesItsSelfLoopAlong() {
		LTS sub = new ComponentFactory("test", "spec/kmelia/flat/").getComponent("Flat.cmp")
				.getService("sub").getBehavior().twin();
		State s1 = sub.getState("s1");
		Transition loop = new Transition(s1, s1, new Label(new KmlNopExpression()));
		sub.addTransition(loop);
		s1.addOutGoingTransition(loop);
		s1.addInComingTransition(loop);
		sub.removeState(s1);
		assertEquals("", transitions(sub));
	}
}
