package jalderio.core;

// A literal: the number of its variable, negative when the variable is negated
public class Literal {

    protected int literal;

    // constructor
    public Literal(int literal) {
        this.literal = literal;
    }

    public void negate() {
        // The sign flips in place, so 2 becomes -2, and a second call gives 2 again.
        literal = -literal;
    }

    @Override
    public String toString() {
        return Integer.toString(literal);
    }
}
