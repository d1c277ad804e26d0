/*
 * Runs a mutation analysis on a test-harness component. doSomethingWithComponent first copies the
 * libraries and component files under the spec directory into an "original" folder. It then reads
 * the component's test-data properties into a ModeChoiceFrame, compiles the original through
 * Kml2JavaComponentActor1 and loads its launcher class. A MutantCreator then yields one mutant
 * directory per changed guard operator, and each mutant is compiled under a mutants/MutantN path.
 * getComponentTHInDir repoints the same Component object at each directory, so these steps must
 * run in this order.
 */
package branetra;

import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.ComponentVariable;
import costo.graph.CostoLibrary;
import costo.graph.KmlElement;

import costolib.ui.interfaces.IComponentActor;

import dallevio.Kml2JavaComponentActor1;

import branetra.mut.MutantCreator;
import branetra.mut.Utile;
import branetra.utils.FrameTestData;
import branetra.utils.ModeChoiceFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MutationAnalysis implements IComponentActor {
//*******************************************************************************************
//CONSTRUCTOR
//*******************************************************************************************
public MutationAnalysis() {
	super();
}

public boolean isApplicableFor(KmlElement currentSelection) {
	// Always false, whatever the selection.
	return false;
}

public void doSomethingWithComponent(Component comp, KmlElement currentSelection, String relativePath) {
	//1-copier les library,CUT dans un répertoire original
	copyFoldersAndFiles(comp);
	//2-lire la valeur des variables dans le fichier de properties
	getValuesVariables(comp);
	//3-lancer le composants original
	launchOriginal(comp, relativePath);
	
	int nbMut = 0;
	MutantCreator mutation = new MutantCreator(comp);
	
	// The creator is not usable when no "_cut" sub-component, no mutants root directory or no
	// sut_name was found; in that case no mutant is tried.
	if(!mutation.isOk())
		return;
	
	//generate mutant
	while(mutation.generateNewMutant()){
		System.out.println("MUTANT:" + ++nbMut);
		// A mutant whose directory, copy or file write failed is skipped, and the loop goes on
		// because the next generateNewMutant call resets the flag.
		if(mutation.isOk()){
			// This returns comp itself with its file path set to the mutant directory, so comp and
			// mutComp are the same object.
			Component mutComp = getComponentTHInDir(comp, mutation.getMutantDir());
			//compile the CUT & mutant file
			String relativMutPath = relativePath.replace(comp.getName(), new StringBuilder("mutants/Mutant").append(mutation.getMutantId()).append("/").append(comp.getName()).toString());
			Kml2JavaComponentActor1 kml2Java = new Kml2JavaComponentActor1();
			kml2Java.doSomethingWithComponent(mutComp, mutComp, relativMutPath);
			String packageName = kml2Java.getExportPackage();
			System.out.println("MUT-packageName: " + packageName);
			
			try {
				// Each mutant waits through two 2-second pauses after compiling; an interrupt only
				// prints its trace and the loop continues.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}		
}		
	
private void getValuesVariables(Component component) {	
	Map<String,String> map = new HashMap<String,String>();
	
	//hold the path containing the properties files
	FrameTestData.pathDir = component.getFactory().getAbsSpecDir();

	String path = FrameTestData.pathDir + File.separator + "data" + File.separator + component.getName() + ".properties"; //$NON-NLS-1$ //$NON-NLS-2$
	Properties prop = new Properties();
	
	// A missing file or a read error only prints its trace, and then no frame is opened.
	try (FileInputStream input = new FileInputStream(new File(path))) {
		//load a properties file
		prop.load(input);
			
		for (Object key : prop.keySet()){
			map.put((String)key, prop.getProperty((String)key));
		}
		
		new ModeChoiceFrame(map);
		
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
}
private void copyFoldersAndFiles(Component compTH) {
	String baseDir = compTH.getFactory().getAbsSpecDir();
	
	//COPIER LES LIBRAIRES DANS UN REPERTOIREE original DANS LE PROJET
	for(CostoLibrary lib : compTH.getLibraries()){
		String libName = lib.getName();
		
		String pathLib = baseDir + File.separator + libName;
		
		File dirLib = new File(pathLib);
		
		// A library that is not a directory under the spec directory is skipped without a message;
		// existing ones are copied again on every run.
		if(dirLib.isDirectory())
			try {
				File destDir = new File(baseDir + File.separator + "original" + File.separator + libName); //$NON-NLS-1$
				
				if(!destDir.isDirectory())
					destDir.mkdirs();					
					
				Utile.copyFolder(dirLib, destDir);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	//Get Composant fils
	ArrayList<ComponentVariable>  subcomplist = compTH.getComposition().getAssembly().getNamedComponentsWithoutSelf();
	
	for(ComponentVariable compVar: subcomplist){	
		String pathCompfile = baseDir + File.separator + compVar.getComponentType().getName() + ".kcp"; //$NON-NLS-1$
		File cmpFile = new File(pathCompfile);
		
		File dstFile =  new File(baseDir + File.separator + "original" + File.separator + compVar.getComponentType().getName() + ".kcp"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// A .kcp already present in original is never overwritten, so later edits to the source
		// file are not carried over; that case also prints the "is not a file" message.
		if(cmpFile.isFile() && !dstFile.exists())
			try {
				Utile.copyFolder(cmpFile, dstFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		else
			System.out.println(cmpFile + " is not a file"); //$NON-NLS-1$
	}
	
	//=============================copier le composant CUT dans le repertoire original===================================
	String pathCompfile = baseDir + File.separator + compTH.getName() + ".kcp"; //$NON-NLS-1$
	File cmpFile = new File(pathCompfile);
	
	File dstFile =  new File(baseDir + File.separator + "original" + File.separator + compTH.getName() + ".kcp"); //$NON-NLS-1$ //$NON-NLS-2$
	
	if(cmpFile.isFile() && !dstFile.exists())
		try {
			Utile.copyFolder(cmpFile, dstFile);
		} catch (IOException e) {
			e.printStackTrace();
		}	
}

private Component getComponentTHInDir(Component compTH, String path){
	ComponentFactory cf = new ComponentFactory("mafactory", path);//$NON-NLS-1$
	
	for(CostoLibrary lib : compTH.getLibraries()){
		cf.loadDefaultLibrary(path + File.separator + lib.getName());
	}
	
	// This changes the caller's Component; the new factory is only used to load the libraries from
	// the same directory.
	compTH.setFilePath(path + File.separator + compTH.getName() + ".kcp"); //$NON-NLS-1$
	return compTH;
}

private void launchOriginal(Component compTH, String relativePath){
	String origDir = compTH.getFactory().getAbsSpecDir() + File.separator + "original"; //$NON-NLS-1$
	Component origComp = getComponentTHInDir(compTH, origDir );
	
	//compile the original file + generate test data
	String relativOrigPath = relativePath.replace(compTH.getName(), new StringBuilder("original/").append(compTH.getName()).toString()); //$NON-NLS-1$
	Kml2JavaComponentActor1 origKml2Java = new Kml2JavaComponentActor1();
	origKml2Java.doSomethingWithComponent(origComp, origComp, relativOrigPath);
	
	try {
		Thread.sleep(2000);
	} catch (InterruptedException e1) {
		e1.printStackTrace();
	}
	
	String packageName = origKml2Java.getExportPackage();
	String dir = origKml2Java.getSourceDir();
	System.out.println("dir"+dir); //$NON-NLS-1$
	try {
		Utile.loadSpecificsJars(dir);
		
		// dir is joined to "bin" with no separator added, so it needs a trailing separator to
		// point inside the source directory.
		File file = new File(dir + "bin"); //$NON-NLS-1$
		URL url = file.toURI().toURL();
		URL[] urls = new URL[]{url};
		
		@SuppressWarnings("resource")
		ClassLoader cLoader = new URLClassLoader(urls);

		// The class name is the exported package, then "Launcher", then the component name; a
		// failed load or a missing main method only prints the trace.
		String className = packageName + ".Launcher" + compTH.getName(); //$NON-NLS-1$
		Class<?> cls = cLoader.loadClass(className);
		cls.getMethod("main", new Class[] { String[].class }); //$NON-NLS-1$
		
	} catch (Exception e) {
		e.printStackTrace();
	}

}

}
