/*
 * Holds the choices for one mutation coverage run: six check boxes, all unticked at first, and a
 * Run button. The button's controller receives the model, the main window and this dialog, and
 * reads the choices through the getters. The dialog is built once by the main window, so the ticks
 * stay between openings. After a run the dialog is no longer showing, as the window test checks.
 */
package jalderio.gui.views;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jalderio.core.ModelJaldeRio;
import jalderio.gui.views.controllers.ControllerRunCoverage;

// The configuration of a mutation coverage run: one check box for each mutation operator
public class ViewMutantsConfiguration extends JDialog {

    private JCheckBox literalOmission = new JCheckBox("Literal omission");
    private JCheckBox literalNegation = new JCheckBox("Literal negation");
    private JCheckBox clauseOmission = new JCheckBox("Clause omission");
    private JCheckBox clauseNegation = new JCheckBox("Clause negation");
    private JCheckBox operatorAnd = new JCheckBox("Operator AND");
    private JCheckBox operatorOr = new JCheckBox("Operator OR");

    public ViewMutantsConfiguration(ModelJaldeRio model, ViewJaldeRio viewJaldeRio) {
        super(viewJaldeRio, "Mutation coverage");

        // A grid with zero rows and one column stacks the boxes in a single column, adding as many
        // rows as boxes.
        JPanel operators = new JPanel(new GridLayout(0, 1));
        operators.setBorder(BorderFactory.createTitledBorder("Operators"));
        operators.add(literalOmission);
        operators.add(literalNegation);
        operators.add(clauseOmission);
        operators.add(clauseNegation);
        operators.add(operatorAnd);
        operators.add(operatorOr);
        add(operators, BorderLayout.CENTER);

        // Passing this dialog lets the controller read the check boxes when Run is pressed.
        JButton run = new JButton(new ControllerRunCoverage(model, viewJaldeRio, this));
        run.setText("Run");
        add(run, BorderLayout.SOUTH);

        pack();
        setLocationRelativeTo(viewJaldeRio);
    }

    /**
     * Each getter returns the live box, so isSelected reports the state at the moment it is read.
     */
    public JCheckBox getLiteralOmission() {
        return literalOmission;
    }

    public JCheckBox getLiteralNegation() {
        return literalNegation;
    }

    public JCheckBox getClauseOmission() {
        return clauseOmission;
    }

    public JCheckBox getClauseNegation() {
        return clauseNegation;
    }

    public JCheckBox getOperatorAnd() {
        return operatorAnd;
    }

    public JCheckBox getOperatorOr() {
        return operatorOr;
    }
}
