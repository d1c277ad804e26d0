package costo.utils.exports;

import costo.graph.Component;

import java.io.FileWriter;
import java.io.IOException;

/** class for textual output of a component (to kmelia style)
 */
public class ComponentToKmelia {

	/** write in "fileOut" the comp in kmelia style
	 * @param comp to write
	 * @param fileOut file path of output
	 * @throws IOException 
	 */
	public static void write(Component comp, String fileOut) throws IOException{
		
		// Replaces any existing file at fileOut with the component's toString text.
		FileWriter fw = new FileWriter(fileOut);
        fw.write(comp.toString());
        fw.close();
		return;
	}
}
