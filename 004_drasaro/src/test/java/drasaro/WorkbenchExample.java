package drasaro;

import costo.graph.Component;

import drasaro.popup.actions.HarnessModelMappingCreatorAction;
import drasaro.utils.NewTestHarnessCreatingProcessFrame;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.SwingUtilities;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Plays the workbench for the popup action, from 002_costo and under a display (Xvfb): a workspace
 * in a new temporary folder whose project "harness" is a copy of spec/harness, and Heating.kcp
 * selected in it. The workbench starts the plug-in, hands the action the selection and runs it;
 * the user's part in the windows is played too. Mode "frame" (the default) chooses reg.regulate in
 * the frame, binds its parameters to new input variables and generates; mode "old" runs
 * executeActionOLD on the same component and answers its dialogs. Prints the written
 * TEST_REGULATE.kcp.
 */
public class WorkbenchExample {

	public static void main(String[] args) throws Exception {
		String mode = args.length > 0 ? args[0] : "frame";
		File workspace = Files.createTempDirectory("workspace").toFile();
		File project = new File(workspace, "harness");
		project.mkdir();
		for (File spec : new File("spec/harness").listFiles()) {
			Files.copy(spec.toPath(), new File(project, spec.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		System.setProperty(ResourcesPlugin.ROOT_PROPERTY, workspace.getPath());
		new Activator();
		IFile file = ResourcesPlugin.getWorkspace().getRoot().getProject("harness").getFile("Heating.kcp");
		StructuredSelection selection = new StructuredSelection(file);

		HarnessModelMappingCreatorAction action = new HarnessModelMappingCreatorAction();
		action.selectionChanged(null, selection);
		if (mode.equals("old")) {
			Component comp = action.getSelectedComponent();
			HarnessModelMappingCreatorAction old = new HarnessModelMappingCreatorAction(comp);
			old.selectionChanged(null, selection);
			// select target service, formal service data, component state
			UserPlay.answer(pane -> UserPlay.tick(pane, "regulate", true), pane -> { }, pane -> { });
			SwingUtilities.invokeAndWait(old::executeActionOLD);
		} else {
			SwingUtilities.invokeAndWait(() -> action.run(null));
			NewTestHarnessCreatingProcessFrame frame = null;
			for (Frame f : Frame.getFrames()) {
				if (f instanceof NewTestHarnessCreatingProcessFrame && f.isShowing()) {
					frame = (NewTestHarnessCreatingProcessFrame) f;
				}
			}
			UserPlay.tick(frame, "regulate", true);
			UserPlay.button(frame, "choose").doClick();
			for (String param : new String[] { "step", "limit" }) {
				UserPlay.answer(UserPlay.choose("New Input Variable"));
				SwingUtilities.invokeAndWait(UserPlay.button(frame, param)::doClick);
			}
			UserPlay.button(frame, "generate").doClick();
			frame.dispose();
		}
		File written = new File(project, "TEST_REGULATE.kcp");
		System.out.println("=== " + written);
		System.out.println(new String(Files.readAllBytes(written.toPath()), "UTF-8"));
		System.exit(0);
	}
}
