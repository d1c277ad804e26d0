/*
 * Builds a panel of check boxes, one row per value with a read-only-looking text area showing the
 * value's toString, and reads back which values stay ticked. Row i's box is stored at index i of
 * boxes, so getSelected can map ticks back to values by position. getSubList wraps this in a modal
 * dialog, and the service selectors in this package use it for their name lists.
 */
package drasaro.utils;

import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class JCheckPanel extends JPanel{
	private ArrayList values;
	private ArrayList<JCheckBox> boxes;

	/**
	 * Every box starts in the same state, ticked when selected is true.
	 */
	public JCheckPanel(ArrayList val, boolean selected){
		values=val;
		boxes=new ArrayList<JCheckBox> ();
		// One grid row per value; rows are added in list order, which keeps boxes aligned with
		// values.
		setLayout(new GridLayout(val.size(), 1, 1, 10));
		if ((values!=null)&&!values.isEmpty()){
			for (Object o:values){
				JPanel p = new JPanel();
				p.setLayout(new BoxLayout(p, BoxLayout.LINE_AXIS));
				JCheckBox b = new JCheckBox("",selected);
				b.setAlignmentY(JComponent.TOP_ALIGNMENT);
				boxes.add(b);
				p.add(b);
				JTextArea jTextArea = new JTextArea(o.toString());
				jTextArea.setAlignmentY(JComponent.TOP_ALIGNMENT);
				p.add(jTextArea);
				add(p);
			}
		}
	}
	/**
	 * Only values equal to oSelected start ticked; for ["a","b"] with "b", just the second row is
	 * ticked.
	 */
	public JCheckPanel(ArrayList val, Object oSelected){
		values=val;
		boxes=new ArrayList<JCheckBox> ();
		setLayout(new GridLayout(val.size(), 1, 1, 10));
		if ((values!=null)&&!values.isEmpty()){
			for (Object o:values){
				JPanel p = new JPanel();
				p.setLayout(new BoxLayout(p, BoxLayout.LINE_AXIS));
				boolean selected = false;
				if (o.equals(oSelected)){
					selected = true;
				}
				JCheckBox b = new JCheckBox("",selected);
				b.setAlignmentY(JComponent.TOP_ALIGNMENT);
				boxes.add(b);
				p.add(b);
				JTextArea jTextArea = new JTextArea(o.toString());
				jTextArea.setAlignmentY(JComponent.TOP_ALIGNMENT);
				p.add(jTextArea);
				add(p);
			}
		}
	}
	/**
	 * Returns the ticked values in their original order; for a null or empty list it returns that
	 * same list rather than a new one.
	 */
	public ArrayList getSelected() {
		if ((values!=null)&&!values.isEmpty()){
			ArrayList<Object> builderresult = new ArrayList<Object>();
			for (int i=0;i<values.size();i++){
				if (boxes.get(i).isSelected()){
					builderresult.add(values.get(i));
				}
			}
			return builderresult;
		}
        return values;
	}

	/**
	 * Create a JCheckPanel from val, displays it in a popup with title '*title*', and returns when coming back.
	 * @param title
	 * @param val
	 * @param selected
	 * @return the ArrayList of selected elements
	 */
	public  static ArrayList getSubList(String title, ArrayList val,boolean selected){
		// showMessageDialog blocks until the dialog closes, so the selection is read only after
		// the user is done, however the dialog was closed.
		JCheckPanel panel = new JCheckPanel(val,selected);
		JComponent[] inputs={panel};
		JOptionPane.showMessageDialog(null,inputs,title,JOptionPane.QUESTION_MESSAGE);
		return panel.getSelected();
	}

	public static void main(String[] args) {
		ArrayList<String> st = new ArrayList<String>();
		// The embedded newline shows a value spanning two lines in its text area.
		st.add("un\n surdeuxlignes");
		st.add("deux");
		st.add("trois");
		st.add("quatre");
		ArrayList<String> res=getSubList("select some",st,true);
		System.out.println(res);
	}
}
