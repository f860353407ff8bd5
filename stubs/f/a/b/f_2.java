// Stand-in for AdColony's app options (minified name): records what is set.
package f.a.b;

public class f_2 {
    public String consent;
    public boolean first, second;

    public f_2 d(String consent) {
        this.consent = consent;
        return this;
    }

    public f_2 a(boolean value) {
        first = value;
        return this;
    }

    public f_2 b(boolean value) {
        second = value;
        return this;
    }
}
