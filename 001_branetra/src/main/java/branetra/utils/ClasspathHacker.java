package branetra.utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Adds jars to the running classpath, through the addURL method of the class loader that loaded
 * this class, where that loader is a URLClassLoader and the JVM lets the method be called.
 */
public class ClasspathHacker {

/**
 * @param s the path of the jar
 * @throws IOException if the file does not exist or the class loader cannot be extended
 */
public static void addFile(String s) throws IOException {
	File f = new File(s);
	
	if(!f.isFile())
		throw new IOException("No such file: " + s); //$NON-NLS-1$
	
	ClassLoader loader = ClasspathHacker.class.getClassLoader();
	
	if(!(loader instanceof URLClassLoader))
		throw new IOException("The class loader cannot be extended: " + loader); //$NON-NLS-1$
	
	try {
		Method method = URLClassLoader.class.getDeclaredMethod("addURL", new Class[]{URL.class}); //$NON-NLS-1$
		method.setAccessible(true);
		method.invoke(loader, new Object[]{f.toURI().toURL()});
	} catch (Exception e) {
		throw new IOException("Can't add " + s + " to the class loader: " + e, e); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
}
