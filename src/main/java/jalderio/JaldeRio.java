package jalderio;

import javax.swing.SwingUtilities;

import jalderio.core.ModelJaldeRio;
import jalderio.gui.views.ViewJaldeRio;

public class JaldeRio {

    // no arguments: the main window
    // two arguments, a formula and a test suite: the mutation score with all the operators
    public static void main(String[] args) throws Exception {
        // The model is created before the mode is chosen, so both modes share it.
        final ModelJaldeRio model = new ModelJaldeRio();

        // Any argument count other than two opens the window and ignores the arguments.
        if (args.length == 2) {
            model.parseCNFFormula(args[0]);
            model.parseTestSuite(args[1]);
            model.evaluateMutationScore(true, true, true, true, true, true, true);
        } else {
            // The window is built and shown on the Swing thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    new ViewJaldeRio(model).setVisible(true);
                }
            });
        }
    }
}
