/*
 * Runs the harness popup action against a temporary workspace holding a copy of spec/harness and
 * checks the test component it writes. Each test starts with a fresh copy and a new plug-in
 * Activator. tearDown disposes every open harness frame. The frame tests drive the frame as a user
 * would: tick a service, press "choose", answer each input dialog through UserPlay, then press
 * "generate". The older-flow tests run executeActionOLD with scripted dialog answers, and the
 * remaining tests check single panels or TComponent directly.
 */
package drasaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.ComponentVariable;
import costo.graph.Service;
import costo.graph.ServiceIdentifier;
import costo.graph.Variable;

import drasaro.chaine.TComponent;
import drasaro.chaine.TUtile;
import drasaro.popup.actions.HarnessModelMappingCreatorAction;
import drasaro.utils.JCheckPanel;
import drasaro.utils.JParamAssignmentPanel;
import drasaro.utils.JRequiredAssignmentPanel;
import drasaro.utils.NewTestHarnessCreatingProcessFrame;

import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The popup action as the workbench runs it, on a copy of spec/harness in a temporary workspace
 * (run from 002_costo, under a display).
 */
public class HarnessCreationTest {

	@Rule
	public TemporaryFolder workspace = new TemporaryFolder();

	private File project;

	@Before
	public void setUp() throws Exception {
		project = workspace.newFolder("harness");
		for (File spec : new File("spec/harness").listFiles()) {
			Files.copy(spec.toPath(), new File(project, spec.getName()).toPath());
		}
		// The workspace root is set before Activator is created, so the workspace that select
		// reads from is this temporary folder.
		System.setProperty(ResourcesPlugin.ROOT_PROPERTY, workspace.getRoot().getPath());
		new Activator();
	}

