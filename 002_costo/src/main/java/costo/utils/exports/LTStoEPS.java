package costo.utils.exports;

import costo.graph.LTS;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class LTStoEPS {
	/**
	 * Runs the Dot Layout programm to generate the layout file corresponding to file  filename + "fileextension"
	 * using the dot command found in the given properties; falls back to the user preferences file when props is null.
	 * @param filename input file name
	 * @param format output filetype
	 * @param props properties holding the dot command
	 */
	public static void LayoutDotFile(String filename, String format, Properties props){
		// With no properties, the command comes from Kml2latex.userprefs in the working directory.
		// A missing or unreadable file is only printed, never thrown.
		if(props==null){
			try {
				LayoutDotFile(filename,format);
				System.err.println("NULL PROPERTIES");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}else{
			String archi=props.getProperty("costo.archi");
			// The dot command is looked up under the key "<costo.archi value>.dot.command", then
			// under dotPathPreference. If both are missing, the null makes the three-argument call
			// return without running anything.
			String dotPP=props.getProperty(archi+".dot.command");
			if (dotPP==null)dotPP=props.getProperty("dotPathPreference");
			LayoutDotFile(filename, format, dotPP);
		}
		}
	/**
	 * Runs the Dot Layout programm to generate the layout file corresponding to file  filename + "fileextension"
	 * with a non-null user-configured dot layout program
	 *  
	 * @param filename : input file name
	 * @param format : output filetype
	 */
	public static void LayoutDotFile(String filename, String format, String dotlayoutprogram) {
		if(dotlayoutprogram==null){
			//this may happen if the config file is badly formed
			return;
		}
		// ps1 asks dot for -Tps but names the file .eps. ps2 keeps -Tps2 with .eps. An empty
		// format gives no -T flag and a .dot output.
		String extension=format;
		// output file
		if(format=="ps")extension="ps";
		else if(format.equals("ps1")){format="ps";extension="eps";}
		else if(format.equals("ps2"))extension="eps";
		else if(format.equals("png"))extension="png";
		else if(format.equals("svg"))extension="svg";
		else if(format.equals("")){
			extension="dot";
		}
		String param="";
		if(!format.equals("")) param=" -T"+format+" ";
		
		// For example, "/usr/bin/dot" with filename "out" and format "ps1" gives "/usr/bin/dot
		// out.dot -Tps  -o out.eps".
		String dotcommand=dotlayoutprogram+" "+filename+".dot"+param+" -o "+filename+"."+extension; 
		// Each argument is passed on its own, so paths may hold spaces.
		String[] dotargs=format.equals("")?new String[]{dotlayoutprogram,filename+".dot","-o",filename+"."+extension}
			:new String[]{dotlayoutprogram,filename+".dot","-T"+format,"-o",filename+"."+extension};
		
		// run the extern program to get the result, waiting for it to end
		try {
			System.out.print(">>" + extension + ">>> " + dotcommand+"...");
			Runtime.getRuntime().exec(dotargs).waitFor();
			// Only ps1 and ps2 reach this branch. Their .eps output is converted to .pdf with
			// ps2pdf, unless its bounding box reads as 0,0.
			if(extension=="eps"){
				// check the bounding box, then convert the eps file to pdf
				Point size=EPSUtils.getBoundingBox(filename+".eps");
				if(size.getX()==0&&size.getY()==0){
					System.err.println("corrupted bounding box: "+filename+".eps");
				}else{
					String epsToPdfcommand="ps2pdf "+filename+".eps "+filename+".pdf";
					System.out.print("\n>>PDF>>> " + epsToPdfcommand+"...");
					Runtime.getRuntime().exec(new String[]{"ps2pdf",filename+".eps",filename+".pdf"}).waitFor();
				}
			}
			
			System.out.println(" done");
		
		} catch (IOException|InterruptedException e) {
			System.err
					.println(">>>>> "+dotcommand+" failed\n please generate manually the " + format
							+ " file with graphviz \n for file " + filename);
			}
	}
	/**
	 * Runs the Dot Layout programm to generate the layout file corresponding to file  filename + "fileextension"
	 * using the dot command given by the property costo.dot.command of the user config file, or /usr/bin/dot if it is not set.
	 *  
	 * @param filename (the file to layout, must be without the dot)
	 * @param format (the output file format for the layout : ps, ps1, ps2, png, svg, or empty for dot)
	 */
	public static void LayoutDotFile(String filename, String format) throws FileNotFoundException,IOException {
		Properties userprop=new Properties();
		try (FileInputStream in=new FileInputStream("Kml2latex.userprefs")) {
			userprop.load(in);
		}
		String dotlayoutprogram=userprop.getProperty("costo.dot.command");
		if(dotlayoutprogram==null){
			dotlayoutprogram="/usr/bin/dot";
		}
		LayoutDotFile(filename, format, dotlayoutprogram);
	}
	
	public static void write(LTS lts, String outputpath, String filename,Properties p) throws IOException{
		if(lts==null)return;
		// A null output path means the working directory. A trailing separator is required because
		// filename is appended directly.
		if(outputpath==null) {
			outputpath=System.getProperty("user.dir")+File.separator;
			System.out.println("default Dot output dir " +outputpath);
		}
		File rep = new File(outputpath); if (!rep.exists()) rep.mkdir();
		LTStoDot.write(lts,outputpath+filename+".dot");
		LayoutDotFile(outputpath+filename,"svg",p);
		LayoutDotFile(outputpath+filename,"png",p);
		LayoutDotFile(outputpath+filename,"ps1",p);
	}
	
	public static void write(LTS lts, String outputpath, String filename) throws IOException{
		if(lts==null)return;
		if(outputpath!=null) {
			File rep = new File(outputpath); if (!rep.exists()) rep.mkdir();
			LTStoDot.write(lts,outputpath+filename+".dot");
			LayoutDotFile(outputpath+filename,"svg");
			LayoutDotFile(outputpath+filename,"ps1");
			}
	}
	
	public static void main(String args[]){
		System.out.println("I do nothing, see costo.checks.debug.GrammarTest or KMLtoTEX");
	}
}
