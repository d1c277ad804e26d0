package dallevio;

import costo.graph.Component;
import costo.graph.KmlElement;
import costo.graph.Spec;
import costo.graph.expressions.KmlSignature;
import costo.kml2java.export.ComponentJavaContextCreatorVisitor;
import costo.kml2java.export.ComponentToJava;
import costo.kml2java.export.OperatorReplacement;

import costolib.ui.interfaces.IComponentActor;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

public class Kml2JavaComponentActor1 implements IComponentActor{


	




	/**
	 * if true only build context for the component, do not produce code. @see {@link #getMissingMappings()}
	 */
	private boolean contextCheckMode=false;
	
	
	/**
	 * are the mappings that were missing for the component
	 */
	private Map<String, ArrayList<KmlSignature>> missingMappings;

	/**
	 * The package of the exported classes, made from the relative path ("spec/X.kcp" gives
	 * "spec.X"); null until doSomethingWithComponent has run.
	 */
	private String exportPackage;

	/**
	 * The project root, ending with its separator, under which src/, bin/ and lib/ lie; null until
	 * doSomethingWithComponent has run.
	 */
	private String sourceDir;
	
	
	
	
	
	
	public Kml2JavaComponentActor1(boolean contextCheckMode) {
		super();
		this.contextCheckMode = contextCheckMode;
	}

	public Kml2JavaComponentActor1() {
		super();
	}
	@Override
	public void doSomethingWithComponent(Component comp,KmlElement currentSelection,String relativePath) {
		
		
		ComponentJavaContextCreatorVisitor visitor= new ComponentJavaContextCreatorVisitor();
		
		
		// Doubled separators (a spec dir given with a trailing one) would hide relativePath.
		String compPath = comp.getFilePath().replaceAll("/{2,}", "/");
		
		
		// Everything before relativePath is taken as the project root, so relativePath must occur
		// in compPath; otherwise indexOf gives -1 and substring throws.
		String projectroot=compPath.substring(0,compPath.indexOf(relativePath));
		
		
		// The extension is dropped, so relativePath needs a dot; without one substring throws.
		int lastdot=relativePath.lastIndexOf(".");
		String exportdirRelPath=relativePath.substring(0, lastdot);
		
		// path separators are temporarily replaced by a marker so that the cleanup keeps them
		String cleanedRelPath=exportdirRelPath.replaceAll("/", "\u00c3\u00b9").replaceAll("[^\\p{Alnum}.\u00c3\u00b9]","");
		
		
		
		// For example, "models/my-comp.kml" becomes root + "src/models/mycomp" with package
		// "models.mycomp".
		String exportingPath = projectroot+"src"+"/"+cleanedRelPath.replaceAll("\u00c3\u00b9", "/");
		String startingpackage=cleanedRelPath.replaceAll("\u00c3\u00b9", ".");
		
		
		visitor.setStarting_package(startingpackage);
		this.exportPackage = startingpackage;
		this.sourceDir = projectroot;
		
		
		
		visitor.setOpmap(getOpMap(projectroot,compPath));
		
		comp.accept(visitor);
		
		
		
		
		// Stored before the early return so callers in context check mode can read them.
		this.missingMappings = visitor.getMissingmappings();
		
		
		if (contextCheckMode) {
			return;
		}
		
		

		if (!visitor.getMissingmappings().isEmpty()) {
			String message="Missing mappings\n"+Spec.mapToString(visitor.getMissingmappings(), "in ", "\n", "\n","\n Do you want to add them now ? ");
			
			
			
			
			// Export continues whatever the answer is.
			JOptionPane.showConfirmDialog(
			    null,message);
			
		}
		
		
		
		ComponentToJava producer= new ComponentToJava();
		
		producer.setCurrentDir(exportingPath);
		
		
		
		producer.exportComponent(visitor);
		
		// refresh the project in the workspace so the exported sources become visible
		IWorkspace workspace= ResourcesPlugin.getWorkspace();
		
		 IWorkspaceRoot workspaceRoot= workspace.getRoot();
		
		 
		 // The project is looked up by the root folder's last segment; if no member has that name,
		 // nothing is refreshed.
		 IResource member = workspaceRoot.findMember(new org.eclipse.core.runtime.Path(projectroot).lastSegment());
		 if (member!=null) {
			 try {
				member.refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				e.printStackTrace();
			}
		 }
		
		
	}

	/**
	 * The op map of the project: the lines name=template of {@code <projectroot>opmap.properties}
	 * (e.g. {@code twice=(2 * $1)}, see OperatorReplacement); empty when there is no such file.
	 */
	private HashMap<String, OperatorReplacement> getOpMap(
			String projectroot, String compPath) {
		
		System.out.println(projectroot);
		System.out.println(compPath);
		
		HashMap<String, OperatorReplacement> map= new HashMap<>();
		
		File file = new File(projectroot + "opmap.properties");
		if (file.isFile()) {
			Properties templates = new Properties();
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				templates.load(reader);
			} catch (IOException e) {
				e.printStackTrace();
			}
			for (String name : templates.stringPropertyNames())
				map.put(name, new OperatorReplacement(name, templates.getProperty(name)));
		}
			
		return map;
	}

	@Override
	public boolean isApplicableFor(KmlElement currentSelection) {
		return false;
	}

	public boolean isContextCheckMode() {
		return contextCheckMode;
	}

	public void setContextCheckMode(boolean contextCheckMode) {
		this.contextCheckMode = contextCheckMode;
	}

	/**
	 * Null until doSomethingWithComponent has run.
	 */
	public Map<String, ArrayList<KmlSignature>> getMissingMappings() {
		return missingMappings;
	}

	/**
	 * The package the component was exported in (also set in context check mode), e.g.
	 * "spec.Counter" for the relative path "spec/Counter.kcp"; its launcher is
	 * getExportPackage() + ".Launcher" + the component's name.
	 */
	public String getExportPackage() {
		return exportPackage;
	}

	/**
	 * The project root, ending with its separator: src/ holds the exported sources, bin/ their
	 * classes once the workspace has built them, lib/ the project's jars.
	 */
	public String getSourceDir() {
		return sourceDir;
	}

	


	
	
	
	

	
	




}
