// Stand-in for AdColony's interstitial listener (minified name): h is filled, e is expiring, a is
// not filled.
package f.a.b;

public abstract class k_2 {
    public void h(j_2 ad) {
    }

    public void e(j_2 ad) {
    }

    public void a(o zone) {
    }
}
