package jalderio.core;

import java.util.ArrayList;
import java.util.List;

import org.sat4j.core.VecInt;
import org.sat4j.specs.IVecInt;

// A clause: the disjunction of its literals
public class Clause {

    protected List<Literal> literals;

    // constructor
    public Clause() {
        this.literals = new ArrayList<Literal>();
    }

    // constructor with the expected number of literals
    public Clause(int nLiterals) {
        this.literals = new ArrayList<Literal>(nLiterals);
    }

    // copy-constructor: each literal is copied, so a mutant never changes the original
    public Clause(Clause clause) {
        this(clause.nLiterals());
        for (Literal l : clause.getLiterals()) {
            // Each literal is a new object, because Literal.negate changes a literal in place and
            // would otherwise reach the original clause.
            literals.add(new Literal(l.literal));
        }
    }

    public int nLiterals() {
        return literals.size();
    }

    public boolean isEmpty() {
        return literals.isEmpty();
    }

    public Literal getILiteral(int index) {
        return literals.get(index);
    }

    public void removeLiteral(int index) {
        literals.remove(index);
    }

    public void addLiteral(Literal l) {
        literals.add(l);
    }

    public List<Literal> getLiterals() {
        // This is the live list, not a copy, so changes to it change the clause.
        return literals;
    }

    // the literals as Sat4j reads a clause
    public IVecInt toVecInt() {
        IVecInt v = new VecInt(literals.size());
        for (Literal l : literals) {
            // Literals are pushed in list order, so the solver sees the clause as printed.
            v.push(l.literal);
        }
        return v;
    }

    @Override
    public String toString() {
        // For example, literals 1 and -2 give "(1 v -2)", and an empty clause gives "()".
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < literals.size(); i++) {
            if (i != 0) {
                sb.append(" v ");
            }
            sb.append(literals.get(i));
        }
        return sb.append(")").toString();
    }
}
