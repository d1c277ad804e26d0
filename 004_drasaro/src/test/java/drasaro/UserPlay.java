package drasaro;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Plays the user of the Swing windows, for the example and the tests: finds components, ticks
 * check lists, and answers modal dialogs from a thread of its own.
 */
public class UserPlay {

	/**
	 * The first component of that type under root, depth first, meeting the condition; null if none
	 */
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> cond) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && cond.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, cond);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static JButton button(Container root, String text) {
		return find(root, JButton.class, b -> text.equals(b.getText()) || text.equals(b.getName()));
	}

	/**
	 * Sets the check box of the check list row showing text.
	 */
	public static void tick(Container root, String text, boolean selected) {
		JTextArea row = find(root, JTextArea.class, a -> a.getText().equals(text));
		find(row.getParent(), JCheckBox.class, b -> true).setSelected(selected);
	}

	/**
	 * Chooses, in an input dialog, the value shown as text.
	 */
	public static Consumer<JOptionPane> choose(String text) {
		return pane -> {
			for (Object value : pane.getSelectionValues()) {
				if (value.toString().equals(text)) {
					pane.setInputValue(value);
				}
			}
		};
	}

	/**
	 * Answers the next modal dialogs in turn: each answer acts on the dialog's option pane, then
	 * OK closes it.
	 */
	@SafeVarargs
	public static void answer(Consumer<JOptionPane>... answers) {
		Thread player = new Thread(() -> {
			Set<JOptionPane> done = Collections.newSetFromMap(new IdentityHashMap<>());
			for (Consumer<JOptionPane> answer : answers) {
				JOptionPane pane = null;
				for (int i = 0; i < 600 && pane == null; i++) {
					sleep(50);
					for (Window w : Window.getWindows()) {
						JOptionPane p = w instanceof Dialog && w.isShowing()
								? find((Container) w, JOptionPane.class, o -> !done.contains(o)) : null;
						pane = p != null ? p : pane;
					}
				}
				if (pane == null) {
					return;
				}
				done.add(pane);
				final JOptionPane shown = pane;
				try {
					SwingUtilities.invokeAndWait(() -> {
						answer.accept(shown);
						shown.setValue(JOptionPane.OK_OPTION);
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		player.setDaemon(true);
		player.start();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
