/*
 * Recursively walks `spec/kmelia/` under the working directory and, for each `.cmp` file, loads it
 * with a new `ComponentFactory` and prints it. Exceptions are caught per file and their stack
 * traces printed, so one broken file does not stop the walk. `doSomethingWithCmpFile` shows a
 * variant that loads by bare file name, flattens all LTS and prints the component before and after
 * in verbose mode.
 */
package costo.checks.debug;

import costo.graph.Component;
import costo.graph.ComponentFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class GrammarTest
{
	
	private static boolean verbose = false;
	
	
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
	
	

	/**
	 * @param args
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	public static void main(String[] args) throws FileNotFoundException, IOException
	{
		// A relative path, resolved against the current working directory.
		File directory = new File("spec/kmelia/");
		// Without the folder there is nothing to walk: the message is always shown.
		if(!directory.isDirectory())
		{
			GrammarTest.outputd(directory.getName()+" is not a directory");
			return;
		}
		GrammarTest.listContents(directory, "");
	}
	
	/**
	 * Recursively tests every .cmp file found under dir
	 * @param dir
	 * @param indent
	 */
	static void listContents(File dir, String indent)
	{
		indent += " ";
		// `File.list()` does not promise any order, so files are tested in whatever order the
		// platform returns.
		for (String file : dir.list())
		{
			File f = new File(dir.getAbsolutePath() + "/" + file);
			if (f.isDirectory())
			{
				listContents(f, indent);
			}
			else if (file.endsWith(".cmp"))
			{
				GrammarTest.outputd("\n"+indent + "found component " + dir.getAbsolutePath() + "/" + file);
				doTestCmpFile(dir.getAbsolutePath() + "/",file);
			}
		}
	}
	
	private static void doTestCmpFile(String abspath, String filename)
	{
		String compname = abspath + filename;
		try
		{
			// Opening and closing a reader checks that the file can be read; a
			// `FileNotFoundException` jumps to the catch before any factory is built.
			FileReader f = new FileReader(compname);
			f.close();
			ComponentFactory cf = new ComponentFactory();
			cf.init();
			cf.setAbsSpecDir(abspath);
			// The component is requested by its full path while the spec directory is its
			// containing folder.
			Component thecomp = cf.getComponent(compname);
			// If `getComponent` returned null, this call throws a `NullPointerException`, which
			// the catch below prints.
			thecomp.getName();
			System.out.println(thecomp.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * @param abspath
	 * @param filename
	 */
	private static void doSomethingWithCmpFile(String abspath, String filename)
	{
		try
		{
			ComponentFactory cf = new ComponentFactory();
			cf.init();
			cf.setAbsSpecDir(abspath);
			Component test = cf.getComponent(filename);
			output(test.toString());
			test.flattenAllLTS();
			output("#############################################");
			output("#############################################");
			output("#############################################");
			output(test.toString()); 
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
