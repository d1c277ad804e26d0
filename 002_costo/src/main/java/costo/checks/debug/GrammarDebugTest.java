/*
 * Loads `.cmp` component specifications through a `ComponentFactory` and prints them for
 * debugging. `main` chooses between walking a fixed directory tree with `tous` and loading one
 * fixed file with `unseul`, based on the static flag `tous`. Both paths end in `doTestCmpFile`. It
 * builds a fresh factory, loads a default library from a fixed folder, turns on debug, sets the
 * spec folder and then asks for the component. It prints the component, the logged errors and each
 * library's functions, or `FAILED` with the errors.
 */
package costo.checks.debug;

import antlr.collections.AST;
import antlr.debug.misc.ASTFrame;

import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.CostoLibrary;
import costo.graph.Spec;

import java.io.File;

public class GrammarDebugTest
{
	
	/**
	 * When false, messages sent through `output` are dropped; `outputd` prints regardless.
	 */
	private static boolean verbose = false;
	private static boolean tous = false;
	
	public static void main(String[] args)
	{
		// `tous` starts false and nothing here assigns it, so `main` always takes `unseul`, which
		// ignores `args`.
		if(tous)
			tous();
		else
			unseul(args);
	}
	
	
	
	private static void tous()
	{
		File directory = new File("/home/someuser/workspace/Copy of zeroCOSTO_V2/spec");
		// This note goes through `output`, so with `verbose` false nothing is printed.
		if(!directory.isDirectory())
		{
			GrammarDebugTest.output(directory.getName()+" is not a directory");
		}
		GrammarDebugTest.listContents(directory, "");
	}


	private static void unseul(String[] args)
	{
		GrammarDebugTest.doTestCmpFile("/home/someuser/workspaces/standard/KML_SPECS/kmelia/DISTRIBUTEUR/","Distributeur.cmp");
	}

	/**
	 * Recursively tests every .cmp file found under dir
	 * @param dir
	 * @param indent
	 */
	static void listContents(File dir, String indent)
	{
		// Each recursion level adds one space, so nesting depth shows as indentation in the "found
		// component" lines.
		indent += " ";
		for (String file : dir.list())
		{
			File f = new File(dir.getAbsolutePath() + "/" + file);
			if (f.isDirectory())
			{
				listContents(f, indent);
			}
			else if (file.endsWith(".cmp"))
			{
				GrammarDebugTest.outputd("\n"+indent + "found component " + dir.getAbsolutePath() + "/" + file);
				// The folder is passed with a trailing slash so it can serve as the spec directory
				// and, with the file name appended, as the component name.
				doTestCmpFile(dir.getAbsolutePath() + "/",file);
			}
		}
	}

	/**
	 * @param line printed only in verbose mode
	 */
	private static void output(String line)
	{
		if (!verbose)
			return;
		System.out.println(line);
	}

	/**
	 * @param line always printed
	 */
	private static void outputd(String line)
	{
		System.out.println(line);
	}
	
	
	
	private static void doTestCmpFile(String abspath, String filename)
	{
		String compname = abspath + filename;
		try
		{
			// A new factory per file keeps each test's loaded components and logged errors apart
			// from the previous file's.
			ComponentFactory cf = new ComponentFactory();
			cf.init();
			cf.loadDefaultLibrary("/home/someuser/workspaces/standard/COSTOLIB_PLUGIN_CORE/kmllibs/");
			cf.setDebug(true);
			cf.setAbsSpecDir(abspath);
			// `getComponent` is called only after the library folder, debug flag and spec
			// directory are set.
			Component thecomp = cf.getComponent(compname);
			System.out.println("+loading"+abspath+" "+compname);
			// On success the method returns here, so the `FAILED` line below is printed only when
			// `getComponent` gave null.
			if(thecomp != null)
            {
				System.out.println(thecomp.toString());
		     	System.out.println(cf.getLogger().dumpAllErrors());
		     	
		     	System.out.println("hop");
		     	
		     	
		     	
		     	for(CostoLibrary lib : thecomp.getLibraries())
		     	{
			     	System.out.println(lib.getName()+lib.getFunctions());
		     	    Spec.listToString(lib.getFunctions(), lib.getName()+" FUNCTIONS ", "\n", "");
		     		
		     	}
		     	
		     	return;
            }
			
            
            System.out.println("FAILED"+ cf.getLogger().dumpAllErrors()); 
            
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @param thecomp
	 */
	private static void playWithAST(Component thecomp)
	{
		AST as = thecomp.getAst();
		System.out.println(as.toStringList());
		ASTFrame f = new ASTFrame(thecomp.getName(),as);
		f.setVisible(true);

	}

}
