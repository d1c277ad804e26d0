/*
 * Reads an EPS file's lines to find the first %%BoundingBox comment with numbers, returning the
 * box's width and height as a Point, or (0,0) if none is found or reading fails.
 */
package costo.utils.exports;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class EPSUtils {
    public static Point getBoundingBox(String epsfilename)
    {
	Point p = new Point(0,0);
	try (BufferedReader file = new BufferedReader(new FileReader(epsfilename)))
	{
	    String line = file.readLine();
	    Boolean found = false;
	    while((line != null) && !found)
	    {
		line = file.readLine();
		// The deferred "(atend)" form has no coordinates, so the search skips it.
		if (line != null && line.startsWith("%%BoundingBox:") && !line.startsWith("%%BoundingBox: (atend)")) found = true;
	    }
	    if (found)
	    {
		StringTokenizer st = new StringTokenizer(line);
		st.nextToken();
		Integer x1 = Integer.parseInt(st.nextToken());
		Integer y1 = Integer.parseInt(st.nextToken());
		Integer x2 = Integer.parseInt(st.nextToken());
		Integer y2 = Integer.parseInt(st.nextToken());
		// For example, "%%BoundingBox: 10 20 110 220" gives x=100, y=200.
		p.setLocation(x2-x1,y2-y1);
	    }
	}
	catch(IOException e) {}
	return p;
    }
}
