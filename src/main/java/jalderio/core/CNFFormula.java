package jalderio.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A CNF formula held as a list of clauses plus a declared variable count, with generators for each
 * mutation operator. nVars is never derived from the clauses; it only comes from setnVars or a
 * copy.
 */
public class CNFFormula {

    protected List<Clause> clauses;
    protected int nVars;

    // constructor
    public CNFFormula() {
        this.clauses = new ArrayList<Clause>();
    }

    // copy-constructor
    public CNFFormula(CNFFormula formula) {
        this();
        this.nVars = formula.nVars;
        // The copy gets its own list with each clause passed through new Clause(c), so adding or
        // removing clauses on the copy leaves this formula's clause count and order unchanged.
        for (Clause c : formula.getClauses()) {
            clauses.add(new Clause(c));
        }
    }

    public int nClauses() {
        return clauses.size();
    }

    public int nVars() {
        return nVars;
    }

    public void setnVars(int nVars) {
        this.nVars = nVars;
    }

    public Clause getIClause(int index) {
        return clauses.get(index);
    }

    public void removeIClause(int index) {
        clauses.remove(index);
    }

    /**
     * Replaces a disjunction by its negation: one unit clause per negated literal, so (a ∨ ¬b)
     * becomes (¬a) and (b). The unit clauses end up at the end of the list, not at index.
     */
    public void negateIClause(int index) {
        Clause c = clauses.get(index);

        for (Literal l : c.getLiterals()) {
            Clause cl = new Clause();
            cl.addLiteral(l);
            cl.getILiteral(0).negate();
            clauses.add(cl);
        }

        // The original is removed only after appending, so index still points at it; clauses after
        // it then shift down by one.
        clauses.remove(index);
    }

    public List<Clause> getClauses() {
        return clauses;
    }

    public void addClause(Clause c) {
        clauses.add(c);
    }


    // Literal omission mutants (LOR)
    // Exist nClauses x nLiterals mutants
    public List<Mutant> getLiteralOmissionMutants() {
        // Yields one mutant per literal occurrence, i.e. the sum of all clause lengths. Each
        // mutant starts from a fresh Mutant(this, ...), so nClause and nLiteral always index the
        // unmodified layout.
        List<Mutant> mutants = new ArrayList<Mutant>();

        int nClause = 0, nLiteral;
        for (Clause c : clauses) {
            nLiteral = 0;
            for (Literal l : c.getLiterals()) {
                Mutant mutant = new Mutant(this, "(LIT. OM.)");
                mutant.getIClause(nClause).removeLiteral(nLiteral);

                // if the mutant has an empty clause remove it
                if (mutant.getIClause(nClause).isEmpty()) {
                    mutant.removeIClause(nClause);
                }

                nLiteral++;
                mutants.add(mutant);
            }

            nClause++;
        }

        return mutants;
    }


    // Literal negation mutants (LNR)
    // Exist nClauses x nLiterals mutants
    public List<Mutant> getLiteralNegationMutants() {
        List<Mutant> mutants = new ArrayList<Mutant>();

        int nClause = 0, nLiteral;
        for (Clause c : clauses) {
            nLiteral = 0;
            for (Literal l : c.getLiterals()) {
                Mutant mutant = new Mutant(this, "(LIT. NEG.)");
                mutant.getIClause(nClause).getILiteral(nLiteral).negate();

                nLiteral++;
                mutants.add(mutant);
            }

            nClause++;
        }

        return mutants;
    }


    // Clause omission mutants (COR)
    // Exist nClauses mutants
    public List<Mutant> getClauseOmissionMutants() {
        List<Mutant> mutants = new ArrayList<Mutant>();

        int nClause = 0;
        for (Clause c : clauses) {
            Mutant mutant = new Mutant(this, "(CLAUSE OM.)");
            mutant.removeIClause(nClause);

            mutants.add(mutant);
            nClause++;
        }

        return mutants;
    }


    // Clause negation mutants (CNR)
    // Exist nClauses mutants
    public List<Mutant> getClauseNegationMutants() {
        List<Mutant> mutants = new ArrayList<Mutant>();

        int nClause = 0;
        for (Clause c : clauses) {
            Mutant mutant = new Mutant(this, "(CLAUSE NEG.)");
            mutant.negateIClause(nClause);

            mutants.add(mutant);
            nClause++;
        }

        return mutants;
    }

    // And reference operator mutants (OAR)
    // Exist nClauses - 1 mutants
    public List<Mutant> getOperatorReferenceAndMutants() {
        List<Mutant> mutants = new ArrayList<Mutant>();

        // number of clauses in original formula
        int nClause = clauses.size();

        // Pairs adjacent clauses only, so a formula with 0 or 1 clauses yields no mutants.
        for (int i = 0; i < nClause - 1; i++) {
            Clause c = new Clause();

            // all literals from the clause i are added
            for (Literal l : clauses.get(i).getLiterals()) {
                c.addLiteral(l);
            }

            // all literals from the clause (i + 1) are added
            for (Literal l : clauses.get(i + 1).getLiterals()) {
                c.addLiteral(l);
            }

            Mutant mutant = new Mutant(this, "(OP. AND)");
            mutant.removeIClause(i);
            // After the first removal the former clause i + 1 sits at index i. The merged clause
            // is appended at the end, so (a)(b ∨ c)(d) with i = 0 becomes (d)(a ∨ b ∨ c).
            mutant.removeIClause(i); // it is the same as remove (i+1)
            mutant.addClause(c);

            mutants.add(mutant);
        }

        return mutants;
    }

    // Or reference operator mutants (ORO)
    // Exist nLiterals - 1 mutants for each clause with more than one literal
    public List<Mutant> getOperatorReferenceOrMutants() {
        List<Mutant> mutants = new ArrayList<Mutant>();

        int nLiteral, nClause = 0;
        for (Clause c : clauses) {
            if (c.nLiterals() > 1) {
                nLiteral = c.nLiterals();

                // Each split point i puts literals 0..i in c1 and the rest in c2, so both are
                // non-empty. (a ∨ b ∨ c) yields (a)(b ∨ c) and (a ∨ b)(c), both appended at the
                // end.
                for (int i = 0; i < nLiteral - 1; i++) {
                    Mutant mutant = new Mutant(this, "(OP. OR)");
                    mutant.removeIClause(nClause);

                    Clause c1 = new Clause(), c2 = new Clause();

                    // all literals from 0 up to i are added to c1
                    for (int j = 0; j <= i; j++) {
                        c1.addLiteral(c.getILiteral(j));
                    }

                    // all literals from (i + 1) up to nLiteral are added to c2
                    for (int j = i + 1; j < nLiteral; j++) {
                        c2.addLiteral(c.getILiteral(j));
                    }

                    // adds c1 as a new clause in the formula
                    mutant.addClause(c1);

                    // adds c2 also as a new clause in the formula
                    mutant.addClause(c2);

                    mutants.add(mutant);
                }
            }

            nClause++;
        }

        return mutants;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Clauses are separated by newlines, with no trailing newline.
        for (int i = 0; i < clauses.size(); i++) {
            Clause c = clauses.get(i);
            if (i != 0) {
                sb.append("\n");
            }
            sb.append(c.toString());
        }

        return sb.toString();
    }
}
