// Stand-in for AdColony's app options (minified name): the setters keep nothing.
package f.a.b;

public class f_2 {
    public f_2 d(String consent) {
        return this;
    }

    public f_2 a(boolean value) {
        return this;
    }

    public f_2 b(boolean value) {
        return this;
    }
}
