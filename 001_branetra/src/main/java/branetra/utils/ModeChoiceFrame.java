package branetra.utils;

import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Window showing the test data values of a harness, one row per variable. It is not modal: the
 * caller goes on while it is open.
 */
@SuppressWarnings("serial")
public class ModeChoiceFrame extends JFrame {

/**
 * Opens the window on the given values, sorted by name.
 * @param values the test data, by variable name
 */
public ModeChoiceFrame(Map<String,String> values){
	super("Test data: " + FrameTestData.pathDir); //$NON-NLS-1$
	
	Map<String,String> sorted = new TreeMap<String,String>(values);
	String[][] rows = new String[sorted.size()][];
	int i = 0;
	
	for(Map.Entry<String,String> e : sorted.entrySet()){
		rows[i++] = new String[]{e.getKey(), e.getValue()};
	}
	
	add(new JScrollPane(new JTable(rows, new String[]{"Variable", "Value"}))); //$NON-NLS-1$ //$NON-NLS-2$
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	pack();
	setVisible(true);
}
}
