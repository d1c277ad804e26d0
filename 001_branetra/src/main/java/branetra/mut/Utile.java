package branetra.mut;

import branetra.utils.ClasspathHacker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers of the mutation analysis.
 */
public class Utile {

/**
 * Copies a folder with everything under it, or a single file, to dest; what is there already is
 * replaced.
 */
public static void copyFolder(File src, File dest) throws IOException {
	if(src.isDirectory()){
		if(!dest.exists())
			dest.mkdirs();
		
		for(String name : src.list()){
			copyFolder(new File(src, name), new File(dest, name));
		}
	} else {
		Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}

/**
 * Offers the two jars of <projectDir>/lib to the classpath; each one that cannot be added is
 * reported on the error stream, and nothing is thrown.
 */
public static void loadSpecificsJars(String projectDir){
	String dirJars = projectDir + File.separator + "lib" + File.separator; //$NON-NLS-1$
	
	for(String jar : new String[]{"costo.kml2java.jar", "jdom-2.0.5.jar"}){ //$NON-NLS-1$ //$NON-NLS-2$
		try {
			ClasspathHacker.addFile(dirJars + jar);
		} catch (IOException e) {
			System.err.println("Can't add " + dirJars + jar + " to the classpath: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
}
