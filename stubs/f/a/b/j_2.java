// Stand-in for AdColony's interstitial (minified name): o() (show) only marks it shown.
package f.a.b;

public class j_2 {
    public boolean shown;

    public boolean o() {
        shown = true;
        return true;
    }
}
