package branetra.mut;

import costo.graph.Component;
import costo.graph.ComponentVariable;
import costo.graph.Label;
import costo.graph.Service;
import costo.graph.Transition;
import costo.graph.expressions.KmlBinOP;
import costo.graph.expressions.KmlCondition;
import costo.kml2java.export.JavaExpressionEvaluatorVisitor;

import branetra.utils.ClasspathHacker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;

import javax.swing.JOptionPane;

/**
 * Produces mutants of the SUT service of the CUT, one per call to generateNewMutant, each with one
 * comparison operator of one guard changed. Mutant n is written under <specDir>/mutants/Mutant<n>.
 */
public class MutantCreator {

//*******************************************************************************************
//CONSTRUCTOR
//*******************************************************************************************

/**
 * 
 * @param compTh the test harness component
 */
public MutantCreator(Component compTh){
	componentTH = compTh;
	path = compTh.getFactory().getAbsSpecDir();
	
	//get the cut
	initialise(compTh);
	
	// Must run after initialise. initialise sets isOk to true when the CUT is found, and this call
	// can only turn it false; the reverse order would hide a missing SUT name.
	setSutName();
}

/**
 * Reads sut_name from <specDir>/data/<harness name>.info. A missing or empty value shows a dialog;
 * an unreadable file only prints a trace. Both set isOk to false.
 */
private void setSutName(){
	String path = componentTH.getFactory().getAbsSpecDir() + 
						 	  File.separator + "data" +
						 	  File.separator + componentTH.getName() + ".info"; //$NON-NLS-1$ //$NON-NLS-2$
	Properties prop = new Properties();
	InputStream input = null;
	
	try {
		input = new FileInputStream(path);
			
		// load a properties file
		prop.load(input);
		
		sutName = prop.getProperty("sut_name"); //$NON-NLS-1$
		
		if(sutName == null || sutName.isEmpty()){
			isOk = false;
			JOptionPane.showMessageDialog(null, "Can't find the SUT name in the '.info' file !\nExecution stopped.", "Errors", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
		}
	} catch (IOException ex) {
		ex.printStackTrace();
		isOk = false;
	} finally {
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}	
}

/**
 * The CUT is the type of the first subcomponent whose variable name ends in _cut. Without one,
 * isOk stays false.
 */
private void initialise(Component compTh){
	ArrayList<ComponentVariable>  subcomplist = compTh.getComposition().getAssembly().getNamedComponentsWithoutSelf();
	
	//get the CUT
	for(ComponentVariable compVar: subcomplist){	
		if(compVar.getVarName().endsWith("_cut")){ //$NON-NLS-1$
			cut = compVar.getComponentType();
			break;
		}
	}
	
	if(cut == null){
		JOptionPane.showMessageDialog(null, "Can't set CUT Component!\nExecution stopped.", "Errors", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
	} else {
		isOk = true;

		//create mutant directory
		mutantRootDir = path + File.separator + "mutants"; //$NON-NLS-1$
		File dir = new File(mutantRootDir);
		
		if(!dir.isDirectory())
			if(!dir.mkdir()){
				JOptionPane.showMessageDialog(null, "Can't mutant root directory!\nHarness construction stopped.", "Errors", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
				isOk = false;
				return;
			}
		
		// COMPARAISON
		compareOperators.add("="); //$NON-NLS-1$
		compareOperators.add("<>"); //$NON-NLS-1$
		compareOperators.add(">"); //$NON-NLS-1$
		compareOperators.add(">="); //$NON-NLS-1$
		compareOperators.add("<"); //$NON-NLS-1$
		compareOperators.add("<="); //$NON-NLS-1$
		
		// ARITHMETICS
		arithmOperators.add("+"); //$NON-NLS-1$
		arithmOperators.add("-"); //$NON-NLS-1$
		arithmOperators.add("*"); //$NON-NLS-1$
		arithmOperators.add("/"); //$NON-NLS-1$
	}
}

//*******************************************************************************************
//MUTATION OPERATIONS
//*******************************************************************************************
private void initMutant(){
	// The id is raised before anything else, so the first mutant is Mutant1 and a failed one still
	// uses up its number. isOk is reset here, so a failed mutant does not stop the later ones.
	mutantId ++;
	isOk = true;
	mutantDir = mutantRootDir + File.separator + "Mutant" + mutantId; //$NON-NLS-1$
	File dir = new File(mutantDir);
	
	if(!dir.isDirectory())
		if(!dir.mkdir()){
			JOptionPane.showMessageDialog(null, "Can't create mutant directory!\nHarness construction stopped.", "Errors", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			isOk = false;
			return;
		}
	
	String originalDir = path + File.separator + "original"; //$NON-NLS-1$
	
	File orgDir = new File(originalDir);
	
	if(orgDir.isDirectory()){
		try {
			File mutanFolder = new File(mutantDir);
			// The mutant starts as a full copy of original; a copy failure sets isOk to false.
			Utile.copyFolder(orgDir, mutanFolder);
		} catch (IOException e) {
			e.printStackTrace();
			isOk = false;
		}
		return;
	}
	
	JOptionPane.showMessageDialog(null, "Can't copy data into mutant directory!\nHarness construction stopped.", "Errors", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
	isOk = false;
}

/**
* Mutates the next guard condition of the SUT and writes the mutant component file.
* @return true if a new mutant was generated
*/
public boolean generateNewMutant(){
	// The previous mutant's operator is put back first, so each mutant has only its own change.
	if(mutatedCondition != null)
		mutatedCondition.setOperator(mutatedOperator);
	
	Service sut = cut.getService(sutName);
	JavaExpressionEvaluatorVisitor visitor = new JavaExpressionEvaluatorVisitor(cut, sut, null, null);
	// counter counts matching conditions over all guards in transition order. Since mutantId is
	// n-1 on entry, mutant n changes the nth condition. Once none is left, the method returns
	// false.
	int counter = 0;
	
	for (Transition t : sut.getBehavior().getTransitions()){
		int numLine = -1;
		String txtLine = ""; //$NON-NLS-1$
		boolean found = false; 
		Label label = t.getLabel();
		
		KmlCondition guard = label.getGuard();

		if(guard!=null){
			visitor.visit(guard);
			List<KmlBinOP> conditions = visitor.getConditions(); 		
			String oldRawValue = guard.getRawValue();
			String rawValue = oldRawValue;
			
			for (KmlBinOP condition : conditions){
				// Only conditions whose text occurs verbatim in the guard's raw text are counted.
				if(rawValue.contains(condition.getRawValue())){
					counter++;
					if(counter>mutantId){
						initMutant();					
						String oldCondition = condition.getRawValue();
						mutatedCondition = condition;
						mutatedOperator = condition.getOperator();
						condition.setOperator(getRandomCompOp(compareOperators, condition.getOperator()));	//operator change here
						String newCondition = condition.getRawValue();
						rawValue = rawValue.replace(oldCondition, newCondition);
						found = true;
						break;
					}
				}
			}
			
			if(found){
				// The guard's line becomes three lines: a marker, the transition with its old
				// guard as a trailing comment, and the marker again, e.g. "//////////// MUTANT #2#
				// //////////" for mutant 2.
				txtLine = "//////////// MUTANT #"+mutantId+"# //////////\n"+t.toString()+"   //Old: "+oldRawValue +'\n'+ "//////////// MUTANT #"+mutantId+"# //////////"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				numLine = t.getLabel().getGuard().getLine();
			}
		}
		
		if(found){
			if(!createComponentFile(numLine, txtLine))
				isOk = false;
			return true;
		}
	}
	
	return false;
}

/**
 * Returns an operator other than oldOp, chosen uniformly among the rest. If oldOp is not listed,
 * indexOf gives -1 and any operator may come back. The list needs at least two entries, or the
 * loop never ends when oldOp is the only one.
 */
private static String getRandomCompOp(List<String> operators, String oldOp){
	int i, j;
	i = j = operators.indexOf(oldOp);
	
	Random rn = new Random();
	
	while(i == j){
		j = Math.abs(rn.nextInt(operators.size()));
	}

	return operators.get(j);
}

/**
 * Writes the mutant component file, replacing the given line of the CUT file.
 * @param numLine the line to replace
 * @param txtLine the replacement text; its transition (before "   //Old: ") gets the comma that ended
 *        the line, if any (a comment after it aside)
 * @return true if the file was written
 */
private boolean createComponentFile(int numLine, String txtLine){
	if(numLine>=0 && !txtLine.isEmpty()){
		try (BufferedReader cutReader = new BufferedReader(new FileReader(path + File.separator + cut.getName() +  ".kcp"))) { //$NON-NLS-1$

			String line;
			String mutantText = ""; //$NON-NLS-1$

			int counter = 0;

			while((line = cutReader.readLine()) != null){
				counter++;

				if(counter == numLine){
					mutantText += txtLine.replace("   //Old: ", (line.split("//")[0].trim().endsWith(",") ? "," : "") + "   //Old: ") + '\n'; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					continue;
				}

				mutantText += line + '\n';
			}

			try (FileOutputStream outFile = new FileOutputStream(mutantDir + File.separator + cut.getName()+ ".kcp")) { //$NON-NLS-1$
				outFile.write(mutantText.getBytes());
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	} else {
		return false;
	}
	
	return true;
}

/**
* @return the directory of the current mutant
*/
public String getMutantDir() {
	return mutantDir;
}

/**
 * Empties the bin folder under projectDir; the folder itself is kept.
 */
public void cleanMutant(String projectDir){
	
	System.out.println("************ cleanMutant " + mutantId + " ***********"); //$NON-NLS-1$ //$NON-NLS-2$
	
	//delete content of the bin directory
	String srcDir = projectDir + File.separator + "bin"; //$NON-NLS-1$
	
	File srcFolder = new File(srcDir);
	
	deleteFolder(srcFolder);
	
	//delete the class file of mutant
	String binDir = projectDir + File.separator + "bin"; //$NON-NLS-1$
	
	File binFolder = new File(binDir);
	
	deleteFolder(binFolder);
	
	System.out.println("************ cleanMutant " + mutantId + "***********"); //$NON-NLS-1$ //$NON-NLS-2$
}

public int getMutantId() {
	return mutantId;
}

/**
 * dir must end with a separator. Runs main of <package>.Mutation<harness name> in the calling
 * thread with the mutant id and folder, e.g. {"3", ".../mutants/Mutant3"}. An exception thrown by
 * main is only printed.
 */
public void launchMutant(String dir, String packageName){
	try {
		File file = new File(dir + "bin"); //$NON-NLS-1$
		URL url = file.toURI().toURL();
		URL[] urls = new URL[]{url};
		
		@SuppressWarnings("resource")
		ClassLoader cLoader = new URLClassLoader(urls);

		String className = packageName + ".Mutation" + componentTH.getName();  //$NON-NLS-1$
		Class<?> cls = cLoader.loadClass(className);
		
		Method method = cls.getMethod("main", new Class[] { String[].class }); //$NON-NLS-1$
		//for mutant parameters: 1) mutant id, 2) mutant path
		String[] params = new String[] {mutantId + "", mutantDir}; //$NON-NLS-1$
		
		method.invoke(null, new Object[] { params });
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}

/**
 * Adds the two jars from <projetcDir>/lib to the classpath; a failure shows a dialog and sets isOk
 * to false.
 */
public void loadSpecificsJars(String projetcDir){
	String dirJars = projetcDir + File.separator + "lib" + File.separator; //$NON-NLS-1$
	
	try {
		ClasspathHacker.addFile(dirJars + "costo.kml2java.jar"); //$NON-NLS-1$
		ClasspathHacker.addFile(dirJars + "jdom-2.0.5.jar"); //$NON-NLS-1$
	} catch (Exception e) {
	    JOptionPane.showMessageDialog(null, "Can't find Jars in [" + dirJars + "] !\nHarness construction stopped.", "Errors", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    isOk = false;
	    e.printStackTrace();
	}
}

/**
 * delete the contents of a folder
 * @param folder the folder to empty
 */
public static void deleteFolder(File folder){
	File[] files = folder.listFiles();
	
    if(files!=null){ //null when not a directory or on I/O error
        for(File f: files){
            if(f.isDirectory()){
                deleteFolder(f);
                f.delete();
            } else {
                f.delete();
            }
        }
    }
}

public boolean isOk(){
	return isOk;
}
//****************************************************************************************/
//ATTRIBUTS
//****************************************************************************************/
private int mutantId = 0;
private String path = ""; //$NON-NLS-1$
private String mutantRootDir = ""; //$NON-NLS-1$
private List<String> compareOperators = new ArrayList<String>();
private List<String> arithmOperators = new ArrayList<String>();
private Component cut = null;
private String sutName = ""; //$NON-NLS-1$
private boolean isOk = false;
private String mutantDir = ""; //$NON-NLS-1$
private Component componentTH = null;
private KmlBinOP mutatedCondition = null;
private String mutatedOperator = ""; //$NON-NLS-1$
}
