/*
 * Swing action that starts a mutation-score evaluation from the six mutant checkboxes of the
 * configuration view. If at least one box is ticked, it hides that view and runs the model's
 * evaluation on a new thread. Otherwise it shows the main view's no-mutants error. Both UI changes
 * run on the event dispatch thread: directly when already there, otherwise queued.
 */
package jalderio.gui.views.controllers;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import jalderio.core.ModelJaldeRio;
import jalderio.gui.views.ViewJaldeRio;
import jalderio.gui.views.ViewMutantsConfiguration;

public class ControllerRunCoverage extends AbstractAction {

    private ModelJaldeRio model;
    private ViewJaldeRio view;
    private ViewMutantsConfiguration viewMutantsConfiguration;

    public ControllerRunCoverage(ModelJaldeRio model, ViewJaldeRio view, ViewMutantsConfiguration viewMutantsConfiguration) {
        this.model = model;
        this.view = view;
        this.viewMutantsConfiguration = viewMutantsConfiguration;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // ok is true when any of the six mutation kinds is selected. For example, ticking only
        // Operator Or still gives true, while ticking none gives false and leads to the error
        // branch.
        boolean ok = this.viewMutantsConfiguration.getLiteralOmission().isSelected()
                || this.viewMutantsConfiguration.getLiteralNegation().isSelected()
                || this.viewMutantsConfiguration.getClauseOmission().isSelected()
                || this.viewMutantsConfiguration.getClauseNegation().isSelected()
                || this.viewMutantsConfiguration.getOperatorAnd().isSelected()
                || this.viewMutantsConfiguration.getOperatorOr().isSelected();

        if (ok) {

            Runnable code = new Runnable() {
                @Override
                public void run() {
                    viewMutantsConfiguration.setVisible(false);
                }
            };

            // Swing components must be touched on the event dispatch thread. Button actions
            // normally arrive there, so the view is hidden at once; from any other thread the hide
            // is queued with invokeLater.
            if (SwingUtilities.isEventDispatchThread()) {
                code.run();
            } else {
                SwingUtilities.invokeLater(code);
            }

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The checkboxes are read again here on the worker thread, in the same
                        // order as the first six parameters. The last argument is always false.
                        model.evaluateMutationScore(viewMutantsConfiguration.getLiteralOmission().isSelected(),
                                viewMutantsConfiguration.getLiteralNegation().isSelected(),
                                viewMutantsConfiguration.getClauseOmission().isSelected(),
                                viewMutantsConfiguration.getClauseNegation().isSelected(),
                                viewMutantsConfiguration.getOperatorAnd().isSelected(),
                                viewMutantsConfiguration.getOperatorOr().isSelected(),
                                false
                        );
                    } catch (Exception ex) {
                        // Evaluation errors are only logged at SEVERE, and the configuration view
                        // stays hidden.
                        Logger.getLogger(ControllerRunCoverage.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            t.start();

        } else {
            Runnable code = new Runnable() {
                @Override
                public void run() {
                    view.displayErrorMessageNoMutants();
                }
            };

            // The same dispatch-thread rule as the hide above applies here to showing the error
            // message.
            if (SwingUtilities.isEventDispatchThread()) {
                code.run();
            } else {
                SwingUtilities.invokeLater(code);
            }
        }
    }
}
