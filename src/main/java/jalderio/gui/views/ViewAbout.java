/*
 * Builds a small dialog owned by the main window, with the description label in the center and a
 * Close button at the bottom whose action is a controller built with the main window.
 */
package jalderio.gui.views;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jalderio.gui.views.controllers.ControllerCloseAbout;

// The About window
public class ViewAbout extends JDialog {

    public ViewAbout(ViewJaldeRio viewJaldeRio) {
        super(viewJaldeRio, "About JaldeRio");

        JLabel text = new JLabel("<html><b>JaldeRio</b><br><br>"
                + "Judges a test suite for a Boolean formula in CNF by mutation analysis.</html>");
        text.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        add(text, BorderLayout.CENTER);

        JButton close = new JButton(new ControllerCloseAbout(viewJaldeRio));
        close.setText("Close");
        JPanel buttons = new JPanel();
        buttons.add(close);
        add(buttons, BorderLayout.SOUTH);

        // Packing sizes the dialog to the label and button first, so the centering that follows
        // uses the final size rather than an empty one.
        pack();
        setLocationRelativeTo(viewJaldeRio);
    }
}
