package jalderio.core;

// A mutant: a copy of the formula changed by one mutation operator
public class Mutant extends CNFFormula {

    // the label of the operator, "(LIT. OM.)" and so on
    private String type;
    /**
     * A mutant starts both live and valid until a run sets these flags.
     */
    private boolean killed = false;
    private boolean invalid = false;

    // constructor
    public Mutant(CNFFormula formula, String type) {
        super(formula);
        this.type = type;
    }

    public boolean isKilled() {
        return killed;
    }

    public void setKilled(boolean killed) {
        this.killed = killed;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    // the label and all the clauses on one line
    public String toStringMutant() {
        // For example, "(LIT. NEG.) (-1 v -2) ^ (2 v 3)"; with no clauses, only the label is
        // printed.
        StringBuilder sb = new StringBuilder(type);
        for (int i = 0; i < clauses.size(); i++) {
            sb.append(i == 0 ? " " : " ^ ").append(clauses.get(i));
        }
        return sb.toString();
    }
}
