// Stand-in for AdColony's banner listener (minified name): e is filled, a is not filled.
package f.a.b;

public abstract class e_2 {
    public void e(d_2 adView) {
    }

    public void a(o zone) {
    }
}