	@After
	public void tearDown() throws Exception {
		// Frames are disposed on the event thread, so no frame left by one test receives input
		// meant for the next.
		SwingUtilities.invokeAndWait(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof NewTestHarnessCreatingProcessFrame) {
					f.dispose();
				}
			}
		});
	}

	private HarnessModelMappingCreatorAction select(String fileName) {
		HarnessModelMappingCreatorAction action = new HarnessModelMappingCreatorAction();
		// The action only learns its file through selectionChanged, in the same way the workbench
		// hands it the selection.
		action.selectionChanged(null, new StructuredSelection(
				ResourcesPlugin.getWorkspace().getRoot().getProject("harness").getFile(fileName)));
		return action;
	}

	/** run opens the frame on the selected component; reg.regulate is chosen there. */
	private NewTestHarnessCreatingProcessFrame openAndChoose(String fileName, String service) throws Exception {
		HarnessModelMappingCreatorAction action = select(fileName);
		SwingUtilities.invokeAndWait(() -> action.run(null));
		// The frame's constructor calls TUtile.init, so TUtile.frame is the frame that run has
		// just opened.
		NewTestHarnessCreatingProcessFrame frame = (NewTestHarnessCreatingProcessFrame) TUtile.frame;
		assertTrue(frame.isShowing());
		UserPlay.tick(frame, service, true);
		// Pressing "choose" calls selectService, which adds the component tabs, enables "generate"
		// and counts the assignments.
		UserPlay.button(frame, "choose").doClick();
		return frame;
	}

	/** The older flow runs on an action given the selected component, with that file selected. */
	private HarnessModelMappingCreatorAction older(String fileName) {
		HarnessModelMappingCreatorAction selected = select(fileName);
		// The component read by one action is given to a second action, which also needs the same
		// file selected before executeActionOLD can write next to it.
		HarnessModelMappingCreatorAction action = new HarnessModelMappingCreatorAction(selected.getSelectedComponent());
		action.selectionChanged(null, new StructuredSelection(selected.getSelectedFile()));
		return action;
	}

	/** Clicks as the user does, on the event thread, so the dialog's answer comes within its modal loop. */
	private void bind(Container root, String param, String choice) throws Exception {
		// The answering thread must start before the click, because the click opens a modal dialog
		// and invokeAndWait returns only after that dialog closes.
		UserPlay.answer(UserPlay.choose(choice));
		SwingUtilities.invokeAndWait(UserPlay.button(root, param)::doClick);
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(project, name).toPath()), "UTF-8");
	}

	@Test
	public void frameWritesTheTestComponentOfTheChosenService() throws Exception {
		NewTestHarnessCreatingProcessFrame frame = openAndChoose("Heating.kcp", "regulate");
		// Choosing "New Input Variable" creates an input variable for step. The next bind picks
		// that variable for limit, so both parameters are bound to step, as the expected call
		// shows.
		bind(frame, "step", "New Input Variable");
		bind(frame, "limit", "step : Integer");
		UserPlay.button(frame, "generate").doClick();

		String test = read("TEST_REGULATE.kcp");
		assertTrue(test, test.startsWith("TEST_APPLICATION TEST_REGULATE\n"));
		assertTrue(test, test.contains("requires : {regulate,measure}"));
		assertTrue(test, test.contains("step : Integer;\n  servresult : Integer\n"));
		// The result variable gets no button and is written as servresult, which the frame
		// declares because regulate returns an Integer.
		assertTrue(test, test.contains("i -- servresult:= !!regulate( step,  step) --> f"));
		assertTrue(test, test.contains("required measure(d : Integer)\n  End"));
		// the written component loads back without errors
		ComponentFactory cf = new ComponentFactory("back", project.getPath());
		assertEquals("TEST_REGULATE", cf.getComponent("TEST_REGULATE").getName());
		assertEquals("", cf.getLogger().dumpAllErrors());
	}

	@Test
	public void assignmentCountsFollowTheFrame() throws Exception {
		NewTestHarnessCreatingProcessFrame frame = openAndChoose("Heating.kcp", "regulate");
		// tcomponents keeps creation order: reg is created first as the component under test, then
		// sen as the provider of its required service.
		List<TComponent> tcomps = new ArrayList<TComponent>(TUtile.tcomponents.values());
		TComponent reg = tcomps.get(0);
		TComponent sen = tcomps.get(1);
		// reg: conf t, step, limit (not Result) and measure, linked to sen.measure; sen: conf o, d
		assertEquals("reg", reg.getCompVar().getVarName());
		assertTrue(reg.isCut() && !sen.isCut());
		assertEquals(4, reg.getTotalToAssign());
		// The one value already assigned is measure, which selectService linked to sen.measure
		// from the assembly.
		assertEquals(1, reg.getTotalAssigned());
		assertEquals(2, sen.getTotalToAssign());
		assertEquals(0, sen.getTotalAssigned());
		// Two fixed tabs, service under test and test intention, plus one tab each for reg and
		// sen.
		assertEquals(4, frame.tabPanel.getTabCount());

		bind(frame, "step", "New Input Variable");
		bind(frame, "limit", "New Input Variable");
		// Binding step and limit raises the count from 1 to 3 and puts both new input variables in
		// inOutvarsUsed.
		assertEquals(3, reg.getTotalAssigned());
		assertEquals(2, TUtile.inOutvarsUsed.size());
		assertFalse(reg.isAssigned());
		// Binding the configuration value t brings reg to 4 of 4, so reg counts as assigned.
		bind(frame, "t", "limit : Integer");
		assertEquals(4, reg.getTotalAssigned());
		assertTrue(reg.isAssigned());
		// Choosing "unassigned" stores null for step, so the count drops back to 3.
		bind(frame, "step", "unassigned");
		assertEquals(3, reg.getTotalAssigned());
		assertFalse(reg.isAssigned());
	}

	@Test
	public void requiredRowsShowTheLinkedService() throws Exception {
		ComponentFactory cf = new ComponentFactory("rows", project.getPath());
		ComponentVariable reg = cf.getComponent("Heating").getComposition().getAssembly().getComponentVariable("reg");
		// The panel's labels come in pairs: the required signature, then the provider that the
		// assembly link gives.
		assertEquals("[measure(d : Integer), sen.measure]", labels(new JRequiredAssignmentPanel(
				new ServiceIdentifier(reg, reg.getComponentType().getService("regulate")))));
		// no assembly, no link; no required service, no row
		ComponentVariable alone = new ComponentVariable("", reg.getComponentType());
		assertEquals("[measure(d : Integer), unassigned]", labels(new JRequiredAssignmentPanel(
				new ServiceIdentifier(alone, alone.getComponentType().getService("regulate")))));
		assertEquals("[]", labels(new JRequiredAssignmentPanel(
				new ServiceIdentifier(alone, alone.getComponentType().getService("reset")))));
	}

	/** Only the second conf parameter assigned: it keeps its place in the conf call. */
	@Test
	public void confCallKeepsTheSlotOfAnUnassignedParameter() throws Exception {
		Files.write(new File(project, "Pump.kcp").toPath(), ("COMPONENT Pump\nINTERFACE\n  provides : {conf}\n"
				+ "  config : {conf}\nVARIABLES\n  rate : Integer\nSERVICES\n  provided conf (r : Integer; l : Integer)\n"
				+ "  Behavior\n    Init i\n    Final f\n    {\n      i -- rate := r + l --> f\n    }\n  End\nEND_SERVICES\n").getBytes("UTF-8"));
		Component pump = new ComponentFactory("pump", project.getPath()).getComponent("Pump");
		// The frame is built only for its call to TUtile.init, which sets up the frame and
		// intention panel that the assign dialog uses. The action is null because generate is
		// never called.
		new NewTestHarnessCreatingProcessFrame(pump, null);
		TComponent tcomp = new TComponent(new ComponentVariable("p", pump));
		JPanel state = tcomp.getCompVarPanel();
		bind(state, "l", "New Input Variable");
		tcomp.setConf();
		// r stays unassigned, so its slot is left empty but keeps its comma, which keeps l in
		// second place.
		assertEquals("p.conf(, l)", tcomp.getConf());
	}

	/** Each parameter's label and field stand under the headers "Parameter Name" and "Abstract Name". */
	@Test
	public void parameterRowsFollowTheHeaders() throws Exception {
		Service regulate = new ComponentFactory("params", project.getPath()).getComponent("Regulator").getService("regulate");
		JParamAssignmentPanel panel = new JParamAssignmentPanel(regulate);
		panel.setSize(600, 200);
		panel.doLayout();
		// The headers' x positions are found after a fixed-size layout, then each parameter label
		// and each field must line up with its header.
		int nameX = UserPlay.find(panel, JLabel.class, l -> l.getText().equals("Parameter Name")).getX();
		int abstractX = UserPlay.find(panel, JLabel.class, l -> l.getText().equals("Abstract Name")).getX();
		for (Variable param : regulate.getParameters()) {
			assertEquals(nameX, UserPlay.find(panel, JLabel.class, l -> l.getText().equals(param.toString())).getX());
			assertEquals(abstractX, panel.getParamToName().get(param).getX());
		}
	}

	/** A component without a conf service: its tab is built and the harness can be generated. */
	@Test
	public void componentWithoutConfIsChosen() throws Exception {
		Files.copy(new File("spec/bank/Account.kcp").toPath(), new File(project, "Account.kcp").toPath());
		NewTestHarnessCreatingProcessFrame frame = openAndChoose("Account.kcp", "deposit");
		// Only one component tab is added to the two fixed ones, and "generate" is enabled anyway.
		assertEquals(3, frame.tabPanel.getTabCount());
		assertTrue(UserPlay.button(frame, "generate").isEnabled());
	}

	private String labels(JRequiredAssignmentPanel panel) {
		List<String> texts = new ArrayList<String>();
		for (java.awt.Component c : panel.getComponents()) {
			// Every child of the panel is a JLabel, so the cast holds.
			texts.add(((JLabel) c).getText());
		}
		return texts.toString();
	}

	/** A service without parameters, and no state variable chosen (externaldata is read). */
	@Test
	public void olderFlowWritesTheTestComponent() throws Exception {
		HarnessModelMappingCreatorAction action = older("Regulator.kcp");
		// select target service, then formal service data
		UserPlay.answer(pane -> UserPlay.tick(pane, "reset", true), pane -> { });
		SwingUtilities.invokeAndWait(action::executeActionOLD);
		String test = read("TEST_RESET.kcp");
		assertTrue(test, test.contains("requires : {reset}"));
		assertTrue(test, test.contains("i -- !!reset() --> f"));
		assertFalse(test, test.contains("VARIABLES"));
	}

	/** A service with a result, its state variable unticked: servresult is still declared. */
	@Test
	public void olderFlowDeclaresTheResultWithoutStateVariables() throws Exception {
		HarnessModelMappingCreatorAction action = older("Regulator.kcp");
		// Unticking the state variable power leaves no input variables, yet servresult is still
		// declared because regulate returns an Integer.
		UserPlay.answer(pane -> UserPlay.tick(pane, "regulate", true), pane -> UserPlay.tick(pane, "power : Integer", false));
		SwingUtilities.invokeAndWait(action::executeActionOLD);
		String test = read("TEST_REGULATE.kcp");
		assertTrue(test, test.contains("VARIABLES\n  servresult : Integer\n"));
		assertTrue(test, test.contains("i -- servresult:= !!regulate("));
	}

	@Test
	public void olderFlowStopsWhenNoServiceIsTicked() throws Exception {
		HarnessModelMappingCreatorAction action = older("Regulator.kcp");
		// The single answer ticks nothing, so the action stops before writing anything.
		UserPlay.answer(pane -> { });
		SwingUtilities.invokeAndWait(action::executeActionOLD);
		// the action's own check stops it: nothing is written
		assertEquals(new File("spec/harness").list().length, project.list().length);
	}

	@Test
	public void checkPanelMainPrintsTheTickedItems() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is captured to read what main prints, and it is restored in finally even if
		// main throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			UserPlay.answer(pane -> UserPlay.tick(pane, "deux", false));
			JCheckPanel.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// With "deux" unticked, only the other three items are printed, and the first keeps its
		// line break.
		assertEquals("[un\n surdeuxlignes, trois, quatre]\n", printed.toString("UTF-8"));
	}
}
